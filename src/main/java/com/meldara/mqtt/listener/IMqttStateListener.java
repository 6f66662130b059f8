package com.meldara.mqtt.listener;

/**
 * Registered per client ID and topic through MqttManager.addStateListener.
 * MqttManager.removeMqttClient clears every listener of that client.
 */
public interface IMqttStateListener {
    /**
     * 连接完成
     *
     * @param reconnect 是否为重连
     * @param serverUri 服务器地址
     */
    void onConnectComplete(boolean reconnect, String serverUri);

    /**
     * 连接失败
     *
     * @param error 错误
     */
    void onConnectFailure(String error);

    /**
     * 连接成功
     */
    void onConnectSuccess();

    /**
     * 连接丢失
     *
     * @param error 错误
     */
    void onConnectionLost(String error);

    void onDisconnected();

    /**
     * 发布失败
     *
     * @param error 错误
     */
    void onPublishFailure(String error);

    void onPublishSuccess();

    /**
     * 订阅失败
     *
     * @param error 错误
     */
    void onSubscribeFailure(String error);

    /**
     * 订阅成功
     */
    void onSubscribeSuccess();

    /**
     * 取消订阅异常
     *
     * @param error 错误
     */
    void onUnsubscribeFailure(String error);

    /**
     * 取消订阅成功
     */
    void onUnsubscribeSuccess();
}
