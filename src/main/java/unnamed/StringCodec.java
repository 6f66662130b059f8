package unnamed;

/**
 * The Qbox BLE code's name for BleUuid.fromShort: a 16-bit Bluetooth UUID ("abf0") in its full form.
 * It hides nothing: BluetoothBleComm builds the same UUIDs of the same receiver with BleUuid.fromShort.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String text(String shortUuid) {
        return BleUuid.fromShort(shortUuid);
    }
}
