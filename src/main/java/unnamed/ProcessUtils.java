package unnamed;

import android.app.Application;

/**
 * The name of the running process.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
