/*
 * Holds one decoded position solution as a plain record of public fields: solution and
 * position-type enums, latitude, longitude, altitude and undulation, their standard deviations,
 * satellite counts, differential age and two station identifiers. The constructor sets the enum
 * fields from code 0 and gives baseStationId an empty string. clone builds a copy field by field
 * through that constructor.
 */
package com.meldara.communication;

import java.io.Serializable;

/**
 * BESTPOS 实体类
 */
@SuppressWarnings("unused")
final class Bestpos implements Cloneable, Serializable {

    /// <summary>
    /// 解状态
    /// </summary>
    public EnumBestposSolutionState solutionState;
    /// <summary>
    /// 定位状态
    /// </summary>
    public EnumBestposPositionType positionType;
    /// <summary>
    /// 纬度标准差
    /// </summary>
    public double latitudeStdDev;
    /// <summary>
    /// 经度标准差
    /// </summary>
    public double longitudeStdDev;
    /// <summary>
    /// 高程标准差
    /// </summary>
    public double heightStdDev;
    /// <summary>
    /// 纬度
    /// </summary>
    public double latitude;
    /// <summary>
    /// 经度
    /// </summary>
    public double longitude;
    /// <summary>
    /// 高程
    /// </summary>
    public double altitude;
    /// <summary>
    /// 地质起伏
    /// </summary>
    public double undulation;
    /// <summary>
    /// 基站ID
    /// </summary>
    public String baseStationId;
    /// <summary>
    /// 卫星总数
    /// </summary>
    public int satelliteCount;
    /// <summary>
    /// 解卫星数量
    /// </summary>
    public int solutionSatelliteCount;
    /// <summary>
    /// 差分延迟
    /// </summary>
    public int differentialAge;
    /// <summary>
    /// 跟踪卫星数量
    /// </summary>
    public int trackedSatelliteCount;
    /// <summary>
    /// 扩展解数量
    /// </summary>
    public int extendedSolutionCount;

    public int sigmaFlag;

    /**
     * A byte-sized station identifier, kept apart from the String baseStationId; clone copies
     * both.
     */
    public byte stationId;

    /**
     * The enum fields take whatever fromCode(0) returns, and baseStationId starts as an empty
     * string rather than null. The numeric fields stay at 0.
     */
    public Bestpos() {
        this.solutionState = EnumBestposSolutionState.fromCode(0);
        this.positionType = EnumBestposPositionType.fromCode(0);
        this.latitudeStdDev = 0;
        this.longitudeStdDev = 0;
        this.heightStdDev = 0;
        this.baseStationId = "";
    }

    @Override
    public Object clone() {
        // Copies through the constructor and plain assignment instead of Object.clone, so no
        // CloneNotSupportedException can arise. Enum and String references are shared with the
        // source. A field added to the class keeps its constructor value in copies unless it is
        // also assigned here.
        Bestpos clone = new Bestpos();
        clone.solutionState = this.solutionState;
        clone.positionType = this.positionType;
        clone.latitudeStdDev = this.latitudeStdDev;
        clone.longitudeStdDev = this.longitudeStdDev;
        clone.heightStdDev = this.heightStdDev;
        clone.latitude = this.latitude;
        clone.longitude = this.longitude;
        clone.altitude = this.altitude;
        clone.undulation = this.undulation;
        clone.baseStationId = this.baseStationId;
        clone.satelliteCount = this.satelliteCount;
        clone.solutionSatelliteCount = this.solutionSatelliteCount;
        clone.differentialAge = this.differentialAge;
        clone.trackedSatelliteCount = this.trackedSatelliteCount;
        clone.extendedSolutionCount = this.extendedSolutionCount;
        clone.sigmaFlag = this.sigmaFlag;
        clone.stationId = this.stationId;
        return clone;
    }
}
