/*
 * Gives the three OTA operations the codes 1, 2 and 3, readable through the public field or
 * getCode.
 */
package com.meldara.communication.object;

public enum EnumOtaOperationType {
    /**
     * 获取OTA升级版本信息
     */
    GetInfo(1),

    /**
     * 升级OTA
     */
    Upgrade(2),

    /**
     * 存储OTA升级结果信息
     */
    SetInfo(3),
    ;

    public int code;

    EnumOtaOperationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
