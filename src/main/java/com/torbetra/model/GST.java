/*
 * Holds three RMS error figures, the horizontal major and minor axis sizes and the vertical one,
 * as public doubles with matching getters and setters; clone copies them into a new GST.
 */
package com.torbetra.model;

import java.io.Serializable;

/**
 * GST数据
 * 
 */
public class GST implements Serializable, Cloneable {

	/**
	 * 水平长轴大小
	 */
	public double xrms;

	/**
	 * 水平短轴大小
	 */
	public double yrms;

	/**
	 * 垂直方向
	 */
	public double hrms;

	public GST() {
		// Float zero literals widen to 0.0, the same value the fields would get by default.
		xrms = 0F;
		yrms = 0F;
		hrms = 0F;
	}

	public GST(double xrms, double yrms, double hrms) {
		this.xrms = xrms;
		this.yrms = yrms;
		this.hrms = hrms;
	}

	public Object clone() {
		GST ret = new GST();
		ret.xrms = this.xrms;
		ret.yrms = this.yrms;
		ret.hrms = this.hrms;
		return ret;
	}

	public double getHrms() {
		return hrms;
	}

	public double getXrms() {
		return xrms;
	}

	public double getYrms() {
		return yrms;
	}

	public void setHrms(double hrms) {
		this.hrms = hrms;
	}

	public void setXrms(double xrms) {
		this.xrms = xrms;
	}

	public void setYrms(double yrms) {
		this.yrms = yrms;
	}

	@Override
	public String toString() {
		return "GST{" +
				"xrms=" + xrms +
				", yrms=" + yrms +
				", hrms=" + hrms +
				'}';
	}
}
