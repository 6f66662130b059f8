/*
 * Callback for MQTT connection, subscribe, unsubscribe and publish outcomes; every method has an
 * empty default body, so an implementer overrides only the events it cares about.
 */
package com.meldara.gnsstools.bussiness.net.listener;

/**
 * mqtt状态监听接口
 */

public interface IMqttStateListener {
    default void onConnectSuccess(){}
    default void onConnectComplete(boolean reconnect,String serverUri){}
    default void onConnectFailure(String error){}

    default void onDisconnected(){}
    default void onConnectionLost(String cause){}

    default void onSubscribeSuccess(){}
    default void onSubscribeFailure(String error){}

    default void onUnsubscribeSuccess(){}
    default void onUnsubscribeFailure(String error){}

    default void onPublishSuccess(){}
    default void onPublishFailure(String error){}
}
