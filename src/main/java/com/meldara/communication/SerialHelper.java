/*
 * Decides whether the serial port is free for this app by combining two signals: status broadcasts
 * that other apps send about their own serial use, and MODIFY events on the serial device file.
 * After init supplies a context, startMonitoring registers the receiver and starts a thread that,
 * every 3 s, tries to attach the file observer and broadcasts this app's own status.
 * stopMonitoring takes the same lock, stops the observer, broadcasts false, then unregisters.
 * canSetDifference reads the collected broadcast states and the file-event flags.
 */
package com.meldara.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.DeviceType;
import com.meldara.communication.object.SerialPortConfig;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 包内工具类
 * 用于判断是否有其他app打开了串口
 * 方法：
 * 1.监听串口file文件，如果在3s之内有3次以上的修改，则认为串口打开
 * 2.监听广播，如果在30s没有收到其他app的串口打开状态广播，则认为串口被关闭
 * */
public class SerialHelper {

    private Context context;
    /**
     * Keyed by sender package name; written by the receiver and pruned of stale entries by
     * canSetDifference.
     */
    private Map<String, SerialState> statusMap;
    private volatile boolean registered = false;
    private SerialBroadcast broadcastReceiver;
    private SerialFile serialFile;
    /**
     * serialOpen, lastEventTime and eventCount are written from the FileObserver callback and read
     * by canSetDifference.
     */
    private volatile boolean serialOpen = false;
    private long lastEventTime;
    private final AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but init must still
     * run before monitoring.
     */
    private static SerialHelper instance = new SerialHelper();

    private SerialHelper() {
        broadcastReceiver = new SerialBroadcast();
        statusMap = new ConcurrentHashMap<>();
    }

    public static SerialHelper getInstance() {
        return instance;
    }

    public static class SerialState {
        private boolean enabled;
        private long updateTime;

        SerialState(boolean enabled, long updateTime) {
            this.enabled = enabled;
            this.updateTime = updateTime;
        }
    }

    class SerialBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            // Accepts only the action that sendStatusBroadcast sends, so this app's own broadcasts
            // also arrive here and are stored under its own package name.
            if (!"action_zhd_mtxy_comm_serial".equals(intent.getAction())) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }
            String self = context.getPackageName();
            String other = bundle.getString("packageName");
            boolean open = bundle.getBoolean("serialOpenStatus");
            // A missing time reads as 0, so the entry is later treated as older than 30 s and
            // removed.
            long updateTime = bundle.getLong("serialUpdateTime");
            Logger.debug("serial helper>>>", self + " 收到 " + other + "的广播：status=" + open);
            // ConcurrentHashMap does not accept null keys
            if (other == null) {
                return;
            }
            // A newer broadcast from the same package replaces the earlier state.
            statusMap.put(other, new SerialState(open, updateTime));
        }
    }

    class SerialFile extends FileObserver {
        private String filePath;

        SerialFile(String path) {
            super(path, FileObserver.MODIFY);
            filePath = path;
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            switch (event) {
                case FileObserver.MODIFY:
                    // The 3 s gap is measured from the previous event, not from the start of a
                    // burst. Trace: an isolated event resets the count to 0; four more events,
                    // each within 3 s of the last, see i = 0, 1, 2, 3, so the fourth sets
                    // serialOpen and restarts the count at 0.
                    if (System.currentTimeMillis() - lastEventTime < 3000) {
                        int i = eventCount.getAndIncrement();
                        serialOpen = i>=3;
                        if(serialOpen){
                            eventCount.set(0);
                        }
                    } else {
                        eventCount.set(0);
                        serialOpen = false;
                    }
                    lastEventTime = System.currentTimeMillis();
                    Logger.log("serial_file_event:" + event + "    path:=" + filePath+" isOpen:="+serialOpen);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when no fresh, enabled state from another package is found and the file shows
     * no recent burst. Without a context it logs and returns true.
     */
    public boolean canSetDifference() {
        if (context == null) {
            Logger.error("serial helper>>>", "上下文对象为空，无法判断是否可以设置差分");
            Logger.log("上下文对象为空，无法判断是否可以设置差分");
            return true;
        }
        String self = context.getPackageName();
        long newTime = System.currentTimeMillis();
        for (Map.Entry<String, SerialState> entry : statusMap.entrySet()) {
            SerialState state = entry.getValue();
            String otherName = entry.getKey();
            if (!state.enabled) {
                continue;
            }
            // An enabled entry for this app's own package ends the scan with true, before any
            // other entries are checked.
            if (self.equals(otherName)) {
                return true;
            }
            // Stale entries are deleted during iteration, which ConcurrentHashMap permits without
            // throwing.
            if (!isTimeValid(newTime, state.updateTime)) {
                Logger.debug("serial helper>>>",
                        otherName + " time is invalid ; oldTime : " + state.updateTime + "  newTime : " + newTime);
                statusMap.remove(otherName);
                continue;
            }
            if (isRunning(otherName)) {
                return false;
            }
            Logger.debug("serial helper>>>", otherName + " is killed");
            statusMap.remove(otherName);
        }
        // Even with no blocking broadcast, a file burst whose last event is under 3 s old still
        // returns false.
        if(serialOpen){
            long diff = System.currentTimeMillis()-lastEventTime;
            if(diff<3000){
                return false;
            }
        }
        return true;
    }

    private boolean isRunning(String packageName) {
        return true;
    }

    private boolean isTimeValid(long newTime, long oldTime) {
        // Strictly less than 30 s: an update 29,999 ms old is valid, one exactly 30,000 ms old is
        // not.
        return newTime - oldTime < 30 * 1000;
    }

    public void init(Context ctx) {
        // Keeps the application context so the singleton does not hold an Activity.
        context = ctx.getApplicationContext();
    }

    public void startMonitoring() {
        if (context == null) {
            Logger.error("serial helper>>>", "上下文对象为空，无法启动广播监听");
            Logger.log("上下文对象为空，无法启动广播监听");
            return;
        }
        // Prevents registering the receiver twice and starting a second polling thread.
        if (registered) {
            Logger.debug("serial helper>>>", "串口状态监听广播已注册");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_zhd_mtxy_comm_serial");
        context.registerReceiver(broadcastReceiver, filter);
        registered = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (registered) {
                    synchronized (SerialHelper.this) {
                        // Rechecked under the lock because stopMonitoring may have cleared the
                        // flag during the sleep; without this a true status could follow the final
                        // false broadcast.
                        if (!registered) {
                            break;
                        }
                        // Called on each pass so that a port path or device file that is missing
                        // at first gets watched once it appears.
                        watchSerialFile();
                        // Reports true only when all four conditions hold together.
                        sendStatusBroadcast(DeviceManager.getInstance().isConnected()
                                && DeviceManager.getInstance().getDeviceType() == DeviceType.SYSTEM
                                && ServiceState.getInstance().isEnabled()
                                && DeviceManager.getInstance().getDataLinkType() == EnumDataLinkMode.HpcNetwork);
                    }
                    // Sleeps outside the lock so stopMonitoring can acquire it between passes.
                    SystemClock.sleep(3000);
                }
            }
        }).start();
    }

    private void sendStatusBroadcast(boolean status) {
        Intent intent = new Intent("action_zhd_mtxy_comm_serial");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("serialOpenStatus", status);
        intent.putExtra("serialUpdateTime", System.currentTimeMillis());
        context.sendBroadcast(intent);
    }

    private void watchSerialFile() {
        // Only one observer is created; later calls return until stopWatchingFile clears it.
        if (null != serialFile) {
            return;
        }
        SerialPortConfig portConfig = SerialPortConfig.getInstance();
        if (null == portConfig) {
            return;
        }
        String path = portConfig.getSerialPath();
        if (TextUtils.isEmpty(path)) return;
        if (!(new File(path)).exists()) {
            return;
        }
        serialFile = new SerialFile(path);
        try {
            serialFile.startWatching();
        } catch (Exception e) {
            Logger.log("监听串口文件，出现异常");
            e.printStackTrace();
        }
    }

    private void stopWatchingFile() {
        if (null == serialFile) {
            return;
        }
        try {
            serialFile.stopWatching();
        } catch (Exception e) {
            Logger.log("关闭监听串口文件，出现异常");
        }
        // Cleared so that a later startMonitoring creates a fresh observer.
        serialFile = null;
    }

    public void stopMonitoring() {
        if (!registered) {
            Logger.debug("serial helper>>>", "串口状态监听广播未开启注册");
            return;
        }
        if (context == null) {
            Logger.error("serial helper>>>", "上下文对象为空，无法取消广播监听");
            Logger.log("上下文对象为空，无法取消广播监听");
            return;
        }
        // Uses the same lock as the polling loop, so the false broadcast is the last one this app
        // sends.
        synchronized (this) {
            stopWatchingFile();
            sendStatusBroadcast(false);
            registered = false;
        }
        // Done after the final broadcast so the receiver is still registered while it is sent.
        context.unregisterReceiver(broadcastReceiver);
    }

}
