/*
 * Describes one satellite in view: system label, PRN, azimuth, elevation and three signal values.
 * toSatellite copies these into a Satellite.
 */
package com.meldara.comm.data;

import com.meldara.core.data.base.Satellite;

public class GpsGSV
{
    public String sateType;
    public int prn;
    public int azimuth;
    public int elevation;
    public int noiseType;
    public int noiseL1;
    public int noiseL2;
    public int noiseL3;

    public GpsGSV()
    {
        sateType = "";
    }

	/**
	 * 卫星数据转换为Satellite.
	 */
	public void toSatellite(Satellite sat)
	{
		// A null target is ignored.
		if (sat == null)
		{
			return;
		}

		sat.elevation = elevation;
		sat.azimuth = azimuth;

		// Zero signal values are skipped, so the Satellite keeps its earlier snr, status or
		// channel when this record has none. prn, sateType and noiseType are never copied.
		if (noiseL1 != 0)
		{
			sat.snr = noiseL1;
		}
		if (noiseL2 != 0)
		{
			sat.status = noiseL2;
		}
		if (noiseL3 != 0)
		{
			sat.channel = noiseL3;
		}
	}

	@Override
	public String toString() {
		return "GpsGSV{" +
				"sateType='" + sateType + '\'' +
				", prn=" + prn +
				", azimuth=" + azimuth +
				", elevation=" + elevation +
				", noiseType=" + noiseType +
				", noiseL1=" + noiseL1 +
				", noiseL2=" + noiseL2 +
				", noiseL3=" + noiseL3 +
				'}';
	}
    @Override
	public GpsGSV clone() {
		// GpsGSV is not Cloneable, so this runs only when called directly. A GpsGSV list cloned by
		// RealTimeData still shares these elements.
		GpsGSV g=new GpsGSV();
		g.prn = this.prn;
		g.azimuth= this.azimuth;
		g.elevation= this.elevation;
		g.sateType = this.sateType;
		g.noiseType = this.noiseType;
		g.noiseL1 = this.noiseL1;
		g.noiseL2 = this.noiseL2;
		g.noiseL3 = this.noiseL3;
		return g;
	}
}
