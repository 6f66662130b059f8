/*
 * A location report with coordinates, height, timestamp text, battery level and an SOS flag, with
 * dev_type and gps_type preset.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

class SjGpsPhase: BaseProtocol() {

    var dev_type = "11"
    var device_sn: Long = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var high: Double = 0.0
    var time_stamp = ""
    var battery: Int = 0
    var DtuId: Long = 0
    var gps_type: Int = 1
    var sos_alarm: Boolean = false

}
