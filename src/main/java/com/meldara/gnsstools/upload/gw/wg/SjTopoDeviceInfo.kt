package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

/**
 * 拓扑设备树上报的设备信息
 */
class SjTopoDeviceInfo :BaseProtocol() {
    /** 设备唯一标识 终端SN号*/
    var nodeId = ""
    /** 设备名称*/
    var name = "北斗高精度智能安全帽"
    /** 设备描述*/
    var description = "EXEMPLAR北斗高精度智能终端"
    /** 制造商名称*/
    var mfgInfo = "Exemplar"
    /** 型号ID*/
    var modelId = ""
    /** 型号名称*/
    var model = "EXEMPLAR_beidou_model_object"
}
