package unnamed;

import android.util.Log;

/**
 * Writes the operation platform upgrade library's log lines to the Android log at the priority
 * given (Log.DEBUG ...), with the exception's stack trace when there is one.
 */
public final class OPUpgradeLogWriter {

    private OPUpgradeLogWriter() {
    }

    public static void printLog(Object source, String tag, String content, int priority) {
        Log.println(priority, tag, content == null ? "null" : content);
    }

    public static void printLog(Object source, String tag, String content, Throwable exception, int priority) {
        printLog(source, tag, content + "\n" + Log.getStackTraceString(exception), priority);
    }
}
