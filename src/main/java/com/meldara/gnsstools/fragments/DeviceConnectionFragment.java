/*
 * Lets the user choose a receiver manufacturer and connection mode, connects or disconnects
 * through DeviceManager, and shows details of the connected device. The saved selections are
 * restored in initialize, and the connect button runs through a permission check into toConnect.
 * For system or demo mode, toConnect connects directly; for Bluetooth it opens a picker whose
 * result comes back in onActivityResult; for Wi-Fi it connects to the network gateway. Bluetooth
 * and Wi-Fi attempts run in ConnectTask or WifiConnectTask, while the main-looper CommHandler
 * moves the progress dialog, and each result ends in connectFinish, which either retries or calls
 * connectSuccess. These steps share the last* fields, connectTime, commHandler and progressDialog,
 * so each attempt must set them before its task starts.
 */
package com.meldara.gnsstools.fragments;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.DeviceTimeHelper;
import com.meldara.wifidirectlib.util.ThreadUtils;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.ICoordConvertListener;
import com.meldara.communication.listener.IDeviceLocationCheckListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.DamInfo;
import com.meldara.coord.EnumCoordSystemType;
import com.meldara.coord.MathTool;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.BluetoothConnectActivity;
import com.meldara.gnsstools.activities.DeviceRegistActivity;
import com.meldara.gnsstools.bussiness.MqttBaseStationManager;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.utils.permission.AppPermissionUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.GnssReceiver;
import unnamed.FileLogger;
import unnamed.PermissionListenerDefaults;
import unnamed.ListenerRegistry;
import unnamed.PermissionListener;
import unnamed.GnssToolsUtils;
import unnamed.ErrorLoggingTask;
import unnamed.IntentExtras;

public class DeviceConnectionFragment extends BaseFragment {
    /**
     * Views bound once in initialize; updateUI and updateDeviceInfo write their values, and the
     * connection mode decides which rows are visible.
     */
    private TextView tvConnStatus;
    private NameValueLayout tvWorkPattern;
    private NameValueLayout tvFirmwareVersion;
    private NameValueLayout tvDataVersion;
    private NameValueLayout tvHardwareVersion;
    private NameValueLayout tvExpirationTime;
    private NameValueLayout tvDeviceModel;
    private NameValueLayout tvAndroidVersion;
    private NameValueLayout tvSystemVersion;
    private NameValueLayout tvSupportDiff;
    private ButtonNameValueLayout btnDeviceType;
    private ButtonNameValueLayout btnConnMode;
    private ButtonSimpleLayout btnRegist;
    private ButtonSimpleLayout btnConnect;

    /**
     * Request codes sent through startActivityFromFragment and matched in onActivityResult, where
     * codes 1 and 2 both lead to a Bluetooth connect.
     */
    private static final int REQUEST_CODE_BLUETOOTH_CONNECT = 1;
    private static final int REQUEST_CODE_BLE_BLUETOOTH_CONNECT = 2;
    private static final int REQUEST_CODE_REGIEST = 3;
    private static final int REQUEST_CODE_WIFI_CONNECT = 4;
    /**
     * The what-code that connectFinish posts to BubbleCheckHandler, which reacts to no other
     * value.
     */
    private static final int MSG_BUBBLE_CHECK_OVERDUE = 268413441;

    /**
     * Holds "code::identifier::address", written by saveLastConnectConfig and split again by
     * loadLastConnectConfig.
     */
    private static final String PREF_LAST_DEVICE = "zhd_gis_last_device";
    /**
     * These two keys store the selection indexes of the manufacturer and connection-mode buttons,
     * not their text.
     */
    private static final String PREF_MANUFACTURER = "zhd_gis_manufacturer";
    private static final String PREF_CONN_MODE = "zhd_gis_conn_mode";
    /**
     * Set to SYSTEM or DEMO by btnConnModeOnClick, or to the picked type by onActivityResult;
     * other modes leave it unchanged. tryAutoConnect compares it with the saved type.
     */
    private EnumDeviceType currentDeviceType = EnumDeviceType.UNKNOWN;

    /**
     * A fresh handler is created before each connect task and passed to DeviceManager, then
     * dropped once the connection succeeds.
     */
    private CommHandler commHandler = null;
    /**
     * Kept only while a delayed calibration check is pending, and cleared by the handler once its
     * dialog is shown.
     */
    private BubbleCheckHandler bubbleCheckHandler = null;
    /**
     * Set by toConnect and performConnect and dismissed by connectFinish or a task's onException;
     * CommHandler ignores messages while it is null.
     */
    private ProgressDialog progressDialog = null;

    @Override
    public void release() {

    }

    @Override
    public void initialize(View view) {
        tvConnStatus = view.findViewById(R.id.tv_conn_status);
        tvWorkPattern = view.findViewById(R.id.tv_work_pattern);
        tvFirmwareVersion = view.findViewById(R.id.tv_firmware_version);
        tvDataVersion = view.findViewById(R.id.tv_data_version);
        tvHardwareVersion = view.findViewById(R.id.tv_hardware_version);
        tvExpirationTime = view.findViewById(R.id.tv_expiration_time);
        tvDeviceModel = view.findViewById(R.id.tv_device_model);
        tvAndroidVersion = view.findViewById(R.id.tv_android_version);
        tvSystemVersion = view.findViewById(R.id.tv_system_version);
        tvSupportDiff = view.findViewById(R.id.tv_support_diff);
        btnDeviceType = view.findViewById(R.id.btn_manufacturer);
        btnConnMode = view.findViewById(R.id.btn_conn_mode);
        btnRegist = view.findViewById(R.id.btn_regist);
        btnConnect = view.findViewById(R.id.btn_connect);

        tvSupportDiff.setVisibility(View.GONE);

        btnDeviceType.setVisibility(View.VISIBLE);

        int deviceTypeIndex = 0;
        int connModeIndex = 0;
        // A failed read, such as a stored value of another type, leaves both indexes at 0.
        try {
            deviceTypeIndex = prefs.getInt(PREF_MANUFACTURER, 0);
            connModeIndex = prefs.getInt(PREF_CONN_MODE, 0);
        } catch (Exception ex) {
        }
        // Selections are set before the handlers run because each handler reads getSelection and
        // saves it back.
        btnConnMode.setSelection(connModeIndex);
        btnDeviceType.setSelection(deviceTypeIndex);

        // The manufacturer rule runs first, since a manufacturer above 0 forces the connection
        // mode to 0 before btnConnModeOnClick reads it; the null view argument is never used.
        btnManufacturerOnClick(null);
        btnConnModeOnClick(null);

        tvDeviceModel.setValue(DeviceManager.getSerialCode());
        tvAndroidVersion.setValue(DeviceManager.getDeviceName());

        String tmp = DeviceManager.getHardwareVersion();
        // Keeps the text from the first "_V" onward, without the underscore: "ABC_V1.2" gives
        // index 3 and substring(4) "V1.2". Without "_V" the whole string is shown.
        int index = tmp.indexOf("_V");
        if(index < 0) {
            tvSystemVersion.setValue(tmp);
        }
        else {
            tvSystemVersion.setValue(tmp.substring(index + 1));
        }

    }

    private void btnManufacturerOnClick(View v) {
        // Saved with apply(), so the write finishes asynchronously. Any manufacturer past index 0
        // hides the mode selector and forces it to index 0.
        prefs.edit().putInt(PREF_MANUFACTURER, btnDeviceType.getSelection()).apply();
        if (btnDeviceType.getSelection() > 0) {
            btnConnMode.setSelection(0);
            btnConnMode.setVisibility(View.GONE);
        } else {
            btnConnMode.setVisibility(View.VISIBLE);
        }
    }

    private void btnConnModeOnClick(View v) {
        // Saved with commit(), which writes synchronously. The mode is chosen by comparing the
        // displayed text with string resources, so the text must match those resources exactly.
        prefs.edit().putInt(PREF_CONN_MODE, btnConnMode.getSelection()).commit();
        if (btnConnMode.getValue().equals(getString(R.string.array_connect_mode_system))) {
            tvWorkPattern.setVisibility(View.GONE);
            tvFirmwareVersion.setVisibility(View.GONE);
            tvDataVersion.setVisibility(View.GONE);
            tvHardwareVersion.setVisibility(View.GONE);
            tvExpirationTime.setVisibility(View.GONE);
            tvDeviceModel.setVisibility(View.VISIBLE);
            tvAndroidVersion.setVisibility(View.VISIBLE);
            tvSystemVersion.setVisibility(View.VISIBLE);
            // In system mode the expiration row appears only when GnssReceiver.fromRegister()
            // returns an object; the GONE set above is only a default.
            if(GnssReceiver.fromRegister() != null) {
                tvExpirationTime.setVisibility(View.VISIBLE);
            }
            else {
                tvExpirationTime.setVisibility(View.GONE);
            }
            currentDeviceType = EnumDeviceType.SYSTEM;
        } else if (btnConnMode.getValue().equals(getString(R.string.array_connect_mode_demo))) {
            tvWorkPattern.setVisibility(View.GONE);
            tvFirmwareVersion.setVisibility(View.GONE);
            tvDataVersion.setVisibility(View.GONE);
            tvHardwareVersion.setVisibility(View.GONE);
            tvExpirationTime.setVisibility(View.GONE);
            tvDeviceModel.setVisibility(View.VISIBLE);
            tvAndroidVersion.setVisibility(View.VISIBLE);
            tvSystemVersion.setVisibility(View.VISIBLE);
            tvExpirationTime.setVisibility(View.GONE);
            currentDeviceType = EnumDeviceType.DEMO;
        } else {
            // Bluetooth and Wi-Fi modes show the receiver rows and hide the phone rows;
            // currentDeviceType keeps its previous value.
            tvWorkPattern.setVisibility(View.VISIBLE);
            tvFirmwareVersion.setVisibility(View.VISIBLE);
            tvDataVersion.setVisibility(View.VISIBLE);
            tvHardwareVersion.setVisibility(View.VISIBLE);
            tvExpirationTime.setVisibility(View.VISIBLE);
            tvDeviceModel.setVisibility(View.GONE);
            tvAndroidVersion.setVisibility(View.GONE);
            tvSystemVersion.setVisibility(View.GONE);
        }
    }

    private void btnRegistOnClick(View v) {
        // On RESULT_OK, onActivityResult refreshes the expiration date shown for this request.
        Intent intent = new Intent(getActivity(), DeviceRegistActivity.class);
        parent.startActivityFromFragment(this, intent, REQUEST_CODE_REGIEST);
    }

    private void btnConnectOnClick(View v) {
        // The button toggles: when connected it asks for confirmation and disconnects; otherwise
        // it connects, but only once all external storage permissions are granted.
        if (DeviceManager.getInstance().isConnected()) {
            DialogUtil.showWarnDialog(getActivity(), R.string.layout_device_disconnect_device, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgressbar(R.string.layout_device_disconnecting_device);
                    // CloseTask blocks a worker thread until DeviceManager reports it is
                    // disconnected, and its UI callback hides this progress bar.
                    app.async(new DeviceConnectionFragment.CloseTask());
                    dialog.dismiss();
                }
            });
        } else {
            AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (all) {
                        toConnect();
                    }
                }

                @Override
                public void onDenied(@NonNull List permissions, boolean never) {
                    // Denial is passed to the shared default handling, and no connection is
                    // started.
                    PermissionListenerDefaults.onDenied(this, permissions, never);
                }
            });
        }
    }

    /**
     * State for the current or most recent connection. The type, identifier and address are
     * persisted by saveLastConnectConfig; lastDevice and the Wi-Fi host and port are read by the
     * background tasks.
     */
    private EnumDeviceType lastConnectZhdType = EnumDeviceType.UNKNOWN;
    private String lastDeviceAddress = null;
    private String lastConnectDeviceId;
    private BluetoothDevice lastDevice = null;
    private String lastWifiName = null;
    /**
     * Stays at -1 until the Wi-Fi path sets its fixed port.
     */
    private int lastWifiPort = -1;
    /**
     * Raised by each task attempt and read by connectFinish to limit retries; it is reset on
     * success or when connectFinish gives up.
     */
    private int connectTime = 0;

    private void toConnect() {

        // System and demo modes connect at once with no device; performConnect then goes through
        // the permission path to performConnectNotBtDevice.
        if (btnConnMode.getValue().equals(getString(R.string.array_connect_mode_system))
                || btnConnMode.getValue().equals(getString(R.string.array_connect_mode_demo))) {
            enableUi(false);
            performConnect(currentDeviceType, null);
        } else if (btnConnMode.getValue().equals(getString(R.string.array_connect_mode_bluetooth))) {
            // The connection continues in onActivityResult when the picker returns.
            Intent intent = new Intent(getActivity(), BluetoothConnectActivity.class);
            parent.startActivityFromFragment(this, intent, REQUEST_CODE_BLUETOOTH_CONNECT);
        } else if (btnConnMode.getValue().equals(getString(R.string.array_connect_mode_wifi))) {
            // 检查是否已经连接上wifi
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A missing WifiInfo is treated like an unassigned address (0), and either case makes
            // the method show a toast and return without connecting.
            int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
            if (!wifiManager.isWifiEnabled() || ipAddress == 0) {
                GnssToolsUtils.showToastCenter(getContext(), "暂未支持软件内连接wifi，请先在系统设置中连接后再连接数据源");
                return;
            }

            String curSSID = wifiInfo.getSSID();
            if (curSSID.equals("helmet-wifi")) {
                lastConnectZhdType = EnumDeviceType.HELMET;
            } else {
                lastConnectZhdType = EnumDeviceType.HELMET;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // 获取连接wifi的网关ip
            int netIp = wifiManager.getDhcpInfo().serverAddress;
            String ip = intToIp(netIp);

            lastWifiName = ip;
            lastWifiPort = 1234;
            // Clearing lastDevice matters later, because connectFinish retries with
            // WifiConnectTask only when lastDevice is null.
            lastDevice = null;

            // Shows only the last 8 characters of the identifier: "ABCDEFGHIJ12" becomes
            // "EFGHIJ12". Shorter identifiers are shown whole, and null becomes "unknown".
            String deviceId = lastConnectDeviceId;
            if (deviceId != null) {
                if (deviceId.length() >= 8) {
                    deviceId = deviceId.substring(deviceId.length() - 8);
                }
            } else {
                deviceId = "unknown";
            }

            String msg = String.format(getActivity().getString(R.string.layout_device_connection_connect_to_decice), deviceId);
            // A cancel listener is attached only when isNonRtkType is true; other types get null.
            // CommHandler never sets progress above 10, the last argument here.
            progressDialog = DialogUtil.showHorizontalProgressDialog(getActivity(), getActivity().getString(R.string.app_toast), msg, DeviceManager.getInstance().isNonRtkType(lastConnectZhdType) ? new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling stops all connections, shows a disconnecting bar and, one second
                    // later on the UI thread, re-enables the UI and hides that bar.
                    DeviceManager.getInstance().stopAll();
                    showProgressbar(R.string.layout_device_disconnecting_device);
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                                enableUi(true);
                                hideProgressbar();
                            }, 1,
                            TimeUnit.SECONDS);
                }
            } : null, 10);

            // The handler must exist before the task starts, because the task reads the field on
            // its background thread.
            commHandler = new DeviceConnectionFragment.CommHandler();
            app.async(new DeviceConnectionFragment.WifiConnectTask());
        }
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Parses the saved "code::identifier::address" and returns true only for a known type code.
     * Identifier and address are read only when there are more than two parts; otherwise both
     * become "". A Bluetooth address such as "00:11:22:33:44:55" has single colons, so it survives
     * the split.
     */
    private boolean loadLastConnectConfig() {
        String value = app.getPrefs().getString(PREF_LAST_DEVICE, null);
        if (value != null) {
            String[] values = value.split("::");
            // An empty string still splits to one part, but a value made only of separators splits
            // to none.
            if (values.length < 1) {
                return false;
            }
            // lastConnectZhdType is overwritten even when the result turns out to be UNKNOWN and
            // the method returns false.
            lastConnectZhdType = EnumDeviceType.fromCode(GnssToolsUtils.parseInt(values[0]));
            if (lastConnectZhdType == EnumDeviceType.UNKNOWN) {
                return false;
            }
            lastConnectDeviceId = (values.length > 2 ? values[1] : "");
            lastDeviceAddress = (values.length > 2 ? values[2] : "");
            return true;
        }
        return false;
    }

    /**
     * The type and identifier are taken fresh from DeviceManager, while the address stays as
     * performConnect or performConnectNotBtDevice left it. StringBuffer writes a null field as the
     * text "null".
     */
    private void saveLastConnectConfig() {
        lastConnectZhdType = DeviceManager.getInstance().getDeviceType();
        lastConnectDeviceId = DeviceManager.getInstance().getIdentifier();
        StringBuffer sb = new StringBuffer();
        sb.append(lastConnectZhdType.getCode()).append("::")
                .append(lastConnectDeviceId).append("::")
                .append(lastDeviceAddress);
        app.getPrefs().edit().putString(PREF_LAST_DEVICE, sb.toString()).apply();
    }

    /**
     * Runs at most once per setting of the app's "able connect last" flag, which is cleared before
     * the saved configuration is loaded. A receiver type with no current selection asks the user
     * first; a saved type equal to currentDeviceType, such as SYSTEM after system mode is
     * restored, connects directly with no device.
     */
    private void tryAutoConnect() {
        if (!app.isAutoConnectLastDevice()) {
            return;
        }
        if (!app.isAbleConnectLast()) {
            return;
        }
        app.setIsAbleConnectLast(false);
        if (!loadLastConnectConfig()) {
            return;
        }
        if (currentDeviceType == EnumDeviceType.UNKNOWN && lastConnectZhdType != EnumDeviceType.SYSTEM && lastConnectZhdType != EnumDeviceType.DEMO && lastConnectZhdType != EnumDeviceType.UNKNOWN) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without an enabled Bluetooth adapter the auto-connect prompt is skipped altogether.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                return;
            }
            String content = getString(R.string.layout_device_connection_auto_connect_device, lastConnectDeviceId);
            // The first listener only dismisses the dialog; the second checks registration and
            // permissions and then connects.
            DialogUtil.showToastDialog(getActivity(), content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // 检查注册信息
                    if (!checkRegistInfo(lastConnectZhdType)) {
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        FileLogger.ignoreException(ex);
                    }

                    // An empty or malformed saved address leaves lastDevice as it was; if that is
                    // null, performConnect returns for a receiver type without connecting.
                    if (bluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(lastDeviceAddress)) {
                        lastDevice = bluetoothAdapter.getRemoteDevice(lastDeviceAddress);
                    }
                    AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                performConnect(lastConnectZhdType, lastDevice);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List permissions, boolean never) {
                            PermissionListenerDefaults.onDenied(this, permissions, never);
                        }
                    });
                }
            });
        } else if (currentDeviceType == lastConnectZhdType) {
            performConnect(lastConnectZhdType, null);
        }
    }

    private boolean checkRegistInfo(EnumDeviceType deviceType) {
        // Returns true in every case, so callers never stop at this check.
        return true;
    }

    /**
     * Does nothing once the fragment is detached, or when the type is neither SYSTEM nor DEMO and
     * no device is given. With a device it records the device, shows progress and connects over
     * Bluetooth. Without one it asks for phone-state and storage permissions, then calls
     * performConnectNotBtDevice.
     */
    private void performConnect(EnumDeviceType deviceType, BluetoothDevice device) {
        if (getActivity() == null) {
            return;
        }
        if (deviceType == EnumDeviceType.SYSTEM || deviceType == EnumDeviceType.DEMO || device != null) {
            lastConnectZhdType = deviceType;
            if (device != null) {
                String deviceName = device.getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    lastConnectDeviceId = deviceName;
                    // A non-empty Bluetooth name overrides the requested type with the type
                    // derived from that name, except BX (manufacturer 1), which no name gives. The
                    // name also becomes the identifier that is saved and shown.
                    EnumDeviceType type = DeviceManager.fromDeviceName(deviceName);
                    if (lastConnectZhdType != type && lastConnectZhdType != EnumDeviceType.BX) {
                        lastConnectZhdType = type;
                    }
                }
                // The address is kept for saveLastConnectConfig, so that auto-connect can resolve
                // the same device later.
                lastDeviceAddress = device.getAddress();
                lastDevice = device;
                String deviceId = lastConnectDeviceId;
                if (deviceId != null) {
                    if (deviceId.length() >= 8) {
                        deviceId = deviceId.substring(deviceId.length() - 8);
                    }
                } else {
                    deviceId = "unknown";
                }

                String msg = String.format(getActivity().getString(R.string.layout_device_connection_connect_to_decice), deviceId);
                progressDialog = DialogUtil.showHorizontalProgressDialog(getActivity(), getActivity().getString(R.string.app_toast), msg, DeviceManager.getInstance().isNonRtkType(lastConnectZhdType) ? new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DeviceManager.getInstance().stopAll();
                        showProgressbar(R.string.layout_device_disconnecting_device);
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                                    enableUi(true);
                                    hideProgressbar();
                                }, 1,
                                TimeUnit.SECONDS);
                    }
                } : null, 10);

                commHandler = new CommHandler();

                // BX connects without a task, so connectTime is not raised, and connectFinish
                // never retries BX.
                if(lastConnectZhdType == EnumDeviceType.BX) {
                    // The listener reacts only to CONNECTED or NO_CONNECT and then removes itself,
                    // so the attempt ends exactly once.
                    ListenerRegistry.addPendingConnectStatusListener(new IConnectStatusListener() {
                        @Override
                        public void onChanged(EnumConnectStatus status) {
                            if(status == EnumConnectStatus.CONNECTED
                                    || status == EnumConnectStatus.NO_CONNECT) {
                                connectFinish(status == EnumConnectStatus.CONNECTED);
                                ListenerRegistry.removePendingConnectStatusListener(this);
                            }

                        }
                    });

                    // Called on the current thread with its return value ignored; the outcome
                    // arrives only through the pending listener above.
                    DeviceManager.getInstance().connectBluetooth(app.getContext(), lastConnectZhdType, lastDevice, commHandler);
                }
                else {
                    app.async(new ConnectTask());
                }

            } else {
                AppPermissionUtils.checkPhoneStatePermission(requireActivity(), new PermissionListener() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // Any denial hides progress and restores the controls to match the real
                        // connection state.
                        hideProgressbar();
                        updateUI(DeviceManager.getInstance().isConnected());
                        enableUi(true);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if(all) {
                            AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    hideProgressbar();
                                    updateUI(DeviceManager.getInstance().isConnected());
                                    enableUi(true);
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if(all) {
                                        performConnectNotBtDevice(lastConnectZhdType);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs connectNetwork against the gateway host and port set by toConnect and passes its
     * boolean to connectFinish on the UI thread. An exception ends the attempt with no retry.
     */
    public class WifiConnectTask extends ErrorLoggingTask {
        private WifiConnectTask() {
        }

        @Override
        public Object onBGThread(Object... params) {
            // Counted on the background thread before the call, so connectFinish sees this attempt
            // included.
            connectTime++;
            return DeviceManager.getInstance().connectNetwork(app.getContext(), lastConnectZhdType, lastWifiName, lastWifiPort, commHandler);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            // Removes the reconnect listener and stops all links, so nothing keeps running after
            // the failed attempt.
            ListenerRegistry.removeReconnectListener(mReconnect);
            DeviceManager.getInstance().stopAll();
            progressDialog.dismiss();
            updateUI(DeviceManager.getInstance().isConnected());
            enableUi(true);
        }

        @Override
        public void onUIThread(Object x, Object... params) {
            boolean success = (boolean) x;
            connectFinish(success);
        }
    }

    /**
     * Same flow as WifiConnectTask, but it connects over Bluetooth to lastDevice with
     * lastConnectZhdType.
     */
    public class ConnectTask extends ErrorLoggingTask {
        private ConnectTask() {
        }

        @Override
        public Object onBGThread(Object... params) {
            connectTime++;
            return DeviceManager.getInstance().connectBluetooth(app.getContext(), lastConnectZhdType, lastDevice, commHandler);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            ListenerRegistry.removeReconnectListener(mReconnect);
            DeviceManager.getInstance().stopAll();
            progressDialog.dismiss();
            updateUI(DeviceManager.getInstance().isConnected());
            enableUi(true);
        }

        @Override
        public void onUIThread(Object x, Object... params) {
            boolean success = (boolean) x;
            connectFinish(success);
        }
    }

    /**
     * Bound to the main looper, so the progress dialog is touched on the UI thread whichever
     * thread sends the message.
     */
    public class CommHandler extends Handler {

        int currentProgress = 0;

        public CommHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog == null) {
                return;
            }
            // Only what 300 with arg1 302 and arg2 30220 moves the bar. obj is an int divided by
            // 10 and capped at 10: 75 gives 7, and 130 gives 13, then 10.
            if (msg.what == 300) {
                // 连接进度消息
                if (msg.arg1 == 302 && msg.arg2 == 30220) {
                    currentProgress = (int) msg.obj / 10;
                    if (currentProgress > 10) {
                        currentProgress = 10;
                    }
                    progressDialog.setProgress(currentProgress);
                }
            }
        }
    }

    /**
     * Added on each successful connect and removed when a task throws. The showing flag limits the
     * start toast to one per reconnect cycle and is reset by each result.
     */
    private IReconnectListener mReconnect = new IReconnectListener() {
        private boolean showing = false;

        @Override
        public void onResult(boolean success) {
            if (success) {
                app.toast(R.string.app_reconnect_success);
            } else {
                // A failed reconnect closes GNSS, marks the main activity disconnected and
                // switches it to fragment 0.
                app.closeGNSS();
                app.toastLong(R.string.app_reconnect_failed);
                app.getMainActivity().updateUI(false);
                app.getMainActivity().switchFragment(0);
            }
            showing = false;
        }

        @Override
        public void onStart() {
            if (!showing) {
                app.toast(R.string.app_start_reconnect);
                showing = true;
            }
        }
    };

    /**
     * Runs the system or demo connection synchronously on the calling thread. The Bluetooth
     * details are cleared first, so the saved configuration has an empty identifier and address.
     * It bypasses connectFinish, so there are no retries, no reconnect listener and no expiry
     * checks.
     */
    private void performConnectNotBtDevice(EnumDeviceType deviceType) {
        lastConnectDeviceId = "";
        lastDeviceAddress = "";
        lastDevice = null;

        showProgressbar(getActivity().getString(R.string.layout_device_connection_connecting));
        try {
            if (DeviceManager.getInstance().initialize(getActivity())) {
                if (deviceType == EnumDeviceType.DEMO) {
                    // Demo mode is given a fixed position of 22, 113, 0 before setup finishes.
                    DeviceManager.getInstance().setDemoPosition(22, 113, 0);
                }
                connectSuccess();
            } else {
                app.toast(R.string.app_connect_failed);
            }
        } catch (Exception ex) {
            Log.e("DeviceConnection", "device initialize failed", ex);
            app.toast(R.string.app_connect_failed);
            // After an exception the device is stopped, so a half-initialised device is not left
            // running.
            DeviceManager.getInstance().stopDevice();
        } finally {
            // Runs after every outcome, so the UI always ends enabled and showing the real
            // connection state.
            hideProgressbar();
            updateUI(DeviceManager.getInstance().isConnected());
            enableUi(true);
        }
    }

    /**
     * Completes or retries an attempt. Success resets the counter, drops the progress handler,
     * registers mReconnect and runs connectSuccess before the registration and calibration checks.
     */
    private void connectFinish(boolean success) {
        if (success) {
            connectTime = 0;
            commHandler = null;
            ListenerRegistry.addReconnectListener(mReconnect);
            connectSuccess();

            // 检测注册信息到期
            if(DeviceManager.getInstance().isSatelliteReady()) {
                String overdue = getString(R.string.layout_device_connection_register_over_due);
                overdue = String.format(overdue,
                            GnssToolsUtils.formatDate("yyyy-MM-dd", DeviceManager.getInstance().getTimestamp()),
                            GnssToolsUtils.formatDate("yyyy-MM-dd", DeviceManager.getInstance().getDeviceTime()));
                app.toastLong(overdue);
            }
            else {
                long deviceTime = DeviceManager.getInstance().getDeviceTime().getTime();
                long netTime = DeviceManager.getInstance().getTimestamp().getTime();
                // Toasts when 0 to 10 days remain, both ends included, with whole days rounded
                // down: 302,400,000 ms divided by 86,400,000 gives 3.
                long remainingTime = deviceTime - netTime;
                if( (remainingTime <= 10L * 24 * 60 * 60 * 1000) && (remainingTime >= 0)) {
                    String overdue = getString(R.string.layout_device_connection_register_less_day);
                    overdue = String.format(overdue, remainingTime / (24 * 60 * 60 * 1000),
                            GnssToolsUtils.formatDate("yyyy-MM-dd", DeviceManager.getInstance().getTimestamp()),
                            GnssToolsUtils.formatDate("yyyy-MM-dd", DeviceManager.getInstance().getDeviceTime()));
                    app.toastLong(overdue);
                }
                // 检测水泡校准时间
                if(DeviceManager.getInstance().isReceiverActive()
                        && ((DeviceManager.getInstance().getTimestamp().getTime() - DeviceManager.getInstance().getLastSyncTime().getTime())
                        / (24 * 60 * 60 * 1000)) > app.getBubbleManage().getCalibrateAgeLimit()) {
                    bubbleCheckHandler = new BubbleCheckHandler();
                    Message msg = bubbleCheckHandler.obtainMessage(MSG_BUBBLE_CHECK_OVERDUE);
                    bubbleCheckHandler.sendMessageDelayed(msg, 4 * 1000);
                }
            }
            // dismiss needs progressDialog set; both task paths set it before they start.
            progressDialog.dismiss();
            updateUI(DeviceManager.getInstance().isConnected());
            enableUi(true);
        } else {
            boolean isStopped = DeviceManager.getInstance().isStopped();
            // Non-RTK and non-BX connections are retried through ConnectTask, or WifiConnectTask
            // when no Bluetooth device is set. connectTime is raised once per attempt and reset
            // on success or when giving up, so with no stop there are three
            // attempts in all: the counts 1 and 2 retry, and a failure at 3 (3 > 2) gives up. RTK
            // and BX fail on the first attempt. No failure toast is shown when the manager reports
            // it is stopped.
            if (lastConnectZhdType == EnumDeviceType.RTK || lastConnectZhdType == EnumDeviceType.BX || connectTime > 2 || isStopped) {
                connectTime = 0;
                if (!isStopped) {
                    app.toast(R.string.app_connect_failed);
                }
                progressDialog.dismiss();
                updateUI(DeviceManager.getInstance().isConnected());
                enableUi(true);
            } else {
                // 重新尝试连接
                if (lastDevice == null) {
                    app.async(new WifiConnectTask());
                } else {
                    app.async(new ConnectTask());
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * UI thread where connectFinish runs.
     */
    public class BubbleCheckHandler extends Handler {
        private BubbleCheckHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_BUBBLE_CHECK_OVERDUE) {
                // The dialog appears only if the device is still connected after the delay;
                // otherwise the field keeps the handler.
                if (DeviceManager.getInstance().isConnected()) {
                    DialogUtil.showToastDialog(app.getCurrentActivity(), R.string.layout_device_connection_calibration_expirted, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    bubbleCheckHandler = null;
                }
            }
        }
    }

    /**
     * Post-connect setup. saveLastConnectConfig must run here, after connecting, because it reads
     * the live type and identifier from DeviceManager. When the record-and-analysis test is set to
     * run automatically, it replaces the separate raw, GGA and NMEA recordings.
     */
    private void connectSuccess() {
        app.refreshCrashReportCfg();
        app.refreshSatelliteFilterStatus();
        app.initSpeechUtils();
        saveLastConnectConfig();
        app.startForegroundService();
        app.startLocationMock();
        MqttBaseStationManager.getInstance().resetMqttStationConfig();
        if (app.isAutoExecRecordAndAnalysisTest()) {
            app.startRecordAndAnalysisTest(getActivity(), false);
        } else {
            // 开启数据记录
            app.startRecordRawData();
            app.startRecordGGA();
            app.startRecordNMEA();
        }
        // closeGNSS stopped the GPS-time recording that the software setup turned on.
        app.startRecordGpsTime();

        DeviceManager.getInstance().setHeightOffset(app.getAntennaHeight());
        // Each conversion returns null when no datum is set; blhToXYH also returns null unless the
        // datum's coordinate system is PRJ.
        DeviceManager.getInstance().setCoordConvertListener(new ICoordConvertListener() {
            @Override
            public double[] blToXy(double b, double l) {
                ZHDDatumPar par = app.getDatumPar();
                if (par == null) {
                    return null;
                }
                return MathTool.blToXy(par, CoordSystemManager.getTempPar(), false, b, l);
            }

            @Override
            public double[] xyToBl(double x, double y, double z) {
                ZHDDatumPar par = app.getDatumPar();
                if (par == null) {
                    return null;
                }
                return MathTool.xyToBl(par, CoordSystemManager.getTempPar(), false, x, y, z);
            }

            @Override
            public double[] blhToXYH(double b, double l, double h) {
                ZHDDatumPar par = app.getDatumPar();
                if (par == null || DamInfo.getCoordinateSystem(par) != EnumCoordSystemType.PRJ) {
                    return null;
                }
                return MathTool.blhToXyh(par, CoordSystemManager.getTempPar(), b, l, h);
            }
        });

        // Both listeners are added on every successful connect.
        ListenerRegistry.addNmeaListener(app.nmeaListener);
        ListenerRegistry.addDeviceLocationCheckListener(deviceLocationCheckListener);
    }

    /**
     * string型时间转时间戳（秒），解析失败返回0
     */
    public static long getTimeStamp(String dateStr, String format) {
        // Parses with the default time zone, and SimpleDateFormat accepts one-digit month and day
        // fields between the dashes, so the unpadded text built in updateExpirationTime parses
        // too.
        long ts = 0;
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            //日期转化为时间戳
            ts = sdf.parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Clears the receiver rows when disconnected; otherwise it refreshes visibility, expiry, work
     * mode, firmware, difference support and the hardware row from DeviceManager.
     */
    private void updateDeviceInfo(boolean isConnected) {
        if (!isConnected) {
            tvExpirationTime.setValue("");
            tvWorkPattern.setValue("");
            tvFirmwareVersion.setValue("");
            tvDataVersion.setValue("");
            tvHardwareVersion.setValue("");
        } else {
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            updateUIByDeviceType(deviceType);

            updateExpirationTime();

            if (deviceType != EnumDeviceType.SYSTEM) {
                // A work mode not listed here leaves the previous text in place.
                switch (DeviceManager.getInstance().getWorkMode()) {
                    case BaseStation:
                        tvWorkPattern.setValue(R.string.layout_device_connection_base_mode);
                        break;
                    case RoverStation:
                        tvWorkPattern.setValue(R.string.layout_device_connection_rover_mode);
                        break;
                    case StaticStation:
                        tvWorkPattern.setValue(R.string.layout_device_connection_static_mode);
                        break;
                    default:
                        break;
                }
            }

            updateFirmwareVersion();

            if (DeviceManager.getInstance().isDeviceAvailable()) {
                tvSupportDiff.setValue(R.string.layout_device_connection_support_diff_yes);
            } else {
                tvSupportDiff.setValue(R.string.layout_device_connection_support_diff_no);
            }

            // The hardware row shows the registration code for the Qbox15 family and JW7137A, and
            // the altitude in "#.00" format for every other type.
            if (DeviceManager.getInstance().isQbox15Family(deviceType) ||
                    deviceType == EnumDeviceType.JW7137A) {
                tvHardwareVersion.setValue(DeviceManager.getInstance().getRegistrationCode());
            } else {
                tvHardwareVersion.setValue(GnssToolsUtils.formatWithPattern("#.00", DeviceManager.getInstance().getAltitude()));
            }
        }
    }

    public void updateUIByDeviceType(EnumDeviceType deviceType) {
        // A null, UNKNOWN or SYSTEM type leaves row visibility untouched.
        if (deviceType != null && deviceType != EnumDeviceType.UNKNOWN && deviceType != EnumDeviceType.SYSTEM) {
            // 显示qbox相关信息
            if (deviceType == EnumDeviceType.QBOXM20 || deviceType == EnumDeviceType.QBOXS30 || deviceType == EnumDeviceType.QBOX10 || deviceType == EnumDeviceType.QBOX20 ||
                    deviceType == EnumDeviceType.QBOX8_U || deviceType == EnumDeviceType.QBOX8 || deviceType == EnumDeviceType.QBOXS10) {
                tvDataVersion.setVisibility(View.VISIBLE);
                tvHardwareVersion.setVisibility(View.GONE);
            } else if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                tvDataVersion.setVisibility(View.GONE);
                tvHardwareVersion.setVisibility(View.VISIBLE);
            } else {
                tvDataVersion.setVisibility(View.GONE);
                tvHardwareVersion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Work is posted to the UI thread because it updates views and shows a dialog. Location values
     * above 1 are ignored; a mismatch with the version shows a dialog first, and the firmware row
     * is refreshed when it is dismissed.
     */
    public IDeviceLocationCheckListener deviceLocationCheckListener = new IDeviceLocationCheckListener() {

        @Override
        public void onUpdated(int deviceVersion, int deviceLocation) {
            if (deviceLocation > 1) {
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // 显示结果
                    if (deviceVersion != deviceLocation) {
                        DialogUtil.showToastDialog(app.getCurrentActivity(), R.string.layout_device_connection_version_unmatch_location, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateFirmwareVersion();
                            }
                        });
                    } else {
                        updateFirmwareVersion();
                    }
                }
            });
        }
    };

    /**
     * Returns before initialize has bound the view. "Now" is the fix time when the position has a
     * fix, otherwise the server time. Both dates are parsed as midnight timestamps, so an expiry
     * on the current day is not marked expired, and any text that fails to parse counts as 0.
     */
    private void updateExpirationTime() {
        if (tvExpirationTime == null) {
            return;
        }
        // 更新到期日期
        String expirationTime = GnssToolsUtils.formatDate("yyyy-MM-dd", DeviceManager.getInstance().getDeviceTime());
        tvExpirationTime.setValue(expirationTime);

        GpsPoint point = DeviceManager.getInstance().getPositionCopy();
        Calendar cal = Calendar.getInstance();
        if (point != null && point.hasFix()) {
            cal.setTimeInMillis(point.time.getTime());
        } else {
            cal.setTimeInMillis(DeviceTimeHelper.getInstance().getServerTime());
        }

        int year = cal.get(Calendar.YEAR);
        int month = (cal.get(Calendar.MONTH) + 1);
        int day = cal.get(Calendar.DATE);
        String start_time = year + "-" + month + "-" + day;
        // Logs at error level on every refresh.
        Log.e("过期时间", "过期时间：" + expirationTime + "  当前时间：" + year + month + day);
        long date1 = getTimeStamp(expirationTime, "yyyy-MM-dd");
        long date2 = getTimeStamp(start_time, "yyyy-MM-dd");

        if (date1 < date2) {
            tvExpirationTime.setValueColor(getResources().getColor(R.color.app_exception_textColor));
        } else {
            tvExpirationTime.setValueColor(getResources().getColor(R.color.app_content_textColor));
        }


        // The data row is emptied when isSatelliteReady is true and shows the receiver version
        // otherwise.
        if (DeviceManager.getInstance().isSatelliteReady()) {
            tvDataVersion.setValue("");
        } else {
            tvDataVersion.setValue(DeviceManager.getInstance().getReceiverVersion());
        }
    }

    /**
     * A satellite count of -1 adds no suffix; above 0 it appends the first resource string, and at
     * 0 the second. The colour changes only when signal quality is 0 or 1, turning the exception
     * colour when the two values differ.
     */
    private void updateFirmwareVersion() {
        if (tvFirmwareVersion == null) {
            return;
        }

        String version = DeviceManager.getInstance().getVersionInfo();
        if (DeviceManager.getInstance().getSatelliteCount() > -1) {
            version = version + " " + getString((DeviceManager.getInstance().getSatelliteCount() > 0) ?
                    R.string.layout_device_connection_version_in_china : R.string.layout_device_connection_version_out_china);
        }
        tvFirmwareVersion.setValue(version);

        if (DeviceManager.getInstance().getSignalQuality() > -1 && DeviceManager.getInstance().getSignalQuality() < 2) {
            if (DeviceManager.getInstance().getSatelliteCount() != DeviceManager.getInstance().getSignalQuality()) {
                tvFirmwareVersion.setValueColor(getResources().getColor(R.color.app_exception_textColor));
            } else {
                tvFirmwareVersion.setValueColor(getResources().getColor(R.color.app_content_textColor));
            }
        }

    }

    /**
     * Notifies the parent first. If the views are not bound yet it switches the parent to fragment
     * 0 instead. While connected, the selectors mirror the device type and are disabled, with
     * indexes 1 and 2 assumed to be the system and demo entries of the mode array.
     */
    @SuppressLint("WrongConstant")
    private void updateUI(boolean isConnected) {
        parent.updateUI(isConnected);

        if (tvConnStatus == null) {
            parent.switchFragment(0);
            return;
        }
        tvConnStatus.setText(app.getConnectStatusStr(app.getContext()));
        if (isConnected) {
            if(DeviceManager.getInstance().isNetworkDevice()) {
                topbar.getRightIcon().setVisibility(View.VISIBLE);
                topbar.getRightIconDesc().setVisibility(View.VISIBLE);
            }
            else {
                topbar.getRightIcon().setVisibility(View.GONE);
                topbar.getRightIconDesc().setVisibility(View.GONE);
            }

            if (DeviceManager.getInstance().isMultiChannel()) {
                topbar.getSignalIntensityView().setVisibility(View.VISIBLE);
            } else {
                topbar.getSignalIntensityView().setVisibility(View.GONE);
            }

            if (DeviceManager.getInstance().isQbox30Family()) {
                topbar.getWifiSignalIntensityView().setVisibility(View.VISIBLE);
            } else {
                topbar.getWifiSignalIntensityView().setVisibility(View.GONE);
            }
            switch (DeviceManager.getInstance().getDeviceType()) {
                // BX sets manufacturer index 1 and hides the mode selector, as
                // btnManufacturerOnClick does for any manufacturer past 0.
                case BX:
                    btnDeviceType.setSelection(1);
                    btnConnMode.setSelection(0);
                    btnConnMode.setVisibility(View.GONE);
                    break;
                case SYSTEM:
                    // 系统定位
                    btnDeviceType.setSelection(0);
                    btnConnMode.setSelection(1);
                    break;
                case DEMO:
                    btnDeviceType.setSelection(0);
                    btnConnMode.setSelection(2);
                    break;
                default:
                    btnDeviceType.setSelection(0);
                    btnConnMode.setSelection(0);
                    break;
            }

            btnDeviceType.setEnabled(false);
            btnConnMode.setEnabled(false);
            btnConnect.setText(R.string.layout_device_connection_disconnect);
            btnConnect.setIcon("fa_close");
        } else {
            topbar.getRightIcon().setVisibility(View.GONE);
            topbar.getRightIconDesc().setVisibility(View.GONE);
            topbar.getSignalIntensityView().setVisibility(View.GONE);
            topbar.getWifiSignalIntensityView().setVisibility(View.GONE);
            btnDeviceType.setEnabled(true);
            btnConnMode.setEnabled(true);
            btnConnect.setText(R.string.layout_device_connection_connect);
            btnConnect.setIcon("fa_check");
        }

        updateDeviceInfo(isConnected);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_device_connection;
    }

    @Override
    public void enableUi(boolean enabled) {
        super.enableUi(enabled);
        if (btnConnect != null) {
            btnConnect.setEnabled(enabled);
            btnRegist.setEnabled(enabled);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BLUETOOTH_CONNECT || requestCode == REQUEST_CODE_BLE_BLUETOOTH_CONNECT) {
            if (resultCode == Activity.RESULT_OK) {
                BluetoothDevice device = IntentExtras.getDevice(data);
                EnumDeviceType deviceType = EnumDeviceType.fromCode(data.getIntExtra("current_device_type", -1));
                if (btnDeviceType.getSelection() == 1) {
                    deviceType = EnumDeviceType.BX;
                }
                if (!checkRegistInfo(deviceType)) {
                    return;
                }
                if (device != null) {
                    // The UI is disabled only when a device came back, so a result with no device
                    // leaves the controls enabled.
                    enableUi(false);
                    currentDeviceType = deviceType;
                    updateUIByDeviceType(currentDeviceType);
                    performConnect(currentDeviceType, device);
                }
            }
        } else if (requestCode == REQUEST_CODE_REGIEST) {
            if (resultCode == Activity.RESULT_OK) {
                updateExpirationTime();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initialize(view);
        if (!DeviceManager.getInstance().isConnected()) {
            tryAutoConnect();
        }
        return view;
    }

    @Override
    public void onPause() {
        btnDeviceType.setOnClickListener(null);
        btnConnMode.setOnClickListener(null);
        btnRegist.setOnClickListener(null);
        btnConnect.setOnClickListener(null);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnDeviceType.setOnClickListener(onClickListener);
        btnConnMode.setOnClickListener(onClickListener);
        btnRegist.setOnClickListener(onClickListener);
        btnConnect.setOnClickListener(onClickListener);
        updateUI(DeviceManager.getInstance().isConnected());
    }

    /**
     * One listener serves all four buttons and dispatches on the view id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_manufacturer) {
                btnManufacturerOnClick(v);
            } else if (id == R.id.btn_conn_mode) {
                btnConnModeOnClick(v);
            } else if (id == R.id.btn_regist) {
                btnRegistOnClick(v);
            } else if (id == R.id.btn_connect) {
                btnConnectOnClick(v);
            }
        }
    };

    /**
     * Disconnects on a worker thread. After closeGNSS it waits one second, then polls once a
     * second until DeviceManager no longer reports a connection. Both callbacks show the UI as
     * disconnected and hide the progress bar.
     */
    public class CloseTask extends ErrorLoggingTask {
        private CloseTask() {
        }

        @Override
        public Object onBGThread(Object... params) throws InterruptedException {

            if (DeviceManager.getInstance().isConnected()) {
                app.closeGNSS();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    FileLogger.ignoreException(ex);
                }
                while (DeviceManager.getInstance().isConnected()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        FileLogger.ignoreException(ex);
                    }
                }
            }
            return super.onBGThread(params);
        }

        @Override
        public void onUIThread(Object x, Object... params) {
            // Shows the disconnected state without checking isConnected again.
            updateUI(false);
            hideProgressbar();
            super.onUIThread(x, params);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            updateUI(false);
            hideProgressbar();

            super.onException(ex, params);
        }

    }
}
