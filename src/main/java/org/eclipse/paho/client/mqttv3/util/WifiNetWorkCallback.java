package org.eclipse.paho.client.mqttv3.util;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

/**
 * Each event that carries a network, except a loss, stores it as NetWorkUtil's wifi network, which
 * is the network used to bind WIFI_ONLY sockets. A loss clears the stored wifi network.
 */
public class WifiNetWorkCallback extends ConnectivityManager.NetworkCallback {

    String tag = "wifi-work";

    //Called when the framework connects and has declared new network ready to use.
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Log.d(tag, "onAvailable: " + network.toString());
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    //Called when the network corresponding to this request changes capabilities but still
    //satisfies the requested criteria.
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network, capabilities);
        Log.d(tag, "onCapabilitiesChanged: " + network.toString());
        NetWorkUtil.getInstance().setWifiNetWork(network);

    }

    //Called when the link properties of the network change.
    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        Log.d(tag, "onLinkPropertiesChanged: " + linkProperties.getInterfaceName());
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    //Called when the network is about to be lost.
    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        Log.d(tag, "onLosing: ");
        NetWorkUtil.getInstance().setWifiNetWork(network);
    }

    //Called when the framework has a hard loss of the network or when the
    //graceful failure ends.
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Log.d(tag, "onLost: ");
        NetWorkUtil.getInstance().setWifiNetWork(null);
    }

    //Called if no network is found in the given timeout time. If no timeout is given,
    //this will not be called.
    @Override
    public void onUnavailable() {
        // This event carries no network, so the stored wifi network stays as it was.
        super.onUnavailable();
        Log.d(tag, "onUnavailable: ");
    }

}
