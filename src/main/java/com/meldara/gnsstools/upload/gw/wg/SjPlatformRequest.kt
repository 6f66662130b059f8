/*
 * Platform request envelope that identifies the device by numeric id, factory number, serial and
 * product code around a generic param.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjPlatformRequest<T> : BaseProtocol() {
    /**
     * This id is numeric, unlike the string deviceId in SjMqttRequest.
     */
    var deviceId: Long = 0  // 设备唯一ID
    var mid: Long = 0   // 请求ID
    var param: T? = null
    var outerId: String = ""    // 设备出厂编号
    var devSn: String = ""
    var productCode: String = ""    // 产品标识
    var type: String = ""
    var expire: Long = -1    // 默认不过期
    var app: String = ""
}
