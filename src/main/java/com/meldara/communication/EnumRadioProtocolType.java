/*
 * Names the radio link protocols by numeric code and resolves a code to its constant through a map
 * that each constant fills as it is built.
 */
package com.meldara.communication;

import java.util.HashMap;

public enum EnumRadioProtocolType {
    /// 南方电台格式转换
    SOUTH(1),
    /// 东大阿尔格式
    TRANSEOT(2),
    /// 古大TT450S格式
    TT450S(3),
    /// 华测模拟电台协议
    TRIMMARK3(4),
    /// 天宝格式
    TRIMATALK450(5),
    /// FSK格式
    FSK(7),
    /// SATE格式
    SATEL(8),
    /// Hi-Target格式
    TorbeTra(10),
    /// 飞力 SATELLINE 3AS格式
    SATELLINE_3AS(11),
    /// 4FSK-4800bps
    PacCrest_4FSK(12),
    /// GMSK-9600bps
    PacCrest_GMSK(13),
    TRIMATALK450_T(14),
    TRIMATALK450_P(15),
    PacCrest_FST(16),
    /// (i)RTK模式，TRIMTALK模拟电台协议
    transparentEOT(30),
    /// DSNP格式
    DSNP(31),
    /// 模拟电台专用指令
    TrimMarkII(32),
    /// 模拟电台发送透明数据帧
    TransparentFST(33),
    /// U-Link 透明模式
    ULink(34),
    /// (a)TRIMMARK模式，透明模式
    transparent(35),
    /// 不使用
    notUsed(36),
    TRIMTALK(37);

    /**
     * Declared without an initializer, so it keeps the entries the constants added through
     * getCodeMap; an initializer here would run after the constants and leave the map empty.
     */
    public static HashMap<Integer, EnumRadioProtocolType> codeMap;

    public int code;

    EnumRadioProtocolType(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    /**
     * Codes with no constant, such as 6, 9 or 20, return notUsed rather than null.
     */
    public static EnumRadioProtocolType fromCode(int code) {
        EnumRadioProtocolType state = getCodeMap().get(code);
        return state == null ? notUsed : state;
    }

    public static synchronized HashMap<Integer, EnumRadioProtocolType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }

    public int getCode() {
        return code;
    }
}
