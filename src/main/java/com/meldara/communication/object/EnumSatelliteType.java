/*
 * Numbers the GNSS constellations 1 to 7, with 0 for unknown or none, and converts codes back to
 * constants.
 */
package com.meldara.communication.object;

public enum EnumSatelliteType {
    /**
     * 未知或无
     */
    UNKNOWN(0),
    /**
     * GPS
     */
    GPS(1),
    /**
     * SBAS
     */
    SBAS(2),
    /**
     * GLONASS
     */
    GLONASS(3),
    /**
     * 北斗
     */
    BDS(4),
    /**
     * Galileo
     */
    GALILEO(5),
    /**
     * QZSS
     */
    QZSS(6),
    /**
     * IRNSS
     */
    IRNSS(7);

    public int code;

    EnumSatelliteType(int code) {
        this.code = code;
    }

    /**
     * Scans values() in declaration order; codes outside 0 to 7, such as 8 or -1, return UNKNOWN,
     * the same result as code 0.
     */
    public static EnumSatelliteType fromCode(int value) {
        for (EnumSatelliteType type : EnumSatelliteType.values()) {
            if (type.getCode() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
