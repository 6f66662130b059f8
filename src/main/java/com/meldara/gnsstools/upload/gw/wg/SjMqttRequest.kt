/*
 * Outgoing MQTT envelope; buildSjMqttRequest sets mid, deviceId, timestamp, type and param, and
 * leaves app, expire and sign at their defaults.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjMqttRequest<T> : BaseProtocol() {
    var mid: Long = 0
    var param: T? = null
    var deviceId: String = ""
    var app: String = ""
    var timestamp: String = ""
    var expire: Int = -1
    var type: String = ""
    var sign: String = ""
}
