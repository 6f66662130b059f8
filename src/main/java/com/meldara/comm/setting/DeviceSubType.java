/*
 * Device sub-types with codes 0 to 11. Each constant registers itself in a lazily created map as
 * it is built, and forValue uses that map to turn a code back into a constant.
 */
package com.meldara.comm.setting;

public enum DeviceSubType {
	NONE(0),//设备始终返回 0
	STANDARD(1),//标准配置
	LUXURY(2),//豪华配置
	BEIDOU(3),//360°北斗版本
	ULTIMATE(4),//360°尊享配置
	EXPERT(5),
	BASE(6),//基准站
	PLUS(7),//通信推出的 PLUS 版本
	BX(8),
	PLANTE(9),
	CLASSIC(10),
    X(11);
	 
    DeviceSubType(int value){
    	this.intValue = value;
    	// The map must exist before the first constant registers, which getMappings ensures by
    	// creating it on demand.
    	getMappings().put(value, this);
	}
  
    private int intValue;
    private static java.util.HashMap<Integer, DeviceSubType> mappings;
    private synchronized static java.util.HashMap<Integer, DeviceSubType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, DeviceSubType>();
        }
        return mappings;
    }
    
   
    public int getValue() {
       return intValue; 
    }
   
    
    public static DeviceSubType forValue(int value) {
    	DeviceSubType temp = getMappings().get(value);
    	if(temp != null){
    		return temp;
    	}
    	else {
    		// An unregistered code such as 12 returns NONE, the same result as code 0.
    		return DeviceSubType.NONE;
    	}
    }	     
}
