/*
 * Writes Android log lines only while the static enabled flag is on, and prefixes each line with
 * the calling thread's id and a label for the sender. configure sets that flag and the tag from
 * the options.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class BleLogger {
    public static boolean enabled;
    public static String tag = "AndroidBLE";

    public static void configure(com.meldara.communication.ble.BleOptions options) {
        enabled = options.logEnabled;
        // The tag changes only for a non-empty logTag, so a null or empty one keeps the previous
        // tag, while enabled is always overwritten.
        if (!TextUtils.isEmpty(options.logTag))
            tag = options.logTag;
    }

    public static String format(String sender, String msg) {
        // A line looks like "[12] Scanner: started", where 12 is the current thread's id.
        long tid = Thread.currentThread().getId();
        return String.format(Locale.CHINA, "[%d] %s: %s", tid, sender, msg);
    }

    public static String describe(Object host) {
        if (host instanceof String) {
            return (String) host;
        } else if (host instanceof Number) {
            return String.valueOf(host);
        }
        // Any other host is labelled by its class's simple name. A null host throws
        // NullPointerException here, which can only happen while logging is enabled.
        return host.getClass().getSimpleName();
    }

    public static void debug(Object host, String msg) {
        if (enabled) Log.d(tag, format(describe(host), msg));
    }

    public static void info(Object host, String msg) {
        if (enabled) Log.i(tag, format(describe(host), msg));
    }

    public static void error(Object host, String msg) {
        if (enabled) Log.e(tag, format(describe(host), msg));
    }
}
