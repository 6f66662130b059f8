/*
 * Board vendor types with codes 0 to 9 and 11; no constant uses code 10. forValue turns a code
 * back into a constant.
 */
package com.meldara.comm.setting;

public enum GPSBordType {
	Unknown(0),
	NovAtel(1),
	Javad(2),
	CMC(3),
	Trimble(4),
	MB500(5),
	CSI(6),
	UNICORE(7),
	AsteRx_mc(8),
	HXHD(9),
	UBLOX(11);
	
	GPSBordType(int value) {
    	this.intValue = value;
    	// Each constant registers itself in the lazily created map as it is built.
    	getMappings().put(value, this);
    }
     
    private int intValue;
    private static java.util.HashMap<Integer, GPSBordType> mappings;
    private synchronized static java.util.HashMap<Integer, GPSBordType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, GPSBordType>();
        }
        return mappings;
    }
     
    public int getValue() {
       return intValue; 
    }
     
    public static GPSBordType forValue(int value) {
    	GPSBordType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code, for example 10, returns NovAtel rather than Unknown.
    		return NovAtel;
    	}
    }
}
