/*
 * Adds to GpsData one BLH that all instances share through a static field, plus a per-instance
 * m_bl_IsBase flag.
 */
package com.meldara.comm.data;

import com.torbetra.model.BLH;

public class TrimbleData extends GpsData 
{
	public static  BLH  blhFix = new BLH();
    public   boolean m_bl_IsBase=false;
}
