/*
 * Lets the user pick a Bluetooth Low Energy device and hands it back to the caller as the activity
 * result. On create it reads the wanted device type from the intent, then either starts a
 * ten-second LE scan or asks the adapter to turn on, and registers a receiver for adapter state
 * changes. Scan hits arrive on the scan callback, are moved to the UI thread, filtered by name and
 * deduplicated by address into the list behind the adapter. The status field, shared by the click
 * handlers, the receiver and the timed stop task, blocks a second scan and blocks toggling while
 * the adapter is switching. Tapping a listed device stops the scan and finishes with that device
 * in the result Intent under BluetoothDevice.EXTRA_DEVICE.
 */
package com.meldara.gnsstools.activities;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.DeviceListAdapter;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.IntentExtras;

/**
 * 适用于Android4.3及以上用于扫描低功耗设备的蓝牙
 */
@TargetApi(18)
public class BleBluetoothConnectActivity extends BaseActivity {
	private static final String TAG = "BleBluetoothConnectActivity";
	/**
	 * Intent extra key holding an EnumDeviceType code; when the extra is absent the type falls
	 * back to UNKNOWN, and filterDevice then accepts every device.
	 */
	public static final String DESIRED_DEVICE_TYPE = "desired_device_type";
	/**
	 * Keys of each row map put into unpairedDeviceList, the list that backs unpairedAdapter.
	 */
	private static final String ADAPTER_DEVICE_TYPE = "adapter_device_type";
	private static final String ADAPTER_DEVICE = "adapter_device";
	private ToggleButton tbBluetoothStatus;
	private LinearLayout layoutPaired;
	private ListView lvPaired;
	private ListView lvUnpaired;
	private LinearLayout layoutUnpaired;
	private ProgressBar progressBarUnPaired;
	private ButtonSimpleLayout btnFind;
	/**
	 * One listener routes clicks by view id; onResume attaches it and onPause detaches it, so
	 * clicks made while paused are not handled.
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tb_bluetooth_status) {
				tbBluetoothStatusOnClick(v);
			} else if (id == R.id.btn_find) {
				btnScanOnClick(v);
			}
		}
	};
	private EnumDeviceType desiredDeviceType = EnumDeviceType.UNKNOWN;
	private BluetoothAdapter bluetoothAdapter = null;
	private BTBroadcastReceiver receiver = new BTBroadcastReceiver();
	private List<Map<String, Object>> unpairedDeviceList = null;
	private DeviceListAdapter unpairedAdapter = null;
	// 停止扫描10秒后
	private static final int SCAN_PERIOD = 1000 * 10;
	private final Runnable stopScanTask = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};
	/**
	 * Addresses already listed, checked in onLeScan so a device that the scan reports many times
	 * appears once; cleared together with unpairedDeviceList at the start of every scan.
	 */
	private List<String> deviceAddressList = null;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_bluetooth_connect;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tbBluetoothStatus = findViewById(R.id.tb_bluetooth_status);
		layoutPaired = findViewById(R.id.layout_paired);
		lvPaired = findViewById(R.id.lv_paired);
		lvUnpaired = findViewById(R.id.lv_unpaired);
		layoutUnpaired = findViewById(R.id.layout_unpaired);
		progressBarUnPaired = findViewById(R.id.progressBar_unpaired);
		btnFind = findViewById(R.id.btn_find);
		topbar.setTitle("");
		topbar.setLeftTextWithoutIcon(getString(R.string.layout_bluetooth_connection_title));
		topbar.getRightIcon().setVisibility(View.GONE);
		desiredDeviceType = EnumDeviceType.fromCode(getIntent().getIntExtra(DESIRED_DEVICE_TYPE, EnumDeviceType.UNKNOWN
				.getCode()));
		// 已配对：暂不显示
		layoutPaired.setVisibility(View.GONE);
		// 未配对
		unpairedDeviceList = new ArrayList<>();
		unpairedAdapter = new DeviceListAdapter(this, unpairedDeviceList);
		lvUnpaired.setAdapter(unpairedAdapter);
		deviceAddressList = new ArrayList<>();
		// init has to run after the lists and adapter exist, because it may start a scan at once
		// and the callback fills them.
		init();
	}

	private static final int STATUS_UNOPENED = 0;// 未打开
	private static final int STATUS_OPENING = 1;// 正在打开
	private static final int STATUS_OPENED = 2;// 已打开
	private static final int STATUS_SEARCHING = 3;// 搜索未配对的设备
	private static final int STATUS_CLOSING = 4;// 关闭中
	private int status = STATUS_UNOPENED;
	/**
	 * Stays null, so startLeScan is not limited to any service UUID.
	 */
	private UUID[] supportUuids = null;

	private void addListener() {
		unpairedAdapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BluetoothDevice device, int type) {
				// The list is disabled by enableUi(false) while the adapter turns on or off, and
				// taps during that time are ignored.
				if (!lvUnpaired.isEnabled()) {
					return;
				}
				stopScan();
				if (device != null) {
					finish(device);
				}
			}
		});
	}

	private void btnScanOnClick(View view) {
		// A running scan is not restarted; otherwise the pending stop task is removed before
		// posting it again, so each scan gets a fresh ten-second window rather than being cut
		// short by an earlier one.
		if (status == STATUS_SEARCHING) {
			return;
		}
		// 十秒后停止扫描
		ThreadUtils.mainHandler.removeCallbacks(stopScanTask);
		ThreadUtils.mainHandler.postDelayed(stopScanTask, SCAN_PERIOD);
		deviceAddressList.clear();
		unpairedDeviceList.clear();
		unpairedAdapter.notifyDataSetChanged();
		layoutUnpaired.setVisibility(View.VISIBLE);
		status = STATUS_SEARCHING;
		btnFind.setVisibility(View.INVISIBLE);
		progressBarUnPaired.setVisibility(View.VISIBLE);
		// Results come back through leScanCallback; stopScanTask ends the scan after SCAN_PERIOD.
		bluetoothAdapter.startLeScan(supportUuids, leScanCallback);
	}

	private void enableUi(boolean enabled) {
		tbBluetoothStatus.setEnabled(enabled);
		lvPaired.setEnabled(enabled);
		lvUnpaired.setEnabled(enabled);
		btnFind.setEnabled(enabled);
	}

	/**
	 * Decides whether a scanned device is listed: for QBOX5 and QBOX6 the name must start with one
	 * of three prefixes, so a device reporting no name is dropped; any other type accepts all
	 * devices.
	 */
	private boolean filterDevice(BluetoothDevice bluetoothDevice) {
		String deviceName = bluetoothDevice.getName();
		switch (desiredDeviceType) {
			case QBOX5:
			case QBOX6:
				return deviceName != null && (deviceName.startsWith("hi-wear")
						|| deviceName.startsWith("Qbox5") || deviceName.startsWith("Qbox6"));
			default:
				return true;
		}
	}

	private void finish(BluetoothDevice bluetoothDevice) {
		Intent data = new Intent();
		data.putExtra(BluetoothDevice.EXTRA_DEVICE, bluetoothDevice);
		setResult(RESULT_OK, data);
		finish();
	}

	private void init() {
		// Initializes a Bluetooth adapter. For API version 18 and above,
		// get a reference to
		// BluetoothAdapter through BluetoothManager.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// With no adapter the screen closes at once, before the receiver is registered.
		bluetoothAdapter = bluetoothManager.getAdapter();
		// Checks if Bluetooth is supported on the device.
		if (bluetoothAdapter == null) {
			app.toast(R.string.layout_bluetooth_connection_no_support);
			finish();
			return;
		}
		// 初始化按钮
		boolean isEnabled = bluetoothAdapter.isEnabled();
		tbBluetoothStatus.setChecked(isEnabled);
		updateUi(isEnabled);
		if (isEnabled) {
			// If Bluetooth is already on, the scan starts now; otherwise enable() only requests
			// the change, and the STATE_ON broadcast later starts the scan.
			btnScanOnClick(null);
		} else {
			bluetoothAdapter.enable();
		}
		// 注册广播事件
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		IntentExtras.registerReceiver(this, receiver, filter);
		addListener();
	}

	private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (device != null && !TextUtils.isEmpty(device.getAddress())
							&& !unpairedDeviceList.contains(device) && !deviceAddressList.contains(device.getAddress()) && filterDevice(device)) {
						Map<String, Object> map = new HashMap<>();
						map.put(ADAPTER_DEVICE, device);
						map.put(ADAPTER_DEVICE_TYPE, desiredDeviceType == EnumDeviceType.UNKNOWN ? 0 : 2);
						unpairedDeviceList.add(map);
						unpairedAdapter.notifyDataSetChanged();
						deviceAddressList.add(device.getAddress());
					}
				}
			});
		}
	};

	@Override
	public void onDestroy() {
		// The receiver is registered only after init gets past the null-adapter check, so a null
		// adapter means there is nothing to unregister.
		if (bluetoothAdapter != null && receiver != null) {
			IntentExtras.unregisterReceiver(this, receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		tbBluetoothStatus.setOnClickListener(null);
		btnFind.setOnClickListener(null);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		tbBluetoothStatus.setOnClickListener(onClickListener);
		btnFind.setOnClickListener(onClickListener);
	}

	/**
	 * Called by the timed task, by a list tap and through the receiver's flow; it always sets
	 * status to OPENED, which lets btnScanOnClick start a new scan.
	 */
	private void stopScan() {
		bluetoothAdapter.stopLeScan(leScanCallback);
		progressBarUnPaired.setVisibility(View.INVISIBLE);
		btnFind.setVisibility(View.VISIBLE);
		status = STATUS_OPENED;
	}

	/**
	 * enable() and disable() only request the change; the toggle state, status and UI are updated
	 * by BTBroadcastReceiver as the state broadcasts arrive.
	 */
	private void tbBluetoothStatusOnClick(View view) {
		// 蓝牙正在打开或关闭时不处理
		if (status == STATUS_OPENING || status == STATUS_CLOSING) {
			return;
		}
		if (bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.disable();
		} else {
			bluetoothAdapter.enable();
		}
	}

	private void updateUi(boolean bluetoothEnabled) {
		if (bluetoothEnabled) {
			btnFind.setVisibility(View.VISIBLE);
		} else {
			layoutUnpaired.setVisibility(View.GONE);
			btnFind.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Drives status and the UI from adapter state broadcasts: the two transitional states disable
	 * the controls and show a progress bar, and STATE_ON re-enables them and starts a scan
	 * straight away.
	 */
	public class BTBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				switch (state) {
					case BluetoothAdapter.STATE_OFF://蓝牙已关闭
						tbBluetoothStatus.setChecked(false);
						status = STATUS_UNOPENED;
						updateUi(false);
						hideProgressbar();
						enableUi(true);
						break;
					case BluetoothAdapter.STATE_TURNING_OFF://lanya正在关闭
						// Drops the pending timed stop so it does not run after the adapter has
						// gone off.
						ThreadUtils.mainHandler.removeCallbacks(stopScanTask);
						status = STATUS_CLOSING;
						showProgressbar(R.string.layout_bluetooth_connection_closing);
						enableUi(false);
						break;
					case BluetoothAdapter.STATE_ON://蓝牙已开启
						tbBluetoothStatus.setChecked(true);
						status = STATUS_OPENED;
						updateUi(true);
						hideProgressbar();
						enableUi(true);
						btnScanOnClick(null);
						break;
					case BluetoothAdapter.STATE_TURNING_ON://lanya正在开启
						status = STATUS_OPENING;
						showProgressbar(R.string.layout_bluetooth_connection_opening);
						enableUi(false);
						break;
				}
			}
		}
	}
}
