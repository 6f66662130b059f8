/*
 * Callback contract for routing MQTT log lines, each carrying a tag and an integer level.
 */
package com.meldara.mqtt;

public interface IMqttLogger {

    void printLog(String tag, String msg, int level);
}
