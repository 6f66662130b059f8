/*
 * Writes timestamped log lines and error reports as appended text files in one directory, through
 * static methods backed by a lazily created singleton. writeLogToFile and writeErrorReport return
 * without writing until init has set a Context and directory. init also captures the app version
 * text and every Build field once, and each error report combines those with an optional message
 * and the stack trace chain. Disk access goes through appendToFile, and its IOExceptions are
 * printed by the callers shown rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommFileLogger {
    public static String TAG = "ZHD Comm Lib";
    /**
     * Gates debug and debugLog only; file logging has its own switch.
     */
    public static boolean debugEnabled = false;
    /**
     * Checked only by writeLogToFile; error reports are written regardless of it.
     */
    public static boolean fileLogEnabled = true;
    public static String defaultLogFileName = "operator.txt";
    /**
     * volatile so the double-checked locking in getInstance does not publish a half-built
     * instance.
     */
    public static volatile CommFileLogger instance = null;
    public final SimpleDateFormat sdf;
    public Context context;
    public File dir;
    public String versionInfo;
    public String deviceInfo;

    public CommFileLogger() {
        this.sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSS");
        this.context = null;
        this.dir = null;
        this.versionInfo = null;
        this.deviceInfo = null;
    }

    // 调试日志
    public static void debug(String msg) {
        debugLog(TAG, msg);
    }

    public static void debugLog(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logException(Throwable e) {
        writeErrorReport(e, "");
    }

    /**
     * The file name joins the formatted time with the epoch milliseconds, so each report normally
     * gets a new file instead of appending to an older one. A failed mkdirs is not checked here;
     * it shows up later as an IOException caught in writeErrorToFile.
     */
    public static void writeErrorReport(Throwable error, String more) {
        // 确保完成初始化
        if (instance == null || instance.context == null || instance.dir == null) {
            return;
        }
        // 确保目录存在
        if (!instance.dir.exists()) {
            instance.dir.mkdirs();
        }

        long millis = System.currentTimeMillis();
        String fileName = "error-" + instance.sdf.format(new Date()) +
                "-" + millis +
                ".txt";
        File file = new File(instance.dir, fileName);
        writeErrorToFile(error, more, file);
    }

    public static void writeErrorToFile(Throwable throwable, String message, File errorFile) {
        // Unlike writeErrorReport, this needs only a Context and a non-null target file, not dir.
        if (instance == null || instance.context == null || errorFile == null) {
            return;
        }
        String stackTrace = stackTraceToString(throwable);
        StringBuffer stringBuffer = new StringBuffer();
        // Report layout is the version lines, an optional message line, the Build field lines,
        // then the stack traces.
        stringBuffer.append(instance.versionInfo);
        // message must not be null; an empty string leaves out the message line.
        if (!message.isEmpty()) {
            stringBuffer.append("message = " + message + "\n");
        }
        stringBuffer.append(instance.deviceInfo).append(stackTrace);
        try {
            appendToFile(errorFile, stringBuffer.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceInfo() {
        StringBuffer deviceInfo = new StringBuffer();
        try {
            // Any exception ends the loop early, such as a field value of null making toString
            // throw, and the lines gathered so far are still returned. When this runs inside init,
            // the report it triggers is written while deviceInfo is still unset, so the text null
            // stands in its place.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                deviceInfo.append(field.getName()).append(" = ").append(field.get(null).toString()).append("\n");
            }
        } catch (Exception e) {
            writeErrorReport(e, "LogUtil -> getDeviceInfo");
        }
        return deviceInfo.toString();
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // After the full trace, each cause in the chain is printed again, nearest cause first.
        // throwable must not be null.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        return writer.toString();
    }

    public static CommFileLogger getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (CommFileLogger.class) {
                if (instance == null) {
                    instance = new CommFileLogger();
                }
            }
        }
        return instance;
    }

    public static String getVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                if (versionName == null) {
                    versionName = "null";
                }
                // A missing versionName is written as the text null.
                return "versionName = " + versionName + "\nversionCode = " + packageInfo.versionCode + "\n";
            }
        } catch (PackageManager.NameNotFoundException e) {
            writeErrorReport(e, "LogUtil -> getVersionInfo");
        }
        // Reached when the package lookup throws or returns null; unlike the normal result, this
        // fallback has no trailing newline.
        return "versionName = unknown";
    }

    /**
     * Empty body: the exception is discarded.
     */
    public static void ignore(Exception e) {
    }

    public static void init(Context context, File logDir) {
        instance = getInstance();
        // context and dir are set before the lookups below so that a failure in them can already
        // be written as an error report; calling init again replaces all four values.
        instance.context = context;
        instance.dir = logDir;
        instance.versionInfo = getVersionInfo(instance.context);
        instance.deviceInfo = getDeviceInfo();
    }

    public static void writeLog(@NonNull String message) {
        writeLogToFile(defaultLogFileName, message);
    }

    public static void writeLogToFile(String logFileName, @NonNull String message) {
        if (instance == null || instance.context == null || instance.dir == null || !fileLogEnabled) {
            return;
        }
        if (!instance.dir.exists()) {
            instance.dir.mkdirs();
        }
        // Blank names fall back to the default, and .txt is added when missing: "gnss" becomes
        // gnss.txt, while "gnss.txt" is kept as is.
        if (logFileName == null || logFileName.trim().length() < 1) {
            logFileName = defaultLogFileName;
        }
        // Each entry is one line holding the timestamp, a separator and the message, ending in
        // CRLF.
        String content = instance.sdf.format(new Date()) + " --- " + message + "\r\n";
        String fileName = logFileName.endsWith(".txt") ? logFileName : logFileName + ".txt";
        File file = new File(instance.dir, fileName);
        try {
            appendToFile(file, content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void appendToFile(File file, String content) throws IOException {
        // The stream is opened in append mode and closed in finally even if write throws; content
        // is encoded with the platform default charset.
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(file, true);
        try {
            fos.write(content.getBytes());
        } finally {
            fos.close();
        }
    }
}
