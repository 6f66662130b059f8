package unnamed;

import com.meldara.wifidirectlib.protocol.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files that a Wi-Fi Direct file list request asks for.
 */
public final class FileListUtils {

    private FileListUtils() {
    }

    /**
     * The files under path whose names end with one of the extensions (any file when none is
     * given), in sub-folders too when recursive; an unreadable or missing folder lists nothing.
     */
    public static List<FileInfo> listFiles(String path, String[] extensions, boolean recursive) {
        List<FileInfo> result = new ArrayList<>();
        if (path != null) {
            collect(new File(path), extensions, recursive, result);
        }
        return result;
    }

    private static void collect(File dir, String[] extensions, boolean recursive, List<FileInfo> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, extensions, true, result);
                }
            } else if (matches(file.getName(), extensions)) {
                FileInfo info = new FileInfo();
                info.fileName = file.getName();
                info.fileFullPath = file.getAbsolutePath();
                info.fileSize = file.length();
                result.add(info);
            }
        }
    }

    private static boolean matches(String name, String[] extensions) {
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (extension != null && lower.endsWith(extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
