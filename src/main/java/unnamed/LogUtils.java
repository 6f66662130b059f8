package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Logcat lines of the comm library, and the raw data logs (RTCM, GGA) written beside CommFileLogger's logs.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String message) {
        CommFileLogger.debugLog(CommFileLogger.TAG, message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void info(String message) {
        Log.i(CommFileLogger.TAG, message);
    }

    public static void log(String message) {
        CommFileLogger.writeLog(message);
    }

    /** Appends the text to the log folder's file name + suffix. */
    public static void writeLog(String name, String suffix, CharSequence text) {
        append(name + suffix, text.toString().getBytes());
    }

    /** Appends the bytes as they are to the log folder's file name + suffix. */
    public static void writeBytesLog(String name, String suffix, byte[] bytes) {
        append(name + suffix, bytes);
    }

    private static void append(String fileName, byte[] bytes) {
        CommFileLogger logger = CommFileLogger.instance;
        if (logger == null || logger.dir == null || !CommFileLogger.fileLogEnabled) {
            return;
        }
        if (!logger.dir.exists()) {
            logger.dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(logger.dir, fileName), true)) {
            out.write(bytes);
        } catch (IOException e) {
            CommFileLogger.logException(e);
        }
    }
}
