/*
 * Pairs an NMEA sentence type label with the raw bytes of that sentence.
 */
package com.torbetra.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 原生NMEA数据类
 * 
 */
public class RawNmea implements Serializable, Cloneable {
	public String nmeaType;
	public byte[] nmea;

	public RawNmea() {
	}

	public RawNmea(String nmeaType, byte[] nmea) {
		this.nmeaType = nmeaType;
		this.nmea = nmea;
	}

	public Object clone() {
		RawNmea ret = new RawNmea();
		ret.nmeaType = this.nmeaType;
		// The copy shares the same byte array, so a change to a byte through one object shows
		// through the other.
		ret.nmea = this.nmea;
		return ret;
	}

	public byte[] getNmea() {
		return nmea;
	}

	public String getNmeaType() {
		return nmeaType;
	}

	public void setNmea(byte[] nmea) {
		this.nmea = nmea;
	}

	public void setNmeaType(String nmeaType) {
		this.nmeaType = nmeaType;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the bytes as signed decimal numbers, or null when no array is
		// set.
		return "RawNmea{" +
				"nmeaType='" + nmeaType + '\'' +
				", nmea=" + Arrays.toString(nmea) +
				'}';
	}
}
