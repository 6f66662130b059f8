package com.melvelia.sdk.core;

/**
 * 恢复设备主码回调
 */
public interface IRtcmSDKResumeDSKCallback {
    /**
     * 返回当前的结果
     *
     * @param code 结果
     */
    void onResumeDSK(int code);
}
