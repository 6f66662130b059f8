/*
 * Holds one position fix: B, L, H coordinates, correction age, undulation, satellite counts,
 * solution type and station ID, plus lat/lon text and UTC time text. Its public clone lets
 * RealTimeData.getCloneData give each listener a separate copy. RealTimeData.reset replaces it
 * with a new default instance.
 */
package com.meldara.comm.data;

import java.io.Serializable;
import java.util.Arrays;

public class GpsGGA implements Cloneable, Serializable
{
    public double B;
    public double L;
    public double H;
    public float  diffAge;
    public float  undulation;
    public int    trackNum;
    public int    solutionUsedNum;
    public int    sharedNum;
    public SolutionType positiontype;
    public String referenceStationID;
    public byte[] reserve;

    public boolean isVerified;

    public String utcTime;
    
    public String latStr;
    public String lonStr;

    /**
     * The defaults leave positiontype null, unlike GpsGGK, and give a zero-filled four-byte
     * reserve and an empty utcTime.
     */
    public GpsGGA()
    {
        sharedNum = 0;
        reserve = new byte[4];
        isVerified = false;
        utcTime = "";
    }

    @Override
    public Object clone() {
        // Fields are copied one by one. Strings are immutable, but reserve is the same array in
        // both objects, so writing its bytes changes the original too.
        GpsGGA g= new GpsGGA();
        g.B=this.B;
        g.L=this.L;
        g.H=this.H;
        g.diffAge=this.diffAge;
        g.undulation=this.undulation;
        g.trackNum=this.trackNum;
        g.solutionUsedNum=this.solutionUsedNum;
        g.sharedNum=this.sharedNum;
        g.positiontype=this.positiontype;
        g.referenceStationID=this.referenceStationID;
        g.reserve=this.reserve;
        g.isVerified=this.isVerified;
        g.utcTime=this.utcTime;
        g.latStr=this.latStr;
        g.lonStr=this.lonStr;
        return g;
    }

	@Override
	public String toString() {
		// latStr and lonStr are left out of this text.
		return "GpsGGA{" +
				"B=" + B +
				", L=" + L +
				", H=" + H +
				", diffAge=" + diffAge +
				", undulation=" + undulation +
				", trackNum=" + trackNum +
				", solutionUsedNum=" + solutionUsedNum +
				", sharedNum=" + sharedNum +
				", positiontype=" + positiontype +
				", referenceStationID=" + referenceStationID +
				", reserve=" + Arrays.toString(reserve) +
				", isVerified=" + isVerified +
				", utcTime='" + utcTime + '\'' +
				'}';
	}
}
