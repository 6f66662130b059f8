/*
 * Callback for incoming MQTT messages, receiving a topic type, raw payload bytes and a timestamp.
 */
package com.meldara.gnsstools.bussiness.net.listener;

import com.meldara.gnsstools.bussiness.net.model.TopicType;

/**
 * mqtt消息监听接口
 */

public interface IMqttMessageListener {
    void onReceived(TopicType topicType, byte[] data, long timestamp);
}
