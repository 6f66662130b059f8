/*
 * One channel address and id, with the protocol defaulting to https.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

data class SjChannelInfo(
    var protocol: String = "https",
    var addr: String,
    var channelId: String
): BaseProtocol()
