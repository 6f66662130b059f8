/*
 * Holds a snapshot of a client device's power and network state: power kind and remaining charge,
 * network type, carrier, signal strength, upload and download speed and loss rate. It is a plain
 * bean with no validation, and toString lists all eight values.
 */
package com.melvelia.sdk.core;

/**
 * 客户端设备状态信息
 */
public final class DeviceStateInfo {
    /**
     * 电源状态
     */
    private byte powerType;
    /**
     * 电源电量
     */
    private float powerRemain;
    /**
     * 网络类型
     */
    private byte netType;
    /**
     * 网络运营商
     */
    private String netSupplier;
    /**
     * 网络信号强度
     */
    private byte netStrength;
    /**
     * 上行网速
     */
    private int netSpeedUpload;
    /**
     * 下行网速
     */
    private int netSpeedDownload;
    /**
     * 网络丢包率
     */
    private byte netLostRate;

    public byte getNetLostRate() {
        return netLostRate;
    }

    public int getNetSpeedDownload() {
        return netSpeedDownload;
    }

    public int getNetSpeedUpload() {
        return netSpeedUpload;
    }

    public byte getNetStrength() {
        return netStrength;
    }

    public String getNetSupplier() {
        return netSupplier;
    }

    public byte getNetType() {
        return netType;
    }

    public float getPowerRemain() {
        return powerRemain;
    }

    public byte getPowerType() {
        return powerType;
    }

    /**
     * Byte fields hold -128 to 127; a caller with an int must cast, and values above 127 wrap, so
     * 200 becomes -56.
     */
    public void setNetLostRate(byte netLostRate) {
        this.netLostRate = netLostRate;
    }

    public void setNetSpeedDownload(int netSpeedDownload) {
        this.netSpeedDownload = netSpeedDownload;
    }

    public void setNetSpeedUpload(int netSpeedUpload) {
        this.netSpeedUpload = netSpeedUpload;
    }

    public void setNetStrength(byte netStrength) {
        this.netStrength = netStrength;
    }

    public void setNetSupplier(String netSupplier) {
        this.netSupplier = netSupplier;
    }

    public void setNetType(byte netType) {
        this.netType = netType;
    }

    public void setPowerRemain(float powerRemain) {
        this.powerRemain = powerRemain;
    }

    public void setPowerType(byte powerType) {
        this.powerType = powerType;
    }

    @Override
    public String toString() {
        // Only the carrier is quoted in the output; the numbers print raw, with byte fields shown
        // as signed values.
        return "DeviceStateInfo{" +
                "powerType=" + powerType +
                ", powerRemain=" + powerRemain +
                ", netType=" + netType +
                ", netSupplier='" + netSupplier + '\'' +
                ", netStrength=" + netStrength +
                ", netSpeedUpload=" + netSpeedUpload +
                ", netSpeedDownload=" + netSpeedDownload +
                ", netLostRate=" + netLostRate +
                '}';
    }
}
