/*
 * A mutable holder for three double coordinates; clone builds a new XYZ from the same three
 * values.
 */
package com.meldara.core.data.base;

import java.io.Serializable;

public class XYZ implements Cloneable,Serializable {
	private static final long serialVersionUID = 976762728538187967L;
	public double x, y, z;

	public XYZ() {
		super();
	}

	@Override
	public Object clone() {
		return new XYZ(x, y, z);
	}

	public XYZ(double vx, double vy, double vz) {
		super();
		x = vx;
		y = vy;
		z = vz;
	}
}
