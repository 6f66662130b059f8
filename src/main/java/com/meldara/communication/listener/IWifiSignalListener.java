/*
 * Receives the latest WiFi signal strength as an integer level.
 */
package com.meldara.communication.listener;

/**
 * WiFi信号强度监听接口
 * <p>
 */
public interface IWifiSignalListener {

    void onUpdated(int level);
}
