/*
 * Holds per-device add results and finds one by node ID.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjTopoAddDeviceResponse : BaseProtocol() {
    var data: List<SjTopoDeviceAddInfo> = emptyList()

    /**
     * Returns the first match in list order, or null if none matches.
     */
    fun getDeviceAddInfo(nodeId: String): SjTopoDeviceAddInfo? {
        for (info in data) {
            if (info.nodeId == nodeId) {
                return info
            }
        }
        return null
    }
}
