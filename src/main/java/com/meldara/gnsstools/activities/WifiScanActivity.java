/*
 * Scans for nearby Wi-Fi networks and returns the one the user picks to the calling activity. A
 * scan starts once after layout and again on each button press, and the button stays disabled
 * until results are handled. A WifiBroadcastReceiver registered in onResume and unregistered in
 * onPause passes scan-result broadcasts to scanResultListener, which rebuilds the list in
 * updateList. Only networks with a non-empty SSID and a frequency from 2412 to 2484 MHz are
 * listed. A tap or long press puts the chosen ScanResult in the result intent and finishes.
 */
package com.meldara.gnsstools.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.WifiListAdapter;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntentExtras;

public class WifiScanActivity extends BaseActivity {

    private static final String TAG = "WifiScanActivity";
    private WifiListAdapter wifiListAdapter;
    private WifiManager wifiManager;
    /**
     * List given to the adapter; it is cleared and refilled in place so the adapter sees the
     * changes.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    private ListView lvWifiList;
    private ButtonSimpleLayout btnScan;
    /**
     * Recreated on every onResume and detached from its listener in onPause.
     */
    private WifiBroadcastReceiver wifiReceiver;

    // 描述：搜索WiFi
    private static final int MSG_SCAN = 10000;
    // 描述：选定的WiFI
    public static final String TAG_SELECTED_WIFI = "Tag_Selected_Wifi";

    /**
     * False disables the button and shows the in-progress text while a scan runs; true re-enables
     * it with the find text once updateList runs.
     */
    private void changeScanStatus(boolean b) {
        btnScan.setEnabled(b);
        if (b) {
            btnScan.setText(getString(R.string.layout_bluetooth_connection_find));
        } else {
            btnScan.setText(getString(R.string.layout_bluetooth_connection_search_in_progress));
        }
    }

    /**
     * Null is ignored. Otherwise the ScanResult (a Parcelable) goes back under TAG_SELECTED_WIFI
     * with RESULT_OK, and the activity closes.
     */
    private void dealItemClick(ScanResult device) {
        if (device == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(TAG_SELECTED_WIFI, device);
        setResult(RESULT_OK, intent);
        finish();
    }

    private final WifiListAdapter.OnItemClickListener onItemClickListener = new WifiListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int vid, ScanResult device) {
            dealItemClick(device);
        }
    };

    private final WifiListAdapter.OnItemLongClickListener onItemLongClickListener = new WifiListAdapter.OnItemLongClickListener() {

        @Override
        public void onItemLongClick(int vid, ScanResult device) {
            dealItemClick(device);
        }
    };

    /**
     * Gets WifiManager from the application context on first use. It empties the shown list so old
     * rows vanish during the scan, turns Wi-Fi on, then requests a scan. Results arrive later
     * through the receiver, and only updateList re-enables the button.
     */
    private void scanWifiInfo() {
        changeScanStatus(false);
        if (null == wifiManager) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (!wifiList.isEmpty()) {
            wifiList.clear();
        }
        if (wifiListAdapter != null) {
            wifiListAdapter.notifyDataSetChanged();
        }
        wifiManager.setWifiEnabled(true);
        wifiManager.startScan();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wifi_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lvWifiList = findViewById(R.id.lv_wifi);
        btnScan = findViewById(R.id.btn_scan_wifi);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_wifi_scan_title));
        // Posting defers the first scan until the button's view is attached.
        btnScan.post(() -> scanWifiInfo());
        btnScan.setOnClickListener(view -> scanWifiInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is cleared before unregistering; any exception here is printed and ignored.
        try {
            wifiReceiver.setScanResultListener(null);
            IntentExtras.unregisterReceiver(this, wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables the scan button first, even when no WifiManager exists yet. It keeps results from
     * 2412 to 2484 MHz, the 2.4 GHz channels 1 to 14, so a network at 5180 MHz is skipped, as is
     * one with an empty SSID.
     */
    private void updateList() {
        changeScanStatus(true);
        if (wifiManager == null) {
            return;
        }
        wifiList.clear();
        List<ScanResult> resultList = wifiManager.getScanResults();
        if (resultList != null && resultList.size() > 0) {
            for (ScanResult item : resultList) {
                String ssid = item.SSID;
                if (item.frequency < 2412 || item.frequency > 2484) {
                    continue;
                }
                if (!TextUtils.isEmpty(ssid)) {
                    wifiList.add(item);
                }
            }
        }
        // With results, a fresh adapter with both click listeners replaces the old one. With none,
        // the old adapter is told its now-empty list changed, so stale rows disappear.
        if (wifiList != null && wifiList.size() > 0) {
            wifiListAdapter = new WifiListAdapter(this, wifiList);
            wifiListAdapter.setOnItemClickListener(onItemClickListener);
            wifiListAdapter.setOnItemLongClickListener(onItemLongClickListener);
            lvWifiList.setAdapter(wifiListAdapter);
        } else if (wifiListAdapter != null) {
            wifiListAdapter.notifyDataSetChanged();
        }
    }

    private final ScanResultListener scanResultListener = new ScanResultListener() {

        @Override
        public void onResultChanged() {
            updateList();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The filter names only the scan-results action, and the receiver forwards that action
            // to scanResultListener.
            wifiReceiver = new WifiBroadcastReceiver();
            wifiReceiver.setScanResultListener(scanResultListener);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            IntentExtras.registerReceiver(this, wifiReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by WifiBroadcastReceiver when new scan results are available.
     */
    public interface ScanResultListener {
        void onResultChanged();
    }

    public static class WifiBroadcastReceiver extends BroadcastReceiver {

        private ScanResultListener scanResultListener;

        public WifiBroadcastReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs the Wi-Fi state carried by the intent; nothing else changes.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.i(TAG, "已经关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.i(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i(TAG, "已经打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.i(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.i(TAG, "未知状态");
                        break;
                    default:
                        break;
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.i(TAG, "网络列表变化了");
                // After onPause sets the listener to null, scan broadcasts are logged but not
                // acted on.
                if (scanResultListener != null) {
                    scanResultListener.onResultChanged();
                }
            }
        }

        public void setScanResultListener(ScanResultListener listener) {
            scanResultListener = listener;
        }
    }
}
