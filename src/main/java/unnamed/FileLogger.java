/*
 * Static logging helpers that print debug messages to logcat when debugEnabled is set, and write
 * text logs and error reports into a folder on disk. The file-writing methods read their state
 * from the singleton instance, so init must run first: it stores the context and log folder,
 * builds the header from version info and the footer from device info. While instance is null,
 * every file write returns without writing anything.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    /**
     * 调试用的TAG
     */
    public static String TAG = "GNSS Tools";

    /**
     * 是否显示Debug信息，默认不显示
     */
    public static boolean debugEnabled = false;

    /**
     * Created lazily by getInstance with double-checked locking; volatile keeps other threads from
     * seeing a half-built instance.
     */
    public volatile static FileLogger instance = null;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSS");

    public Context context = null;

    public File logDir = null;
    public String header = null;
    public String footer = null;

    public static boolean writeEnabled = true;

    /**
     * 默认操作记录文件名称
     */
    public static String DEFAULT_FILE_NAME = "_operator.txt";

    public static void debug(String message) {
        debugWithTag(TAG, message);
    }

    public static void debugWithTag(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void ignoreException(Exception ex) {
    }

    /**
     * 记录运行期错误
     */
    public static void logError(Throwable ex) {
        if (FileLogger.instance == null) {
            return;
        }

        logErrorWithMessage(ex, "");
    }

    public static void logErrorToFile(Throwable ex, File file) {
        writeErrorFile(ex, "", file);
    }

    /**
     * 记录运行期错误
     */
    public static void logErrorWithMessage(Throwable ex, String message) {
        if (FileLogger.instance == null) {
            return;
        }

        long timestamp = System.currentTimeMillis();
        // The name joins the yyyy-MM-dd-HH-mm-ss.SSS time and the epoch millis as
        // error-<time>-<millis>.txt, placed inside logDir.
        String fileName = "error-" + FileLogger.instance.dateFormat.format(new Date()) + "-"
                + timestamp + ".txt";

        File file = new File(FileLogger.instance.logDir, fileName);

        writeErrorFile(ex, message, file);
    }

    public static void writeErrorFile(Throwable ex, String message, File file) {
        if (FileLogger.instance == null) {
            return;
        }

        String stack = GnssToolsUtils.stackTraceToString(ex);

        StringBuffer buffer = new StringBuffer();
        buffer.append(FileLogger.instance.header);
        // message must be non-null because isEmpty is called on it; an empty message leaves out
        // the message line, so the report is header, footer, then the stack trace.
        if (!message.isEmpty()) {
            buffer.append("message = " + message + "\n");
        }
        buffer.append(FileLogger.instance.footer).append(stack);

        // Write failures are only printed, never rethrown, so a caller cannot tell whether the
        // report was saved.
        try {
            FileSizeFormat.writeFile(file, buffer.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static FileLogger getInstance() {
        if (instance == null) {
            synchronized (FileLogger.class) {
                if (instance == null) {
                    instance = new FileLogger();
                }
            }
        }
        return instance;
    }

    public static void init(Context context, File logFolder) {
        FileLogger.instance = FileLogger.getInstance();

        FileLogger.instance.context = context;
        FileLogger.instance.logDir = logFolder;
        FileLogger.instance.header = GnssToolsUtils.getVersionInfo(FileLogger.instance.context);
        FileLogger.instance.footer = GnssToolsUtils.getDeviceInfo();
    }

    /**
     * 写入操作记录
     */
    public static void logOperator(@NonNull String message) {
        writeLog(DEFAULT_FILE_NAME, message);
    }

    public static void writeLog(String fileName, @NonNull String message) {
        // writeEnabled gates only these operation logs; error reports written by writeErrorFile
        // ignore it.
        if (FileLogger.writeEnabled == false) {
            return;
        }

        if (FileLogger.instance == null) {
            return;
        }

        // A null or blank name falls back to DEFAULT_FILE_NAME, and a name without .txt gets it
        // appended below, so "gps" becomes gps.txt while "gps.txt" is left as is.
        if (fileName == null || fileName.trim().length() < 1) {
            fileName = FileLogger.DEFAULT_FILE_NAME;
        }

        StringBuilder builder = new StringBuilder();
        // Each entry is one line: formatted time, " --- ", the message, then CRLF.
        builder.append(FileLogger.instance.dateFormat.format(new Date())).append(" --- ")
                .append(message).append("\r\n");

        if (!fileName.endsWith(".txt")) {
            fileName += ".txt";
        }
        File file = new File(FileLogger.instance.logDir, fileName);
        try {
            FileSizeFormat.writeFile(file, builder.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
