/*
 * Mutable description of a device: id, type, sub-type, name, capability flags, firmware language,
 * hardware and firmware versions, registration date and code, and an expiry flag.
 */
package com.meldara.comm.setting;

import java.util.Date;

public class DeviceProperty {
	public String deviceID = "";
	public DeviceType deviceType = DeviceType.iRTK2;
	public DeviceSubType deviceSubType = DeviceSubType.NONE;
	public String deviceName = "";
	/**
	 * The only object field without an initializer, so it is null until assigned.
	 */
	public DeviceFunctionInfo deviceFunctionInfo;
	public FirmLanguage firmLanguage = FirmLanguage.Chinese;
	public double hardwareVersion = -1;
	public double firmwareVersion = -1;
	public String externalFirmVersion = "";
	/**
	 * Starts at the epoch rather than null, so reading it never needs a null check.
	 */
	public Date registedDate = new Date(0);
	public String mRegisterCode = "";
	public boolean isExpired = false;
}
