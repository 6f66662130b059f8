package com.melvelia.sdk.core;

/**
 * Callback for notifyDemoStartup; errCode comes with its result.
 */
public interface IRtcmSDKNotifyDemoStartupCallback {
    /**
     * 服务启动通知结果
     *
     * @param errCode 错误码
     * @param notifyDemoStartupInfo 返回结果
     */
    void onNotifyDemoStartup(int errCode, NotifyDemoStartupResult notifyDemoStartupInfo);
}
