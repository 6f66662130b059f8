package com.meldara.core.utils.map;

/**
 * A plane point with double coordinates (the V1.0 stored base position).
 */
public class PointD {
    public double x;
    public double y;

    public PointD() {
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
