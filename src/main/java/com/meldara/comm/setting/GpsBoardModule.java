/*
 * Describes a receiver board: its type, its serial number and whether it supports each satellite
 * system. The type starts as Unknown and every support flag starts true.
 */
package com.meldara.comm.setting;

public class GpsBoardModule {
	public GPSBordType gpsBordType = GPSBordType.Unknown;//板卡类型 
	public String boardSN = "";//板卡序列号
	public boolean supportGLONASS = true;//是否支持Glonass
	public boolean supportBD2 = true;//是否支持Bd2
	public boolean supportGPS = true;//是否支持GPS
	public boolean supportSBAS = true;//是否支持SBAS
	public boolean supportGALILEO = true;//是否支持GALILEO
	public boolean supportQZSS = true;//是否支持QZSS
}
