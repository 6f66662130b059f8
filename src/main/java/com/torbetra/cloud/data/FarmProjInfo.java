/*
 * Mutable data holder for one farm project record: identifiers, a name, a centre given as two
 * coordinates, a radius, an update-time string, the uploader's name and a distance. Values come in
 * through the nine-argument constructor or through single setters and go out through getters. No
 * field is checked or derived from another, and toString renders all nine for logging.
 */
package com.torbetra.cloud.data;

public class FarmProjInfo {
    /**
     * Starts at -1, so an object built by the no-argument constructor reports -1 from getId until
     * setId is called; the other numbers start at 0 and the strings at null.
     */
    private int mId = -1;
    private int userId;
    private String mName;
    private double centreB;
    private double centreL;
    private double radius;
    private String mUpdateTime;
    private String uploaderName;
    /**
     * Stored exactly as supplied; nothing here computes it from the centre or the radius.
     */
    private double distance;

    public FarmProjInfo() {
    }

    public double getCentreB() {
        return this.centreB;
    }

    public double getCentreL() {
        return this.centreL;
    }

    public double getDistance() {
        return this.distance;
    }

    public int getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public double getRadius() {
        return this.radius;
    }

    public String getUpdateTime() {
        return this.mUpdateTime;
    }

    public String getUploaderName() {
        return this.uploaderName;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setCentreB(double centreB) {
        this.centreB = centreB;
    }

    public void setCentreL(double centreL) {
        this.centreL = centreL;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * String fields are wrapped in single quotes, so a name that was never set prints as 'null'.
     */
    public String toString() {
        return "FarmProjInfo{mId=" + this.mId + ", userId=" + this.userId + ", mName='" + this.mName + '\'' + ", centreB=" + this.centreB + ", centreL=" + this.centreL + ", radius=" + this.radius + ", mUpdateTime='" + this.mUpdateTime + '\'' + ", uploaderName='" + this.uploaderName + '\'' + ", distance=" + this.distance + '}';
    }

    public FarmProjInfo(int id, int userId, String name, double centreB, double centreL, double radius,
                        String updateTime, String uploaderName, double distance) {
        this.mId = id;
        this.userId = userId;
        this.mName = name;
        this.centreB = centreB;
        this.centreL = centreL;
        this.radius = radius;
        this.mUpdateTime = updateTime;
        this.uploaderName = uploaderName;
        this.distance = distance;
    }
}
