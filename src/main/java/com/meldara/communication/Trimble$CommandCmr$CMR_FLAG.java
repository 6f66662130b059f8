package com.meldara.communication;

import java.util.HashMap;

/**
 * Codes 0 to 3. The map is filled lazily from the constructor, so constants can register before
 * static initialisation.
 */
public enum Trimble$CommandCmr$CMR_FLAG {

    Standard(0),
    HighSpeed(1),
    Compatiable4000(2),
    sCMRx(3);

    Trimble$CommandCmr$CMR_FLAG(int i) {
        this.code = i;
        codeMap().put(i, this);
    }
    public static HashMap<Integer, Trimble$CommandCmr$CMR_FLAG> byCode;
    public int code;

    public static synchronized HashMap<Integer, Trimble$CommandCmr$CMR_FLAG> codeMap() {
        if (byCode == null) {
            byCode = new HashMap<Integer, Trimble$CommandCmr$CMR_FLAG>();
        }
        return byCode;
    }
}
