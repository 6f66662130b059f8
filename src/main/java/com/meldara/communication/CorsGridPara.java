/*
 * Holds the parameters of a grid defined by rows, columns, height levels and density level,
 * together with an origin, spacings, a rotation, an index range, flags and up to 16 grid points.
 * Cloning yields an independent copy that shares no GridPoint with the source.
 */
package com.meldara.communication;

import java.io.Serializable;

import unnamed.GridPoint;

class CorsGridPara implements Cloneable,Serializable{
    public int rowCount;			// 格网行数
    public int columnCount;			// 格网列数
    public int levelCount;			// 格网高高度层数
    public int stepCount;			// 加密级别

    public double originLat;		// 原点纬度
    public double originLon;		// 原点经度
    public double originAlt;		// 原点高程

    public double spacingX;			// 水平格网X间隔
    public double spacingY;			// 水平格网Y间隔
    public double spacingZ;			// 垂直层间隔
    public double rotation;			// 旋转角

    public int startIndex;			// 起始索引
    public int endIndex;			// 结束索引
    public boolean valid;			// 有效标志
    public boolean enabled;			// 是否激活

    /**
     * Fixed at 16 slots; empty slots stay null.
     */
    public GridPoint[] gridPoints = new GridPoint[16];		// 格网点


    @Override
    public Object clone() {
        CorsGridPara targetPara = new CorsGridPara();

        targetPara.rowCount = this.rowCount;
        targetPara.columnCount = this.columnCount;
        targetPara.levelCount = this.levelCount;
        targetPara.stepCount = this.stepCount;

        targetPara.startIndex = this.startIndex;
        targetPara.endIndex = this.endIndex;
        targetPara.valid = this.valid;
        targetPara.enabled = this.enabled;

        targetPara.originLat = this.originLat;
        targetPara.originLon = this.originLon;
        targetPara.originAlt = this.originAlt;

        targetPara.spacingX = this.spacingX;
        targetPara.spacingY = this.spacingY;
        targetPara.spacingZ = this.spacingZ;
        targetPara.rotation = this.rotation;

        // Each non-null point is rebuilt from its x, y and z values, so editing a point in the
        // clone leaves the source untouched.
        for (int i = 0; i < gridPoints.length; i++) {
            if (this.gridPoints[i] != null) {
                GridPoint point = new GridPoint(this.gridPoints[i].x, this.gridPoints[i].y, this.gridPoints[i].z);
                targetPara.gridPoints[i] = point;
            } else {
                targetPara.gridPoints[i] = null;
            }
        }

        return targetPara;
    }

}
