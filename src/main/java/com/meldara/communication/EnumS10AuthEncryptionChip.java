package com.meldara.communication;

public enum EnumS10AuthEncryptionChip {
    /// <summary>
    /// 无加密芯片
    /// </summary>
    None(0),
    /// <summary>
    /// 智芯C1777YM加密芯片
    /// </summary>
    ZhiXinSC1777YM(1),
    /// <summary>
    /// 智芯C1784YM加密芯片
    /// </summary>
    ZhiXinSC1784YM(2),
    /// <summary>
    /// NRsec3000-3加密芯片
    /// </summary>
    NrSec3000(3);

    /**
     * Codes run 0 to 3 and equal the ordinals; this enum has no reverse lookup.
     */
    public int code;

    EnumS10AuthEncryptionChip(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
