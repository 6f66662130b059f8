/*
 * Plain holder of four public strings with getters; each field starts as "", so an instance made
 * with the no-argument constructor returns no null from its getters.
 */
package com.meldara.communication.object;

/**
 * The account a QianXun differential session logs in with, and the device it reports.
 */
public class QianXunServerInfo {
    public String appId = "";
    public String appKey = "";
    public String deviceModel = "";
    public String macAddress = "";

    public QianXunServerInfo() {
    }

    /**
     * Stores each argument as given, so a null argument replaces the "" default.
     */
    public QianXunServerInfo(String appId, String appKey, String deviceModel, String macAddress) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceModel = deviceModel;
        this.macAddress = macAddress;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
