package com.meldara.communication.object;

/**
 * Helmert transformation of an RTCM 1021 message as the RTCM analysis reads it: the source and
 * target datum names, the translations (mm), the rotations (0.00002"), the scale (0.00001 ppm)
 * and the semi-axes of both ellipsoids (offsets in mm).
 */
public class RtcmTransPara {
    public String sourceName = "";
    public String targetName = "";
    public long dx;
    public long dy;
    public long dz;
    public long rx;
    public long ry;
    public long rz;
    public long scale;
    public long sourceSemiMajor;
    public long sourceSemiMinor;
    public long targetSemiMajor;
    public long targetSemiMinor;
}
