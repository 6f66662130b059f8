/*
 * Generic reply envelope; code starts as "0" and value stays null until filled.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

open class SjHttpResponse<T> : BaseProtocol() {
    var id = ""
    var code = "0"
    var errMsg = ""
    var value: T? = null
}
