package com.meldara.communication.ble.callback.wrapper;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Told how a characteristic read ended.
 */
public interface ReadWrapperCallback<T> {
    void onReadSuccess(T device, BluetoothGattCharacteristic characteristic);

    void onReadFailed(T device, int status);
}
