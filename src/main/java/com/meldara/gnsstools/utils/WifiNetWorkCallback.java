/*
 * Relays ConnectivityManager callback events to NetWorkUtil's setWifiNetWork, keeping its stored
 * network in step with what the system reports and logging each event under the tag "wifi-work".
 * Which networks reach these callbacks is set by the NetworkRequest this callback is registered
 * with.
 */
package com.meldara.gnsstools.utils;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

/**
 * Every event that carries a network hands it to NetWorkUtil, so the stored network is the last
 * one reported, even one that is being lost; a loss clears it.
 */
public class WifiNetWorkCallback extends ConnectivityManager.NetworkCallback {
    String tag = "wifi-work";

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Log.d(tag, "onAvailable: " + network.toString());
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        Log.d(tag, "onCapabilitiesChanged: " + network.toString());
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        // Logs the interface name rather than the network, so the log shows which interface
        // changed.
        Log.d(tag, "onLinkPropertiesChanged: " + linkProperties.getInterfaceName());
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        Log.d(tag, "onLosing: ");
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Log.d(tag, "onLost: ");
        NetWorkUtil.getInstance().setWifiNetWork(null);
    }

    @Override
    public void onUnavailable() {
        // Only logged: no network is passed here, so the stored network is left as it was.
        super.onUnavailable();
        Log.d(tag, "onUnavailable: ");
    }
}
