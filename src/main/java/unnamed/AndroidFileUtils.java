package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File helpers of the upload, download and Wi-Fi Direct screens.
 */
public final class AndroidFileUtils {
    private AndroidFileUtils() {
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    public static boolean delete(Context context, File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(context, child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(Context context, String path) {
        return path != null && delete(context, new File(path));
    }

    /** A byte count in the phone's own units and locale, such as "1.5 MB". */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** A content: Uri of the file through the app's FileProvider (authority package + ".provider"). */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }

    /** Lets the media store see a new file, so galleries and file pickers list it. */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
