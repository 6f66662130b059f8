package com.melvelia.sdk.core;

/**
 * 设置差分/精密单点定位坐标系统下、播发/上传改正数历元返回结果
 */
public interface IRtcmSDKSetNssrCoordEpochConfigCallback {
    /**
     * 设置差分/精密单点定位坐标系统下、播发/上传改正数历元配置结果返回
     * @param resultCode 结果码
     */
    void onSetNssrCoordConfig(int resultCode);
}
