/*
 * Holds the start and end of a demo period in seconds as a mutable bean with only the implicit
 * constructor, so both values stay 0 until set; toString prints the two values in one line.
 */
package com.melvelia.sdk.core;

/**
 * 开始试用请求结果
 */
public final class NotifyDemoStartupResult {

    /**
     * demo 开始时间（秒)
     */
    private long demoStartSeconds;

    /**
     * demo 结束时间（秒)
     */
    private long demoEndSeconds;


    public long getDemoEndSeconds() {
        return demoEndSeconds;
    }

    public long getDemoStartSeconds() {
        return demoStartSeconds;
    }

    public void setDemoEndSeconds(long demoEndSeconds) {
        this.demoEndSeconds = demoEndSeconds;
    }

    public void setDemoStartSeconds(long demoStartSeconds) {
        this.demoStartSeconds = demoStartSeconds;
    }

    @Override
    public String toString() {
        return "NotifyDemoStartupResult{" +
                "demoStartSeconds=" + demoStartSeconds +
                ", demoEndSeconds=" + demoEndSeconds +
                '}';
    }
}
