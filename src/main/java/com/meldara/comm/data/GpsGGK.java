/*
 * Carries only the solution type and the UTC time text, which default to SolutionType.NONE and an
 * empty string.
 */
package com.meldara.comm.data;

public class GpsGGK
{
    public SolutionType positiontype;
    public String utcTime;

    public GpsGGK()
    {
        positiontype = SolutionType.NONE;
        utcTime = "";
    }

    @Override
    public String toString() {
        return "GpsGGK{" +
                "positiontype=" + positiontype +
                ", utcTime='" + utcTime + '\'' +
                '}';
    }
}
