/*
 * Manufacturer identifiers with codes 0 to 3, each registered in a shared code-to-constant map.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumManufacturer {

    UNKNOWN(0),
    ZHD_MTXY(1),
    ZHD_CH(2),
    ZHD_BX(3),
    ;

    public int code;

    public static HashMap<Integer, EnumManufacturer> codeMap;

    /**
     * Constants register themselves before static initializers run, so getCodeMap creates the map
     * on first use.
     */
    EnumManufacturer(int code) {
        this.code = code;
        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumManufacturer> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        return codeMap;
    }

}
