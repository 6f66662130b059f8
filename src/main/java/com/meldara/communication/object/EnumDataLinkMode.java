/*
 * Maps each data link mode to a fixed int value and back again. fromValue looks the value up in a
 * shared map and returns InnerUHF for any value not in it, e.g. 7 gives InnerUHF.
 */
package com.meldara.communication.object;

import java.util.HashMap;

public enum EnumDataLinkMode {
    InnerUHF(0),
    GPRS(1),
    OuterDataLink(2),
    ThirdGeneration(3),
    HpcNetwork(4);

    public int value = 0;

    EnumDataLinkMode(int value) {
        this.value = value;
        // Registration happens while each constant is built, so the map fills as soon as the enum
        // class loads.
        EnumDataLinkMode.getModeMap().put(value, this);
    }

    /**
     * Keyed by value; a repeated value would replace the earlier constant.
     */
    public static HashMap<Integer, EnumDataLinkMode> modeMap;

    public static EnumDataLinkMode fromValue(int value) {
        EnumDataLinkMode mode = EnumDataLinkMode.getModeMap().get(value);
        if (mode == null) {
            return EnumDataLinkMode.InnerUHF;
        } else {
            return mode;
        }
    }

    // Created lazily because the enum constructors register themselves before static initializers run
    public static synchronized HashMap<Integer, EnumDataLinkMode> getModeMap() {
        if (EnumDataLinkMode.modeMap == null) {
            EnumDataLinkMode.modeMap = new HashMap<>();
        }
        return EnumDataLinkMode.modeMap;
    }

    public int getValue() {
        return this.value;
    }
}
