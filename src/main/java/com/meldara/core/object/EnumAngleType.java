/*
 * Lists the angle layouts that AngleValue.format switches on. Radian(0) resets the counter, and
 * each later constant takes the next number, so value runs from 0 to 6 in declaration order.
 */
package com.meldara.core.object;

/**
 * 角度转换类型
 */
public enum EnumAngleType
{
	 
	Radian(0),
	 
    Degree,
	
   	DDMMSS,

	DDMM,

	DMS,

	DpMS,

	DpM;

	public static int nextOrdinal = -1;

	public int value;

	EnumAngleType() {
		value = nextOrdinal();
	}

	public final void setNextOrdinal(int next) {

		nextOrdinal = next;

	}

	public final int nextOrdinal() {

		return ++nextOrdinal;

	}

	
	EnumAngleType(int value){
		this.value = value;
		setNextOrdinal(value);
	}

}
