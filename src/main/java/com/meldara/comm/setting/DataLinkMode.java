/*
 * Data link modes with codes 0 to 6, each mapped back from its code through a lazily built map.
 */
package com.meldara.comm.setting;

public enum DataLinkMode {
	InnerUHF(0),
	GPRS(1),
	OuterDataLink(2),
	ThirdGeneration(3),
	HpcNetwork(4),
	WiFi(5),
	RTXSatellite(6);
	DataLinkMode(int value){
    	this.intValue = value;
    	// Registration happens in the constructor, which is why getMappings creates the map on
    	// first use.
    	getMappings().put(value, this);
    }     
    private int intValue;
    private static java.util.HashMap<Integer, DataLinkMode> mappings;
    private synchronized static java.util.HashMap<Integer, DataLinkMode> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, DataLinkMode>();
        }
        return mappings;
    }     
    public int getValue() {
       return intValue; 
    }     
    public static DataLinkMode forValue(int value) {
    	DataLinkMode temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 9 falls back to InnerUHF, so the result cannot tell it
    		// apart from a real code 0.
    		return DataLinkMode.InnerUHF;
    	}
    }
}
