/*
 * Tags an upgrade as software or firmware, each carrying a numeric code.
 */
package com.meldara.update.constant;

/**
 * 升级类型，软件、固件
 */
public enum EnumUpgradeType {
    Software(0),
    Firmware(1);


    public final int code;


    EnumUpgradeType(int code){
        this.code = code;
    }
}
