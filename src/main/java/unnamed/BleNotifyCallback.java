package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives each notification of a characteristic whose notifications were enabled.
 */
public abstract class BleNotifyCallback<T> {
    public abstract void onNotify(T device, BluetoothGattCharacteristic characteristic);
}
