/*
 * Receiver board types, each with a numeric code from 0 to 17.
 */
package com.meldara.communication;

enum EnumGPSBordType {
    Unknown(0),
    NovAtel(1),
    Javad(2),
    CMC(3),
    Trimble(4),
    MB500(5),
    CSI(6),
    UNICORE(7),
    AsteRx_mc(8),
    HXHD(9),
    UBLOX(10),
    UBLOX_F9P(11),
    MXT906B(12),
    TAU1312(13),
    ICOE(14),
    FMI(15),
    BEKEN(16),
    QIANXUN(17),
    ;
    public int code;

    EnumGPSBordType(int code) {
        this.code = code;
    }

    /**
     * A linear search over the constants: fromCode(10) returns UBLOX, while a code such as 99
     * matches nothing and returns Unknown.
     */
    public static EnumGPSBordType fromCode(int code) {
        EnumGPSBordType type = Unknown;
        for (var item: EnumGPSBordType.values()) {
            if (item.code == code) {
                type = item;
                break;
            }
        }
        return type;
    }
}
