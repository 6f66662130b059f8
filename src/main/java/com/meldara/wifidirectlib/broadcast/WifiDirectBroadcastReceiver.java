/*
 * Turns Wi-Fi P2P system broadcasts into calls on a single WifiDirectActionListener.
 * createIntentFilter lists the four actions that onReceive handles, and WifiDirectManager
 * registers the receiver with that filter. State changes and this-device changes are forwarded
 * straight from intent extras. Peer and connection changes instead ask WifiP2pManager, over the
 * stored channel, for the current peer list or connection info and forward the asynchronous
 * answer. The manager, channel and listener are fixed by the constructor and used for every
 * broadcast.
 */
package com.meldara.wifidirectlib.broadcast;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.meldara.wifidirectlib.callback.WifiDirectActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi direct 广播接收器
 */
public class WifiDirectBroadcastReceiver extends BroadcastReceiver {

    /**
     * Log tag taken from the simple class name.
     */
    public static final String TAG = WifiDirectBroadcastReceiver.class.getSimpleName();
    public WifiP2pManager manager;
    public Channel channel;
    public WifiDirectActionListener listener;

    /**
     * Every handled broadcast calls listener without a null check, so a non-null listener is
     * required.
     */
    public WifiDirectBroadcastReceiver(WifiP2pManager manager, Channel channel, WifiDirectActionListener listener) {
        super();
        this.manager = manager;
        this.channel = channel;
        this.listener = listener;
    }

    /**
     * Each action here must have a matching case in onReceive; an action added without a case is
     * received and then ignored.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // 表示 Wi-Fi 对等网络（P2P）已启用或禁用的广播
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        // 表示在发现 Wi-Fi 点时可用的 P2P 节点列表已更改的广播
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        // 表示返回 Wi-Fi P2P 网络连接状态变化的广播。接收器会获得一个新 WifiP2pInfo 对象，后者包含新的连接信息。
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        // 表示此设备的 Wi-Fi 配置详情已更改的广播。接收器将获得新的 WifiP2pDevice 对象。
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action and any action without a case are ignored.
        String action = intent.getAction();

        if (action != null) {
            switch (action) {
                case WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION:
                    // 检查 Wi-Fi P2P 状态并通知活动
                    int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -100);
                    // A missing extra yields -100, which is not ENABLED, so it counts as disabled
                    // just like an explicit disabled state.
                    if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                        listener.wifiP2pEnabled(true);
                    } else {
                        listener.wifiP2pEnabled(false);
                        // An empty list is sent so listeners can clear the peers they show once
                        // P2P is off.
                        List<WifiP2pDevice> devices=new ArrayList<>();
                        listener.onPeersAvailable(devices);
                    }
                    Log.e(TAG, "P2P 是否可用:" + state);
                    break;

                // Without ACCESS_FINE_LOCATION no peer request is made, so listeners get no update
                // for this broadcast and only the log line runs.
                case WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION:
                    // 每当该应用在 Wi-Fi 点发现新的对等设备列表时调用
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // 搜索到对等节点后，会执行此方法
                        manager.requestPeers(channel, new WifiP2pManager.PeerListListener() {
                            @Override
                            public void onPeersAvailable(WifiP2pDeviceList peers) {
                                // Runs later on the channel's looper with the full current peer
                                // collection, not just the change.
                                listener.onPeersAvailable(peers.getDeviceList());
                            }
                        });

                    }
                    Log.e(TAG, "对等节点列表发生了变化");
                    break;

                case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION:
                    // A missing extra gives null and takes the disconnected branch.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                    // 与对等设备建立连接后，就会执行此方法
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // The info arrives asynchronously, so the log line below runs before
                        // listeners receive it.
                        manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                            @Override
                            public void onConnectionInfoAvailable(WifiP2pInfo info) {
                                listener.onConnectionInfoAvailable(info);
                            }
                        });
                        Log.e(TAG, "已连接p2p设备");
                    } else {
                        // Called for every connection broadcast that is not connected, so
                        // listeners can see onDisconnection several times in a row.
                        listener.onDisconnection();
                        Log.e(TAG, "与p2p设备已断开连接");
                    }
                    break;

                case WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION:
                    // The device details come straight from the intent extra, with no request to
                    // the manager.
                    WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                    listener.onSelfDeviceAvailable(device);
                    Log.e(TAG, "本设备的设备信息发生了变化:" + device.status);
                    break;
            }
        }
    }
}
