/*
 * Network generations G4, G3 and G2, numbered 1 to 3 in descending generation order, each looked
 * up from its code through a lazily built map.
 */
package com.meldara.comm.setting;

public enum NetType {
	G4(1),
	G3(2),
	G2(3);
	NetType(int value){
		this.intValue = value;
    	// Each constant adds itself to the code map as it is built.
    	getMappings().put(value, this);
    }
     
    private int intValue;
     
    private static java.util.HashMap<Integer, NetType> mappings;
     
    private synchronized static java.util.HashMap<Integer, NetType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer,NetType>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static NetType forValue(int value) {
		NetType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 0 falls back to G4, the same result as code 1.
    		return G4;
    	}    	
    }
}
