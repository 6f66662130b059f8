/*
 * Filesystem helpers for an Android app: many name-based methods resolve a relative name against a
 * folder named by L.MAIN_TAG under the external storage root, which getLocalDirectory creates on
 * demand and getLocalFile joins names onto. Reading and copying funnel into openFile(InputStream)
 * and saveFile(InputStream, OutputStream), and both close the streams they are given, so callers
 * hand over ownership. Other helpers format byte counts as short unit strings, report free
 * external storage through StatFs, delete folder trees through the mutual recursion of
 * deleteAllFile and deleteFolder, and launch intents to view a file or start a media scan. Many
 * failures surface as false, null or a printed stack trace rather than an exception.
 */
package com.torbetra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The util of file operation.
 *
 */
public class FileHelper {


    /**
     * Folder name under the external storage root that getLocalDirectory, isDirExists and
     * isFileExists build paths from.
     */
    private static final String LOCAL_DUCUMENT_NAME = L.MAIN_TAG;
    private static final int MIN_STORAGE_AVAILABLE_SIZE = 5;
    public static final String FILE_NAME_INVALIDCHAR = "\\/:*?'\"|.<>";// 文件名禁止字符
    // 地图文件名支持的字符
    public static final String MAP_FILENAME_SUPPPORTED_CHAR = "\\u4e00-\\u9fa5\\w\\(\\)";

    /**
     * The size thresholds are successive powers of 1024, from BT_SIZE at 1024 to GB_SIZE at
     * 1024^4; getFileSize and getSDCardAvailableSize pick a unit tag by which pair of thresholds a
     * length falls between.
     */
    public static final long KB_SIZE = 1024L * 1024L;
    public static final long MB_SIZE = 1024L * 1024L * 1024L;
    public static final long GB_SIZE = 1024L * 1024L * 1024L * 1024L;
    public static final long BT_SIZE = 1024L;
    public static final String GB_TAG = "G";
    public static final String MB_TAG = "M";
    public static final String KB_TAG = "K";
    public static final String BT_TAG = "B";

    /**
     * Null is accepted, and an IOException from close is printed instead of thrown, so this can
     * run in finally blocks.
     */
    public static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once saveFile has copied everything and closed both streams; any exception,
     * including a missing source, is caught and yields false.
     */
    public static boolean copyFile(String src, String dest) {
        InputStream iStream = null;
        try {
            File fromFile = new File(src);
            File toFile = new File(dest);
            iStream = new FileInputStream(fromFile);
            OutputStream oStream = new FileOutputStream(toFile);
            saveFile(iStream, oStream);
            return true;
        } catch (Exception ex) {
            close(iStream);
        }
        return false;
    }

    /**
     * 创建目录
     *
     * @param dirName 目录名
     * @return true：创建成功 false：创建失败
     */
    public static boolean createDirectory(String dirName) {

        File file = getLocalDirectory();

        // Nothing is created when external storage is unavailable; an existing directory counts as
        // success, otherwise the result of mkdirs, which also makes missing parents, is returned.
        if (U.notNull(file) && U.notNull(dirName)) {
            String dir = U.joint(file.getPath(), File.separator, dirName);
            File newDir = new File(dir);

            return newDir.isDirectory() ? true : newDir.mkdirs();

        }

        return false;

    }

    public static File createFile(String filePath, String fileName) {
        // Missing parent folders are made first; an existing file is returned as is, and a failed
        // createNewFile is only printed, so the returned File may not exist on disk.
        if(TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        File path = new File(filePath);
        if(!path.exists()) {
            path.mkdirs();
        }
        File desFile = new File(path, fileName);
        if(!desFile.exists()) {
            try {
                desFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return desFile;
    }

    public static void deleteFile(String dirPath, String fileName) {
        deleteFile(new File(dirPath, fileName));
    }

    //删除指定文件夹下所有文件
    //param path 文件夹完整绝对路径
    public static boolean deleteAllFile(String path) {
        File file = new File(path);
        // Empties the folder but keeps it: plain files are deleted and subfolders go through
        // deleteFolder, which recurses back here before removing each now-empty subfolder; false
        // means path is missing or not a directory.
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        File[] tempList = file.listFiles();
        for (int i = 0; i < tempList.length; i++) {
            File temp = tempList[i];
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                deleteFolder(temp.getAbsolutePath());
            }
        }
        return true;
    }

    //删除文件夹
    //param folderPath 文件夹完整绝对路径

    public static boolean deleteFolder(String folderPath) {
        String filePath = folderPath;
        // A trailing separator is stripped first, so dir/ and dir name the same folder.
        if (filePath.endsWith(File.separator)) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        if(!deleteAllFile(filePath)){
            return false;
        }
        File myFilePath = new File(filePath);
        // true is returned once the contents were cleared, whatever this final delete reports.
        myFilePath.delete(); //删除空文件夹
        return true;
    }

    public static long getFileLength(File f) {
        // Null yields -1; a directory's size is the recursive sum of everything beneath it, listed
        // through listFiles.
        if (f == null) {
            return -1;
        }
        if (!f.isDirectory()) { //文件
            return f.length();
        } else { //文件夹取出下面所有的文件
            long size = 0;
            List<File> fl = listFiles(f);
            for (File lf : fl) {
                size += getFileLength(lf);
            }
            return size;
        }
    }

    public static String getFileNameWithoutExternalStoragePath(String path) {
        File fss = null;
        if (U.isSDCardAvaiable()) {
            fss = Environment.getExternalStorageDirectory();
            // The leading external storage root is swapped for "...", so root/Download/a.txt shows
            // as .../Download/a.txt; other paths come back unchanged.
            if (path.startsWith(fss.getAbsolutePath())) {
                return path.replaceFirst(fss.getAbsolutePath(), "...");
            }
        }
        return path;
    }

    public static String getFileSize(long length) {
        // 1536 lies between BT_SIZE and KB_SIZE and becomes 1.5K, while 3*1024^3 lies between
        // MB_SIZE and GB_SIZE and is divided by MB_SIZE with half-up rounding to 3.0G; negative
        // lengths and lengths from GB_SIZE up give an empty string.
        if ((length >= 0) && (length < BT_SIZE)) {
            return length + BT_TAG;
        } else if ((length >= BT_SIZE) && (length < KB_SIZE)) {
            return String.format("%.1f", (double) length / (double) 1024)
                    + KB_TAG;
        } else if ((length >= KB_SIZE) && (length < MB_SIZE)) {
            return String.format("%.1f", (double) length / (double) KB_SIZE)
                    + MB_TAG;
        } else if ((length >= MB_SIZE) && (length < GB_SIZE)) {
            BigDecimal temp = null;
            temp = new BigDecimal(Double.valueOf(length + "").toString());
            BigDecimal i = new BigDecimal(Double.valueOf(MB_SIZE + "")
                    .toString());
            return temp.divide(i, 1, BigDecimal.ROUND_HALF_UP) + GB_TAG;
        } else {
            return "";
        }
    }

    public static String getFileSize(File f) {
        // A null File gives -1 from getFileLength and so an empty string.
        return getFileSize(getFileLength(f));
    }

    public static String getFileUri(File file) {
        return U.joint("file://", file.getAbsolutePath());
    }

    /**
     * 获取本软件存储根目录
     *
     * @return 本软件存储目录，null：获取失败
     */
    public static File getLocalDirectory() {

        if (U.isSDCardAvaiable()) {
            File file = new File(
                    Environment.getExternalStorageDirectory(),
                    LOCAL_DUCUMENT_NAME);
            // Returns the folder when it exists or mkdirs creates it, else null; null also when
            // external storage is unavailable.
            return file.exists() ? file : file.mkdirs() ? file : null;
        }
        return null;
    }

    /**
     * 获取软件存储目录下指定名称的文件
     *
     * @param fileName 文件名
     * @return 指定名称的文件，null：获取失败
     */
    public static File getLocalFile(String fileName) {

        File file = getLocalDirectory();

        if (U.notNull(file)) {

            // Only builds a File object and creates nothing on disk; when U.notNull(fileName)
            // fails the folder itself is returned.
            if (U.notNull(fileName)) {
                String localFileName = U.joint(file.getPath(),
                        File.separator, fileName);
                return new File(localFileName);
            } else {
                return file;
            }

        } else {
            return null;
        }

    }

    /**
     * 获取指定的文件所对应的 MIME 类型
     *
     */
    public static String getMIMEType(File file) {

        String type = "*";
        String fName = file.getName();

        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        /* 按扩展名的类型价格 MIME 的类型 */
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        }

        type += "/*";

        return type;

    }

    public static String getSDCardAvailableSize() {
        File path = null;
        StatFs sf = null;
        long length;
        if (U.isSDCardAvaiable()) {
            path = Environment.getExternalStorageDirectory();
            sf = new StatFs(path.getPath());
        }

        long blockSize = 0;
        long blocks = 0;
        // Free space is block size times available blocks, or 0 when storage is unavailable.
        if (null != sf) {
            blockSize = sf.getBlockSize();
            blocks = sf.getAvailableBlocks();
            length = blockSize * blocks;
        } else {
            length = 0;
        }

        // Below MB_SIZE the units follow getFileSize's thresholds with two decimals; from MB_SIZE
        // up, blockSize and blocks are each divided by 1024 before multiplying, so 2*1024^3 free
        // bytes print as 2.00G.
        if ((length >= 0) && (length < BT_SIZE)) {
            return Integer.toString((int) length) + BT_TAG;
        } else if ((length >= BT_SIZE) && (length < KB_SIZE)) {
            return String.format("%.2f", (double) length / (double) 1024)
                    + KB_TAG;
        } else if ((length >= KB_SIZE) && (length < MB_SIZE)) {
            return String.format("%.2f", (double) length / (double) KB_SIZE)
                    + MB_TAG;
        } else
            return String.format("%.2f", ((double) blockSize / 1024)
                    * ((double) blocks / 1024) / 1024)
                    + GB_TAG;
    }

    /**
     * 获取SDCard剩余空间大小
     *
     * @return 剩余空间大小，单位byte
     */
    public static long getSDCardAvailableStorageSize() {
        File path = null;
        StatFs sf = null;

        if (U.isSDCardAvaiable()) {
            path = Environment.getExternalStorageDirectory();
            sf = new StatFs(path.getPath());
        }

        long blockSize = 0;
        long blocks = 0;

        if (null != sf) {
            blockSize = sf.getBlockSize();
            blocks = sf.getAvailableBlocks();
            return blockSize * blocks;
        } else {
            return 0;
        }

    }

    /**
     * 获取SDCARD的根目录
     *
     * @return SDCARD的根目录
     */
    public static File getSDCardDirectory() {
        if (U.isSDCardAvaiable()) {
            return Environment.getExternalStorageDirectory();
        } else {
            return null;
        }

    }

    public static String getSuffix(String path) {
        try {
            // The suffix keeps its dot, so a/b.txt gives .txt; with no dot lastIndexOf is -1,
            // substring throws and the catch returns an empty string, as happens too when the
            // suffix would be the whole path, such as .txt.
            int start = path.lastIndexOf(".");
            String tmp = path.substring(start).trim();
            if (tmp.length() > -1 && tmp.length() < path.length()) {
                return tmp;
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getSystemRoot() {
        return "/";
    }

    public static boolean isDirExists(String fileName, boolean isFullPath) {

        String fPath = fileName;

        // A relative name is joined with '/' to the local folder under external storage; unlike
        // getLocalFile this never creates that folder, and false comes back when storage is
        // unavailable.
        if (!isFullPath) {
            if (!U.isSDCardAvaiable())
                return false;

            fPath = new File(Environment.getExternalStorageDirectory(), LOCAL_DUCUMENT_NAME).getPath()
                    + "/" + fPath;

        }

        File file = new File(fPath);
        return file.exists() && file.isDirectory();

    }

    public static boolean isFileExists(String fileName, boolean isFullPath) {

        String fPath = fileName;

        // Same path rule as isDirExists, but only a non-directory counts.
        if (!isFullPath) {
            if (!U.isSDCardAvaiable())
                return false;

            fPath = new File(Environment.getExternalStorageDirectory(), LOCAL_DUCUMENT_NAME).getPath()
                    + "/" + fPath;

        }

        File file = new File(fPath);
        return file.exists() && !file.isDirectory();

    }

    public static boolean isSDCardStorageEnough() {
        // The threshold is 5*1024 = 5120 bytes of free space; unavailable storage reports 0 and so
        // gives false.
        return getSDCardAvailableStorageSize() > 5 * 1024 ? true : false;
    }

    /**
     * 工具函数 过滤指定文件夹下的所有文件
     *
     * @param file 文件夹
     * @return 文件列表
     */
    public static List<File> listFiles(File file) {

        if (U.notNull(file) && file.exists() && file.isDirectory()) {

            // Directories sort before files and each group by case-sensitive name; the list from
            // Arrays.asList is fixed-size, so callers cannot add or remove entries.
            List<File> list = Arrays.asList(file.listFiles());
            Collections.sort(list, new FileComparator());
            return list;

        }

        // 指定失败，返回null
        return null;
    }

    public static void mkdir(File dir) {
        // When the parent is missing, mkdirs builds every missing ancestor before dir itself is
        // made.
        if (!dir.getParentFile().exists()) {
            mkdirs(dir);
        }
        dir.mkdir();
    }

    public static void mkdirs(File dir) {
        // Recurses up to the first existing ancestor and creates each parent on the way back down,
        // top first; dir itself is left for the caller.
        File pFile = dir.getParentFile();
        if (!pFile.exists()) {
            mkdirs(pFile);
            pFile.mkdir();
        }
    }

    public static byte[] openFile(Context context, String fileName)
            throws IOException {
        // Reads a file from the app's private storage through Context.openFileInput.
        return openFile(context.openFileInput(fileName));
    }


    public static void openFileSystem(Context context, File f) {

        Intent intent = new Intent();

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity;
        // the viewer is chosen by the wildcard type from getMIMEType.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(android.content.Intent.ACTION_VIEW);

        String type = getMIMEType(f);

        intent.setDataAndType(/* uri */Uri.fromFile(f), type);

        context.startActivity(intent);

    }

    public static boolean removeFile(String fileName) {
        // The name is relative to the local folder; false when that folder is unavailable or the
        // delete fails.
        File localFile = FileHelper.getLocalFile(fileName);
        if(localFile != null) {
            return localFile.delete();
        }
        return false;
    }

    /**
     * 删除指定目录下的文件
     *
     * @param filter 过滤条件
     */
    public static void removeFiles(String path, FileFilter filter) {
        File dir = FileHelper.getLocalFile(path);
        if(dir != null) {
            // Only entries accepted by filter in that folder are deleted, without descending into
            // subfolders; a missing or non-directory path lists null and is skipped.
            File[] files = dir.listFiles(filter);
            if(files != null && files.length != 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    public static void saveFile(Context context, String fileName,
                                InputStream iStream) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name in the app's private storage;
        // saveFile closes both streams.
        saveFile(iStream, context.openFileOutput(fileName, Context.MODE_PRIVATE));
    }

    public static void scanDir(String dirPath, Context context) {
        if (!U.isNull(dirPath)) {

            File file = new File(dirPath);

            Uri uri = Uri.fromFile(file);
            // 启动媒体扫描
            Intent msIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            // Asks the media scanner to index the given path; nothing is sent when
            // U.isNull(dirPath) holds.
            context.sendBroadcast(msIntent);

        }
    }

    public static String sizeToString(int fileS) {

        // Thresholds are 1048576 and 1024 bytes: 2048 goes to U.toLocalizedString as 2.0 with K
        // appended, and 500 as 500.0 with B.
        if (fileS >= 1024 * 1024) {
            return U.toLocalizedString(2, (double) fileS / (1024 * 1024))
                    + "M";
        } else if (fileS >= 1024) {
            return U.toLocalizedString(2, (double) fileS / 1024) + "K";
        } else {
            return U.toLocalizedString(2, (double) fileS) + "B";
        }
    }

    public static void writeFile(String path, String content, String encoding,
                                 boolean append, boolean fullPath) {
        File file = null;
        if (fullPath) {
            file = new File(path);
        } else {
            file = FileHelper.getLocalFile(path);
        }
        // A missing local folder or a directory path ends the call silently; otherwise the file is
        // truncated or, with append, extended.
        if (file == null || file.isDirectory()) {
            return;
        }
        String s = content;
        FileOutputStream fos = null;
        BufferedWriter out = null;
        try {
            // content is encoded with the given charset name; failures, including an unknown
            // encoding, are printed, and the finally block closes whatever was opened.
            fos = new FileOutputStream(file, append);
            out = new BufferedWriter(new OutputStreamWriter(
                    fos, encoding));
            out.write(s);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
            close(fos);
        }
    }

    /**
     * 创建文件
     *
     * @param path 文件全路径：路径/文件[.扩展名]
     * @return 参考：{@link File#createNewFile()}
     */
    public static boolean createFile(String path) {
        File file = FileHelper.getLocalFile(path);
        // false when the local folder is unavailable, path names a directory, the file already
        // exists, or creation throws.
        if(file != null && !file.isDirectory()) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }


    /**
     * 批量删除文件
     */
    public static void deleteFile(File... files) {
        for (File file : files) {
            deleteFile(file);
        }


    }

    public static boolean deleteFile(File file) {
        boolean ret = false;
        // Null and missing files give false without touching the disk.
        if (file != null && file.exists()) {
            ret = file.delete();
        }
        return ret;
    }

    public static boolean deleteFile(String fullFileName) {
        File file = new File(fullFileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static byte[] openFile(InputStream iStream) throws IOException {
        // The buffer is sized by iStream.available() and filled by one read call, then the stream
        // is closed.
        byte[] bytes = new byte[iStream.available()];
        iStream.read(bytes);
        iStream.close();
        return bytes;
    }

    public static void saveFile(InputStream iStream, OutputStream oStream)
            throws IOException {
        byte[] buff = new byte[1024];

        int rc = 0;
        try {
            // Copies in 1024-byte chunks until read returns 0 or -1; both streams are closed here
            // and again in finally, so the caller must not reuse them.
            while ((rc = iStream.read(buff, 0, buff.length)) > 0) {
                oStream.write(buff, 0, rc);
            }

            iStream.close();
            oStream.close();
        } finally {
            close(iStream);
            close(oStream);
        }
    }

    public static byte[] openFile(String fileName) throws IOException {
        // The name is relative to the local folder from getLocalFile.
        File file = getLocalFile(fileName);
        return openFile(new FileInputStream(file));
    }

    public static void saveFile(String fileName, InputStream iStream)
            throws IOException {

        File file = getLocalFile(fileName);
        // Overwrites the file of that name in the local folder with the stream's contents.
        saveFile(iStream, new FileOutputStream(file));

    }

    public static void writeFile(String path, String content, boolean append, boolean fullPath) {
        File file = null;
        if (fullPath) {
            file = new File(path);
        } else {
            file = FileHelper.getLocalFile(path);
        }
        if (file == null || file.isDirectory()) {
            return;
        }
        String s = content;
        try {
            // FileWriter encodes with the platform default charset, unlike the writeFile overload
            // that takes an encoding.
            BufferedWriter out = new BufferedWriter(new FileWriter(file, append));
            out.write(s);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeFile(String path, byte[] content,
                                 boolean append, boolean fullPath) {
        File file = null;
        if (fullPath) {
            file = new File(path);
        } else {
            file = FileHelper.getLocalFile(path);
        }
        if (file == null || file.isDirectory()) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Raw bytes are written as given, appended or replacing the file's contents.
            out = new FileOutputStream(file, append);
            out.write(content);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    static class FileComparator implements Comparator<File> {

        public int compare(File f1, File f2) {

            // Directories come first and ties are broken by name; for a folder b and a file a, the
            // folder sorts ahead.
            if (f1.isDirectory()) {

                if (f2.isDirectory()) {

                    return f1.getName().compareTo(f2.getName());

                } else {

                    return -1;

                }

            } else if (f2.isDirectory()) {

                return 1;

            }

            return f1.getName().compareTo(f2.getName());

        }

    }

}
