/*
 * Request carrying one status entry per device; empty list by default.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

/**
 * 上报设备状态
 */
class SjTopoDeviceUpdateRequest :BaseProtocol(){
    var deviceStatuses:List<SjTopoDeviceUpdateInfo> = emptyList()
}
