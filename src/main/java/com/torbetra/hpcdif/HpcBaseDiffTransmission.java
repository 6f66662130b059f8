/*
 * Wraps one HpcNetDifComm connection to a differential data server and forwards configuration and
 * listener calls to it. It adds a background worker thread and a 10-second heartbeat timer.
 * start() acts only when the socket is already open: it notifies connected listeners, replaces any
 * earlier worker, resets the mode to Normal and begins heartbeats. The timer and the worker share
 * the volatile mMode flag. Certain heartbeat replies set ReConnect, and the worker then reports
 * the outage, updates the socket status from network availability and retries the connection,
 * restoring Normal when it succeeds. stop() stops the heartbeat and worker, notifies disconnected
 * listeners, empties the local listener lists and closes the socket.
 */
package com.torbetra.hpcdif;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.hpcdif.HpcNetDifComm.ConnectServerState;
import com.torbetra.hpcdif.HpcNetDifComm.OnServerConnectingListener;
import com.torbetra.hpcdif.HpcNetDifComm.OnServerConnectionChangedListener;
import com.torbetra.model.ReadMode;
import com.torbetra.util.Logger;
import com.torbetra.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class HpcBaseDiffTransmission {

    /**
     * Read by the worker loop on each pass and written by start, stop and the worker's own
     * exception path, so it is volatile; clearing it asks the worker to exit.
     */
    volatile boolean mRun = false;
    HpcNetDifComm mNetDiffSocket;
    private WifiManager.MulticastLock mLock;
    /**
     * The worker loop also checks that this field still refers to its own thread, so a replaced
     * worker exits even though mRun was set back to true for its successor.
     */
    private volatile Thread mTransmitThread;
    /**
     * Normal lets the timer send heartbeats; ReConnect pauses them and makes the worker try to
     * recover the connection.
     */
    volatile ReadMode mMode = ReadMode.Normal;
    private final List<OnServerConnectedListener> mConnectedListeners = new ArrayList<OnServerConnectedListener>();
    /**
     * Copy-on-write because the timer thread and the worker thread iterate it while callers may
     * add or remove listeners.
     */
    final List<OnBaseDiffDataTransmitListener> mReceiveListeners = new CopyOnWriteArrayList<OnBaseDiffDataTransmitListener>();
    private final List<OnServerDisConnectedListener> mDisconnectedListeners = new ArrayList<OnServerDisConnectedListener>();

    /**
     * Null means no heartbeat is scheduled; startHeartBeat only creates a timer when this is null,
     * so repeated start calls do not stack timers.
     */
    private Timer mHeartBeatTimer = null;
    Context mContext;

    /**
     * HpcBaseDiffTransmission 构造函数
     *
     * @param context  上下文信息
     * @param ipAndHos 服务器的 ip 和端口信息
     * @param baseId   基站 ID
     * @param type     通信协议类型
     */
    public HpcBaseDiffTransmission(Context context, String ipAndHos, int baseId, NetWorkComm.ProtocolType type) {
        this.mContext = context;
        mNetDiffSocket = new HpcNetDifComm(context, ipAndHos, baseId, type, false);
    }

    /**
     * 开始心跳，10 秒时间间隔。
     */
    private void startHeartBeat() {
        if (mHeartBeatTimer == null) {
            mHeartBeatTimer = new Timer();
            // The first run happens immediately (delay 0), then every 10000 ms on the timer's own
            // thread.
            mHeartBeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // While the worker is reconnecting, the mode is ReConnect, so timer ticks send
                    // nothing.
                    if (mMode == ReadMode.Normal) {
                        int i = mNetDiffSocket.sendHeartBeat();
                        // Replies 0, 332 and 530 switch to ReConnect, which the worker notices
                        // within about one 10 ms loop pass.
                        if (i == 0 || i == 332 || i == 530)
                        {
                            mMode = ReadMode.ReConnect;
                        }
                        // Reply 570 leaves the mode unchanged and only calls
                        // onBaseStationDuplicate on each data listener.
                        if (i == 570) {
                            for (OnBaseDiffDataTransmitListener l : mReceiveListeners) {
                                l.onBaseStationDuplicate();
                            }
                        }
                    }
                }
            }, 0, 10000);
        }
    }

    /**
     * 停止心跳
     */
    private void stopHeartBeat() {
        if (mHeartBeatTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is nulled and the next
            // startHeartBeat builds a new one.
            mHeartBeatTimer.cancel();
            mHeartBeatTimer = null;
        }
    }

    /**
     * 添加与服务器已连接的的监听器
     *
     * @param l OnServerConnectedListener
     */
    public void addConnectedListener(OnServerConnectedListener l) {
        // Registrations already present by equals are ignored, so a listener is never called twice
        // per event.
        if (!mConnectedListeners.contains(l))
            mConnectedListeners.add(l);
    }

    /**
     * 添加与服务器连接失败监听器
     *
     * @param l OnServerConnectingListener
     */
    public void addConnectingListener(OnServerConnectingListener l) {
        // These listeners are held by the socket object, not by this class, so stop() does not
        // clear them.
        mNetDiffSocket.addOnConnectingListener(l);
    }

    /**
     * 添加服务器数据接收到的监听器
     *
     * @param l OnBaseDiffDataTransmitListener
     */
    public void addDataTransmitListener(OnBaseDiffDataTransmitListener l) {
        if (!mReceiveListeners.contains(l))
            mReceiveListeners.add(l);
    }

    /**
     * 添加服务器与设备接连断开监听的监听器
     *
     * @param l OnServerDisConnectedListener
     */
    public void addDisconnectedListener(OnServerDisConnectedListener l) {
        if (!mDisconnectedListeners.contains(l))
            mDisconnectedListeners.add(l);
    }

    /**
     * 清除数据监听器
     */
    public void clearDataTransmitListener() {
        mReceiveListeners.clear();
    }

    /**
     * 断开服务器的连接
     */
    public void cutConnect() {
        mNetDiffSocket.close();
    }

    /**
     * 获取与服务器连接的状态
     *
     * @return ConnectServerState
     */
    public ConnectServerState getState() {
        return mNetDiffSocket.getState();
    }

    /**
     * 判断是否已经与服务器连接
     *
     * @return boolean
     */
    public boolean isConnected() {
        return mNetDiffSocket.isOpen();
    }

    /**
     * 获取是否正在运行的标志
     *
     * @return boolean
     */
    public boolean isRuning() {
        return mRun;
    }

    public boolean logIn() {
        return mNetDiffSocket.logIn();
    }

    /**
     * 与服务器连接
     *
     * @return boolean
     */
    public boolean openNetDifComm() {
        return mNetDiffSocket.open();
    }

    /**
     * 重新与服务器连接
     *
     * @return boolean
     */
    public boolean reconnect() {
        return mNetDiffSocket.reconnect();
    }

    /**
     * 移除与服务器已连接的的监听器
     *
     * @param l OnServerConnectedListener
     */
    public void removeConnectedListener(OnServerConnectedListener l) {
        mConnectedListeners.remove(l);
    }

    /**
     * 移除与服务器连接失败状态监听器
     *
     * @param l OnServerConnectingListener
     */
    public void removeConnectingListener(OnServerConnectingListener l) {
        mNetDiffSocket.removeOnConnectingListener(l);
    }

    /**
     * 移除服务器数据接收器
     *
     * @param l OnBaseDiffDataTransmitListener
     */
    public void removeDataTransmitListener(OnBaseDiffDataTransmitListener l) {
        mReceiveListeners.remove(l);
    }

    /**
     * 移除服务器与设备接连断开监听的监听器
     *
     * @param l OnServerDisConnectedListener
     */
    public void removeDisconnectedListener(OnServerDisConnectedListener l) {
        mDisconnectedListeners.remove(l);
    }

    /**
     * 设置 CORS 节点名称
     *
     * @param corsname CORS 节点名称
     */
    public void setCorsNode(String corsname) {
        mNetDiffSocket.setCorsNode(corsname);
    }

    /**
     * 设置服务器返回数据的模式
     *
     * @param groupType 如 GS，GSR
     */
    public void setGroupType(int groupType) {
        mNetDiffSocket.setGroupType(groupType);
    }

    /**
     * 设置登录的 ID 与基站 ID
     *
     * @param IDAndBaseID 登录的用户 ID 与基站 ID
     */
    public void setIDAndBaseID(String IDAndBaseID) {
        mNetDiffSocket.setIDAndBaseID(IDAndBaseID);
    }

    /**
     * 设置登录用户 ID 与 CROS 原点 ID
     *
     * @param IDAndCityNumber 登录的用户 ID 与 CROS 原点 ID
     */
    public void setIDAndCityNumber(String IDAndCityNumber) {
        mNetDiffSocket.setIDAndCityNumber(IDAndCityNumber);
    }

    /**
     * 设置服务器连接更改的监听器
     *
     * @param l OnServerConnectionChangedListener
     */
    public void setOnServerChangedListener(OnServerConnectionChangedListener l) {
        mNetDiffSocket.setOnServerChangedListener(l);
    }

    /**
     * 设置发送到服务器的用户标识和密码
     *
     * @param user 用户标识和密码
     */
    public void setUserAndPassword(String user) {
        mNetDiffSocket.setUserAndPassword(user);
    }

    /**
     * 设置登录的用户 ID
     *
     * @param workGroup 登录的用户 ID
     */
    public void setWorkGroup(String workGroup) {
        mNetDiffSocket.setWorkGroup(workGroup);
    }

    /**
     * 开始接收信息
     */
    public void start() {
        // If the socket is not open, nothing happens: no listener is notified, no thread starts
        // and no heartbeat runs, so openNetDifComm must succeed first.
        if (isConnected()) {
            for (OnServerConnectedListener oc : mConnectedListeners) {
                oc.OnServerConnected();
            }
            // Any earlier worker is asked to exit through mRun, given up to 20 ms to finish, then
            // stopped forcibly; exceptions from this are swallowed or printed.
            if (mTransmitThread != null) {
                try {
                    mRun = false;
                    mTransmitThread.join(20);
                    try {
                        mTransmitThread
                                .stop();
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A still-running old worker also exits despite mRun being true again, because
            // mTransmitThread will no longer refer to it.
            mRun = true;
            mTransmitThread = new Thread(new Transmission(this));
            // If the worker dies from a throwable not caught inside run, the socket status becomes
            // NETWROK_ENABLED when the network is available, otherwise NONE.
            mTransmitThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    boolean isAva = NetworkHelper.isAvailable(mContext);
                    mNetDiffSocket.setStatus(isAva ? ConnectServerState.NETWROK_ENABLED : ConnectServerState.NONE);
                }
            });
            // Resetting the mode before the thread starts keeps a ReConnect left from an earlier
            // session from triggering an immediate reconnect.
            mMode = ReadMode.Normal;
            mTransmitThread.start();
            startHeartBeat();
            try {
                Thread.sleep(5);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 停止接收信息
     */
    public void stop() {
        try {
            // The heartbeat stops first so the timer cannot change mMode during teardown.
            stopHeartBeat();
            if (mTransmitThread != null) {
                mRun = false;
                mTransmitThread.join(20);
                mTransmitThread.stop();
            }
        } catch (Exception ignored) {
        }
        // Disconnected listeners are told before the lists are emptied; after stop(), all three
        // local lists are empty and listeners must be registered again before the next start().
        for (OnServerDisConnectedListener l : mDisconnectedListeners) {
            l.onServerDisConnected();
        }
        mConnectedListeners.clear();
        mDisconnectedListeners.clear();
        mReceiveListeners.clear();
        cutConnect();
        if (mLock != null) {
            try {
                mLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mLock = null;
        }
    }

    static class Transmission implements Runnable {
        /**
         * Set once when run begins; each loop pass compares the current time against it using a
         * 1500 ms threshold.
         */
        private long mReceiveDiffTime;
        final HpcBaseDiffTransmission outer;

        public Transmission(HpcBaseDiffTransmission tt) {
            outer = tt;
        }

        @Override
        public void run() {
            try {
                this.mReceiveDiffTime = System.currentTimeMillis();
                // The loop ends when mRun is cleared or when another thread has become the
                // registered worker.
                while (outer.mRun && outer.mTransmitThread == Thread.currentThread()) {
                    // Once more than 1500 ms have passed since mReceiveDiffTime, every pass (about
                    // every 10 ms) calls onHPCReceive(null, false) on each data listener.
                    boolean isdelay = (System.currentTimeMillis() - mReceiveDiffTime) > 1500;
                    if (isdelay) {
                        for (OnBaseDiffDataTransmitListener l : outer.mReceiveListeners) {
                            l.onHPCReceive(null, false);
                        }
                    }
                    try {
                        // This 10 ms pause sets how often the loop checks for a mode change and
                        // for the timeout.
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                    }

                    // In ReConnect, each data listener first gets onServerReceive(null, false),
                    // then the socket status is refreshed from network availability and the outage
                    // is logged.
                    if (outer.mMode == ReadMode.ReConnect) {
                        for (OnBaseDiffDataTransmitListener l : outer.mReceiveListeners) {
                            l.onServerReceive(null, false);
                        }

                        boolean isAvailable = NetworkHelper.isAvailable(outer.mContext);
                        outer.mNetDiffSocket.setStatus(isAvailable ? ConnectServerState.NETWROK_ENABLED : ConnectServerState.NONE);
                        Logger.append("HpcBaseDiff server disconnected. Network of the handler is " + (isAvailable ? "normal" : "unavailable"), false);

                        // A reconnect is tried only while still running and after the check above
                        // marked the network enabled. Otherwise the loop sleeps 100 ms and checks
                        // again; for example, with no network the status becomes NONE and the loop
                        // keeps waiting in 100 ms steps.
                        if (outer.mRun && outer.mNetDiffSocket.getState() == ConnectServerState.NETWROK_ENABLED) {
                            try {
                                // The old connection is dropped before reconnecting. A failed or
                                // throwing reconnect leaves ReConnect set, so the next pass tries
                                // again.
                                outer.mNetDiffSocket.cutConnect();                                // 断开
                                boolean result = outer.mNetDiffSocket.reconnect();

                                if (result) {
                                    synchronized (outer.mMode) {    // 连接成功后改变工作模式
                                        // Restoring Normal lets the heartbeat timer resume sending
                                        // on its next tick.
                                        outer.mMode = ReadMode.Normal;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception escaping the loop clears mRun, so isRuning reports false; the
                // heartbeat timer keeps running until stop() is called.
                outer.mRun = false;
                e.printStackTrace();
            }
        }
    }
}
