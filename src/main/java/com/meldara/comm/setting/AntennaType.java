/*
 * Antenna kinds with integer codes 0 to 3, plus a lookup from a code back to its constant.
 */
package com.meldara.comm.setting;

public enum AntennaType 
{
	UNKNOWN(0),
	CERAMICS(1),
	AIR(2),
	THIRD_GENERATION(3);
	AntennaType(int value) {
    	this.intValue = value;
    	// Each constant adds itself to the code map while it is being built.
    	getMappings().put(value, this);
    }
     
    private int intValue;
    private static java.util.HashMap<Integer, AntennaType> mappings;
    /**
     * The map is created lazily because the constants are built before any initializer of a static
     * field would run.
     */
    private synchronized static java.util.HashMap<Integer, AntennaType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, AntennaType>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static AntennaType forValue(int value) {
    	AntennaType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 7 yields UNKNOWN instead of null.
    		return UNKNOWN;
    	}
    }
}
