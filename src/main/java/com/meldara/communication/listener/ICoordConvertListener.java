/*
 * Converts between latitude, longitude and altitude and planar x, y, h coordinates, returning each
 * result as a double array.
 */
package com.meldara.communication.listener;

/**
 * 坐标内部转换接口
 * <p>
 */
public interface ICoordConvertListener {

    double[] blhToXYH(double lat, double lon, double alt);

    double[] xyToBl(double x, double y, double h);

    double[] blToXy(double lat, double lon);
}
