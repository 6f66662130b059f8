package com.meldara.communication;

import com.meldara.communication.object.StationMode;

/**
 * The setting the connected receiver works under, as far as the static collection asks for it.
 */
public class DeviceSetting {
    private final StationMode stationMode;

    public DeviceSetting(StationMode stationMode) {
        this.stationMode = stationMode;
    }

    public StationMode getStationMode() {
        return stationMode;
    }
}
