package com.meldara.gnsstools.upload.mqtt;

import com.meldara.communication.object.GpsPoint;

/**
 * 安全帽 position report as it is encrypted: the helmet's code, user and job name, the position
 * in degrees and the UTC time in milliseconds.
 */
public class MqttEncryptedGpsPointHM {

    public String code;
    public String name;
    public String user;
    public double latitude;
    public double longitude;
    public double height;
    public long time;

    public MqttEncryptedGpsPointHM(GpsPoint point, MqTtUploadServiceHM.ExtDataHM extData) {
        this.code = extData.code;
        this.name = extData.name;
        this.user = extData.user;
        this.latitude = Math.toDegrees(point.latitude);
        this.longitude = Math.toDegrees(point.longitude);
        this.height = point.height;
        this.time = point.time.getTime();
    }
}
