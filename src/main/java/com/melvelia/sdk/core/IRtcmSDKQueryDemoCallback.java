package com.melvelia.sdk.core;

/**
 * Callback for queryDemo; errCode comes with the query result.
 */
public interface IRtcmSDKQueryDemoCallback {
    /**
     * 查询可使用的服务列表
     *
     * @param errCode 错误码
     * @param queryDemoInfo 查询结果
     */
    void onQueryDemo(int errCode, QueryDemoInfo queryDemoInfo);
}
