package com.meldara.communication.object;

/**
 * Projection of an RTCM 1025 message as the RTCM analysis reads it: c is the projection type,
 * d and e the latitude and longitude of origin, f the scale factor, g and h the false easting
 * and northing, each in the message's units.
 */
public class RtcmProjectionPara {
    public int c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;
}
