/*
 * Maps integer station work mode codes to constants through a map that each constant fills in its
 * constructor.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum WorkMode {
    BaseStation(0),
    RoverStation(1),
    StaticStation(2),
    AnyStation(3);

    private int intValue;
    private static HashMap<Integer, WorkMode> mappings;

    private static synchronized HashMap<Integer, WorkMode> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private WorkMode(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * An unregistered code such as 4 returns RoverStation rather than null.
     */
    public static WorkMode forValue(int value) {
        WorkMode mode = getMappings().get(value);
        return mode == null ? RoverStation : mode;
    }
}
