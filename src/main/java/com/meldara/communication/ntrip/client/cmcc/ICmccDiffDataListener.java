package com.meldara.communication.ntrip.client.cmcc;

/**
 * Receives each RTCM block of a CMCC or dynamic CORS client with its byte count, status code and
 * the account's expiry date.
 */
public interface ICmccDiffDataListener {
    void onDataChanged(byte[] data, int count, int code, String expireDate);
}
