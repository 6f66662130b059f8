/*
 * Text-to-speech parameters for one device, plus reboot and SOS-clear flags held as strings.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjTtsInfo : BaseProtocol() {
    /**
     * 设备SN
     */
    var device_sn : String = ""
    /**
     * 要转换成语音的文本
     */
    var audio_text : String= ""
    /**
     * 重启
     */
    var reboot : String= ""
    /**
     * 解除SOS
     */
    var removeSOS : String = ""

    /**
     * True for "1" or "true" in any letter case; anything else, including empty, is false.
     */
    fun isReboot() : Boolean{
        return "1" == reboot || reboot.equals("true",true)
    }

    /**
     * Same rule as isReboot, applied to removeSOS.
     */
    fun isRemoveSos() : Boolean{
        return "1" == removeSOS || removeSOS.equals("true",true)
    }
}
