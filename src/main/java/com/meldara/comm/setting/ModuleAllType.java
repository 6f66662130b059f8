/*
 * Radio and network module types. Their codes run 0 to 18 with 9 skipped, plus 252 to 255.
 * forValue resolves a code through a lazily filled map. isNetModule picks out the GPRS modules.
 */
package com.meldara.comm.setting;

public enum ModuleAllType {
	NONE(0),
	GPRS_GR64(1),
	GPRS_UC864_E(2),
	Radio_Shenzhen(3),
	Radio_Xian(4),
	Radio_ADL(5),
	GPRS_GC864(6),    //6
	XDL_ADL(7),
	DDTR(8),
	SATEL(10),
	GM_46XS(11),
	ZHD46005MD(12),
	HIT_M20_TR4601(13),
	HIT_M20_TR4604(14),
	HIT_M10_TR4601(15),
	HIT_M10_TR4604(16),
	SATEL_TR4(17),
	HIT_TR4602(18),
	UNKNOWN(255),
	PDL(254),
	ADL(253),
	XDL(252);
	ModuleAllType(int value) {
		this.intValue = value;
    	// Registration in the constructor needs the map to be created on demand by getMappings.
    	getMappings().put(value, this);
    }
     
    private int intValue;
     
    private static java.util.HashMap<Integer, ModuleAllType> mappings;
     
    private synchronized static java.util.HashMap<Integer, ModuleAllType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, ModuleAllType>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static ModuleAllType forValue(int value) {
    	ModuleAllType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 9 returns UNKNOWN, whose own code is 255.
    		return UNKNOWN;
    	}
    }
    
    /**
     * Returns true only for GPRS_GC864, GPRS_GR64 and GPRS_UC864_E. A null argument returns false,
     * because the == comparisons never dereference it.
     */
    public static boolean isNetModule(ModuleAllType type){
    	if(type ==
		ModuleAllType.GPRS_GC864 ||
		type == ModuleAllType.GPRS_GR64 ||
		type == ModuleAllType.GPRS_UC864_E){
    		return true;
    	}else {
    		
			return false;
		}
    	
    }
}
