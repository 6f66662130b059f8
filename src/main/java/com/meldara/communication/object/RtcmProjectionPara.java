package com.meldara.communication.object;

/**
 * Projection of an RTCM 1025 message as the RTCM analysis reads it, each field in the message's
 * units.
 */
public class RtcmProjectionPara {
    public int projectionType;
    public long originLatitude;
    public long originLongitude;
    public long scaleOffset;
    public long falseEasting;
    public long falseNorthing;
}
