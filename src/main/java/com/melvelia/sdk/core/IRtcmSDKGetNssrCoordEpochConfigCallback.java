package com.melvelia.sdk.core;

import com.melvelia.sdk.model.NssrCoordEpochInfo;

/**
 * Callback for getNssrCoordEpochConfig; result is the error code and info the coordinate system.
 */
public interface IRtcmSDKGetNssrCoordEpochConfigCallback {
    /**
     * 回调函数
     *
     * @param result 结果
     * @param info   坐标系
     */
    void onGetNssrCoordConfig(int result, NssrCoordEpochInfo info);
}
