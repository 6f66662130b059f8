/*
 * Returns Build.MODEL with every whitespace character removed, e.g. "A B 1" gives "AB1"; null
 * gives "".
 */
package unnamed;

import android.os.Build;

/**
 * The phone's model name.
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getModel() {
        String model = Build.MODEL == null ? "" : Build.MODEL.trim();
        return model.replaceAll("\\s*", "");
    }
}
