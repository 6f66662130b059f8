/*
 * Wraps one SharedPreferences file as a lazily created, process-wide singleton. Strings pass
 * straight through, while doubles are written as decimal text and parsed back with ParseUtils on
 * read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences, with numbers kept as text.
 */
public final class SettingsStore {
    private static volatile SettingsStore instance;
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        // Keeping the application context, not the caller's, stops the singleton from holding an
        // activity. The file name is the package name plus "_preferences", the name Android uses
        // for default preferences.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        // Double-checked locking: the volatile field makes the second check inside the lock see
        // another thread's finished instance, so only one is created.
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * ParseUtils is called only when the key exists; a missing key returns defaultValue unchanged.
     */
    public float getDouble(String key, float defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : ParseUtils.toDouble(value);
    }

    public void putDouble(String key, double value) {
        // apply() commits to memory at once and writes the file in the background, so a crash
        // right after may lose the change.
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
