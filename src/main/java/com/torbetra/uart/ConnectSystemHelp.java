/*
 * Singleton that coordinates a receiver connection: the platform location service and listener
 * registration through LocationHelp, the main and difference serial ports through UartControl and
 * DiffUartControl with a ReadThread, and rover setup as radio, ServerType.QX or CORS difference
 * source. Each rover setup method records the mode in mSetMode, reports unsupported hardware
 * through mHandler, starts the work and arms a one-shot Timer whose TimeoutTask receives this
 * instance. GPS-connected listeners are wrapped in a GpsConnectedRelay and tracked in mGpsRelays,
 * so they can later be removed by the caller's own reference.
 */
package com.torbetra.uart;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.bluetooth.OnReceiveListener;
import com.torbetra.bluetooth.OnSetStationListener;
import com.torbetra.command.CommandStructure;
import com.torbetra.hpcdif.HpcDiffHelp;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.meldara.comm.sdk.model.CommType;
import com.torbetra.model.HpcTypeModel;
import com.torbetra.model.ParamSetting;
import com.meldara.comm.setting.ServerType;
import com.torbetra.model.SetMode;
import com.torbetra.util.L;
import com.torbetra.util.U;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectSystemHelp {

    /**
     * Message codes for mHandler; the rover setup methods send NO_SUPPORTED_TAG when the device
     * lacks difference-serial support.
     */
    public static final int OnSetStation_TAG = 1;
    public static final int SET_TIMEOUTMSG = 3;
    public static final int OnSetStation_Suc_TAG = 4;
    public static final int OnSetStation_Fail_TAG = 5;
    public static final int NO_SUPPORTED_TAG = 6;
    Handler mHandler;
    /**
     * Read interval handed to startRead; it is replaced only when startRead actually starts a new
     * thread.
     */
    int time_interval = 10;
    boolean isRead = false;
    SetMode mSetMode = SetMode.RoverUHF;
    Timer mSetTimer;
    private static ConnectSystemHelp mConnectSystemHelp;
    static Context mContext;
    OnSetStationListener mOnSetStationListener;
    OnGpsConnectedListener mGpsConnectedListener;
    /**
     * Maps each caller listener to the relay actually registered with LocationHelp, one relay per
     * listener, so removal by the caller's reference can find the relay.
     */
    private final Map<OnGpsConnectedListener, GpsConnectedRelay> mGpsRelays = new HashMap<>();
    OnServerConnectedStatusListener onServerStatusListener;
    private ReadThread mReadThread;
    private boolean isConnected;
    private ReceiveForwarder mOnUartListener;
    private SetRadioListener mSetRadioListener;
    private int mBordPort = 115200;
    String mBaseID = "";
    boolean isSuccess = false;
    /**
     * Default timeout in milliseconds for setTimeDelay(); a value of 0 or less disables the
     * timeout.
     */
    private long mSetTimeDelay = 200000;
    private CommType commType;
    boolean mIsSetTimeout = false;
    /**
     * Time the current timeout timer was scheduled, compared with the delay to decide whether that
     * timer is still pending.
     */
    private long mStartSetTime = 0;
    private LocationHelp mLocationHelp;
    HpcDiffHelp mHpcDiffHelp;

    /**
     * Runs once, from the first getInstance call; mContext is assigned before UartControl is
     * looked up because that lookup reads the static field.
     */
    private ConnectSystemHelp(Context context) {
        mHandler = new ConnectSystemHelpHandler(this);
        mContext = context;
        mOnUartListener = new ReceiveForwarder(this);
        mSetRadioListener = new SetRadioListener(this);
        UartControl.getUartControl(ConnectSystemHelp.mContext).setOnSetRadioListener(mSetRadioListener);
        mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
    }

    /**
     * The first caller's context builds the instance, but every call overwrites the static
     * mContext, so later LocationHelp and UartControl lookups use the most recent context.
     */
    public static ConnectSystemHelp getInstance(Context context) {
        if (mConnectSystemHelp == null) {
            mConnectSystemHelp = new ConnectSystemHelp(context);
        }
        ConnectSystemHelp.mContext = context;
        return mConnectSystemHelp;
    }

    /**
     * 设置超时计时。默认200000毫秒
     */
    private void setTimeDelay() {
        // Keeps at most one pending timeout: a timer younger than mSetTimeDelay is cancelled and
        // replaced, so two calls 5000 ms apart leave one timeout firing 200000 ms after the second
        // call; an older timer has already reached its scheduled time.
        if (mSetTimeDelay <= 0)
            return;
        if (mSetTimer != null) {
            if (System.currentTimeMillis() - mStartSetTime < mSetTimeDelay) {
                mSetTimer.cancel();
                mSetTimer = null;
                L.i("setTimeDelay time" + (System.currentTimeMillis() - mStartSetTime));
            }
        }
        mStartSetTime = System.currentTimeMillis();
        mSetTimer = new Timer();
        try {
            TimerTask task = new TimeoutTask(this);
            mSetTimer.schedule(task, mSetTimeDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startRead(int time_interval) {

        // Does nothing while a read thread exists, so callers restart reading with stopRead
        // followed by startRead.
        if (mReadThread == null) {
            mReadThread = new ReadThread(this);
            this.time_interval = time_interval;
            mReadThread.start();
            isRead = true;
        }
    }

    private void stopRead() {
        // Interrupts the thread without waiting for it to finish and drops the reference so
        // startRead can create a new one.
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
            isRead = false;
        }
    }

    final void cancelTimeDelay() {
        if (mSetTimer != null) {
            mSetTimer.cancel();
            mSetTimer = null;
        }
    }

    public void clearOnConnectStatusListener() {
        LocationHelp.getLocationHelp(mContext).clearOnConnectStatusListener();
    }

    public void clearOnDisConnectedListener() {
        LocationHelp.getLocationHelp(mContext).clearOnDisConnectedListener();
    }

    public void clearOnGpsConnectedListener() {
        LocationHelp.getLocationHelp(mContext).clearOnGpsConnectedListener();
        // The relays are cleared too, so the map keeps no wrappers that LocationHelp no longer
        // holds.
        mGpsRelays.clear();
    }

    public void clearOnReceiveListener() {
        LocationHelp.getLocationHelp(mContext).clearOnReceiveListener();
    }

    public boolean connectSystem() {
        // Three gates in order: the location service must be on (otherwise a toast, a request to
        // open GPS and false), then on API 23 and above both fine and coarse location permissions
        // must be granted, and only then does LocationHelp connect; below API 23 no permission
        // check is made.
        boolean flag = LocationHelp.isOPen(mContext);
        L.e("ConnectSystemHelp connectSystem--1--" + flag);
        if (!flag) {
            L.e("ConnectSystemHelp connectSystem--2--" + flag);
            U.showToast(mContext, "系统检测到未开启GPS定位服务");
            LocationHelp.openGPS(mContext);
            return flag;
        } else if (flag && Build.VERSION.SDK_INT >= 23) {
            flag = LocationHelp.checkPermissionGranted(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (flag) {
                flag = LocationHelp.checkPermissionGranted(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        if (flag) {
            flag = LocationHelp.getLocationHelp(mContext).connectSystem();
            L.e("ConnectSystemHelp connectSystem--3--" + flag);
        } else {
            L.e("ConnectSystemHelp connectSystem--2--" + flag);
            U.showToast(mContext, "检测到未允许GPS定位权限");
        }

        return flag;
    }

    public void disconnectSystem() {
        LocationHelp.getLocationHelp(mContext).disconnectSystem();
        DiffUartControl.getDiffUartControl().closeSerialPort();
        UartControl.getUartControl(mContext).closeSerialPort();
        setIsConnected(false);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean removeOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
        return LocationHelp.getLocationHelp(mContext).removeOnConnectStatusListener(onConnectStatusListener);
    }

    public boolean removeOnDisConnectedListener(OnDisConnectedListener onDisConnectedListener) {
        return LocationHelp.getLocationHelp(mContext).removeOnDisConnectedListener(onDisConnectedListener);
    }

    public boolean removeOnGpsConnectedListener(OnGpsConnectedListener onGpsConnectedListener) {
        // A listener registered through setOnGpsConnectedListener is held by LocationHelp as its
        // relay, so the relay is removed; otherwise the listener itself is removed, covering one
        // added to LocationHelp directly.
        GpsConnectedRelay relay = mGpsRelays.remove(onGpsConnectedListener);
        if (relay != null) {
            return LocationHelp.getLocationHelp(mContext).removeOnGpsConnectedListener(relay);
        }
        return LocationHelp.getLocationHelp(mContext).removeOnGpsConnectedListener(onGpsConnectedListener);
    }

    public void removeOnReceiveListener(OnReceiveListener receiveListener) {
        LocationHelp.getLocationHelp(mContext).removeOnReceiveListener(receiveListener);
    }

    public void setDiffSeral() {
        if (!DiffUartControl.getDiffUartControl().isConnected()) {
            DiffUartControl.getDiffUartControl().openSerialPort();
            if (DiffUartControl.getDiffUartControl().isConnected()) {
                L.e("ConnectSystemHelp open Diff Serial Port success");
            } else {
                L.e("ConnectSystemHelp open Diff Serial Port fails");
            }

        }
        // Only an unopened main port gets power-on, listener and baud rate setup, so a port that
        // is already open keeps its earlier settings.
        if (!UartControl.getUartControl(mContext).isConnected()) {
            UartControl.getUartControl(mContext).initOpenPower();
            UartControl.getUartControl(mContext).setOnUartListener(mOnUartListener);
            UartControl.getUartControl(mContext).setBaudrate(mBordPort);
            UartControl.getUartControl(mContext).openSerialPort();
            if (UartControl.getUartControl(mContext).isConnected()) {
                L.e("ConnectSystemHelp open Serial Port success");
                stopRead();
                startRead(time_interval);
            } else {
                L.e("ConnectSystemHelp open Serial Port fails");
                stopRead();
            }
        }
        // Every call ends by restarting the read thread, even when neither port was opened here or
        // the main port failed to open.
        stopRead();
        startRead(time_interval);
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean setOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
        return LocationHelp.getLocationHelp(mContext).addOnConnectStatusListener(onConnectStatusListener);
    }

    public boolean setOnDisConnectedListener(OnDisConnectedListener onDisConnectedListener) {
        return LocationHelp.getLocationHelp(mContext).addOnDisConnectedListener(onDisConnectedListener);
    }

    public void setOnGpsConnectedListener(
            OnGpsConnectedListener onGpsConnectedListener) {
        // This field keeps only the latest listener, while the relay map can hold several.
        this.mGpsConnectedListener = onGpsConnectedListener;
        // Registering the same listener again replaces its old relay, so LocationHelp does not end
        // up with two relays for one listener.
        GpsConnectedRelay oldRelay = mGpsRelays.remove(onGpsConnectedListener);
        if (oldRelay != null) {
            LocationHelp.getLocationHelp(mContext).removeOnGpsConnectedListener(oldRelay);
        }
        GpsConnectedRelay relay = new GpsConnectedRelay(this, onGpsConnectedListener);
        mGpsRelays.put(onGpsConnectedListener, relay);
        LocationHelp.getLocationHelp(mContext).addOnGpsConnectedListener(relay);
    }

    public void setOnReceiveListener(OnReceiveListener receiveListener) {
        LocationHelp.getLocationHelp(mContext).addOnReceiveListener(receiveListener);
    }

    public void setOnServerConnectedStatusListener(OnServerConnectedStatusListener onServerStatusListener) {
        this.onServerStatusListener = onServerStatusListener;
    }

    public void setOnSetStationListener(OnSetStationListener onSetStationListener) {
        this.mOnSetStationListener = onSetStationListener;
    }

    /**
     * 配置移动站为CORS账号 默认
     */
    public void setRoverHpcCORS() {
        // Uses fixed server, port, password and node values, with the device serial number from
        // CommandStructure as user name.
        setRoverHpcCORS("203.0.113.10", 8000, CommandStructure.getCommandStructure().getSn(), "YOUR_CORS_PASSWORD", "RTCM32");
    }

    /**
     * 配置移动站为千寻LAS账号
     *
     * @param ip
     * @param user
     * @param pwd
     * @param node
     */
    public void setRoverHpcQx(String ip, String user, String pwd, String node) {
        mSetMode = SetMode.RoverHpcQx;
        mIsSetTimeout = false;
        // On a device without difference-serial support, NO_SUPPORTED_TAG is sent through mHandler
        // and setup stops with isSuccess false.
        if (!HpcTypeModel.isSupportedDiffUart(mContext)) {
            isSuccess = false;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(NO_SUPPORTED_TAG);
                return;
            }
        }
        // Any running HPC session is stopped before a new one starts; if the helper is missing it
        // is fetched again.
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }
        mHpcDiffHelp.startConnectHPC(ServerType.QX, ip, user, pwd, node);
        // The timeout is armed after the connection attempt starts and before the status listener,
        // which receives this instance, is attached.
        setTimeDelay();
        mHpcDiffHelp.setOnServerConnectedStatusListener(new GeneralBluetoothStatusListener(this));
    }

    /**
     * 配置移动站为数传电台
     *
     * @param baseID
     */
    public void setRoverUHF(String baseID) {
        mSetMode = SetMode.RoverUHF;
        mBaseID = baseID;
        if (!HpcTypeModel.isSupportedDiffUart(mContext)) {
            isSuccess = false;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(NO_SUPPORTED_TAG);
                return;
            }
        }
        // The radio mode only stops an existing HPC session and does not create one.
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }

        // baseID goes to UartControl's radio configuration, and the timeout below uses the default
        // mSetTimeDelay.
        UartControl.getUartControl(mContext).radioConfigToSlave(baseID, 172800);
        setTimeDelay();
    }

    /**
     * Same single-pending-timeout logic as setTimeDelay(), but with the given delay; mSetTimeDelay
     * itself is left unchanged.
     */
    private void setTimeDelay(long time) {
        if (time <= 0)
            return;
        if (mSetTimer != null) {
            if (System.currentTimeMillis() - mStartSetTime < time) {
                mSetTimer.cancel();
                mSetTimer = null;
                L.i("setTimeDelay time" + (System.currentTimeMillis() - mStartSetTime));
            }

        }
        mStartSetTime = System.currentTimeMillis();
        mSetTimer = new Timer();
        try {
            TimerTask task = new TimeoutTask(this);
            mSetTimer.schedule(task, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置移动站为CORS账号
     */
    public void setRoverHpcCORS(String ip, int port, String user, String pwd,
                                String node) {
        mSetMode = SetMode.RoverHpcCORS;
        mIsSetTimeout = false;
        if (!HpcTypeModel.isSupportedDiffUart(mContext)) {
            isSuccess = false;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(NO_SUPPORTED_TAG);
                return;
            }
        }

        // Connection settings are stored in the ParamSetting singleton before connecting, so other
        // code reading ParamSetting sees the account now in use.
        ParamSetting.getParamSetting().setIP(ip);
        ParamSetting.getParamSetting().setPort(port);
        ParamSetting.getParamSetting().setUser(user);
        ParamSetting.getParamSetting().setPwd(pwd);
        ParamSetting.getParamSetting().setNode(node);
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }
        mHpcDiffHelp.startConnectHPC(ServerType.CORS, ip, port, user, pwd, node);
        setTimeDelay();

        // Unlike the ServerType.QX mode, status is reported through a DiffServerStatusListener
        // bound to this instance.
        mHpcDiffHelp.setOnServerConnectedStatusListener(new DiffServerStatusListener(this));
    }

}
