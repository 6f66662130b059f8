package com.torbetra.uart;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.torbetra.util.L;

/**
 * Keeps the handheld's GNSS running while the helper reads its NMEA; positions come through the
 * NMEA listener, so each fix is only logged here.
 */
class SystemLocationListener implements LocationListener {
	final LocationHelp help;

	SystemLocationListener(LocationHelp help) {
		this.help = help;
	}

	@Override
	public void onLocationChanged(Location location) {
		L.i("LocationHelp location " + location.getLatitude() + "," + location.getLongitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
