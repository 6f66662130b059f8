/*
 * Update status result tagged with a node ID; empty string when unset.
 */
package com.meldara.gnsstools.upload.gw.wg

open class SjTopoDeviceDeleteInfo : SjTopoDeviceUpdateResult() {

    var nodeId: String = ""
}
