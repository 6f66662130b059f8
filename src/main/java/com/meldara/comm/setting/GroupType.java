/*
 * Grouping kinds with codes 0 and 1, resolved from a code through a lazily built map.
 */
package com.meldara.comm.setting;

public enum GroupType {
	WorkGroup(0),
	DeviceSN(1);
	
	GroupType(int value){
		this.intValue = value;
    	// The constant registers itself in the map while it is being constructed.
    	getMappings().put(value, this);
    }
     
    private int intValue;
     
    private static java.util.HashMap<Integer, GroupType> mappings;
     
    private synchronized static java.util.HashMap<Integer, GroupType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer,GroupType>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static GroupType forValue(int value) {
    	GroupType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// Any code other than 0 or 1, such as 5, falls back to WorkGroup.
    		return WorkGroup;
    	}
    }
}
