package com.meldara.communication.ntrip;

/**
 * Receives the correction data a CORS client reads and each change of its link state with its
 * status code.
 */
public interface ICorsDataListener {
    void onReceived(byte[] data);

    void onStatusChange(EnumConnStatus status, int code);
}
