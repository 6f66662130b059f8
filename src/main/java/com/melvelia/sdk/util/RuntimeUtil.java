/*
 * Keeps one process-wide context, preferring the application context so a passed Activity is not
 * held; a null argument leaves the stored one unchanged.
 */
package com.melvelia.sdk.util;

import android.content.Context;

/**
 * Holds the application context the SDK runs in.
 */
public class RuntimeUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
