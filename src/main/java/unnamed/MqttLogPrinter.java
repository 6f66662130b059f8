package unnamed;

import android.util.Log;

/**
 * Writes the MQTT library's log lines to the Android log at the priority given (Log.DEBUG ...).
 */
public final class MqttLogPrinter {

    private MqttLogPrinter() {
    }

    public static void printLog(Object source, String tag, String message, int priority) {
        Log.println(priority, tag, message == null ? "null" : message);
    }
}
