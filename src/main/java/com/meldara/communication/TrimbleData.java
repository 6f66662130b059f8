/*
 * Wraps GpsData.getPoint so the inherited enabled flag is true only during the superclass call,
 * and only when keepPosition is false.
 */
package com.meldara.communication;

import com.meldara.communication.object.GpsPoint;

class TrimbleData extends GpsData {

    public static BLH lastPosition = new BLH();

    public TrimbleData() {
        enabled = false;
    }
    public boolean keepPosition = false;

    @Override
    public DataHolder<GpsPoint> getPoint() {
        if (!keepPosition) {
            enabled = true;
        }
        DataHolder<GpsPoint> holder = super.getPoint();
        enabled = false;
        return holder;
    }
}
