/*
 * Lists correction data formats, including combined ones, and converts to and from their position
 * in declaration order.
 */
package com.meldara.communication;

enum EnumRefType {
    RTCA,
    RTCM23,
    RTCM30,
    CMR,
    NovAtel,
    sCMRx,
    NovAtelx,
    RTCM32,
    UNICORE,
    CMD,
    // RTCM23、RTCM30中规定的内容都能转换。
    RTCM23_30,
    // RTCM23、CMR中规定的内容都能转换。
    RTCM23_CMR,
    // RTCM30、CMR中规定的内容都能转换。
    RTCM30_CMR,
    // RTCM23、RTCM30、CMR中规定的内容都能转换。
    RTCM23_30_CMR;

    /**
     * Rejects indexes outside 0 to 13 with IllegalArgumentException; reordering the constants
     * changes every mapping.
     */
    public static EnumRefType fromIndex(int index){
        if(index < 0 || index >= values().length){
            throw new IllegalArgumentException();
        }

        return values()[index];
    }

    public int getIndex(){
        return this.ordinal();
    }
}
