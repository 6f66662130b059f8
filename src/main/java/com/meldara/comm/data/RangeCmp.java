/*
 * Holds a PRN, a system code and four signal values for one satellite.
 */
package com.meldara.comm.data;

public class RangeCmp
{
    public int prn;
    public int svSysten;
    public int  noiseL1;
    public int  noiseL2;
    public int  noiseL3;
    public int  noiseL5;

	@Override
	public String toString() {
		return "RangeCmp{" +
				"prn=" + prn +
				", svSysten=" + svSysten +
				", noiseL1=" + noiseL1 +
				", noiseL2=" + noiseL2 +
				", noiseL3=" + noiseL3 +
				", noiseL5=" + noiseL5 +
				'}';
	}
    @Override
	public RangeCmp clone() {
		// Copies all six ints. RangeCmp is not Cloneable, so RealTimeData never calls this, and
		// RangeCmp lists it clones share their elements.
		RangeCmp r=new RangeCmp();
		r.prn = this.prn;
		r.svSysten= this.svSysten;
		r.noiseL1 = this.noiseL1;
		r.noiseL2 = this.noiseL2;
		r.noiseL3 = this.noiseL3;
		r.noiseL5 = this.noiseL5;
		return r;
	}
}
