/*
 * Maps integer server type codes to constants through a map that each constant fills in its
 * constructor.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum ServerType {
    CORS(0),
    ZHD(1),
    QX(2),
    PPP(3),
    SPECTRA(4);

    private int intValue;
    private static HashMap<Integer, ServerType> mappings;

    private static synchronized HashMap<Integer, ServerType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private ServerType(int value) {
        this.intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * An unregistered code such as 5 returns ZHD, the same default ServerSetting uses, rather than
     * null.
     */
    public static ServerType forValue(int value) {
        ServerType servertype = getMappings().get(value);
        return servertype == null ? ZHD : servertype;
    }
}
