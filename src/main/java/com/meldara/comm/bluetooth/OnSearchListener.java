/*
 * Callbacks for discovery results, delivered by SearchReceiver.
 */
package com.meldara.comm.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface OnSearchListener {
    void onNewDeviceFound(BluetoothDevice device);

    void onSearchCompleted();
}
