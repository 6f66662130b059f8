/*
 * Static notify helpers, each taking an IMqttStateListener plus, for some, message, reason or
 * error text. Every body is empty, so a call returns at once and does not touch the listener.
 */
package unnamed;

import com.meldara.mqtt.listener.IMqttStateListener;

public final class MqttStateListenerKt {
    /**
     * This is the only helper that takes both a boolean flag and a string. The others carry at
     * most one string.
     */
    public static void notifyConnectStateChanged(IMqttStateListener listener, boolean connected, String message) {}

    public static void notifyConnecting(IMqttStateListener listener, String message) {}

    public static void notifyConnected(IMqttStateListener listener) {}

    public static void notifyDisconnecting(IMqttStateListener listener, String reason) {}

    public static void notifyDisconnected(IMqttStateListener listener) {}

    public static void notifyReconnecting(IMqttStateListener listener, String reason) {}

    public static void notifyReconnected(IMqttStateListener listener) {}

    public static void notifyError(IMqttStateListener listener, String error) {}

    public static void notifyTimeout(IMqttStateListener listener) {}

    public static void notifyMessageReceived(IMqttStateListener listener, String message) {}

    public static void notifyClosed(IMqttStateListener listener) {}
}
