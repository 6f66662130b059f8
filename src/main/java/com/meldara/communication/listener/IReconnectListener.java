package com.meldara.communication.listener;

/**
 * Told when an automatic reconnect starts and how it ended.
 */
public interface IReconnectListener {

    void onStart();

    void onResult(boolean connected);
}
