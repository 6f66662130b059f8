package unnamed;

import android.util.Log;

/**
 * Writes an upgrade log line of the given logger to logcat at the given level, with the exception's stack.
 */
public final class OPUpgradeLogWriter {
    private OPUpgradeLogWriter() {
    }

    public static void printLog(Object logger, String tag, String content, int level) {
        Log.println(level, tag, content == null ? "null" : content);
    }

    public static void printLog(Object logger, String tag, String content, Throwable exception, int level) {
        Log.println(level, tag, (content == null ? "null" : content) + "\n" + Log.getStackTraceString(exception));
    }
}
