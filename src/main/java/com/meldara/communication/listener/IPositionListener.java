package com.meldara.communication.listener;

import com.meldara.communication.object.GpsPoint;

/**
 * Receives each new position of the receiver.
 */
public interface IPositionListener {

    void onReceived(GpsPoint point);
}
