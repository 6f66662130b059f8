/*
 * Every method fetches the default SharedPreferences again through AppContextHolder's context, so
 * the holder needs a context before the first call. Writes use apply, which updates the in-memory
 * values at once and saves to disk in the background.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The app's default shared preferences from anywhere; objects are kept as JSON.
 */
public class PrefsUtils {
    protected PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The object stored as JSON under the key, read from defaultJson when the key is missing; null if neither holds one. */
    public static <T> T getObject(Class<T> type, String key, String defaultJson) {
        String json = prefs().getString(key, defaultJson);
        // TextUtils.isEmpty treats null and "" alike, so an empty stored value, or an empty
        // default for a missing key, gives null without parsing.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, type);
    }

    public static void putObject(String key, Object value) {
        // The value is serialized by JsonUtils; reading it back needs the matching class passed to
        // getObject.
        prefs().edit().putString(key, JsonUtils.toJson(value)).apply();
    }

    public static void remove(String key) {
        // After removal, the getters return their defaults and getObject parses defaultJson.
        prefs().edit().remove(key).apply();
    }
}
