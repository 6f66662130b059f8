package com.meldara.communication;

import java.io.Serializable;

/**
 * A geodetic position: latitude, longitude (as the protocol that fills it gives them) and
 * ellipsoidal height in metres.
 */
public class BLH implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    public double height;

    @Override
    public BLH clone() {
        try {
            return (BLH) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
