/*
 * Maps mobile network generations to the integer codes 1 to 5 and back.
 */
package com.meldara.communication.object;

public enum EnumNetworkType {
    UNKNOWN(1),
    NETWORK_2G(2),
    NETWORK_3G(3),
    NETWORK_4G(4),
    NETWORK_5G(5);

    public int code;

    EnumNetworkType(int code)
    {
        this.code = code;
    }

    public static EnumNetworkType fromCode(int code)
    {
        // Scans values() in declaration order; an unmatched code such as 0 or 6 returns UNKNOWN,
        // the same result as code 1.
        for (EnumNetworkType networkType : EnumNetworkType.values())
        {
            if (networkType.code == code)
            {
                return networkType;
            }
        }

        return UNKNOWN;
    }
}
