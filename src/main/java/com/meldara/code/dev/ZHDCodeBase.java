package com.meldara.code.dev;

/**
 * Loads the native library behind ZHDRegister, SerialPort and GpsDevice, once per process.
 */
public class ZHDCodeBase {

    private static boolean loaded = false;

    public static synchronized void initLibrary() {
        if (!loaded) {
            System.loadLibrary("ZHDRegister");
            loaded = true;
        }
    }
}
