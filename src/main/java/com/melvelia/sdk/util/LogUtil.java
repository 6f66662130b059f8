/*
 * Routes SDK log messages to the Android console, to a ring of log files, or both, according to a
 * static LogConfig shared by all callers. Each level has overloads that fill in the default tag
 * and then turn off caller location before reaching the three-argument method. That method builds
 * the text, then calls logToFile, the matching android.util.Log method, or both. Without a config,
 * debug, info, verbose and warning messages are dropped unless debug mode was switched on, while
 * error and wtf always reach the console. File output cycles through a fixed number of files using
 * a shared index that clearLogConfig resets.
 */
package com.melvelia.sdk.util;

import android.util.Log;

import com.melvelia.sdk.configs.LogConfig;
import com.melvelia.sdk.types.LogLevel;
import com.melvelia.sdk.types.LogType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

  public static final String TAG = "qxwz-sdk";

  /**
   * inner properties define
   */
  private static boolean isDebug = false;
  /**
   * Shared by every log call; while null, output goes only to the console, and the lower levels
   * are gated by isDebug.
   */
  private static LogConfig mLogConfig;
  /**
   * Index of the file logToFile writes next, kept in the range 0 to getFileNum()-1; it wraps to 0
   * after the last file.
   */
  private static int currentIndex = 0;
  /**
   * Prefix of each log file name; with index 2 and the extension below, the file is qx_core_2.log
   * under the configured path.
   */
  private static final String DIR_NAME = "qx_core_";
  private static final String LOG_EXT = ".log";

  /**
   * currentIndex is left unchanged, so file output under the new config resumes at the same index.
   */
  public static void setLogConfig(LogConfig logConfig){
    mLogConfig = logConfig;
  }

  /**
   * Returns to console-only output and restarts file rotation at index 0 for whichever config is
   * set next.
   */
  public static void clearLogConfig(){
    mLogConfig = null;
    currentIndex = 0;
  }
  /**
   * log info public function
   */
  public static void d(String message) {
    d(TAG, message);
  }

  public static void e(String message) {
    e(TAG, message);
  }

  public static void i(String message) {
    i(TAG, message);
  }

  public static void v(String message) {
    v(TAG, message);
  }

  public static void w(String message) {
    w(TAG, message);
  }

  public static void wtf(String message) { wtf(TAG, message); }

  /**
   * The printLoc flag is passed through and, when true, prefixes the message with the caller's
   * file and line.
   */
  public static void d(String message, boolean printLoc) {
    d(TAG, message, printLoc);
  }

  public static void e(String message, boolean printLoc) {
    e(TAG, message, printLoc);
  }

  public static void i(String message, boolean printLoc) {
    i(TAG, message, printLoc);
  }

  public static void v(String message, boolean printLoc) {
    v(TAG, message, printLoc);
  }

  public static void w(String message, boolean printLoc) {
    w(TAG, message, printLoc);
  }

  public static void wtf(String message, boolean printLoc) { wtf(TAG, message, printLoc); }

  /**
   * The tag-and-message forms never add the caller location.
   */
  public static void d(String tag, String msg) {

    d(tag, msg, false);

  }

  public static void e(String tag, String msg) {

    e(tag, msg, false);
  }

  public static void i(String tag, String msg) {

    i(tag, msg, false);
  }

  public static void v(String tag, String msg) {

    v(tag, msg, false);
  }

  public static void w(String tag, String msg) {

    w(tag, msg, false);
  }

  public static void wtf(String tag, String msg) { wtf(tag, msg, false); }

  /**
   * File output is chosen for any log type value greater than the console value, and console
   * output only for exactly the console value or the all value. The two checks are independent, so
   * a type can select both outputs, either one, or neither.
   */
  public static void d(String tag, String msg, boolean needLineNum) {

    if (null != mLogConfig
            || isDebug()) {
      StringBuilder stringBuilder = new StringBuilder();
      // The location prefix is added before the message; the trailing newline is always added, and
      // logToFile writes a further newline after it.
      if (true == needLineNum) {
        stringBuilder.append(printLineNum());
      }

      stringBuilder.append(msg);
      stringBuilder.append("\n");
      // Once a config is set, the debug flag no longer affects where the text goes.
      if(null != mLogConfig){
          if(mLogConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()){
            logToFile(tag, LogLevel.QXWZ_SDK_LOG_LEVEL_DEBUG.getValue(),stringBuilder.toString());
          }
          if(mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()
                  || mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()){
            Log.d(tag, stringBuilder.toString());
          }

      }else {
        Log.d(tag, stringBuilder.toString());
      }
    }
  }

  /**
   * Unlike d, i, v and w, errors skip the config-or-debug gate, so they reach the console even
   * when neither is set.
   */
  public static void e(String tag, String msg, boolean needLineNum) {
    StringBuilder stringBuilder = new StringBuilder();
    if (true == needLineNum) {
      stringBuilder.append(printLineNum());
    }

    stringBuilder.append(msg);
    stringBuilder.append("\n");
    if(null != mLogConfig){
      if(mLogConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()){
        logToFile(tag, LogLevel.QXWZ_SDK_LOG_LEVEL_ERROR.getValue(),stringBuilder.toString());
      }
      if(mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()
              || mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()){
        Log.e(tag, stringBuilder.toString());
      }

    }else {
      Log.e(tag, stringBuilder.toString());
    }

  }

  public static void i(String tag, String msg, boolean needLineNum) {

    if (null != mLogConfig
            || isDebug()) {
      StringBuilder stringBuilder = new StringBuilder();
      if (true == needLineNum) {
        stringBuilder.append(printLineNum());
      }

      stringBuilder.append(msg);
      stringBuilder.append("\n");
      if(null != mLogConfig){
        if(mLogConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()){
          logToFile(tag,LogLevel.QXWZ_SDK_LOG_LEVEL_INFO.getValue(),stringBuilder.toString());
        }
        if(mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()
                || mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()){
          Log.i(tag, stringBuilder.toString());
        }

      }else {
        Log.i(tag, stringBuilder.toString());
      }
    }
  }

  public static void v(String tag, String msg, boolean needLineNum) {

    if (null != mLogConfig
            || isDebug()) {
      StringBuilder stringBuilder = new StringBuilder();
      if (true == needLineNum) {
        stringBuilder.append(printLineNum());
      }

      stringBuilder.append(msg);
      stringBuilder.append("\n");
      if(null != mLogConfig){
        if(mLogConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()){
          logToFile(tag, LogLevel.QXWZ_SDK_LOG_LEVEL_VERBOSE.getValue(),stringBuilder.toString());
        }
        if(mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()
                || mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()){
          Log.v(tag, stringBuilder.toString());
        }

      }else {
        Log.v(tag, stringBuilder.toString());
      }
    }
  }

  public static void w(String tag, String msg, boolean needLineNum) {

    if (null != mLogConfig
            || isDebug()) {
      StringBuilder stringBuilder = new StringBuilder();
      if (true == needLineNum) {
        stringBuilder.append(printLineNum());
      }

      stringBuilder.append(msg);
      stringBuilder.append("\n");
      if(null != mLogConfig){
        if(mLogConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()){
          logToFile(tag, LogLevel.QXWZ_SDK_LOG_LEVEL_WARNING.getValue(),stringBuilder.toString());
        }
        if(mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()
                || mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()){
          Log.w(tag, stringBuilder.toString());
        }

      }else {
        Log.w(tag, stringBuilder.toString());
      }
    }
  }

  /**
   * Like e, this level is not gated by the config or the debug flag.
   */
  public static void wtf(String tag, String msg, boolean needLineNum) {

      StringBuilder stringBuilder = new StringBuilder();
      if (true == needLineNum) {
        stringBuilder.append(printLineNum());
      }

      stringBuilder.append(msg);
      stringBuilder.append("\n");
      if(null != mLogConfig){
        if(mLogConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()){
          logToFile(tag, LogLevel.QXWZ_SDK_LOG_LEVEL_FATAL.getValue(),stringBuilder.toString());
        }
        if(mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_CONSOLE.getValue()
                || mLogConfig.getLogType() == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()){
          Log.wtf(tag, stringBuilder.toString());
        }

      }else {
        Log.wtf(tag, stringBuilder.toString());
      }
  }

  /**
   * A fresh Throwable captures the current call stack, so the printed trace starts inside this
   * method.
   */
  public static void printCallStacks() {
    Log.w(TAG, Log.getStackTraceString(new Throwable()));
  }

  public static void printCallStacks(String tag) {
    Log.w(tag, Log.getStackTraceString(new Throwable()));
  }

  /**
   * Always written to the console at warning level with the default tag, whatever the config or
   * debug mode.
   */
  public static void printExcepitonCallstacks(Exception e) {
    Log.w(TAG, Log.getStackTraceString(e));
  }

  //// Setting
  public static void setDebugable(boolean bFlag){

    // ORing with the current value makes the switch one-way: once debug mode is on, passing false
    // leaves it on.
    isDebug = bFlag || isDebug;
  }

  //// Internal functions =================================================================
  private static boolean isDebug() {
    return isDebug;
  }

  /**
   * Walks the stack from the innermost frame and formats the first frame whose source file name
   * does not contain LogUtil, for example [Caller.java:42]. If every frame belongs to this class,
   * the result is an empty string.
   */
  private static String printLineNum() {
    StringBuilder stringBuilder = new StringBuilder();
    StackTraceElement[] aStackTraceElem = new Exception().getStackTrace();
    for (StackTraceElement stackElem : aStackTraceElem) {
      if (stackElem.getFileName().contains(LogUtil.class.getSimpleName())) {
        continue;
      }
      stringBuilder.append("[");
      stringBuilder.append(stackElem.getFileName());
      stringBuilder.append(":");
      stringBuilder.append(stackElem.getLineNumber());
      stringBuilder.append("]");

      return stringBuilder.toString();
    }
    return stringBuilder.toString();
  }

  /**
   * Native levels 2 through 6 map to error, warning, info, debug and verbose. Any other level is
   * dropped without output, and a null message is reported as an error instead.
   */
  public static void printfJniLog(int level, String message) {
    if(message != null){
      switch (level) {
        case 2:
          e(message);
          break;
        case 3:
          w(message);
          break;
        case 4:
          i(message);
          break;
        case 5:
          d(message);
          break;
        case 6:
          v(message);
          break;
      }
    }else {
      Log.e(TAG,"jni log is null, please check!");
    }


  }
  public static String getCurrentTime(){
    long nowLong = System.currentTimeMillis();
    Date date = new Date (nowLong);
    // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
    // logging can run on many threads; the precision is seconds, in the device's default locale.
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    return formatter.format(date);
  }

  public static String formatMessage(String tag,int level,String msg) {
    int pid = android.os.Process.myPid();
    int tid = android.os.Process.myTid();
    // One file line holds time, process id, thread id, tag, the numeric level in brackets and the
    // message. For pid 1234, tid 1240 and level 3, the middle reads 1234 1240 tag [3] msg.
    return getCurrentTime() + ' ' + pid + ' ' + tid + ' ' + tag + ' ' + "[" + level + "] " + msg;
  }

  public static void logToFile(String tag, int level,String str) {
    // The config is read into a local once, so a concurrent clearLogConfig cannot turn it null
    // between the checks and the writes.
    LogConfig logConfig = mLogConfig;
    if(null == logConfig
            || null == logConfig.getLogPath()){
      return;
    }

    // An index outside 0 to getFileNum()-1, as when getFileNum() is 0, skips the write with a
    // console error instead of writing to a file outside the ring.
    if(currentIndex < 0 || currentIndex >= logConfig.getFileNum()){
      Log.e(TAG, "Invalid log file index");
      return;
    }
    String log = formatMessage(tag,level,str);

    // Locking on the class object makes rotation and writing one step, so two threads cannot both
    // advance currentIndex or interleave lines in one file.
    synchronized (LogUtil.class){
      FileUtil.createDir(logConfig.getLogPath());
      String fullName = logConfig.getLogPath() + "/" + DIR_NAME + currentIndex + LOG_EXT;
      File currentFile = new File(fullName);

      try {
        // Rotation happens only once the current file is already larger than getFileSize(), so
        // each file can pass the limit by one message. With getFileNum() of 3 and index 2, the
        // index wraps to 0 and that oldest file is overwritten from the start.
        if (currentFile.exists() && (currentFile.length() > logConfig.getFileSize())) {
          // change current file index
          if((currentIndex + 1) == logConfig.getFileNum()){
            currentIndex = 0;
          }else {
            currentIndex ++;
          }

          String fNameNew = logConfig.getLogPath() + "/" + DIR_NAME + currentIndex + LOG_EXT;
          File currentFileNew = new File(fNameNew);

          // Open the currentFileNew in truncate mode as the current file is full
          Writer writerNew = new FileWriter(currentFileNew, false);
          try {
            writerNew.write(log + "\n");
          } finally {
            writerNew.close();
          }
        } else {
          // Open the currentFile in append mode
          Writer writer = new FileWriter(currentFile, true);
          try {
            writer.write(log + "\n");
          } finally {
            writer.close();
          }
        }
      } catch (IOException e) {
        // Write failures are only reported to the console and never thrown to the caller; if
        // rotation had begun, the index stays advanced.
        Log.e(TAG, "Error writing to log file: " + e.getMessage());
      }
    }
  }
}
