/*
 * Maps each protocol command name to a fixed integer code and back, with UNKNOWN (255) as the
 * fallback.
 */
package com.torbetra.cloud.data;

public enum ProtocolType {
    RE_CONNECT_CMD(28),
    REGISTER(513),
    EDIT_INFO(514),
    LOG_IN(515),
    EXIT(516),
    HEART_BEAT(517),
    ADD_FARM_PROJ(1043),
    SEARCH_FARM_PROJ_INFO(1044),
    SEARCH_FARM_PROJ_FILE_INFO(1045),
    FILE_SEARCH(1046),
    FILES(1047),
    UNKNOWN(255);
    /**
     * Written only while the constants are built; every constant here passes its code explicitly,
     * so no code comes from this counter.
     */
    private static int initialVal = -1;

    private int val;

    private ProtocolType()
    {
        this.val = getDefaultItemVal();
    }

    private ProtocolType(final int value)
    {
        this.val = value;
        firstItem(value);
    }

    private void firstItem(int value)
    {
        initialVal = value;
    }

    private int getDefaultItemVal()
    {
        return ++initialVal;
    }

    /**
     * Linear scan over values() using equals(int); the loop header has no bound, so it exits only
     * by return. For example, 1047 gives FILES, while 1 matches no code and gives UNKNOWN.
     */
    public static ProtocolType valueOf(int value)
    {
        ProtocolType[] types = values();
        int count = types.length;
        for (int i = 0; ; i++)
        {
            if (i >= count) {
                return UNKNOWN;
            }
            ProtocolType type = types[i];
            if (type.equals(value)) {
                return type;
            }
        }
    }

    public int compareTo(int value)
    {
        if (this.val > value) {
            return 1;
        }
        if (this.val == value) {
            return 0;
        }
        return -1;
    }

    public boolean equals(int value)
    {
        return this.val == value;
    }

    public int toInt()
    {
        return this.val;
    }
}
