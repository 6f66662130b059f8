package com.meldara.gnsstools.upload.base_station.zsh;

import com.meldara.gnsstools.upload.base_station.BaseUploadProtocol;

/**
 * 位置协议
 */
public class JsZshLocationParam extends BaseUploadProtocol {

    /**
     * 设备时间(ms)
     */
    public long deviceTime = System.currentTimeMillis();
    /**
     * 序列号
     */
    public String deviceId = "";
    /**
     * 是否接收互联网(0:缓存数据 1:实时数据)
     */
    public int online = 1;
    /**
     * 经度
     */
    public double lng = 0;
    /**
     * 纬度
     */
    public double lat = 0;
    /**
     * 海拔(单位:米)
     */
    public double altitude = 0;
    /**
     * 速度(厘米/秒)
     */
    public double speed = 0;
    /**
     * 方向(1-360度)
     */
    public double direction = 0;
    /**
     * 电池电量(四舍五入一位数)
     */
    public double battery = 0;
    /**
     * 楼层
     */
    public double floor = 0;
    /**
     * 心率(次分钟)
     */
    public int bpm = 0;
    /**
     * 血氧
     */
    public int spo2 = 0;
    /**
     * 体温
     */
    public double bodyTemp = 0;
    /**
     * 环境温度
     */
    public double envirTemp = 0;
    /**
     * 设备告警类型(s0:合法围栏告警 s1:非法围栏告警 s2:心跳超时 s3:低电量告警 s5:SOS告警)
     */
    public String alarms;
    /**
     * 设备事件(e0:关机 e1:开机 e2:获取配置信息 e3:配置信息更新完成 e4:删除解绑 e5:服务器时间同步 e6:各部件复位 e7:开启低功耗(有G_Sensor) e8:取消低功耗配置(有G_Sensor) e9:查询单条固件MD5e10:下载固件 e11:设置用户心率医嘱 e12:查询固件MD5 e13:模块软件版本变更 e14:模块固件重新烧录 e15:重置模块固件 e16:FTP配置 e17:恢复出厂设置)
     */
    public String events;
    /**
     * 固件版本
     */
    public String ver;
    /**
     * 设备状态(({"sim":"1","bat":"3","rfsim":"1","crash":"0"})
     */
    public String status;

    /**
     * deviceTime is stamped in milliseconds when the object is built, deviceId starts empty and
     * online starts at 1. alarms, events, ver and status stay null until set.
     */
    public JsZshLocationParam() {
    }

    /**
     * Fields not taken here keep their defaults: online 1, floor, vital signs and temperatures 0,
     * and alarms and events null.
     */
    public JsZshLocationParam(long deviceTime, String deviceId, double lng, double lat, double altitude, double speed, double direction, double battery, String ver, String status) {
        this.deviceTime = deviceTime;
        this.deviceId = deviceId;
        this.lng = lng;
        this.lat = lat;
        this.altitude = altitude;
        this.speed = speed;
        this.direction = direction;
        this.battery = battery;
        this.ver = ver;
        this.status = status;
    }
}
