/*
 * Per-device status result; success is a status code of exactly 200.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

open class SjTopoDeviceUpdateResult : BaseProtocol() {

    var statusCode = 0
    var statusDesc =""
    var deviceId = ""
    /**
     * The default code 0 reads as failure.
     */
    open val isSuccess :Boolean
        get() {
            return 200 == statusCode
        }
}
