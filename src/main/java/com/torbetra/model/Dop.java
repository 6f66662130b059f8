/*
 * Holds the position, horizontal and vertical dilution-of-precision values as public doubles, also
 * reachable through getters and setters; clone copies the three values into a new Dop.
 */
package com.torbetra.model;

import java.io.Serializable;

/**
 * 精度因子
 * 
 */
public class Dop implements Serializable, Cloneable {

	/**
	 * PDOP(位置精度因子)
	 */
	public double PDop;

	/** HDOP(水平精度因子) */
	public double HDop;

	/** VDOP(垂直精度因子) */
	public double VDop;

	public Dop() {
		// The float literals widen to 0.0, the same value Java already gives double fields, so
		// this matches the defaults.
		PDop = 0F;
		HDop = 0F;
		VDop = 0F;
	}

	public Dop(double PDop, double HDop, double VDop) {
		this.PDop = PDop;
		this.HDop = HDop;
		this.VDop = VDop;
	}

	public Object clone() {
		Dop res = new Dop();
		res.PDop = this.PDop;
		res.HDop = this.HDop;
		res.VDop = this.VDop;
		return res;
	}

	public double getHDop() {
		return HDop;
	}

	public double getPDop() {
		return PDop;
	}

	public double getVDop() {
		return VDop;
	}

	public void setHDop(double hDop) {
		HDop = hDop;
	}

	public void setPDop(double pDop) {
		PDop = pDop;
	}

	public void setVDop(double vDop) {
		VDop = vDop;
	}

	@Override
	public String toString() {
		return "Dop{" +
				"PDop=" + PDop +
				", HDop=" + HDop +
				", VDop=" + VDop +
				'}';
	}
}
