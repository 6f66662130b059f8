package com.meldara.gnsstools.upload.mqtt;

import com.meldara.communication.object.GpsPoint;

/**
 * 安全帽 position report sent in plain text: the encrypted report's fields plus the fix quality
 * and satellite count.
 */
public class MqttGpsPointHM extends MqttEncryptedGpsPointHM {

    public int quality;
    public int satelliteCount;

    public MqttGpsPointHM(GpsPoint point, MqTtUploadServiceHM.ExtDataHM extData) {
        super(point, extData);
        this.quality = point.quality;
        this.satelliteCount = point.satelliteCount;
    }
}
