/*
 * Plain holder of one client device's details (type, IMEI, MAC address, OS and its version,
 * network type, language), kept as public mutable strings.
 */
package com.meldara.comm.system;

public class ClientInfo {
    public String clientType;
    /**
     * IMEI值
     */
    public String clientIMEI;
    /**
     * MAC地址
     */
    public String macAddress;
    /**
     * 操作系统类型
     */
    public String operateSystem;
    /**
     * 系统版本
     */
    public String operateVersion;
    /**
     * 网络类型
     */
    public String netWorkType;
    /**
     * 语言类型
     */
    public String languageType;

    @Override
    public String toString() {
        // Quotes every field in single quotes, so a null field prints as 'null' and an empty one
        // as ''.
        return "ClientInfo{" +
                "clientType='" + clientType + '\'' +
                ", clientIMEI='" + clientIMEI + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", operateSystem='" + operateSystem + '\'' +
                ", operateVersion='" + operateVersion + '\'' +
                ", netWorkType='" + netWorkType + '\'' +
                ", languageType='" + languageType + '\'' +
                '}';
    }
}
