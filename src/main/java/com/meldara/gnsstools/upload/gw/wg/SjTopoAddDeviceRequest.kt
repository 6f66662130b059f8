/*
 * Request that lists the sub-devices to add; the list starts empty rather than null.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjTopoAddDeviceRequest : BaseProtocol() {
    var deviceInfos: List<SjTopoDeviceInfo> = listOf() // 子设备信息
}
