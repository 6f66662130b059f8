/*
 * Holds the settings for one MQTT upload session. The connection fields are fixed at construction,
 * while the topic, QoS, interval and extra data can be changed afterwards. Each instance makes its
 * own client id, so a new instance connects under a new identity.
 */
package com.meldara.gnsstools.upload.mqtt;

import java.util.UUID;

/**
 * MQTT上传参数: the broker, the account, the topic to publish to, its QoS, the send interval and
 * the extra data of the upload type (ExtDataDTE or ExtDataHM).
 */
public class MqttInfo<T> {

    private final String host;
    private final String port;
    private final String userName;
    private final String password;
    private final String clientId;
    private String publishTopic = "";
    private int publishQos = 1;
    /**
     * 发送间隔，毫秒
     */
    private long timeInterval = 5000;
    /**
     * Stays null until setExtData is called.
     */
    private T extData;

    public MqttInfo(String host, String port, String userName, String password) {
        this.host = host;
        this.port = port;
        // A null user name or password becomes "", but host and port are kept exactly as given.
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
        // The UUID's dashes are removed and its first 12 hex digits are kept, which gives a
        // 22-character id that stays the same for the life of this object.
        this.clientId = "gnsstools_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /**
     * The broker's URI, tcp://host:port.
     */
    public String getAddress() {
        return "tcp://" + host + ":" + port;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPublishTopic() {
        return publishTopic;
    }

    public void setPublishTopic(String publishTopic) {
        this.publishTopic = publishTopic;
    }

    public int getPublishQos() {
        return publishQos;
    }

    public void setPublishQos(int publishQos) {
        this.publishQos = publishQos;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public T getExtData() {
        return extData;
    }

    public void setExtData(T extData) {
        this.extData = extData;
    }
}
