package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File checks and text writes of the antenna lists.
 */
public final class StorageFileUtils {
    private StorageFileUtils() {
    }

    /** The shared storage root, or null when no storage is mounted. */
    public static File getStorageDirectory() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : null;
    }

    public static boolean directoryExists(String path, boolean absolute) {
        File file = absolute ? new File(path) : new File(getStorageDirectory(), path);
        return file.isDirectory();
    }

    public static boolean fileExists(String path, boolean absolute) {
        File file = absolute ? new File(path) : new File(getStorageDirectory(), path);
        return file.exists();
    }

    /**
     * Writes the text in the given charset, appending or replacing; with makeParents the missing folders are made.
     * A failure is logged and returns false.
     */
    public static boolean writeText(String path, String text, String charset, boolean append, boolean makeParents) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (makeParents && parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            FileLogger.logError(e);
            return false;
        }
    }
}
