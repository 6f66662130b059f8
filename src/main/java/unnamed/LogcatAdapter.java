package unnamed;

import android.util.Log;

/**
 * Writes the app's log lines to logcat in the given format.
 */
public class LogcatAdapter {
    private final LogFormatStrategy strategy;

    public LogcatAdapter(LogFormatStrategy strategy) {
        this.strategy = strategy;
    }

    public void log(int priority, String message) {
        Log.println(priority, strategy.tag, strategy.format(message));
    }
}
