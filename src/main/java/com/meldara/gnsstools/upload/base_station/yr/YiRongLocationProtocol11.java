/*
 * Adds a time_stamp string to the report fields of YiRongLocationProtocol10; the full constructor
 * passes the shared values to the parent constructor, then sets time_stamp.
 */
package com.meldara.gnsstools.upload.base_station.yr;

public class YiRongLocationProtocol11 extends YiRongLocationProtocol10 {

    /**
     * 上报时间
     */
    public String time_stamp;

    public YiRongLocationProtocol11() {
    }

    public YiRongLocationProtocol11(String device_sn, String dev_type, double lng, double lat, double high, int gps_type, float battery, String time_stamp) {
        super(device_sn, dev_type, lng, lat, high, gps_type, battery);
        this.time_stamp = time_stamp;
    }
}
