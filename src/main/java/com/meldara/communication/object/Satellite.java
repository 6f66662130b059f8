package com.meldara.communication.object;

import java.io.Serializable;

/**
 * One tracked satellite as the protocols parse it from GSV, TRACKSTAT and binary frames: its id
 * (prn), constellation, position on the sky in degrees and the signal-to-noise ratio of up to
 * three bands (0 when the band is not received).
 */
public class Satellite implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    public int prn;
    public EnumSatelliteType satelliteType = EnumSatelliteType.UNKNOWN;
    public int azimuth;
    public int elevation;
    public int snr1;
    public int snr2;
    public int snr3;
    public int doppler;
    public int tracked;

    @Override
    public Satellite clone() {
        try {
            return (Satellite) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
