/*
 * Single-method callback handed a byte array plus an int size per delivery.
 */
package com.meldara.comm.device;

public interface IDataReceiveListener {
    void onReceived(byte[] data, int size);
}
