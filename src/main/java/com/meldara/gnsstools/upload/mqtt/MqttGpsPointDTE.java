package com.meldara.gnsstools.upload.mqtt;

import com.meldara.communication.object.GpsPoint;

/**
 * 大同尔 position report: the device type and the position in degrees, with its fix quality,
 * satellite count and UTC time in milliseconds.
 */
public class MqttGpsPointDTE {

    public int deviceType;
    public double latitude;
    public double longitude;
    public double height;
    public int quality;
    public int satelliteCount;
    public double speed;
    public double heading;
    public long time;

    public MqttGpsPointDTE(GpsPoint point, MqTtUploadServiceDTE.ExtDataDTE extData) {
        this.deviceType = extData.deviceType;
        this.latitude = Math.toDegrees(point.latitude);
        this.longitude = Math.toDegrees(point.longitude);
        this.height = point.height;
        this.quality = point.quality;
        this.satelliteCount = point.satelliteCount;
        this.speed = point.speed;
        this.heading = point.heading;
        this.time = point.time.getTime();
    }
}
