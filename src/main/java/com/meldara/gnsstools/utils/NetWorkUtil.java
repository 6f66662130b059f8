/*
 * Keeps one shared instance that stores a mobile and a Wi-Fi Network handle plus a map from host
 * keys to a network choice, and uses them to bind sockets to one network. Callers first hand over
 * the Network handles and per-host choices through the setters, then call
 * bindSocketWithSpecialNetWork with an ip and port. That call looks up the choice for the host and
 * binds the socket to the matching handle. Hosts with no stored choice fall back to TYPE_AUTO,
 * which leaves the socket unbound.
 */
package com.meldara.gnsstools.utils;

import android.annotation.TargetApi;
import android.net.Network;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class NetWorkUtil {
    /**
     * The int index links stored or selected values to a setting; getTypeByIndex maps any index it
     * does not know to TYPE_AUTO.
     */
    public enum NetTypeSetting {
        //系统自动决定网络设置
        TYPE_AUTO("系统自适应", 0),
        //只用手机网络连接
        MOBILE_ONLY("仅手机网络连接", 1),
        //只用Wifi连接
        WIFI_ONLY("仅Wifi连接", 2);

        String name;
        int index;

        NetTypeSetting(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * 根据传入的index返回对应的type
         */
        public static NetTypeSetting getTypeByIndex(int index) {
            // Linear search over values(): index 2 returns WIFI_ONLY, while 7 matches nothing and
            // falls through to TYPE_AUTO.
            for(NetTypeSetting tmp : values()) {
                if(index == tmp.index)
                    return tmp;
            }
            return TYPE_AUTO;
        }
    }

    /**
     * Created eagerly and returned by getInstance, so every caller shares the same handles and
     * host map.
     */
    public static NetWorkUtil instance = new NetWorkUtil();

    private Network mobileNetWork;

    private Network wifiNetWork;

    /**
     * Keys are the ip string followed directly by the port digits, as built in
     * bindSocketWithSpecialNetWork(Socket, String, int).
     */
    private Map<String, NetTypeSetting> socketTypeCache = new HashMap<>();

    private NetWorkUtil() {}

    public static NetWorkUtil getInstance() {
        return instance;
    }

    /**
     * 根据Host地址取出对应的网络设置
     * @param host  ip与port直接拼接而成的键
     */
    private NetTypeSetting getNetWorkBySocketHost(String host) {
        NetTypeSetting res = null;
        if (socketTypeCache.containsKey(host))
            res = socketTypeCache.get(host);

        //可能设置为空
        if (res == null)
            res = NetTypeSetting.TYPE_AUTO;
        return res;
    }

    public boolean bindSocketWithSpecialNetWork(Socket socket, String ip, int port) {
        NetTypeSetting type = getNetWorkBySocketHost(ip + port);
        return bindSocketWithSpecialNetWork(socket, type);
    }

    public Network getMobileNetWork() {
        return mobileNetWork;
    }

    public Network getWifiNetWork() {
        return wifiNetWork;
    }

    public void setMobileNetWork(Network mobileNetWork) {
        this.mobileNetWork = mobileNetWork;
    }

    /**
     * @param type 设置Host键的网络类型
     */
    public void setNetWorkBySocketHost(String host, NetTypeSetting type) {
        socketTypeCache.put(host, type);
    }

    public void setWifiNetWork(Network wifiNetWork) {
        this.wifiNetWork = wifiNetWork;
    }

    //将创建的socket绑定到指定的网络环境上
    @TargetApi(21)
    public boolean bindSocketWithSpecialNetWork(Socket socket, NetTypeSetting type) {
        // Returns false when the chosen handle is unset or when bindSocket throws, for example on
        // a socket that is already connected. A null type throws at equals, and the catch turns
        // that into false. TYPE_AUTO returns true without touching the socket.
        try {
            //绑定网络环境
            if (type.equals(NetTypeSetting.MOBILE_ONLY)){
                if (mobileNetWork == null)
                    return false;
                mobileNetWork.bindSocket(socket);
            } else if (type.equals(NetTypeSetting.WIFI_ONLY)) {
                if (wifiNetWork == null)
                    return false;
                wifiNetWork.bindSocket(socket);
            } else {
                //不做任何处理
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
