/*
 * Callbacks for Wi-Fi P2P events: connection info once a link is ready, the list of peers, this
 * device's own details, disconnection, and whether Wi-Fi P2P is enabled.
 */
package com.meldara.wifidirectlib.callback;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.Collection;

/**
 * Extends WifiP2pManager.ChannelListener, so an implementer must also handle onChannelDisconnected
 * for the P2P channel.
 */
public interface WifiDirectActionListener extends WifiP2pManager.ChannelListener {

    /**
     * communication ready
     */
    void onConnectionInfoAvailable(WifiP2pInfo info);

    /**
     * device list
     */
    void onPeersAvailable(Collection<WifiP2pDevice> wifiP2pDeviceList);

    /**
     * current device
     */
    void onSelfDeviceAvailable(WifiP2pDevice srcDevice);

    /**
     * connection closed
     */
    void onDisconnection();

    /**
     * wifi state change
     *
     * @param enabled true:enabled
     */
    void wifiP2pEnabled(boolean enabled);
}
