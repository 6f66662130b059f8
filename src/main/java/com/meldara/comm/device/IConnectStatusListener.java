/*
 * Callback for a new connection status code and for each reconnect attempt count.
 */
package com.meldara.comm.device;

public interface IConnectStatusListener {
    void onConnectStatusChange(int status);

    void onReconnecting(int count);
}
