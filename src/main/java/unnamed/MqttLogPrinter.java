package unnamed;

import android.util.Log;

/**
 * Writes an MQTT log line of the given logger to logcat at the given priority.
 */
public final class MqttLogPrinter {
    private MqttLogPrinter() {
    }

    public static void printLog(Object logger, String tag, String message, int priority) {
        Log.println(priority, tag, message == null ? "null" : message);
    }
}
