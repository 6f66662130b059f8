package com.melvelia.sdk.core;

import com.melvelia.sdk.model.ResolveTaskSubInfo;

/**
 * 提交任务回调
 */
public interface IRtcmSDKResolveTaskSubCallback {
    /**
     * 提交任务回调方法
     *
     * @param errCode 错误码
     * @param taskId       任务ID
     * @param resolveTaskSubInfo 提交的任务信息
     */
    void onResolveTaskSub(int errCode, String taskId, ResolveTaskSubInfo resolveTaskSubInfo);
}
