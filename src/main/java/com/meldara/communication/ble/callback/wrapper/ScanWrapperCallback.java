package com.meldara.communication.ble.callback.wrapper;

import android.bluetooth.BluetoothDevice;

/**
 * Receives the devices a BLE scan finds, and its end.
 */
public interface ScanWrapperCallback {
    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onStop();
}
