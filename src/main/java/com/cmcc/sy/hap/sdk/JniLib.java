/*
 * Non-instantiable NavSdk subclass whose single static call passes a log type to SdkLog.setLevel.
 */
package com.cmcc.sy.hap.sdk;

import com.cmcc.sy.hap.inner.SdkLog;
import com.cmcc.sy.hap.nav.NavSdk;

public final class JniLib extends NavSdk {
    private JniLib() {
    }

    public static void logChange(SdkLogType logType) {
        SdkLog.setLevel(logType);
    }
}
