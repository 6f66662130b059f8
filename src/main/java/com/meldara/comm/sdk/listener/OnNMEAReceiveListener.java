/*
 * Callback that receives a GGA sentence as a byte array.
 */
package com.meldara.comm.sdk.listener;

public interface OnNMEAReceiveListener {
     void onGetGGA(byte[] gga);
 }
