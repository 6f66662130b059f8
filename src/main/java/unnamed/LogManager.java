/*
 * Sends each log line to every added LogcatAdapter, in order of addition; the copy-on-write list
 * allows adding adapters during logging, and an adapter added twice logs twice.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log: each line goes to every adapter added.
 */
public final class LogManager {
    private static final List<LogcatAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private LogManager() {
    }

    public static void addLogAdapter(LogcatAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void log(int priority, String message) {
        for (LogcatAdapter adapter : ADAPTERS) {
            adapter.log(priority, message);
        }
    }
}
