package com.melvelia.sdk.core;

import com.melvelia.sdk.model.ExecStrategy;

import java.util.List;

/**
 * Callback for queryExecStrategy; the list holds the returned strategies.
 */
public interface IRtcmSDKQueryExecStrategyCallback {
    /**
     * 查询服务执行策略
     *
     * @param errCode 错误码
     * @param epochResultList 执行策略列表
     */
    void onQueryExecStrategy(int errCode, List<ExecStrategy> epochResultList);
}
