/*
 * Maps integer voice prompt codes to constants. Each constant registers its code in a lazily
 * created map during construction.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum VoiceType {
    None(0),
    Chinese(1),
    English(2),
    UserDefine(3);

    private int intValue;
    private static HashMap<Integer, VoiceType> mappings;

    private static synchronized HashMap<Integer, VoiceType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private VoiceType(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * An unregistered code such as 4 returns None rather than null.
     */
    public static VoiceType forValue(int value) {
        VoiceType voicetype = getMappings().get(value);
        return voicetype == null ? None : voicetype;
    }
}
