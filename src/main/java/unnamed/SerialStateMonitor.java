/*
 * Decides whether this app may set the serial differential from two sources: status broadcasts,
 * kept per package in serialStates, and a FileObserver that flags the diff port open after rapid
 * modifications. registerReceiver starts a loop that every 3 seconds retries the file watch and
 * broadcasts this app's status; unregisterReceiver stops the watch, broadcasts closed and ends the
 * loop. init must run first, since every other path needs context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 检测串口打开关闭的情况
 * 用于判定串口打开的状态，并对串口差分进行操作，通过广播来收集全局串口的打开状态
 */
public class SerialStateMonitor {

    public static SerialStateMonitor instance = new SerialStateMonitor();

    /**
     * Null until init; then canSetDifferential returns true and register or unregister only log.
     */
    public Context context;
    public SerialStatusReceiver receiver = new SerialStatusReceiver();

    //各应用广播的串口状态，键为包名
    public Map<String, SerialStatus> serialStates = new ConcurrentHashMap<>();
    public volatile boolean registered = false;

    /**
     * Elapsed realtime of the last MODIFY event, written by the observer and read by
     * canSetDifferential.
     */
    public long lastEventTime;
    public volatile boolean portOpen = false;
    public final AtomicInteger eventCount = new AtomicInteger(0);

    /**
     * Non-null while a watch exists; startPortWatch uses it to skip creating a second observer.
     */
    public DiffPortObserver portObserver;

    public static SerialStateMonitor getInstance() {
        return instance;
    }

    //********** 提供判定串口打开的方法 *****************************************************************

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Closed entries are skipped; this app's own open entry allows; another app's open entry is
     * removed if older than 30 seconds or its process is gone, otherwise it forbids. With no
     * blocking entry, it is allowed unless portOpen is set and the last modification was under
     * 3000 ms ago. Example: another package reported open 10000 ms ago, so the result is false.
     */
    public boolean canSetDifferential() {
        if (context == null) {
            CommFileLogger.debugLog("serial helper>>>", "上下文对象为空，无法判断是否可以设置差分");
            CommFileLogger.debug("上下文对象为空，无法判断是否可以设置差分");
            return true;
        }

        String pkgName = context.getPackageName();
        long newTime = SystemClock.elapsedRealtime();
        for (Map.Entry<String, SerialStatus> entry : serialStates.entrySet()) {
            SerialStatus status = entry.getValue();
            String entryPkgName = entry.getKey();
            if (!status.open) {
                continue;
            }
            if (pkgName.equals(entryPkgName)) {
                return true;
            }
            // Removing during the loop is allowed because ConcurrentHashMap iterators are weakly
            // consistent and do not throw ConcurrentModificationException.
            if (!isTimeValid(newTime, status.updateTime)) {
                CommFileLogger.debugLog("serial helper>>>", entryPkgName + " time is invalid ; oldTime : " + status.updateTime + "  newTime : " + newTime);
                //时间超过30秒，判定这次打开应用的串口状态为无效，移除该状态
                serialStates.remove(entryPkgName);
                continue;
            }
            if (!isProcessAlive(entryPkgName)) {
                CommFileLogger.debugLog("serial helper>>>", entryPkgName + " is killed");
                //应用被杀死，移除该状态
                serialStates.remove(entryPkgName);
                continue;
            }
            return false;
        }

        //当其他应用没有开启串口时，使用文件监听的状态来判断是否可以设置差分
        return !portOpen || SystemClock.elapsedRealtime() - lastEventTime >= 3000;
    }

    //未检查进程列表，始终视为存活
    public final boolean isProcessAlive(String pkgName) {
        return true;
    }

    /**
     * Both times are SystemClock.elapsedRealtime values, which share one clock across apps; e.g.
     * 125000 - 100000 = 25000 is valid, a delta of 30000 is not.
     */
    public final boolean isTimeValid(long newTime, long oldTime) {
        long delta = newTime - oldTime;
        return delta < 30000;
    }


    //********** 检测程序的串口状态 *****************************************************************

    public void registerReceiver() {
        if (context == null) {
            CommFileLogger.debugLog("serial helper>>>", "上下文对象为空，无法启动广播监听");
            CommFileLogger.debug("上下文对象为空，无法启动广播监听");
            return;
        }
        // The flag stops a second registration and polling thread until unregisterReceiver clears
        // it.
        if (registered) {
            CommFileLogger.debugLog("serial helper>>>", "串口状态监听广播已注册");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SerialStatus.SERIAL_ACTION);
        IntentExtras.registerReceiver(context, receiver, intentFilter);
        registered = true;

        // registered is re-checked under the monitor lock, so once unregisterReceiver has
        // broadcast false under that lock, no later status is sent. Open is reported only when the
        // device is connected, of SYSTEM type, differential-ready and in HpcNetwork link mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (registered) {
                    synchronized (SerialStateMonitor.this) {
                        if (!registered) {
                            break;
                        }
                        startPortWatch();
                        sendStatusBroadcast(DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM && HpcDiffManager.getInstance().isDiffReady() && DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.HpcNetwork);
                    }
                    // Sleeping outside the lock keeps unregisterReceiver from waiting up to 3
                    // seconds.
                    SystemClock.sleep(3000);
                }
            }
        }).start();
    }

    /**
     * From TIRAMISU on, the intent is limited to this app's own package. The sender's package,
     * open flag and elapsed-realtime stamp are the extras the receiver reads.
     */
    public final void sendStatusBroadcast(boolean open) {
        Intent intent = new Intent(SerialStatus.SERIAL_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra(SerialStatus.SERIAL_PKG_NAME_KEY, context.getPackageName());
        intent.putExtra(SerialStatus.SERIAL_OPEN_KEY, open);
        intent.putExtra(SerialStatus.SERIAL_UPDATE_TIME_KEY, SystemClock.elapsedRealtime());
        context.sendBroadcast(intent);
    }

    /**
     * Every received status, this app's own included, replaces that package's entry; a missing
     * open flag reads as false and a missing time as 0.
     */
    public class SerialStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!SerialStatus.SERIAL_ACTION.equals(action)) {
                return;
            }
            Bundle args = intent.getExtras();
            if (args == null) {
                return;
            }
            String fromPkgName = args.getString(SerialStatus.SERIAL_PKG_NAME_KEY);
            boolean status = args.getBoolean(SerialStatus.SERIAL_OPEN_KEY);
            long updateTime = args.getLong(SerialStatus.SERIAL_UPDATE_TIME_KEY);
            CommFileLogger.debugLog("serial helper>>>", context.getPackageName() + " 收到 " + fromPkgName + "的广播：status=" + status);
            serialStates.put(fromPkgName, new SerialStatus(status, updateTime));
        }
    }

    public static class SerialStatus {

        static final String SERIAL_ACTION = "action_zhd_mtxy_comm_serial";

        static final String SERIAL_PKG_NAME_KEY = "packageName";
        static final String SERIAL_OPEN_KEY = "serialOpenStatus";
        static final String SERIAL_UPDATE_TIME_KEY = "serialUpdateTime";

        public boolean open;
        public long updateTime;

        public SerialStatus(boolean open, long updateTime) {
            this.open = open;
            this.updateTime = updateTime;
        }
    }


    //********** 监听串口文件 *****************************************************************

    public final void startPortWatch() {
        //已经开启了监听，不用再次开启
        if (portObserver != null) {
            return;
        }
        // With no registered receiver, or an empty or missing path, no watch starts; the polling
        // loop retries every 3 seconds.
        GnssReceiver gnssReceiver = GnssReceiver.fromRegister();
        if (gnssReceiver == null) return;
        String diffPath = gnssReceiver.getDiffPortPath();
        if (TextUtils.isEmpty(diffPath) || !new File(diffPath).exists()) {
            return;
        }

        // portObserver is assigned before startWatching, so later calls return early even if
        // starting threw.
        portObserver = new DiffPortObserver(diffPath);
        try {
            portObserver.startWatching();
        } catch (Exception e) {
            CommFileLogger.debug("监听串口文件，出现异常");
            e.printStackTrace();
        }
    }

    public final void stopPortWatch() {
        if (portObserver != null) {
            try {
                portObserver.stopWatching();
            } catch (Exception e) {
                CommFileLogger.debug("关闭监听串口文件，出现异常");
            }
            portObserver = null;
        }
    }

    /**
     * 存在时间间隔小于3秒的文件修改，并且存在超过三次，则判定打开了串口
     */
    public class DiffPortObserver extends FileObserver {
        public String path;

        public DiffPortObserver(String path) {
            super(path, FileObserver.MODIFY);
            this.path = path;
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            switch (event) {
                case FileObserver.MODIFY:
                    // Each modification within 3000 ms of the previous one bumps the count: the
                    // fourth in a row (getAndIncrement returns 3) sets portOpen and resets the
                    // count, so the next rapid event gets 0 and clears it. A gap of 3000 ms or
                    // more resets both.
                    if (SystemClock.elapsedRealtime() - lastEventTime < 3000) {
                        int num = eventCount.getAndIncrement();
                        portOpen = num >= 3;
                        if (portOpen) {
                            eventCount.set(0);
                        }
                    } else {
                        eventCount.set(0);
                        portOpen = false;
                    }
                    lastEventTime = SystemClock.elapsedRealtime();
                    CommFileLogger.debug("serial_file_event:" + event + "    path:=" + this.path + " isOpen:=" + portOpen);
                    break;
            }
        }
    }

    /**
     * Watch stop and the closed broadcast share the polling loop's lock, and clearing registered
     * ends the loop at its next check; the receiver is removed last.
     */
    public void unregisterReceiver() {
        if (!registered) {
            CommFileLogger.debugLog("serial helper>>>", "串口状态监听广播未开启注册");
            return;
        }
        if (context == null) {
            CommFileLogger.debugLog("serial helper>>>", "上下文对象为空，无法取消广播监听");
            CommFileLogger.debug("上下文对象为空，无法取消广播监听");
            return;
        }
        synchronized (this) {
            stopPortWatch();
            this.sendStatusBroadcast(false);
            registered = false;
        }
        IntentExtras.unregisterReceiver(context, receiver);
    }

}
