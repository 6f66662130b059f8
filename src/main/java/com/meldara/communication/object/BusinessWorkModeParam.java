package com.meldara.communication.object;

/**
 * Work mode of the vehicle terminal ($$WM): the mode byte and, for mode 1, the sleep time, the
 * upload intervals while working and while sleeping, and the motion threshold.
 */
public class BusinessWorkModeParam {
    public int mode;
    public int sleepTime;
    public int workingInterval;
    public int sleepingInterval;
    public int motionThreshold;

    public BusinessWorkModeParam(int mode, int sleepTime, int workingInterval, int sleepingInterval, int motionThreshold) {
        this.mode = mode;
        this.sleepTime = sleepTime;
        this.workingInterval = workingInterval;
        this.sleepingInterval = sleepingInterval;
        this.motionThreshold = motionThreshold;
    }

    public int getMode() {
        return mode;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getWorkingInterval() {
        return workingInterval;
    }

    public int getSleepingInterval() {
        return sleepingInterval;
    }

    public int getMotionThreshold() {
        return motionThreshold;
    }
}
