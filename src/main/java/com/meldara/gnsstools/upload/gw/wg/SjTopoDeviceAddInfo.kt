/*
 * An add result: inherited node ID and status, plus an optional profile.
 */
package com.meldara.gnsstools.upload.gw.wg

class SjTopoDeviceAddInfo : SjTopoDeviceDeleteInfo() {

    var profile: SjProfile? = null
}
