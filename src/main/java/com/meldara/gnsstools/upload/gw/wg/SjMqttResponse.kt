/*
 * Reply envelope that mirrors SjMqttRequest, carrying a status code and message in place of a
 * signature.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjMqttResponse<T> : BaseProtocol() {

    var code: Int = 0
    var mid: Long = 0
    var param: T? = null
    var deviceId: String = ""
    var app: String = ""
    var timestamp: String = ""
    var expire: Int = -1
    var type: String = ""
    var msg: String = ""

    /**
     * Only code 200 counts as success, so the default 0 reads as failure.
     */
    fun isSuccess(): Boolean {
        return 200 == code
    }

}
