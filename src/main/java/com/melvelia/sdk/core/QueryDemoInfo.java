/*
 * Holds the result of a demo query: a status, whether a trial is allowed and why not, the
 * remaining and total trial counts, the length of one trial, and the start and end of the current
 * demo in seconds. It is a mutable bean with only the implicit constructor, so every field reads 0
 * until its setter runs.
 */
package com.melvelia.sdk.core;

/**
 * 试用信息
 */
public final class QueryDemoInfo {

    /**
     * demo 状态
     */
    private int demoStatus;

    /**
     * 是否支持试用
     */
    private byte is_allow_trial;

    /**
     * 不支持试用的原因
     */
    private int refuseCode;

    /**
     * 剩余可试用次数
     */
    private byte demoRemainTimes;

    /**
     * 总试用次数
     */
    private byte demoTotalTimes;

    /**
     * 每次试用时间 (秒)
     */
    private long demoSecondsPerTime;

    /**
     *  demo 开始时间（秒)
     */
    private long demoStartSeconds;

    /**
     *  demo 结束时间（秒)
     */
    private long demoEndSeconds;


    public int getDemoStatus() {
        return demoStatus;
    }

    /**
     * Returns the raw byte; nothing in this class turns it into a boolean or links it to
     * refuseCode.
     */
    public byte getIs_allow_trial() {
        return is_allow_trial;
    }

    public int getRefuseCode() {
        return refuseCode;
    }

    /**
     * Both trial counts are signed bytes, so a count above 127 wraps: 200 stored as (byte) 200
     * reads back as -56.
     */
    public byte getDemoRemainTimes() {
        return demoRemainTimes;
    }

    public byte getDemoTotalTimes() {
        return demoTotalTimes;
    }

    /**
     * No code here ties the start, the end and the per-trial length together; for example, a start
     * of 1000 with 600 seconds per trial leaves the end at whatever was set, not at 1600.
     */
    public long getDemoSecondsPerTime() {
        return demoSecondsPerTime;
    }

    public long getDemoEndSeconds() {
        return demoEndSeconds;
    }

    public long getDemoStartSeconds() {
        return demoStartSeconds;
    }

    public void setDemoEndSeconds(long demoEndSeconds) {
        this.demoEndSeconds = demoEndSeconds;
    }

    public void setDemoRemainTimes(byte demoRemainTimes) {
        this.demoRemainTimes = demoRemainTimes;
    }

    public void setDemoSecondsPerTime(long demoSecondsPerTime) {
        this.demoSecondsPerTime = demoSecondsPerTime;
    }

    public void setDemoStartSeconds(long demoStartSeconds) {
        this.demoStartSeconds = demoStartSeconds;
    }

    public void setDemoStatus(int demoStatus) {
        this.demoStatus = demoStatus;
    }

    public void setDemoTotalTimes(byte demoTotalTimes) {
        this.demoTotalTimes = demoTotalTimes;
    }

    public void setIs_allow_trial(byte is_allow_trial) {
        this.is_allow_trial = is_allow_trial;
    }

    public void setRefuseCode(int refuseCode) {
        this.refuseCode = refuseCode;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with the byte fields shown as signed decimals.
        return "QueryDemoInfo{" +
                "demoStatus=" + demoStatus +
                ", is_allow_trial=" + is_allow_trial +
                ", refuseCode=" + refuseCode +
                ", demoRemainTimes=" + demoRemainTimes +
                ", demoTotalTimes=" + demoTotalTimes +
                ", demoSecondsPerTime=" + demoSecondsPerTime +
                ", demoStartSeconds=" + demoStartSeconds +
                ", demoEndSeconds=" + demoEndSeconds +
                '}';
    }
}
