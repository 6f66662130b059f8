package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Where downloads can go: the removable SD card or the internal shared storage, and their free space.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getInnerStoragePath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The root of a mounted removable card; without one, the internal shared storage when fallback is set,
     * else an empty text.
     */
    public static String getSdCardPath(Context context, boolean fallback) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getAbsolutePath();
                int android = path.indexOf("/Android/");
                return android > 0 ? path.substring(0, android) : path;
            }
        }
        return fallback ? getInnerStoragePath(context) : "";
    }

    /** Free bytes at the path, 0 when it can't be read. */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
