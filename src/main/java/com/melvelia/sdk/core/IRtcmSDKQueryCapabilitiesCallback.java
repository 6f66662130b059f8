package com.melvelia.sdk.core;

import com.melvelia.sdk.model.CapabilitiesInfo;

/**
 * 查询服务列表返回
 */
public interface IRtcmSDKQueryCapabilitiesCallback {

    /**
     * 查询当前登录用户已配置的服务
     *
     * @param errCode 错误码
     * @param capabilityInfo 服务信息
     */
    void onQueryCapabilities(int errCode, CapabilitiesInfo capabilityInfo);
}
