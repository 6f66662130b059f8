/*
 * Minimal platform message that carries only a message id, which defaults to 0.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

/** 平台通用的 MSG 消息 */
class SjPlatformCommonMsg : BaseProtocol() {
    var mid: Long = 0
}
