package unnamed;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    /** Android 6.0 (API 23) or later, the oldest version the app's runtime features need. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Android 13 (API 33) or later. */
    public static boolean isTiramisuOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
