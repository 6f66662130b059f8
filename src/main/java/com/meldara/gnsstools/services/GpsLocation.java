/*
 * Plain mutable holder for a position fix: a time, three coordinates kept as b, l and h, and the
 * vertical accuracy, speed, bearing and accuracy. It has no logic beyond getters and setters, so
 * every field reads zero or null until set.
 */
package com.meldara.gnsstools.services;

import java.util.Date;

public class GpsLocation {
    private Date time;
    private double b;
    private double l;
    private double h;
    /**
     * The accuracy, speed and bearing values are stored as floats with no range check. Zero or
     * negative values pass through unchanged.
     */
    private float verticalAccuracy;
    private float speed;
    private float bearing;
    private float accuracy;

    public float getAccuracy() {
        return accuracy;
    }

    public double getB() {
        return b;
    }

    public float getBearing() {
        return bearing;
    }

    public double getH() {
        return h;
    }

    public double getL() {
        return l;
    }

    public float getSpeed() {
        return speed;
    }

    public Date getTime() {
        return time;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setB(double b) {
        this.b = b;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setH(double h) {
        this.h = h;
    }

    public void setL(double l) {
        this.l = l;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setVerticalAccuracy(float verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }
}
