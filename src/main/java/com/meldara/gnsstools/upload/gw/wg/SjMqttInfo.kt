/*
 * Describes one MQTT topic by its id, QoS level, topic name and raw direction string.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

data class SjMqttInfo(
    var topicId: String,
    var qos: Int,
    var topic: String,
    var direction: String  // 方向 见 [SjMqttDirection]
) : BaseProtocol()
