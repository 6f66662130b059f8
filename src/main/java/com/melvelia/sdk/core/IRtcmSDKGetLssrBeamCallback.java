package com.melvelia.sdk.core;

import com.melvelia.sdk.model.LssrBeamSatInfo;

import java.util.List;

/**
 * lssr波束信息回调
 */
public interface IRtcmSDKGetLssrBeamCallback {
    /**
     * 返回波束信息回调函数
     *
     * @param result 错误码
     * @param info   波束信息
     */
    void onGetLssrBeamInfos(int result, List<LssrBeamSatInfo> info);
}
