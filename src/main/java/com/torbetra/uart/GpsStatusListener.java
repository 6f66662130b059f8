/*
 * Receives GPS status changes for a LocationHelp but ignores every event.
 */
package com.torbetra.uart;

import android.location.GpsStatus;

class GpsStatusListener implements GpsStatus.Listener {
    final LocationHelp locationHelp;

    public GpsStatusListener(LocationHelp help) {
        locationHelp = help;
    }

    @Override
    public void onGpsStatusChanged(int i) {
    }
}
