/*
 * Pairs a payload with a method name; buildSjMqttRequestParam sets both fields.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjMqttRequestParam<T> : BaseProtocol(){
    var data: T?= null
    var method: String = "Hi-Target"    // 默认的方法名称
}
