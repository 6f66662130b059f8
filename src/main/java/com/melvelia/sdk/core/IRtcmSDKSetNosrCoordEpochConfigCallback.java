package com.melvelia.sdk.core;

/**
 * 设置非差分坐标系统及历元返回结果
 */
public interface IRtcmSDKSetNosrCoordEpochConfigCallback {

    /**
     * 设置非差分坐标系统及历元配置结果返回
     * @param resultCode 结果码
     */
    void onSetNosrCoordConfig(int resultCode);
}
