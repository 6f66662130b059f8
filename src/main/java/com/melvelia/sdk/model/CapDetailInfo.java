/*
 * Holds the authorization details of one capability as a mutable bean. It has int and long fields
 * plus an AccountDurate, each with a getter and setter that store and return the value unchanged,
 * and a toString for logging.
 */
package com.melvelia.sdk.model;

/**
 * 用于记录每一个能力的详细的授权信息
 */
public class CapDetailInfo {

    /**
     * With no declared constructor, every field starts at its Java default (0 for the numbers,
     * null for durateValue) until a setter runs, so a time of 0 cannot be told apart from a time
     * never set.
     */
    private int capId;
    private int capType;
    private int capState;
    private long createTime;
    private long forceActiveTime;
    private long activeTime;
    private long expireTime;
    /**
     * Held by reference: setDurateValue stores the caller's object and getDurateValue returns that
     * same object, so a change made through either is seen by both.
     */
    private AccountDurate durateValue;

    public long getActiveTime() {
        return activeTime;
    }

    public int getCapId() {
        return capId;
    }

    public int getCapState() {
        return capState;
    }

    public int getCapType() {
        return capType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public AccountDurate getDurateValue() {
        return durateValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getForceActiveTime() {
        return forceActiveTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setCapId(int capId) {
        this.capId = capId;
    }

    public void setCapState(int capState) {
        this.capState = capState;
    }

    public void setCapType(int capType) {
        this.capType = capType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDurateValue(AccountDurate durateValue) {
        this.durateValue = durateValue;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setForceActiveTime(long forceActiveTime) {
        this.forceActiveTime = forceActiveTime;
    }

    @Override
    public String toString() {
        // Numbers print in decimal without quotes; durateValue prints through its own toString, or
        // as null when unset.
        return "CapDetailInfo{"
                + "capId=" + capId
                + ", capType=" + capType
                + ", capState=" + capState
                + ", createTime=" + createTime
                + ", forceActiveTime=" + forceActiveTime
                + ", activeTime=" + activeTime
                + ", expireTime=" + expireTime
                + ", durateValue=" + durateValue
                + '}';
    }
}
