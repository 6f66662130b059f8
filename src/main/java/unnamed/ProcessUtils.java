package unnamed;

import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The name of the running process.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** Null when it can't be read. Before API 28 it is read from the process's command line. */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (BufferedReader cmdline = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = cmdline.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
