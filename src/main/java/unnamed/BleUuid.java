package unnamed;

import java.util.Locale;

/**
 * 16-bit Bluetooth UUIDs ("fd00") in their full 128-bit form on the Bluetooth base UUID.
 */
public final class BleUuid {
    private static final String BASE_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    private BleUuid() {
    }

    public static String toFullUuid(String shortUuid) {
        return String.format(Locale.US, "0000%4s", shortUuid.toLowerCase(Locale.US)).replace(' ', '0') + BASE_SUFFIX;
    }

    public static String fromShort(String shortUuid) {
        return toFullUuid(shortUuid);
    }
}
