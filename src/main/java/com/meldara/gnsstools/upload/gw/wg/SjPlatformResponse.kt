/*
 * Platform reply that holds a status code, device id, generic value and error text.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjPlatformResponse<T> : BaseProtocol() {

    var code: Int = 0 // 状态码
    var id: Int = 0    // 设备唯一 ID
    var value: T? = null
    var errMsg: String = ""
}
