/*
 * Each method passes its arguments unchanged to the PrefsUtils method of the same name, so reads
 * and writes share the app's default preferences.
 */
package unnamed;

/**
 * The upgrade code's name for the app's default preferences (PrefsUtils).
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static String getString(String key, String defaultValue) {
        return PrefsUtils.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PrefsUtils.putString(key, value);
    }

    /**
     * A key stored as another type makes the underlying read throw instead of returning the
     * default.
     */
    public static int getInt(String key, int defaultValue) {
        return PrefsUtils.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PrefsUtils.putInt(key, value);
    }
}
