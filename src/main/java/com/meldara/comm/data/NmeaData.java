/*
 * Numbers twelve message kinds from 0 to 11 and maps each number back to its constant. forValue
 * returns null for an unknown number.
 */
package com.meldara.comm.data;

import java.util.HashMap;

//----------------------------------------------------------------------------

/**
 * NMEA格式数据.
 */
public enum NmeaData
{
	gpszda(0),
	gpsgga(1),
	gpsgst(2),
	gpsgsv(3),
	gpsggk(4),
	gpsgsa(5),
	bestposb(6),
	gpsppp(7),
	trimble_gsof_48(8),
	range_cmpb(9),
	ubx_nav_dop(10),
	ubx_nav_pvt(11);

	private static HashMap<Integer, NmeaData> mappings;

	int intValue;

	/**
	 * The map is created lazily because enum constants are built before other static fields are
	 * initialized. A map created in its declaration would not exist yet when the constructors
	 * register themselves.
	 */
	private static synchronized HashMap<Integer, NmeaData> getMappings()
	{
		if (null == mappings)
		{
			mappings = new HashMap<Integer, NmeaData>();
		}
		return mappings;
	}

	NmeaData(int val)
	{
		this.intValue = val;
		getMappings().put(val, this);
	}

	/**
	 * 通过值获取NmeaData
	 */
	public static NmeaData forValue(int value)
	{
		return getMappings().get(value);
	}

	/**
	 * 获取当前NmeaData值
	 */
	public int getValue()
	{
		return intValue;
	}
}
