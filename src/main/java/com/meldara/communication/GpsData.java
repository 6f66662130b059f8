/*
 * Groups a base station's position, satellite, coordinate, information and CORS parameter data,
 * each wrapped in a DataHolder that the constructor gives its own interval. resetAll, refreshAll
 * and releaseAll forward the same call to all eight holders in one order, so a new holder field
 * needs a line in each of them and in the constructor. The getters return the holders themselves,
 * so callers share and update them.
 */
package com.meldara.communication;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.meldara.core.data.base.XYZ;

/**
 * 基站数据
 */
class GpsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enabled = true;

    /**
     * 设备是否修改
     */
    public boolean modified = false;

    /**
     * 基站坐标位置
     */
    public DataHolder<GpsPoint> point = new DataHolder<>(new GpsPoint());

    /**
     * 卫星信号信息集合
     */
    @Deprecated
    public DataHolder<ConcurrentHashMap<Integer, Satellite>> satellites = new DataHolder<>(new ConcurrentHashMap<Integer, Satellite>());

    /**
     * Keyed first by constellation type and then by an Integer id per satellite; it carries the
     * same 6000 interval as the older satellites holder.
     */
    public DataHolder<Map<EnumSatelliteType, Map<Integer, Satellite>>> satelliteMap = new DataHolder<>(new ConcurrentHashMap<EnumSatelliteType, Map<Integer, Satellite>>());

    /**
     * 基站 x、y、z、纬度、经度、高程
     */
    public DataHolder<BasePoint> basePoint = new DataHolder<>(new BasePoint());

    /**
     * 基站X、Y、Z
     */
    public DataHolder<XYZ> xyz = new DataHolder<>(new XYZ());

    /**
     * 基站信息
     */
    public DataHolder<GpsInformation> information = new DataHolder<>(new GpsInformation());

    /**
     * CORS转换
     */
    public DataHolder<CorsTranPara> corsTranPara = new DataHolder<>(new CorsTranPara());
    /**
     * CORS格网文件
     */
    public DataHolder<CorsGridPara> corsGridPara = new DataHolder<>(new CorsGridPara());


    /**
     * Four holders get positive intervals (5000, 6000, 6000 and 4995), while basePoint,
     * information and both CORS holders get -1.
     */
    public GpsData() {
        // 基站坐标数据间隔
        point.setInterval(5000);
        // 卫星信号信息间隔
        satellites.setInterval(6000);
        satelliteMap.setInterval(6000);
        // 基站x、y、z、纬度、经度、高程
        basePoint.setInterval(-1);
        // 基站X、Y、Z
        xyz.setInterval(4995);
        // 基站信息
        information.setInterval(-1);
        // Cors转换信息
        corsTranPara.setInterval(-1);
        // Cors格网文件信息
        corsGridPara.setInterval(-1);
    }

    public DataHolder<XYZ> getXyz() {
        return xyz;
    }

    public DataHolder<BasePoint> getBasePoint() {
        return basePoint;
    }

    public DataHolder<ConcurrentHashMap<Integer, Satellite>> getSatellites() {
        return satellites;
    }

    public DataHolder<GpsInformation> getInformation() {
        return information;
    }

    public DataHolder<GpsPoint> getPoint() {
        return point;
    }

    public DataHolder<CorsTranPara> getCorsTranPara() {
        return corsTranPara;
    }

    public DataHolder<CorsGridPara> getCorsGridPara() {
        return corsGridPara;
    }

    public DataHolder<Map<EnumSatelliteType, Map<Integer, Satellite>>> getSatelliteMap() {
        return satelliteMap;
    }

    public void resetAll() {
        point.reset();
        satellites.reset();
        satelliteMap.reset();
        basePoint.reset();
        xyz.reset();
        information.reset();
        corsTranPara.reset();
        corsGridPara.reset();
    }

    public void refreshAll() {
        point.refresh();
        satellites.refresh();
        satelliteMap.refresh();
        basePoint.refresh();
        xyz.refresh();
        information.refresh();
        corsTranPara.refresh();
        corsGridPara.refresh();
    }

    /**
     * Replaces the held value directly and keeps the holder and its interval; setSatelliteMap
     * below works the same way.
     */
    public void setInformation(GpsInformation information) {
        this.information.value = information;
    }

    public void setSatelliteMap(Map<EnumSatelliteType, Map<Integer, Satellite>> satelliteMap) {
        this.satelliteMap.value = satelliteMap;
    }

    public void releaseAll() {
        point.release();
        satellites.release();
        satelliteMap.release();
        basePoint.release();
        xyz.release();
        information.release();
        corsTranPara.release();
        corsGridPara.release();
    }
}
