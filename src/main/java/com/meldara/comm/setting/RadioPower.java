/*
 * Radio power levels with codes 128 to 131, 133 and 255. The declared order does not follow those
 * codes or power strength, because LOWEST and HIGHEST come after Unknown. Compare codes instead of
 * ordinals when ranking power.
 */
package com.meldara.comm.setting;

public enum RadioPower {
	/**
	 * 低
	 */
	Low(128),
	/**
	 * 中
	 */
	Middle(129),
	/**
	 * 高
	 */
	High(130),
	/*
	 * 未知
	 */
	Unknown(255),
	LOWEST(131),
	HIGHEST(133);
	RadioPower(int value) {
    	this.intValue = value;
    	// Each constant registers itself in the map, which getMappings creates on first use.
    	getMappings().put(value, this);
    }
     
    private int intValue;
    private static java.util.HashMap<Integer, RadioPower> mappings;
    private synchronized static java.util.HashMap<Integer, RadioPower> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, RadioPower>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static RadioPower forValue(int value) {
    	RadioPower temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 132 yields Unknown.
    		return Unknown;
    	}
    }
}
