/*
 * One position sample for AveragePointCollection to average, with its solution type, base distance
 * dS, base position, vRSID and record time in milliseconds.
 */
package com.meldara.comm.data;

import com.torbetra.model.BLH;

public class AveragePoint {
	public int id;
	public BLH blh = new BLH();
	public SolutionType solutionType = SolutionType.NONE;
	public double dS;
	public BLH basePos84 = new BLH();
	public String vRSID = "";
	public long recordtime;
	public AveragePoint(BLH blh, SolutionType solutionType, double dS,
			String vRSID, BLH basePos84, long recordtime) {
		super();
		this.blh = blh;
		this.solutionType = solutionType;
		this.dS = dS;
		this.vRSID = vRSID;
		this.basePos84 = basePos84;
		this.recordtime = recordtime;
	}
	public AveragePoint() {
		super();
		this.vRSID = "";
		this.basePos84 = new BLH();
	}
	/**
	 * Builds a sample from a fix. B, L and H are copied into a new BLH and the time is stored as
	 * epoch milliseconds. dS is zero, vRSID is empty and the base position is a new BLH.
	 */
	public AveragePoint(GPSPosition pos) {

		this.blh = new BLH(pos.B, pos.L,pos.H);
		this.solutionType = pos.PositionType;		
		this.dS = 0.0;
		this.vRSID = "";
		this.basePos84 = new BLH();
		this.recordtime = pos.getTime().getTime();
	}
	
}
