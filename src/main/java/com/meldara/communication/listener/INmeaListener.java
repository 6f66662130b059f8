package com.meldara.communication.listener;

/**
 * Receives each NMEA sentence read from the receiver.
 */
public interface INmeaListener {

    void onReceived(String nmea);
}
