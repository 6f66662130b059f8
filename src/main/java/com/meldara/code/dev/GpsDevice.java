package com.meldara.code.dev;

/**
 * The handheld's built-in GNSS module, as the native library reports it.
 */
public class GpsDevice {
    static {
        ZHDCodeBase.initLibrary();
    }

    /** 读取GNSS模块状态--jni，1 表示有模块 */
    public native static int readGnssmodule();
}
