/*
 * Singleton that holds connectivity, telephony and Wi-Fi service handles taken from the
 * application context and answers network questions from them. init stores the context and fetches
 * all three; the connectivity manager is also fetched lazily from the stored context on first use,
 * while the telephony and Wi-Fi managers are set only by init. Connection checks read the active
 * network info, and getLocalIp formats the Wi-Fi address as dotted decimal.
 */
package com.meldara.tools.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

public class NetHelper {

    /**
     * 网络的连接类型
     */
    public enum NetType {
        Unknown,
        WIFI,
        Network2G,
        Network3G,
        Network4G,
        Network5G;

    }

    @SuppressLint("StaticFieldLeak")
    public Context context;

    /**
     * volatile 修饰符: 此类对象为防止指令重排序
     */
    public static volatile NetHelper mInstance;

    /**
     * 单例(双重锁偏执模式)
     */
    public static NetHelper getInstance() {
        if (null == mInstance) {
            synchronized (NetHelper.class) {
                if (null == mInstance) {
                    mInstance = new NetHelper();
                }
            }
        }
        return mInstance;
    }

    public ConnectivityManager connectivityManager;
    public TelephonyManager telephonyManager;
    public WifiManager wifiManager;

    /**
     * 是否有物理链接，获取权限 {@link Manifest.permission#ACCESS_NETWORK_STATE}
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public boolean isConnected() {
        NetworkInfo info = getNetworkInfo();
        // No active network yields null info, which counts as not connected.
        return null != info && info.isConnected();
    }

    /**
     * 获取网络信息，获取权限 {@link Manifest.permission#ACCESS_NETWORK_STATE}
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public NetworkInfo getNetworkInfo() {
        ConnectivityManager manager = getConnectivityManager();
        if (null == manager) return null;
        return manager.getActiveNetworkInfo();
    }

    public ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            // The lazy fetch depends on the context stored by init; once fetched, the manager is
            // reused.
            initConnectivityManager(context);
        }
        return connectivityManager;
    }

    public boolean isNetworkAvailable() {
        // Without init no context is stored, so this reports false instead of trying to fetch the
        // connectivity manager from a null context.
        if (context == null) return false;
        return isConnected();
    }

    /**
     * The telephony and Wi-Fi managers are only ever set here, not lazily.
     */
    public void init(Context context) {
        this.context = context;
        initConnectivityManager(context);
        initTelephonyManager(context);
        initWifiManager(context);
    }

    /**
     * 连接管理器，用来获取网络状态
     *
     * @param context
     */
    public final void initConnectivityManager(Context context) {
        if (null == connectivityManager) {
            // Fetched once; later calls keep the first manager whatever context they pass.
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    /**
     * 电话管理器 用来获取电话基本信息
     *
     * @param context
     */
    public final void initTelephonyManager(Context context) {
        if (null == telephonyManager) {
            telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * WIFI管理器 用来获取手机WI-FI状态
     *
     * @param context
     */
    public final void initWifiManager(Context context) {
        if (null == wifiManager) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    /**
     * The phone's own Wi-Fi IP address, dotted; "" when Wi-Fi has none.
     */
    public String getLocalIp() {
        // Without init wifiManager is null, so the result is empty then as well.
        if (null == wifiManager || null == wifiManager.getConnectionInfo()) {
            return "";
        }
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // An address of 0 is treated as none assigned.
        if (ip == 0) {
            return "";
        }
        // The int holds the first octet in its lowest byte, so bytes are read low to high:
        // 0x0100A8C0 gives 192.168.0.1. Masking each shift with 0xff also drops the sign bits an
        // arithmetic shift copies in when the top byte is above 127.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
