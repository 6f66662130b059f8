/*
 * Firmware languages with codes 1 to 3, each registered in a shared code-to-constant map.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumFirmLanguage {
    Chinese(1),
    English(2),
    Other(3);

    public int code;

    public static HashMap<Integer, EnumFirmLanguage> codeMap;

    /**
     * Registration runs while the constants are built, before static initializers, hence the
     * lazily created map.
     */
    EnumFirmLanguage(int code) {
        this.code = code;
        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumFirmLanguage> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }
        return codeMap;
    }
}
