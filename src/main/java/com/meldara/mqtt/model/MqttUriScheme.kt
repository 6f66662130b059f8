/*
 * Maps URI scheme strings to enum values. fromString matches case-insensitively and returns Tcp
 * for any unknown string.
 */
package com.meldara.mqtt.model

/**
 * Description: mqtt Uri 协议类型
 *
 */
enum class MqttUriScheme(val value: String) {
  Tcp("tcp"),
  SSL("ssl"),
  Ws("ws"),
  Wss("wss");


  companion object {
    @JvmStatic
    fun fromString(value: String): MqttUriScheme {
      values().forEach {
        if (it.value.equals(value, true)) return it
      }
      return Tcp
    }

  }
}
