package com.meldara.communication.listener;

/**
 * Receives the receiver's battery level (-1 while unknown).
 */
public interface IPowerListener {

    void onUpdated(int power);
}
