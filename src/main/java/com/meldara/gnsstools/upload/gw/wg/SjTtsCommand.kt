/*
 * Command wrapping text-to-speech parameters; paras stays null until set.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjTtsCommand() : BaseProtocol() {
    var cmd = "analog_Get"
    var paras: SjTtsInfo? = null
}
