package com.meldara.mqtt.model

/**
 * Description:
 *
 * QoS(Quality of Service消息服务质量)是MQTT独有的，是属于设置消息传输的服务质量：
 * 0）只管发送，不管成功与否
 * 1）保证消息到达一次，可能重复
 * 2）保证消息只到达一次
 * 如果你设置了合适的QoS，MQTT可以容许网络不稳定的问题，减少手机流量,减少电量损耗，可谓有百利而无一害,你何乐不为~~.
 *
 */
enum class MqttQos(val value: Int) {
  QoS0(0),  /// 只管发送  不管成功与否
  QoS1(1),  ///保证消息到达一次,可能重复
  QoS2(2), ///保证消息到达一次,不会重复

  ;

  fun toInt(): Int {
    return value
  }

  companion object {
    @JvmStatic
    fun fromInt(value: Int): MqttQos {
      MqttQos.values().forEach() {
        if (it.value == value) {
          return it
        }
      }
      // Any value other than 0, 1 or 2 maps to QoS0 instead of throwing.
      return QoS0
    }
  }
}
