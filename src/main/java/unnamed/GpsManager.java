/*
 * Wraps a GNSS receiver SDK behind one shared instance. authorize records the context and the
 * authorization result, getInstance creates the object, and connectBluetooth blocks while the
 * SDK's connect callbacks fill in the controller, capability, server and settings objects. Once
 * connected, device data flows from the SDK listener classes through sendMessage to MessageHandler
 * on the main looper, which hands bytes, positions, satellites and text to CommManager. startRover
 * and startBase build a GpsSetting from caller info, optionally log in to a network server while
 * polling flags that the connecting listeners set, then write the mode to the receiver. Static
 * recording calls query the receiver's recording state and cache it in CommManager.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.RealTimeData;
import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.sdk.ConnectPerformer;
import com.meldara.comm.sdk.GPSDevice;
import com.meldara.comm.sdk.ZhdCommLibSdk;
import com.meldara.comm.sdk.gnss.GNSSInterface;
import com.meldara.comm.sdk.gnss.controller.IDeviceController;
import com.meldara.comm.sdk.listener.OnConnectListener;
import com.meldara.comm.sdk.listener.OnNMEAReceiveListener;
import com.meldara.comm.sdk.listener.OnPositionUpdateListener;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.sdk.model.ConnectStatus;
import com.meldara.comm.sdk.model.NativesReturnStatus;
import com.meldara.comm.sdk.server.DiffServerController;
import com.meldara.comm.server.IServerConnectingListener;
import com.meldara.comm.server.IServerConnectionChangedListener;
import com.meldara.comm.server.IServerReceiveListener;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.DataLinkMode;
import com.meldara.comm.setting.DeviceSubType;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioSetting;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.ServerSetting;
import com.meldara.comm.setting.ServerType;
import com.meldara.comm.setting.SkyBaudrate;
import com.meldara.comm.setting.StaticInfo;
import com.meldara.comm.setting.WorkMode;
import com.meldara.communication.CommManager;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.ReceiverSettings;
import com.meldara.communication.PowerCheckManager;
import com.meldara.communication.StaticCollector;
import com.meldara.communication.object.BaseServerInfo;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRadioPower;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.StatusStaticCollection;
import com.meldara.core.data.base.Satellite;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 摘要: gps连接管理器类
 */
public class GpsManager {

    /**
     * 应用程序ID
     */
    public static String appId = "YOUR_APP_ID";

    /**
     * 应用程序密钥
     */
    public static String appSecret = "YOUR_APP_SECRET";
    /**
     * 字符串隔符
     */
    public static String separator = " ";
    /**
     * 移动站\基准站共享设备
     */
    public static GpsManager instance;
    /**
     * 应用程序上下文
     */
    public static Context appContext;
    /**
     * 是否已授权
     */
    public static boolean authorized;
    /**
     * 是否工作在静态模式
     */
    public static boolean staticRecord;

    /**
     * 操作接口实例
     */
    public IDeviceController deviceController;
    /**
     * 该类包含了设备检测到的GNSS模块的信息和能力
     */
    public GNSSInterface gnssInterface;
    /**
     * 服务控制接口
     */
    public DiffServerController serverController;
    /**
     * GPS设置类
     */
    public GpsSetting gpsSetting;
    /**
     * GPS设备对象
     */
    public GPSDevice gpsDevice = null;
    /**
     * GPS设备支持的输出数据
     */
    public List<Integer> outputDataList = new ArrayList<Integer>();
    /**
     * 消息handle
     */
    public MessageHandler messageHandler = null;
    /**
     * 连接的差分服务器信息
     */
    public DiffServerInfo diffServerInfo = null;
    /**
     * 连接的基准站服务器信息
     */
    public BaseServerInfo baseServerInfo = null;
    /**
     * 连接状态监听器
     */
    public ConnectListener connectListener = null;
    /**
     * 数据接收监听器
     */
    public DataListener dataListener = null;
    /**
     * NMEA数据接收监听器
     */
    public NmeaListener nmeaListener = null;
    /**
     * 接收到位置信息监听器
     */
    public PositionListener positionListener = null;
    /**
     * 接收到星历信息监听器
     */
    public SatelliteListener satelliteListener = null;
    /**
     * 移动站差分或CORS连接状态监听
     */
    public ServerConnectingHandler connectingHandler = null;
    /**
     * 移动站差分或CORS状态监听器
     */
    public ServerStatusReceiver statusChangedListener = null;
    /**
     * 移动站差分或CORS数据接收监听器
     */
    public ServerDataListener receiveListener = null;
    /**
     * 基准站差分或CORS连接状态监听
     */
    public ServerConnectingListener connectingListener = null;
    /**
     * 基准站差分或CORS状态监听器
     */
    public ServerStatusListener statusListener = null;
    /**
     * 基准站差分或CORS数据接收监听器
     */
    public EmptyReceiveListener receiveListenerE = null;
    /**
     * 正在运行的命令
     */
    public boolean commandPending = false;
    /**
     * 到期确认缓存
     */
    public ValueHolder2<Boolean> expiredCache = null;
    /**
     * 等待状态
     */
    public boolean waitingFlag = false;
    /**
     * 服务器连接成功标记
     */
    public boolean serverConnectedFlag = false;
    /**
     * 基站等待状态
     */
    public boolean baseWaitingFlag = false;
    /**
     * 基站连接成功标记
     */
    public boolean baseConnectedFlag = false;
    /**
     * 最近一次收到数据的时间
     */
    public long lastDataTime = 0L;
    /**
     * 旧外接电台可选波特率
     */
    public final int[] baudRates = {9600, 19200};
    /**
     * 无人机电台可选波特率
     */
    public final int[] baudRatesUav = {19200, 24700, 57600, 115200, 172800, 230000, 247000, 340000};
    /**
     * CORS节点改正数据格式可选值
     */
    public final String[] refTypeNames = {"RTCM(3.2)", "RTCM(3.0)", "RTCM(2.x)"};
    /**
     * Rover可选波特率列表
     */
    public final int[] roverIntList = {1, 2};
    /**
     * Base可选波特率列表
     */
    public final int[] baseIntList = {1, 5};

    /**
     * 查找CORS的当前状态
     * -1 未完成或超时
     * 0 获取成功 可以获取列表
     */
    public volatile int state = -1;

    /**
     * 获取CORS入网点信息线程是否结束
     */
    public volatile boolean searchDone = false;

    /**
     * 入网点数据列表
     */
    public List<CorsNode> corsNodes = new ArrayList<CorsNode>();
    /**
     * 待查询的差分服务器信息
     */
    public DiffServerInfo pendingServerInfo = null;

    /**
     * 查找CORS线程
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread started by searchCorsNodes. pendingServerInfo must be set
            // first. The call fills a list of its own; the first attempt to end before the search
            // does makes it corsNodes and its status value state, where 0 means the list is usable.
            List<CorsNode> nodes = new ArrayList<CorsNode>();
            int value = deviceController.getSourceTableByReceiver(pendingServerInfo.getAddress(),
                    pendingServerInfo.getPort(),
                    nodes).getValue();
            // Locking on the outer instance pairs with the timeout block in searchCorsNodes, so
            // corsNodes, state and searchDone change together and a reader that sees searchDone
            // also sees the matching state.
            synchronized (GpsManager.this) {
                if (!searchDone) {
                    corsNodes = nodes;
                    state = value;
                    searchDone = true;
                }
            }
        }
    };

    /**
     * 鉴权和初始化
     *
     * @param context 上下文(推荐使用ApplicationContext)
     * @return 是否成功
     */
    public static boolean authorize(Context context) {
        // Any Throwable from the SDK, Errors included, is turned into false; authorized then keeps
        // its previous value, since its assignment never ran.
        try {
            appContext = context;
            // The SDK returns an int code and only 0 counts as success; getInstance and
            // connectBluetooth read this static flag before creating a GPSDevice.
            authorized = ZhdCommLibSdk.authorize(context, appId, appSecret) == 0;
            return authorized;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * 释放实例对象，所有成员属性归null
     */
    public static void releaseInstance() {
        // Requires instance to be non-null, since it is dereferenced at once. The SDK device is
        // released before its reference is dropped.
        if (instance.gpsDevice != null) {
            instance.gpsDevice.release();
            instance.gpsDevice = null;
        }
        instance.deviceController = null;
        instance.gnssInterface = null;
        instance.serverController = null;
        instance.gpsSetting = null;
        instance.outputDataList.clear();
        instance.messageHandler = null;
        instance.diffServerInfo = null;
        instance.connectListener = null;
        instance.dataListener = null;
        instance.nmeaListener = null;
        instance.positionListener = null;
        instance.satelliteListener = null;
        instance.connectingHandler = null;
        instance.statusChangedListener = null;
        instance.receiveListener = null;
        instance.expiredCache = null;
        // After this the next getInstance call builds a fresh object; code still holding the old
        // reference keeps an object whose device and controllers are null, so its isDeviceReady
        // returns false.
        instance = null;
    }

    /**
     * 获取该类的实例对象。
     *
     * @return instance.
     */
    public static GpsManager getInstance() {
        // The device object is created only if authorize has succeeded before the first call. An
        // instance made earlier gets it in connectBluetooth, once authorize has succeeded.
        if (instance == null) {
            instance = new GpsManager();
            if (authorized) {
                instance.gpsDevice = new GPSDevice();
            }
        }
        return instance;
    }

    public static void onFileReady(Context context, File file) {
    }

    /**
     * 是否已授权
     *
     * @return 是否已授权
     */
    public static boolean isAuthorized() {
        return authorized;
    }

    /**
     * 检查当前操作系统是否可用移动站、基准站设置。
     *
     * @return 始终返回 true。
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * 判断当前操作系统是否支持内接电台。
     *
     * @return 始终返回 false.
     */
    public boolean isInternalRadioSupported() {
        return false;
    }

    /**
     * 判断该设备是否支持第二通道。
     *
     * @return 始终返回 false.
     */
    public boolean isSecondaryLinkSupported() {
        return false;
    }

    /**
     * 预留功能。
     *
     * @return 始终返回 false.
     */
    public boolean isReserved() {
        return false;
    }

    /**
     * 判断设备是否支持静态模式。
     *
     * @return 支持 true.
     * 不支持 false.
     */
    public boolean isStaticModeSupported() {
        // The readiness check comes first, so capability queries never run against a device that
        // is not connected or has no settings; both a missing interface and a device that is not
        // ready answer false.
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && gnssInterface.isSupportStaticMode();
    }

    /**
     * 判断数据链类型是否为互联网网络
     *
     * @param dataLinkMode 指定数据链类型。
     * @return 是 true.
     */
    public boolean isHpcLink(EnumDataLinkMode dataLinkMode) {
        // Only HpcNetwork counts; GPRS, which fillServerSetting also turns into a server setting,
        // answers false.
        return dataLinkMode == EnumDataLinkMode.HpcNetwork;
    }

    /**
     * 将设备注册码写入设备中
     *
     * @param registryCode 注册码
     * @return success : {@code true}
     */
    public boolean registerDevice(String registryCode) {
        // Without a controller there is nothing to write to, so false is returned before any SDK
        // call.
        if (deviceController == null) {
            return false;
        }
        NativesReturnStatus res = deviceController.setRegisterCode(registryCode);
        // Any non-zero native status counts as failure, and the expiry cache is then left as it
        // is.
        if (res.getValue() != 0) {
            return false;
        }
        // 注册码变化后重新判断有效期
        expiredCache = null;
        return true;
    }

    /**
     * 获取地区代码。
     *
     * @return 当前固定返回 -1.
     */
    public int getRegistryCode() {
        return -1;
    }

    /**
     * 预留，空实现
     */
    public void onCleanup() {
    }

    /**
     * 通过蓝牙连接设备。
     *
     * @param context    当前上下文
     * @param bluetooth  蓝牙设备
     * @return 是否连接成功
     */
    public boolean connectBluetooth(@NonNull Context context, @NonNull BluetoothDevice bluetooth) {
        // Both checks return before any state changes, so a refused call leaves messageHandler,
        // the listeners and the status untouched. The null test still guards callers despite the
        // NonNull annotation.
        if (!isAuthorized()) {
            return false;
        }
        if (bluetooth == null) {
            return false;
        }
        // An instance created before authorize succeeded has no device yet; it gets one here on
        // its first connect.
        if (gpsDevice == null) {
            gpsDevice = new GPSDevice();
        }

        // A fresh handler is made for each connection; it is bound to the main looper, so listener
        // data reaches CommManager on the main thread.
        messageHandler = new MessageHandler();

        CommManager.notifyStatus(EnumConnectStatus.CONNECTING);

        // commandPending is the handshake with ConnectListener: it is set true before connecting
        // and cleared by onConnectProgressChange at 100 percent or by onConnectFailed, which ends
        // the polling loop below.
        commandPending = true;
        connectListener = new ConnectListener();
        gpsDevice.addOnConnectListeners(connectListener);
        // connect only starts the attempt; the outcome arrives later through the listener added
        // just above, so that listener must be registered first.
        ConnectPerformer.getInstance().connect(gpsDevice, CommType.BlueTooth, bluetooth.getAddress(), context);

        // Polls once a second. wait_count reaches 201 after 201 sleeps, so the loop gives up after
        // about 201 seconds and clears commandPending itself; if progress 100 then arrives late,
        // ConnectListener disconnects instead of setting up.
        int wait_count = 0;
        while (commandPending) {
            if (wait_count > 200) {
                commandPending = false;
                break;//timeout
            }
            wait_count++;
            try {
                // Blocks the calling thread for up to about 201 seconds, so calling this on the
                // main thread would stall that thread's other work, MessageHandler included.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Success is judged by isDeviceReady rather than the flag: the device must report
        // Connected or Reconnect and the progress-100 callback must have loaded gpsSetting with
        // its deviceProperty. On failure disconnect removes whatever listeners were added.
        if (!isDeviceReady()) {
            //remove listeners
            disconnect();
            return false;
        }

        return true;
    }

    /**
     * 连接后需要主动去获取的数据
     */
    public void requestOutputData() {
        // Does nothing until ConnectListener has stored deviceController. Each command is followed
        // by a 300 ms pause, so the sequence blocks for 7 × 300 = 2100 ms, or 2700 ms when both
        // extra outputs are supported.
        if (gpsDevice != null) {
            if (deviceController != null) {
                // The output configuration is cleared first, so the requests below start from
                // nothing; their numeric arguments go to the SDK request calls unchanged.
                deviceController.clearComAllData();
                CommonUtils.sleepQuietly(300);
                deviceController.requestZDA(3);
                CommonUtils.sleepQuietly(300);
                deviceController.requestGGA(3);
                CommonUtils.sleepQuietly(300);
                deviceController.requestBestposb(3);
                CommonUtils.sleepQuietly(300);
                deviceController.requestGSV(5);
                CommonUtils.sleepQuietly(300);
                deviceController.requestGST(3);
                CommonUtils.sleepQuietly(300);
                deviceController.requestSatelliteInfo(5);
                CommonUtils.sleepQuietly(300);

                // Output ids 8 and 6 are enabled only if the receiver listed them in
                // outputDataList during connect. Each list holds an id followed by a rate, here 1,
                // the same pair layout that setOutputRate8 and setOutputRate6 send.
                List<Integer> data_info = new ArrayList<Integer>();
                if (outputDataList.contains(8)) {
                    data_info.add(8);
                    data_info.add(1);
                    deviceController.setOutPutData(data_info);
                    CommonUtils.sleepQuietly(300);
                }
                if (outputDataList.contains(6)) {
                    // The list is reused, so it is cleared first; without this, a receiver
                    // supporting both would be sent [8, 1, 6, 1].
                    data_info.clear();
                    data_info.add(6);
                    data_info.add(1);
                    deviceController.setOutPutData(data_info);
                    CommonUtils.sleepQuietly(300);
                }
            }
        }
    }

    /**
     * 断开与GPS设备和服务的连接。
     */
    public void disconnect() {
        if (!isAuthorized()) {
            return;
        }
        // Order matters: the power check stops first, then the rover and base server links are
        // dropped, and only then are the device listeners removed and the device disconnected.
        // Both server calls read getDataLinkMode, which needs a ready device, so they must run
        // before gpsDevice.disconnect.
        PowerCheckManager.getInstance().stop();
        detachServerListeners();
        stopServer();
        if (gpsDevice != null) {
            // Removing the data listeners before disconnecting keeps callbacks from posting to
            // MessageHandler during teardown.
            gpsDevice.removeGetEphemerisListener(satelliteListener);
            gpsDevice.removeGetNewPositionListener(positionListener);
            gpsDevice.removeOnNMEAReceiveListener(nmeaListener);
            gpsDevice.removeDataReceiveListener(dataListener);
            gpsDevice.disconnect();
        }
    }

    /**
     * 删除接收机中的静态存储文件。
     *
     * @param fileNames 文件名
     * @return 操作结果 {@link EnumCommResult}.
     */
    public EnumCommResult deleteStaticFiles(String[] fileNames) {
        // The checks run in a fixed order that decides the error code: no ready device gives
        // DEVICE_NO_CONNECT, a device still reconnecting gives DEVICE_RECONNECTING, and a device
        // without static support gives DEVICE_NOT_SUPPORT. listStaticFiles, refreshStaticInfo and
        // stopStaticRecording check in the same order.
        if (!isDeviceReady()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isDeviceConnected()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!isStaticModeSupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (deviceController == null) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        // Copies the array into a List for the SDK call; an empty array sends an empty list and a
        // null array throws NullPointerException.
        List<String> names = new ArrayList<String>();
        for (String name : fileNames) {
            names.add(name);
        }
        // Any native status other than Success is reported as OTHER_ERROR, without its detail.
        if (deviceController.deleteStaticFile(names) != NativesReturnStatus.Success) {
            return EnumCommResult.OTHER_ERROR;
        }
        return EnumCommResult.OK;
    }

    /**
     * 返回固定值 0.13。
     *
     * @return 0.13
     */
    public float getVersion() {
        return 0.13F;
    }

    /**
     * 设置输出GGA数据频率
     *
     * @param rate 频率
     */
    public void requestGga(int rate) {
        // Does nothing when no device or controller exists; the rate goes to the SDK unchanged.
        if (gpsDevice != null && deviceController != null) {
            deviceController.requestGGA(rate);
        }
    }

    /**
     * 获取基准站配置信息。
     *
     * @return 返回配置参数 {@link com.meldara.communication.object.BaseServerInfo}
     */
    public BaseServerInfo getBaseServerInfo() {
        // Reads the receiver's current base settings back into a BaseServerInfo. Only GPRS and
        // InnerUHF links are decoded; any other link, a missing sub-setting or another server type
        // falls through to the info stored by the last successful startBase, which stopServer
        // resets to null.
        if (isDeviceReady() && gpsSetting != null) {
            if (gpsSetting.dateLink == DataLinkMode.GPRS) {
                if (gpsSetting.serverSetting != null) {
                    if (gpsSetting.serverSetting.serverType == ServerType.CORS) {
                        return new BaseServerInfo(gpsSetting.serverSetting.corsIp,
                                gpsSetting.serverSetting.corsPort,
                                gpsSetting.serverSetting.userName,
                                gpsSetting.serverSetting.password,
                                gpsSetting.serverSetting.corsNode,
                                gpsSetting.serverSetting.useRTCM1021,
                                gpsSetting.serverSetting.useRTCM1023,
                                gpsSetting.serverSetting.useRTCM1025);
                    } else if (gpsSetting.serverSetting.serverType == ServerType.ZHD) {
                        // fillServerSetting stores workGroup as a zero-padded string, so parseInt
                        // turns "007" back into 7; a non-numeric value throws
                        // NumberFormatException to the caller.
                        return new BaseServerInfo(gpsSetting.serverSetting.zhdIp,
                                gpsSetting.serverSetting.zhdPort,
                                gpsSetting.serverSetting.cityNumber,
                                Integer.parseInt(gpsSetting.serverSetting.workGroup));
                    }
                }
            } else if (gpsSetting.dateLink == DataLinkMode.InnerUHF) {
                if (gpsSetting.radioSetting != null) {
                    EnumRadioPower power = EnumRadioPower.High;
                    int baudRate = 19200;
                    // Maps the radio's SkyBaudrate back to a bit rate, the reverse of
                    // fillRadioSetting; for example LOWER gives 8000. A value matching no case
                    // keeps the 19200 default.
                    switch (gpsSetting.radioSetting.skyBaudRate) {
                        case HIGH:
                            baudRate = 19200;
                            break;
                        case HIGHLOW:
                            baudRate = 16000;
                            break;
                        case LOW:
                            baudRate = 9600;
                            break;
                        case LOWER:
                            baudRate = 8000;
                            break;
                        case LOWEST:
                            baudRate = 4800;
                            break;
                    }
                    // Power stays High when the stored value matches none of the three cases.
                    switch (gpsSetting.radioSetting.power) {
                        case High:
                            power = EnumRadioPower.High;
                            break;
                        case Low:
                            power = EnumRadioPower.Low;
                            break;
                        case Middle:
                            power = EnumRadioPower.Middle;
                            break;
                    }
                    return new BaseServerInfo(gpsSetting.radioSetting.channel, baudRate, power);
                }
            }
        }
        return baseServerInfo;
    }

    /**
     * 设置输出GGA数据
     *
     * @param rate 频率
     */
    public void setOutputRate8(int rate) {
        // Enables output id 8 at the given rate only if the receiver listed it as supported at
        // connect; otherwise the call is ignored without any error.
        if (gpsDevice != null && deviceController != null && outputDataList.contains(8)) {
            List<Integer> data_info = new ArrayList<Integer>();
            data_info.add(8);
            data_info.add(rate);
            deviceController.setOutPutData(data_info);
        }
    }

    /**
     * 获取基准站服务器连接状态
     *
     * @return 返回服务器连接状态
     */
    public EnumConnectStatus getConnectionStatus() {
        // Besides returning the cached status, this forces it to CONNECTED when the device is
        // connected in base mode over GPRS with inner network support, or over InnerUHF with radio
        // support. isDeviceConnected does not check gpsSetting, so the workMode read relies on
        // settings loaded at connect.
        if (isDeviceConnected() && gpsSetting.workMode == WorkMode.BaseStation &&
                ((supportsInnerNet() && getDataLinkMode() == EnumDataLinkMode.GPRS) ||
                        (supportsRadioRover() && getDataLinkMode() == EnumDataLinkMode.InnerUHF))) {
            CommManager.notifyConnectStatus(EnumConnectStatus.CONNECTED);
        }
        return CommManager.connectStatusCache;
    }

    /**
     * 设置输出GST数据频率
     *
     * @param rate 频率
     */
    public void requestGst(int rate) {
        if (gpsDevice != null && deviceController != null) {
            deviceController.requestGST(rate);
        }
    }

    /**
     * 获取当前日期。
     *
     * @return current date.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * 设置输出GSV数据频率
     *
     * @param rate 频率
     */
    public void requestGsv(int rate) {
        if (gpsDevice != null && deviceController != null) {
            deviceController.requestGSV(rate);
        }
    }

    /**
     * 获取数据链信息。
     *
     * @return current data link's type as the value of an  {@link EnumDataLinkMode}.
     */
    public EnumDataLinkMode getDataLinkMode() {
        // Maps the SDK link mode to the public enum. HpcNetwork is both the answer for any other
        // link value and the answer when no ready device or settings exist, so stopServer and
        // detachServerListeners treat a device that is not ready as HpcNetwork and go on to remove
        // listeners and log out.
        if (isDeviceReady() && gpsSetting != null) {
            switch (gpsSetting.dateLink) {
                case InnerUHF:
                    return EnumDataLinkMode.InnerUHF;
                case GPRS:
                    return EnumDataLinkMode.GPRS;
                case ThirdGeneration:
                    return EnumDataLinkMode.ThirdGeneration;
                case OuterDataLink:
                    return EnumDataLinkMode.OuterDataLink;
                default:
                    return EnumDataLinkMode.HpcNetwork;
            }
        }
        return EnumDataLinkMode.HpcNetwork;
    }

    /**
     * 设置输出BESTPNB数据
     *
     * @param rate 频率
     */
    public void setOutputRate10(int rate) {
        // Same as setOutputRate8, but for output id 10.
        if (gpsDevice != null && deviceController != null && outputDataList.contains(10)) {
            List<Integer> data_info = new ArrayList<Integer>();
            data_info.add(10);
            data_info.add(rate);
            deviceController.setOutPutData(data_info);
        }
    }

    /**
     * 获取接收机设备ID的字符串。
     *
     * @return a string.
     */
    public String getDeviceId() {
        // Returns an empty string rather than null when settings or device properties are missing;
        // otherwise the value is whatever the connect callback loaded into gpsSetting.
        if (gpsSetting != null && gpsSetting.deviceProperty != null) {
            return gpsSetting.deviceProperty.deviceID;
        }
        return "";
    }

    /**
     * 获取接收机支持的静态存储文件的信息。
     *
     * @return the list of static storage file's information(see {@link com.meldara.communication.object.FileInfo})
     */
    public List<FileInfo> listStaticFiles() {
        // Returns null, not an empty list, when any precondition fails, so a caller can tell a
        // query that could not run from a receiver with no files.
        if (!isDeviceReady()) {
            return null;
        }

        if (!isDeviceConnected()) {
            return null;
        }

        if (!isStaticModeSupported()) {
            return null;
        }

        if (deviceController == null) {
            return null;
        }

        List<FileInfo> array = new ArrayList<FileInfo>();

        // Pages of 8 starting at index 0. The loop stops at the first empty page; with 10 files it
        // makes three calls returning 8, 2 and 0 items, and returns all 10.
        int count = 8;

        int index = 0;

        List<com.meldara.comm.setting.FileInfo> fileInfoList = null;

        do {
            // 每次只能查询8个文件信息
            fileInfoList = new ArrayList<com.meldara.comm.setting.FileInfo>();

            // A failing page ends the listing early and returns the files gathered so far, so a
            // partial list looks the same to the caller as a full one.
            if (deviceController.getStaticFileList(index, count, fileInfoList) != NativesReturnStatus.Success) {
                return array;
            }

            for (com.meldara.comm.setting.FileInfo item : fileInfoList) {
                // Each SDK file record becomes a public FileInfo carrying its name, creation date
                // and size.
                array.add(new FileInfo(item.getName(), item.getCreateDate(), item.getSize()));
            }

            index += count;

        }
        // 直到没有更多文件
        while (fileInfoList.size() > 0);

        return array;
    }

    /**
     * 获取设备名称。
     *
     * @return a string.
     */
    public String getDeviceName() {
        // The subtype text comes from appContext, which only authorize sets, so authorize must
        // have run before a name is built.
        if (gpsSetting != null && gpsSetting.deviceProperty != null) {
            return buildDeviceName(gpsSetting.deviceProperty.deviceName, gpsSetting.deviceProperty.deviceSubType);
        }
        return "";
    }

    /**
     * 开始下个新的静态采集文件。
     *
     * @return 返回静态采集记录的操作结果 {@link EnumCommResult}.
     */
    public EnumCommResult startStaticRecord() {
        // Does not send a start command itself: it only refreshes the cached static state, and
        // retryCount 0 skips the waiting loop.
        return refreshStaticInfo(0, true);
    }

    /**
     * 由设备名称和子类型组成显示名称。
     *
     * @param deviceName 设备名称
     * @param subType    设备子类型
     * @return 显示名称
     */
    public final String buildDeviceName(String deviceName, DeviceSubType subType) {
        // The separator is appended first and removed again for NONE, so a name "R1" with NONE
        // stays "R1", while STANDARD gives "R1", the separator and the localized subtype text. The
        // default branch keeps the trailing separator. deviceName must be non-null and appContext
        // must have been set by authorize.
        StringBuilder builder = new StringBuilder(deviceName);
        builder.append(separator);
        switch (subType) {
            case NONE:
                builder.setLength(builder.length() - separator.length());
                break;
            case STANDARD:
                builder.append(appContext.getString(Strings.rtk_type_standard));
                break;
            case LUXURY:
                builder.append(appContext.getString(Strings.rtk_type_luxury));
                break;
            case ULTIMATE:
                builder.append(appContext.getString(Strings.rtk_type_ultimate));
                break;
            case BASE:
                builder.append(appContext.getString(Strings.rtk_type_base));
                break;
            case PLUS:
                builder.append(appContext.getString(Strings.rtk_type_plus));
                break;
            case BX:
                builder.append(appContext.getString(Strings.rtk_type_bx));
                break;
            case PLANTE:
                builder.append(appContext.getString(Strings.rtk_type_plante));
                break;
            case CLASSIC:
                builder.append(appContext.getString(Strings.rtk_type_classic));
                break;
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * 查询并缓存静态采集状态。
     *
     * @param retryCount 等待记录状态变化的最多次数（每次1秒）
     * @param recording  期望的记录状态
     * @return 操作结果 {@link EnumCommResult}.
     */
    public final EnumCommResult refreshStaticInfo(int retryCount, boolean recording) {
        if (!isDeviceReady()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isDeviceConnected()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!isStaticModeSupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (deviceController != null) {
            // getStaticFileInfo fills the StaticInfo made here; a failure reports
            // DEVICE_NOT_SUPPORT rather than a connection error.
            StaticInfo staticInfo = new StaticInfo();
            if (deviceController.getStaticFileInfo(staticInfo) != NativesReturnStatus.Success) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // 等待记录状态变为期望值
            if (retryCount > 0 && staticInfo.isRecord() != recording) {
                int retry = 0;
                do {
                    if (retry >= retryCount) {
                        break;
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception e) {
                    }
                    retry++;
                    deviceController.getStaticFileInfo(staticInfo);
                } while (staticInfo.isRecord() != recording);
            }
            // The collection lives in CommManager and is created once, then updated in place; the
            // backup taken below is what startBase reads.
            if (CommManager.statusStats == null) {
                CommManager.statusStats = new StatusStaticCollection();
            }
            CommManager.statusStats.setFlagged(staticRecord);
            CommManager.statusStats.setLabel(staticInfo.getFileName() == null ? "" : staticInfo.getFileName());
            CommManager.statusStats.setRatio(staticInfo.getAntennaHeight());
            CommManager.statusStats.setFlagged(staticInfo.isRecord());
            CommManager.statusStats.setLevel((int) staticInfo.getFileSize());
            CommManager.statusStats.setFlagged(staticInfo.isRecord());
            ReceiverSettings deviceStatus = CommManager.getDeviceStatus();
            boolean isStaticWorkMode = deviceStatus == null
                    || deviceStatus.getWorkMode() == EnumWorkMode.StaticStation;
            CommManager.statusStats.setFlagged(isStaticWorkMode);
            // getStaticInfo writes through one-element arrays. Non-positive values fall back to
            // defaults, so a reported interval of 0 becomes 5 and a maxEpochs of 0 becomes 10.
            int[] maxEpochs = {0};
            int[] interval = {0};
            deviceController.getStaticInfo(interval, maxEpochs);
            Integer maxEpochsValue = maxEpochs[0] <= 0 ? new Integer(10) : maxEpochs[0];
            Integer intervalValue = interval[0] <= 0 ? new Integer(5) : interval[0];
            CommManager.statusStats.setMaxCount(maxEpochsValue);
            CommManager.statusStats.setIntervalSeconds(intervalValue);
            // The clone is the snapshot startBase uses to stop static collection and later restart
            // it with the same interval, count, ratio and label.
            CommManager.statusStatsBackup = CommManager.statusStats.clone();
            return EnumCommResult.OK;
        }
        return EnumCommResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * 获取服务器配置信息。
     *
     * @return 返回配置参数 {@link com.meldara.communication.object.DiffServerInfo}
     */
    public DiffServerInfo buildDiffServerInfo() {
        // Mirrors getBaseServerInfo, but builds a DiffServerInfo from the current receiver
        // settings for the rover side.
        if (isDeviceReady() && gpsSetting != null) {
            if (gpsSetting.dateLink == DataLinkMode.GPRS) {
                if (gpsSetting.serverSetting != null) {
                    if (gpsSetting.serverSetting.serverType == ServerType.CORS) {
                        return new DiffServerInfo(gpsSetting.serverSetting.corsIp,
                                gpsSetting.serverSetting.corsPort,
                                gpsSetting.serverSetting.userName,
                                gpsSetting.serverSetting.password,
                                gpsSetting.serverSetting.corsNode,
                                gpsSetting.serverSetting.useRTCM1021,
                                gpsSetting.serverSetting.useRTCM1023,
                                gpsSetting.serverSetting.useRTCM1025);
                    } else if (gpsSetting.serverSetting.serverType == ServerType.ZHD) {
                        return new DiffServerInfo(gpsSetting.serverSetting.zhdIp,
                                gpsSetting.serverSetting.zhdPort,
                                gpsSetting.serverSetting.cityNumber,
                                Integer.parseInt(gpsSetting.serverSetting.workGroup));
                    }
                }
            } else if (gpsSetting.dateLink == DataLinkMode.InnerUHF) {
                if (gpsSetting.radioSetting != null) {
                    EnumRadioPower power = EnumRadioPower.High;
                    int baudRate = 19200;
                    // HIGH maps to 19200, which is also kept for any value matching no case;
                    // HIGHLOW, for example, gives 16000.
                    switch (gpsSetting.radioSetting.skyBaudRate) {
                        case HIGH:
                            baudRate = 19200;
                            break;
                        case HIGHLOW:
                            baudRate = 16000;
                            break;
                        case LOW:
                            baudRate = 9600;
                            break;
                        case LOWER:
                            baudRate = 8000;
                            break;
                        case LOWEST:
                            baudRate = 4800;
                            break;
                    }
                    switch (gpsSetting.radioSetting.power) {
                        case High:
                            power = EnumRadioPower.High;
                            break;
                        case Low:
                            power = EnumRadioPower.Low;
                            break;
                        case Middle:
                            power = EnumRadioPower.Middle;
                            break;
                    }
                    return new DiffServerInfo(gpsSetting.radioSetting.channel, baudRate, power);
                }
            }
        }
        // The fallback is the info stored by the last successful startRover. It may be null, since
        // detachServerListeners clears it.
        return diffServerInfo;
    }

    /**
     * 清空所有数据
     */
    public void clearCom() {
        if (gpsDevice != null && deviceController != null) {
            deviceController.clearComAllData();
        }
    }

    /**
     * 获取移动站服务器连接状态。
     *
     * @return server's status码.
     */
    public EnumConnectStatus getRoverConnectionStatus() {
        // Like getConnectionStatus but for rover mode: it updates CommManager.diffStatus to
        // CONNECTED when the device is connected as a rover over a supported GPRS or InnerUHF
        // link, then returns that cached value.
        if (isDeviceConnected() && gpsSetting.workMode == WorkMode.RoverStation &&
                ((supportsInnerNet() && getDataLinkMode() == EnumDataLinkMode.GPRS) ||
                        (supportsRadioRover() && getDataLinkMode() == EnumDataLinkMode.InnerUHF))) {
            CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
        }
        return CommManager.diffStatus;
    }

    /**
     * 设置输出PVTSLN数据
     *
     * @param rate 频率
     */
    public void setOutputRate6(float rate) {
        // The int cast truncates the float rate, so 0.5 becomes 0 and 1.9 becomes 1 before
        // reaching setOutPutData.
        if (gpsDevice != null && deviceController != null && outputDataList.contains(6)) {
            List<Integer> data_info = new ArrayList<Integer>();
            data_info.add(6);
            data_info.add((int) rate);
            deviceController.setOutPutData(data_info);
        }
    }

    /**
     * 获取设备到期时间。
     *
     * @return 返回设备的到期时间，如果设备未就绪，返回当前时间.
     */
    public Date getExpiredDate() {
        // When the device is not ready the phone's current time is returned, so the value alone
        // does not show whether the device was queried.
        if (isDeviceReady()) {
            if (deviceController != null) {
                return deviceController.getExpiredDate();
            }
        }
        return new Date();
    }

    /**
     * 移动站切换到基站模式。
     *
     * @param base                        需要设置的基准站配置信息，参数必须有效，否则返回PARAM_WRONG
     * @param secondaryDataLinkMode       数据链设置
     * @param callbackHandler             接收基准站返回的状态，数据量等信息
     * @return {@link EnumCommResult}
     */
    public EnumCommResult startBase(BaseServerInfo base, EnumDataLinkMode secondaryDataLinkMode, Handler
            callbackHandler) {
        // A null base returns PARAM_WRONG before the try, so the finally block and its
        // requestOutputData do not run for it.
        if (base == null) {
            return EnumCommResult.PARAM_WRONG;
        }
        try {
            // Connection state is checked before capability: a device that is not ready gives
            // DEVICE_NO_CONNECT and one still reconnecting gives DEVICE_RECONNECTING.
            if (!isDeviceReady()) {
                return EnumCommResult.DEVICE_NO_CONNECT;
            }
            if (!isDeviceConnected()) {
                return EnumCommResult.DEVICE_RECONNECTING;
            }
            // 非内置电台数据链需要有效定位
            if (secondaryDataLinkMode != EnumDataLinkMode.InnerUHF && !DeviceManager.getInstance().hasValidPosition()) {
                return EnumCommResult.DEVICE_NO_POSITION;
            }

            // Capability is then checked per link: GPRS needs a base inner-network path, InnerUHF
            // needs the inner radio and OuterDataLink is always refused. Any other mode, such as
            // HpcNetwork, passes on supportsBaseNetwork alone.
            if (!supportsBaseNetwork()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (secondaryDataLinkMode == EnumDataLinkMode.GPRS && !supportsBaseCors()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (secondaryDataLinkMode == EnumDataLinkMode.InnerUHF && !supportsInnerRadio()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (secondaryDataLinkMode == EnumDataLinkMode.OuterDataLink) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // For network links with the ZHD server type, group type 0 needs group support and
            // group type 1 needs device-ID support; other group types skip this check.
            if ((secondaryDataLinkMode == EnumDataLinkMode.GPRS
                    || secondaryDataLinkMode == EnumDataLinkMode.HpcNetwork) &&
                    base.getServerType() == EnumDiffServerType.ZHD &&
                    ((base.getGroupType() == 0 && !supportsBaseGroup())
                            || (base.getGroupType() == 1 && !supportsBaseZhd()))) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }

            // Expiry is checked last, after all parameter and capability checks, and uses the
            // cached answer from isExpired.
            if (isExpired()) {
                return EnumCommResult.DEVICE_OVERDUE;
            }

            // From here on every failure path sets the status back to NO_CONNECT. The handler is
            // stored in CommManager so that sendBaseMessage can post progress to the caller.
            CommManager.notifyConnectStatus(EnumConnectStatus.CONNECTING);
            CommManager.callbackHandler = callbackHandler;

            RefType refType = RefType.RTCA;

            // The base name must equal one of refTypeNames exactly. Any other name returns
            // PARAM_WRONG, and the status goes back to NO_CONNECT.
            refType = parseRefType(base.getName());

            if (refType == null) {
                CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
                return EnumCommResult.PARAM_WRONG;
            }

            // fillRadioSetting and fillServerSetting take a DiffServerInfo, so base is passed to
            // them by assignment. Only InnerUHF builds a radio setting; every other mode becomes a
            // server setting for GPRS or HpcNetwork.
            GpsSetting newSetting = new GpsSetting();
            switch (secondaryDataLinkMode) {
                case InnerUHF:
                    if (!fillRadioSetting(newSetting, base, secondaryDataLinkMode)) {
                        CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
                        return EnumCommResult.PARAM_WRONG;
                    }
                    break;
                default:
                    if (!fillServerSetting(newSetting, base, secondaryDataLinkMode)) {
                        CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
                        return EnumCommResult.PARAM_WRONG;
                    }
                    break;

            }

            // If the last static snapshot shows an active recording, it is stopped before the
            // receiver is switched to base mode.
            StatusStaticCollection backup = CommManager.statusStatsBackup;
            if (backup != null && backup.isFlagged() && CommManager.statusStatsBackup.isActive()) {
                // 关闭之前的静态记录
                StaticCollector.getInstance().stopStaticCollection();
            }
            //服务连接状态监听
            connectingListener = new ServerConnectingListener();
            // A new connecting listener is added on every call and removed in the finally block;
            // the status and receive listeners are swapped, removing any earlier one first, so at
            // most one of each stays registered.
            serverController.addServerConnectListener(connectingListener);
            //服务状态监听
            if (statusListener != null) {
                serverController.removeServerStatusChangedListener(statusListener);
            }
            statusListener = new ServerStatusListener();
            serverController.addServerStatusChangedListener(statusListener);
            //服务数据接收监听
            if (receiveListenerE != null) {
                serverController.removeServerReceiveListener(receiveListenerE);
            }
            receiveListenerE = new EmptyReceiveListener();
            serverController.addServerReceiveListener(receiveListenerE);

            // These two flags are the handshake with ServerConnectingListener; they are reset
            // before login so a result left over from an earlier attempt is not read as this
            // one's.
            baseWaitingFlag = true;
            baseConnectedFlag = false;

            // The current settings show whether a network session is active; an existing
            // HpcNetwork session is logged out before the new login.
            gpsSetting = gpsDevice.getGpsSetting();

            //已经在网络账号登录时，需要先注销后登录
            if (gpsSetting != null && gpsSetting.dateLink == DataLinkMode.HpcNetwork) {
                serverController.logout();
            }
            // Only an HpcNetwork link logs in and waits; GPRS and InnerUHF go straight to setBase.
            // Whether the login worked is decided by the listener's flags, which
            // ServerConnectingListener sets.
            if (newSetting.dateLink == DataLinkMode.HpcNetwork) {
                NativesReturnStatus res = serverController.login(newSetting.serverSetting, WorkMode.BaseStation);
                res.getValue();
                // 等待服务器连接结果
                int wait_count = 0;
                // Polls once a second; after 61 sleeps wait_count is 61 and the wait ends, so it
                // lasts about one minute.
                while (baseWaitingFlag) {
                    if (wait_count > 60) {
                        baseWaitingFlag = false;
                        break;//timeout
                    }
                    wait_count++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // False here covers status 2 or 4 from the listener as well as a timeout, all
                // reported as CONNECT_SERVER_FAILED.
                if (!baseConnectedFlag) {
                    CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
                    return EnumCommResult.CONNECT_SERVER_FAILED;
                }
            }
            // The base position comes from base's latitude, longitude and height, and the
            // correction format from parseRefType. A non-zero status reports SET_ROVER_FAILED, the
            // same code startRover uses.
            NativesReturnStatus result = deviceController.setBase(newSetting, base.getLatitude(),
                    base.getLongitude(), base.getHeight(), refType);
            if (result.getValue() != 0) {
                CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
                //调用回调函数
                sendBaseMessage(30104, Boolean.FALSE);
                return EnumCommResult.SET_ROVER_FAILED;
            }
            // Posts the success result to the caller's handler and resets lastDataTime, the
            // starting point for the next transfer speed sample.
            sendBaseMessage(30104, Boolean.TRUE);
            lastDataTime = SystemClock.elapsedRealtime();

            // Re-reads the settings so that gpsSetting, and with it getWorkMode and
            // getDataLinkMode, reflects the new base mode.
            gpsSetting = gpsDevice.getGpsSetting();

            CommManager.notifyConnectStatus(EnumConnectStatus.CONNECTED);
            baseServerInfo = base;

            // Static collection restarts only when the snapshot is not flagged, the receiver
            // supports static mode and base is enabled, and it reuses the snapshot's interval,
            // count, ratio and label.
            StatusStaticCollection restored = CommManager.statusStatsBackup;
            if (restored != null && !restored.isFlagged() &&
                    isStaticModeSupported() && base.isEnabled()) {
                // 重新开始静态采集
                StaticCollector.getInstance().queryStaticStatus();
                StaticCollector.getInstance().startStaticCollection(CommManager.statusStatsBackup.getIntervalSeconds(),
                        CommManager.statusStatsBackup.getMaxCount(),
                        CommManager.statusStatsBackup.getRatio(),
                        CommManager.statusStatsBackup.getLabel(), false);
            }
            return EnumCommResult.OK;
        } catch (Exception ex) {
            // Any exception, such as a NumberFormatException from a non-numeric base id in
            // fillServerSetting, resets the status and returns OTHER_ERROR.
            CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            // Runs on every exit from the try, including early PARAM_WRONG and DEVICE_* returns.
            // Only the connecting listener is removed here. The status and receive listeners stay
            // registered until stopServer or the next startBase, which replaces them.
            if (connectingListener != null) {
                serverController.removeServerConnectListener(connectingListener);
            }
            requestOutputData();
        }
    }

    /**
     * 获取接收机固件版本。
     *
     * @return Firmware version as the value of a 浮点数.
     */
    public double getFirmwareVersion() {
        // Returns 0 when no settings are loaded, which a caller cannot tell apart from a reported
        // version of 0.
        if (gpsSetting != null && gpsSetting.deviceProperty != null) {
            return gpsSetting.deviceProperty.firmwareVersion;
        }
        return 0;
    }

    /**
     * 设置截止高度角
     *
     * @param angle 截止高度角
     */
    public void setElevationCutoff(int angle) {
        if (gpsDevice != null && deviceController != null) {
            deviceController.setEcutoff(angle);
        }
    }

    /**
     * 获取设备当前日期。
     *
     * @return 设备日期，设备未就绪时返回当前时间.
     */
    public Date getDeviceDate() {
        // Uses the receiver's clock when the device is ready, and the phone's time otherwise.
        if (isDeviceReady()) {
            return gpsDevice.getCurrentDate();
        }
        return new Date();
    }

    /**
     * 填写内置电台设置。
     *
     * @param setting 需要填写的设置
     * @param info    服务器信息
     * @param mode    数据链类型
     * @return 是否成功
     */
    public final boolean fillRadioSetting(GpsSetting setting, DiffServerInfo info, EnumDataLinkMode mode) {
        // Returns false without touching setting when the receiver has no inner radio or mode is
        // not InnerUHF; startBase and startRover turn that false into PARAM_WRONG.
        if (gnssInterface != null && gnssInterface.isSupportInnerRadioDataLink()) {
            switch (mode) {
                case InnerUHF: {
                    setting.dateLink = DataLinkMode.InnerUHF;
                    RadioSetting radioSetting = new RadioSetting();
                    radioSetting.channel = info.getChannel();
                    SkyBaudrate baudrate = SkyBaudrate.HIGH;
                    // Maps the bit rate to a SkyBaudrate: 4800, 8000, 9600 and 16000 have their
                    // own levels, and any other value, 19200 included, becomes HIGH.
                    // getBaseServerInfo and buildDiffServerInfo do the reverse mapping.
                    switch (info.getSkyBaudRate()) {
                        case 4800:
                            baudrate = SkyBaudrate.LOWEST;
                            break;
                        case 8000:
                            baudrate = SkyBaudrate.LOWER;
                            break;
                        case 9600:
                            baudrate = SkyBaudrate.LOW;
                            break;
                        case 16000:
                            baudrate = SkyBaudrate.HIGHLOW;
                            break;
                        default:
                            break;
                    }
                    radioSetting.skyBaudRate = baudrate;
                    setting.radioSetting = radioSetting;
                    return true;
                }
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * 配置接收机RTK移动站工作模式。
     *
     * @param param                 服务器参数
     * @param secondaryDataLinkMode 数据链类型
     * @param callbackHandler       接收移动站数据
     * @return {@link EnumCommResult}
     */
    public EnumCommResult startRover(DiffServerInfo param, EnumDataLinkMode secondaryDataLinkMode,
                                     Handler callbackHandler) {
        // A null param returns before the try, so the finally block does not run for it.
        if (param == null) {
            return EnumCommResult.PARAM_WRONG;
        }
        try {
            if (!isDeviceReady()) {
                return EnumCommResult.DEVICE_NO_CONNECT;
            }
            if (!isDeviceConnected()) {
                return EnumCommResult.DEVICE_RECONNECTING;
            }
            // 非内置电台数据链需要有效定位
            if (secondaryDataLinkMode != EnumDataLinkMode.InnerUHF && !DeviceManager.getInstance().hasValidPosition()) {
                return EnumCommResult.DEVICE_NO_POSITION;
            }

            // The rover checks mirror startBase: GPRS needs inner network support, InnerUHF needs
            // radio support and OuterDataLink is always refused.
            if (!supportsRoverNetwork()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (secondaryDataLinkMode == EnumDataLinkMode.GPRS && !supportsInnerNet()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (secondaryDataLinkMode == EnumDataLinkMode.InnerUHF && !supportsRadioRover()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (secondaryDataLinkMode == EnumDataLinkMode.OuterDataLink) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // For network links with the ZHD server type, group type 0 needs rover group support
            // and group type 1 needs rover device-ID support.
            if ((secondaryDataLinkMode == EnumDataLinkMode.GPRS
                    || secondaryDataLinkMode == EnumDataLinkMode.HpcNetwork) &&
                    param.getServerType() == EnumDiffServerType.ZHD &&
                    ((param.getGroupType() == 0 && !supportsRoverGroup())
                            || (param.getGroupType() == 1 && !supportsRoverZhdDevice()))) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }

            if (isExpired()) {
                return EnumCommResult.DEVICE_OVERDUE;
            }

            // The rover link is tracked in diffStatus, not the base connect status, and
            // secondaryHandler receives the rover messages sent by sendRoverMessage.
            CommManager.setDiffStatus(EnumConnectStatus.CONNECTING);
            CommManager.secondaryHandler = callbackHandler;

            GpsSetting newSetting = new GpsSetting();

            switch (secondaryDataLinkMode) {
                case InnerUHF:
                    if (!fillRadioSetting(newSetting, param, secondaryDataLinkMode)) {
                        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                        return EnumCommResult.PARAM_WRONG;
                    }
                    break;
                default:
                    if (!fillServerSetting(newSetting, param, secondaryDataLinkMode)) {
                        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                        return EnumCommResult.PARAM_WRONG;
                    }
                    break;

            }

            //服务连接状态监听
            connectingHandler = new ServerConnectingHandler();
            // Same listener swap as startBase: the connecting handler is added on each call and
            // removed in finally, while the status and data listeners replace any earlier ones.
            serverController.addServerConnectListener(connectingHandler);
            //服务状态监听
            if (statusChangedListener != null) {
                serverController.removeServerStatusChangedListener(statusChangedListener);
            }
            statusChangedListener = new ServerStatusReceiver();
            serverController.addServerStatusChangedListener(statusChangedListener);
            //服务数据接收监听
            if (receiveListener != null) {
                serverController.removeServerReceiveListener(receiveListener);
            }
            receiveListener = new ServerDataListener();
            serverController.addServerReceiveListener(receiveListener);

            // Reset before login so that the answer ServerConnectingHandler gives for this attempt
            // is the one the wait below reads.
            waitingFlag = true;
            serverConnectedFlag = false;

            // The current settings show whether a network session is active; an existing
            // HpcNetwork session is logged out first.
            gpsSetting = gpsDevice.getGpsSetting();

            //已经在网络账号登录时，需要先注销后登录
            if (gpsSetting != null && gpsSetting.dateLink == DataLinkMode.HpcNetwork) {
                serverController.logout();
            }
            if (newSetting.dateLink == DataLinkMode.HpcNetwork) {
                NativesReturnStatus res = serverController.login(newSetting.serverSetting, WorkMode.RoverStation);
                res.getValue();
                // 等待服务器连接结果
                int wait_count = 0;
                // Polls once a second and ends after about 61 seconds, as in startBase.
                while (waitingFlag) {
                    if (wait_count > 60) {
                        waitingFlag = false;
                        break;//timeout
                    }
                    wait_count++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // serverConnectedFlag is set true only when ServerConnectingHandler reports status 3.
                // So here true means the login connected, and false covers a failure, status 4 or
                // a timeout.
                if (!serverConnectedFlag) {
                    CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                    return EnumCommResult.CONNECT_SERVER_FAILED;
                }
            }
            // setRover writes the new link settings to the receiver; only a zero status counts as
            // success.
            NativesReturnStatus result = deviceController.setRover(newSetting);
            if (result.getValue() != 0) {
                CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                //调用回调函数
                sendRoverMessage(30104, Boolean.FALSE);
                return EnumCommResult.SET_ROVER_FAILED;
            }
            // On success the caller gets a TRUE payload, lastDataTime resets so the first speed
            // sample is measured from now, and param is kept as the fallback that
            // buildDiffServerInfo returns.
            sendRoverMessage(30104, Boolean.TRUE);
            lastDataTime = SystemClock.elapsedRealtime();

            gpsSetting = gpsDevice.getGpsSetting();

            CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
            diffServerInfo = param;
            return EnumCommResult.OK;
        } catch (Exception ex) {
            CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            // Runs on every exit from the try. Only the connecting listener is removed here. The
            // status and data listeners stay until detachServerListeners or the next startRover,
            // which replaces them. requestOutputData re-enables the receiver outputs either way.
            if (connectingHandler != null) {
                serverController.removeServerConnectListener(connectingHandler);
            }
            requestOutputData();
        }
    }

    /**
     * 获取设备注册码。
     *
     * @return 当前固定返回空字符串.
     */
    public String getRegistrationCode() {
        return "";
    }

    /**
     * 填写网络服务器设置。
     *
     * @param setting 需要填写的设置
     * @param info    服务器信息
     * @param mode    数据链类型
     * @return 是否成功
     */
    public final boolean fillServerSetting(GpsSetting setting, DiffServerInfo info, EnumDataLinkMode mode) {
        // Only GPRS keeps its own mode; every other mode, HpcNetwork and ThirdGeneration included,
        // becomes HpcNetwork. The method always returns true.
        switch (mode) {
            case GPRS:
                setting.dateLink = DataLinkMode.GPRS;
                break;
            default:
                setting.dateLink = DataLinkMode.HpcNetwork;
                break;
        }
        setting.serverSetting = new ServerSetting();
        // The CORS case copies the address, port, credentials, mount point and the three RTCM
        // flags.
        if (info.getServerType() == EnumDiffServerType.CORS) {
            setting.serverSetting.serverType = ServerType.CORS;
            setting.serverSetting.corsIp = info.getAddress();
            setting.serverSetting.corsPort = info.getPort();
            setting.serverSetting.userName = info.getUserName();
            setting.serverSetting.password = info.getPassword();
            setting.serverSetting.corsNode = info.getMountPoint();
            setting.serverSetting.useRTCM1021 = info.isUseRTCM1021();
            setting.serverSetting.useRTCM1023 = info.isUseRTCM1023();
            setting.serverSetting.useRTCM1025 = info.isUseRTCM1025();
        } else if (info.getServerType() == EnumDiffServerType.ZHD) {
            setting.serverSetting.serverType = ServerType.ZHD;
            setting.serverSetting.zhdIp = info.getAddress();
            // Group type 0 stores the port, the user group and the work group zero-padded to three
            // digits, so 7 becomes "007"; group type 1 parses the base id as an int, which throws
            // NumberFormatException for text such as "A1". Other group types store nothing beyond
            // the address.
            if (info.getGroupType() == 0) {
                setting.serverSetting.groupType = 0;
                setting.serverSetting.zhdPort = info.getPort();
                setting.serverSetting.cityNumber = info.getUserGroup();
                setting.serverSetting.workGroup = String.format("%03d", Integer.valueOf(info.getWorkGroup()));
            } else if (info.getGroupType() == 1) {
                setting.serverSetting.groupType = 1;
                setting.serverSetting.baseSN = Integer.parseInt(info.getZhdBaseId());
            }
        } else if (info.getServerType() == EnumDiffServerType.QIANXUN) {
            // QIANXUN sets only the server type; no address or credentials are copied.
            setting.serverSetting.serverType = ServerType.QX;
        }
        return true;
    }

    /**
     * 获取设备电池剩余电量百分比。
     *
     * @return battery percentage (0~100).
     */
    public int getBatteryPercentage() {
        // No controller gives 0 but a failed query gives 100; only a successful query returns the
        // reported value, truncated toward zero, so 87.9 becomes 87.
        if (deviceController == null) {
            return 0;
        }
        double[] percentage = {0.0};
        NativesReturnStatus status = deviceController.getBatteryPercentage(percentage);
        if (status.getValue() != 0) {
            return 100;
        }
        return (int) percentage[0];
    }

    /**
     * 开始静态采集.
     *
     * @param interval                  静态采集间隔
     * @param elevationCutoff           截止高度角
     * @param antennaHeight             天线高
     * @param fileName                  文件名
     * @param disconnectServerListeners 启动静态采集前是否断开与服务器的连接
     * @return 返回静态采集记录的操作结果 {@link EnumCommResult}.
     */
    public EnumCommResult startStaticCollection(int interval, int elevationCutoff, float antennaHeight, String fileName,
                                                boolean disconnectServerListeners) {
        if (!isDeviceReady()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isDeviceConnected()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!isStaticModeSupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        // Unlike the other static calls, starting a collection also requires a valid position.
        if (!DeviceManager.getInstance().hasValidPosition()) {
            return EnumCommResult.DEVICE_NO_POSITION;
        }
        if (deviceController == null) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        StaticInfo staticInfo = new StaticInfo();

        staticInfo.setInterval(interval);

        staticInfo.setEcutoff(elevationCutoff);

        // The antenna height is truncated by the int cast, so 1.75 becomes 1.
        staticInfo.setAntennaHeight((int) antennaHeight);

        staticInfo.setFileName(fileName);

        // The record flag starts false; the refreshStaticInfo call at the end waits for the
        // receiver to report it true.
        staticInfo.setRecord(false);

        // The flag goes to the SDK and into staticRecord, which refreshStaticInfo copies into the
        // status collection. When it is true the rover server link is detached after the start
        // command, whether or not the command succeeded.
        NativesReturnStatus result = deviceController.startStatic(disconnectServerListeners, staticInfo);
        staticRecord = disconnectServerListeners;
        if (disconnectServerListeners) {
            detachServerListeners();
        }
        // Settings are re-read before the result is checked, so gpsSetting reflects the receiver
        // even when starting failed.
        gpsSetting = gpsDevice.getGpsSetting();
        if (result != NativesReturnStatus.Success) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        // 等待记录状态变为开始
        return refreshStaticInfo(5, true);
    }

    /**
     * 解析改正数据格式名称。
     *
     * @param name 格式名称
     * @return 对应的 {@link RefType}，无法识别返回 {@code null}
     */
    public final RefType parseRefType(String name) {
        // Matches exactly the strings in refTypeNames, so any difference in case or spacing
        // returns null; a null name throws NullPointerException.
        if (name.equals("RTCM(3.2)")) {
            return RefType.RTCM32;
        }
        if (name.equals("RTCM(3.0)")) {
            return RefType.RTCM30;
        }
        if (name.equals("RTCM(2.x)")) {
            return RefType.RTCM23;
        }
        return null;
    }

    /**
     * 停止基准站服务器连接。
     */
    public void stopServer() {
        // baseServerInfo and the connect status are reset for any link, but listener removal and
        // logout happen only on HpcNetwork, which is also what getDataLinkMode reports when no
        // device is ready. ServerStatusListener calls this on status 7.
        baseServerInfo = null;
        CommManager.notifyConnectStatus(EnumConnectStatus.NO_CONNECT);
        if (getDataLinkMode() != EnumDataLinkMode.HpcNetwork) {
            return;
        }
        if (serverController != null) {
            if (connectingListener != null) {
                serverController.removeServerConnectListener(connectingListener);
            }
            if (receiveListenerE != null) {
                serverController.removeServerReceiveListener(receiveListenerE);
            }
            if (statusListener != null) {
                serverController.removeServerStatusChangedListener(statusListener);
            }
            serverController.logout();
        }
    }

    /**
     * 获取服务器源列表.
     *
     * @param param   目标服务器配置信息
     * @param timeout 毫秒
     * @return 返回结果{@link com.meldara.communication.object.CorsNode} 列表
     */
    public ArrayList<com.meldara.communication.object.CorsNode> searchCorsNodes(DiffServerInfo param, long timeout) {

        // Needs a connected device and a server controller, otherwise null. The shared fields are
        // reset before any worker starts, so a result from an earlier search is not read as this
        // one's.
        if (!isDeviceConnected()) {
            return null;
        }

        if (serverController == null) {
            return null;
        }
        corsNodes = new ArrayList<CorsNode>();

        state = -1;

        int cnt = 0;

        searchDone = false;

        pendingServerInfo = param;
        // Each attempt starts the worker and then sleeps 5 seconds, so the attempt count is the
        // timeout in 5-second steps rounded up: 12000 ms gives 3 attempts, while 0 gives none, so
        // the loop times out at once and null is returned.
        int try_count = (int) Math.ceil(timeout / 5000.0);
        Thread thread = null;
        // Each pass starts a new worker thread. If the previous one is still alive it is stopped
        // and followed by a one-second pause, which also happens if stopping throws. The loop ends
        // when a worker sets searchDone or the attempts run out.
        while (!searchDone) {
            if (++cnt > try_count) {
                // 超时
                synchronized (this) {
                    // Timing out under the same lock the worker uses sets state to -1 and
                    // searchDone together, so a worker finishing just after cannot publish its
                    // list.
                    searchDone = true;
                    state = -1;
                }
                break;
            }
            try {
                try {
                    if (thread != null && thread.isAlive()) {
                        thread.stop();
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ie) {
                    }
                } finally {
                    thread = new Thread(searchRunnable);
                    thread.start();
                    Thread.sleep(5000);
                }
            } catch (Exception e) {
            }
        }

        // Only status 0 counts as success; any other status, and a timeout, both give null rather
        // than an empty list.
        if (state != 0) {
            return null;
        }
        ArrayList<com.meldara.communication.object.CorsNode> nodeList = new ArrayList<com.meldara.communication.object.CorsNode>();
        // Null entries are skipped; each node's name, correction type, description and B and L
        // coordinates are copied to the public CorsNode.
        for (CorsNode item : corsNodes) {
            if (item == null) continue;
            com.meldara.communication.object.CorsNode node = new com.meldara.communication.object.CorsNode();
            node.name = item.corsNodeName;
            node.refType = item.corsRefType;
            node.detail = item.refTypeDescription;
            node.B = item.B;
            node.L = item.L;
            nodeList.add(node);
        }
        return nodeList;
    }

    /**
     * 预留，空实现
     */
    public void getData() {
    }

    /**
     * 获取可选波特率列表.
     *
     * @return 可选波特率列表.
     */
    public int[] getBaudRates() {
        DeviceManager.getInstance().getDeviceType().ordinal();
        return roverIntList;
    }

    /**
     * 立即关闭移动站服务器连接。
     */
    public void detachServerListeners() {
        // Resets diffServerInfo and the rover status for any link, but removes listeners and logs
        // out only on HpcNetwork, as stopServer does. ServerStatusReceiver calls this on status 7,
        // and startStaticCollection does when asked to.
        if (!isAuthorized()) {
            return;
        }
        diffServerInfo = null;
        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
        if (getDataLinkMode() != EnumDataLinkMode.HpcNetwork) {
            return;
        }
        if (serverController != null) {
            if (connectingHandler != null) {
                serverController.removeServerConnectListener(connectingHandler);
            }
            if (receiveListener != null) {
                serverController.removeServerReceiveListener(receiveListener);
            }
            if (statusChangedListener != null) {
                serverController.removeServerStatusChangedListener(statusChangedListener);
            }
            serverController.logout();
        }
    }

    /**
     * 获取获取CORS节点改正数据格式.
     *
     * @return 获取CORS节点改正数据格式
     */
    public String[] getRefTypeNames() {
        // Returns the field's own array, so a caller writing into it changes what later calls
        // return; parseRefType compares against its own literals, not this array.
        return refTypeNames;
    }

    /**
     * 停止静态记录.
     *
     * @return 返回静态采集记录的操作结果 {@link EnumCommResult}.
     */
    public EnumCommResult stopStaticRecording() {
        if (!isDeviceReady()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isDeviceConnected()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!isStaticModeSupported()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        // A failed stop command returns OTHER_ERROR; otherwise the cached state is refreshed,
        // waiting up to five one-second rounds for recording to read false.
        if (deviceController.stopStaticRecording() != NativesReturnStatus.Success) {
            return EnumCommResult.OTHER_ERROR;
        }
        // 等待记录状态变为停止
        return refreshStaticInfo(5, false);
    }

    /**
     * 获取基准站可选波特率列表.
     *
     * @return 基准站可选波特率列表, 如果不支持基站波特率选择, 返回长度为0的列表.
     */
    public int[] getBaudRateList() {
        // UAV radios get the eight-entry list and DEFAULT radios the two-entry list; any other
        // radio type, or a device that is not ready, gets an empty array.
        if (isDeviceReady()) {
            int[] list;
            switch (DeviceManager.getInstance().getRadioType()) {
                case UAV:
                    list = baudRatesUav;
                    break;
                case DEFAULT:
                    list = baudRates;
                    break;
                default:
                    list = new int[0];
            }
            return list;
        }
        return new int[0];
    }

    /**
     * 发送基站消息
     *
     * @param code arg2.
     * @param payload obj.
     */
    public final void sendBaseMessage(int code, Object payload) {
        Handler handler = CommManager.callbackHandler;
        if (handler != null) {
            // Uses what 300 and arg1 301, with code as arg2. It does nothing until startBase has
            // stored a callback handler.
            handler.obtainMessage(300, 301, code, payload).sendToTarget();
        }
    }

    /**
     * 返回当前的工作模式。
     *
     * @return 当前工作模式 {@link EnumWorkMode}.
     */
    public EnumWorkMode getWorkMode() {
        // Any work mode other than BaseStation or StaticStation, and the case with no ready
        // device, reports RoverStation.
        if (isDeviceReady() && gpsSetting != null) {
            switch (gpsSetting.workMode) {
                case BaseStation:
                    return EnumWorkMode.BaseStation;
                case StaticStation:
                    return EnumWorkMode.StaticStation;
                default:
                    return EnumWorkMode.RoverStation;
            }
        }
        return EnumWorkMode.RoverStation;
    }

    /**
     * 发送移动站消息
     *
     * @param code arg2.
     * @param payload obj.
     */
    public final void sendRoverMessage(int code, Object payload) {
        // Same message layout as sendBaseMessage but posted to CommManager.secondaryHandler, which
        // startRover sets; nothing is sent before that.
        Handler handler = CommManager.secondaryHandler;
        if (handler != null) {
            handler.obtainMessage(300, 301, code, payload).sendToTarget();
        }
    }

    /**
     * 发送消息
     *
     * @param type arg1.
     * @param code arg2.
     * @param payload obj.
     */
    public final void sendMessage(int type, int code, Object payload) {
        Handler handler = messageHandler;
        if (handler != null) {
            // Messages carry what 300, so MessageHandler only handles calls made with type 311.
            handler.obtainMessage(300, type, code, payload).sendToTarget();
        }
    }

    public boolean isConnected() {
        // Reads the cached device status from CommManager, so RECONNECTING counts as connected
        // here.
        return CommManager.connectStatusCache == EnumConnectStatus.CONNECTED ||
                CommManager.connectStatusCache == EnumConnectStatus.RECONNECTING;
    }

    /**
     * 判断接收机设备是否处于有效的工作状态。
     *
     * @return 如果接收机已初始化并可以使用 true.
     */
    public boolean isDeviceReady() {
        // Ready covers both Connected and Reconnect and also needs the settings loaded at connect,
        // while isDeviceConnected accepts only Connected. Callers check ready first and connected
        // second to tell DEVICE_NO_CONNECT apart from DEVICE_RECONNECTING.
        return gpsDevice != null
                && (gpsDevice.getConnectStatus() == ConnectStatus.Connected
                || gpsDevice.getConnectStatus() == ConnectStatus.Reconnect)
                && gpsSetting != null
                && gpsSetting.deviceProperty != null;
    }

    public boolean isRoverConnected() {
        return CommManager.diffStatus == EnumConnectStatus.CONNECTED ||
                CommManager.diffStatus == EnumConnectStatus.RECONNECTING;
    }

    /**
     * 判断GPS设备是否正处于连接状态。
     *
     * @return 如果设备已连接， return true.
     */
    public boolean isDeviceConnected() {
        return gpsDevice != null && gpsDevice.getConnectStatus() == ConnectStatus.Connected;
    }

    public boolean isExpired() {
        // With no ready device or controller the answer is false, so the data listeners keep
        // forwarding until a device can be checked.
        if (isDeviceReady() && deviceController != null) {
            if (expiredCache == null) {
                //查询设备有效期
                if (gpsDevice.getCurrentDate().getYear() < 119) {
                    return false;
                }
                // Expired means the expiry date is earlier than the receiver's current date. The
                // answer is cached until registerDevice or releaseInstance clears it, so data
                // callbacks after the first need no device query.
                Date expiredDate = deviceController.getExpiredDate();
                expiredCache = new ValueHolder2<Boolean>(
                        expiredDate.getTime() - gpsDevice.getCurrentDate().getTime() < 0L);
            }
            return expiredCache.value.booleanValue();
        }

        //未连接设备不判断
        return false;
    }

    /**
     * 判断GNSS是否支持作为基站的任一数据链。
     *
     * @return 是否支持
     */
    public boolean supportsBaseNetwork() {
        if (!isDeviceReady()) {
            return false;
        }
        // True when any base link kind is supported, network or inner radio; startBase uses it as
        // its first capability gate.
        return gnssInterface != null && (gnssInterface.isSurpportBaseHpcDifDataLink()
                || gnssInterface.isSurpportBaseCorsInnerNetLink()
                || gnssInterface.isSurpportBaseZhdDeviceIdInnerNetLink()
                || gnssInterface.isSurpportBaseZhdGroupIdInnerNetLink()
                || gnssInterface.isSupportInnerRadioDataLink());
    }

    /**
     * 判断GNSS是否支持作为基站的设备ID方式。
     *
     * @return 是否支持
     */
    public boolean supportsBaseZhd() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && (gnssInterface.isSurpportBaseHpcDifDataLink()
                || gnssInterface.isSurpportBaseZhdDeviceIdInnerNetLink());
    }

    /**
     * 判断GNSS是否支持作为移动站的设备ID方式。
     *
     * @return 是否支持
     */
    public boolean supportsRoverZhdDevice() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && (gnssInterface.isSurpportRoverZhdDeviceIdHpcDifDataLink()
                || gnssInterface.isSurpportRoverZhdDeviceIdInnerNetLink());
    }

    /**
     * 判断GNSS是否支持作为移动站的任一数据链。
     *
     * @return 是否支持
     */
    public boolean supportsRoverNetwork() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && (gnssInterface.isSupportHpcDifDataLink()
                || gnssInterface.isSupportInnerNetDataLink()
                || gnssInterface.isSupportInnerRadioDataLink());
    }

    /**
     * 判断GNSS是否支持作为基站的组号方式。
     *
     * @return 是否支持
     */
    public boolean supportsBaseGroup() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && (gnssInterface.isSurpportBaseHpcDifDataLink()
                || gnssInterface.isSurpportBaseZhdGroupIdInnerNetLink());
    }

    /**
     * 判断GNSS是否支持作为移动站的组号方式。
     *
     * @return 是否支持
     */
    public boolean supportsRoverGroup() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && (gnssInterface.isSurpportRoverZhdGroupIdHpcDifDataLink()
                || gnssInterface.isSurpportRoverZhdGroupIdInnerNetLink());
    }

    /**
     * 判断GNSS是否支持作为基站的互联网数据链。
     *
     * @return 是否支持
     */
    public boolean supportsBaseHpc() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && gnssInterface.isSurpportBaseHpcDifDataLink();
    }

    /**
     * 判断GNSS是否支持作为基站的内置网络数据链
     *
     * @return 是否支持
     */
    public boolean supportsBaseCors() {
        if (!isDeviceReady()) {
            return false;
        }
        // A GPRS base needs one of the three inner-network paths: CORS, group id or device id.
        return gnssInterface != null && (gnssInterface.isSurpportBaseCorsInnerNetLink()
                || gnssInterface.isSurpportBaseZhdGroupIdInnerNetLink()
                || gnssInterface.isSurpportBaseZhdDeviceIdInnerNetLink());
    }

    /**
     * 判断GNSS是否支持内置网络数据链
     *
     * @return 是否支持
     */
    public boolean supportsInnerNet() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && gnssInterface.isSupportInnerNetDataLink();
    }

    /**
     * 判断GNSS是否支持作为基站的内置电台数据链。
     *
     * @return 返回是否支持基站内置电台数据链
     */
    public boolean supportsInnerRadio() {
        if (!isDeviceReady()) {
            return false;
        }
        return gnssInterface != null && gnssInterface.isSupportInnerRadioDataLink();
    }

    /**
     * 判断GNSS是否支持作为移动站的内置电台数据链
     *
     * @return 是否支持
     */
    public boolean supportsRadioRover() {
        if (!isDeviceReady()) {
            return false;
        }
        // Same test as supportsInnerRadio; base and rover both read the single inner radio flag.
        return gnssInterface != null && gnssInterface.isSupportInnerRadioDataLink();
    }

    /**
     * 程序内部通信的回调函数.
     */
    public class MessageHandler extends Handler {

        /**
         * Instantiates a new message handler.
         */
        public MessageHandler() {
            // Bound to the main looper, so handleMessage runs on the main thread whichever thread
            // posted the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages built by sendMessage with type 311 pass both checks; arg2 then picks
            // the payload kind, which must match the cast used for it below.
            if (msg.what != 300) {
                return;
            }
            if (msg.arg1 != 311) {
                return;
            }
            switch (msg.arg2) {
                case 31101:// 接收到数据
                    // Raw device bytes, as posted by DataListener.
                    CommManager.dispatchData((byte[]) msg.obj);
                    break;
                case 31106:// 接收到数据点
                    // While CommManager.ready is true, position and satellite messages are
                    // dropped.
                    if (CommManager.ready)
                        return;
                    GpsPoint point = (GpsPoint) msg.obj;
                    if (point != null) {
                        // The point is changed in place before notifying: its height is reduced by
                        // CommManager.signalQuality, so 52.30 with a value of 1.80 becomes 50.50.
                        point.height -= CommManager.signalQuality;
                        if (ReceiverCoordConverter.getInstance().isEnabled()) {
                            double[] values = ReceiverCoordConverter.getInstance().convert(point.latitude, point.longitude, point.height);
                            if (values != null && values.length > 2) {// 借用其中的字段存放转换后的坐标
                                point.heading = values[0];
                                point.speed = values[1];
                                point.hdop = values[2];
                            }
                        }
                        CommManager.notifyPosition(point);
                    }
                    break;
                case 31109:// 接收到卫星信息
                    if (CommManager.ready)
                        return;
                    CommManager.setSatellites((ConcurrentHashMap) msg.obj);
                    break;
                case 31131:// 接收到文本数据
                    String message = (String) msg.obj;
                    if (message != null && message.length() > 0) {
                        // Text from DataListener gets a CR LF appended when it does not already
                        // end with one; null or empty text is ignored.
                        CommManager.dispatchNmea(!message.endsWith("\r\n") ? message + "\r\n" : message);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 什么都不接收.
     */
    public class EmptyReceiveListener implements IServerReceiveListener {
        /**
         * Registered by startBase as the base-side receive listener; any data it receives is
         * discarded.
         */
        @Override
        public void onRecievedData(byte[] data, int length) {

        }
    }

    /**
     * 基准站服务器状态监听器，状态7时停止服务器连接.
     */
    public class ServerStatusListener implements IServerConnectionChangedListener {

        /**
         * Statuses other than 7 are ignored; 7 tears down the base server link through stopServer.
         */
        @Override
        public void onChanged(int serverType, int status, String message) {
            if (status != 7) {
                return;
            }
            stopServer();
        }
    }

    /**
     * 基准站服务器连接状态监听器.
     */
    public class ServerConnectingListener implements IServerConnectingListener {
        @Override
        public void onServerConnecting(int status) {
            // Status 1 only reports progress; 2 and 4 end startBase's login wait as failed, and 3
            // ends it with baseConnectedFlag true. Any other value changes nothing and leaves the
            // wait to time out.
            switch (status) {
                case 1:
                    sendBaseMessage(30102, Boolean.TRUE);
                    break;
                case 2:
                    sendBaseMessage(30102, Boolean.FALSE);
                    baseWaitingFlag = false;
                    baseConnectedFlag = false;
                    break;
                case 3://连接成功
                    sendBaseMessage(30103, Boolean.TRUE);
                    baseWaitingFlag = false;
                    baseConnectedFlag = true;
                    break;
                case 4:
                    sendBaseMessage(30103, Boolean.FALSE);
                    baseWaitingFlag = false;
                    baseConnectedFlag = false;
                    break;
            }
        }
    }

    /**
     * 移动站服务器数据接收监听器，转发数据并统计传输速度.
     */
    public class ServerDataListener implements IServerReceiveListener {
        @Override
        public void onRecievedData(byte[] data, int length) {
            // Every chunk is forwarded to the rover handler, null included. The speed sample is
            // bytes times 1000 over the milliseconds since the previous chunk, so 1200 bytes
            // arriving 400 ms after the last gives 3000 bytes per second; lastDataTime then moves
            // to now.
            sendRoverMessage(30105, data);
            if (data != null) {
                CommManager.updateTransSpeed((long) (data.length * 1000.0F /
                        (SystemClock.elapsedRealtime() - lastDataTime)));
                lastDataTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * 移动站服务器状态监听器，状态7时关闭移动站服务器连接.
     */
    public class ServerStatusReceiver implements IServerConnectionChangedListener {

        @Override
        public void onChanged(int serverType, int status, String message) {
            // Status 7 drops the rover server link through detachServerListeners; other statuses
            // are ignored.
            if (status != 7) {
                return;
            }
            detachServerListeners();
        }
    }

    /**
     * 移动站服务器连接状态监听器.
     */
    public class ServerConnectingHandler implements IServerConnectingListener {
        @Override
        public void onServerConnecting(int status) {
            // Statuses 2 and 4 end startRover's wait as failed, and status 3 ends it with
            // serverConnectedFlag true. Status 1 leaves the wait running.
            switch (status) {
                case 1:
                    sendRoverMessage(30102, Boolean.TRUE);
                    break;
                case 2:
                    sendRoverMessage(30102, Boolean.FALSE);
                    waitingFlag = false;
                    serverConnectedFlag = false;
                    break;
                case 3://连接成功
                    sendRoverMessage(30103, Boolean.TRUE);
                    waitingFlag = false;
                    serverConnectedFlag = true;
                    break;
                case 4:
                    sendRoverMessage(30103, Boolean.FALSE);
                    waitingFlag = false;
                    serverConnectedFlag = false;
                    break;
            }
        }
    }

    /**
     * 接收到星历信息监听器.
     */
    public class SatelliteListener implements RealTimeData.OnGetNewListener<HashMap<String, Satellite>> {

        /**
         * 获取指定卫星编号的卫星类型.
         *
         * @param prn Satellite number.
         * @return Satellite type {@link com.meldara.communication.object.EnumSatelliteType}.
         */
        public EnumSatelliteType getSatelliteType(int prn) {
            // Ranges are tested in order and the first match wins: prn 5 is GPS, 70 GLONASS, 170
            // BDS and 230 GALILEO, while 33 or 100 match nothing and give UNKNOWN.
            if (prn >= 1 && prn <= 32) {
                return EnumSatelliteType.GPS;
            } else if (prn >= 65 && prn <= 96) {
                return EnumSatelliteType.GLONASS;
            } else if (prn >= 120 && prn <= 158) {
                return EnumSatelliteType.SBAS;
            } else if (prn >= 193 && prn <= 200) {
                return EnumSatelliteType.QZSS;
            } else if (prn >= 161 && prn <= 195) {
                return EnumSatelliteType.BDS;
            } else if (prn >= 201 && prn <= 252) {
                return EnumSatelliteType.GALILEO;
            } else {
                return EnumSatelliteType.UNKNOWN;
            }
        }

        @Override
        public void onGetNew(boolean disSolved, HashMap<String, Satellite> eps) {
            // An empty map or an expired device ends the callback. Otherwise each SDK satellite
            // becomes a public one keyed by its prn, so two entries with the same prn keep only
            // the last.
            if (eps == null || eps.size() < 1) {
                return;
            }
            if (isExpired()) {
                return;
            }
            ConcurrentHashMap<Integer, com.meldara.communication.object.Satellite> satellites =
                    new ConcurrentHashMap<Integer, com.meldara.communication.object.Satellite>();

            for (Satellite item : eps.values()) {
                com.meldara.communication.object.Satellite satellite = new com.meldara.communication.object.Satellite();
                satellite.prn = item.prn;
                satellite.snr1 = item.snr;
                satellite.elevation = item.elevation;
                satellite.azimuth = item.azimuth;
                satellite.satelliteType = getSatelliteType(satellite.prn);
                satellites.put(satellite.prn, satellite);
            }

            // Posted rather than delivered directly, so CommManager.setSatellites runs on the main
            // thread through MessageHandler's 31109 case.
            sendMessage(311, 31109, satellites);

        }
    }

    /**
     * 位置信息监听器.
     */
    public class PositionListener implements OnPositionUpdateListener {
        @Override
        public void onPositionUpdate(GPSPosition value) {
            // A null value or an expired device sends nothing.
            if (value == null) {
                return;
            }
            if (isExpired()) {
                return;
            }

            GpsPoint point = new GpsPoint();
            point.latitude = value.B;
            point.longitude = value.L;
            point.height = value.H;
            point.pdop = value.DiffAge;
            point.velocityStdDev = value.undulation;
            // When SharedNum is below 1, the count in SolutionUsedNum is copied into
            // satelliteCount, so 0 shared with 14 used gives 14.
            point.satelliteCount = value.SharedNum;
            point.solutionAge = value.SolutionUsedNum;
            if (point.satelliteCount < 1) {
                point.satelliteCount = point.solutionAge;
            }

            if (value.PositionType != null) {
                // Each solution type maps to a numeric quality, for example RTK_FIXED to 4 and
                // RTK_FLOAT to 5; a null or unmatched type leaves quality at its GpsPoint default.
                switch (value.PositionType) {
                    case NONE:
                        point.quality = 0;
                        break;
                    case UNKNOWN:
                        point.quality = -1;
                        break;
                    case SINGLE:
                        point.quality = 1;
                        break;
                    case WASS:
                        point.quality = 9;
                        break;
                    case RTD:
                        point.quality = 2;
                        break;
                    case PPP_FLOAT:
                        point.quality = 11;
                        break;
                    case PPP_FIXED:
                        point.quality = 10;
                        break;
                    case RTK_FLOAT:
                        point.quality = 5;
                        break;
                    case RTK_FIXED:
                        point.quality = 4;
                        break;
                    case Fix_POS:
                        point.quality = 7;
                        break;
                    default:
                        break;
                }
            }

            point.remark = value.ReferenceStationID;
            point.baseLatitude = value.xrms;
            point.baseLongitude = value.yrms;
            point.baseHeight = value.hrms;
            point.lonStdDev = value.pdop;
            point.latStdDev = value.hdop;
            point.heightStdDev = value.vdop;
            point.time = value.getTime();
            point.fixedFlag = value.IsVerified;

            // Posted with code 31106, so MessageHandler adjusts and forwards the point on the main
            // thread.
            sendMessage(311, 31106, point);

        }
    }

    /**
     * NMEA数据接受事件.
     */
    public class NmeaListener implements OnNMEAReceiveListener {
        @Override
        public void onGetGGA(byte[] data) {
            // Non-empty GGA bytes go straight to CommManager.dispatchBaseData on the calling
            // thread, without passing through MessageHandler.
            if (data == null || data.length < 1) {
                return;
            }
            if (isExpired()) {
                return;
            }
            CommManager.dispatchBaseData(data);
        }
    }

    /**
     * 数据接受事件.
     */
    public class DataListener implements IDataReceiveListener {
        @Override
        public void onReceived(byte[] data, int length) {

            // Each non-empty chunk is posted twice, as raw bytes with code 31101 and decoded as
            // text with code 31131; an unsupported charset only skips the text copy.
            if (data == null || data.length < 1) {
                return;
            }
            if (isExpired()) {
                return;
            }

            sendMessage(311, 31101, data);

            try {
                String text = new String(data, CommonUtils.ASCII_NAME);
                sendMessage(311, 31131, text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设备连接事件.
     */
    public class ConnectListener implements OnConnectListener {
        @Override
        public void onConnectFailed(int errorCode) {
            // onDisconnected releases the shared instance first; clearing commandPending
            // afterwards ends connectBluetooth's wait, where isDeviceReady then answers false.
            onDisconnected();
            commandPending = false;
        }

        @Override
        public void onConnectProgressChange(int progress) {
            // Progress is reported at every step, but setup runs only at 100.
            CommManager.reportProgress(progress);
            if (progress == 100) {
                // If connectBluetooth has already given up and cleared commandPending, the late
                // connection is closed instead of being set up.
                if (!commandPending) {
                    disconnect();
                    return;
                }
                // Fields are filled in the order later steps need them: outputDataList must be
                // filled before requestOutputData checks it, and clearing commandPending comes
                // last so connectBluetooth sees a ready device when its wait ends.
                deviceController = gpsDevice.getDeviceController();
                gnssInterface = gpsDevice.getGNSSInterface();
                serverController = gpsDevice.getServerController();
                gpsSetting = gpsDevice.getGpsSetting();
                deviceController.getOutPutDataSupportList(outputDataList);
                dataListener = new DataListener();
                gpsDevice.addDataReceiveListener(dataListener);
                nmeaListener = new NmeaListener();
                gpsDevice.addOnNMEAReceiveListener(nmeaListener);
                positionListener = new PositionListener();
                gpsDevice.addGetNewPositionListener(positionListener);
                satelliteListener = new SatelliteListener();
                gpsDevice.addGetEphemerisListener(satelliteListener);
                requestOutputData();
                // CONNECTED is sent only after the listeners, output requests and power check are
                // in place.
                PowerCheckManager.getInstance().start();
                commandPending = false;
                CommManager.notifyStatus(EnumConnectStatus.CONNECTED);
            }
        }

        @Override
        public void onReconnecting() {
            CommManager.notifyStatus(EnumConnectStatus.RECONNECTING);
            CommManager.startReconnect();
        }

        @Override
        public void onReconnected() {
            if (gpsDevice == null) {
                return;
            }
            // Only a device that reports Connected again counts as recovered; the output requests
            // are sent again before the reconnect result is reported.
            if (gpsDevice.getConnectStatus() == ConnectStatus.Connected) {
                CommManager.notifyStatus(EnumConnectStatus.CONNECTED);
                requestOutputData();
                CommManager.notifyReconnectResult(true);
            }
        }

        @Override
        public void onDisconnected() {
            if (gpsDevice != null) {
                // The listener removes itself while gpsDevice still refers to the device, since
                // releaseInstance then nulls it and drops the shared instance, so the next
                // getInstance builds a new one.
                gpsDevice.removeOnConnectListeners(this);
            }
            releaseInstance();
            // A reconnect that was in progress is reported as failed before the status becomes
            // NO_CONNECT.
            if (CommManager.connectStatus == EnumConnectStatus.RECONNECTING) {
                CommManager.notifyReconnectResult(false);
            }
            CommManager.notifyStatus(EnumConnectStatus.NO_CONNECT);
            CommManager.resetConnection();
        }
    }
}
