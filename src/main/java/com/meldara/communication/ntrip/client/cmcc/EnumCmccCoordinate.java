package com.meldara.communication.ntrip.client.cmcc;

/**
 * Coordinate frame of the CMCC correction service: code as parcelled, value as the spinner index and the frame number sent in a CORS query.
 */
public enum EnumCmccCoordinate {
    CGCS2000(0, 0),
    WGS84(1, 1),
    ITRF2008(2, 2);

    private final int code;
    private final int value;

    EnumCmccCoordinate(int code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code gives CGCS2000.
     */
    public static EnumCmccCoordinate fromCode(int code) {
        for (EnumCmccCoordinate item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return CGCS2000;
    }

    /**
     * An unknown value gives CGCS2000.
     */
    public static EnumCmccCoordinate fromValue(int value) {
        for (EnumCmccCoordinate item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return CGCS2000;
    }
}
