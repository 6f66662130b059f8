/*
 * Codes the three places an update package can come from, 0x01 to 0x03, and registers each
 * constant in a lazily created map under its code; a lookup of an unknown code gives null.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 升级包来源
 */
enum EnumUpdatePackageSource {
    /**
     * U盘
     */
    USB_DISK(0x01),
    /**
     * HPC转发FTP下载
     */
    HPC_FTP_UPLOAD(0x02),
    /**
     * RTK自行联网下载
     */
    RTK_NETWORK(0x03);

    public static HashMap<Integer, EnumUpdatePackageSource> codeMap;

    public int code;

    EnumUpdatePackageSource(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumUpdatePackageSource> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }
}
