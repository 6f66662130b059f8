/*
 * Maps wireless link types to integer codes in two ways. getValue and forValue use the constructor
 * code, while getProtocolval and valueOf(int) use a two-value code that separates GSM from
 * everything else.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum WirelessType {
    GPRS(0),
    GSM(1),
    CDMA(2),
    WIFI(3);

    private int intValue;
    private static HashMap<Integer, WirelessType> mappings;

    private static synchronized HashMap<Integer, WirelessType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private WirelessType(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    /**
     * GSM gives 0. GPRS, CDMA and WIFI all give 1.
     */
    public int getProtocolval(){
        switch (this){
            case GSM:
                return 0;
            default:
                return 1;
        }
    }

    public int getValue() {
        return intValue;
    }

    public static WirelessType forValue(int value) {
        WirelessType wirelessType = getMappings().get(value);
        return wirelessType == null ? GPRS : wirelessType;
    }


    /**
     * Reverses getProtocolval, not getValue: 0 gives GSM and any other value gives GPRS. So
     * valueOf(0) is GSM while forValue(0) is GPRS, and CDMA or WIFI are never returned.
     */
    public static WirelessType valueOf(int value){
        switch (value){
            case 0:
                return GSM;
            default:
                return GPRS;
        }
    }
}
