/*
 * Wraps an SjPlatformTtsModel payload under an id that defaults to analog_Get; params stays null
 * until it is set.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjPlatformTtsInfo : BaseProtocol() {

    var params: SjPlatformTtsModel? = null
    var id: String = "analog_Get"

}
