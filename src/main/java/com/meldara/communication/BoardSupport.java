/*
 * Decides whether a device supports a GPS board: for a SYSTEM device the answer comes from
 * DeviceCapability for its device type, for any other type from comparing the board enum, and a
 * null type or device type is never compatible.
 */
package com.meldara.communication;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.object.EnumDeviceType;

import unnamed.DeviceCapability;

public class BoardSupport {

	/**
	 * Only the ICOE check decides general compatibility.
	 */
	public static boolean isCompatible(EnumDeviceType type, DeviceType deviceType, EnumGPSBordType gpsType) {
		return isIcoeCompatible(type, deviceType, gpsType);
	}

	public static boolean isF9pCompatible(EnumDeviceType type, DeviceType deviceType, EnumGPSBordType gpsBordType) {
		if (type == null || deviceType == null) {
			return false;
		}

		if (type == EnumDeviceType.SYSTEM) {
			return DeviceCapability.supportsF9p(deviceType);
		}

		return gpsBordType == EnumGPSBordType.UBLOX_F9P;
	}

	public static boolean isIcoeCompatible(EnumDeviceType type, DeviceType deviceType, EnumGPSBordType gpsBordType) {
		if (type == null || deviceType == null) {
			return false;
		}

		if (type == EnumDeviceType.SYSTEM) {
			return DeviceCapability.supportsIcoe(deviceType);
		}

		return gpsBordType == EnumGPSBordType.ICOE;
	}
}
