/*
 * Codes the voice prompt language choices and resolves a code back to its constant through a map
 * filled while the constants are built.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumVoiceType {
    None(0x00),
    Chinese(0x01),
    English(0x02),
    /**
     * 自定义语音
     */
    UserDefine(0x03);

    public static HashMap<Integer, EnumVoiceType> codeMap;

    public int code;

    EnumVoiceType(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    /**
     * Unmapped codes such as 4 or -1 fall back to None instead of null.
     */
    public static EnumVoiceType fromCode(int code) {
        EnumVoiceType state = getCodeMap().get(code);
        return state == null ? None : state;
    }

    public static synchronized HashMap<Integer, EnumVoiceType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }
}
