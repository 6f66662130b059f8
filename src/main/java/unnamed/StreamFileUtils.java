package unnamed;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes a stream to a file.
 */
public final class StreamFileUtils {
    private StreamFileUtils() {
    }

    /** Copies the stream into the file (folders made as needed) and closes it; false when the write fails. */
    public static boolean writeStream(String path, InputStream in) {
        try (InputStream source = in) {
            FileUtils.copyInputStreamToFile(source, new File(path));
            return true;
        } catch (IOException e) {
            FileLogger.logError(e);
            return false;
        }
    }
}
