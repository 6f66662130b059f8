package com.melvelia.sdk.core;

import com.melvelia.sdk.model.NosrCoordEpochInfo;

/**
 * 获取nosr坐标系
 */
public interface IRtcmSDKGetNosrCoordEpochConfigCallback {
    /**
     * 回调函数
     *
     * @param result 结果
     * @param info   坐标系
     */
    void onGetNosrCoordConfig(int result, NosrCoordEpochInfo info);
}
