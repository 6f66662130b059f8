/*
 * Plain location record for one terminal: serial, device type, longitude, latitude, height, fix
 * flag, battery and time stamp. The fields are public and can be filled one by one or all at once
 * through the full constructor.
 */
package com.meldara.gnsstools.upload.base_station.yr;

import com.meldara.gnsstools.upload.base_station.BaseUploadProtocol;

/**
 * 位置协议
 */
public class YiRongLocationProtocol extends BaseUploadProtocol {

    /**
     * 终端设备 6位 必须1位大小写1位数字
     */
    public String device_sn;
    /**
     * 设备类型 区分人员终端和固定设备终端 1：人 2:固定设备
     */
    public String dev_type;
    /**
     * 经度
     */
    public double lng = 0;
    /**
     * 纬度
     */
    public double lat = 0;
    /**
     * 高度
     */
    public double high = 0;
    /**
     * 0没有定位 1有定位
     */
    public int gps_type = 0;
    /**
     * 电池电量
     */
    public float battery = 0;
    /**
     * 时间戳单位/秒
     */
    public String time_stamp;

    public YiRongLocationProtocol() {
    }

    /**
     * Copies all eight arguments straight into the fields with no checks, so a null serial or time
     * stamp stays null.
     */
    public YiRongLocationProtocol(String device_sn, String dev_type, double lng, double lat, double high, int gps_type, float battery, String time_stamp) {
        this.device_sn = device_sn;
        this.dev_type = dev_type;
        this.lng = lng;
        this.lat = lat;
        this.high = high;
        this.gps_type = gps_type;
        this.battery = battery;
        this.time_stamp = time_stamp;
    }
}
