/*
 * Stores one satellite's observation. The type starts as the first SvType constant, GPS, and clone
 * copies every field into a new item.
 */
package com.meldara.communication;

import java.io.Serializable;

final class SatVisItem implements Serializable {

    public SvType type;      //卫星类型
    public int svId;         //卫星号
    public double azimuth;     //卫星方位角
    public double elevation;   //卫星高度角
    public double snr;      //卫星信噪比
    public double doppler;     //卫星Doppler

    public SatVisItem(){
        type = SvType.fromIndex(0);
    }

    @Override
    public SatVisItem clone()
    {
        SatVisItem item = new SatVisItem();

        // Enum constants are single shared instances, so copying the reference is enough.
        item.type = type;
        item.svId = svId;
        item.azimuth = azimuth;
        item.elevation = elevation;
        item.snr = snr;
        item.doppler = doppler;

        return item;
    }
}
