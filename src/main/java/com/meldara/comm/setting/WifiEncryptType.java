/*
 * Maps integer Wi-Fi encryption codes to constants through a map that each constant fills in its
 * constructor.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum WifiEncryptType {
    NONE(0),
    WAP_EAP(1),
    WPA_PSK(2);

    private int intValue;
    private static HashMap<Integer, WifiEncryptType> mappings;

    private static synchronized HashMap<Integer, WifiEncryptType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private WifiEncryptType(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * An unregistered code such as 3 falls back to NONE, so callers never receive null.
     */
    public static WifiEncryptType forValue(int value) {
        WifiEncryptType wifiType = getMappings().get(value);
        return wifiType == null ? NONE : wifiType;
    }
}
