/*
 * Firmware languages with codes 1 to 3, each resolved back from its code through a lazily built
 * map.
 */
package com.meldara.comm.setting;

public enum FirmLanguage {
	Chinese(1),
	English(2),
	Other(3);
	FirmLanguage(int value){
		this.intValue = value;
    	// Each constant adds itself to the map during construction, before any static initializer
    	// runs.
    	getMappings().put(value, this);
    }
     
    private int intValue;
     
    private static java.util.HashMap<Integer, FirmLanguage> mappings;
     
    private synchronized static java.util.HashMap<Integer, FirmLanguage> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer,FirmLanguage>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static FirmLanguage forValue(int value) {
    	FirmLanguage temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 0 yields Other, the same result as code 3.
    		return Other;
    	}
    }
}
