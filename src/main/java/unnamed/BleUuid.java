package unnamed;

import java.util.UUID;

/**
 * Expands a 16-bit Bluetooth UUID ("fd00") onto the Bluetooth base UUID.
 */
public class BleUuid {
    public static String toFullUuid(String shortUuid) {
        return "0000" + shortUuid + "-0000-1000-8000-00805f9b34fb";
    }

    public static UUID fromShort(String shortUuid) {
        return UUID.fromString(toFullUuid(shortUuid));
    }
}
