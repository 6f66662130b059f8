package com.meldara.communication.listener;

/**
 * Receives the raw bytes read from the receiver link.
 */
public interface IDataListener {

    void onReceived(byte[] data);
}
