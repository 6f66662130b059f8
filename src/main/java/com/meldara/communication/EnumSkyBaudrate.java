/*
 * Offers two baud rate settings, coded 1 and 2, and registers each in a code map as it is built.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumSkyBaudrate {
    HIGH(1),
    LOW(2);

    public static HashMap<Integer, EnumSkyBaudrate> codeMap;

    public int code;

    EnumSkyBaudrate(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    /**
     * Any code other than 1 or 2, for example 0, resolves to HIGH.
     */
    public static EnumSkyBaudrate fromCode(int code) {
        EnumSkyBaudrate state = getCodeMap().get(code);
        return state == null ? HIGH : state;
    }

    public static synchronized HashMap<Integer, EnumSkyBaudrate> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }

    public int getCode() {
        return code;
    }
}
