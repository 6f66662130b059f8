package com.meldara.communication.ntrip.server;

/**
 * Source node groups 1 to 11 of the differential server; code and value are the group number.
 */
public enum EnumZhdServerSourceNode {
    NODE1(1, 1),
    NODE2(2, 2),
    NODE3(3, 3),
    NODE4(4, 4),
    NODE5(5, 5),
    NODE6(6, 6),
    NODE7(7, 7),
    NODE8(8, 8),
    NODE9(9, 9),
    NODE10(10, 10),
    NODE11(11, 11);

    private final int code;
    private final int value;

    EnumZhdServerSourceNode(int code, int value) {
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
     * An unknown code gives NODE3.
     */
    public static EnumZhdServerSourceNode fromCode(int code) {
        for (EnumZhdServerSourceNode item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return NODE3;
    }

    /**
     * An unknown value gives NODE3.
     */
    public static EnumZhdServerSourceNode fromValue(int value) {
        for (EnumZhdServerSourceNode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return NODE3;
    }
}
