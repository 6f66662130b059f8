/*
 * Holds one result for GPSPosition.analyzePPP. That method converts B and L from degrees to
 * radians, keeps H as is, and maps the _alufa values onto xrms, yrms and hrms.
 */
package com.meldara.comm.data;

public class GPSPPP {

    public double B;
    public double L;
    public double H;
    public float diffAge;
    public int trackNum;
    public int solutionUsedNum;
    public int sharedNum = 0;
    public SolutionType positiontype;
    public float lat_alufa;
    public float lon_alufa;
    public float hgt_alufa;

    /**
     * Package-private UTC time fields. analyzePPP subtracts 1900 from year and 1 from month, so
     * they hold a full year and a month from 1 to 12.
     */
    int year, month, day, hour, minute, seconds;

    @Override
    public String toString() {
        return "GPSPPP{" +
                "B=" + B +
                ", L=" + L +
                ", H=" + H +
                ", diffAge=" + diffAge +
                ", trackNum=" + trackNum +
                ", solutionUsedNum=" + solutionUsedNum +
                ", sharedNum=" + sharedNum +
                ", positiontype=" + positiontype +
                ", lat_alufa=" + lat_alufa +
                ", lon_alufa=" + lon_alufa +
                ", hgt_alufa=" + hgt_alufa +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", seconds=" + seconds +
                '}';
    }
}
