package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * File checks and listings of the screens (the user manual PDF cache).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The files directly in dir that the filter accepts; an empty list when dir is no directory.
     */
    public static List<File> listFiles(File dir, FileFilter filter) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles(filter);
        if (files != null) {
            for (File file : files) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * True for an existing, readable, non-empty file.
     */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
