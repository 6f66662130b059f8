/*
 * Holds the state of a static recording as a mutable holder accessed through getters and setters.
 * No setter checks its value, and nothing links one field to another. Callers either fill all
 * fields through setters after the no-argument constructor, or pass eight of them at once to the
 * full constructor.
 */
package com.meldara.comm.setting;

import java.util.Date;

public class StaticInfo {
    private int mAntennaHeight;
    private int mStaticType;
    private boolean mIsRecord;
    private long mFileSize;
    private long mRecordTime;
    private long mShutdownTime;
    private String mFileName = "";
    /**
     * Only the no-argument constructor keeps this epoch default. The full constructor replaces it
     * with whatever it receives, including null.
     */
    private Date mFileCreateDate=new Date(0);
    private int mInterval;
    private int mEcutoff;

    /**
     * Interval and ecutoff are not parameters, so they stay 0 until their setters are called.
     */
    public StaticInfo(int antennaHeight, int staticType, boolean isRecord, long fileSize, long recordTime, long shutdownTime, String fileName, Date fileCreateDate) {
        mAntennaHeight = antennaHeight;
        mStaticType = staticType;
        mIsRecord = isRecord;
        mFileSize = fileSize;
        mRecordTime = recordTime;
        mShutdownTime = shutdownTime;
        mFileName = fileName;
        mFileCreateDate = fileCreateDate;
    }

    public StaticInfo(){}


    public int getAntennaHeight() {
        return mAntennaHeight;
    }

    public void setAntennaHeight(int antennaHeight) {
        mAntennaHeight = antennaHeight;
    }

    public int getStaticType() {
        return mStaticType;
    }

    public void setStaticType(int staticType) {
        mStaticType = staticType;
    }

    public boolean isRecord() {
        return mIsRecord;
    }

    public void setRecord(boolean record) {
        mIsRecord = record;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getRecordTime() {
        return mRecordTime;
    }

    public void setRecordTime(long recordTime) {
        mRecordTime = recordTime;
    }

    public long getShutdownTime() {
        return mShutdownTime;
    }

    public void setShutdownTime(long shutdownTime) {
        mShutdownTime = shutdownTime;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * Returns the stored Date object itself, so changing the returned object also changes this
     * instance.
     */
    public Date getFileCreateDate() {
        return mFileCreateDate;
    }

    public void setFileCreateDate(Date fileCreateDate) {
        mFileCreateDate = fileCreateDate;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public int getEcutoff() {
        return mEcutoff;
    }

    public void setEcutoff(int ecutoff) {
        mEcutoff = ecutoff;
    }

    @Override
    public String toString() {
        // The text covers the eight constructor fields only. Interval and ecutoff do not appear.
        return "StaticInfo{" +
                "mAntennaHeight=" + mAntennaHeight +
                ", mStaticType=" + mStaticType +
                ", mIsRecord=" + mIsRecord +
                ", mFileSize=" + mFileSize +
                ", mRecordTime=" + mRecordTime +
                ", mShutdownTime=" + mShutdownTime +
                ", mFileName='" + mFileName + '\'' +
                ", mFileCreateDate=" + mFileCreateDate +
                '}';
    }
}
