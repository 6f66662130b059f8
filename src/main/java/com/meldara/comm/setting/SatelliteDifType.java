/*
 * Maps integer codes for a difference source (unknown, satellite, network) to constants. Each
 * constant registers its code in a lazily created map during construction.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum SatelliteDifType {
    UnKnown(0),
    Satellite(1),
    Network(2);

    private int intValue;
    private static HashMap<Integer, SatelliteDifType> mappings;

    private static synchronized HashMap<Integer, SatelliteDifType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private SatelliteDifType(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * An unregistered code such as 3 or -1 returns UnKnown, so this never returns null.
     */
    public static SatelliteDifType forValue(int value) {
        SatelliteDifType difsattype = getMappings().get(value);
        return difsattype == null ? UnKnown : difsattype;
    }
}
