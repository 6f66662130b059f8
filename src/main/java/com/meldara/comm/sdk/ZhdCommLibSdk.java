/*
 * Static entry points into ConnectDeviceNatives. authorize gathers language, device, OS, client,
 * network and MAC details into a ClientInfo, hands it to the native layer, logs it, and returns
 * the native result of checking the credentials. getSDKVersion returns the native version string.
 */
package com.meldara.comm.sdk;

import android.content.Context;
import android.util.Log;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.system.ClientInfo;

import unnamed.ClientInfoUtil;

/**
 * 软件授权接口
 */
public class ZhdCommLibSdk {
    public static int authorize(Context context, String username, String password) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.languageType = ClientInfoUtil.getLanguageType();
        clientInfo.clientIMEI = ClientInfoUtil.getImei(context);
        clientInfo.operateSystem = "Android";
        clientInfo.operateVersion = ClientInfoUtil.getOsVersion();
        clientInfo.clientType = ClientInfoUtil.getClientType();
        clientInfo.netWorkType = ClientInfoUtil.getNetworkType(context);
        clientInfo.macAddress = ClientInfoUtil.getMacAddress();
        // The client details are passed to the native layer before the credentials are checked in
        // the return statement.
        ConnectDeviceNatives.setClientInfoToCloudServer(clientInfo);
        Log.i("clientInfo", clientInfo.toString());
        return ConnectDeviceNatives.authorize(username, password);
    }

    /**
     * 获取sdk版本
     *
     * @return 版本号
     */
    public static String getSDKVersion() {
        return ConnectDeviceNatives.getCommSDKVersion();
    }
}
