package com.meldara.communication.listener;

/**
 * Receives the receiver link's signal level.
 */
public interface ISignalListener {

    void onUpdated(int level);
}
