/*
 * Coordinate system kinds, each with an integer code returned by toInt.
 */
package com.meldara.coord;

 /*
 * 描述：坐标系统
 */
public enum EnumCoordSystemType	{
	NONE(0),
	GEO(1), 	// 地理坐标系
	PRJ(2);		// 投影坐标系

	private int value;

	EnumCoordSystemType(int value) {
		this.value = value;
	}

	public int toInt() {
	    return value;
    }
}
