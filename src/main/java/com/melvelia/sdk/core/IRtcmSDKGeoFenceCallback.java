package com.melvelia.sdk.core;

import com.melvelia.sdk.model.GeoFenceInfo;

/**
 * 地理围栏查询回调
 */
public interface IRtcmSDKGeoFenceCallback {

    /**
     * 地理围栏回调方法
     *
     * @param result 错误码
     * @param info   地理围栏信息
     */
    void onGeoFence(int result, GeoFenceInfo info);
}
