/*
 * Appends log entries to text files under Log/Err or Log/Op on external storage. Each entry is a
 * header with tag and time, an app-info line, and the message. The newest file in the directory
 * keeps receiving entries until it passes MAX_SIZE, and then a new file named after the current
 * minute starts. The Context set through setContext only decides which app-info line is written.
 */
package com.torbetra.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

public class Logger {

    public static final String DIR_TAG = "Log";

    /**
     * Collections.max with this comparator chooses which existing file receives the next entry.
     */
    private static final FileModifiedComparator mComparator = new FileModifiedComparator();

    private static final String ERR_TAG = "Err";

    private static Context mContext;

    /**
     * 5,242,880 bytes. It is checked before writing and only when strictly exceeded, so a file can
     * grow past it by one entry.
     */
    private static final int MAX_SIZE = 5 * 1024 * 1024;

    private static final String OP_TAG = "Op";

    public static void append(final String s, final boolean isErr) {
        L.i("Logger append " + s);
        if (U.isSDCardAvaiable()) {
            try {
                final File dir = FileHelper.getLocalFile(DIR_TAG + File.separator + (isErr ? ERR_TAG : OP_TAG));
                if (dir == null) {
                    return;
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // If the path exists as a plain file, nothing is written.
                if (dir.isDirectory()) {

                    // 如果文件夹下已存在文件，即在已有文件里追加记录；
                    // 如果文件夹下无文件，创建新文件
                    final File[] files = dir.listFiles();
                    File file;
                    if (files.length > 0) {
                        file = Collections.max(Arrays.asList(files), mComparator);
                    } else {
                        file = new File(dir, (isErr ? ERR_TAG : OP_TAG) + "-"
                                + new SimpleDateFormat("yy-MM-dd HH-mm").format(new Date()) + ".txt");
                    }

                    // Mode "rw" creates the file if absent; seeking to its length afterwards makes
                    // each write an append.
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                    long index = raf.length();
                    if (index > MAX_SIZE) {
                        file = new File(dir, (isErr ? ERR_TAG : OP_TAG) + "-"
                                + new SimpleDateFormat("yy-MM-dd HH-mm").format(new Date()) + ".txt");
                        raf.close();
                        raf = new RandomAccessFile(file, "rw");
                        index = raf.length();
                    }

                    raf.seek(index);

                    // writeBytes keeps only the low byte of each char. The message below goes
                    // through getBytes() instead, so non-ASCII text survives in the platform
                    // charset.
                    raf.writeBytes(L.getTag() + "  " + U.getCurrentTime() + "\r\n");

                    String appInfo;
                    if (mContext != null) {
                        L.i("Logger Context " + mContext);
                        L.i("Logger append appInfo " + "UAVSDK version V1.2.0.45");
                        appInfo = "App info: " + "UAVSDK version V1.2.0.45" + "\r\n";
                    } else {
                        L.i("Logger Context is null");
                        appInfo = "App info: Logger Context is null" + "\r\n";
                    }
                    raf.writeBytes(appInfo);

                    raf.write((s + "\r\n").getBytes());

                    } finally {
                        // Closes whichever file is current, including the one opened on rollover.
                        raf.close();
                    }
                }
            } catch (IOException e) {
                L.i("Logger IOException " + e.toString());
                e.printStackTrace();
            }
        }
    }

    public static Context getContext()
    {
        return mContext;
    }

    /**
     * Returns the stack trace followed by CRLF; isErr is not used here.
     */
    public static String  getString(Throwable throwable, final boolean isErr) {
        StringBuffer buffer = new StringBuffer("");
        try {

            buffer.append(Log.getStackTraceString(throwable));
            buffer.append("\r\n");
        }catch (Exception ex){
            L.i("Logger=getString=exception" +buffer);
        }
        return  buffer.toString();

    }

    public static void setContext(final Context context) {
        Logger.mContext = context;
    }

    public static void append(Throwable throwable) {
        append(throwable,false);
    }

    public static void append(Throwable throwable, final boolean isErr) {
        String str = getString(throwable,isErr);
        // The text is written with isErr true, so both Throwable overloads log to the Err
        // directory whatever flag was passed.
        append(str,true);
    }
}
