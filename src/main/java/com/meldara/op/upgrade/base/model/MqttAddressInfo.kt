/*
 * Holds an MQTT host and port, defaulting to an empty host and port 0.
 */
package com.meldara.op.upgrade.base.model

import com.meldara.tools.model.BaseQueryModel

class MqttAddressInfo : BaseQueryModel() {

    /**
     * 端口
     */
    var port: Int = 0

    /**
     * 主机/域名/Ip等
     */
    var host: String = ""
}
