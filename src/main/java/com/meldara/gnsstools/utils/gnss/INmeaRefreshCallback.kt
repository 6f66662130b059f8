/*
 * Callback pair for notifying listeners of satellite and location updates.
 */
package com.meldara.gnsstools.utils.gnss

interface INmeaRefreshCallback {

    fun onSatelliteChanged()

    fun onLocationChanged()
}
