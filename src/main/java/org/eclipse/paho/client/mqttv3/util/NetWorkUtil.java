/*
 * Routes sockets onto a chosen Android network, per host-and-port key. The network callbacks store
 * the current mobile and wifi networks here; bindSocketWithSpecialNetWork looks up the key's
 * setting and binds the socket to the matching stored network. The setting must be registered with
 * setNetWorkBySocketHost under the same concatenated key that the host-and-port overload builds.
 */
package org.eclipse.paho.client.mqttv3.util;

import android.net.Network;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class NetWorkUtil {
    public static NetWorkUtil instance = new NetWorkUtil();

    private Network mobileNetWork;
    private Network wifiNetWork;

    private NetWorkUtil() {

    }

    private Map<String, NetTypeSetting> socketTypeCache = new HashMap<String, NetTypeSetting>();

    public static NetWorkUtil getInstance() {
        return instance;
    }

    /**
     * Both an unknown key and a stored null fall back to TYPE_AUTO.
     */
    private NetTypeSetting getNetWorkBySocketHost(String host) {

        NetTypeSetting netSetting = null;
        if (socketTypeCache.containsKey(host)) {
            netSetting = socketTypeCache.get(host);
        }
        if (netSetting == null) {
            netSetting = NetTypeSetting.TYPE_AUTO;
        }
        return netSetting;
    }

    public boolean bindSocketWithSpecialNetWork(Socket socket, String host, int port) {
        // The key is host and port joined with no separator, so "broker" and 1883 look up
        // "broker1883".
        return bindSocketWithSpecialNetWork(socket, getNetWorkBySocketHost(host + port));
    }

    /**
     * Returns false when the required network is not stored or binding throws; true when bound or
     * when no binding is needed.
     */
    public boolean bindSocketWithSpecialNetWork(Socket socket, NetTypeSetting netTypeSetting) {
        try {
            if (netTypeSetting.equals(NetTypeSetting.MOBILE_ONLY)) {
                if (mobileNetWork != null) {
                    mobileNetWork.bindSocket(socket);
                } else {
                    return false;
                }

            } else if (netTypeSetting.equals(NetTypeSetting.WIFI_ONLY)) {
                if (wifiNetWork != null) {
                    wifiNetWork.bindSocket(socket);
                } else {
                    return false;
                }

            } else {
                // TYPE_AUTO leaves the socket unbound and still reports success.
                return true;
            }

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public Network getMobileNetWork() {
        return mobileNetWork;
    }

    public Network getWifiNetWork() {
        return wifiNetWork;
    }

    /**
     * The mobile callback sets this on each event and sets it to null on loss.
     */
    public void setMobileNetWork(Network mobileNetWork) {
        this.mobileNetWork = mobileNetWork;
    }

    /**
     * The host argument must already hold the host-plus-port form used by the lookup.
     */
    public void setNetWorkBySocketHost(String host, NetTypeSetting netTypeSetting) {
        socketTypeCache.put(host, netTypeSetting);
    }

    public void setWifiNetWork(Network wifiNetWork) {
        this.wifiNetWork = wifiNetWork;
    }

    public enum NetTypeSetting {

        TYPE_AUTO("系统自适应", 0),
        MOBILE_ONLY("仅手机网络连接", 1),
        WIFI_ONLY("仅Wifi连接", 2);

        String name;
        int index;

        NetTypeSetting(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * An index with no match, such as 5, gives TYPE_AUTO.
         */
        public static NetTypeSetting getTypeByIndex(int index) {
            for (NetTypeSetting value : values()) {
                if (index == value.index) {
                    return value;
                }
            }
            return TYPE_AUTO;
        }
    }
}
