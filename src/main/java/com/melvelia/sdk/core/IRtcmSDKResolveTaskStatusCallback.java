package com.melvelia.sdk.core;

import com.melvelia.sdk.model.ResolveTaskStatusInfo;

/**
 * 查询任务状态回调
 */
public interface IRtcmSDKResolveTaskStatusCallback {
    /**
     * 查询任务状态回调方法
     *
     * @param errCode 错误码
     * @param resolveTaskStatusInfo 任务状态
     */
    void onResolveTaskStatus(int errCode, ResolveTaskStatusInfo resolveTaskStatusInfo);
}
