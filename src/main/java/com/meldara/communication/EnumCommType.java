/*
 * Communication channel types, each carrying a numeric code and registered in a shared
 * code-to-constant map.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumCommType {
    BlueTooth(0),
    GPRS(1),
    WiFi(2),
    SerialPort(3),
    System(4),
    ;

    public int code;

    public static HashMap<Integer, EnumCommType> codeMap;

    /**
     * The map is created lazily because constants are built before any static field initializer
     * runs.
     */
    EnumCommType(int code) {
        this.code = code;
        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumCommType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        return codeMap;
    }
}
