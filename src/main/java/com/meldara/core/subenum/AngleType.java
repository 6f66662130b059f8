/*
 * Lists angle layouts, each with an int value. Radian(0) sets the counter, and the no-argument
 * constructor increments it, so DDbMMbSSpSS gets 7 and DDMMSSpSS gets 8.
 */
package com.meldara.core.subenum;

public enum AngleType
{	
	Radian(0),
	
	Degree,
	
	DDMMSS,

	DDMM,

	DMS,

	DpMS,

	DpM,
	
	DDbMMbSSpSS,
	
	DDMMSSpSS;

	public static int nextOrdinal = -1;

	public int value;

	AngleType()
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

	
	AngleType(int value){
		this.value = value;
		setNextOrdinal(value);
	}
}
