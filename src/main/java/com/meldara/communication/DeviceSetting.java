package com.meldara.communication;

import com.meldara.communication.object.EnumWorkMode;

/**
 * The setting the connected receiver works under, as far as the static collection asks for it.
 */
public class DeviceSetting {
    private final EnumWorkMode stationMode;

    public DeviceSetting(EnumWorkMode stationMode) {
        this.stationMode = stationMode;
    }

    public EnumWorkMode getStationMode() {
        return stationMode;
    }
}
