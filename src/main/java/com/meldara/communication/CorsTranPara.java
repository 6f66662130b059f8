package com.meldara.communication;

import java.io.Serializable;

class CorsTranPara implements Cloneable,Serializable {

    public int typeCode;
    public int mode;
    public int channelCount;
    public int baudRate;
    public int dataBits;
    public int stopBits;
    public int parity;
    public int flowControl;
    public int timeout;
    public int retryCount;
    public int packetSize;

    public double latitude;
    public double longitude;
    public double altitude;
    public double heightOffset;

    public double speed;
    public double course;
    public double pitch;
    public double roll;
    public double yaw;

    public double gain;
    public double threshold;

    public char[] keyChars;
    public char[] secretChars;

    /**
     * Copies every numeric field by value.
     */
    @Override
    public final Object clone() {
        CorsTranPara target = new CorsTranPara();

        target.typeCode = this.typeCode;
        target.mode = this.mode;
        target.channelCount = this.channelCount;
        target.baudRate = this.baudRate;
        target.dataBits = this.dataBits;
        target.stopBits = this.stopBits;

        target.parity = this.parity;
        target.flowControl = this.flowControl;
        target.timeout = this.timeout;
        target.retryCount = this.retryCount;
        target.packetSize = this.packetSize;

        target.latitude = this.latitude;
        target.longitude = this.longitude;
        target.altitude = this.altitude;
        target.heightOffset = this.heightOffset;

        target.speed = this.speed;
        target.course = this.course;
        target.pitch = this.pitch;
        target.roll = this.roll;
        target.yaw = this.yaw;

        target.gain = this.gain;
        target.threshold = this.threshold;

        // These arrays are shared with the source, not copied, so editing their contents changes
        // both objects.
        target.keyChars = this.keyChars;
        target.secretChars = this.secretChars;

        return target;
    }
}
