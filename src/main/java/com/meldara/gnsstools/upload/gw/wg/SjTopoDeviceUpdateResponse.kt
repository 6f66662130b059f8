/*
 * Holds per-device update results and finds one by device ID.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjTopoDeviceUpdateResponse : BaseProtocol() {
    var data: List<SjTopoDeviceUpdateResult> = emptyList()

    /**
     * First match in list order wins; null if none matches.
     */
    fun getDeviceUpdateResult(deviceId: String): SjTopoDeviceUpdateResult? {
        for (obj in data) {
            if (obj.deviceId == deviceId) {
                return obj
            }
        }
        return null
    }
}
