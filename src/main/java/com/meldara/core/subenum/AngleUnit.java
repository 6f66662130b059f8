/*
 * Lists the angle units with int values. DMS(0) seeds the shared counter, so GON, MIL and DM take
 * 1, 2 and 3 in declaration order.
 */
package com.meldara.core.subenum;

/**
 * 角度格式类型
 */
public enum AngleUnit
{
	DMS(0),
	GON,
	MIL,
	DM;

	public static int nextOrdinal = -1;
	
	public int value;

	AngleUnit()
	{
		value = nextOrdinal();
	}

	public final void setNextOrdinal(int next)
	{

		nextOrdinal = next;

	}

	public final int nextOrdinal()
	{

		return ++nextOrdinal;

	}

	
	AngleUnit(int value){
		this.value = value;
		setNextOrdinal(value);
	}

}
