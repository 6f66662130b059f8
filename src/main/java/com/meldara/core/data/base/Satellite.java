/*
 * Holds one satellite observation. Its identity is the system type plus PRN: equals, hashCode, key
 * and compareTo read only those two fields, so the position and signal fields never affect
 * matching or ordering.
 */
package com.meldara.core.data.base;

import java.io.Serializable;

public class Satellite implements Cloneable,  Serializable,Comparable<Satellite> {
	public static final long serialVersionUID = 1L;

	public static String formatKey(Type type,int prn) {
		// For example, GPS with PRN 12 gives "GPS-12".
		return type.name() + "-" + prn;
	}


	/**
	 * 卫星系统
	 * 
	 */
	public enum Type {
		UNKNOW, GPS, GLONASS, SBAS, BD, QZSS, GALILEO, IRNSS;
	}

	/**
	 * 卫星系统
	 */
	public Type type = Type.UNKNOW;

	/**
	 * 卫星PRN
	 */
	public int prn;

	/**
	 * 卫星高度角
	 */
	public int elevation;

	/**
	 * 方位角
	 */
	public int azimuth;

	/**
	 * 信噪比
	 */
	public int snr;

	/**
	 * 卫星状态
	 */
	public int status;

	/**
	 * 频段
	 */
	public int channel;

	@Override
	public Satellite clone() {
		// Copies every field one by one; all are primitives or an enum constant, so the copy
		// shares no mutable state.
		Satellite sat = new Satellite();
		sat.type = type;
		sat.prn = prn;
		sat.elevation = elevation;
		sat.azimuth = azimuth;
		sat.snr = snr;
		sat.status = status;
		sat.channel = channel;
		return sat;
	}

	@Override
	public int compareTo(Satellite another) {
		// Orders by type ordinal, then PRN, while PRNs stay below 1000. For example, GPS PRN 5
		// scores 1005 and GLONASS PRN 3 scores 2003, giving a negative result.
		return type.ordinal() * 1000 + prn - (another.type.ordinal() * 1000 + another.prn);
	}

	public String key() {
		return formatKey(type, prn);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o instanceof Satellite) {
			Satellite s = (Satellite) o;
			return s.type == type && s.prn == prn;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 31 * (type == null ? 0 : type.ordinal()) + prn;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Fields are joined by slashes in the order type/prn/elevation/azimuth/snr/status/channel.
		sb.append(type.name()).append("/").append(prn).append("/").append(elevation).append("/").append(azimuth).append("/").append(snr)
		.append("/").append(status).append("/").append(channel);
		return sb.toString();
	}
}
