package com.meldara.comm.sdk.gnss.controller;

import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.sdk.gnss.protocol.ProtocolGps;
import com.meldara.comm.sdk.listener.OnTcpTransmlitListener;
import com.meldara.comm.sdk.model.NativesReturnStatus;
import com.meldara.comm.setting.Antenna;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.FileInfo;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioFre;
import com.meldara.comm.setting.RadioPower;
import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.RtkSetting;
import com.meldara.comm.setting.SkyBaudrate;
import com.meldara.comm.setting.StaticInfo;
import com.torbetra.model.BLH;

import java.util.Date;
import java.util.List;

/**
 * 设备操作控制
 */
public interface IDeviceController {

    /**
     * 设备初始化(一次性通讯信息)
     */
    int initDeviceInfoByCommand();

    /**
     * 设置设备收发的protocol对象
     */
    void setProtocol(ProtocolGps protocol);

    /**
     * 设置多协议接收管理对象
     */
    void setGpsData(GpsData data);

    /**
     * 设置设备ID
     */
    void setDeviceID(long lIndex);

    /**
     * 读取输出的频率
     */
    NativesReturnStatus getOutPutDataSupportList(List<Integer> lstHz);

    /**
     * 获取的信噪比等信息
     */
    NativesReturnStatus getStaticInfo(int[] nProCol, int[] nBoard);

    /**
     * 设置接收机模式(静态和RTK)
     */
    NativesReturnStatus setStaticMode();

    /**
     * 设置自动输出数据帧
     */
    NativesReturnStatus requestBestposb(int gap);

    /**
     * 设置自动输出星历帧
     */
    NativesReturnStatus requestSatelliteInfo(int gap);

    /**
     * 设置自动输出GSV数据帧
     */
    NativesReturnStatus requestGSV(int gap);

    /**
     * 设置自动输出GSA数据
     */
    NativesReturnStatus requestGSA(int gap);

    /**
     * 设置自动输出GST数据帧
     */
    NativesReturnStatus requestGST(int gap);

    /**
     * 设置自动输出GGA帧
     */
    NativesReturnStatus requestGGA(int gap);

    /**
     * 设置自动输出ZDA帧
     */
    NativesReturnStatus requestZDA(int gap);

    /**
     * 设置自动输出GGK帧
     */
    NativesReturnStatus requestGGK(int gap);

    /**
     * 设置自动输出NavPvt帧
     */
    NativesReturnStatus requestNavPvt(int gap);

    /**
     * 设置自动输出NavDop帧
     */
    NativesReturnStatus requestNavDop(int gap);

    /**
     * 设置截止高度角
     * @param nValue 截止高度角(度)
     */
    NativesReturnStatus setEcutoff(int nValue);

    /**
     * 设置静态记录的频率
     */
    NativesReturnStatus setOutPutData(List<Integer> nHz);

    /**
     * 设置卫星系统状态
     */
    NativesReturnStatus setSatelliteSwitch(boolean bGPS, boolean bGLS, boolean bBD2, boolean bQZSS, boolean bBD3, boolean bGAlileo);

    /**
     * 游离中设置RTK
     */
    NativesReturnStatus setIRTKSetting(RtkSetting settingTmp);

    /**
     * 通过电台转发
     */
    NativesReturnStatus setNetWorkRelay(int channel, RadioProtocolType protocolType, SkyBaudrate relayRate, RadioPower relayPower);
    /**
     * 设置小五核天线
     */
    NativesReturnStatus setSmallFiveCore(int nContent, List<Integer> lstLatLog);

    /**
     * 设置辅助五核开关
     */
    NativesReturnStatus setSmallFiveCoreSwitch(boolean isOpen);

    /**
     * 通过电台转发
     */
    NativesReturnStatus setRadioRelay(int relayChannel, RadioPower relayPower);

    /**
     * 获取电台频率列表
     */
    NativesReturnStatus getRadioFreqTableCmd(List<RadioFre> lstRadioFre);

    /**
     * 设置静态接收
     * @param bGoAndStop 是否为定时开关机,true为定时开关静态，false反之
     */
    NativesReturnStatus setGoAndStop(boolean bGoAndStop);

    /**
     * 设置Store&Renix
     * @param store true为Store&Renix开关打开，false反之
     */
    NativesReturnStatus setStoreRenix(boolean store);

    /**
     * 设置电台频段列表
     */
    NativesReturnStatus setRadioFrequencyTable(List<RadioFre> lstRadioFre);

    /**
     * 通知接收机设置基准站
     * @param gpsSetting 差分数据格式设置
     * @param latitude  纬度
     * @param longitude 经度
     * @param mSea      海拔高度
     * @param type      计算结点类型
     */
    NativesReturnStatus setBase(GpsSetting gpsSetting, double latitude, double longitude, double mSea, RefType type);

    /**
     * 通知接收机从RTK差分
     * @param gpsSetting 差分格式设置
     */
    NativesReturnStatus setRover(GpsSetting gpsSetting);

    /**
     * 设置自动请求
     * @param isReq  true为自动请求，false反之
     */
    NativesReturnStatus setAutoRequestMode(boolean isReq);

    /**
     * 执行固定操作
     */
    NativesReturnStatus fix(BLH blhFix, GPSPosition bestPos);

    /**
     * 取消固定操作
     */
    NativesReturnStatus fixNone();

    /**
     * 格式化静态记录
     */
    NativesReturnStatus  formatStaticRecord();

    /**
     * 获取注册失效时间
     */
    Date getExpiredDate();

    /**
     * 获取注册码
     */
    String getRegisterCode();

    /**
     * 注册设备
     */
    NativesReturnStatus setRegisterCode(String strCode);
    /**
     * 设置设备声音
     */
    NativesReturnStatus setSound(int sound);

    /**
     * 设置设备音量
     */
    NativesReturnStatus setVolume(int volume);

    /**
     * 接收TCP，USB数据
     */
    void receive(byte[] buffer, int nLen);

    /**
     * 发送数据
     */
    int  send(byte[] bytes, int nLen);
    /**
     * 清除数据
     */
    NativesReturnStatus clearComAllData();

    /**
     * 获取电池信息
     * @param tmp 电池百分比, returned in tmp[0]
     */
    NativesReturnStatus getBatteryPercentage(double[] tmp);

    /**
     * 获取GPS天线高度
     */
    NativesReturnStatus getAntenna(Antenna antenna);

    /**
     * 设置一键基站
     */
    NativesReturnStatus setOneKeySetStation(boolean isAutoBase);

    /**
     * 获取静态文件列表
     */
    NativesReturnStatus getStaticFileList(int pageindex, int pagesize, List<FileInfo> lstInfo);

    /**
     * 获取静态文件信息
     */
    NativesReturnStatus getStaticFileInfo(StaticInfo info);

    /**
     * 设置FEC开关
     */
    NativesReturnStatus setFecSwitch(boolean isOpen);

    /**
     * 通过接收机获取RTK设置参数
     */
    NativesReturnStatus getIRTKSettingByCommand(RtkSetting settingTmp);

    /**
     * 获取数据链中源列表
     */
    NativesReturnStatus getSourceTableByReceiver(String ip, int port, List<CorsNode> lstCorsNode);


    /**
     * 获取小五核信息
     */
    NativesReturnStatus getSmallFiveCoreByCommand(Integer nBoard, List<Integer> lstVersion);


    /**
     * 恢复默认频率列表
     */
    NativesReturnStatus resetRadioFreqList();

    /**
     * 获取静态文件保存路径
     */
    NativesReturnStatus getStaticFileSaveToSdCardStatus(boolean[] sdcardFlag);

    /**
     * 设置静态文件保存路径
     */
    NativesReturnStatus setStaticFileSaveToSdCard(boolean sdcardFlag);

    /**
     * USB连接时转成串口模式
     */
    NativesReturnStatus setUSBToCOM(boolean isUSBToCOM);


    /**
     * 删除静态文件列表
     */
    NativesReturnStatus deleteStaticFile(List<String> lstFileNames);

    /**
     * 设置外部设备串口透传转发
     */
    int startTcpTransmit(String ip, int port);

    /**
     * 结束TCP透传转发
     */
    int endTcpTransmit();
    /**
     * 设置TCP透传活动回调
     */
    void setOnTcpTransmlitListener(OnTcpTransmlitListener listener);

    /**
     * 开始静态保存
     */
    NativesReturnStatus startStatic(boolean isStaticStationMode, StaticInfo staticInfo);

    /**
     * 停止静态保存
     */
    NativesReturnStatus stopStaticRecording();


}
