package com.meldara.comm.data;

import com.meldara.core.data.base.BLH;

public class TrimbleData extends GpsData 
{
	public static  BLH  blhFix = new BLH();
    public   boolean m_bl_IsBase=false;
}
