package unnamed;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * File sizes as text, and the text-file reads and writes of the logs, the boot record and the command list.
 */
public final class FileSizeFormat {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormat() {
    }

    /** A byte count as text in the largest unit that keeps it at 1 or more, such as "1.50 MB". */
    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }

    public static List<String> readLines(File file) throws IOException {
        return FileUtils.readLines(file, StandardCharsets.UTF_8);
    }

    /** Appends the text to the file, creating it and its folders when missing. */
    public static void writeFile(File file, String text) throws IOException {
        writeText(file, text, true, false);
    }

    /** Appends the text as one line. */
    public static void writeText(File file, String text) throws IOException {
        writeText(file, text, true, true);
    }

    public static void writeText(File file, String text, boolean append, boolean newLine) throws IOException {
        FileUtils.writeStringToFile(file, newLine ? text + "\n" : text, StandardCharsets.UTF_8, append);
    }
}
