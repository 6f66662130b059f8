/*
 * Payload of an auth reply: device id and tenancy, plus nullable channel list, profile and topic
 * list.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

data class SjAuthResponseModel(
    var devId: String,
    var channelList: List<SjChannelInfo>?,
    var profile: SjProfile?,
    var tenancy: Long,
    var topicList: List<SjMqttInfo>?,
) : BaseProtocol()
