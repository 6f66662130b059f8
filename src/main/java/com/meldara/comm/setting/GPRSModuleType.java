/*
 * Cellular module models with consecutive codes 0 to 16. Each constant registers itself in a
 * shared map as it is built, and forValue resolves a code from that map.
 */
package com.meldara.comm.setting;

public enum GPRSModuleType {
	Unknown(0),	//未知
	GR64(1),	//GR64
	Q64(2),		//Q64
	UC864(3),   //UC864
	GC864(4),   //GC864
	DTL800C(5), //DTL800C
	SL6087(6),  //SL6087
	CC864(7),   //CC864
	UE910(8),   //UE910
	HE910(9),   //HE910
	WIS0218(10),//SIMCOM UC15
	SL8083(11), //SL8083
	DE910(12),	//DE910
	MU709(13),  //MU7091
	HL8518(14),  //HL8518-CL
	HL6528(15),  //HL6528
	ME909s_821(16);//ME909_821
	GPRSModuleType(int value) {
    	this.intValue = value;
    	// getMappings creates the map on first use, because this constructor runs before the
    	// enum's own static initializers.
    	getMappings().put(value, this);
    }

    
     
    private int intValue;

    
    private static java.util.HashMap<Integer, GPRSModuleType> mappings;
    private synchronized static java.util.HashMap<Integer, GPRSModuleType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer,GPRSModuleType>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static GPRSModuleType forValue(int value) {
    	GPRSModuleType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// Any code outside 0 to 16, such as 17, returns Unknown, which is also the constant
    		// for code 0.
    		return Unknown;
    	}
    }
    
}
