/*
 * Lets the user switch Bluetooth on or off, lists bonded devices and devices found by discovery,
 * pairs with a chosen one, and returns it with a device type code as the activity result. onCreate
 * binds the views and builds both list adapters, then init() gets the adapter, registers
 * BTBroadcastReceiver and attaches the item listeners. Clicks start an action and set the shared
 * status field first. The receiver reads status when the matching broadcast arrives to choose
 * toasts, list refreshes and the next state. A device reaching BOND_BONDED ends the screen through
 * finish(device), and the static helpers reach hidden BluetoothDevice methods by reflection.
 */
package com.meldara.gnsstools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.RequiresApi;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.DeviceListAdapter;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FileLogger;
import unnamed.IntentExtras;

public class BluetoothConnectActivity extends BaseActivity {

    /**
     * Key in each row map for the row's display type: 0 when GNSS filtering is off, and 1 or 2
     * when it is on, with 2 given to LE devices (and to dual-mode devices found by discovery).
     */
    public static final String ADAPTER_DEVICE_TYPE = "adapter_device_type";

    /**
     * Key in each row map for its BluetoothDevice; the receiver reads it back in the duplicate
     * check, and the clear-all dialog reads it when removing every bond.
     */
    public static final String ADAPTER_DEVICE = "adapter_device";

    /**
     * Result extra holding currentDeviceType.getCode(), set next to BluetoothDevice.EXTRA_DEVICE
     * in finish(device).
     */
    public static final String CURRENT_DEVICE_TYPE = "current_device_type";

    /**
     * Boolean intent extra read in onCreate; when it is absent it counts as true, so only devices
     * whose names pass DeviceManager.isLicenseValid are listed.
     */
    public static final String EXTRA_FILTER_GNSS = "extra_filter_gnss";
    /**
     * Request code passed to startActivityForResult when the system Bluetooth settings screen is
     * opened.
     */
    private static final int REQUEST_CODE_OF_BLUETOOTH_SETTINGS = 100;

    private ToggleButton tbBluetoothStatus;
    private LinearLayout layoutPaired;
    private ListView lvPaired;
    private ListView lvUnpaired;
    private LinearLayout layoutUnpaired;
    private ProgressBar progressBarUnPaired;
    private ButtonSimpleLayout btnFind;
    /**
     * Type sent back with the chosen device; set from the device name by
     * DeviceManager.fromDeviceName or from the type dialog, and left UNKNOWN when a path sets
     * neither.
     */
    private EnumDeviceType currentDeviceType = EnumDeviceType.UNKNOWN;

    /**
     * These values form the screen's state machine held in status; the receiver checks it to tell
     * a failed pairing from a removed bond, and a search started here from one started elsewhere.
     */
    private static final int STATUS_UNOPENED = 0;   //未开启
    private static final int STATUS_OPENING = 1;    //开启中
    private static final int STATUS_OPENED = 2;     //已开启
    private static final int STATUS_SEARCHING = 3;  //搜索中
    private static final int STATUS_CLOSING = 4;    //关闭中
    private static final int STATUS_BANDING = 5;    //配对中
    private static final int STATUS_UNBANDING = 6;  //取消配对中

    /*
     * 解配全部设备
     */
    private static final int STATUS_UNBANDING_ALL = 7;

    /**
     * One handler serves both the toggle and the search button; it is attached in onResume and
     * removed in onPause, so neither reacts while the activity is not in the foreground.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tb_bluetooth_status) {
                tbBluetoothStatusOnClick(v);
            } else if (viewId == R.id.btn_find) {
                btnFindOnClick(v);
            }
        }
    };
    /**
     * Null until init() runs, and stays null on hardware without Bluetooth, which is why onResume
     * and onDestroy test it before use.
     */
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Single receiver instance, registered in init() only after an adapter is found and
     * unregistered in onDestroy under the same condition.
     */
    private final BTBroadcastReceiver receiver = new BTBroadcastReceiver();

    /**
     * Each list is created once in onCreate and handed to its adapter; later code clears and
     * refills the same list and calls notifyDataSetChanged, so the adapter always sees the current
     * rows.
     */
    private List<Map<String, Object>> pairedDeviceList = null;
    private DeviceListAdapter pairedAdapter = null;
    private List<Map<String, Object>> unpairedDeviceList = null;
    private DeviceListAdapter unpairedAdapter = null;

    /**
     * Starts as UNOPENED; init sets OPENED when Bluetooth is already on, and later changes come
     * from the receiver and from click handlers.
     */
    private int status = STATUS_UNOPENED;
    private boolean isFilterGNSS = true;

    /**
     * 蓝牙操作广播
     */
    public class BTBroadcastReceiver extends BroadcastReceiver {
        /**
         * Private constructor, so the receiver field of this activity is the only instance.
         */
        private BTBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent is ignored; any action not matched below also falls through with no
            // effect.
            if (intent == null) return;
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {           // 搜索到设备
                BluetoothDevice device = IntentExtras.getBluetoothDevice(intent);

                // Already bonded devices are skipped because getPairedDevices lists them in the
                // paired list.
                if (device == null || device.getBondState() == BluetoothDevice.BOND_BONDED)
                    return;

                Log.d("Bluetooth", "Found :" + device.getName() + ", address: " + device.getAddress());
                // Duplicates are judged by name, not address: a found device is a repeat when an
                // existing row's name contains its name, so an existing row named "Rover-01" makes
                // a later "Rover" a repeat. A row or device with a null name never matches, so
                // each unnamed device found is added.
                boolean isRepeat = false;
                if (unpairedDeviceList != null && unpairedDeviceList.size() > 0) {
                    for (Map<String, Object> item : unpairedDeviceList) {
                        BluetoothDevice findDevice = (BluetoothDevice) item.get(ADAPTER_DEVICE);
                        if (findDevice == null || findDevice.getName() == null
                                || device.getName() == null)
                            continue;
                        if (findDevice.getName().contains(device.getName())) {
                            isRepeat = true;
                            break;
                        }
                    }
                }
                if (!isRepeat) {
                    Map<String, Object> item = new HashMap<>();
                    item.put(ADAPTER_DEVICE, device);
                    // With filtering on, only names accepted by isLicenseValid are added, typed 2
                    // for dual-mode or LE and 1 otherwise; with filtering off every non-repeat
                    // device is added with type 0.
                    if (isFilterGNSS){
                        if (DeviceManager.isLicenseValid(device.getName())){
                            if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL || device.getType() == BluetoothDevice.DEVICE_TYPE_LE)
                                item.put(ADAPTER_DEVICE_TYPE, 2);
                            else
                                item.put(ADAPTER_DEVICE_TYPE, 1);
                            unpairedDeviceList.add(item);
                            unpairedAdapter.notifyDataSetChanged();
                        }
                    }else {
                        item.put(ADAPTER_DEVICE_TYPE, 0);
                        unpairedDeviceList.add(item);
                        unpairedAdapter.notifyDataSetChanged();
                    }

                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {   // 搜索完毕
                // Discovery ending always hides the spinner and brings the search button back,
                // whoever started the search.
                progressBarUnPaired.setVisibility(View.GONE);
                btnFind.setVisibility(View.VISIBLE);
                // The "none found" toast only appears for a search started with btnFind. Only such
                // a search returns status to STATUS_OPENED when it finishes.
                if (status == STATUS_SEARCHING) {
                    if (unpairedDeviceList.isEmpty())
                        app.toast(R.string.layout_bluetooth_connection_discovery_none);
                    status = STATUS_OPENED;
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {    // 蓝牙状态改变
                // The default of -1 matches no case, so an intent without the state extra changes
                // nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    // Turning off hides both lists and the search button and puts the controls
                    // back in use after the closing progress.
                    case BluetoothAdapter.STATE_OFF:
                        tbBluetoothStatus.setChecked(false);
                        status = STATUS_UNOPENED;
                        updateUi(false);
                        //关闭progress
                        hideProgressbar();
                        enableUi(true);
                        break;
                    // When Bluetooth comes on, the paired list is rebuilt straight away so the
                    // screen shows bonded devices without another tap.
                    case BluetoothAdapter.STATE_ON:
                        tbBluetoothStatus.setChecked(true);
                        status = STATUS_OPENED;
                        updateUi(true);
                        //开启
                        getPairedDevices();
                        //关闭progress
                        hideProgressbar();
                        enableUi(true);
                        break;
                    // The two transitional states show a progress message and disable the
                    // controls; the STATE_ON or STATE_OFF that follows enables them again.
                    case BluetoothAdapter.STATE_TURNING_ON:
                        status = STATUS_OPENING;
                        showProgressbar(R.string.layout_bluetooth_connection_opening);
                        enableUi(false);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        status = STATUS_CLOSING;
                        showProgressbar(R.string.layout_bluetooth_connection_closing);
                        enableUi(false);
                        break;
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {    // 配对绑定状态改变
                BluetoothDevice device = IntentExtras.getBluetoothDevice(intent);
                // As above, a missing extra gives -1 and is ignored.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    // Any device that reaches BONDED ends the screen with that device as the
                    // result, whatever status is; the type sent back is whatever currentDeviceType
                    // held when pairing began.
                    case BluetoothDevice.BOND_BONDED:
                        hideProgressbar();
                        finish(device);
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        break;
                    // BOND_NONE comes both from a failed pairing and from a removed bond, and
                    // status tells them apart. After BANDING only the failure toast appears and
                    // the list is not rebuilt; in every case status returns to OPENED and the
                    // controls are enabled again.
                    case BluetoothDevice.BOND_NONE:
                        if (status == STATUS_BANDING)
                            app.toast(getString(R.string.layout_bluetooth_connection_bond_failed, getDeviceShortName(device)));
                        // During a clear-all each removed bond sends its own BOND_NONE; the first
                        // one seen in UNBANDING_ALL shows the success toast and resets status to
                        // OPENED, so the later ones take the OPENED branch and only rebuild the
                        // list.
                        if (status == STATUS_UNBANDING_ALL) {
                            getPairedDevices();
                            app.toast(getString(R.string.layout_bluetooth_connection_remove_all_bond_success));
                        } else if (status == STATUS_UNBANDING) {
                            getPairedDevices();
                            app.toast(getString(R.string.layout_bluetooth_connection_remove_bond_success, getDeviceShortName(device)));
                        } else if (status == STATUS_OPENED) {
                            getPairedDevices();
                        }
                        status = STATUS_OPENED;
                        hideProgressbar();
                        enableUi(true);
                        break;
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up after super.onCreate so the layout from getContentLayoutId is in
        // place.
        super.onCreate(savedInstanceState);
        tbBluetoothStatus = findViewById(R.id.tb_bluetooth_status);
        layoutPaired = findViewById(R.id.layout_paired);
        lvPaired = findViewById(R.id.lv_paired);
        lvUnpaired = findViewById(R.id.lv_unpaired);
        layoutUnpaired = findViewById(R.id.layout_unpaired);
        progressBarUnPaired = findViewById(R.id.progressBar_unpaired);
        btnFind = findViewById(R.id.btn_find);

        // Read before any list is filled, because both getPairedDevices and the receiver branch on
        // it.
        isFilterGNSS = getIntent().getBooleanExtra(EXTRA_FILTER_GNSS,true);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_bluetooth_connection_title));
        topbar.getRightIcon().setVisibility(View.GONE);
        topbar.getRightIconDesc().setVisibility(View.GONE);

        // Both lists and adapters must exist before init(), since addListener attaches listeners
        // to the adapters and getPairedDevices fills pairedDeviceList.
        pairedDeviceList = new ArrayList<>();
        pairedAdapter = new DeviceListAdapter(this, pairedDeviceList);
        lvPaired.setAdapter(pairedAdapter);

        unpairedDeviceList = new ArrayList<>();
        unpairedAdapter = new DeviceListAdapter(this, unpairedDeviceList);
        lvUnpaired.setAdapter(unpairedAdapter);

        // Runs last because it needs the views, the lists and the adapters set up above.
        init();
    }

    @Override
    public void onDestroy() {
        // The receiver was registered only when an adapter exists, so the same null test guards
        // unregistering; a running discovery is cancelled so it does not continue after the screen
        // closes.
        super.onDestroy();
        if (bluetoothAdapter != null) {
            IntentExtras.unregisterReceiver(this,receiver);
            if (bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    public void onPause() {
        // Listeners are removed before super.onPause so no click is handled while the activity is
        // going to the background.
        tbBluetoothStatus.setOnClickListener(null);
        btnFind.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bluetooth may have been switched in the settings screen while paused, so the toggle is
        // set from the adapter's real state again.
        if (bluetoothAdapter != null)
            tbBluetoothStatus.setChecked(bluetoothAdapter.isEnabled());
        tbBluetoothStatus.setOnClickListener(onClickListener);
        btnFind.setOnClickListener(onClickListener);
    }

    private void init() {
        // Looks up the default adapter; a device without Bluetooth gets a toast and the activity
        // closes without registering the receiver.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            //设备不支持蓝牙
            app.toast(R.string.layout_bluetooth_connection_no_support);
            finish();
            return;
        }

        //更新蓝牙按钮状态
        boolean isEnable = bluetoothAdapter.isEnabled();
        // The toggle and the list layouts start from the adapter's current state, before any
        // broadcast arrives.
        tbBluetoothStatus.setChecked(isEnable);
        updateUi(isEnable);

        // Registered before Bluetooth is switched on below, so the TURNING_ON and ON broadcasts
        // caused by that call reach the receiver, which then fills the paired list.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        IntentExtras.registerReceiver(this, receiver, intentFilter);

        // Listeners are attached before any list content appears.
        addListener();

        // When already on, the paired list is filled now and status becomes OPENED. Otherwise, on
        // API 33 (TIRAMISU) and later the user gets a hint dialog leading to the settings page,
        // while older versions call enable() and the receiver handles what follows.
        if (isEnable) {
            getPairedDevices();
            status = STATUS_OPENED;
        } else {
            // Android 13 及以上由用户在设置页面确认
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                openBluetoothSettingPageHint();
            }else
                bluetoothAdapter.enable();
        }
    }

    /**
     * Showing lists leaves the unpaired layout unchanged, since only a search makes it visible;
     * hiding uses INVISIBLE for the search button, which keeps its space in the layout, and GONE
     * for both lists.
     */
    private void updateUi(boolean isEnable) {
        if (isEnable) {
            layoutPaired.setVisibility(View.VISIBLE);
            btnFind.setVisibility(View.VISIBLE);
        } else {
            layoutPaired.setVisibility(View.GONE);
            layoutUnpaired.setVisibility(View.GONE);
            btnFind.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Locks or unlocks every control in one step; used around pairing, unbonding and on/off
     * changes.
     */
    private void enableUi(boolean enable) {
        tbBluetoothStatus.setEnabled(enable);
        lvPaired.setEnabled(enable);
        lvUnpaired.setEnabled(enable);
        btnFind.setEnabled(enable);
    }

    /**
     * Returns the chosen device and the code of currentDeviceType. The type stays UNKNOWN unless a
     * click path or the type dialog has set it.
     */
    private void finish(BluetoothDevice device) {
        // The device goes in under BluetoothDevice.EXTRA_DEVICE with the type code, then the
        // no-argument Activity.finish closes the screen with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(CURRENT_DEVICE_TYPE, currentDeviceType.getCode());
        setResult(Activity.RESULT_OK, intent);
        BluetoothConnectActivity.this.finish();
    }

    private void getPairedDevices() {
        // The paired list is cleared and rebuilt from the bonded set on each call, so repeated
        // calls never duplicate rows.
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        pairedDeviceList.clear();

        for (BluetoothDevice device : devices) {
            if (isFilterGNSS) {
                if (DeviceManager.isLicenseValid(device.getName())){
                    Map<String, Object> item = new HashMap<>();
                    item.put(ADAPTER_DEVICE, device);
                    // Unlike the discovery path, only LE maps to 2 here, so a bonded dual-mode
                    // device is typed 1.
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE )
                        item.put(ADAPTER_DEVICE_TYPE, 2);
                    else
                        item.put(ADAPTER_DEVICE_TYPE, 1);
                    pairedDeviceList.add(item);
                }

            }else {
                Map<String, Object> item = new HashMap<>();
                item.put(ADAPTER_DEVICE, device);
                item.put(ADAPTER_DEVICE_TYPE, 0);
                pairedDeviceList.add(item);
            }

        }

        pairedAdapter.notifyDataSetChanged();
        // The paired section is hidden when no bonded device passes the filter, and shown
        // otherwise.
        if (pairedDeviceList.size() < 1) {
            layoutPaired.setVisibility(View.GONE);
        } else {
            layoutPaired.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {
        // For a paired row, itemId 1 is ignored while the list is disabled and cancels discovery
        // first. itemId 0 returns the device at once with currentDeviceType left as it is. Other
        // ids send names starting with "134" to the type dialog in return-only mode; any other
        // name gets its type from the name and returns.
        pairedAdapter.setOnItemClickListener((view, device, itemId) -> {
            if (itemId == 1) {
                if (!lvPaired.isEnabled()) return;
                if (bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
            }
            if (itemId == 0){
                finish(device);
            }else {
                String name = device.getName();
                if (name.startsWith("134")){
                    showSelectDeviceTypeDialog(device,true);
                }else {
                    currentDeviceType = DeviceManager.fromDeviceName(getDeviceName(device));
                    finish(device);
                }

            }


        });

        // A long press on a paired row asks to remove its bond; the clear-all button is offered
        // only when the list has more than one row.
        pairedAdapter.setOnItemLongClickListener((view, device) -> {
            if (!lvPaired.isEnabled()) return;
            if (device != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BluetoothConnectActivity.this);
                builder.setTitle(R.string.layout_bluetooth_connection_title);

                builder.setMessage(getString(R.string.layout_bluetooth_connection_remove_bond, getDeviceShortName(device)));

                if (pairedAdapter.getCount() > 1) {
                    builder.setNeutralButton(R.string.app_clear_all, (dialog, which) -> {
                        // Removes every listed bond in turn with a 100 ms pause between requests.
                        // status is set only after the loop, and the BOND_NONE broadcasts then
                        // rebuild the list and show the toast.
                        for (Map<String, Object> map : pairedDeviceList) {
                            BluetoothDevice findDevice = (BluetoothDevice) map.get(ADAPTER_DEVICE);
                            if (findDevice == null) continue;
                            removeBond(findDevice);

                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        status = STATUS_UNBANDING_ALL;
                    });

                    // status is set after removeBond so the later BOND_NONE broadcast is read as a
                    // removal, not a failed pairing.
                    builder.setPositiveButton(R.string.app_ok, (dialog, which) -> {
                        removeBond(device);
                        status = STATUS_UNBANDING;
                    });
                } else {
                    builder.setPositiveButton(R.string.app_ok, (dialog, which) -> {
                        // 移除配对
                        removeBond(device);
                        status = STATUS_UNBANDING;
                    });
                }

                builder.setNegativeButton(R.string.app_cancel, (dialog, which) -> dialog.cancel());

                builder.create().show();
            }
        });

        unpairedAdapter.setOnItemClickListener((view, device, itemId) -> {
            // itemIds 0 and 1 pair the device, after stopping any discovery. itemId 0 pairs
            // without setting a type; itemId 1 asks for the type when the name starts with "134"
            // and otherwise takes it from the name, then pairs.
            if (itemId == 1 || itemId == 0) {
                if (!lvUnpaired.isEnabled()) return;
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                    hideProgressbar();
                }
                if (device != null) {
                    String name = device.getName();
                    if (itemId == 0){
                        // Both lists are disabled before the request so a second tap cannot start
                        // another pairing.
                        lvPaired.setEnabled(false);
                        lvUnpaired.setEnabled(false);
                        // When the request is refused, startBond has already enabled the controls
                        // and shown a toast, so returning leaves the screen usable; on success
                        // everything stays disabled until BOND_BONDED ends the screen or BOND_NONE
                        // enables it again.
                        if (!startBond(device)) {
                            return;
                        }
                        String deviceName = getDeviceShortName(device);
                        enableUi(false);
                        status = STATUS_BANDING;
                        showProgressbar(getString(R.string.layout_bluetooth_connection_pairing, deviceName));
                    }else {
                        if (name.startsWith("134")){
                            showSelectDeviceTypeDialog(device,false);
                        }else {
                            currentDeviceType = DeviceManager.fromDeviceName(getDeviceName(device));
                            lvPaired.setEnabled(false);
                            lvUnpaired.setEnabled(false);
                            if (!startBond(device)) {
                                return;
                            }
                            String deviceName = getDeviceShortName(device);
                            enableUi(false);
                            status = STATUS_BANDING;
                            showProgressbar(getString(R.string.layout_bluetooth_connection_pairing, deviceName));
                        }
                    }

                }
            } else if (itemId == 2) {
                // itemId 2 returns the found device without pairing, with its type taken from the
                // name.
                if (device != null) {
                    currentDeviceType = DeviceManager.fromDeviceName(getDeviceName(device));
                    finish(device);
                }
            }
        });
    }

    private String getDeviceShortName(BluetoothDevice device) {
        // Gives the same text as getDeviceName; used in toasts and the pairing message.
        return getDeviceName(device);
    }

    private String getDeviceName(BluetoothDevice device) {
        // A null or empty name becomes the "unknown" string, so messages always have a name to
        // show.
        String deviceName = device.getName();
        if (deviceName == null || deviceName.isEmpty())
            deviceName = getString(R.string.layout_bluetooth_connection_unknown);
        return deviceName;
    }

    /**
     * Starts pairing with device. When the request is refused, the screen is enabled again and
     * says so; the result is whether pairing started.
     */
    private boolean startBond(BluetoothDevice device) {
        // Success keeps the controls disabled; the bond result comes later as a broadcast.
        if (createBond(device)) {
            return true;
        }
        enableUi(true);
        app.toast(getString(R.string.layout_bluetooth_connection_bond_failed, getDeviceShortName(device)));
        return false;
    }

    /**
     * Tries the public createBond first; when it returns false or throws, it looks up createBond
     * by reflection on the runtime class and calls it. Reflection failures are logged and leave
     * the result false, and a null device gives false without any call.
     */
    public static boolean createBond(BluetoothDevice btDev) {
        boolean ret = false;
        if (btDev != null) {
            try {
                ret = btDev.createBond();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!ret) {
                try {
                    Class<?> classDevice = btDev.getClass();
                    Method createBondMethod = classDevice.getMethod("createBond");
                    ret = (Boolean) createBondMethod.invoke(btDev);
                } catch (SecurityException e) {
                    FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> createBond");
                } catch (NoSuchMethodException e) {
                    FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> createBond");
                } catch (IllegalArgumentException e) {
                    FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> createBond");
                } catch (IllegalAccessException e) {
                    FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> createBond");
                } catch (InvocationTargetException e) {
                    FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> createBond");
                }
            }
        }
        return ret;
    }

    /**
     * Stops discovery and turns the adapter on when it is off. For a device that is not bonded it
     * cancels any pending pairing input and bond process, sets the PIN, then returns createBond's
     * result; an already bonded device returns false without changes.
     */
    public static boolean pair(BluetoothDevice device, String pin) {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) return false;
        if (btAdapter.isDiscovering()) btAdapter.cancelDiscovery();
        if (!btAdapter.isEnabled()) btAdapter.enable();
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            cancelPairingUserInput(device);
            cancelBondProcess(device);
            setPin(device, pin);
            return createBond(device);
        }
        return false;
    }

    /**
     * Calls setPin(byte[]) by reflection with pin.getBytes(), which encodes in the platform
     * default charset. Any reflection failure is logged and the result is false.
     */
    public static boolean setPin(BluetoothDevice device, String pin) {
        Boolean returnValue = false;
        try {
            @SuppressWarnings("rawtypes")
            Class classDevice = device.getClass();
            Class<?>[] args = new Class[1];
            args[0] = byte[].class;
            @SuppressWarnings("unchecked")
            Method setPinMethod = classDevice.getMethod("setPin", args);
            returnValue = (Boolean) setPinMethod.invoke(device, new Object[]{pin.getBytes()});
        } catch (SecurityException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> setPin");
        } catch (NoSuchMethodException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> setPin");
        } catch (IllegalArgumentException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> setPin");
        } catch (IllegalAccessException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> setPin");
        } catch (InvocationTargetException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> setPin");
        }
        return returnValue;
    }

    /**
     * Asks for the bond to be removed through the hidden removeBond method; true means only that
     * the request was accepted, and the list changes when the BOND_NONE broadcast arrives.
     */
    public static boolean removeBond(BluetoothDevice btDevice) {
        Boolean returnValue = false;
        try {
            @SuppressWarnings("rawtypes")
            Class classDevice = btDevice.getClass();
            @SuppressWarnings("unchecked")
            Method removeBondMethod = classDevice.getMethod("removeBond");
            returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        } catch (SecurityException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> removeBond");
        } catch (NoSuchMethodException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> removeBond");
        } catch (IllegalArgumentException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> removeBond");
        } catch (IllegalAccessException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> removeBond");
        } catch (InvocationTargetException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> removeBond");
        }
        return returnValue;
    }

    /**
     * Calls the hidden cancelPairingUserInput by reflection; failures are logged and give false.
     */
    public static boolean cancelPairingUserInput(BluetoothDevice device) {
        Boolean returnValue = false;
        try {
            @SuppressWarnings("rawtypes")
            Class classDevice = device.getClass();
            @SuppressWarnings("unchecked")
            Method cancelPairingUserInputMethod = classDevice.getMethod("cancelPairingUserInput");
            returnValue = (Boolean) cancelPairingUserInputMethod.invoke(device);
        } catch (SecurityException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (NoSuchMethodException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (IllegalArgumentException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (IllegalAccessException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (InvocationTargetException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelPairingUserInput");
        }
        return returnValue;
    }

    /**
     * Calls the hidden cancelBondProcess by reflection; failures are logged and give false.
     */
    public static boolean cancelBondProcess(BluetoothDevice btDevice) {
        Boolean returnValue = false;
        try {
            @SuppressWarnings("rawtypes")
            Class classDevice = btDevice.getClass();
            @SuppressWarnings("unchecked")
            Method cancelBondProcessMethod = classDevice.getMethod("cancelBondProcess");
            returnValue = (Boolean) cancelBondProcessMethod.invoke(btDevice);
        } catch (SecurityException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (NoSuchMethodException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (IllegalArgumentException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (IllegalAccessException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (InvocationTargetException e) {
            FileLogger.logErrorWithMessage(e, "BluetoothConnectActivity -> cancelBondProcess");
        }
        return returnValue;
    }

    private void tbBluetoothStatusOnClick(View v) {
        // Taps are ignored while the adapter is turning on or off, so a second request cannot
        // start mid-change.
        if (status == STATUS_OPENING || status == STATUS_CLOSING)
            return;

        // From API 33 the user is sent to the settings hint; older versions switch the adapter
        // directly, and the receiver's STATE_ON or STATE_OFF sets the toggle to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            openBluetoothSettingPageHint();
        }else {
            if (bluetoothAdapter.isEnabled())
                bluetoothAdapter.disable();
            else
                bluetoothAdapter.enable();
        }

    }

    private void btnFindOnClick(View v) {
        // A search already started here is not restarted; a discovery started elsewhere is
        // cancelled and begun again.
        if (status == STATUS_SEARCHING) return;

        //搜索
        if (bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
        // Old results are cleared so the duplicate check and the "none found" toast only see
        // devices from this search.
        unpairedDeviceList.clear();
        unpairedAdapter.notifyDataSetChanged();

        // SEARCHING makes the DISCOVERY_FINISHED handler show the toast when nothing was found and
        // then return status to OPENED.
        status = STATUS_SEARCHING;
        layoutUnpaired.setVisibility(View.VISIBLE);
        btnFind.setVisibility(View.INVISIBLE);
        progressBarUnPaired.setVisibility(View.VISIBLE);
    }

    /**
     * 请求打开蓝牙设置页面
     */
    private void openBluetoothSettingPage(){
        // Opens the system Bluetooth settings; onResume then sets the toggle from the adapter's
        // state on return.
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent,REQUEST_CODE_OF_BLUETOOTH_SETTINGS);
    }

    /**
     * 欲开蓝牙， 需要去设置页面
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void openBluetoothSettingPageHint(){
        // The toggle has already flipped from the tap, so the first listener sets it back to the
        // adapter's real state before closing the dialog; the second opens the settings page
        // instead.
        DialogUtil.showWarnDialog(this, getString(R.string.layout_bluetooth_status_change_hint_after_android_14),
                (DialogInterface.OnClickListener) (dialog, which) -> {
                    if (bluetoothAdapter != null)
                        tbBluetoothStatus.setChecked(bluetoothAdapter.isEnabled());
                    dialog.dismiss();
                },
                (dialog, which) -> {
                    openBluetoothSettingPage();
                    dialog.dismiss();
                });
    }

    private EnumDeviceType getDeviceTypeByWhich(int which){
        // Maps the chosen position in the type list to a type: 0 QBOX8_U, 1 QBOX8, 2 QBOX5, 3 RTK,
        // and any other index UNKNOWN.
        switch (which){
            case 0:
                return EnumDeviceType.QBOX8_U;
            case 1:
                return EnumDeviceType.QBOX8;
            case 2:
                return EnumDeviceType.QBOX5;
            case 3:
                return EnumDeviceType.RTK;
            default:
                return EnumDeviceType.UNKNOWN;
        }
    }


    private void showSelectDeviceTypeDialog(BluetoothDevice device, boolean onlyShowStrEntity){
        AlertDialog.Builder builder = new AlertDialog.Builder(BluetoothConnectActivity.this);
        builder.setTitle(getString(R.string.layout_device_connection_device_type_dialog_title));
        // Lists the entries of R.array.device_type, and the position the user picks is mapped by
        // getDeviceTypeByWhich.
        String[] devices = getResources().getStringArray(R.array.device_type);
        builder.setItems(devices, (dialog, which) -> {
                    currentDeviceType = getDeviceTypeByWhich(which);
                    // For paired rows (onlyShowStrEntity true) the chosen type is returned with
                    // the device at once. For unpaired rows QBOX5 also returns without pairing,
                    // while any other choice starts pairing with the same steps as the list click.
                    if (onlyShowStrEntity || currentDeviceType == EnumDeviceType.QBOX5){
                        finish(device);
                    }else {
                        lvPaired.setEnabled(false);
                        lvUnpaired.setEnabled(false);
                        if (!startBond(device)) {
                            return;
                        }
                        String deviceName = getDeviceShortName(device);
                        enableUi(false);
                        status = STATUS_BANDING;
                        showProgressbar(getString(R.string.layout_bluetooth_connection_pairing, deviceName));
                    }
                });
        builder.show();

    }
}
