/*
 * Coordinate unit kinds, each carrying a fixed integer code returned by toInt.
 */
package com.meldara.coord;

/**
 * 坐标单位枚举
 */
public enum EnumCoordUnitType {
	NONE(0),
    DEGREE(1),
    RADIAN(2),		// 弧度
    METER(3),		// 米
    CM(4),
    MM(5);

	private int value;

	EnumCoordUnitType(int value) {
		this.value = value;
	}

	public int toInt() {
	    return value;
    }
}
