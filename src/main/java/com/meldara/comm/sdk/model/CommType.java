/*
 * Link kinds with integer codes; forValue looks a code up in a static map that each constant fills
 * from its own constructor.
 */
package com.meldara.comm.sdk.model;

public enum CommType {
	BlueTooth(0),
    WiFi(1),
    GPS(2);
    private int intValue;
    /**
     * Left without an initializer because enum constants are built before static field
     * initializers run, so one here would replace the map the constructors filled.
     */
    private static java.util.HashMap<Integer, CommType> mappings;
    private static java.util.HashMap<Integer, CommType> getMappings()
    {
        if (mappings == null)
        {
            synchronized (CommType.class)
            {
                if (mappings == null)
                {
                    mappings = new java.util.HashMap<Integer, CommType>();
                }
            }
        }
        return mappings;
    }

    private CommType(int value)
    {
        intValue = value;
        CommType.getMappings().put(value, this);
    }

    public int getValue()
    {
        return intValue;
    }

    public static CommType forValue(int value)
    {
        return getMappings().get(value);
    }
}
