/*
 * Adds to GpsData one BLH that every instance shares through a static field, plus a per-instance
 * m_bl_IsBase flag.
 */
package com.meldara.comm.data;

import com.torbetra.model.BLH;

public class HxhdData extends GpsData
{
	private static final long serialVersionUID = 9125984478414644194L;
	public static BLH blhFix = new BLH();
	public boolean m_bl_IsBase = false;
}
