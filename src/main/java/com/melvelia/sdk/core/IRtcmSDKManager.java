package com.melvelia.sdk.core;

import com.melvelia.sdk.configs.SDKConfig;
import com.melvelia.sdk.model.DownloadFileInfo;
import com.melvelia.sdk.model.LssrCapInfo;
import com.melvelia.sdk.model.NosrCoordEpochConfig;
import com.melvelia.sdk.model.NssrCoordEpochConfig;
import com.melvelia.sdk.model.ResolveTaskQueryInfo;
import com.melvelia.sdk.model.ResolveTaskSubInfo;

import java.util.List;

/**
 * SDK提供的总接口管理类
 */
public interface IRtcmSDKManager {

    /**
     * SDK初始化<br>
     * SDK在使用前需要初始化
     *
     * @param sdkConfig SDK配置
     * @return 错误码
     */
    int init(SDKConfig sdkConfig);

    /**
     * 通过授权信息发起鉴权认证
     *
     * @return 错误码
     */
    int auth();

    /**
     * 获取用户账号信息
     *
     * @return Account
     */
    Account getAccount();

    /**
     * 请求星历数据
     *
     * @param ephType 星历类型
     * @return 错误码
     */
    int requestEPH(int ephType);

    /**
     * 按参数开启定位服务
     *
     * @param capInfo 服务信息
     * @param param 开启服务时需要的参数
     * @return 错误码
     */
    int startWithParams(int capInfo, StartCapParam param);

    /**
     * 开启定位服务
     *
     * @param capInfo 服务信息
     * @return 错误码
     * @see #startWithParams(int, StartCapParam)
     */
    int start(int capInfo);

    /**
     * 停止定位服务
     *
     * @param capInfo 服务信息
     * @return 错误码
     */
    int stop(int capInfo);

    /**
     * 销毁SDK 资源
     */
    int cleanup();

    /**
     * 查询有权限的服务
     *
     * @param callback 回调方法
     * @return 错误码
     */
    int queryCapabilities(IRtcmSDKQueryCapabilitiesCallback callback);

    /**
     * 返回所有有权限的服务信息
     *
     * @return CapInfo List
     */
    List<CapInfo> getCapsInfo();

    /**
     * 发送 GGA 数据
     *
     * @param gga GGA数据
     * @return 错误码
     */
    int sendGga(String gga);

    /**
     * 获取坐标系信息
     *
     * @param callback 回调函数
     * @return 错误码
     */
    int getCoordSys(IRtcmSDKGetCoordSysCallback callback);

    /**
     * 设置坐标系信息
     *
     * @param coordType 坐标系类型
     * @param callback  回调函数
     * @return 错误码
     */
    int setCoordSys(int coordType, IRtcmSDKSetCoordCallback callback);

    /**
     * 指令透传
     *
     * @param type     透传指令类型
     * @param cmd      指令
     * @param callback 回调函数
     * @return 错误码
     */
    int sendCmd(int type, byte[] cmd, IRtcmSDKEncConfigCallback callback);

    /**
     * 激活服务
     *
     * @param mask     服务能力掩码
     * @param callback 回调函数
     * @return 错误码
     */
    int activate(int[] mask, IRtcmSDKActivateCallback callback);

    /**
     * 设备认证
     *
     * @param code     设备主码
     * @param callback 回调函数
     * @return 错误码
     */
    int auditDSK(String code, String otherInfo, IRtcmSDKAuditDSKCallback callback);

    /**
     * 提交解算任务
     *
     * @param taskInfo 任务信息
     * @return 错误码
     */
    int resolveTaskSubmit(ResolveTaskSubInfo taskInfo, IRtcmSDKResolveTaskSubCallback callback);

    /**
     * 查询任务状态
     *
     * @param queryInfo 任务查询信息
     * @return 错误码
     */
    int resolveQueryTaskStatus(ResolveTaskQueryInfo queryInfo, IRtcmSDKResolveTaskStatusCallback callback);

    /**
     * 查询任务结果
     *
     * @param queryInfo 任务查询信息
     * @return 错误码
     */
    int resolveQueryTaskResult(ResolveTaskQueryInfo queryInfo, IRtcmSDKResolveTaskResultCallback callback);

    /**
     * 上传解算状态
     *
     * @param info 解算状态信息 {@link ResolveStatusInfo}
     * @return 错误码
     */
    int uploadResolveStatus(ResolveStatusInfo info);

    /**
     * 获取 nosr坐标系信息
     *
     * @param callback 回调返回数据
     * @return 错误码
     */
    int getNosrCoordEpochConfig(IRtcmSDKGetNosrCoordEpochConfigCallback callback);

    /**
     * 设置 nosr坐标系信息
     *
     * @param config   坐标系信息
     * @param callback 回调返回数据
     * @return 错误码
     */
    int setNosrCoordEpochConfig(
            NosrCoordEpochConfig config,
            IRtcmSDKSetNosrCoordEpochConfigCallback callback);

    /**
     * 获取 nssr坐标系信息
     *
     * @param callback 回调函数
     * @return 错误码
     */
    int getNssrCoordEpochConfig(IRtcmSDKGetNssrCoordEpochConfigCallback callback);

    /**
     * 设置 nssr坐标系信息
     *
     * @param config   坐标系配置
     * @param callback 回调函数
     * @return 错误码
     */
    int setNssrCoordEpochConfig(NssrCoordEpochConfig config, IRtcmSDKSetNssrCoordEpochConfigCallback callback);

    /**
     * 更新服务配置
     */
    int updateCapsConfig();

    /**
     * 查询在线服务信息
     *
     * @param callback 返回数据
     * @return 错误码
     */
    int getOnlineCapInfo(IRtcmSDKGetOnlineCapInfoCallback callback);

    /**
     * 上传文件
     *
     * @param file     文件配置
     * @param callback 返回数据
     * @return 错误码
     */
    int uploadFile(FileConfig file, IRtcmSDKFileUploadCallback callback);

    /**
     * 获取 lssr服务信息
     *
     * @return 服务信息
     */
    LssrCapInfo getLssrCapInfo();

    /**
     * 查询可使用的服务
     *
     * @return 错误码
     */
    int queryDemo(IRtcmSDKQueryDemoCallback callback);


    /**
     * 通知服务启动
     *
     * @param callback 回调函数
     * @return 错误码
     */
    int notifyDemoStartup(IRtcmSDKNotifyDemoStartupCallback callback);

    /**
     * 查询服务执行策略
     *
     * @return 错误码
     */
    int queryExecStrategy(IRtcmSDKQueryExecStrategyCallback callback);

    /**
     * 申请文件的下载地址
     *
     * @param data 下载信息
     * @return 错误码
     */
    int downloadFile(DownloadFileInfo data, IRtcmSDKDownloadFileCallback callback);

    /**
     * 地理围栏查询
     *
     * @return 错误码
     */
    int geoGenceQuery(IRtcmSDKGeoFenceCallback callback);

    /**
     * 请求 lssr波束信息
     */
    int lssrBeamRequest(IRtcmSDKGetLssrBeamCallback callback);

    /**
     * 查询资源包
     *
     * @return 错误码
     */
    int queryResPackRequest(String capability_content, String application_name, int page_size,
                            IRtcmSDKQueryResPackCallback callback);


    /**
     * 获取SDK版本号
     */
    String getSDKVersion();

    /**
     * 更新离线lssr的key
     */
    int updateOfflineLssrKey(String key);

    /**
     * Takes a key like updateOfflineLssrKey, but the outcome also comes back through callback; the
     * int return is the error code, as for the other calls here.
     */
    int updateOfflineLssrRegCode(String key, UpdateLssrRegCodeResult callback);

    /**
     * 上传卫星观测数据
     *
     * @param data 卫星观测数据
     * @return 错误码
     */
    int uploadObservation(ObservationInfo data);

    /**
     * 按服务上传 GGA 数据
     *
     * @param allInStatus 服务标识
     * @param gga GGA数据
     * @return 错误码
     */
    int uploadGGAByCapId(int allInStatus, String gga);

    /**
     * 获取StarX配置
     *
     * @param callback 数据回调
     * @return 错误码
     */
    int getStarXConfig(int hashCode, IRtcmSDKStarXConfigCallback callback);

    /**
     * 编码sidiffData数据
     *
     * @param dataLength 数据长度
     * @param plain      原始数据
     * @param enc        编码后的数据
     * @return 错误码
     */
    int encodeSidiffData(int dataLength, byte[] plain, byte[] enc);

    /**
     * 申请精度增强
     *
     * @return 错误码
     */
    int applyAccuracyEnhancement(IRtcmSDKApplyAECallback callback);

    /**
     * 注册设备信息与设备状态回调
     */
    int registerDcCallback(IRtcmSDKGetDevCallback dc, IRtcmSDKDevStateCallback devstate);

    /**
     * 解密StarX配置
     */
    int decryptStarXConfig(String in, long type, byte[] out);

    /**
     * 恢复设备主码
     */
    int resumeDsk(IRtcmSDKResumeDSKCallback callback);
}
