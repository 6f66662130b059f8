/*
 * Describes a radio sky baud rate in three separate numberings. The constructor code is used by
 * getValue and forValue(int), getIndex gives its own index, and the rate string is used by
 * toString and forValue(String). Constants register their code in a lazily created map during
 * construction. The int lookup falls back to HIGH and the string lookup falls back to LOW.
 */
package com.meldara.comm.setting;

import java.util.HashMap;

public enum SkyBaudrate {
    NULL(0),
    HIGH(1),
    LOW(2),
    HIGHLOW(3),
    LOWER(4),
    LOWEST(5);

    private static HashMap<Integer, SkyBaudrate> mappings;
    private int intValue;

    private static final String NULL_VALUE = "NULL";
    private static final String LOW_VALUE = "9600";
    private static final String HIGH_VALUE = "19200";
    private static final String HIGHLOW_VALUE = "16000";
    private static final String LOWER_VALUE = "8000";
    private static final String LOWEST_VALUE = "4800";

    private static synchronized HashMap<Integer, SkyBaudrate> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private SkyBaudrate(int index) {
        this.intValue = index;
        getMappings().put(index, this);
    }

    /**
     * The index order differs from the code: NULL 0, LOWER 1, LOW 2, HIGHLOW 3, HIGH 4. LOWEST
     * reaches the default and also gives 0, the same as NULL. So HIGH has code 1 but index 4.
     */
    public int getIndex(){
        int index=0;
        switch (this){
            case NULL:
                index=0;
                break;
            case LOW:
                index=2;
                break;
            case HIGHLOW:
                index=3;
                break;
            case HIGH:
                index=4;
                break;
            case LOWER:
                index=1;
                break;
            default:
                index=0;
                break;
        }
        return index;
    }

    public int getValue() {
        return intValue;
    }

    public static SkyBaudrate forValue(int value) {
        SkyBaudrate baudrate = getMappings().get(value);
        return baudrate == null ? HIGH : baudrate;
    }

    /**
     * Matches whole strings exactly: "16000" gives HIGHLOW and "57600" gives LOW. A null argument
     * throws NullPointerException because equals is called on it.
     */
    public static SkyBaudrate forValue(String baudrate) {
        if (baudrate.equals(HIGH_VALUE))
            return HIGH;
        if (baudrate.equals(HIGHLOW_VALUE))
            return HIGHLOW;
        if (baudrate.equals(LOW_VALUE))
            return LOW;
        if (baudrate.equals(LOWER_VALUE))
            return LOWER;
        if (baudrate.equals(LOWEST_VALUE))
            return LOWEST;
        if (baudrate.equals(NULL_VALUE))
            return NULL;

        return LOW;
    }

    @Override
    public String toString() {
        switch (this) {
            case NULL:
                return NULL_VALUE;
            case LOW:
                return LOW_VALUE;
            case HIGHLOW:
                return HIGHLOW_VALUE;
            case HIGH:
                return HIGH_VALUE;
            case LOWER:
                return LOWER_VALUE;
            case LOWEST:
                return LOWEST_VALUE;
            default:
                return LOW_VALUE;
        }
    }
}
