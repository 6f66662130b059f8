package unnamed;

import android.util.Log;

/**
 * Log line to logcat and, when asked, to the operation log file.
 */
public final class OperatorLog {
    private OperatorLog() {
    }

    public static void log(String message, boolean toFile) {
        Log.d(FileLogger.TAG, message);
        if (toFile) {
            FileLogger.logOperator(message);
        }
    }

    public static void write(String message, boolean toFile) {
        log(message, toFile);
    }
}
