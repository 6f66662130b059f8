package com.meldara.communication.object;

/**
 * Helmert transformation of an RTCM 1021 message as the RTCM analysis reads it: c and e are the
 * source and target datum names, o..q the translations (mm), r..t the rotations (0.00002"),
 * u the scale (0.00001 ppm) and v..y the semi-axes of both ellipsoids (offsets in mm).
 */
public class RtcmTransPara {
    public String c = "";
    public String e = "";
    public long o;
    public long p;
    public long q;
    public long r;
    public long s;
    public long t;
    public long u;
    public long v;
    public long w;
    public long x;
    public long y;
}
