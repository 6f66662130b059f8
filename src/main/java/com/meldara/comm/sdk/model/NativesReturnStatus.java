/*
 * Result codes of the native library calls: 0 is success and each failure is its own negative
 * number, turned back into a constant by forValue through a static map filled as each constant is
 * built.
 */
package com.meldara.comm.sdk.model;

public enum NativesReturnStatus
{
    Success(0),
    DEFAULT(-1),
    DEVICE_INFO_USELESS(-2),
    DEVICE_UNCONNCETED(-3),
    DEVICE_ALREADY_CONNECTED(-4),
    CMD_SENDING_NOW(-5),
    CMD_OVER_TIME(-6),
    CMD_GENERATE_FAILED(-7),
    CMD_GET_FAILED_ACK(-8),
    FUNCTION_NOT_SUPPORT(-9),
    CMD_SEND_FAILED(-10),
    BOARD_UNSUPPORT(-11),
    GET_BLUETOOTH_PORT_FAILED(-12),
    SIZE_OVER_LIMIT(-13),
    
    INPUT_PARAM_ILLEGAL(-14),
    STATIC_NOT_CURRENT_MODE(-15),
    STATIC_FILE_DUPLICATE_NAME(-16),
    STATIC_PARAM_INCORRECTLY(-17),
    STATIC_ELSE_ERROR_INFO(-18),
    STATIC_AUTO_FILE_NAME(-19),
    STATIC_DELETE_NUM_OVERRUN(-20),
    
    /**
     * Codes need not be contiguous; this one and the last lie outside the -1 to -20 run, and
     * forValue finds them only because each constant registers itself by value.
     */
    NOT_GET_UNDULATION_HEIGHT(-1001),
    
    BASESTATION_COORDINATE_FAIL(-110);
	
	
    private int intValue;
    private static java.util.HashMap<Integer, NativesReturnStatus> mappings;
    private static java.util.HashMap<Integer, NativesReturnStatus> getMappings()
    {
        if (mappings == null)
        {
            synchronized (NativesReturnStatus.class)
            {
                if (mappings == null)
                {
                    mappings = new java.util.HashMap<Integer, NativesReturnStatus>();
                }
            }
        }
        return mappings;
    }

    private NativesReturnStatus(int value)
    {
        intValue = value;
        NativesReturnStatus.getMappings().put(value, this);
    }

    public int getValue()
    {
        return intValue;
    }

    public static NativesReturnStatus forValue(int value)
    {
        // A code not listed, such as -21 or any positive value, yields null rather than DEFAULT.
        return getMappings().get(value);
    }
}
