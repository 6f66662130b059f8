/*
 * Acts as the process-wide application object. onCreate publishes the singleton, sets up logging
 * and loads settings from preferences. prepareToConnect later creates the folders and sets up file
 * logging, crash handling, mock location and coordinate services, once per process. The rest of
 * the program reads and changes shared state through it: recording flags, the current activity and
 * fragment, diff and base server info, the cached datum parameters, and listener lists for the
 * status bar and static collection. Raw receiver, diff, GGA, NMEA and GPS-time streams are saved
 * under rootPath, raw and diff data through a blocking queue drained by a writer task, the others
 * by listeners. Commands for the GNSS chip go through writeCommandIntoDataPort, and closeGNSS
 * stops every recorder before it disconnects the device.
 */
package com.meldara.gnsstools;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.location.provider.ProviderProperties;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.tencent.bugly.crashreport.CrashReport;
import com.meldara.code.dev.SerialPort;
import com.meldara.tools.utils.NetHelper;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.StaticCollector;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.object.BaseServerInfo;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceGGARecordStatus;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.IGpsPointListener;
import com.meldara.core.BaseApplication;
import com.meldara.core.utils.BaseTaskListener;
import com.meldara.core.utils.map.PointD;
import com.meldara.gnsstools.bussiness.MqttBaseStationManager;
import com.meldara.gnsstools.bussiness.RtcmAnalysis;
import com.meldara.gnsstools.bussiness.bubble.BubbleManage;
import com.meldara.gnsstools.callback.ICommonCallback;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.ext.AppExtKt;
import com.meldara.gnsstools.fragments.BaseFragment;
import com.meldara.gnsstools.receiver.BatteryChangeReceiver;
import com.meldara.gnsstools.receiver.BluetoothMonitorReceiver;
import com.meldara.gnsstools.services.ServiceMockLocation;
import com.meldara.gnsstools.services.ServiceNotification;
import com.meldara.gnsstools.upgrade.OperationPlatformHelper;
import com.meldara.gnsstools.upload.LBS;
import com.meldara.gnsstools.upload.mqtt.MqTtUploadServiceDTE;
import com.meldara.gnsstools.upload.mqtt.MqTtUploadServiceHM;
import com.meldara.gnsstools.upload.zt.ZTUploadService;
import com.meldara.gnsstools.utils.AppUtils;
import com.meldara.gnsstools.utils.Point3D;
import com.meldara.gnsstools.utils.RecordAnalysisRunnable;
import com.meldara.gnsstools.utils.SpeechUtils;
import com.meldara.gnsstools.utils.WakeupHelper;
import com.meldara.gnsstools.utils.permission.AppPermissionUtils;
import com.meldara.mqtt.MqttManager;
import com.meldara.op.upgrade.base.webapi.base.WebApi;
import com.meldara.tools.utils.notifications.NotificationHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.io.FilesKt;

import unnamed.TaskExecutor;
import unnamed.DeviceInfoUtils;
import unnamed.PositioningConfig;
import unnamed.ListenerRegistry;
import unnamed.FileLogger;
import unnamed.GnssUtils;
import unnamed.ProcessUtils;
import unnamed.DateFormatUtils;
import unnamed.LogcatAdapter;
import unnamed.LogManager;
import unnamed.PermissionListenerDefaults;
import unnamed.PermissionListener;
import unnamed.GnssToolsUtils;
import unnamed.JsonHelper;
import unnamed.CrashHandler;
import unnamed.AssetUtils;
import unnamed.NativeOrderByteUtils;
import unnamed.DebugLogTree;
import unnamed.PrefsUtils;
import unnamed.ErrorLoggingTask;
import unnamed.JsonUtils;
import unnamed.FileSizeFormat;
import unnamed.GnssReceiver;
import unnamed.LogTrees;
import unnamed.LogFormatStrategy;

/**
 * 全局变量
 * <p>
 * @see BaseFragment
 */
public class App extends BaseApplication {
    public static final boolean COMMON_CUSTOM_FOR_QMINI_A10 = false;

    /**
     * Assigned as the first step of onCreate, so getInstance returns null to any caller that runs
     * before the platform has created the application object.
     */
    private static App instance = null;

    /**
     * TAG
     */
    public static final String TAG = "GNSS Tools";

    /**
     * Preference key under which setDiffServerInfo stores the current diff server settings as
     * JSON; startRecordAndAnalysisTest reads the same key back to reconnect to the last used CORS
     * configuration.
     */
    public static final String TAG_LAST_CORS_PARAMS = "tag_last_cors_params";

    public static boolean SOS_ALARM;

    private static final int GNSS_Tools_PRODUCT_ID = 1003;

    /**
     * Sub-folder of rootPath made by initFile; FileLogger, the BLE setup and the crash handler all
     * receive this folder in prepareToConnect, so it must exist before those calls.
     */
    public static final String DIR_LOG = "log";
    /**
     * Static数据存储路径
     */
    private static final String DIR_STATIC = "Static";
    /**
     * 坐标系文件存储路径
     */
    private static final String DIR_GEOPATH = "GeoPath";
    /**
     * 指令路径
     */
    private static final String ASSET_COMMAND = "command.txt";
    /**
     * SP key 记录当前版本号
     */
    private static final String PREF_VERSION = "version";

    /**
     * 测试模式
     */
    private boolean isTestMode = true;

    /**
     * Taken from GnssReceiver.fromRegister in prepareToConnect and may be null; it chooses the
     * default satellite-filter visibility and the static file extension, and closeGNSS clears it.
     */
    private GnssReceiver gnssDevice;

    /**
     * Application context set at the start of initVariable; toasts, notifications and intents
     * built here all use it, so they depend on onCreate having run.
     */
    private Context ctx = null;
    private AssetManager am = null;
    private DisplayMetrics displayMetrics = null;

    /**
     * Set in initVariable to an app-named folder on external storage when it is mounted, otherwise
     * in the app's internal files folder; the folder itself is only created later by initFile.
     */
    private File rootPath = null;
    private File logPath = null;
    /**
     * rootPath/command.txt, seeded from the bundled asset; getCommands reads it line by line,
     * appendCommand adds to it and resetCommand restores the asset copy.
     */
    private File commandFile = null;
    /**
     * Static collection files are placed here by StartStaticTask; initFile builds the path but
     * does not create the folder.
     */
    private File staticPath = null;

    private MainActivity mainActivity = null;
    /**
     * Last activity reported through setCurrentActivity; runOnUiThread and therefore every toast
     * from a background thread depend on it being non-null.
     */
    private Activity currentActivity = null;
    private BaseFragment currentFragment = null;

    private SharedPreferences prefs = null;

    private boolean isAbleConnectLast = true;

    //模拟位置服务的Binder
    private ServiceMockLocation.MyBinder locationMockService = null;

    private ZTUploadService ztUploadService = null;
    private MqTtUploadServiceDTE mqTtUploadServiceDTE = null;
    private MqTtUploadServiceHM mqTtUploadServiceHM = null;
    /**
     * Read by refreshSatelliteFilterStatus, where true hides the satellite filter; closeGNSS
     * resets it to false for the next device.
     */
    private final AtomicBoolean onlyExportBd = new AtomicBoolean(false);

    private LocationManager locationManager = null;
    /**
     * Test-provider names handled by resetLocationManager and getUseMockPosition; initService
     * appends GPS_PROVIDER to it.
     */
    private List<String> mockProviders = new ArrayList<>();

    /**
     * 是否自动连接上次的设备
     */
    private boolean isAutoConnectLastDevice = true;
    /**
     * 开机自动运行记录数据并进行分析(调试使用)
     */
    private final AtomicBoolean isAutoExecRecordAndAnalysisTest = new AtomicBoolean(false);
    /**
     * 旧版本(V1.0)固定基准位置键值, 存在则迁移到V1.1后删除
     */
    public static final String PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_0 = "auto_exec_record_and_analysis_test_params_fixed_position";
    /**
     * 开机自动运行记录数据并进行分析固定基准位置
     */
    public static final String PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_1 = "auto_exec_record_and_analysis_test_params_fixed_position_V1_1";
    /**
     * Fixed base position for the record-and-analysis test, held atomically because recording
     * tasks run on other threads; null means none, and startRecordAndAnalysisTest then writes
     * "0,0" to the FixPos file.
     */
    private final AtomicReference<Point3D> recordAndAnalysisBasePos = new AtomicReference<>(null);
    /**
     * 开机自动运行记录数据并进行分析记录起始时间
     */
    public static final String PREF_RECORD_AND_ANALYSIS_TEST_START_TIME = "record_and_analysis_test_start_time";
    public static final String PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_FORMAT_TYPE = "auto_exec_record_and_analysis_test_params_fixed_position_format_type";
    /**
     * 开机自动运行记录数据并进行分析
     */
    public static final String PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_AFTER_BOOT = "auto_exec_record_and_analysis_test_after_boot";

    /**
     * Passed to DeviceManager.disconnect by closeGNSS; loaded from the auto_power_off preference.
     */
    private boolean isAutoPowerOff = false;
    /**
     * 该标识与addTestProvider/removeTestProvider相匹配
     */
    private boolean hasAddTestProvider = true;

    /**
     * Starts from the user_mock_gps preference, but getUseMockPosition overwrites it with whether
     * mock location is currently allowed.
     */
    private boolean isUseMockGps = true;

    /**
     * 未定位时关闭模拟位置
     */
    private boolean isCloseMockWhenUnposition = true;
    /**
     * 是否测试模拟GPS(调试使用, 验证无效位置状态下是否存在模拟位置)
     */
    private boolean isTestMockGps = false;
    /**
     * 是否上传GPS坐标标识(启动执行)
     */
    private boolean isUploadGpsEnabled = false;
    /**
     * 是否自动上传GPS坐标标识(启动执行)
     */
    private boolean isAutoUploadGpsZT = false;
    /**
     * 记录移动站数据标识(启动执行)
     */
    private final AtomicBoolean isRecordRawData = new AtomicBoolean(false);

    /**
     * 记录基准站差分数据标识(启动执行)
     */
    private final AtomicBoolean isRecordDiffData = new AtomicBoolean(false);
    /**
     * 记录移动站GGA标识(启动执行)
     */
    private final AtomicBoolean isRecordGGA = new AtomicBoolean(false);
    /**
     * 记录移动站NMEA标识(启动执行)
     */
    private final AtomicBoolean isRecordNMEA = new AtomicBoolean(false);
    /**
     * 记录GPS时间标识(启动执行)
     */
    private boolean isRecordGpsTime = false;
    /**
     * Loaded from the antenna_height preference in initVariable; setAntennaHeight changes only
     * this field.
     */
    private float antennaHeight = 0;

    /**
     * 当前选用的坐标转换文件
     */
    private String damPath = null;
    /**
     * Cache for getDatumPar, loaded lazily from damPath; setDamPath sets it back to null so the
     * next read reloads the matching file.
     */
    private ZHDDatumPar datumPar = null;
    /**
     * 是否自动检查软件更新
     */
    private boolean isAutoCheckSoftwareUpdate = true;

    /**
     * 显示卫星状态
     */
    private boolean showSatelliteFilter = true;

    /**
     * Loaded from a boot-time preference in initVariable; together with the MQTT-station and
     * record-analysis flags it decides whether startup wakes the screen.
     */
    private final AtomicBoolean autoRunMqttUpload = new AtomicBoolean(false);
    /**
     * 启动配置MQTT基准站
     */
    private final AtomicBoolean autoSetMqttStation = new AtomicBoolean(false);

    /**
     * 判断是否走ble的流程
     */
    private boolean isTestBle = false;

    /**
     * 当前定位类型
     */
    private PositioningConfig positioningConfig = new PositioningConfig();

    /**
     * 设备支持的GGA频率
     */
    private ArrayList<CharSequence> supportRequestGGAFrequencyList = null;
    /**
     * 设备支持的GGA频率(回传)
     */
    private ArrayList<Float> supportRequestGGAIntervalList = null;
    /**
     * 设备支持的NMEA频率
     */
    private ArrayList<CharSequence> supportRequestNMEAFrequencyList = null;

    // 上传位置到VRS平台GGA频率列表(单位: Hz)
    private ArrayList<CharSequence> supportUploadGGAToVRSFrequencyList = new ArrayList<>();
    // 上传位置到VRS平台GGA频率所对应的间隔
    private ArrayList<Float> supportUploadGGAToVRSIntervalList = new ArrayList<>();

    /**
     * Per-device volume tables filled in initVariable from resource arrays, position index mapped
     * to volume value; every QBOXS15 variant shares one SparseIntArray instance.
     */
    private final Map<EnumDeviceType, SparseIntArray> volumeMap = new HashMap<>();

    private int licenceInfo = 0;

    /**
     * 记录APP是否已经初始化
     */
    private boolean hasInit = false;

    /**
     * Serializer used for the diff server info in setDiffServerInfo and exposed through getGson
     * for reading it back.
     */
    private final JsonHelper gson = new JsonHelper();

    /**
     * 蓝牙状态监听广播
     */
    private final BluetoothMonitorReceiver bluetoothMonitorReceiver = new BluetoothMonitorReceiver();

    /**
     * 电池电量监听广播
     */
    private final BatteryChangeReceiver batteryChangeReceiver = new BatteryChangeReceiver();

    /**
     * 电池电量
     */
    private final AtomicInteger battery = new AtomicInteger(0);

    public static App getInstance() {
        return instance;
    }

    /**
     * Called once from prepareToConnect after initVariable has set rootPath, am and commandFile;
     * creates rootPath and the log folder, then seeds the command file.
     */
    private void initFile(Context context) {
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }

        logPath = new File(rootPath, DIR_LOG);
        if (!logPath.exists()) {
            logPath.mkdirs();
        }

        // The false flag leaves an existing command.txt untouched, so commands added with
        // appendCommand survive later starts; only resetCommand overwrites it.
        AssetUtils.copyAssetFile(am, ASSET_COMMAND, commandFile, false);

        // Only the path is set here; the static folder is left for the static collection code to
        // use.
        staticPath = new File(rootPath, DIR_STATIC);
    }

    private void initService(Context context) {
        // Appends on every call, including the call made from startLocationMock when
        // locationManager is null.
        mockProviders.add(LocationManager.GPS_PROVIDER);

        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        // hasAddTestProvider starts as true, so the first call tries to remove any test providers
        // left over from an earlier run and then clears the flag.
        resetLocationManager();
    }

    /**
     * Runs from onCreate before any other setup. prefs must be assigned before the preference
     * reads below, and rootPath and commandFile computed here are needed later by initFile.
     */
    private void initVariable() {
        ctx = getApplicationContext();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        GnssReceiver.isSimulated = false;

        NetHelper.getInstance().init(ctx);

        WakeupHelper.getInstance().init(ctx);

        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        FileLogger.debugWithTag(TAG, displayMetrics.toString());

        am = ctx.getAssets();
        // Chooses external storage only when its state is MEDIA_MOUNTED; otherwise data stays in
        // the app's private files folder.
        final boolean isExternalStorageUsed = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File filePath = isExternalStorageUsed ? Environment.getExternalStorageDirectory() : ctx.getFilesDir();
        rootPath = new File(filePath, getString(R.string.app_name));
        commandFile = new File(rootPath, ASSET_COMMAND);

        isAutoConnectLastDevice = prefs.getBoolean("auto_connect_last_device", isAutoConnectLastDevice);
        isAutoPowerOff = prefs.getBoolean("auto_power_off", isAutoPowerOff);
        isUseMockGps = prefs.getBoolean("user_mock_gps", isUseMockGps);
        antennaHeight = prefs.getFloat("antenna_height", antennaHeight);
        damPath = prefs.getString("pref_dam_name", damPath);
        // Bubble enablement is stored inside DeviceManager as its GGA flag, so the default here is
        // whatever DeviceManager currently holds.
        setEnableBubble(prefs.getBoolean("enable_bubble", isEnableBubble()));
        isAutoCheckSoftwareUpdate = prefs.getBoolean("auto_check_software_update", isAutoCheckSoftwareUpdate);

        // The default is the JSON of a new PositioningConfig, so fromJson always gets text to
        // parse even when the key was never written.
        String type = prefs.getString("positioning_type", JsonUtils.toJson(new PositioningConfig()));
        positioningConfig = JsonUtils.fromJson(type, PositioningConfig.class);

        supportRequestGGAFrequencyList = new ArrayList<>();
        supportRequestGGAFrequencyList.add("1Hz");
        supportRequestGGAFrequencyList.add("5Hz");

        supportRequestGGAIntervalList = new ArrayList<>();
        supportRequestGGAIntervalList.add(1F);
        supportRequestGGAIntervalList.add(0.2F);

        String frequencyRequestGGA = prefs.getString("request_gga_frequency", "1Hz");
        // The stored label is looked up in the label list and the interval at the same index is
        // used, for example "5Hz" gives index 1 and an interval of 0.2. A label not in the list
        // makes indexOf return -1, and get then throws.
        DeviceManager.ggaRate = supportRequestGGAIntervalList.get(supportRequestGGAFrequencyList.indexOf(frequencyRequestGGA));

        supportRequestNMEAFrequencyList = new ArrayList<>();
        supportRequestNMEAFrequencyList.add("1Hz");
        supportRequestNMEAFrequencyList.add("2Hz");
        supportRequestNMEAFrequencyList.add("5Hz");

        // Parallel to supportUploadGGAToVRSIntervalList, index by index: "5Hz" pairs with 0.2,
        // "1Hz" with 1, "0.2Hz" with 5 and "0.1Hz" with 10, so any new entry must be added to both
        // lists at the same position.
        supportUploadGGAToVRSFrequencyList = new ArrayList<>();
        supportUploadGGAToVRSFrequencyList.add("5Hz");
        supportUploadGGAToVRSFrequencyList.add("1Hz");
        supportUploadGGAToVRSFrequencyList.add("0.2Hz");
        supportUploadGGAToVRSFrequencyList.add("0.1Hz");

        supportUploadGGAToVRSIntervalList = new ArrayList<>();
        supportUploadGGAToVRSIntervalList.add(0.2F);
        supportUploadGGAToVRSIntervalList.add(1F);
        supportUploadGGAToVRSIntervalList.add(5F);
        supportUploadGGAToVRSIntervalList.add(10F);

        try {
            // Each resource entry becomes key i with that value; the try lets a missing or
            // unreadable array skip this device type without stopping the rest of startup.
            int[] volArray = ctx.getResources().getIntArray(R.array.volume_range_of_qbox_s10);
            SparseIntArray tmp = new SparseIntArray(volArray.length);
            for (int i = 0; i < volArray.length; i++) {
                tmp.append(i, volArray[i]);
            }
            volumeMap.put(EnumDeviceType.QBOXS10, tmp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            int[] volArray = ctx.getResources().getIntArray(R.array.volume_range_of_qbox_s15);
            SparseIntArray tmp = new SparseIntArray(volArray.length);
            for (int i = 0; i < volArray.length; i++) {
                tmp.append(i, volArray[i]);
            }
            // The same table object goes to all four S15 types, so a change made through one
            // type's table is seen by the others.
            volumeMap.put(EnumDeviceType.QBOXS15, tmp);
            volumeMap.put(EnumDeviceType.QBOXS15L, tmp);
            volumeMap.put(EnumDeviceType.QBOXS15B, tmp);
            volumeMap.put(EnumDeviceType.QBOXS15S, tmp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setAutoSetMqttStation(prefs.getBoolean(MqttBaseStationManager.PREF_AUTO_SET_MQTT_STATION_AFTER_BOOT, false));
        setAutoRunMqttUpload(prefs.getBoolean("pref_upload_location_by_mqtt_std_platform_auto_run_after_boot", false));

        // V1.0版本替换到V1.1中
        setAutoExecRecordAndAnalysisTest(PrefsUtils.getBoolean(PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_AFTER_BOOT, false));
        // Migrates the older two-value base position: if the V1.0 key holds a point, it is saved
        // through the setter under the V1.1 key as a Point3D and the old key is removed.
        PointD point = PrefsUtils.getObject(PointD.class, PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_0, "");
        if (point != null) {
            setRecordAndAnalysisBasePos(new Point3D(point.x, point.y));
            PrefsUtils.remove(PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_0);
        }

        // Loads whatever the V1.1 key now holds, including a value just migrated above, as the
        // current base position.
        setRecordAndAnalysisBasePos(PrefsUtils.getObject(Point3D.class, PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_1, ""));
        if (isAutoRunMqttUpload() || isAutoSetMqttStation() || isAutoExecRecordAndAnalysisTest()) {
            // Any boot-time automatic task (MQTT upload, MQTT station setup or record analysis)
            // wakes the screen with an argument of 10000.
            WakeupHelper.getInstance().wakeupScreen(10000);
        }
    }

    /**
     * Compares the installed versionCode with the one stored under PREF_VERSION and stores the new
     * one when they differ. It returns true on a fresh install (stored default 0) and after every
     * version change, then false on later calls; a lookup failure is logged and gives false.
     */
    private boolean isFirstRun(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            int versionCode = info.versionCode;

            int oldVersionCode = prefs.getInt(PREF_VERSION, 0);
            if (versionCode != oldVersionCode) {
                // commit writes synchronously, so the new version is on disk before the method
                // reports a first run.
                prefs.edit().putInt(PREF_VERSION, versionCode).commit();

                return true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> isFirstRun");
        }

        return false;
    }

    /**
     * Starts ServiceNotification only when notifications are enabled, as a foreground service on
     * Android O and later. Otherwise it asks for the notification permission from the current
     * activity and calls itself again once permission is granted.
     */
    public void startForegroundService() {
        if (NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Resolves to the Context method that takes an Intent, not to this no-argument
                    // method.
                    startForegroundService(new Intent(ctx, ServiceNotification.class));
                } else {
                    startService(new Intent(ctx, ServiceNotification.class));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            AppPermissionUtils.checkNotificationPermission(getCurrentActivity(), new PermissionListener() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted, boolean allGranted) {
                    startForegroundService();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDenied, boolean doNotAskAgain) {
                    // Denial is passed on to the shared default handler; nothing is started.
                    PermissionListenerDefaults.onDenied(this, permissionsDenied, doNotAskAgain);
                }
            });
        }
    }

    public void stopForegroundService() {
        try {
            stopService(new Intent(ctx, ServiceNotification.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the app notification under App.TAG with an id taken from the version code; the
     * returned id is what hideAppNotification needs to cancel it.
     */
    public int showAppNotification() {
        int notificationId = getNotificationId();

        Notification notification = createNotification();
        NotificationHelper.getInstance().showNotification(App.TAG, notificationId, notification);

        return notificationId;
    }

    public void hideAppNotification(int notificationId) {
        NotificationHelper.getInstance().cancelNotification(App.TAG, notificationId);
    }

    /**
     * Uses the app's version code, narrowed from long to int, as the notification id; if reading
     * it throws, a fixed fallback id is returned instead.
     */
    public int getNotificationId() {
        int notificationId;

        try {
            notificationId = Long.valueOf(AppUtils.getCurrentVersionCode(ctx)).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            notificationId = 20309000;
        }

        return notificationId;
    }

    /**
     * Builds an intent aimed at ServiceNotification with a true boolean extra keyed by
     * ServiceNotification.getCurrentTag(); a null context gives null.
     */
    public Intent getApplicationIntent(Context context) {
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(context, ServiceNotification.class);
        intent.putExtra(ServiceNotification.getCurrentTag(), true);

        return intent;
    }

    public PendingIntent getDefaultPendingIntent(int notificationId) {
        Intent appIntent = getApplicationIntent(ctx);
        if (appIntent == null) {
            return null;
        }

        // From Android S on, UPDATE_CURRENT is combined with IMMUTABLE so an existing
        // PendingIntent is refreshed; before S only IMMUTABLE is passed.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_IMMUTABLE;
        return NotificationHelper.getInstance().getPendingIntent(appIntent, notificationId, NotificationHelper.BuildType.Service, flag);
    }

    public Notification createNotification() {
        // The request code is fixed and equal to the fallback notification id, not the id from
        // getNotificationId.
        PendingIntent pendingIntent = getDefaultPendingIntent(20309000);

        return NotificationHelper.getInstance()
                .createBuilder(R.mipmap.ic_launcher, pendingIntent, true, false, false, false, false)
                .build();
    }

    /**
     * 是否自动连接上次的设备
     */
    public boolean isAutoConnectLastDevice() {
        return isAutoConnectLastDevice;
    }

    /**
     * 设置是否自动连接上次的设备
     */
    public void setAutoConnectLastDevice(boolean isAutoConnectLastDevice) {
        this.isAutoConnectLastDevice = isAutoConnectLastDevice;
    }

    /**
     * 开机自动运行记录数据并进行分析(调试使用)
     */
    public boolean isAutoExecRecordAndAnalysisTest() {
        return isAutoExecRecordAndAnalysisTest.get();
    }

    /**
     * 设置开机自动运行记录数据并进行分析(调试使用)
     */
    public void setAutoExecRecordAndAnalysisTest(boolean autoExecRecordAndAnalysisTest) {
        // Persists the flag and switches the four recording flags with it, so enabling the test
        // also enables GGA, NMEA, raw and diff recording; GPS-time recording is not touched.
        this.isAutoExecRecordAndAnalysisTest.set(autoExecRecordAndAnalysisTest);

        PrefsUtils.putBoolean(PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_AFTER_BOOT, autoExecRecordAndAnalysisTest);

        setRecordGGA(autoExecRecordAndAnalysisTest);
        setRecordNMEA(autoExecRecordAndAnalysisTest);
        setRecordRawData(autoExecRecordAndAnalysisTest);
        setRecordDiffData(autoExecRecordAndAnalysisTest);
    }

    public boolean isAutoPowerOff() {
        return isAutoPowerOff;
    }

    public void setAutoPowerOff(boolean autoPowerOff) {
        isAutoPowerOff = autoPowerOff;
    }

    /**
     * True while test providers registered by getUseMockPosition are in place;
     * resetLocationManager sets it back to false.
     */
    public boolean hasAddTestProvider() {
        return hasAddTestProvider;
    }

    public boolean isUseMockGps() {
        return isUseMockGps;
    }

    public void setUseMockGps(boolean isUseMockGps) {
        this.isUseMockGps = isUseMockGps;
    }

    public boolean isCloseMockWhenUnposition() {
        return isCloseMockWhenUnposition;
    }

    public void setCloseMockWhenUnposition(boolean close) {
        this.isCloseMockWhenUnposition = close;
    }

    /**
     * 是否测试模拟GPS(调试使用, 验证无效位置状态下是否存在模拟位置)
     */
    public boolean isTestMockGps() {
        return isTestMockGps;
    }

    /**
     * 设置是否测试模拟GPS(调试使用, 验证无效位置状态下是否存在模拟位置)
     */
    public void setTestMockGps(boolean testMockGps) {
        isTestMockGps = testMockGps;
    }

    /**
     * 是否上传GPS坐标标识(启动执行)
     */
    public boolean isUploadGpsEnabled() {
        return isUploadGpsEnabled;
    }

    /**
     * 设置是否上传GPS坐标标识(启动执行)
     */
    public void setUploadGpsEnabled(boolean uploadGpsEnabled) {
        this.isUploadGpsEnabled = uploadGpsEnabled;
    }

    /**
     * 是否上传GPS坐标标识(启动执行)
     */
    public boolean isAutoUploadGpsZT() {
        return isAutoUploadGpsZT;
    }

    /**
     * 是否上传GPS坐标标识(启动执行)
     */
    public void setAutoUploadGpsZT(boolean autoUploadGpsZT) {
        this.isAutoUploadGpsZT = autoUploadGpsZT;
    }

    /**
     * 记录GPS时间标识(启动执行)
     */
    public boolean isRecordGpsTime() {
        return isRecordGpsTime;
    }

    /**
     * 设置记录GPS时间标识(启动执行)
     */
    public void setRecordGpsTime(boolean recordGpsTime) {
        this.isRecordGpsTime = recordGpsTime;
    }

    /**
     * 记录移动站数据标识(启动执行)
     */
    public boolean isRecordRawData() {
        return isRecordRawData.get();
    }

    /**
     * 记录移动站数据标识(启动执行)
     */
    public void setRecordRawData(boolean recordRawData) {
        this.isRecordRawData.set(recordRawData);
    }

    /**
     * 记录基准站差分数据标识(启动执行)
     */
    public boolean isRecordDiffData() {
        return isRecordDiffData.get();
    }

    /**
     * 记录基准站差分数据标识(启动执行)
     */
    public void setRecordDiffData(boolean recordDiffData) {
        isRecordDiffData.set(recordDiffData);
    }

    /**
     * 记录移动站GGA标识(启动执行)
     */
    public boolean isRecordGGA() {
        return isRecordGGA.get();
    }

    /**
     * 设置记录移动站GGA标识(启动执行)
     */
    public void setRecordGGA(boolean recordGGA) {
        this.isRecordGGA.set(recordGGA);
    }

    /**
     * 记录移动站NMEA标识(启动执行)
     */
    public boolean isRecordNMEA() {
        return isRecordNMEA.get();
    }

    /**
     * 设置记录移动站NMEA标识(启动执行)
     */
    public void setRecordNMEA(boolean recordNMEA) {
        this.isRecordNMEA.set(recordNMEA);
    }

    public float getAntennaHeight() {
        return antennaHeight;
    }

    public void setAntennaHeight(float antennaHeight) {
        this.antennaHeight = antennaHeight;
    }

    public String getDamPath() {
        return damPath;
    }

    public void setDamPath(String damPath) {
        // Clears the cached datum first so the next getDatumPar call loads parameters for the new
        // file.
        this.datumPar = null;
        this.damPath = damPath;
    }

    /**
     * While differential corrections are ready from a ZHD or CORS server and RtcmAnalysis is
     * enabled, the datum carried in the correction stream wins. Otherwise the file-based datum for
     * damPath is returned, loaded once and cached.
     */
    public ZHDDatumPar getDatumPar() {
        if (HpcDiffManager.getInstance().isDiffReady()) {
            // Copies the field to a local so the null check and both type checks all see the same
            // object.
            DiffServerInfo diffServerInfo = this.diffServerInfo;
            if (diffServerInfo != null && (diffServerInfo.getServerType() == EnumDiffServerType.ZHD || diffServerInfo.getServerType() == EnumDiffServerType.CORS)
                    && RtcmAnalysis.getInstance().isEnable()) {
                return RtcmAnalysis.getInstance().getDatumPar();
            }
        }

        if (datumPar == null) {
            datumPar = CoordSystemManager.getDatumPar(damPath);
        }

        return datumPar;
    }

    /**
     * 是否自动检查软件更新
     */
    public boolean isAutoCheckSoftwareUpdate() {
        return isAutoCheckSoftwareUpdate;
    }

    public void setAutoCheckSoftwareUpdate(boolean autoCheckSoftwareUpdate) {
        isAutoCheckSoftwareUpdate = autoCheckSoftwareUpdate;
    }

    /**
     * 是否是测试模式
     */
    public boolean isTestMode() {
        return isTestMode;
    }

    public void setTestMode(boolean isTestMode) {
        this.isTestMode = isTestMode;
    }

    /**
     * 获取显示卫星状态
     */
    public boolean isShowSatelliteFilter() {
        return showSatelliteFilter;
    }

    /**
     * 设置显示卫星状态
     */
    public void setShowSatelliteFilter(boolean showSatelliteFilter) {
        this.showSatelliteFilter = showSatelliteFilter;
    }

    /**
     * 启动配置MQTT基准站
     */
    public boolean isAutoSetMqttStation() {
        return autoSetMqttStation.get();
    }

    /**
     * 启动配置MQTT基准站
     */
    public void setAutoSetMqttStation(boolean autoSetMqttStation) {
        this.autoSetMqttStation.set(autoSetMqttStation);
    }

    public boolean isTestBle() {
        return isTestBle;
    }

    public void setTestBle(boolean testBle) {
        isTestBle = testBle;
    }

    public PositioningConfig getPositioningConfig() {
        return positioningConfig;
    }

    /**
     * 设置定位模式
     */
    public void setPositioningConfig(PositioningConfig positioningConfig) {
        // A null config is ignored. The chip command chosen by isBdsMode is sent twice, and only
        // when sending succeeds is the new config kept and saved as JSON; on failure the old
        // config stays and a failure toast is shown.
        if (positioningConfig == null) {
            return;
        }

        boolean result = false;
        if (positioningConfig.isBdsMode()) {
            result = writeCommandIntoDataPort("B562068A2200000700001F00311000210031100022003110012400311000250031100020003110000B83", 2);
        } else {
            result = writeCommandIntoDataPort("B562068A2200000700001F00311001210031100122003110012400311001250031100120003110000FC3", 2);
        }

        if (result) {
            this.positioningConfig = positioningConfig;
            prefs.edit().putString("positioning_type", JsonUtils.toJson(positioningConfig)).apply();
        } else {
            toast(getString(R.string.layout_mobile_setup_set_failed));
        }
    }

    public File getRootPath() {
        return rootPath;
    }

    public Context getContext() {
        return ctx;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public File getStaticPath() {
        return staticPath;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Builds a per-device preference key by joining key and identifier with an underscore, e.g.
     * "show_satellite_filter" and "A1" give "show_satellite_filter_A1". An empty or null key gives
     * "", and a null identifier is written out as the text "null" by string concatenation.
     */
    public String getPrefsKey(String key, String identifier) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        return key + "_" + identifier;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public ArrayList<CharSequence> getSupportRequestGGAFrequencyList() {
        return supportRequestGGAFrequencyList;
    }

    public ArrayList<Float> getSupportRequestGGAIntervalList() {
        return supportRequestGGAIntervalList;
    }

    public ArrayList<CharSequence> getSupportRequestNMEAFrequencyList() {
        return supportRequestNMEAFrequencyList;
    }

    public ArrayList<CharSequence> getSupportUploadGGAToVRSFrequencyList() {
        return supportUploadGGAToVRSFrequencyList;
    }

    public ArrayList<Float> getSupportUploadGGAToVRSIntervalList() {
        return supportUploadGGAToVRSIntervalList;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files right after the base context is attached, before onCreate
        // loads classes from them.
        MultiDex.install(base);
    }

    /**
     * Order matters: the singleton is published first so later steps can call getInstance, logging
     * is configured before initVariable logs the display metrics, and NotificationHelper needs the
     * ctx that initVariable sets.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // 配置日志
        LogFormatStrategy config = LogFormatStrategy
                .newBuilder()
                .tag("GNSSTools")
                .showThreadInfo(false)
                .methodOffset(0)
                .methodCount(7)
                .build();

        // 初始化日志
        LogManager.addLogAdapter(new LogcatAdapter(config));
        // The true argument is passed to DebugLogTree as given.
        LogTrees.plant(new DebugLogTree(true));

        initVariable();

        NotificationHelper.getInstance().init(ctx, getString(R.string.app_name), R.mipmap.ic_launcher);

        WebApi.setDebug(false);

        OperationPlatformHelper.getInstance().init(this);
    }

    /**
     * Sets up crash reporting. Reports are uploaded only from the main app process: the current
     * process name must equal the package name, or be unknown (null), for upload to be enabled.
     */
    public void init() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        String currentProcessName = ProcessUtils.getCurrentProcessName();
        String processPackageName = getApplicationContext().getPackageName();
        boolean isAppUploadProcess = currentProcessName == null || processPackageName.equals(currentProcessName);
        strategy.setUploadProcess(isAppUploadProcess);
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.tencent_bugly_app_id), false, strategy);
    }

    /**
     * The connected device's identifier becomes the crash-report device id only while a device is
     * connected; the phone model is set every time.
     */
    public void refreshCrashReportCfg() {
        if (DeviceManager.getInstance().isConnected()) {
            try {
                CrashReport.setDeviceId(this, DeviceManager.getInstance().getIdentifier());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        CrashReport.setDeviceModel(this, DeviceInfoUtils.getModel());
    }

    public void initSpeechUtils() {
        // Both callbacks are empty, so the result of speech setup is not acted on here.
        SpeechUtils.getInstance().init(ctx, Locale.getDefault(), new ICommonCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Called before connecting to a receiver. The satellite-filter default and the two
     * debug-server preferences are refreshed on every call, while file, logging, crash,
     * mock-location and coordinate setup run only the first time because of hasInit.
     */
    public void prepareToConnect() {
        gnssDevice = GnssReceiver.fromRegister();

        // Boards reporting isIcoeOnlyBoard default to hiding the satellite filter; with no
        // registered receiver the filter is shown.
        if (gnssDevice != null && gnssDevice.isIcoeOnlyBoard()) {
            this.showSatelliteFilter = false;
        } else
            this.showSatelliteFilter = true;
        // A saved show_satellite_filter preference overrides the default computed just above.
        this.showSatelliteFilter = prefs.getBoolean("show_satellite_filter", this.showSatelliteFilter);

        // Both debug-server switches are forced off on every call, so they never carry over from
        // an earlier session.
        prefs.edit()
                .putBoolean("cmcc_use_debug_server", false)
                .putBoolean("dynamic_use_debug_server", false)
                .apply();

        if (hasInit) {
            return;
        }

        // initFile must run before FileLogger, BLE and crash setup because all three write into
        // logPath, which initFile creates.
        initFile(ctx);

        FileLogger.init(ctx, logPath);

        DeviceManager.getInstance().initBle(ctx, logPath);

        boolean isFirstRun = isFirstRun(ctx);
        // After a fresh install or an upgrade the old default log file is deleted so logging
        // starts clean for the new version.
        if (isFirstRun) {
            File logFile = new File(logPath, FileLogger.DEFAULT_FILE_NAME);
            if (logFile.exists()) {
                logFile.delete();
            }
        }

        // 崩溃相关初始化
        CrashHandler.getInstance().init(ctx, logPath);

        initService(ctx);

        LBS.getInstance().init(ctx);

        // Coordinate-system files live in the GeoPath folder under rootPath.
        String geoDir = rootPath.getAbsolutePath() + File.separator + DIR_GEOPATH;
        CoordSystemManager.init(ctx, geoDir);

        CoordSystemManager.setGpsPointListener(new IGpsPointListener() {

            @Override
            public Bundle getGpsPoint() {
                // Supplies the coordinate module with the latest fix on demand: latitude,
                // longitude, height and a text for the fix quality. With no position or no fix it
                // returns null.
                GpsPoint point = DeviceManager.getInstance().getPositionCopy();
                if (point == null || !point.hasFix()) {
                    return null;
                }

                Bundle bundle = new Bundle();
                bundle.putDouble("extra_gps_b", point.latitude);
                bundle.putDouble("extra_gps_l", point.longitude);
                bundle.putDouble("extra_gps_h", point.height);
                bundle.putString("extra_gps_qulity_string", GnssUtils.getPositionTypeText(ctx, point.quality));

                return bundle;
            }

        });

        hasInit = true;
    }

    /**
     * Caches the text and click listener before notifying, so listeners added later receive the
     * latest status at once.
     */
    public void updateStatusBar(final String statusStr, final View.OnClickListener listener) {
        this.statusStr = statusStr;
        this.statusClickListener = listener;
        for (IStatusBarUpdateListener updateListener : statusBarUpdateListeners) {
            updateListener.onStatusUpdate(this.statusStr, statusClickListener);
        }
    }

    public void updateStatusBar(@StringRes final int id, View.OnClickListener listener) {
        updateStatusBar(getString(id), listener);
    }

    private String statusStr = null;
    private View.OnClickListener statusClickListener = null;
    private List<IStatusBarUpdateListener> statusBarUpdateListeners = new ArrayList<>();

    /**
     * Duplicate registrations are ignored, and the new listener is immediately given the cached
     * status, which may still be null values if nothing has been posted.
     */
    public void addStatusBarUpdateListener(@NonNull IStatusBarUpdateListener listener) {
        if (!statusBarUpdateListeners.contains(listener)) {
            statusBarUpdateListeners.add(listener);
        }

        listener.onStatusUpdate(statusStr, statusClickListener);
    }

    public void removeStatusBarUpdateListener(@NonNull IStatusBarUpdateListener listener) {
        if (statusBarUpdateListeners.contains(listener)) {
            statusBarUpdateListeners.remove(listener);
        }
    }

    /**
     * 当前连接的差分信息
     */
    private DiffServerInfo diffServerInfo = null;
    /**
     * 当前连接的网络基准站信息
     */
    private BaseServerInfo baseServerInfo = null;

    /**
     * 将收到的NMEA数据以广播形式发出
     */
    public INmeaListener nmeaListener = new INmeaListener() {
        @Override
        public void onReceived(String nmea) {
            // Empty or null sentences are skipped; each other one is sent as its own broadcast
            // with the sentence under the "nmea" extra.
            if (nmea != null && nmea.length() > 0) {
                Intent intent = new Intent();
                intent.setAction("com.meldara.gis.broadcast.nmea");
                Bundle bundle = new Bundle();
                bundle.putString("nmea", nmea);
                intent.putExtras(bundle);
                sendBroadcast(intent);
            }
        }
    };

    public DiffServerInfo getDiffServerInfo() {
        return diffServerInfo;
    }

    /**
     * Besides keeping the value in memory, saves it as JSON under TAG_LAST_CORS_PARAMS so the
     * record-and-analysis test can reconnect with it later.
     */
    public void setDiffServerInfo(DiffServerInfo diffServerInfo) {
        this.diffServerInfo = diffServerInfo;

        prefs.edit().putString(TAG_LAST_CORS_PARAMS, gson.toJson(this.diffServerInfo)).apply();
    }

    public BaseServerInfo getBaseServerInfo() {
        return baseServerInfo;
    }

    public void setBaseServerInfo(BaseServerInfo baseServerInfo) {
        this.baseServerInfo = baseServerInfo;
    }

    /**
     * Separates two states: no connection at all, and connected but not online, which is reported
     * as reconnecting. Each failure shows its own toast and returns false.
     */
    public boolean checkDeviceConnect() {
        if (!DeviceManager.getInstance().isConnected()) {
            toast(R.string.app_no_connect);
            return false;
        }

        if (!DeviceManager.getInstance().isDeviceOnline()) {
            toast(R.string.app_reconnecting);
            return false;
        }

        return true;
    }

    public boolean checkDevice() {
        if (!checkDeviceConnect()) {
            return false;
        }

        // A true result from isSatelliteReady makes this check fail with the over-due message.
        if (DeviceManager.getInstance().isSatelliteReady()) {
            toast(R.string.app_device_over_due);
            return false;
        }

        if (!DeviceManager.getInstance().hasValidPosition()) {
            toast(R.string.app_device_not_position);
            return false;
        }

        return true;
    }

    /**
     * Stops every recorder before disconnecting, because the raw-data stop command and the removal
     * of the GGA, NMEA and GPS-time listeners only happen while DeviceManager still reports a
     * connection.
     */
    public void closeGNSS() {
        ListenerRegistry.clearPendingConnectStatusListeners();

        stopRecordRawData();
        stopRecordDiffData();
        stopRecordGGA();
        stopRecordNMEA();
        stopRecordGpsTime();

        //设备断开后清空Mqtt相关账号列表
        MqttManager.getInstance().clearMqttClientMap();

        // For Qmini systems, MQTT base-station sending is stopped before the link goes down, and
        // the boot-time MQTT station setup preference is switched off so it does not run against
        // another device.
        if (DeviceManager.getInstance().isQminiSystem()) {
            if (MqttBaseStationManager.getInstance().isConfigured()) {
                //断开设备前, 确保停止发送到设备相关命令
                MqttBaseStationManager.getInstance().stopSend();
            }

            try {
                //关闭开机自动配置MQTT基准站
                getPrefs()
                        .edit()
                        .putBoolean(MqttBaseStationManager.PREF_AUTO_SET_MQTT_STATION_AFTER_BOOT, false)
                        .apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Whether the receiver is also powered off is decided by the isAutoPowerOff setting.
        DeviceManager.getInstance().disconnect(isAutoPowerOff);

        stopForegroundService();
        stopLocationMock();
        setOnlyExportBd(false);
        SpeechUtils.getInstance().destroy();

        gnssDevice = null;
    }

    /**
     * Hidden by default on Icoe boards or when only BD data is exported. A legacy global
     * preference is moved once to the per-device key, e.g. "show_satellite_filter_<identifier>",
     * and removed, after which the per-device value, if present, overrides the default.
     */
    public void refreshSatelliteFilterStatus() {
        if (DeviceManager.getInstance().isIcoeBoard() || getOnlyExportBd()) {
            showSatelliteFilter = false;
        } else {
            showSatelliteFilter = true;
        }

        if (prefs.contains("show_satellite_filter")) {
            boolean legacyShowFilter = prefs.getBoolean("show_satellite_filter", showSatelliteFilter);
            prefs.edit()
                    .putBoolean(getPrefsKey("show_satellite_filter", DeviceManager.getInstance().getIdentifier()), legacyShowFilter)
                    .remove("show_satellite_filter")
                    .apply();
        }

        showSatelliteFilter = prefs.getBoolean(getPrefsKey("show_satellite_filter", DeviceManager.getInstance().getIdentifier()), showSatelliteFilter);
    }

    /**
     * Device types with no table get a new empty SparseIntArray, so callers do not receive null
     * for unknown types.
     */
    public SparseIntArray getSupportedVolumeArray(EnumDeviceType deviceType) {
        if (volumeMap.containsKey(deviceType)) {
            return volumeMap.get(deviceType);
        }
        return new SparseIntArray(0);
    }

    public int getLicenceInfo() {
        return licenceInfo;
    }

    public void clearLicenceInfo() {
        this.licenceInfo = 0;
    }

    public boolean isEnableBubble() {
        // Bubble enablement is not stored in App; it reads and writes DeviceManager's GGA flag.
        return DeviceManager.getInstance().isGgaEnabled();
    }

    public void setEnableBubble(boolean enable) {
        DeviceManager.getInstance().setGgaEnabled(enable);
    }

    public BubbleManage getBubbleManage() {
        return BubbleManage.getInstance(ctx);
    }

    public JsonHelper getGson() {
        return gson;
    }

    /**
     * Runs the task on the current activity's UI thread; with no current activity the task is
     * dropped without running.
     */
    public void runOnUiThread(Runnable run) {
        Activity currentActivity = this.currentActivity;
        if (currentActivity != null) {
            currentActivity.runOnUiThread(run);
        }
    }

    /**
     * Shows directly when already on the main looper; from other threads it posts through
     * runOnUiThread, so the toast is lost if no activity is current. The three overloads below
     * follow the same rule.
     */
    public void toast(@NonNull String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void toastLong(@NonNull String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void toast(@StringRes int id) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, id, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, id, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void toastLong(@StringRes int id) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, id, Toast.LENGTH_LONG).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, id, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Thin wrapper: the task and its arguments go unchanged to TaskExecutor's synchronous path;
     * async below uses its asynchronous path.
     */
    public void sync(BaseTaskListener task, Object... input) {
        TaskExecutor.getInstance().executeSync(task, input);
    }

    public void async(BaseTaskListener task, Object... input) {
        TaskExecutor.getInstance().executeAsync(task, input);
    }

    /**
     * On a read failure the error is logged and an empty list is returned, never null.
     */
    public List<String> getCommands() {
        List<String> commands = new ArrayList<>();

        try {
            commands = FileSizeFormat.readLines(commandFile);
        } catch (IOException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> getCommands");
        }

        return commands;
    }

    public void appendCommand(String command) {
        try {
            FileSizeFormat.writeText(commandFile, command, true, true);
        } catch (IOException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> appendCommand");
        }
    }

    public void resetCommand() {
        // true overwrites any existing command.txt with the bundled asset, dropping commands added
        // with appendCommand.
        AssetUtils.copyAssetFile(am, ASSET_COMMAND, commandFile, true);
    }

    //****************bluetooth and battery listener*********************//

    /**
     * 注册蓝牙监听
     */
    public void registerBluetoothReceiver() {
        // 注册蓝牙监听
        IntentFilter intentFilter = new IntentFilter();
        // Listens for adapter on/off changes and for device ACL connect and disconnect events.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        AppUtils.addReceiver(getContext(), bluetoothMonitorReceiver, intentFilter);
    }

    /**
     * 取消注册蓝牙监听
     */
    public void unRegisterBluetoothReceiver() {
        AppUtils.removeReceiver(getContext(), bluetoothMonitorReceiver);
    }

    public void registerBatteryReceiver() {
        // 注册电池电量监听
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        AppUtils.addReceiver(getContext(), batteryChangeReceiver, intentFilter);
    }

    public void unRegisterBatteryReceiver() {
        // 取消注册电池电量监听
        AppUtils.removeReceiver(getContext(), batteryChangeReceiver);
    }

    /**
     * The level is held in an AtomicInteger so the receiver and readers on other threads see the
     * latest value without locking.
     */
    public int getBattery() {
        return battery.get();
    }

    public void setBattery(int battery) {
        this.battery.set(battery);
    }

    /**
     * 重置并设置模拟定位失效状态
     */
    public void resetLocationManager() {
        // Only acts when test providers are marked as added. For each known provider still listed
        // by LocationManager the test provider is removed, and IllegalArgumentException or
        // SecurityException for one provider is ignored so the rest are still handled; the flag is
        // cleared either way.
        if (hasAddTestProvider) {
            // 关闭模拟定位
            for (String provider : mockProviders) {
                try {
                    if (locationManager.getAllProviders().contains(provider)) {
                        locationManager.removeTestProvider(provider);
                    }
                } catch (IllegalArgumentException ignored) {

                } catch (SecurityException ignored) {

                }
            }

            hasAddTestProvider = false;
        }
    }

    public MqTtUploadServiceDTE getMqTtUploadServiceDTE() {
        return mqTtUploadServiceDTE;
    }

    public void setMqTtUploadServiceDTE(MqTtUploadServiceDTE mqTtUploadServiceDTE) {
        this.mqTtUploadServiceDTE = mqTtUploadServiceDTE;
    }

    public MqTtUploadServiceHM getMqTtUploadServiceHM() {
        return mqTtUploadServiceHM;
    }

    public void setMqTtUploadServiceHM(MqTtUploadServiceHM mqTtUploadServiceHM) {
        this.mqTtUploadServiceHM = mqTtUploadServiceHM;
    }

    /**
     * Checks whether this app may supply mock locations and registers the mock test providers if
     * so. The result is also stored in isUseMockGps. Without GPS support it returns false at once.
     */
    @RequiresApi(api = 3)
    public boolean getUseMockPosition() {
        if (!isSupportGps()) {
            return false;
        }

        boolean allowMockLocation = false;
        // Before Android M the global ALLOW_MOCK_LOCATION setting decides; from M on, the
        // mock-location app op for this uid and package must be MODE_ALLOWED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            allowMockLocation = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        } else {
            allowMockLocation = AppOpsManagerCompat.noteOpNoThrow(AppExtKt.getCtx(), "android:mock_location", Process.myUid(), getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        }

        // Providers are added only once; while hasAddTestProvider is true this block is skipped.
        if (allowMockLocation && !hasAddTestProvider) {
            try {
                for (String provider : mockProviders) {
                    LocationProvider info = locationManager.getProvider(provider);
                    if (info != null) {
                        // An existing provider is mirrored with its own properties; when none
                        // exists, fixed property sets are used for GPS, network and other names,
                        // with ProviderProperties constants from Android S on and Criteria
                        // constants before.
                        locationManager.addTestProvider(info.getName(), info.requiresNetwork(), info.requiresSatellite(),
                                info.requiresCell(), info.hasMonetaryCost(), info.supportsAltitude(),
                                info.supportsSpeed(), info.supportsBearing(), info.getPowerRequirement(), info.getAccuracy());
                    } else if (provider.equals(LocationManager.GPS_PROVIDER)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            locationManager.addTestProvider(provider, true, true, false,
                                    false, true, true, true, ProviderProperties.POWER_USAGE_HIGH, ProviderProperties.ACCURACY_FINE);
                        } else {
                            locationManager.addTestProvider(provider, true, true, false,
                                    false, true, true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
                        }
                    } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            locationManager.addTestProvider(provider, true, false,
                                    true, false, false, false, false, ProviderProperties.POWER_USAGE_LOW, ProviderProperties.ACCURACY_FINE);
                        } else {
                            locationManager.addTestProvider(provider, true, false,
                                    true, false, false, false, false, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            locationManager.addTestProvider(provider, false, false,
                                    false, false, true, true, true, ProviderProperties.POWER_USAGE_LOW, ProviderProperties.ACCURACY_FINE);
                        } else {
                            locationManager.addTestProvider(provider, false, false,
                                    false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                        }
                    }

                    // Each added provider is enabled and marked AVAILABLE so the system accepts
                    // mock fixes from it straight away.
                    locationManager.setTestProviderEnabled(provider, true);
                    locationManager.setTestProviderStatus(provider, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                }

                hasAddTestProvider = true;

                // With no receiver connected the providers are removed again right away, which
                // clears hasAddTestProvider while the method still reports true.
                if (!DeviceManager.getInstance().isConnected()) {
                    // 关闭模拟定位
                    resetLocationManager();
                }
            } catch (SecurityException ex) {
                // Losing the permission mid-registration counts as not allowed, so the cleanup
                // below removes whatever was added.
                allowMockLocation = false;
            }
        }

        if (!allowMockLocation) {
            // 关闭模拟定位
            resetLocationManager();
        }

        // Overwrites the preference-loaded value, so later isUseMockGps calls reflect the latest
        // permission check.
        isUseMockGps = allowMockLocation;

        return allowMockLocation;
    }

    public boolean isSupportGps() {
        return locationManager != null && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public List<String> getMockProviders() {
        return mockProviders;
    }

    /**
     * Recreates the location service if needed, then asks the bound mock service to start; without
     * a bound binder nothing is started.
     */
    public void startLocationMock() {
        if (locationManager == null) {
            initService(ctx);
        }

        if (locationMockService != null) {
            locationMockService.startMock();
        }
    }

    public void stopLocationMock() {
        if (locationMockService != null) {
            locationMockService.stopMock();
        }
    }

    @Nullable
    public ServiceMockLocation.MyBinder getLocationMockService() {
        return locationMockService;
    }

    public void setLocationMockService(@Nullable ServiceMockLocation.MyBinder service) {
        this.locationMockService = service;
    }

    public ZTUploadService getZtUploadService() {
        return ztUploadService;
    }

    public void setZtUploadService(ZTUploadService ztUploadService) {
        this.ztUploadService = ztUploadService;
    }

    public boolean getOnlyExportBd() {
        return onlyExportBd.get();
    }

    public void setOnlyExportBd(boolean onlyExportBd) {
        this.onlyExportBd.set(onlyExportBd);
    }

    // **********************记录超快定位接收机数据Start******************* ///
    private FileOutputStream saveRawDataFOS = null;
    /**
     * Raw recording uses two tasks: a reader fills rawDataBufferQueue from the serial port and a
     * writer drains it into saveRawDataFOS. The loop flags stop them and the futures let
     * stopRecordRawData cancel them.
     */
    private Future<?> rawDataReadTask = null;
    private final AtomicBoolean rawDataReadLoop = new AtomicBoolean(false);
    private SerialPort rawDataReadPort = null;

    private final AtomicBoolean rawDataWriteLoop = new AtomicBoolean(false);
    private final BlockingQueue<byte[]> rawDataBufferQueue = new LinkedBlockingDeque<>();
    private Future<?> rawDataWriteTask = null;

    public void startRecordRawData() {
        startRecordRawData(new Date());
    }

    /**
     * Always stops any earlier raw recording first, then continues only if the flag is set, a
     * device is connected, its type is SYSTEM, and it is either an F9P system or an Icoe board.
     */
    public void startRecordRawData(@NonNull Date startTime) {
        stopRecordRawData();

        if (!isRecordRawData()) {
            return;
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM) {
            return;
        }

        boolean isUbloxDevice = DeviceManager.getInstance().isF9PSystem();
        boolean isIcoeDevice = DeviceManager.getInstance().isIcoeBoard();
        if (!isUbloxDevice && !isIcoeDevice) {
            return;
        }

        File dir;
        // In test mode all streams of one session share a dated folder under RecordAnalysis, named
        // from startTime; otherwise raw data goes to the raw folder.
        if (isAutoExecRecordAndAnalysisTest()) {
            File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
            dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(startTime));
        } else {
            dir = new File(getRootPath(), "raw");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Named raw-<identifier>-<yyyyMMddHHmmss>.txt from the device identifier and startTime, so
        // files from one test session share the same timestamp.
        File file = new File(dir, String.format("raw-%1$s-%2$s.txt", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", startTime)));

        try {
            // The CPU is held awake for the whole recording; stopRecordRawData releases it.
            WakeupHelper.getInstance().keepCpuOn(true);

            saveRawDataFOS = new FileOutputStream(file);

            rawDataWriteLoop.set(true);
            // The writer blocks on take until a chunk arrives and skips empty chunks. It ends when
            // its loop flag is false and the cancel in stopRecordRawData interrupts the waiting
            // take; any exception ends the task.
            rawDataWriteTask = DeviceManager.getInstance().submitTask(() -> {
                try {
                    while (rawDataWriteLoop.get()) {
                        byte[] data = rawDataBufferQueue.take();
                        if (data == null || data.length == 0) {
                            continue;
                        }

                        if (saveRawDataFOS != null) {
                            saveRawDataFOS.write(data, 0, data.length);

                            FileLogger.debugWithTag(App.TAG, data.length + " raw data write.");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            rawDataReadLoop.set(true);
            rawDataReadTask = DeviceManager.getInstance().submitTask(() -> {
                // Sent before the port is opened. Only the F9P branch checks this result; the Icoe
                // branch overwrites it with its own commands.
                boolean result = writeCommandIntoDataPort("B562068A0E0000070000A5029120013202912001E4B9");

                if (isUbloxDevice) {
                    if (!result) {
                        FileLogger.debugWithTag(App.TAG, "Raw data record command write failed.");
                        // A failed start command stops the whole recording from inside the reader
                        // task, which also cancels this task's own future.
                        stopRecordRawData();
                        return;
                    }

                    try {
                        // Opens the data port at 230400 baud. If opening fails the port stays null
                        // and the loop below stops the recording on its first pass.
                        rawDataReadPort = new SerialPort(new File("/dev/ttyXeel0"), 230400, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    String command = "\r\n$cfgrtcm,4,1,10,1\r\n";
                    // The two configuration lines are sent as hex-encoded UTF-8, once each;
                    // because of && the second is not sent if the first fails.
                    result = writeCommandIntoDataPort(NativeOrderByteUtils.bytesToHex(command.getBytes(StandardCharsets.UTF_8)), 1)
                            && writeCommandIntoDataPort(NativeOrderByteUtils.bytesToHex("\r\n$cfgprt,,,,,h6\r\n".getBytes(StandardCharsets.UTF_8)), 1);
                    Log.d("GNSSTools", "RecordRawData-->writeCommandIntoDataPort[" + command + ",\r\n$cfgprt,,,,,h6\r\n] result: " + result);

                    if (!result) {
                        FileLogger.debugWithTag(App.TAG, "Raw data record command write failed.");
                        stopRecordRawData();
                        return;
                    }

                    try {
                        rawDataReadPort = new SerialPort(new File("/dev/ttyXeel0"), 230400, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                while (rawDataReadLoop.get()) {
                    try {
                        if (rawDataReadPort != null) {
                            try {
                                int size;
                                byte[] buffer = new byte[4096];
                                // Reads up to 4096 bytes and copies exactly the bytes read into a
                                // new chunk, so each queued array holds only real data. With
                                // nothing read it sleeps 50 ms before trying again.
                                if ((size = rawDataReadPort.read(buffer, 0, buffer.length)) > 0) {
                                    byte[] chunk = new byte[size];
                                    System.arraycopy(buffer, 0, chunk, 0, size);

                                    Log.d("RawData", new String(chunk));

                                    // Chunks are queued only while the writer is running, so data
                                    // read after the writer stops is discarded.
                                    if (rawDataWriteLoop.get()) {
                                        try {
                                            rawDataBufferQueue.put(chunk);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    FileLogger.debugWithTag(App.TAG, size + " Raw data read.");
                                } else {
                                    Thread.sleep(50);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FileLogger.logErrorWithMessage(ex, "Raw data write error." + ex.getMessage());
                            }
                        } else {
                            FileLogger.debugWithTag(App.TAG, "Serial port is null.");
                            stopRecordRawData();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (FileNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> startRecordRawData");
        }

        Log.d(App.TAG, "App -> startRecordRawData");
    }

    /**
     * Every step checks for null or uses flags, so this may be called when nothing is recording.
     * The order is: send the stop command while still connected, stop and cancel the reader, stop
     * and cancel the writer, drop queued chunks, close the file and port, then release the CPU.
     */
    public void stopRecordRawData() {
        if (DeviceManager.getInstance().isConnected() && rawDataReadLoop.get()) {
            if (DeviceManager.getInstance().isF9PSystem()) {
                // Stop command for F9P systems, sent with the default repeat of two.
                writeCommandIntoDataPort("B562068A0E0000070000A5029120003202912000E2B2");
            } else if (DeviceManager.getInstance().isIcoeBoard()) {
                // Icoe boards get the same cfgrtcm line as at start with its last field 0 instead
                // of 1.
                writeCommandIntoDataPort(NativeOrderByteUtils.bytesToHex("\r\n$cfgrtcm,4,1,10,0\r\n".getBytes(StandardCharsets.UTF_8)));
            }
        }

        rawDataReadLoop.set(false);
        if (rawDataReadTask != null) {
            rawDataReadTask.cancel(true);
            rawDataReadTask = null;
        }

        rawDataWriteLoop.set(false);
        if (rawDataWriteTask != null) {
            rawDataWriteTask.cancel(true);
            rawDataWriteTask = null;
        }
        if (!rawDataBufferQueue.isEmpty()) {
            rawDataBufferQueue.clear();
        }

        if (saveRawDataFOS != null) {
            try {
                saveRawDataFOS.close();
            } catch (IOException ex) {
                FileLogger.logErrorWithMessage(ex, "App -> stopRecordRawData");
            }

            saveRawDataFOS = null;
        }

        if (rawDataReadPort != null) {
            try {
                rawDataReadPort.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logErrorWithMessage(ex, "Close rawDataReadPort error." );
            }

            rawDataReadPort = null;
        }

        WakeupHelper.getInstance().keepCpuOn(false);

        Log.d(App.TAG, "App -> stopRecordRawData");
    }

    // **********************记录超快定位接收机数据End******************* ///

    // **********************记录基准站数据Start******************* ///
    private FileOutputStream saveDiffDataFOS = null;
    /**
     * Diff recording has only a writer task; producers push into diffDataBufferQueue through
     * receivedDiffData.
     */
    private final AtomicBoolean diffDataWriteLoop = new AtomicBoolean(false);
    private final BlockingQueue<byte[]> diffDataBufferQueue = new LinkedBlockingDeque<>();
    private Future<?> diffDataWriteTask = null;

    /**
     * Null data and data arriving while the diff-record flag is off are dropped. Data is queued
     * whenever the flag is set, whether or not the writer is running; stopRecordDiffData clears
     * whatever is left.
     */
    public void receivedDiffData(byte[] data) {
        if (data == null) {
            return;
        }

        if (!isRecordDiffData()) {
            return;
        }

        try {
            diffDataBufferQueue.put(data);
            Log.d(TAG, "App -> receivedDiffData, len: " + data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startRecordDiffData() {
        startRecordDiffData(new Date());
    }

    /**
     * Same pattern as raw recording but with no device-type check: stop the old session, open
     * diff-<identifier>-<yyyyMMddHHmmss> with no extension in the diff or dated test folder, then
     * start the writer.
     */
    public void startRecordDiffData(@NonNull Date startTime) {
        stopRecordDiffData();

        if (!isRecordDiffData()) {
            return;
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        File dir;
        if (isAutoExecRecordAndAnalysisTest()) {
            File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
            dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(startTime));
        } else {
            dir = new File(getRootPath(), "diff");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, String.format("diff-%1$s-%2$s", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", startTime)));

        try {
            WakeupHelper.getInstance().keepCpuOn(true);

            saveDiffDataFOS = new FileOutputStream(file);

            diffDataWriteLoop.set(true);
            // Blocks on take until data arrives, skips empty arrays and writes the rest in order;
            // cancel in stopRecordDiffData interrupts the wait and ends the loop.
            diffDataWriteTask = DeviceManager.getInstance().submitTask(() -> {
                try {
                    while (diffDataWriteLoop.get()) {
                        byte[] data = diffDataBufferQueue.take();
                        if (data == null || data.length == 0) {
                            continue;
                        }

                        if (saveDiffDataFOS != null) {
                            saveDiffDataFOS.write(data, 0, data.length);

                            FileLogger.debugWithTag(App.TAG, data.length + " diff data write.");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (FileNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> startRecordDiffData");
        }

        Log.d(App.TAG, "App -> startRecordDiffData");
    }

    /**
     * Stops the writer, drops unwritten data, closes the file and releases the CPU hold; each step
     * tolerates an idle recorder.
     */
    public void stopRecordDiffData() {
        diffDataWriteLoop.set(false);
        if (diffDataWriteTask != null) {
            diffDataWriteTask.cancel(true);
            diffDataWriteTask = null;
        }
        if (!diffDataBufferQueue.isEmpty()) {
            diffDataBufferQueue.clear();
        }

        if (saveDiffDataFOS != null) {
            try {
                saveDiffDataFOS.close();
            } catch (IOException ex) {
                FileLogger.logErrorWithMessage(ex, "App -> stopRecordDiffData");
            }

            saveDiffDataFOS = null;
        }

        WakeupHelper.getInstance().keepCpuOn(false);

        Log.d(App.TAG, "App -> stopRecordDiffData");
    }

    // **********************记录基准站数据End******************* ///

    // **********************记录移动站GGA数据Start***********************///

    /**
     * 保存到GGA文件
     */
    private FileOutputStream saveGgaFOS = null;

    /**
     * Turns on GGA recording inside the receiver itself rather than in this app; nothing is sent
     * when no device is connected or recording is already OPEN, and the outcome is shown as a
     * toast.
     */
    public void startRecordGGADevice() {
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        if (DeviceManager.getInstance().getGgaRecordStatus() == EnumDeviceGGARecordStatus.OPEN) {
            return;
        }

        if (DeviceManager.getInstance().setAutoRecord(true)) {
            toast(R.string.layout_set_record_gga_device_open_success);
        } else {
            toast(R.string.layout_set_record_gga_device_open_fail);
        }
    }

    public void stopRecordGGADevice() {
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        // Only an OPEN recording is closed; any other status leaves the device untouched.
        if (DeviceManager.getInstance().getGgaRecordStatus() != EnumDeviceGGARecordStatus.OPEN) {
            return;
        }

        if (DeviceManager.getInstance().setAutoRecord(false)) {
            toast(R.string.layout_set_record_gga_device_close_success);
        } else {
            toast(R.string.layout_set_record_gga_device_close_fail);
        }
    }

    /**
     * Writes each GGA chunk as received and adds CR LF when the chunk does not already end with
     * it. For example "…*5B" gets "\r\n" appended, "…*5B\r\n" is written unchanged, and a one-byte
     * chunk always gets CR LF.
     */
    private IDataListener saveGgaListener = new IDataListener() {
        @Override
        public void onReceived(byte[] data) {
            if (!isRecordGGA()) {
                return;
            }

            if (data == null || data.length < 1) {
                return;
            }

            Log.d("SaveGGA", new String(data, 0, data.length));

            if (saveGgaFOS != null) {
                try {
                    saveGgaFOS.write(data, 0, data.length);

                    if (data.length < 2 || data[data.length - 2] != 0x0D || data[data.length - 1] != 0x0A) {
                        saveGgaFOS.write("\r\n".getBytes());
                    }
                } catch (IOException ex) {
                    FileLogger.logErrorWithMessage(ex, "App -> saveGgaListener");
                }
            }
        }
    };

    /**
     * Starts file recording of GGA bytes with the current time as start time; it opens a new file
     * and adds the same listener as startRecordGGA.
     */
    public void startRecordGGAByte() {
        if (!isRecordGGA()) {
            return;
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        Date startTime = new Date();

        File dir;
        if (isAutoExecRecordAndAnalysisTest()) {
            File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
            dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(startTime));
        } else {
            dir = new File(getRootPath(), "gga");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, String.format("gga-%1$s-%2$s.txt", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", startTime)));

        try {
            saveGgaFOS = new FileOutputStream(file);
        } catch (FileNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> startRecordGGAByte");
        }

        WakeupHelper.getInstance().keepCpuOn(true);

        ListenerRegistry.addNetworkDataListener(saveGgaListener);

        Log.d(TAG, "App -> startRecordGGAByte");
    }

    public void startRecordGGA() {
        startRecordGGA(new Date());
    }

    /**
     * Takes the start time from the caller so a record-and-analysis session names all its files
     * and its dated folder from one moment.
     */
    public void startRecordGGA(@NonNull Date startTime) {
        if (!isRecordGGA()) {
            return;
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        File dir;
        if (isAutoExecRecordAndAnalysisTest()) {
            File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
            dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(startTime));
        } else {
            dir = new File(getRootPath(), "gga");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, String.format("gga-%1$s-%2$s.txt", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", startTime)));

        try {
            // If the file cannot be opened the stream stays null; the listener is still added but
            // writes nothing.
            saveGgaFOS = new FileOutputStream(file);
        } catch (FileNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> startRecordGGA");
        }

        WakeupHelper.getInstance().keepCpuOn(true);

        // From here on, GGA arrives through saveGgaListener on whatever thread ListenerRegistry
        // delivers it.
        ListenerRegistry.addNetworkDataListener(saveGgaListener);

        Log.d(TAG, "App -> startRecordGGA");
    }

    /**
     * The listener is removed only while connected, but the file is closed and the CPU hold
     * released in every case.
     */
    public void stopRecordGGA() {
        if (DeviceManager.getInstance().isConnected()) {
            ListenerRegistry.removeNetworkDataListener(saveGgaListener);
        }

        if (saveGgaFOS != null) {
            try {
                saveGgaFOS.close();
            } catch (IOException ex) {
                FileLogger.logErrorWithMessage(ex, "App -> stopRecordGGA");
            }

            saveGgaFOS = null;
        }

        WakeupHelper.getInstance().keepCpuOn(false);

        Log.d(TAG, "App -> stopRecordGGA");
    }

    // **********************记录移动站GGA数据End***********************///

    // **********************记录移动站NMEA数据Start***********************///

    private FileOutputStream saveNMEAFOS = null;

    /**
     * Writes each NMEA string as given, encoded with the platform default charset; unlike the GGA
     * listener it adds no line ending.
     */
    private INmeaListener saveNMEAListener = new INmeaListener() {
        @Override
        public void onReceived(String nmea) {
            if (!isRecordNMEA()) {
                return;
            }

            if (TextUtils.isEmpty(nmea)) {
                return;
            }

            if (saveNMEAFOS != null) {
                try {
                    saveNMEAFOS.write(nmea.getBytes());
                } catch (IOException ex) {
                    FileLogger.logErrorWithMessage(ex, "App -> saveNmeaListener");
                }
            }
        }
    };

    public void startRecordNMEA() {
        startRecordNMEA(new Date());
    }

    /**
     * Follows the same steps as startRecordGGA: check the flag and connection, pick the nmea or
     * dated test folder, open nmea-<identifier>-<yyyyMMddHHmmss>.txt and register the listener.
     */
    public void startRecordNMEA(@NonNull Date startTime) {
        if (!isRecordNMEA()) {
            return;
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        File dir;
        if (isAutoExecRecordAndAnalysisTest()) {
            File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
            dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(startTime));
        } else {
            dir = new File(getRootPath(), "nmea");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, String.format("nmea-%1$s-%2$s.txt", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", startTime)));

        try {
            saveNMEAFOS = new FileOutputStream(file);
        } catch (FileNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> startRecordNMEA");
        }

        WakeupHelper.getInstance().keepCpuOn(true);

        ListenerRegistry.addNmeaListener(saveNMEAListener);

        Log.d(TAG, "App -> startRecordNMEA");
    }

    /**
     * Mirrors stopRecordGGA: unregister while connected, close the file, release the CPU hold.
     */
    public void stopRecordNMEA() {
        if (DeviceManager.getInstance().isConnected()) {
            ListenerRegistry.removeNmeaListener(saveNMEAListener);
        }

        if (saveNMEAFOS != null) {
            try {
                saveNMEAFOS.close();
            } catch (IOException ex) {
                FileLogger.logErrorWithMessage(ex, "App -> stopRecordNMEA");
            }

            saveNMEAFOS = null;
        }

        WakeupHelper.getInstance().keepCpuOn(false);

        Log.d(TAG, "App -> stopRecordNMEA");
    }

    // **********************记录移动站NMEA数据End***********************///

    // **********************记录GPS时间Start***********************///

    private FileOutputStream saveGpsTimeFOS = null;

    /**
     * Takes the second comma-separated field of each message as the time hhmmss.ss. For example
     * "083015.60" gives 8 h, 30 min and (int)(15.60 + 0.5) = 16 s. The field needs at least four
     * characters, since a shorter one makes substring throw.
     */
    private IDataListener saveGpsTimeListener = new IDataListener() {
        @Override
        public void onReceived(byte[] data) {
            if (!isRecordGpsTime) {
                return;
            }

            if (data == null || data.length < 1) {
                return;
            }

            String[] results = new String(data).split(",");
            if (results.length < 2) {
                return;
            }

            String timeString = results[1];
            if (TextUtils.isEmpty(timeString)) {
                return;
            }

            int hours = (int) GnssToolsUtils.parseDouble(timeString.substring(0, 2));
            int mins = (int) GnssToolsUtils.parseDouble(timeString.substring(2, 4));
            int secs = (int) (GnssToolsUtils.parseDouble(timeString.substring(4)) + 0.5);

            // Works on a copy of the current position, so setting the time fields here leaves
            // DeviceManager's own point unchanged.
            GpsPoint point = DeviceManager.getInstance().getPositionCopy();
            if (point == null) {
                return;
            }

            point.time.setHours(hours);
            point.time.setMinutes(mins);
            point.time.setSeconds(secs);

            if (saveGpsTimeFOS != null) {
                try {
                    Date currentDate = new Date();
                    // Local time minus the position's date in milliseconds, narrowed to int,
                    // written as the third column under the header System-Utc(ms).
                    int systemMinusUtc = (int) (currentDate.getTime() - point.getDate().getTime());
                    String text = String.format("%s,%s,%s\r\n", GnssToolsUtils.formatDateDefault(point.time),
                            GnssToolsUtils.formatDateDefault(currentDate), String.valueOf(systemMinusUtc));
                    saveGpsTimeFOS.write(text.getBytes());
                } catch (IOException ex) {
                    FileLogger.logErrorWithMessage(ex, "App -> saveGpsTimeListener");
                }
            }
        }
    };

    /**
     * Opens gpstime-<identifier>-<yyyyMMddHHmmss>.txt named from the current time, writes the CSV
     * header Utc,System,System-Utc(ms) and adds the listener; it does not hold the CPU awake the
     * way the other recorders do.
     */
    public void startRecordGpsTime() {
        if (!isRecordGpsTime) {
            return;
        }

        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        Date currentDate = new Date();

        File dir;
        if (isAutoExecRecordAndAnalysisTest()) {
            File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
            dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(currentDate));
        } else {
            dir = new File(getRootPath(), "gga");
        }

        if (!dir.exists()) {
            // mkdirs also creates RecordAnalysis when it is missing in test mode. Outside test
            // mode this file goes to the gga folder.
            dir.mkdirs();
        }

        File gpsTimeFile = new File(dir, String.format("gpstime-%1$s-%2$s.txt", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", currentDate)));

        try {
            saveGpsTimeFOS = new FileOutputStream(gpsTimeFile);
            String head = "Utc,System,System-Utc(ms)\r\n";
            saveGpsTimeFOS.write(head.getBytes());
        } catch (FileNotFoundException ex) {
            FileLogger.logErrorWithMessage(ex, "App -> startRecordGpsTime");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        ListenerRegistry.addNetworkDataListener(saveGpsTimeListener);
    }

    public void stopRecordGpsTime() {
        if (DeviceManager.getInstance().isConnected()) {
            ListenerRegistry.removeNetworkDataListener(saveGpsTimeListener);
        }

        if (saveGpsTimeFOS != null) {
            try {
                saveGpsTimeFOS.close();
            } catch (IOException ex) {
                FileLogger.logErrorWithMessage(ex, "App -> stopRecordGpsTime");
            }

            saveGpsTimeFOS = null;
        }
    }

    // **********************记录GPS时间End***********************///

    public void startRecordAndAnalysisTest(Context context, boolean useCors) {
        // One start time is shared by every stream so their files land in the same dated folder
        // with matching timestamps.
        final Date startTime = new Date();

        // The null callback stops earlier recordings without starting the analysis step.
        stopRecordAndAnalysisTest(null);

        // Each recorder checks its own flag and the connection and returns early if either is
        // missing; raw recording also needs a supported receiver.
        startRecordGGA(startTime);
        startRecordNMEA(startTime);
        startRecordRawData(startTime);
        startRecordDiffData(startTime);

        File recordAnalysisDir = new File(getRootPath(), "RecordAnalysis");
        File dir = new File(recordAnalysisDir, DateFormatUtils.getDateDirName(startTime));

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Stores the fixed base position as "x,y" next to the recordings, or "0,0" when none is
        // set, for the later analysis.
        File file = new File(dir, String.format("FixPos-%1$s-%2$s.txt", DeviceManager.getInstance().getIdentifier(), GnssToolsUtils.formatDate("yyyyMMddHHmmss", startTime)));

        Point3D point = getRecordAndAnalysisBasePos();
        if (point == null) {
            FilesKt.writeText(file, "0,0", StandardCharsets.UTF_8);
        } else {
            FilesKt.writeText(file, point.x + "," + point.y, StandardCharsets.UTF_8);
        }

        // 连接CORS
        //没有CORS配置的情况下弹出提示
        if (useCors) {
            // Reuses the diff settings last saved by setDiffServerInfo; with none saved a warning
            // dialog is shown and the method returns, leaving the recordings already started
            // running.
            String json = getPrefs().getString(TAG_LAST_CORS_PARAMS, "");

            DiffServerInfo item = getGson().fromJson(json, DiffServerInfo.class);
            if (item == null) {
                DialogUtil.showWarnDialog(context, R.string.layout_auto_run_record_and_analysis_failed_not_config_cors, (dialog, which) -> dialog.dismiss());
                return;
            }

            DeviceManager.getInstance().submitTask(() -> {
                EnumCommResult result;

                EnumDataLinkMode mode = EnumDataLinkMode.HpcNetwork;
                // An unsupported data-link mode only produces a long toast; the connection attempt
                // below still runs.
                if (!HpcDiffManager.getInstance().isModeSupported(mode)) {
                    toastLong(R.string.layout_mobile_setup_current_datalink_not_support_stop);
                }

                // An existing diff connection is treated as success, so a running correction
                // stream is not reconnected.
                if (HpcDiffManager.getInstance().isDiffReady()) {
                    // 如果差分已经连接, 则忽略该连接
                    result = EnumCommResult.OK;
                } else {
                    result = HpcDiffManager.getInstance().connectRover(context, item, mode, null);
                }

                // The result is reported on the UI thread because the dialog and toast need it.
                ThreadUtils.runOnUiThread(() -> {
                    if (result == EnumCommResult.OK) {
                        toast(R.string.app_success);
                    } else {
                        DialogUtil.showWarnDialog(context, R.string.layout_auto_run_record_and_analysis_failed_cors_connect_failed, (dialog, which) -> {
                            dialog.dismiss();
                        });
                    }
                });
            });
        }
    }

    /**
     * Stops the four session recorders, but not GPS-time recording. With a callback it also
     * submits RecordAnalysisRunnable over rootPath to analyse the recorded files in the
     * background.
     */
    public void stopRecordAndAnalysisTest(ICommonCallback callback) {
        stopRecordGGA();
        stopRecordNMEA();
        stopRecordRawData();
        stopRecordDiffData();

        if (callback != null) {
            DeviceManager.getInstance().submitTask(new RecordAnalysisRunnable(getRootPath(), callback));
        }
    }

    /**
     * 是否自动上传到MQTT平台
     */
    public boolean isAutoRunMqttUpload() {
        return autoRunMqttUpload.get();
    }

    /**
     * 是否自动上传到MQTT平台
     */
    public void setAutoRunMqttUpload(boolean autoRunMqttUpload) {
        this.autoRunMqttUpload.set(autoRunMqttUpload);
    }

    @Nullable
    public Point3D getRecordAndAnalysisBasePos() {
        return recordAndAnalysisBasePos.get();
    }

    /**
     * Keeps the in-memory value and the V1.1 preference in step: null removes the key, any other
     * value is saved as an object.
     */
    public void setRecordAndAnalysisBasePos(@Nullable Point3D recordAndAnalysisBasePos) {
        this.recordAndAnalysisBasePos.set(recordAndAnalysisBasePos);

        if (recordAndAnalysisBasePos == null) {
            PrefsUtils.remove(PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_1);
        } else {
            PrefsUtils.putObject(PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_PARAMS_FIXED_POSITION_V1_1, recordAndAnalysisBasePos);
        }
    }

    /**
     * Shows a cancelable progress dialog only when the current activity is a FragmentActivity and
     * a fragment is registered; cancelling it calls StaticCollector.cancelAll. The arguments go to
     * StartStaticTask by position as interval, elevation mask, antenna height, file name and auto
     * flag.
     */
    public void startStatic(int interval, int elevationMask, float antennaHeight, String fileName, boolean isAuto) {
        if (currentActivity instanceof FragmentActivity) {
            if (currentFragment != null) {
                currentFragment.showCancelableProgressbar(R.string.layout_static_setting_static_collect,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                StaticCollector.getInstance().cancelAll();
                            }
                        });
            }
        }

        FileLogger.debug("static start");

        async(new StartStaticTask(), interval, elevationMask, antennaHeight, fileName, isAuto);
    }

    /**
     * Inner (non-static) class so the background step can read gnssDevice, staticPath and handler
     * and call back into App's toasts and status updates.
     */
    public class StartStaticTask extends ErrorLoggingTask {

        private StartStaticTask() {
        }

        @Override
        public Object onBGThread(Object... args) {
            // Reports that collection setup has begun; the handler turns message 1 into
            // updateStaticCollectionStatus(true) on its own looper.
            handler.sendEmptyMessage(1);

            String fileName = (String) args[3];

            // Only SYSTEM devices get a full path: an empty name becomes the date as yyyyMMdd, and
            // the extension is .rtcm for an Hdbd receiver and .GNS otherwise, e.g. "20250101"
            // becomes staticPath/20250101.GNS. Other device types get the name unchanged.
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
                if (TextUtils.isEmpty(fileName)) {
                    fileName = new SimpleDateFormat("yyyyMMdd").format(new Date());
                }

                if (gnssDevice != null && gnssDevice.isHdbd()) {
                    fileName = new File(staticPath, fileName + ".rtcm").getAbsolutePath();
                } else {
                    fileName = new File(staticPath, fileName + ".GNS").getAbsolutePath();
                }
            }

            // Unboxes the arguments by position, so startStatic must keep the same order and boxed
            // types; the returned EnumCommResult goes to onUIThread.
            return StaticCollector.getInstance().startStaticCollection((Integer) args[0], (Integer) args[1], (Float) args[2], fileName, (Boolean) args[4]);
        }

        @Override
        public void onUIThread(Object output, Object... args) {
            EnumCommResult result = (EnumCommResult) output;

            // Each known result maps to its own message, and any other value shows the generic
            // retry message.
            switch (result) {
                case OK:
                    toast(R.string.app_success);
                    break;

                case DEVICE_NOT_STATIC_MODE:
                    toast(R.string.layout_static_static_wrongmode);
                    break;

                case FILE_HAS_SAME_NAME:
                    toast(R.string.layout_static_file_name_exist);
                    break;

                case PARAM_WRONG:
                    toast(R.string.layout_static_para_error);
                    break;

                case INSUFFICIENT_STORAGE_SPACE:
                    toast(R.string.layout_static_insufficient_storage_space);
                    break;

                case USB_MODEL:
                    toast(R.string.layout_static_usb_model);
                    break;

                default:
                    toast(R.string.app_fail_try_again);
                    break;
            }

            if (currentActivity instanceof FragmentActivity) {
                if (currentFragment != null) {
                    currentFragment.hideProgressbar();
                }
            }

            // Whatever the outcome, listeners are told setup has finished and the progress dialog
            // is hidden.
            updateStaticCollectionStatus(false);
        }

        @Override
        public void onException(Exception ex, Object... args) {
            toast(R.string.app_fail_try_again);

            if (currentActivity instanceof FragmentActivity) {
                if (currentFragment != null) {
                    currentFragment.hideProgressbar();
                }
            }

            updateStaticCollectionStatus(false);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates App
     * and delivers message 1 there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateStaticCollectionStatus(true);
            }
        }
    };

    private boolean isStaticCollectionSetting = false;
    private List<IStaticCollectionStatusListener> staticCollectionStatusListeners = new ArrayList<>();

    /**
     * Stores the new state before notifying so listeners added later get the same value from
     * addStaticCollectionStatusListner.
     */
    private void updateStaticCollectionStatus(boolean status) {
        isStaticCollectionSetting = status;
        for (IStaticCollectionStatusListener listener : staticCollectionStatusListeners) {
            listener.onStatusUpdate(isStaticCollectionSetting);
        }
    }

    /**
     * Ignores duplicates and gives the new listener the current state at once.
     */
    public void addStaticCollectionStatusListner(@NonNull IStaticCollectionStatusListener listener) {
        if (!staticCollectionStatusListeners.contains(listener)) {
            staticCollectionStatusListeners.add(listener);
        }

        listener.onStatusUpdate(isStaticCollectionSetting);
    }

    public void removeStaticCollectionStatusListner(@NonNull IStaticCollectionStatusListener listener) {
        if (staticCollectionStatusListeners.contains(listener)) {
            staticCollectionStatusListeners.remove(listener);
        }
    }

    public interface IStaticCollectionStatusListener {
        void onStatusUpdate(boolean isStaticCollectionSetting);
    }

    /**
     * Default of two sends, used by the raw-data start and stop commands.
     */
    private boolean writeCommandIntoDataPort(String command) {
        return writeCommandIntoDataPort(command, 2);
    }

    /**
     * Sends a hex-encoded command to the GNSS chip only when DeviceManager reports Android
     * communication. From Android R on, the text goes through LocationManager.sendExtraCommand and
     * repeat is ignored. Before R it is decoded and written repeat times with 100 ms pauses, e.g.
     * repeat 2 gives two writes over about 200 ms. Empty commands give false.
     */
    private boolean writeCommandIntoDataPort(String command, int repeat) {
        if (TextUtils.isEmpty(command)) {
            return false;
        }

        if (!DeviceManager.getInstance().isAndroidComm()) {
            return false;
        }

        boolean isSent = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (locationManager != null) {
                isSent = locationManager.sendExtraCommand("SendDataToGnssChip", command, null);
                Log.d("GNSSTools", "writeCommandIntoDataPort-->" + command + ", result: " + isSent);
            }
        } else {
            try {
                byte[] data = NativeOrderByteUtils.hexToBytes(command);

                while (repeat > 0) {
                    DeviceManager.getInstance().sendRawData(data);
                    --repeat;
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // True only means the loop finished without an exception; with repeat 0 nothing is
                // written and true is still returned.
                isSent = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return isSent;
    }

    /**
     * While connected, returns the device type and identifier, plus a line with the phone serial
     * number when it is non-empty, not "unknown" and at least five characters long; otherwise
     * returns the not-connected text.
     */
    public String getConnectStatusStr(Context context) {
        if (DeviceManager.getInstance().isConnected()) {
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            String identifier = DeviceManager.getInstance().getIdentifier();

            String status = "";
            if (deviceType == EnumDeviceType.SYSTEM) {
                status = getString(R.string.app_device_info, deviceType.toString(), identifier);
            } else {
                status = getString(R.string.app_device_info, deviceType.toString(), identifier);
            }

            String mobileIdentifier = DeviceManager.getInstance().getSerialNumber(context);
            if (!TextUtils.isEmpty(mobileIdentifier) && !"unknown".equals(mobileIdentifier) && mobileIdentifier.length() >= 5) {
                status += "\n" + getString(R.string.layout_set_qhat_network_mobile_imei) + mobileIdentifier;
            }

            return status;
        } else {
            return context.getString(R.string.app_no_connect);
        }
    }

    public boolean isAbleConnectLast() {
        return isAbleConnectLast;
    }

    public void setIsAbleConnectLast(boolean isAbleConnectLast) {
        this.isAbleConnectLast = isAbleConnectLast;
    }

    /**
     * 依据定位配置信息获取文字
     */
    @StringRes
    public int getPositioningType(int configType) {
        // Maps the configuration codes 0 to 8 to their label strings; any other value falls back
        // to the all-systems label, the same as code 0.
        int resId;
        switch (configType) {
            case 0:
                resId = R.string.layout_set_positioning_config_type_of_all;
                break;

            case 1:
                resId = R.string.layout_set_positioning_config_type_of_bds;
                break;

            case 2:
                resId = R.string.layout_set_positioning_config_type_of_gps;
                break;

            case 3:
                resId = R.string.layout_set_positioning_config_type_of_sbas;
                break;

            case 4:
                resId = R.string.layout_set_positioning_config_type_of_glonass;
                break;

            case 5:
                resId = R.string.layout_set_positioning_config_type_of_irnss;
                break;

            case 6:
                resId = R.string.layout_set_positioning_config_type_of_galileo;
                break;

            case 7:
                resId = R.string.layout_set_positioning_config_type_of_imes;
                break;

            case 8:
                resId = R.string.layout_set_positioning_config_type_of_qzss;
                break;

            default:
                resId = R.string.layout_set_positioning_config_type_of_all;
                break;
        }
        return resId;
    }

    /**
     * Implemented by views that show the status line; updateStatusBar and
     * addStatusBarUpdateListener call it with the text and click listener, either of which may be
     * null.
     */
    public interface IStatusBarUpdateListener {
        void onStatusUpdate(String text, View.OnClickListener listener);
    }

}
