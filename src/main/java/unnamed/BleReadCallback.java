/*
 * Routes characteristic reads for a device to the shared CharacteristicRegistry, keyed by the
 * device's address, and passes the registry's boolean result back to the caller. The read-result
 * hooks have empty bodies.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import com.meldara.communication.ble.Ble;
import com.meldara.communication.ble.annotation.Implement;
import com.meldara.communication.ble.callback.wrapper.ReadWrapperCallback;
import com.meldara.communication.ble.model.BleDevice;

import java.util.UUID;

@Implement(BleReadCallback.class)
public class BleReadCallback<T extends BleDevice> implements ReadWrapperCallback<T> {

    public final CharacteristicRegistry<T> callbackRegistry;

    public BleReadCallback() {
        // The ready check runs before the registry is fetched. If ensureReady throws, construction
        // aborts and the field is never assigned.
        Ble.getInstance().ensureReady();
        callbackRegistry = CharacteristicRegistry.getInstance();
    }

    public boolean read(final T device, final ReadCallback<T> callback) {
        return callbackRegistry.readCharacteristic(device.getAddress());
    }

    public boolean readByUuid(final T device, final UUID serviceUuid, final UUID characteristicUuid,
                              final ReadCallback<T> callback) {
        // Same registry path as read, but narrowed to one service UUID and characteristic UUID
        // pair on that address.
        return callbackRegistry.readCharacteristicByUuid(device.getAddress(), serviceUuid, characteristicUuid);
    }

    @Override
    public void onReadSuccess(T device, final BluetoothGattCharacteristic characteristic) {
        // Do nothing.
    }

    @Override
    public void onReadFailed(T device, final int status) {
        // Do nothing.
    }
}
