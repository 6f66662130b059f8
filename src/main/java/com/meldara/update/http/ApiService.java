package com.meldara.update.http;

import java.util.Map;

import unnamed.PathParam;
import unnamed.ParamMap;
import unnamed.ApiCall;
import unnamed.BodyParam;
import unnamed.GetRequest;
import unnamed.ApiResponse;
import unnamed.PostRequest;
import unnamed.VersionDownloadInfo;

/**
 * interface: Api 服务
 */
public interface ApiService {

    /** 查询软件最新版本号 */
    @GetRequest("/Api/Client/GetRecentVersion")
    ApiCall<ApiResponse> recentVersion(@PathParam("softwareSeriesId") int id, @ParamMap Map<String, Object> map);

    /** 上报用户下载数据 */
    @PostRequest("/Api/Client/InsertVersionDownload")
    ApiCall<ApiResponse> versionDownload(@ParamMap Map<String, Object> map, @BodyParam VersionDownloadInfo versionDownloadInfo);
}
