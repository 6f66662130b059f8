/*
 * Receives a log message with a numeric priority and an optional tag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {
    void log(int prio, @Nullable String tag, @NonNull String msg);
}
