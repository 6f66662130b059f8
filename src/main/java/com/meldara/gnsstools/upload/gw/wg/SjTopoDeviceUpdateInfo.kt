package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

/**
 * 拓扑设备更新状态
 */
class SjTopoDeviceUpdateInfo : BaseProtocol(){
    /** 设备唯一标识 终端SN号*/
    var deviceId = ""
    /** 设备状态*/
    var deviceStatus = ""
}
