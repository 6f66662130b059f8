/*
 * Holds the basic information of an authorized account together with one CapDetailInfo record per
 * capability in capDetailInfos. It is a mutable bean whose getters and setters pass values through
 * unchanged. Callers fill it through the setters, then read it field by field or print the whole
 * tree with toString, which nests each CapDetailInfo's own toString output.
 */
package com.melvelia.sdk.model;

import java.util.List;

/**
 * 用于记录授权账号的基本信息，capDetailInfos字段记录每一个能力的详细的授权信息
 */
public class CapabilitiesInfo {

    /**
     * With no declared constructor, numeric fields start at 0 and the String, AccountDurate and
     * list fields at null until set, so a reader cannot tell an unset number from a real 0.
     */
    private long siId;
    private String sik;
    private String ak;
    private int lifecycleDimenstions;
    private String dsk;
    private String deviceId;
    private String deviceType;
    private int dskState;
    private long createtime;
    private long forceActiveTime;
    private long activeTime;
    private long expireTime;
    private AccountDurate accountDurate;
    /**
     * The list is stored and returned by reference, so a caller that adds to the list it passed in
     * or got back also changes this object's contents. It is null until set, so check for null
     * before iterating.
     */
    private List<CapDetailInfo> capDetailInfos;

    public AccountDurate getAccountDurate() {
        return accountDurate;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public String getAk() {
        return ak;
    }

    public List<CapDetailInfo> getCapDetailInfos() {
        return capDetailInfos;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDsk() {
        return dsk;
    }

    public int getDskState() {
        return dskState;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getForceActiveTime() {
        return forceActiveTime;
    }

    public int getLifecycleDimenstions() {
        return lifecycleDimenstions;
    }

    public long getSiId() {
        return siId;
    }

    public String getSik() {
        return sik;
    }

    public void setAccountDurate(AccountDurate accountDurate) {
        this.accountDurate = accountDurate;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setCapDetailInfos(List<CapDetailInfo> capDetailInfos) {
        this.capDetailInfos = capDetailInfos;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDsk(String dsk) {
        this.dsk = dsk;
    }

    public void setDskState(int dskState) {
        this.dskState = dskState;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setForceActiveTime(long forceActiveTime) {
        this.forceActiveTime = forceActiveTime;
    }

    public void setLifecycleDimenstions(int lifecycleDimenstions) {
        this.lifecycleDimenstions = lifecycleDimenstions;
    }

    public void setSiId(long siId) {
        this.siId = siId;
    }

    public void setSik(String sik) {
        this.sik = sik;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare. A null String
        // prints as sik='null', while a null list or AccountDurate prints as a bare null. The list
        // part uses the list's own toString, so with the standard collection classes each element
        // shows as CapDetailInfo{...} inside square brackets.
        return "CapabilitiesInfo{"
                + "siId=" + siId
                + ", sik='" + sik + '\''
                + ", ak='" + ak + '\''
                + ", lifecycleDimenstions=" + lifecycleDimenstions
                + ", dsk='" + dsk + '\''
                + ", deviceId='" + deviceId + '\''
                + ", deviceType='" + deviceType + '\''
                + ", dskState=" + dskState
                + ", createtime=" + createtime
                + ", forceActiveTime=" + forceActiveTime
                + ", activeTime=" + activeTime
                + ", expireTime=" + expireTime
                + ", accountDurate=" + accountDurate
                + ", capDetailInfos=" + capDetailInfos
                + '}';
    }
}
