/*
 * Base class for a GNSS receiver link that keeps the device controller, the current protocol
 * analyzer, the receiver settings and several listener lists. Subclasses open and close the link
 * and post events through the sendMessage and sendDataMessage methods. These land on a Handler
 * bound to the main looper, so onNewMessage always runs on the main thread. There it marks the
 * matching real-time data record as new or fans connection events out to listeners. When progress
 * reaches 100, onConnectedComplete creates the protocol for the configured board, wires it into
 * the controller and applies base-station and PPP flags.
 */
package com.meldara.comm.sdk.gnss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.HxhdData;
import com.meldara.comm.data.RealTimeData;
import com.meldara.comm.data.TrimbleData;
import com.meldara.comm.data.UbloxData;
import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.sdk.gnss.controller.IDeviceController;
import com.meldara.comm.sdk.gnss.protocol.ProtocolFactory;
import com.meldara.comm.sdk.gnss.protocol.ProtocolGps;
import com.meldara.comm.sdk.listener.OnConnectListener;
import com.meldara.comm.sdk.listener.OnNMEAReceiveListener;
import com.meldara.comm.sdk.listener.OnPositionUpdateListener;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.sdk.model.ConnectStatus;
import com.meldara.comm.sdk.server.DiffServerController;
import com.meldara.comm.setting.BoardSetting;
import com.meldara.comm.setting.DataLinkMode;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.WorkMode;
import com.torbetra.model.BLH;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralGps implements GNSSInterface {
    /**
     * msg.what for connection events; arg1 then carries one of the codes below, 0x201 to 0x206,
     * and arg2 may carry progress or a failure code.
     */
    public static final int MSG_TYPE_CONNECTE_STATUS = 512;//连接消息类型
    public static final int MSG_CONNECTE_STATUS_PHYSICAL_CONNECTED = 0x201;//物理连接成功 513
    public static final int MSG_CONNECTE_PROGRESS_CHANGE = 0x202;//连接进度变化 514；
    public static final int MSG_CONNECTE_STATUS_CONNECT_FAILED = 0x203;//连接失败 515
    public static final int MSG_CONNECTE_STATUS_DISCONNECTED = 0x204;//已断开连接 516
    public static final int MSG_CONNECTE_STATUS_RECONNECT = 0x205;//重新连接 517
    public static final int MSG_CONNECTE_STATUS_RECONNECT_SUCCESS = 0x206;//重连成功 518

    private IDeviceController mController;
    protected ProtocolGps mProtocol;
    private CommType mCommType;
    private Context mContext;
    /**
     * Only stored here; onNewMessage does not update it, so whoever handles connection events must
     * call setConnectStatus.
     */
    private ConnectStatus mConnectStatus = ConnectStatus.Disconnected;
    /**
     * 设备ID
     */
    private long mDevice;
    /**
     * 差分服务
     */
    private DiffServerController mServerController;
    /**
     * Default instance until setGpsSetting replaces it; onConnectedComplete reads its board type,
     * work mode, board setting and data link.
     */
    protected GpsSetting mGpsSetting = new GpsSetting();
    /**
     * Fallback data returned by getDeviceData while no protocol analyzer is set.
     */
    private GpsData mData = new GpsData();
    protected List<IDataReceiveListener> mDataReceiveListeners = new ArrayList<>();
    protected List<OnConnectListener> mOnConnectListeners = new ArrayList<>();
    protected List<OnNMEAReceiveListener> mOnNMEAReceiveListeners = new ArrayList<>();
    /**
     * Called with each new position from onNewMessage and with timed-out positions from
     * PositionGetNew.
     */
    private List<OnPositionUpdateListener> mGetNewPositionListeners = new ArrayList<>();

    public GeneralGps(IDeviceController controller, Context context) {
        // mProtocol stays null here, so getDeviceData returns mData until changeAnalyzer runs.
        mController = controller;
        mContext = context;
    }

    /**
     * 数据分析解释
     */
    public ProtocolGps getDataAnalyzer() {
        // Null until changeAnalyzer has been called.
        return mProtocol;
    }

    /**
     * The one listener registered on the current position record, kept so it can be removed when
     * the analyzer changes.
     */
    private PositionGetNew mPositionGetNew;

    /**
     * 更改解释器
     */
    public final void changeAnalyzer(ProtocolGps protocol) {
        // The old data is stopped and the listener removed before mProtocol changes, because
        // getDeviceData still returns the old protocol's data at this point.
        if (mProtocol != null) {
            mProtocol.getData().stop();
            if (mPositionGetNew != null)
                getDeviceData().getRealTimePosition().removeGetNewListener(mPositionGetNew);
        }
        // From here getDeviceData returns the new protocol's data, so the new listener is
        // registered there; with a null protocol it goes on mData instead.
        this.mProtocol = protocol;
        mPositionGetNew = new PositionGetNew();
        getDeviceData().getRealTimePosition().addGetNewListener(mPositionGetNew);
    }

    /**
     * 通讯类型
     */
    public CommType getCommType() {
        return mCommType;
    }

    public ConnectStatus getConnectStatus() {
        return mConnectStatus;
    }

    public void setConnectStatus(ConnectStatus connectStatus) {
        mConnectStatus = connectStatus;
    }

    public Context getContext() {
        return mContext;
    }

    public IDeviceController getController() {
        return mController;
    }

    public List<IDataReceiveListener> getDataReceiveListeners() {
        return mDataReceiveListeners;
    }

    public GpsData getDeviceData() {
        // The result changes whenever changeAnalyzer runs, so a caller holding an earlier result
        // may keep reading stale data.
        return mProtocol != null ? mProtocol.getData() : mData;
    }

    public long getDeviceID() {
        return mDevice;
    }

    public List<OnPositionUpdateListener> getGetNewPositionListeners() {
        return mGetNewPositionListeners;
    }

    public GpsSetting getGpsSetting() {
        return mGpsSetting;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public List<OnConnectListener> getOnConnectListeners() {
        return mOnConnectListeners;
    }

    public List<OnNMEAReceiveListener> getOnNMEAReceiveListeners() {
        return mOnNMEAReceiveListeners;
    }

    @Override
    public List<RefType> getRefTypes() {
        // Default with no reference types; subclasses that support them override this and the
        // isSupport flags below.
        return new ArrayList<>();
    }

    public DiffServerController getServerController() {
        return mServerController;
    }

    @Override
    public boolean getSupportNetType() {
        return false;
    }

    @Override
    public boolean isSupportFEC() {
        return false;
    }

    @Override
    public boolean isSupportFrequencyOfFiveDecimal() {
        return false;
    }

    @Override
    public boolean isSupportGetRadioProtocolList() {
        return false;
    }

    @Override
    public boolean isSupportGetReftypes() {
        return false;
    }

    @Override
    public boolean isSupportPowerSaveMode() {
        return false;
    }

    @Override
    public boolean isSupportRTP() {
        // Returning false here makes isPPPMode false in onConnectedComplete unless a subclass
        // overrides it.
        return false;
    }

    /**
     * Runs on the main thread from onNewMessage when progress reaches 100, before connect
     * listeners receive that progress value.
     */
    public void onConnectedComplete() {
        //设置插件
        ProtocolFactory.createProtocolGps(getGpsSetting().gpsBoardModule.gpsBordType, this);
        //设置控制器
        getController().setProtocol(getDataAnalyzer());
        getController().setGpsData(getDeviceData());
        // In base-station mode the fixed base coordinates from the board setting are stored in
        // blhFix. That field is static on each data class, so every instance of that class shares
        // it. Only the class the current data matches also gets m_bl_IsBase set; data of any other
        // type gets neither.
        if (getGpsSetting().workMode == WorkMode.BaseStation) {
            BoardSetting bs = getGpsSetting().boardSetting;
            BLH blh = new BLH(bs.baseStationB, bs.baseStationL, bs.baseStationH);
            TrimbleData trimbleData = getDeviceData() instanceof TrimbleData ? (TrimbleData) getDeviceData() : null;
            if (trimbleData != null) {
                TrimbleData.blhFix = blh;
                trimbleData.m_bl_IsBase = true;
            }
            HxhdData hxhdData = getDeviceData() instanceof HxhdData ? (HxhdData) getDeviceData() : null;
            if (hxhdData != null) {
                HxhdData.blhFix = blh;
                hxhdData.m_bl_IsBase = true;
            }
            UbloxData ubloxData = getDeviceData() instanceof UbloxData ? (UbloxData) getDeviceData() : null;
            if (ubloxData != null) {
                UbloxData.blhFix = blh;
                ubloxData.m_bl_IsBase = true;
            }
        }
        // PPP mode needs all three: RTP support, rover mode and the RTX satellite data link; for
        // example, a rover on any other data link gets false.
        getDataAnalyzer().isPPPMode = isSupportRTP() && getGpsSetting().workMode == WorkMode.RoverStation && getGpsSetting().dateLink == DataLinkMode.RTXSatellite;


        // Leaving PPP mode also clears isFromPPP, so a stale PPP origin flag is not carried over.
        if (!getDataAnalyzer().isPPPMode) {
            getDataAnalyzer().isFromPPP = false;
        }
    }

    /**
     * msg.what selects the group: MSG_TYPE_DATA marks data records, MSG_TYPE_CONNECTE_STATUS
     * drives connect listeners; any other what, or an unknown arg1, is ignored.
     */
    public void onNewMessage(Message msg) {
        //根据以下消息类型，遍历监听器列表，执行相关回调方法
        switch (msg.what) {
            case ProtocolGps.MSG_TYPE_DATA://GPS数据消息
                // arg1 names the record that received data; getNew(true) marks it as freshly
                // updated.
                switch (msg.arg1) {
                    case ProtocolGps.MSG_DATA_NEW_GGA:
                        getDeviceData().getRealTimeGGA().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_BESTPOSB:
                        getDeviceData().getRealTimeBestposb().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_PPP:
                        getDeviceData().getRealTimeGpsPPP().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_GST:
                        getDeviceData().getRealTimeGST().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_GSA:
                        getDeviceData().getRealTimeGSA().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_EPHEMERIS:
                        getDeviceData().getRealTimeEphemeris().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_TIME:
                        getDeviceData().getRealTimeDate().getNew(true);
                        break;
                    case ProtocolGps.MSG_DATA_NEW_POSITION:
                        // A position message whose obj is missing or not a GPSPosition is dropped.
                        // The position record is not marked and no listener is called.
                        if (msg.obj == null || !(msg.obj instanceof GPSPosition))
                            return;
                        GPSPosition position = (GPSPosition) msg.obj;
                        // The position record is marked new here, and its own timeout path is
                        // handled by PositionGetNew.
                        getDeviceData().getRealTimePosition().getNew(true);
                        Log.i("GPSPPP", position.toString());
                        // Iterating from the end lets a listener remove itself during its callback
                        // without causing another listener to be skipped.
                        for (int i = mGetNewPositionListeners.size() - 1; i >= 0; i--) {
                            mGetNewPositionListeners.get(i).onPositionUpdate(position);
                        }
                        break;
                }
                break;
            case GeneralGps.MSG_TYPE_CONNECTE_STATUS:
                int msgWhat = msg.arg1;//消息类型,不同的消息类型接口方法可以提供回调方法参数
                List<OnConnectListener> listeners = getOnConnectListeners();
                switch (msgWhat) {
                    case GeneralGps.MSG_CONNECTE_PROGRESS_CHANGE://连接进度更新
                        // Progress arrives in arg2; for example,
                        // sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_PROGRESS_CHANGE, 100)
                        // first runs onConnectedComplete, then gives each listener 100. Each
                        // message at 100 or above reruns the completion step.
                        int progress = msg.arg2;
                        if (progress >= 100) {
                            onConnectedComplete();
                        }
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            // The bounds check keeps the index valid if a callback removes more
                            // than one listener from the list.
                            if (i < listeners.size()) {
                                listeners.get(i).onConnectProgressChange(progress);
                            }
                        }
                        break;
                    case GeneralGps.MSG_CONNECTE_STATUS_DISCONNECTED://断开连接
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            if (i < listeners.size()) {
                                listeners.get(i).onDisconnected();
                            }
                        }
                        break;
                    // A physical connection is reported to listeners as progress 0, since protocol
                    // setup has not started yet.
                    case GeneralGps.MSG_CONNECTE_STATUS_PHYSICAL_CONNECTED://物理连接完成
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            if (i < listeners.size()) {
                                listeners.get(i).onConnectProgressChange(0);
                            }
                        }

                        break;
                    case GeneralGps.MSG_CONNECTE_STATUS_CONNECT_FAILED://连接失败
                        // The failure code travels in arg2 and is passed to each listener
                        // unchanged.
                        int failedCode = msg.arg2;
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            if (i < listeners.size()) {
                                listeners.get(i).onConnectFailed(failedCode);
                            }
                        }
                        break;
                    case GeneralGps.MSG_CONNECTE_STATUS_RECONNECT://重连
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            if (i < listeners.size()) {
                                listeners.get(i).onReconnecting();
                            }
                        }
                        break;
                    case GeneralGps.MSG_CONNECTE_STATUS_RECONNECT_SUCCESS://重连完成
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            if (i < listeners.size()) {
                                listeners.get(i).onReconnected();
                            }
                        }
                        break;
                }

                break;
        }
    }

    @Override
    public void refreshRequest(int interval) {
        //DO NOTHING,子类可重写刷新操作
    }

    /**
     * Needs setServerController to have been called first; with a null server controller this
     * throws NullPointerException before any list is cleared.
     */
    public void release() {
        getServerController().release();
        mDataReceiveListeners.clear();
        mOnConnectListeners.clear();
        mOnNMEAReceiveListeners.clear();
        mServerController.release();
    }

    public void removeDataReceiveListener(IDataReceiveListener dataReceiveListener) {
        // The add methods reject duplicates, so one remove deletes the only copy.
        if (mDataReceiveListeners != null && mDataReceiveListeners.contains(dataReceiveListener)) {
            mDataReceiveListeners.remove(dataReceiveListener);
        }
    }

    public void removeGetNewPositionListener(OnPositionUpdateListener positionUpdateListener) {
        // A null listener is ignored here, matching addGetNewPositionListener, which never stores
        // null.
        if (positionUpdateListener != null && mGetNewPositionListeners.contains(positionUpdateListener)) {
            mGetNewPositionListeners.remove(positionUpdateListener);
        }
    }

    public void removeOnConnectListeners(OnConnectListener onConnectListener) {
        if (mOnConnectListeners.contains(onConnectListener)) {
            mOnConnectListeners.remove(onConnectListener);
        }
    }

    public void removeOnNMEAReceiveListener(OnNMEAReceiveListener onNMEAReceiveListener) {
        if (mOnNMEAReceiveListeners.contains(onNMEAReceiveListener)) {
            mOnNMEAReceiveListeners.remove(onNMEAReceiveListener);
        }
    }

    public void sendDataMessage(int msgType, Object data) {
        // obtainMessage(what, obj) leaves arg1 and arg2 at 0.
        mHandler.obtainMessage(msgType, data).sendToTarget();
    }

    public void sendMessage(int msgType, int msgWhat) {
        // arg2 is fixed at 0, so this form cannot carry progress or a failure code.
        mHandler.obtainMessage(msgType, msgWhat, 0).sendToTarget();
    }

    public void setCommType(CommType commType) {
        mCommType = commType;
    }

    public void setDeviceID(long device) {
        mDevice = device;
        // The ID is forwarded to the controller immediately, so the controller must be set, as the
        // constructor does.
        getController().setDeviceID(mDevice);
    }

    public void setGpsSetting(GpsSetting gpsSetting) {
        mGpsSetting = gpsSetting;
    }

    public void setServerController(DiffServerController serverController) {
        mServerController = serverController;
    }

    public void addDataReceiveListener(IDataReceiveListener dataReceiveListener) {
        // contains prevents duplicates; unlike addGetNewPositionListener, a null listener can be
        // added here.
        if (mDataReceiveListeners != null && !mDataReceiveListeners.contains(dataReceiveListener)) {
            mDataReceiveListeners.add(dataReceiveListener);
        }
    }

    public void addGetNewPositionListener(OnPositionUpdateListener positionUpdateListener) {
        if (positionUpdateListener != null && !mGetNewPositionListeners.contains(positionUpdateListener)) {
            mGetNewPositionListeners.add(positionUpdateListener);
        }
    }

    public void addOnConnectListeners(OnConnectListener onConnectListener) {
        if (!mOnConnectListeners.contains(onConnectListener)) {
            mOnConnectListeners.add(onConnectListener);
        }
    }

    public void addOnNMEAReceiveListener(OnNMEAReceiveListener onNMEAReceiveListener) {
        if (!mOnNMEAReceiveListeners.contains(onNMEAReceiveListener)) {
            mOnNMEAReceiveListeners.add(onNMEAReceiveListener);
        }
    }

    public void sendDataMessage(int msgType, int msgWhat, Object data) {
        // Typical use is posting a new position: msgType MSG_TYPE_DATA, msgWhat
        // MSG_DATA_NEW_POSITION, data the GPSPosition, which onNewMessage checks before use.
        mHandler.obtainMessage(msgType, msgWhat, 0, data).sendToTarget();
    }

    public void sendMessage(int msgType, int msgWhat, int msgWhat1) {
        // Used for connection events that need both codes, such as progress or a failure code in
        // msgWhat1.
        mHandler.obtainMessage(msgType, msgWhat, msgWhat1).sendToTarget();
    }

    /**
     * 主消息handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built on the main looper, so messages sent from any thread are
            // handled here on the main thread.
            onNewMessage(msg);
        }
    };

    /**
     * 指定msgType，发送到handler，由onNewMessage方法进行处理
     */
    public void sendDataMessage(int msgType, int msgWhat, int msgWhat2, Object data) {
        // Fills arg1, arg2 and obj together, covering every field onNewMessage reads.
        mHandler.obtainMessage(msgType, msgWhat, msgWhat2, data).sendToTarget();
    }

    /**
     * 连接设备
     */
    public abstract int connect();

    /**
     * 断开连接
     */
    public abstract int disconnect();

    /**
     * 设置连接参数
     */
    public abstract boolean setConnectParams(CommType commType, String str, Object... args);

    /**
     * 实时定位数据更新结果回调
     */
    public class PositionGetNew implements RealTimeData.OnGetNewListener<GPSPosition> {
        /**
         * Private, so only GeneralGps creates instances, one per changeAnalyzer call.
         */
        private PositionGetNew() {}

        @Override
        public void onGetNew(boolean isNew, GPSPosition key) {
            // New positions reach listeners through onNewMessage, so only the false case is
            // handled here. The position is flagged IsTimeOut and passed to each position listener
            // in list order.
            if (!isNew) {
                key.IsTimeOut = true;
                for (int i = 0; i < mGetNewPositionListeners.size(); i++) {
                    mGetNewPositionListeners.get(i).onPositionUpdate(key);
                }
            }
        }
    }
}
