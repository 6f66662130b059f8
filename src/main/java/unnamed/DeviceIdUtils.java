package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * A stable id of this phone (Android id) for client ids.
 */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
