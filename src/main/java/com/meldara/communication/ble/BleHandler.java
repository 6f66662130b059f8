package com.meldara.communication.ble;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler on which the BLE layer queues its delayed work.
 */
public class BleHandler extends Handler {
    private static BleHandler instance;

    private BleHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized BleHandler getInstance() {
        if (instance == null) {
            instance = new BleHandler();
        }
        return instance;
    }
}
