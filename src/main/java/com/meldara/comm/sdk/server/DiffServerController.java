/*
 * Manages differential server sessions for the device held by the GeneralGps passed in: login,
 * logout, source-table queries, and relaying the native library's callbacks to registered
 * listeners. Every native call reads that device's ID at call time, so registerListeners and login
 * expect the device to be open already. Connection-progress and status callbacks are posted to a
 * main-looper Handler and delivered there, while received data goes to listeners on whatever
 * thread the library calls from.
 */
package com.meldara.comm.sdk.server;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.ServerNatives;
import com.meldara.comm.sdk.gnss.GeneralGps;
import com.meldara.comm.sdk.model.NativesReturnStatus;
import com.meldara.comm.server.IServerConnectingListener;
import com.meldara.comm.server.IServerConnectionChangedListener;
import com.meldara.comm.server.IServerReceiveListener;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.GroupType;
import com.meldara.comm.setting.ServerSetting;
import com.meldara.comm.setting.ServerType;
import com.meldara.comm.setting.WorkMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

/**
 * Cors差分服务状态管理
 */
public class DiffServerController implements IServerConnectingListener,
        IServerConnectionChangedListener, IServerReceiveListener {
    private static final String TAG = DiffServerController.class.getName();


    /**
     * The device ID is read from here at each call rather than cached, so a device opened later is
     * picked up by the next call.
     */
    private GeneralGps mGps;
    /**
     * The device opened for source-table queries while no device is open; the library has no call
     * that frees one, so it is kept for the next such query.
     */
    private long mQueryDeviceID;
    /**
     * Carries the connecting status boxed in Message.obj, which handleMessage unboxes with an int
     * cast.
     */
    public static final int MSG_TYPE_SERVER_CONN_STATUS = 0x401; //四网连接状态
    /**
     * Carries the status in arg1, the server type in arg2 and the message text in obj.
     */
    public static final int MSG_TYPE_SERVER_STATUS = 0x402; //四网服务器状态

    //region 四网监听器集合
    protected List<IServerConnectingListener> mServerConnectListeners = new ArrayList<IServerConnectingListener>();
    protected List<IServerConnectionChangedListener> mServerStatusChangedListeners = new ArrayList<IServerConnectionChangedListener>();
    protected List<IServerReceiveListener> mServerReceiveListeners = new ArrayList<IServerReceiveListener>();
    //endregion

    public DiffServerController(GeneralGps gps) {
        mGps = gps;
    }

    /**
     * 增加连接状态监听器
     *
     * @param listener 根据此接口，可在listener内部实现State Pattern状态变化。
     */
    public void addServerConnectListener(IServerConnectingListener listener) {
        // Null and already-registered listeners are ignored; contains compares with equals.
        if (null != listener && !mServerConnectListeners.contains(listener))
            mServerConnectListeners.add(listener);
    }

    /**
     * 增加服务器数据接收监听
     *
     * @param listener
     */
    public void addServerReceiveListener(IServerReceiveListener listener) {
        // Repeated adds of the same listener are ignored, so each one is called once per data
        // block.
        if (mServerReceiveListeners != null && !mServerReceiveListeners.contains(listener)) {
            mServerReceiveListeners.add(listener);
        }
    }

    public void addServerStatusChangedListener(IServerConnectionChangedListener listener) {
        if (null != listener && !mServerStatusChangedListeners.contains(listener))
            mServerStatusChangedListeners.add(listener);
    }

    /**
     * Returns the live list, not a copy; onRecievedData copies it before dispatch so changes made
     * during a callback do not disturb that pass.
     */
    public List<IServerReceiveListener> getServerReceiveListeners() {
        return mServerReceiveListeners;
    }

    /**
     * 获取源列表；设备未初始化时先初始化一个设备
     *
     * @param ip
     * @param port
     * @param outSources
     * @return
     */
    public NativesReturnStatus getSourceTable(String ip, int port, List<CorsNode> outSources) {
        // A device ID of 0 means no device is open yet, so one from initDevice is used for this
        // query and the later ones.
        if (0 == mGps.getDeviceID()) {
            // Opened once and reused, so repeated queries made before the main device opens share
            // one native device.
            if (0 == mQueryDeviceID)
                mQueryDeviceID = ConnectDeviceNatives.initDevice(null);
            // forValue gives null for a native code with no matching constant, so callers must
            // allow a null status.
            return NativesReturnStatus.forValue(ServerNatives.getSourceTableByCommand(mQueryDeviceID, ip, port,
                    outSources));
        } else
            return NativesReturnStatus.forValue(ServerNatives.getSourceTableByCommand(mGps.getDeviceID(), ip, port,
                    outSources));
    }

    /**
     * 四网登录
     *
     * @param serverSetting
     * @param workMode
     * @return
     */
    public NativesReturnStatus login(ServerSetting serverSetting, WorkMode workMode) {
        // Starts from the configured node name; only the ZHD branch below replaces it, and CORS
        // logins send it unchanged.
        String corsNode = serverSetting.corsNode;
        //格式 : 城市编号 + 工作组(补零至3位)
        if (serverSetting.serverType == ServerType.ZHD) {
            if (serverSetting.groupType == GroupType.DeviceSN.getValue()) {
                corsNode = String.valueOf(serverSetting.baseSN);
            } else if (serverSetting.groupType == GroupType.WorkGroup.getValue()) {
                corsNode = serverSetting.cityNumber;
                try {
                    // Pads the work group to three digits after the city number: city "12" with
                    // group "7" gives "12007", "45" gives "12045", "123" gives "12123". If parsing
                    // fails the node stays the bare city number and the error is only logged.
                    int wg = Integer.valueOf(serverSetting.workGroup);
                    if (wg >= 0 && wg < 10) {
                        corsNode = corsNode + "00" + String.valueOf(wg);
                    } else if (wg < 100) {
                        corsNode = corsNode + "0" + String.valueOf(wg);
                    } else {
                        corsNode = corsNode + String.valueOf(wg);
                    }
                } catch (NumberFormatException e) {
                    LogUtils.log(TAG + e.getMessage());
                }

            }
        }
        // Stays DEFAULT (-1) for a server type other than ZHD or CORS, in which case no login call
        // is made.
        int retCode = NativesReturnStatus.DEFAULT.getValue();
        if (serverSetting.serverType == ServerType.ZHD) {
            retCode = ServerNatives.serverLogin(mGps.getDeviceID(), workMode.getValue(), serverSetting.zhdIp, serverSetting.zhdPort, serverSetting.serverType.getValue(),
                    serverSetting.groupType, corsNode, serverSetting.userName, serverSetting.password);
        } else if (serverSetting.serverType == ServerType.CORS) {
            retCode = ServerNatives.serverLogin(mGps.getDeviceID(), workMode.getValue(), serverSetting.corsIp, serverSetting.corsPort, serverSetting.serverType.getValue(),
                    serverSetting.groupType, corsNode, serverSetting.userName, serverSetting.password);
        }
        return NativesReturnStatus.forValue(retCode);
    }

    /**
     * 四网退出
     *
     * @return
     */
    public NativesReturnStatus logout() {
        return NativesReturnStatus.forValue(ServerNatives.serverLogout(mGps.getDeviceID()));
    }

    @Override
    public void onChanged(int status, int serverType, String msg) {
        // Posts the status to the main looper so listeners run on the main thread, whatever thread
        // this callback arrives on.
        mHandler.obtainMessage(MSG_TYPE_SERVER_STATUS, status, serverType, msg).sendToTarget();
    }

    @Override
    public void onRecievedData(byte[] data, int len) {
        // Dispatches on the caller's thread, not through the Handler; iterating a copy lets a
        // listener add or remove listeners during its callback without breaking this pass.
        List<IServerReceiveListener> tmp = new ArrayList<IServerReceiveListener>();
        tmp.addAll(getServerReceiveListeners());
        for (int i = tmp.size() - 1; i >= 0; i--) {
            tmp.get(i).onRecievedData(data, len);
        }
    }

    @Override
    public void onServerConnecting(int status) {
        // The int status is boxed into obj because the obtainMessage(what, obj) overload is the
        // one used here.
        mHandler.obtainMessage(MSG_TYPE_SERVER_CONN_STATUS, status).sendToTarget();
    }

    public void registerListeners() {
        //注册四网监听器
        ServerNatives.setServerConnectListener(mGps.getDeviceID(), this);
        // Binds this controller as the callback for the device ID current at this call; a device
        // opened later is not covered by this call.
        ServerNatives.setServerConnectionChangedListener(mGps.getDeviceID(), this);
        ServerNatives.setServerReceiveListener(mGps.getDeviceID(),this);
    }

    /**
     * Built on the main looper, so it can be created on any thread and delivers its messages on
     * the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_SERVER_CONN_STATUS:
                    // Iterates from the end, so the latest-added listener is called first and a
                    // listener that removes itself during its callback does not cause another to
                    // be skipped.
                    if (mServerConnectListeners.size() > 0) {
                        for (int index = mServerConnectListeners.size() - 1; index >= 0; index--) {
                            mServerConnectListeners.get(index).onServerConnecting((int) msg.obj);
                        }
                    }
                    break;
                case MSG_TYPE_SERVER_STATUS:
                    if (mServerStatusChangedListeners.size() > 0) {
                        for (int index = mServerStatusChangedListeners.size() - 1; index >= 0; index--) {
                            mServerStatusChangedListeners.get(index).onChanged(msg.arg1, msg.arg2, (String) msg.obj);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 释放监听器资源
     */
    public void release() {
        // Clears the lists only; the native callbacks set in registerListeners still point at this
        // controller, and later callbacks find no listeners.
        mServerConnectListeners.clear();
        mServerStatusChangedListeners.clear();
        mServerReceiveListeners.clear();
    }

    /**
     * 删除连接状态监听器
     *
     * @param listener
     */
    public void removeServerConnectListener(IServerConnectingListener listener) {
        if (null != listener && mServerConnectListeners.contains(listener))
            mServerConnectListeners.remove(listener);
    }

    /**
     * 删除服务器数据接收监听
     *
     * @param listener
     */
    public void removeServerReceiveListener(IServerReceiveListener listener) {
        if (mServerReceiveListeners != null && mServerReceiveListeners.contains(listener)) {
            mServerReceiveListeners.remove(listener);
        }
    }

    public void removeServerStatusChangedListener(IServerConnectionChangedListener listener) {
        if (null != listener && mServerStatusChangedListeners.contains(listener))
            mServerStatusChangedListeners.remove(listener);
    }
}
