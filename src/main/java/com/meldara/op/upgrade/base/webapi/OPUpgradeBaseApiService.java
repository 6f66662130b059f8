package com.meldara.op.upgrade.base.webapi;

import com.meldara.op.upgrade.base.model.EmptyResponse;
import com.meldara.op.upgrade.base.model.TokenInfo;
import com.meldara.op.upgrade.base.webapi.model.CommonFileUploadInfo;
import com.meldara.op.upgrade.base.webapi.model.FileChunkInfo;
import com.meldara.op.upgrade.base.webapi.model.FileChunkResponseInfo;
import com.meldara.op.upgrade.base.webapi.model.LogUploadUrlInfo;
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The operation platform's requests that every upgrade client shares: the device's token, the
 * upgrade report and the sliced upload of files (logs).
 */
public interface OPUpgradeBaseApiService {
    /**
     * 设备登录取得token（设备号与签名由OPAuthInterceptor加入）
     */
    @POST("/api/mtxy-equipment-service/v1/terminal/login")
    Observable<OPWebApiResult<TokenInfo>> doLogin();

    /**
     * 上报升级成功
     */
    @POST("/api/mtxy-equipment-service/v1/terminal/upgrade-success")
    Observable<OPWebApiResult<EmptyResponse>> reportUpgradeSuccess(@Query("deviceNum") String deviceNum,
                                                                   @Query("appPackage") String pkgName,
                                                                   @Query("versionNum") long versionNum);

    /**
     * 取得文件分片信息（已上传的分片）
     */
    @POST("/api/mtxy-equipment-service/v1/file/chunk")
    Observable<OPWebApiResult<FileChunkResponseInfo>> getFileSliceInfo(@Body FileChunkInfo fileChunkInfo);

    /**
     * 取得文件的上传进度（无上传记录时为17001）
     */
    @GET("/api/mtxy-equipment-service/v1/file/chunk/progress")
    Observable<OPWebApiResult<FileChunkResponseInfo>> getFileUploadProgress(@Query("md5") String md5);

    /**
     * 取得分片的上传地址
     */
    @GET("/api/mtxy-equipment-service/v1/file/chunk/upload-url")
    Observable<OPWebApiResult<CommonFileUploadInfo>> getFileSliceUploadUrl(@Query("fileId") String fileId,
                                                                           @Query("chunkNumber") int chunkNumber);

    /**
     * 合并已上传的分片
     */
    @POST("/api/mtxy-equipment-service/v1/file/chunk/merge")
    Observable<OPWebApiResult<Void>> mergeFileSlices(@Query("fileId") String fileId);

    /**
     * 取得日志文件的上传地址
     */
    @GET("/api/mtxy-equipment-service/v1/log/upload-url")
    Observable<OPWebApiResult<LogUploadUrlInfo>> getLogUploadUrlInfo(@Query("fileName") String fileName);
}
