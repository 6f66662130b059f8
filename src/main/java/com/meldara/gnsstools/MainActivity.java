/*
 * Hosts the main screen: a side-slip menu whose entries are read from an XML menu resource chosen
 * by the connected device type, where each entry names a fragment class that is loaded by
 * reflection and shown in one container. Setup waits for the global permission check to grant, and
 * most of it runs once until onDestroy resets the static needToSwitchZero flag. That setup
 * registers network callbacks, looks up views, builds the menu, shows entry 0 and binds the
 * location, broadcast and upload services, whose binders or services are published to the app
 * object. updateUI rebuilds the menu when the connection state changes and, on first use with a
 * SYSTEM device, may start one automatic workflow. onDestroy releases receivers, service bindings,
 * network callbacks and shared resources, then ends the process with System.exit.
 */
package com.meldara.gnsstools;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.activities.BaseActivity;
import com.meldara.gnsstools.activities.UploadPositionByMqTtActivity;
import com.meldara.gnsstools.adpters.SideSlipMenuAdpater;
import com.meldara.gnsstools.adpters.SideSlipMenuItem;
import com.meldara.gnsstools.adpters.SideSlipMenuModuleXmlParser;
import com.meldara.gnsstools.bussiness.MqttBaseStationManager;
import com.meldara.gnsstools.callback.IItemClickCallback;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.SideSlipMenu;
import com.meldara.gnsstools.fragments.BaseFragment;
import com.meldara.gnsstools.fragments.SoftwareSetupFragment;
import com.meldara.gnsstools.services.ServiceBroadcastBubble;
import com.meldara.gnsstools.services.ServiceBroadcastLocation;
import com.meldara.gnsstools.services.ServiceBroadcastSatellites;
import com.meldara.gnsstools.services.ServiceMockLocation;
import com.meldara.gnsstools.upgrade.OperationPlatformHelper;
import com.meldara.gnsstools.upload.mqtt.MqTtUploadServiceDTE;
import com.meldara.gnsstools.upload.mqtt.MqTtUploadServiceHM;
import com.meldara.gnsstools.upload.zt.ZTUploadService;
import com.meldara.gnsstools.utils.MobileNetWorkCallback;
import com.meldara.gnsstools.utils.WakeupHelper;
import com.meldara.gnsstools.utils.WifiNetWorkCallback;
import com.meldara.gnsstools.utils.permission.AppPermissionUtils;
import com.meldara.gnsstools.utils.permission.PermissionDialogUtils;
import com.meldara.gnsstools.wifidirect.WifiDirectResolver;
import com.meldara.mqtt.MqttManager;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FileLogger;
import unnamed.ConnectionReleaser;
import unnamed.PermissionListener;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    private SideSlipMenu sideSlipMenu;
    private TextView sideSlipMenuHeaderTv;
    private ListView sideSlipMenuList;
    private AwesomeTextView atvSoftwareSetup;
    private AwesomeTextView atvSoftwareExit;

    /**
     * Menu adapter callback. A long click acts exactly like a tap and returns true to report the
     * long click as handled.
     */
    private final IItemClickCallback<SideSlipMenuItem> itemClickCallback = new IItemClickCallback<SideSlipMenuItem>() {
        @Override
        public void onItemClick(View view, int position, SideSlipMenuItem entity) {
            sideSlipMenuListOnItemClick(view, position);
        }

        @Override
        public boolean onItemLongClick(View view, int position, SideSlipMenuItem entity) {
            sideSlipMenuListOnItemClick(view, position);
            return true;
        }
    };

    /**
     * Shared by both footer buttons and dispatched on the view id. It is attached in onResume and
     * detached in onPause, so the buttons respond only while the activity is in the foreground.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.atv_software_setup) {
                softwareSetupOnClick();
            } else if (id == R.id.atv_software_exit) {
                softwareExitOnClick();
            }
        }
    };

    /**
     * Set only after the user confirms exit in softwareExitOnClick, just before finish().
     */
    private boolean isExiting = false;

    private SideSlipMenuAdpater menuAdapter = null;
    private List<SideSlipMenuItem> modules = null;

    /**
     * Set by each startActivity override. On returning from a launched screen, onResume reads it
     * to close the menu and then clears it.
     */
    private boolean startingActivity = false;
    /**
     * Raised in onPermissionsGranted on pre-O devices that support GPS when mock position is off.
     * Cleared when a result for REQUEST_CODE_DEVELOPER_OPTIONS comes back.
     */
    private boolean startingActivityWhenCreate = false;
    private BaseFragment currentFragment;

    private ConnectivityManager connectivityManager;

    private ServiceMockLocation.MyBinder mockLocationBinder = null;
    /**
     * The binder is also handed to the app object so other code can reach the mock location
     * service. Both references are cleared if the connection drops unexpectedly.
     */
    private ServiceConnection serviceMockLocationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mockLocationBinder = (ServiceMockLocation.MyBinder) binder;
            app.setLocationMockService(mockLocationBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mockLocationBinder = null;
            app.setLocationMockService(null);
        }
    };

    private ServiceBroadcastLocation.MyBinder broadcastLocationBinder = null;
    /**
     * Kept only as a local reference and set back to null if the service connection is lost.
     */
    private ServiceConnection serviceBroadcastLocationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            broadcastLocationBinder = (ServiceBroadcastLocation.MyBinder) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            broadcastLocationBinder = null;
        }
    };

    private ServiceBroadcastSatellites.MyBinder broadcastSatellitesBinder = null;
    private ServiceConnection serviceBroadcastSatellitesConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            broadcastSatellitesBinder = (ServiceBroadcastSatellites.MyBinder) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            broadcastSatellitesBinder = null;
        }
    };

    private ServiceBroadcastBubble.MyBinder broadcastBubbleBinder = null;
    private ServiceConnection serviceBroadcastBubbleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            broadcastBubbleBinder = (ServiceBroadcastBubble.MyBinder) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            broadcastBubbleBinder = null;
        }
    };

    /**
     * The upload connections publish the service object itself (via getService) to the app, not
     * the binder, and clear it on disconnect. unbindService checks the published ZT service to
     * decide whether to release that binding.
     */
    private ServiceConnection serviceUploadZTConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ZTUploadService.MyBinder myBinder = (ZTUploadService.MyBinder) binder;
            ZTUploadService ztUploadService = myBinder.getService();
            app.setZtUploadService(ztUploadService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            app.setZtUploadService(null);
        }
    };

    private ServiceConnection serviceUploadMQTTConnectionDTE = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MqTtUploadServiceDTE.MyBinder myBinder = (MqTtUploadServiceDTE.MyBinder) binder;
            MqTtUploadServiceDTE mqTtUploadServiceDTE = myBinder.getService();
            app.setMqTtUploadServiceDTE(mqTtUploadServiceDTE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            app.setMqTtUploadServiceDTE(null);
        }
    };

    private ServiceConnection serviceUploadMQTTConnectionHM = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MqTtUploadServiceHM.MyBinder myBinder = (MqTtUploadServiceHM.MyBinder) binder;
            MqTtUploadServiceHM mqTtUploadServiceHM = myBinder.getService();
            app.setMqTtUploadServiceHM(mqTtUploadServiceHM);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            app.setMqTtUploadServiceHM(null);
        }
    };

    /**
     * Binds all seven services with BIND_AUTO_CREATE, so each is created if it is not running and
     * stays up while bound. Connections complete asynchronously, so the app-level service
     * references stay null until the matching onServiceConnected runs.
     */
    private void bindService() {
        bindService(new Intent(this, ServiceMockLocation.class), serviceMockLocationConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, ServiceBroadcastLocation.class), serviceBroadcastLocationConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, ServiceBroadcastSatellites.class), serviceBroadcastSatellitesConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, ServiceBroadcastBubble.class), serviceBroadcastBubbleConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, ZTUploadService.class), serviceUploadZTConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, MqTtUploadServiceDTE.class), serviceUploadMQTTConnectionDTE, BIND_AUTO_CREATE);
        bindService(new Intent(this, MqTtUploadServiceHM.class), serviceUploadMQTTConnectionHM, BIND_AUTO_CREATE);
    }

    /**
     * Held as fields so unBindNetCallback can unregister the exact instances that were passed to
     * requestNetwork.
     */
    private MobileNetWorkCallback mobileNetWorkCallback;
    private WifiNetWorkCallback wifiNetWorkCallback;

    /**
     * Issues two requests that need internet capability, one over cellular transport and one over
     * Wi-Fi, each with its own callback. requestNetwork also asks the system to keep a matching
     * network up while the request stays registered. Does nothing until connectivityManager has
     * been fetched in onPermissionsGranted.
     */
    @TargetApi(21)
    private void getNetWorkType() {
        if (connectivityManager == null) return;

        mobileNetWorkCallback = new MobileNetWorkCallback();
        wifiNetWorkCallback = new WifiNetWorkCallback();

        NetworkRequest.Builder builder;

        // 监听移动网络的变化
        builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest mobileRequest = builder.build();
        connectivityManager.requestNetwork(mobileRequest, mobileNetWorkCallback);

        // 监听wifi的变化
        builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest wifiRequest = builder.build();
        connectivityManager.requestNetwork(wifiRequest, wifiNetWorkCallback);
    }

    /**
     * Loads entries from the given XML resource, appends up to three optional entries based on app
     * flags, and installs a fresh adapter. If the parser yields null, modules becomes null and the
     * old adapter stays on the list. In that case switchFragment(int) ignores every position until
     * a later call succeeds.
     */
    private void initMenu(int resMenuListId) {
        modules = SideSlipMenuModuleXmlParser.getModule(this, resMenuListId);
        if (modules == null) return;

        // Optional entries are appended after the parsed ones in this fixed order, so the
        // positions of the parsed entries used by switchFragment(int) do not change.
        if (app.isTestMockGps()) {
            SideSlipMenuItem menu = new SideSlipMenuItem();
            menu.setNameId(R.string.function_test_mock_position);
            menu.setIcon("fa_angellist");
            menu.setFragment("com.meldara.gnsstools.fragments.TestMockLocationFragment");
            modules.add(menu);
        }

        if (app.isUploadGpsEnabled()) {
            SideSlipMenuItem menu = new SideSlipMenuItem();
            menu.setNameId(R.string.function_upload_position);
            menu.setIcon("fa_cloud_upload");
            menu.setFragment("com.meldara.gnsstools.fragments.UploadGpsFragment");
            modules.add(menu);
        }

        if (app.isTestBle()) {
            SideSlipMenuItem menu = new SideSlipMenuItem();
            menu.setNameId(R.string.function_test_ble);
            menu.setIcon("fa_angellist");
            menu.setFragment("com.meldara.gnsstools.fragments.TestBleFragment");
            modules.add(menu);
        }

        menuAdapter = new SideSlipMenuAdpater(this, modules);
        menuAdapter.setCallback(itemClickCallback);
        // The list view is only looked up in onPermissionsGranted. Before that, the adapter is
        // built but not attached.
        if (sideSlipMenuList != null) {
            sideSlipMenuList.setAdapter(menuAdapter);
        }
    }

    private void moveTaskToBackExtend() {
        moveTaskToBack(true);
    }

    /**
     * Time of the last back press that armed the exit. It is null until the first press.
     */
    private Date backKeyClickLastDate = null;

    private void oneMoreExit() {
        backKeyClickLastDate = new Date();
        app.toast(R.string.app_one_more_click_exit);
    }

    /**
     * Exit happens only in the warning dialog's positive callback. That callback clears licence
     * info and finishes, which leads to onDestroy and the process exit there.
     */
    private void softwareExitOnClick() {
        DialogUtil.showWarnDialog(this, R.string.app_sure_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isExiting = true;
                app.clearLicenceInfo();
                finish();
            }
        });
    }

    /**
     * Setup is not a menu entry, so it is shown through the private overload with its own title id
     * instead of by position.
     */
    private void softwareSetupOnClick() {
        switchFragment(new SoftwareSetupFragment(), R.string.function_software_setup);
        closeMenu();
    }

    /**
     * Unregisters whichever callbacks exist. Both are null if getNetWorkType returned early
     * because connectivityManager was absent.
     */
    @TargetApi(21)
    private void unBindNetCallback() {
        if (connectivityManager != null) {
            if (mobileNetWorkCallback != null) {
                connectivityManager.unregisterNetworkCallback(mobileNetWorkCallback);
            }
            if (wifiNetWorkCallback != null) {
                connectivityManager.unregisterNetworkCallback(wifiNetWorkCallback);
            }
        }
    }

    /**
     * Each unbind is wrapped on its own, so one failure does not stop the rest; unbindService
     * throws IllegalArgumentException for a connection that is not bound. The ZT binding is
     * released only when the app holds its service, meaning after onServiceConnected ran.
     */
    private void unbindService() {
        if (app.getZtUploadService() != null) {
            try {
                unbindService(serviceUploadZTConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            unbindService(serviceBroadcastBubbleConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(serviceBroadcastSatellitesConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(serviceBroadcastLocationConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(serviceMockLocationConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isInCheckAppGlobalPermission guard keeps repeated onResume calls from stacking
     * permission flows. The flag is cleared either on grant or when the denied warning dialog is
     * answered, so further checks are skipped while that dialog is open.
     */
    @Override
    public void checkAppGlobalPermission() {
        if (isInCheckAppGlobalPermission) {
            return;
        }

        isInCheckAppGlobalPermission = true;

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // Picks the most specific message. If notifications and background location are
                // both denied, the notification text wins. Otherwise the generic denial text is
                // used.
                int id = R.string.app_permission_denied_toast;
                if (permissions.contains("android.permission.POST_NOTIFICATIONS")) {
                    id = R.string.app_permission_denied_post_notification;
                } else if (permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    id = R.string.app_permission_denied_background_position;
                }

                PermissionDialogUtils.showGlobalDeniedWarningDialog(MainActivity.this, id, (dialog, which) -> isInCheckAppGlobalPermission = false);
            }

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // Cleared before onPermissionsGranted runs, so a check started from inside it is
                // not skipped.
                isInCheckAppGlobalPermission = false;
                onPermissionsGranted();
            }
        };

        AppPermissionUtils.checkAppGlobalPermission(this, permissionListener);
    }

    public void closeMenu() {
        if (sideSlipMenu == null) return;
        sideSlipMenu.closeMenu(true);
    }

    public void enableUi(boolean enable) {
        if (sideSlipMenu == null) return;
        sideSlipMenu.setEnabled(enable);
    }

    @Override
    public int getContentLayoutId() {
        // Returns 0; the layout is inflated in getContentView instead.
        return 0;
    }

    @Override
    public View getContentView() {
        // Inflated with a null parent, so the root layout params of activity_main are not resolved
        // against any container.
        return LayoutInflater.from(this).inflate(R.layout.activity_main, null);
    }

    @Override
    public void initToolbar() {

    }

    public boolean isMenuOpen() {
        if (sideSlipMenu == null) return false;
        return sideSlipMenu.isMenuOpen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DEVELOPER_OPTIONS) {
            startingActivityWhenCreate = false;
        }
    }

    /**
     * Two presses within 3000 ms send the user home and move this task to the back instead of
     * finishing it. Example: a press at t=0 arms; a press at t=2500 ms gives 2500 ≤ 3000 and goes
     * home; a press at t=3500 ms would instead re-arm with a new toast.
     */
    @Override
    public void onBackPressed() {
        Date now = new Date();

        if (backKeyClickLastDate == null) {
            oneMoreExit();
        } else if (now.getTime() - backKeyClickLastDate.getTime() > 3000L) {
            oneMoreExit();
        } else {
            // Uses FLAG_ACTIVITY_NEW_TASK with CATEGORY_HOME to open the launcher. This goes
            // through the startActivity override, so onResume closes the side menu on return. The
            // armed date is not reset.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            moveTaskToBackExtend();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the menu through updateUI using the current connection state, then re-sets the
        // footer markdown so the strings are re-read from resources under the new configuration.
        super.onConfigurationChanged(newConfig);

        updateUI(DeviceManager.getInstance().isConnected());
        if (atvSoftwareSetup != null) {
            atvSoftwareSetup.setMarkdownText(getString(R.string.function_software_setup_with_icon));
        }
        if (atvSoftwareExit != null) {
            atvSoftwareExit.setMarkdownText(getString(R.string.function_software_exit_with_icon));
        }
    }

    /**
     * Registers itself with the app object and wakes the screen for 10 000 ms. The rest of setup
     * waits for permissions in onPermissionsGranted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.setMainActivity(this);

        WakeupHelper.getInstance().wakeupScreen(10 * 1000L);
    }

    @Override
    public void onDestroy() {
        // Teardown order: receivers first, then the static guard is set back to true so a later
        // instance in the same process repeats setup. Services, connections, network callbacks,
        // GNSS and Wi-Fi Direct are released next, then super.onDestroy runs and System.exit(0)
        // ends the whole process.
        App.getInstance().unRegisterBluetoothReceiver();
        App.getInstance().unRegisterBatteryReceiver();

        needToSwitchZero = true;

        unbindService();

        ConnectionReleaser.getInstance().release();

        unBindNetCallback();

        app.closeGNSS();

        WifiDirectResolver.getInstance().release();

        super.onDestroy();
        System.exit(0);
    }

    /**
     * Pairs with onResume: the footer listeners are detached so taps are ignored while the
     * activity is paused.
     */
    @Override
    public void onPause() {
        try {
            if (atvSoftwareSetup != null) {
                atvSoftwareSetup.setOnClickListener(null);
            }
            if (atvSoftwareExit != null) {
                atvSoftwareExit.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Stays true until one of updateUI's automatic startup branches completes its action. The
     * branches act only while it is true.
     */
    private boolean init = true;

    /**
     * Called on every grant, so app.init() runs each time. Everything after the needToSwitchZero
     * check runs once until onDestroy resets the flag. Order matters here: views are looked up
     * before initMenu so the adapter can attach to the list, and initMenu runs before
     * switchFragment(0) because that call needs modules.
     */
    @Override
    public void onPermissionsGranted() {
        app.init();

        if (!needToSwitchZero) return;

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        getNetWorkType();

        // mainView is inherited. If an id is missing from the layout, its field stays null, and
        // the null checks in closeMenu, enableUi, toggleMenu and the rest turn those calls into
        // no-ops.
        sideSlipMenu = mainView.findViewById(R.id.sideSlipMenu);
        sideSlipMenuHeaderTv = mainView.findViewById(R.id.sideSlipMenu_header_tv);
        sideSlipMenuList = mainView.findViewById(R.id.sideSlipMenu_list);
        atvSoftwareSetup = mainView.findViewById(R.id.atv_software_setup);
        atvSoftwareExit = mainView.findViewById(R.id.atv_software_exit);

        // Starts with the same list that updateUI uses when no device is connected.
        initMenu(R.xml.menulist_conn_qbox8);
        switchFragment(0);

        bindService();

        if (app.isAutoCheckSoftwareUpdate()) {
            OperationPlatformHelper.getInstance().refreshTokenAndCheckUpgrade();
        }

        // When the mock-position option is off, mock GPS is also switched off. On GPS-capable
        // devices, versions before O raise startingActivityWhenCreate, while O and later only show
        // a long toast.
        if (!app.getUseMockPosition()) {
            app.setUseMockGps(false);

            if (app.isSupportGps()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startingActivityWhenCreate = true;
                } else {
                    app.toastLong(R.string.app_allow_mock_position_in_develop_mode);
                }
            }
        }

        App.getInstance().registerBatteryReceiver();
        App.getInstance().registerBluetoothReceiver();
        // Cleared last, so if any step above throws, the next grant runs the whole one-time block
        // again.
        needToSwitchZero = false;
    }

    /**
     * Static, so it is shared by every MainActivity instance in the process. True means the
     * one-time setup in onPermissionsGranted is still due.
     */
    private static boolean needToSwitchZero = true;

    /**
     * Re-registers as the current activity and runs the permission check on every resume. Its
     * grant path calls onPermissionsGranted again, which skips the one-time block after the first
     * run.
     */
    @Override
    public void onResume() {
        super.onResume();

        app.setCurrentActivity(this);
        checkAppGlobalPermission();

        try {
            if (atvSoftwareSetup != null) {
                atvSoftwareSetup.setOnClickListener(onClickListener);
            }
            if (atvSoftwareExit != null) {
                atvSoftwareExit.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (startingActivity) {
            closeMenu();
        }

        startingActivity = false;
    }

    /**
     * Keeps the CPU and Wi-Fi awake while the screen is off, but only when a base station is
     * configured or at least one MQTT client exists in the client map.
     */
    @Override
    public void onScreenOff() {
        // 息屏后开启CPU和wifi,前提是启动了基站并开始了服务
        if (MqttBaseStationManager.getInstance().isConfigured() || !MqttManager.getInstance().getMqttClientMap().isEmpty()) {
            WakeupHelper.getInstance().keepCpuOn(true);
            WakeupHelper.getInstance().keepWifiOn(true);
        }
    }

    /**
     * Releases both locks under the same condition that onScreenOff uses to take them.
     */
    @Override
    public void onScreenOn() {
        // 解锁后不用一直锁CPU和wifi
        if (MqttBaseStationManager.getInstance().isConfigured() || !MqttManager.getInstance().getMqttClientMap().isEmpty()) {
            WakeupHelper.getInstance().keepCpuOn(false);
            WakeupHelper.getInstance().keepWifiOn(false);
        }
    }

    public void setAllowGesture(boolean allowGesture) {
        if (sideSlipMenu == null) return;
        sideSlipMenu.setAllowGesture(allowGesture);
    }

    /**
     * The position indexes modules, the same list the adapter was built from, so each menu row
     * opens its own fragment.
     */
    public void sideSlipMenuListOnItemClick(View v, int position) {
        switchFragment(position);
        closeMenu();
    }

    /**
     * All three launch overrides set startingActivity after the launch call, so onResume closes
     * the side menu on return.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        startingActivity = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        startingActivity = true;
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        startingActivity = true;
    }

    /**
     * Creates the fragment named by the menu entry through the class loader and its accessible
     * no-argument constructor. Positions at or past the end of modules are ignored. If the name is
     * empty or loading fails, fragment stays null; the private overload then throws on
     * setArguments inside its try, so nothing is replaced and only a stack trace is printed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void switchFragment(int position) {
        if (modules == null || position >= modules.size()) return;

        SideSlipMenuItem menu = modules.get(position);
        String fragmentClass = menu.getFragment();
        BaseFragment fragment = null;
        if (!fragmentClass.isEmpty()) {
            try {
                fragment = (BaseFragment) getClassLoader().loadClass(fragmentClass).newInstance();
            } catch (ClassNotFoundException e) {
                FileLogger.logErrorWithMessage(e, "MainActivity -> switchFragment");
            } catch (InstantiationException e) {
                FileLogger.logErrorWithMessage(e, "MainActivity -> switchFragment");
            } catch (IllegalAccessException e) {
                FileLogger.logErrorWithMessage(e, "MainActivity -> switchFragment");
            }
        }
        switchFragment(fragment, menu.getNameId());
    }

    public void toggleMenu() {
        if (sideSlipMenu == null) return;
        sideSlipMenu.toggleMenu();
    }

    private AlertDialog hintDialog;

    /**
     * Chooses the menu resource from the connection state. Disconnected devices and unlisted types
     * use the qbox8 list, the listed types use the qbox5 list, and UNKNOWN uses the no-connection
     * list. Example: a connected SYSTEM device falls to default, so qbox8 is loaded and the
     * auto-start checks below run.
     */
    public void updateUI(boolean isConnect) {
        int menuXmlId = R.xml.menulist_conn_qbox8;
        if (isConnect) {
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            switch (deviceType) {
                case QBOX5:
                case QBOX6:
                case QBOX20:
                case QBOXS30:
                case QBOXS10:
                case QBOXS15:
                case QBOXS15L:
                case QBOXS15B:
                case QBOXS15S:
                case JW7137A:
                    menuXmlId = R.xml.menulist_conn_qbox5;
                    break;
                case UNKNOWN:
                    menuXmlId = R.xml.menulist_no_connection;
                    break;
                default:
                    break;
            }
            initMenu(menuXmlId);

            // Runs only for a SYSTEM device while init is true. The checks go in order:
            // record-and-analysis, then MQTT upload, then the automatic MQTT station. Because they
            // form an if-else chain, at most one runs per call.
            if (deviceType == EnumDeviceType.SYSTEM && init) {
                boolean autoRunRecordAndAnalysis = app.isAutoExecRecordAndAnalysisTest();
                boolean autoUploadByMqtt = app.isAutoRunMqttUpload();

                if (autoRunRecordAndAnalysis) {
                    String json = app.getPrefs().getString(App.TAG_LAST_CORS_PARAMS, "");
                    DiffServerInfo info = app.getGson().fromJson(json, DiffServerInfo.class);

                    // If no saved differential parameters parse, the flow stops here. A single
                    // warning dialog replaces any earlier one, and confirming it opens menu
                    // position 1 and ends automatic startup.
                    if (info == null) {
                        if (hintDialog != null) {
                            hintDialog.dismiss();
                            hintDialog = null;
                        }

                        hintDialog = DialogUtil.showWarnDialog(activity, R.string.layout_auto_run_record_and_analysis_after_boot_failed_not_config_cors, (dialog, which) -> {
                            dialog.dismiss();
                            hintDialog = null;
                            switchFragment(1);
                            init = false;
                        });

                        return;
                    }

                    // Connection work runs as a device manager task. An unsupported mode only
                    // raises a toast, and the connection is still attempted. connectRover is
                    // skipped when the differential link is already ready, which leaves the result
                    // as OK.
                    DeviceManager.getInstance().submitTask(() -> {
                        EnumDataLinkMode rtkMode = EnumDataLinkMode.HpcNetwork;
                        if (!HpcDiffManager.getInstance().isModeSupported(rtkMode)) {
                            app.toastLong(R.string.layout_mobile_setup_current_datalink_not_support_stop);
                        }
                        EnumCommResult result = EnumCommResult.OK;
                        if (!HpcDiffManager.getInstance().isDiffReady()) {
                            result = HpcDiffManager.getInstance().connectRover(this.activity, info, rtkMode, null);
                        }
                        EnumCommResult finalResult = result;

                        // UI work returns to the main thread. On OK, menu position 4 is shown;
                        // otherwise a warning appears. init is cleared here, after the task
                        // finishes, not when the task is submitted.
                        ThreadUtils.runOnUiThread(() -> {
                            if (hintDialog != null) {
                                hintDialog.dismiss();
                                hintDialog = null;
                            }

                            if (finalResult == EnumCommResult.OK) {
                                switchFragment(4);
                            } else {
                                hintDialog = DialogUtil.showWarnDialog(this.activity, R.string.layout_auto_run_record_and_analysis_after_boot_failed_cors_connect_failed, (dialog, which) -> {
                                    dialog.dismiss();
                                });
                            }

                            init = false;
                        });
                    });

                } else if (autoUploadByMqtt) {
                    // Missing parameters do not stop this branch. The rover connection is
                    // attempted only when info parsed, and its result is not checked, but the
                    // upload screen opens and init is cleared either way.
                    final String json = app.getPrefs().getString(App.TAG_LAST_CORS_PARAMS, "");
                    final DiffServerInfo info = app.getGson().fromJson(json, DiffServerInfo.class);
                    if (info != null) {
                        DeviceManager.getInstance().submitTask(() -> {
                            EnumDataLinkMode rtkMode = EnumDataLinkMode.HpcNetwork;
                            if (!HpcDiffManager.getInstance().isModeSupported(rtkMode)) {
                                app.toastLong(R.string.layout_mobile_setup_current_datalink_not_support_stop);
                            }
                            HpcDiffManager.getInstance().connectRover(this.activity, info, rtkMode, null);
                        });
                    }
                    Intent intent = new Intent(this.activity, UploadPositionByMqTtActivity.class);
                    startActivity(intent);
                    init = false;
                } else {
                    // Applies only when isQminiSystem() holds and the automatic station option is
                    // on. Otherwise init stays true, and later updateUI calls check again.
                    if (DeviceManager.getInstance().isQminiSystem()) {
                        boolean autoMqttStation = app.isAutoSetMqttStation();
                        if (autoMqttStation) {
                            switchFragment(2);
                            init = false;
                        }
                    }
                }
            }

        } else {
            initMenu(R.xml.menulist_conn_qbox8);
        }
        // The header text is refreshed on every call, connected or not, except when the
        // missing-parameters branch above returned early.
        if (sideSlipMenuHeaderTv != null) {
            sideSlipMenuHeaderTv.setText(app.getConnectStatusStr(app.getContext()));
        }

    }

    /**
     * Passes the title resource to the fragment under the "name" argument and replaces whatever is
     * in fragment_container. commit schedules the transaction rather than applying it at once.
     * currentFragment is updated only if nothing before it threw.
     */
    private void switchFragment(BaseFragment fragment, int nameId) {
        try {
            Bundle args = new Bundle();
            args.putInt("name", nameId);
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code that onActivityResult compares against to clear startingActivityWhenCreate.
     */
    private static final int REQUEST_CODE_DEVELOPER_OPTIONS = 10;
    private final int defaultMenuId = R.xml.menulist_conn_qbox8;
    protected final AtomicBoolean firstInit = new AtomicBoolean(true);
    private boolean isInCheckAppGlobalPermission = false;

}
