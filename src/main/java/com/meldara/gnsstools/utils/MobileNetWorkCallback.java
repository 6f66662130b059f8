/*
 * Keeps the network stored in NetWorkUtil in step with ConnectivityManager callbacks and logs each
 * callback.
 */
package com.meldara.gnsstools.utils;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

/**
 * Hands every network it hears about to NetWorkUtil; which networks arrive depends on the request
 * this callback is registered with. A lost network clears the stored one.
 */
public class MobileNetWorkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Log tag shared by every callback.
     */
    String tag = "mobile-work";

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Log.d(tag, "onAvailable: " + network.toString());
        NetWorkUtil.getInstance().setMobileNetWork(network);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        Log.d(tag, "onCapabilitiesChanged: " + network.toString());
        // Each change reports the same network again, so the stored value follows the most
        // recently reported network.
        NetWorkUtil.getInstance().setMobileNetWork(network);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        Log.d(tag, "onLinkPropertiesChanged: " + linkProperties.getInterfaceName());
        NetWorkUtil.getInstance().setMobileNetWork(network);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        Log.d(tag, "onLosing: ");
        NetWorkUtil.getInstance().setMobileNetWork(network);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Log.d(tag, "onLost: ");
        // Clears the stored value without comparing it to the network being lost.
        NetWorkUtil.getInstance().setMobileNetWork(null);
    }

    @Override
    public void onUnavailable() {
        // Fires when a requested network could not be found; the stored network is left unchanged.
        super.onUnavailable();
        Log.d(tag, "onUnavailable: ");
    }
}
