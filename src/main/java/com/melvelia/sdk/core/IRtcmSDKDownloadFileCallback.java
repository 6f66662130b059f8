package com.melvelia.sdk.core;

import com.melvelia.sdk.model.DownloadFileResp;

/**
 * 下载文件回调接口
 */
public interface IRtcmSDKDownloadFileCallback {
    /**
     * 下载文件返回
     * @param errCode 错误码
     * @param downloadInfo 下载信息
     */
    void onDownloadFile(int errCode, DownloadFileResp downloadInfo);
}
