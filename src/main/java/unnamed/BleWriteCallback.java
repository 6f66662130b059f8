package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Told how one characteristic write ended.
 */
public abstract class BleWriteCallback<T> {
    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    public void onWriteFailed(T device, int errorCode) {
    }
}
