/*
 * Differential server kinds whose code is the ordinal. fromCode scans for that code and returns
 * CORS for any code out of range, e.g. 9 or -1.
 */
package com.meldara.communication.object;

public enum EnumDiffServerType {
    CORS,
    ZHD,
    QIANXUN,
    CMCC,
    Dynamic;

    public static EnumDiffServerType fromCode(int code) {
        EnumDiffServerType result = CORS;
        for (EnumDiffServerType value : EnumDiffServerType.values()) {
            if (value.getCode() == code) {
                result = value;
                break;
            }
        }
        return result;
    }

    public int getCode() {
        return this.ordinal();
    }
}
