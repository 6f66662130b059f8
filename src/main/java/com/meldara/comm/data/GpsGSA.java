/*
 * Holds three dilution-of-precision values. It is not Cloneable, so listeners receive the live
 * instance.
 */
package com.meldara.comm.data;

public class GpsGSA
{
	public double pdop;
	public double hdop;
	public double vdop;

	@Override
	public String toString() {
		return "GpsGSA{" +
				"pdop=" + pdop +
				", hdop=" + hdop +
				", vdop=" + vdop +
				'}';
	}
}
