/*
 * Saves and restores one encrypted record of a device code in a hidden backup folder under the
 * public Downloads directory. backupInfo validates the code and moves any existing backup to an
 * .old file. It then formats type, device and deadline into one comma-separated line, encrypts it
 * through ZHDRegister and writes it with FileExportWrapper. recoverInfo reads the current file
 * back with FileReadWrapper and returns the decrypted text, or an empty string when anything is
 * missing or fails. Both methods build the folder and file paths from the same constants, so a
 * change to one name affects both directions.
 */
package com.meldara.code.dev;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;

class BackupHelper {
    private static final String TAG = "BackupHelper";
    /**
     * The backup file name is the decimal text of this int constant, and the rotated copy on the
     * next line appends .old to it, so changing this renames both files.
     */
    private static final String BACKUP_FILE_NAME  = String.valueOf(-593458254);
    private static final String OLD_BACKUP_FILE_NAME  = BACKUP_FILE_NAME + ".old";
    /**
     * The three fields are, in order, the type sign, the formatted device and the formatted
     * deadline. recoverInfo returns the decrypted line unchanged, so any caller that splits it
     * depends on this order.
     */
    private static final String BACKUP_CONTENT_FORMAT = "%s,%s,%s";
    private static final String BACKUP_DIR_NAME  = ".backup";

    public BackupHelper() {
    }

    /**
     * Returns true only when the content was written and closed; every rejected input or exception
     * gives false instead of throwing. A code with negative status, a null or UnKnow type, an
     * empty sign or an empty device is never written, and any existing backup is left untouched in
     * those cases.
     */
    public boolean backupInfo(ZHDCode code) {
        if (code == null) return false;
        if (code.status < 0) return false;
        if ((code.type == null) || (DeviceType.UnKnow == code.type)) return false;
        if (TextUtils.isEmpty(code.type.toString())) return false;
        if (TextUtils.isEmpty(code.device)) return false;
        File dir;
        try {
            // Building the Downloads path can throw on some setups; the catch turns that into a
            // false result before any file is touched.
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), BACKUP_DIR_NAME);
        } catch (Exception ec) {
            return false;
        }
        try {
            if (!dir.exists()) dir.mkdirs();
            try {
                // An empty .nomedia marker keeps media scanners from indexing the folder. Failure
                // to create it is ignored because the backup itself does not need it.
                File nomedia = new File(dir, ".nomedia");
                if (!nomedia.exists()) nomedia.createNewFile();
            } catch (Exception ne) { /* ignore */ }
            File oldFile = new File(dir, OLD_BACKUP_FILE_NAME);
            File backFile = new File(dir, BACKUP_FILE_NAME);
            // The previous backup is moved to the .old name before the new one is created, so at
            // most one earlier copy is kept. The stale .old file is deleted first because renameTo
            // onto an existing file can fail.
            if (backFile.exists()) {
                if (oldFile.exists()) oldFile.delete();
                backFile.renameTo(oldFile);
            }
            Date ddl = code.deadline;
            String dl;
            // A missing deadline is stored as the epoch (Date(0)), so the deadline field is never
            // empty.
            if (null == ddl) ddl = new Date(0L);
            dl = ZHDRegister.dateFormat(ddl);
            // Example: a QpadX8 code stores its type as "015", because DeviceType.toString returns
            // the sign rather than the enum name.
            String content = String.format(BACKUP_CONTENT_FORMAT, code.type.toString(), ZHDRegister.formatKey(code.device), ZHDRegister.formatKey(dl));
            FileExportWrapper exporter = new FileExportWrapper(backFile);
            exporter.write(ZHDRegister.encrypt(content));
            // close flushes the buffered writer; without it the text could stay in the 8 KB buffer
            // and the file would be left empty.
            exporter.close();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "Backup failed.", ex);
            return false;
        }
    }

    /**
     * Reads only the current file and never the .old copy. A missing directory or file, or any
     * failure while reading or decrypting, returns an empty string.
     */
    public String recoverInfo() {
        File dir = null;
        try {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), BACKUP_DIR_NAME);
        } catch (Exception ec) { /* ignore */ }
        if (null == dir) return "";
        if (!dir.exists()) return "";
        File file = new File(dir, BACKUP_FILE_NAME);
        if (!file.exists()) return "";
        FileReadWrapper reader;
        try {
            reader = new FileReadWrapper(file);
            String content = reader.read();
            reader.close();
            return ZHDRegister.decrypt(content);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Reads a whole UTF-8 file into one string. Lines are joined with no separator, so any line
     * breaks in the file do not appear in the result.
     */
    public static class FileReadWrapper {
        private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

        private BufferedReader reader;

        private FileReadWrapper() { }

        public FileReadWrapper(String filePath) {
            this(new File(filePath));
        }

        public FileReadWrapper(String filePath, boolean skipMark) {
            this(new File(filePath), skipMark);
        }

        public FileReadWrapper(File file) {
            this(file, false);
        }

        public FileReadWrapper(File file, boolean skipMark) {
            this.initReader(file, skipMark);
        }

        /**
         * When the file is null, missing or cannot be opened, reader stays null, and read later
         * returns an empty string instead of failing.
         */
        public void initReader(File file, boolean skipMark) {
            if (file == null) return;
            if (!file.exists()) return;
            try {
                this.reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8), DEFAULT_BUFFER_SIZE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        public String read() {
            if (reader == null) return "";
            String line;
            StringBuilder builder = new StringBuilder();
            try {
                while ((line = this.reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                // On an I/O error the reader is closed and whatever text was read so far is
                // returned.
                close();
            }
            return builder.toString();
        }

        public void close() {
            if (this.reader == null) return;
            try {
                this.reader.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Writes UTF-8 text through an 8 KB buffer, either replacing the file or appending to it
     * depending on the append flag.
     */
    public static class FileExportWrapper {
        private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;
        private BufferedWriter writer;

        private FileExportWrapper() { }

        public FileExportWrapper(String filePath) {
            this(new File(filePath));
        }

        public FileExportWrapper(String filePath, boolean append) {
            this(new File(filePath), append);
        }

        public FileExportWrapper(File file) {
            this(file, false);
        }

        public FileExportWrapper(File file, boolean append) {
            this.initWriter(file, append);
        }

        /**
         * Creates any missing parent directories and the file itself first. If opening still
         * fails, writer stays null, and write, writeAndFlush and close then do nothing.
         */
        public void initWriter(File file, boolean append) {

            if (file == null) return;
            if ((file.getParentFile() != null) && (!file.getParentFile().exists()))
                file.getParentFile().mkdirs();
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                this.writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8), DEFAULT_BUFFER_SIZE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Write errors are swallowed, so the caller cannot tell from this method whether the
         * content reached the file.
         */
        public void write(String content) {
            if (writer == null) return;
            try {
                writer.write(content);
            } catch (IOException e) {
            }
        }

        public void writeAndFlush(String content) {
            if (writer == null) return;
            try {
                writer.write(content);
                writer.flush();
            } catch (IOException e) {
            }
        }

        /**
         * Flushes before closing, and the finally block closes the writer even when the flush
         * throws.
         */
        public void close() {
            if (this.writer == null) return;
            try {
                writer.flush();
            } catch (IOException e) {
            } finally {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
