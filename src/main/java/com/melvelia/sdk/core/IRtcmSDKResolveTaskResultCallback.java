package com.melvelia.sdk.core;

import com.melvelia.sdk.model.ResolveTaskResultInfo;

/**
 * 查询任务结果回调
 */
public interface IRtcmSDKResolveTaskResultCallback {
    /**
     * 查询任务结果回调方法
     *
     * @param errCode 错误码
     * @param resolveTaskResultInfo 任务结果
     */
    void onResolveTaskResult(int errCode, ResolveTaskResultInfo resolveTaskResultInfo);
}
