/*
 * Singleton queue handler that reconnects a delayed BLE device and logs the result of the connect
 * call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meldara.communication.ble.model.BleDevice;

public final class BleReconnectTask extends DelayTaskQueue {
    public volatile static BleReconnectTask instance = null;

    @NonNull
    public static BleReconnectTask getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (BleReconnectTask.class) {
            if (null == instance) {
                instance = new BleReconnectTask();
            }
        }
        return instance;
    }

    @Override
    public void handle(DelayTask task) {
        // Only the first device is used; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        BleDevice device = task.getDevices()[0];
        // The connect call sits inside the log message, so removing this log line also removes the
        // reconnect.
        BleLogger.info("ConnectQueue", "正在重新连接设备:>>>>>>>" +
                        "result:" + BleConnectManager.getInstance().connect(device) +
                ">>>" + device.getAddress());

    }
}
