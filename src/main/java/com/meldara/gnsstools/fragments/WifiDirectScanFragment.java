/*
 * Scans for Wi-Fi Direct peers, lists them, and connects to the one the user taps. When the view
 * is created, and again on each scan-button press, GetNetworkStatusTask reads the device's network
 * info in the background; it starts a peer search only if Wi-Fi is reported enabled. Each search
 * is ended by a handler message 10 seconds later. Peer lists and connection changes arrive through
 * wifiDirectActionListener, which is registered in onResume and cleared in onPause. Connection
 * changes are passed on to statusCallback.
 */
package com.meldara.gnsstools.fragments;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectActivity;
import com.meldara.gnsstools.adpters.WifiDirectDeviceAdapter;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.wifidirect.WifiDirectResolver;
import com.meldara.wifidirectlib.callback.WifiDirectActionListener;
import com.meldara.wifidirectlib.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ReceiverNetworkInfo;
import unnamed.RadioConfig;
import unnamed.ErrorLoggingTask;

public class WifiDirectScanFragment extends Fragment {
    /**
     * Message id for the scan timeout; scan reschedules it and the other handlers remove it.
     */
    private static final int MSG_SCAN = 10000;
    private ListView scanDeviceListView;
    private ButtonSimpleLayout btnScan;
    private List<WifiP2pDevice> wifiP2pDeviceList;
    private WifiDirectDeviceAdapter wifiDirectDeviceAdapter;
    private WifiP2pInfo wifiP2pInfo;

    /**
     * On timeout it stops the search, but only touches the toast and button while the fragment is
     * visible.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCAN) {
                if (isVisible()) {
                    WifiDirectResolver.getInstance().stopSearch();

                    App.getInstance().toast(R.string.wifi_direct_scan_finish);
                    btnScan.setText(getResources().getString(R.string.layout_bluetooth_connection_find));
                }
            }
        }
    };

    /**
     * Set in onCreateView; it runs GetNetworkStatusTask on each scan request.
     */
    protected App app = null;


    private boolean wifiEnable = false;

    private QhatSettingWifiDirectActivity.IWifiDirectConnectStatusCallback statusCallback;
    private WifiDirectActionListener wifiDirectActionListener = new WifiDirectActionListener() {
        @Override
        public void wifiP2pEnabled(boolean enable) {

        }

        // An empty result shows a toast and restarts the search right away, which also restarts
        // the 10 s timeout; a non-empty result replaces the list's content.
        @Override
        public void onPeersAvailable(Collection<WifiP2pDevice> devices) {
            if (devices.size() == 0) {
                Toast.makeText(getContext(), getResources().getString(R.string.check_update_failed), Toast.LENGTH_SHORT).show();
                searchWifiP2pDevice();
                return;
            }


            wifiP2pDeviceList.clear();
            wifiP2pDeviceList.addAll(devices);

            wifiDirectDeviceAdapter.notifyDataSetChanged();


        }

        @Override
        public void onSelfDeviceAvailable(WifiP2pDevice device) {

        }

        // Rebuilds the adapter through setWidgetVisible and keeps the connection info until the
        // next disconnection.
        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
            setWidgetVisible();

            WifiDirectScanFragment.this.wifiP2pInfo = wifiP2pInfo;

            if (statusCallback != null) {
                statusCallback.onConnectStatusChange(true);
            }

        }

        // Empties the device list and forgets the stored connection info before notifying the
        // host.
        @Override
        public void onDisconnection() {
            wifiP2pDeviceList.clear();
            wifiDirectDeviceAdapter.notifyDataSetChanged();

            WifiDirectScanFragment.this.wifiP2pInfo = null;

            if (statusCallback != null) {
                statusCallback.onConnectStatusChange(false);
            }

        }

        @Override
        public void onChannelDisconnected() {

        }
    };

    /**
     * Any pending timeout and running search are cancelled first, so a repeated scan starts clean.
     * Example: a scan at 0 s and another at 4 s end together at 14 s, not at 10 s.
     */
    private void scan() {
        handler.removeMessages(MSG_SCAN);
        WifiDirectResolver.getInstance().stopSearch();
        wifiP2pDeviceList.clear();
        if(wifiDirectDeviceAdapter != null) {
            wifiDirectDeviceAdapter.notifyDataSetChanged();
        }

        // The radio config is applied on a separate executor so the UI thread does not wait for
        // DeviceManager.
        ThreadUtils.newSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DeviceManager.getInstance().setRadioConfig(new RadioConfig());
            }
        });


        WifiDirectResolver.getInstance().startSearch();
        // 10s超时
        handler.sendEmptyMessageDelayed(MSG_SCAN, 10000);
    }

    private void searchWifiP2pDevice() {
        btnScan.setText(getResources().getString(R.string.layout_bluetooth_connection_device_search_in_progress));
        scan();
    }

    /**
     * Each call builds a new adapter over the same wifiP2pDeviceList and reattaches the click
     * listeners.
     */
    private void setWidgetVisible() {
        btnScan.setVisibility(View.VISIBLE);
        scanDeviceListView.setVisibility(View.VISIBLE);

        wifiDirectDeviceAdapter = new WifiDirectDeviceAdapter(getContext(), this.wifiP2pDeviceList);
        wifiDirectDeviceAdapter.setOnItemClickListener(new WifiDirectDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, WifiP2pDevice device) {
                // Cancels the timeout so its pending stopSearch does not run while the connection
                // is being made.
                handler.removeMessages(MSG_SCAN);
                WifiDirectResolver.getInstance().performConnect(device);
            }
        });
        scanDeviceListView.setAdapter(wifiDirectDeviceAdapter);
        btnScan.setOnClickListener(onClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_direct_scan, container, false);
        scanDeviceListView = (ListView) rootView.findViewById(R.id.rv_device_list);
        btnScan = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_scan);
        // Must exist before setWidgetVisible hands it to the adapter.
        wifiP2pDeviceList = new ArrayList<>();

        setWidgetVisible();
        app = App.getInstance();
        app.async(new GetNetworkStatusTask());

        return rootView;
    }


    /**
     * Removes any pending timeout and stops the search so no scan outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(MSG_SCAN);
        WifiDirectResolver.getInstance().stopSearch();
        statusCallback = null;
    }

    /**
     * Also clears the progress and solve callbacks, which this fragment never sets itself, and
     * stops any search.
     */
    @Override
    public void onPause() {
        super.onPause();

        WifiDirectResolver.getInstance().setProgressListener(null);
        WifiDirectResolver.getInstance().setSolveCallback(null);
        WifiDirectResolver.getInstance().setWifiDirectActionListener(null);
        WifiDirectResolver.getInstance().stopSearch();

    }

    /**
     * Only the action listener is registered here; the other two stay null.
     */
    @Override
    public void onResume() {
        super.onResume();
        WifiDirectResolver.getInstance().setWifiDirectActionListener(wifiDirectActionListener);
    }

    public void setStatusCallback(QhatSettingWifiDirectActivity.IWifiDirectConnectStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_scan:
                    app.async(new GetNetworkStatusTask());
                    break;
            }
        }
    };


    /**
     * Reads the device's network info on a background thread, then starts a search or shows a
     * toast on the UI thread.
     */
    public class GetNetworkStatusTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            DeviceManager manager = DeviceManager.getInstance();

            return manager.getWorkInfo();
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);
        }

        @Override
        public void onUIThread(Object result, Object... objects) {
            super.onUIThread(result, objects);
            // The result is cast directly, so getWorkInfo must return a ReceiverNetworkInfo.
            ReceiverNetworkInfo networkInfo = (ReceiverNetworkInfo) result;


            wifiEnable = networkInfo.isWifiEnabled();

            if (wifiEnable) {
                searchWifiP2pDevice();
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.layout_static_wifi_is_not_enabled), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
