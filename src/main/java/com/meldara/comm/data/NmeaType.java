/*
 * Uses the same lookup scheme as NmeaData for two kinds, gga at 100 and gsv at 101. forValue
 * returns null for any other number.
 */
package com.meldara.comm.data;

import java.util.HashMap;

//----------------------------------------------------------------------------------------------------------------------
/**
 * NMEA类型
 *
 */
public enum NmeaType
{
		gga(100),
		gsv(101);

	private static HashMap<Integer, NmeaType> mappings;

	int                                       intValue;

	/**
	 * Created on first use, because the constructors that put each constant into it run before
	 * static field initializers.
	 */
	private static synchronized HashMap<Integer, NmeaType> getMappings()
	{
		if (null == mappings)
		{
			mappings = new HashMap<Integer, NmeaType>();
		}
		return mappings;
	}

	NmeaType(int val)
	{
		this.intValue = val;
		getMappings().put(val, this);
	}
	public static NmeaType forValue( int value)
	{
		return getMappings().get(value);
	}

	public int getValue()
	{
		return intValue;
	}
}
