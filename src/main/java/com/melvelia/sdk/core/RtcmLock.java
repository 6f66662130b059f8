package com.melvelia.sdk.core;

/**
 * The monitor a caller waits on while the rtcm_service worker runs one native call; the worker
 * stores the call's result in ret before it notifies.
 */
public class RtcmLock {
    public final String name;
    public int ret;

    public RtcmLock(String name) {
        this.name = name;
    }
}
