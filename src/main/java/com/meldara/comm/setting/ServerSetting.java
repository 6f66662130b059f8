/*
 * Collects the settings for connecting to a server as public fields: server type, wireless link
 * and network type, addresses and ports, base and APN credentials, CORS node login, and RTCM
 * message flags.
 */
package com.meldara.comm.setting;

public class ServerSetting {
    public ServerType serverType = ServerType.ZHD;
    public WirelessType wirelessType = WirelessType.GPRS;
    public NetType netType = NetType.G2;

    public boolean isUrl = false;
    public String zhdIp = "";
    /**
     * The ZHD port defaults to 9000 and the CORS port to 2101. String fields start empty rather
     * than null.
     */
    public int zhdPort = 9000;
    public String corsIp = "";
    public int corsPort = 2101;
    public int groupType = 1;

    public int baseSN = 0;
    public boolean isGSMBase = false; ///< @brief GSM接收机
    public String basePhone = "";
    public String operatorName = "";
    public String apnUserName = "";
    public String apnPWD = "";

    public String corsNode = "";
    public String userName = "";
    public String password = "";

    public String workGroup = "";
    public String cityNumber = "";

    public boolean useRTCM1021 = false;
    public boolean useRTCM1022 = false;
    public boolean useRTCM1023 = false;
    public boolean useRTCM1024 = false;
    public boolean useRTCM1025 = false;
    public boolean useRTCM1026 = false;
    public boolean useRTCM1027 = false;
}
