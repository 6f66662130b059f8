package com.cmcc.sy.hap.inner;

import com.cmcc.sy.hap.sdk.SdkLogType;

/**
 * Stand-in for the China Mobile HAP SDK (not served): keeps the SDK's log level.
 */
public class SdkLog {
    private static volatile SdkLogType level = SdkLogType.WARNING;

    public static void setLevel(SdkLogType logType) {
        if (logType != null) {
            level = logType;
        }
    }

    public static SdkLogType getLevel() {
        return level;
    }
}
