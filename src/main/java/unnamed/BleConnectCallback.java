package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Told of each step of a BLE connection (part of the BLE layer in com.meldara.communication.ble).
 * Every step does nothing by default.
 */
public abstract class BleConnectCallback<T> {
    public void onConnectStart(T device) {
    }

    public void onStateChanged(T device) {
    }

    public void onConnected(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }

    public void onDisconnected(T device, BluetoothGatt gatt) {
    }
}
