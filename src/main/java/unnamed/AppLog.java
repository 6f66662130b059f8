/*
 * Static pass-throughs to android.util.Log at debug and warning levels; the private constructor
 * blocks instances.
 */
package unnamed;

import android.util.Log;

/**
 * Logcat lines of the map screens.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
