package com.meldara.gnss.format;

/**
 * Coordinate display formats; XYZ is Earth-centred Cartesian rather than angles.
 */
public enum EnumCoordFormat
{
    DD,         //十进制度
    DD_MM,      //度分
    DD_MM_SS,   //度分秒
    Radian,     //弧度
    XYZ,        //ECEF-XYZ大地高(直角)
    KM_Grid,    //公里网
}
