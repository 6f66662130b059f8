package com.meldara.communication.listener;

/**
 * Receives the link's transfer speed in bytes per second.
 */
public interface IDataTransSpeedListener {

    void onUpdated(long speed);
}
