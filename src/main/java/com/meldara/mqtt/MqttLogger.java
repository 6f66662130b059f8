/*
 * Forwards each printLog call, with this logger as its first argument, to MqttLogPrinter.
 */
package com.meldara.mqtt;

import unnamed.MqttLogPrinter;

/**
 * MQTT日志打印类
 */
public class MqttLogger implements IMqttLogger {

    @Override
    public void printLog(String tag, String message, int priority) {
        MqttLogPrinter.printLog(this, tag, message, priority);
    }

}
