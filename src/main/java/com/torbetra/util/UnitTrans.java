/*
 * Converts NMEA ddmm.mmmm angles to radians and back, keeping the sign apart from the magnitude.
 */
package com.torbetra.util;

/**
 * Angles between NMEA's ddmm.mmmm form and radians.
 */
public class UnitTrans {

	public static double ddmmToRadian(double ddmm) {
		double sign = ddmm < 0 ? -1 : 1;
		double v = Math.abs(ddmm);
		// Example: 3030.0 splits into 30 degrees and 30 minutes, which is 30.5 degrees.
		double degrees = Math.floor(v / 100);
		double minutes = v - degrees * 100;
		return sign * Math.toRadians(degrees + minutes / 60.0);
	}

	public static double radianToDdmm(double radian) {
		double sign = radian < 0 ? -1 : 1;
		double deg = Math.toDegrees(Math.abs(radian));
		double degrees = Math.floor(deg);
		double minutes = (deg - degrees) * 60.0;
		return sign * (degrees * 100 + minutes);
	}
}
