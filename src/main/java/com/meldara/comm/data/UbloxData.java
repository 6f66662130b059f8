package com.meldara.comm.data;

import com.torbetra.model.BLH;

public class UbloxData extends GpsData{
    /**
     * the variable for the device is base or Rover
     */
    public boolean m_bl_IsBase = false;
    /**
     * This field is static, so one BLH is shared by every UbloxData instance. It is not one per
     * object.
     */
    public static BLH blhFix = new BLH();
}
