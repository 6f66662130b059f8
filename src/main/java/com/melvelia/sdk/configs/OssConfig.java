package com.melvelia.sdk.configs;

/**
 * Heartbeat and retry intervals of the correction stream, in seconds.
 */
public class OssConfig {
    private final int heartbeatInterval;
    private final int retryInterval;

    public OssConfig(int heartbeatInterval, int retryInterval) {
        this.heartbeatInterval = heartbeatInterval;
        this.retryInterval = retryInterval;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public int getRetryInterval() {
        return retryInterval;
    }
}
