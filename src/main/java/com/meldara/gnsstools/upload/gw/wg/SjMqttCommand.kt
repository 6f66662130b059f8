/*
 * Command envelope carrying timestamp, expire (default -1), mid, type, deviceId and a typed param.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjMqttCommand<T> : BaseProtocol() {
    var timestamp = ""
    var expire = -1
    var mid: Long = 0
    var type = ""
    var deviceId = ""
    var param: T? = null
}
