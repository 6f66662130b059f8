/*
 * Connection states with integer codes, mapped back by forValue through a static map that each
 * constant's constructor fills when the enum is first loaded.
 */
package com.meldara.comm.sdk.model;

public enum ConnectStatus {
	Disconnected(0),
    Connected(1),
    Reconnect(2);
    private int intValue;
    private static java.util.HashMap<Integer, ConnectStatus> mappings;
    private static java.util.HashMap<Integer, ConnectStatus> getMappings()
    {
        if (mappings == null)
        {
            synchronized (ConnectStatus.class)
            {
                if (mappings == null)
                {
                    mappings = new java.util.HashMap<Integer, ConnectStatus>();
                }
            }
        }
        return mappings;
    }

    private ConnectStatus(int value)
    {
        intValue = value;
        ConnectStatus.getMappings().put(value, this);
    }

    public int getValue()
    {
        return intValue;
    }

    public static ConnectStatus forValue(int value)
    {
        // A code with no constant, such as 3, gives null, so callers must check the result before
        // use.
        return getMappings().get(value);
    }
}
