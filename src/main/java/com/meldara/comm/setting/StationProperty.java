package com.meldara.comm.setting;

public class StationProperty {
    /**
     * B, L and H have no initializer and start at 0.0.
     */
    public double B;
    public double L;
    public double H;
    public double undulationHeight = 0;
    public int ecutoff = 10; /// < @brief 卫星截止角
    public boolean isUsingGalileo = true;   ///< @brief 采用伽利略卫星定位
    public boolean isUsingQZSS = true;    ///< @brief 采用准天顶卫星定位
    public boolean isUsingGlonass = true;   ///< @brief 采用格洛纳斯卫星定位
    public boolean isUsingBD2 = true;   ///< @brief 采用北斗卫星定位
    public boolean isUsingGps = true;   ///< @brief 采用GPS卫星定位
    public int rtksventries = 12;
    public String refCommName = "COM2";
    public int refCommBaudRate = 19200; ///< @brief 波特率
    public RefType refTypeOut = RefType.RTCM32;
    /**
     * The cast stores -1; read it as (posFreq & 0xFF) to get 255.
     */
    public byte posFreq = (byte) 0xFF;//<@不限制差分改正计算频率
    public boolean isOutGPGGA = true;    ///<@brief 是否输出GPGGA语句
}
