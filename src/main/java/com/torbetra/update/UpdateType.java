/*
 * Update categories, each with a distinct integer value, used by the device protocol and to key
 * updaters.
 */
package com.torbetra.update;

public enum UpdateType {
	RTKFirmware(0),
	BoardFirmware(1),
	RadioFirmware(2),
	NetFirmware(3),
	Software(4),
	Otherfile(5),	
	Unknown(0xff);	
	
	private int value = 0;
	
	private UpdateType(int value) {	
		this.value = value;	
	}	
	
	public static UpdateType forValue(int value) { 		
		for (UpdateType e : UpdateType.values())	{
			// Resolves to the equals(int) overload, not Object.equals, so values are compared;
			// unmatched values give Unknown.
			if(e.equals(value))	{ 		
				return e; 		
				}	
		}
		return UpdateType.Unknown;
	}	
	
	public boolean equals(int value) { 	
		return this.value == value; 	
	}	
	
	public int getValue() { 		
		return value; 	
	}	
	
	/**
	 * Values are distinct, so this matches identity.
	 */
	public boolean equals(UpdateType e) {
		return this.value == e.value;
	}

}
