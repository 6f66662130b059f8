/*
 * Auth request body naming a device by serial number, with defaults for module and manufacture.
 */
package com.meldara.gnsstools.upload.gw.wg

import com.meldara.gnsstools.upload.BaseProtocol

data class SjAuthRequestModel(
    val sn: String,
    val module: String = "S30",
    val manufacture: String = "ExampleCorp",
    val algId: String = "",
    val checkID: String = ""
): BaseProtocol() {

    // Equality and hash cover only sn, module and manufacture
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false
        other as SjAuthRequestModel
        if (sn != other.sn) return false
        if (module != other.module) return false
        if (manufacture != other.manufacture) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the same three fields equals checks, so models differing only in algId or checkID
        // hash alike.
        var result = sn.hashCode()
        result = 31 * result + module.hashCode()
        result = 31 * result + manufacture.hashCode()
        return result
    }
}
