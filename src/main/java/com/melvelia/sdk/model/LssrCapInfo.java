/*
 * Holds one capability record with an int id, a long expireTime and five byte fields, as a mutable
 * bean with pass-through getters and setters and a toString.
 */
package com.melvelia.sdk.model;

public class LssrCapInfo {

    private int capId;
    /**
     * The byte fields are signed, with a range of -128 to 127. setState((byte) 200) stores -56,
     * and getState returns -56, which toString also prints. A reader that wants 0 to 255 must mask
     * with & 0xFF, which gives 200 again.
     */
    private byte state;
    private byte actMethod;
    private long expireTime;
    private byte level;
    private byte serviceArea;
    private byte sgi;

    public byte getActMethod() {
        return actMethod;
    }

    public int getCapId() {
        return capId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public byte getLevel() {
        return level;
    }

    public byte getServiceArea() {
        return serviceArea;
    }

    public byte getSgi() {
        return sgi;
    }

    public byte getState() {
        return state;
    }

    public void setActMethod(byte actMethod) {
        this.actMethod = actMethod;
    }

    public void setCapId(int capId) {
        this.capId = capId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setServiceArea(byte serviceArea) {
        this.serviceArea = serviceArea;
    }

    public void setSgi(byte sgi) {
        this.sgi = sgi;
    }

    public void setState(byte state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "LssrCapInfo{"
                + "capId=" + capId
                + ", state=" + state
                + ", actMethod=" + actMethod
                + ", expireTime=" + expireTime
                + ", level=" + level
                + ", serviceArea=" + serviceArea
                + ", sgi=" + sgi
                + '}';
    }
}
