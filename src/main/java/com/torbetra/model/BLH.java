/*
 * Holds a latitude, longitude and height triple and exposes it through IObserveData as
 * observations 1, 2 and 3 in B, L, H order; equality and hashing compare the three values exactly.
 */
package com.torbetra.model;

import com.torbetra.util.U;

import java.io.Serializable;

/**
 * 经纬高
 * 
 */
public class BLH implements IObserveData, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * 纬度
	 */
	public double B;

	/**
	 * 经度
	 */
	public double L;

	/**
	 * 大地高
	 */
	public double H;
	
	public BLH() {
	}

	public BLH(double B, double L, double H) {
		this.B = B;
		this.L = L;
		this.H = H;
	}

	@Override
    public Object clone() {
        return new BLH(B, L, H);
    }

	@Override
	public boolean equals(Object obj) {
		if (U.isNull(obj)) {
			return false;
		}

		if (obj instanceof BLH) {
			BLH o = (BLH) obj;
			// Double == makes 0.0 equal -0.0, which hashCode matches by adding 0.0, and makes a
			// NaN component unequal even to the same object.
			return o.B == this.B && o.L == this.L && o.H == this.H;
		} else {
			return false;
		}
	}

	@Override
	public double getObs1() {
		return B;
	}

	@Override
	public double getObs2() {
		return L;
	}

	@Override
	public double getObs3() {
		return H;
	}

	@Override
	public int hashCode() {
		// The hash comes from the text form with negative zeros taken as zero, e.g. B=1.0, L=2.0, H=3.0 hashes "(1.0 ,2.0 ,3.0)".
		return ("(" + (B + 0.0) + " ," + (L + 0.0) + " ," + (H + 0.0) + ")").hashCode();
	}

	@Override
	public String toString() {
		return "(" + B + " ," + L + " ," + H + ")";
	}
}
