/*
 * Holds a device serial and audio text, with reboot and removeSOS flags stored as the strings
 * "true" or "false".
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjPlatformTtsModel : BaseProtocol() {

    var device_sn: String = ""
    var audio_text: String = ""
    var reboot: String = "false"
    var removeSOS: String = "false"
}
