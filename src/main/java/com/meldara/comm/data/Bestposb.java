/*
 * Plain holder for one final position frame. GPSPosition.analyzeBestposB reads B and L as degrees
 * and converts them to radians, adds undulation to H, and copies the three _alufa values into
 * xrms, yrms and hrms.
 */
package com.meldara.comm.data;

import java.util.Arrays;

/**
 * 
 *  通用最终帧
 *
 */
public class Bestposb {
    
    //通用帧

    public double B;
    public double L;
    public double H;
    public float undulation;
    public int trackNum;
    public int solutionUsedNum;
    /**
     * Starts at 0, so an unfilled frame reports no shared satellites.
     */
    public int sharedNum = 0;
    public SolutionType positiontype;
    public String referenceStationID;
    /**
     * Four bytes by default. GPSPosition copies this array reference, not its contents.
     */
    public byte[] reserve = new byte[4];
    public boolean isVerified = false;
    
    public float lat_alufa;
    public float lon_alufa;
    public float hgt_alufa;
    public float diffAge;

    @Override
    public String toString() {
        return "Bestposb{" +
                "B=" + B +
                ", L=" + L +
                ", H=" + H +
                ", diffAge=" + diffAge +
                ", undulation=" + undulation +
                ", trackNum=" + trackNum +
                ", solutionUsedNum=" + solutionUsedNum +
                ", sharedNum=" + sharedNum +
                ", positiontype=" + positiontype +
                ", referenceStationID='" + referenceStationID + '\'' +
                ", reserve=" + Arrays.toString(reserve) +
                ", isVerified=" + isVerified +
                ", lat_alufa=" + lat_alufa +
                ", lon_alufa=" + lon_alufa +
                ", hgt_alufa=" + hgt_alufa +
                '}';
    }
}
