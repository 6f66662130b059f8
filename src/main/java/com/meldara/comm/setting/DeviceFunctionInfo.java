/*
 * Public boolean flags, one per device capability. They cover the prompt sounds, the remote
 * services, 3G, PPP, RINEX storage, the USB serial port, the hotspot, the bubble, slope
 * correction, NFC, the inner radio, the rover and differential work modes, cloud service and PPK.
 * Flags without an initializer start false. innerUHF and setRoverWorkMode start true, and the
 * remaining initialized flags start false. toString names every flag so the whole set can be read
 * in a log line.
 */
package com.meldara.comm.setting;

public class DeviceFunctionInfo {
	public boolean soundDIY;//是否支持个性化提示音
	public boolean remoteAssist;//是否支持远程协助
	public boolean remoteDownload;//是否支持远程下载
	public boolean communicateBy3G;//3G通信选择
	public boolean remoteDiagnosis;//是否支持远程诊断
	public boolean remoteRemind;//是否支持远程提醒
	public boolean remoteUpdate;//是否支持远程升级
	public boolean remoteRegist;//是否支持远程注册
	public boolean usePPP;//是否支持PPP功能
	public boolean storeRinex;//是否支持存储RINEX数据
	public boolean uSBToComm;//是否支持USB虚拟串口
	public boolean wifiHotspot;//是否支持WIFI热点
	public boolean eLecBubble;//是否支持电子圆水泡
	public boolean slopeCorrect;//是否支持倾斜改正功能
	public boolean nfc;
	public boolean innerUHF = true;//是否支持内置电台
	public boolean setRoverWorkMode = true;//是否支持流动站工作方式设置
	public boolean satelliteDifSatellite = false;//是否支持星站差分工作方式
	public boolean satelliteDifNet = false;//是否支持星网差分工作方式
	public boolean cloudServer = false;//是否支持云服务
	public boolean ppkSurvey = false;//是否支持ppk
	
	/**
	 * Produces "DeviceFunctionInfo{soundDIY=false, remoteAssist=false, ...}" in field declaration
	 * order. A newly added flag shows up here only if it is appended to this chain as well.
	 */
	@Override
	public String toString() {
		return "DeviceFunctionInfo{" +
				"soundDIY=" + soundDIY +
				", remoteAssist=" + remoteAssist +
				", remoteDownload=" + remoteDownload +
				", communicateBy3G=" + communicateBy3G +
				", remoteDiagnosis=" + remoteDiagnosis +
				", remoteRemind=" + remoteRemind +
				", remoteUpdate=" + remoteUpdate +
				", remoteRegist=" + remoteRegist +
				", usePPP=" + usePPP +
				", storeRinex=" + storeRinex +
				", uSBToComm=" + uSBToComm +
				", wifiHotspot=" + wifiHotspot +
				", eLecBubble=" + eLecBubble +
				", slopeCorrect=" + slopeCorrect +
				", nfc=" + nfc +
				", innerUHF=" + innerUHF +
				", setRoverWorkMode=" + setRoverWorkMode +
				", satelliteDifSatellite=" + satelliteDifSatellite +
				", satelliteDifNet=" + satelliteDifNet +
				", cloudServer=" + cloudServer +
				", ppkSurvey=" + ppkSurvey +
				'}';
	}
}
