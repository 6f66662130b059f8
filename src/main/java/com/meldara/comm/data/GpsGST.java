/*
 * Holds the x, y and h RMS error values with their UTC time text. The public clone lets
 * RealTimeData give each listener its own copy.
 */
package com.meldara.comm.data;

import java.io.Serializable;

public class GpsGST implements Cloneable, Serializable
{
    public double xrms;
    public double yrms;
    public double hrms;

    public String utcTime;

    public GpsGST()
    {
        utcTime = "";
    }
    @Override
    public Object clone() {
        GpsGST   g= new GpsGST();
        g.xrms=this.xrms;
        g.yrms=this.yrms;
        g.hrms=this.hrms;
        g.utcTime=this.utcTime;
        return g;
    }

    @Override
	public String toString() {
		// The printed label is GpsRms, not the class name.
		return "GpsRms{" +
				"xrms=" + xrms +
				", yrms=" + yrms +
				", hrms=" + hrms +
				", utcTime='" + utcTime + '\'' +
				'}';
	}
}
