/*
 * Mutable holder of board settings: undulation height, reference station B/L/H coordinates,
 * reference output type, cutoff angle, the UHF power-saving flags and one on/off flag per
 * satellite system.
 */
package com.meldara.comm.setting;

public class BoardSetting {
	/**
	 * Zeroes the height and coordinates and selects RTCM32 as the output. ecutOff is not set here
	 * and stays 0.
	 */
	public BoardSetting(){
		undulationHeight = 0.0;
		refTypeOut = RefType.RTCM32;
		baseStationB = 0.0;
		baseStationL = 0.0;
		baseStationH = 0.0;
	}
	//差分/组合模块设置
	public double undulationHeight;
	//参考站坐标
	public double baseStationB;
	public double baseStationL;
	public double baseStationH;
	//参考站输出类型
	public RefType refTypeOut;	
	//卫星截止角
	public int ecutOff;
	public boolean uhfSavePowerMode = false;//UHF省电模式
	public boolean isSupportPowerMode = false;//是否支持省电模式设置
	/**
	 * Every satellite-system flag starts true, so all systems are in use until one is switched
	 * off.
	 */
	public boolean isUseGLONASS = true;//是否使用Glonass
	public boolean isUseBD2 = true;//是否使用北斗
	public boolean isUseGPS = true;//是否使用GPS
	public boolean isUseSBAS = true;//是否使用SBAS
	public boolean isUseGALILEO = true;//是否使用GALILEO
	public boolean isUseQZSS = true;//是否使用QZSS
}
