/*
 * Mutable holder for one position sample. ServiceBroadcastLocation fills it from a GpsPoint and
 * then reads it back field by field into broadcast extras. It has only getters and setters; the
 * one derived value is the GPS time as text. Numeric fields read zero, and the time and station id
 * read null, until they are set.
 */
package com.meldara.gnsstools.services;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BroadcastLocation {
    /**
     * Stored in degrees as passed in. The broadcast service converts from radians before calling
     * the setters.
     */
    private double latitude;
    private double longitude;
    private float altitude;
    /**
     * These fields keep underscore names that match the broadcast keys, while their accessors use
     * camel case such as getPlaneN.
     */
    private double plane_n;
    private double plane_e;
    private float plane_h;
    /**
     * Returned unchanged by getGpsTime and as formatted text by getGpsTimeStr.
     */
    private Date gps_time;
    private float azimuth;
    private float speed;
    private int satellite_number;
    private float hdop;
    private float xrms;
    private float yrms;
    private float hrms;
    /**
     * An int code copied as is from the source point. This class does not interpret or range-check
     * it.
     */
    private int solve_type;
    /**
     * Stays null until set, and a null value is passed through to the bundle unchanged.
     */
    private String station_id;
    private float diff_age;

    /**
     * The pattern yyyy-MM-dd HH:mm:ss uses the JVM default time zone and locale. Each
     * BroadcastLocation owns its own formatter.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public float getAltitude() {
        return altitude;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getDiffAge() {
        return diff_age;
    }

    public Date getGpsTime() {
        return gps_time;
    }

    /**
     * The format call needs a non-null gps_time, because formatting a null Date throws
     * NullPointerException.
     */
    public String getGpsTimeStr() {
        return dateFormat.format(gps_time);
    }

    public float getHdop() {
        return hdop;
    }

    public float getHrms() {
        return hrms;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getPlaneE() {
        return plane_e;
    }

    public float getPlaneH() {
        return plane_h;
    }

    public double getPlaneN() {
        return plane_n;
    }

    public int getSatelliteNumber() {
        return satellite_number;
    }

    public int getSolveType() {
        return solve_type;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStationId() {
        return station_id;
    }

    public float getXrms() {
        return xrms;
    }

    public float getYrms() {
        return yrms;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    public void setDiffAge(float diff_age) {
        this.diff_age = diff_age;
    }

    public void setGpsTime(Date gpsTime) {
        this.gps_time = gpsTime;
    }

    public void setHdop(float hdop) {
        this.hdop = hdop;
    }

    public void setHrms(float hrms) {
        this.hrms = hrms;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlaneE(double plane_e) {
        this.plane_e = plane_e;
    }

    public void setPlaneH(float plane_h) {
        this.plane_h = plane_h;
    }

    public void setPlaneN(double plane_n) {
        this.plane_n = plane_n;
    }

    public void setSatelliteNumber(int satellite_number) {
        this.satellite_number = satellite_number;
    }

    public void setSolveType(int solve_type) {
        this.solve_type = solve_type;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStationId(String station_id) {
        this.station_id = station_id;
    }

    public void setXrms(float xrms) {
        this.xrms = xrms;
    }

    public void setYrms(float yrms) {
        this.yrms = yrms;
    }
}
