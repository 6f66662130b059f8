/*
 * Provider name constants: a default mock provider name and two lists of system providers. The
 * list for API 31 and above adds the fused provider, which exists only from that level.
 */
package com.meldara.gnsstools.constants;

import android.location.LocationManager;

import androidx.annotation.RequiresApi;

public class LocationMockConstants {
    public static final String DEFAULT_MOCK_PROVIDER = "MockProvider";
    public static final String[] DEFAULT_SYSTEM_PROVIDER_BELOW_S = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    @RequiresApi(api = 31)
    public static final String[] DEFAULT_SYSTEM_PROVIDER_S = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER, LocationManager.FUSED_PROVIDER};
}
