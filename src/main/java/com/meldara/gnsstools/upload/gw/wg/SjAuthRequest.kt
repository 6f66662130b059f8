/*
 * Request envelope for the iot/auth call, carrying an id and a typed body.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjAuthRequest<T>: BaseProtocol() {

    var function = "iot/auth"
    var version = "V2.1"
    var caller = "TTU"
    var id: Long = 0
    var body: T? = null

}
