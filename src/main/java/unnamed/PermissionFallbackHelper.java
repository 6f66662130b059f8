package unnamed;

import android.util.Log;

/**
 * What a coordinate screen does when it opens without storage permission: it stays as it is (its
 * caller returns before reading the coordinate files) and the refusal is logged.
 */
public final class PermissionFallbackHelper {

    private static final String TAG = "PermissionFallback";

    private PermissionFallbackHelper() {
    }

    /** The screen opened without storage permission and shows its bare layout. */
    public static void handleFallback() {
        Log.w(TAG, "no storage permission: the coordinate system list is not loaded");
    }

    /** The editor opened without storage permission: nothing is read or written. */
    public static void handleMissingStoragePermission() {
        Log.w(TAG, "no storage permission: the coordinate system is not edited");
    }
}
