/*
 * Maps integer radio protocol codes to constants and back. Each constant puts its code into a
 * shared map while it is being constructed, and forValue looks codes up in that map.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum RadioProtocolType {
    SOUTH(1),
    TRANSEOT(2),
    TT450S(3),
    TRIMMARK3(4),
    TRIMATALK450(5),
    FSK(7),
    SATEL(8),
    TorbeTra(10),
    SATELLINE_3AS(11),
    PacCrest_4FSK(12),
    PacCrest_GMSK(13),
    TRIMATALK450_T(14),
    TRIMATALK450_P(15),
    PacCrest_FST(16),
    CHC(17),
    GEOTALK(18),
    GEOMARK(19),
    transparentEOT(30),
    DSNP(31),
    TrimMarkII(32),
    TransparentFST(33),
    ULink(34),
    transparent(35),
    notUsed(36),
    TRIMTALK(37);

    private int intValue;
    private static HashMap<Integer, RadioProtocolType> mappings;

    /**
     * Builds the map on first call. Enum constants are constructed before static field
     * initializers run, so an initializer on mappings would run after every constant and replace
     * the filled map. A constructor also cannot touch the static field directly, only through a
     * method like this.
     */
    private static synchronized HashMap<Integer, RadioProtocolType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private RadioProtocolType(int value) {
        intValue = value;
        // A repeated code would overwrite the earlier entry. The codes listed are all distinct.
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Codes skip 6, 9 and 20 to 29; any unmapped code returns TorbeTra, never null.
     */
    public static RadioProtocolType forValue(int value) {
        RadioProtocolType radiotype = getMappings().get(value);
        return radiotype == null ? TorbeTra : radiotype;
    }
}
