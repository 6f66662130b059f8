/*
 * Holds one base station position report as public fields: device serial number, longitude,
 * latitude, altitude, gps_type, battery level and device model. It can be built empty and filled
 * field by field, or filled all at once through the full constructor, whose argument order puts
 * dev_type second.
 */
package com.meldara.gnsstools.upload.base_station.yr;

import com.meldara.gnsstools.upload.base_station.BaseUploadProtocol;

public class YiRongLocationProtocol10 extends BaseUploadProtocol {

    /**
     * 设备序列号
     */
    public String device_sn;
    /**
     * 经度
     */
    public double lng;
    /**
     * 纬度
     */
    public double lat;
    /**
     * 海拔
     */
    public double high;
    public int gps_type;
    /**
     * 电池电量
     */
    public float battery;
    /**
     * 基站型号
     */
    public String dev_type;


    public YiRongLocationProtocol10() {
    }

    public YiRongLocationProtocol10(String device_sn, String dev_type, double lng, double lat, double high, int gps_type, float battery) {

        this.device_sn = device_sn;
        this.dev_type = dev_type;
        this.lng = lng;
        this.lat = lat;
        this.high = high;
        this.gps_type = gps_type;
        this.battery = battery;
    }
}
