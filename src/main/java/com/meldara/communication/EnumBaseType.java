/*
 * Base station modes, converted to and from their declaration order.
 */
package com.meldara.communication;

enum EnumBaseType {
    RTK,//CORS模式
    RTD,//电台模式
    RT20,//模拟源模式

    ;
    public int getIndex() {
	    return ordinal();
    }
    /**
     * fromIndex(1) returns RTD; 3 or -1 throws IllegalArgumentException.
     */
    public static EnumBaseType fromIndex(int index) {
        if(index<0||index>=values().length)
            throw new IllegalArgumentException();
        return values()[index];
	    
    }
}
