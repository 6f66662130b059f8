package com.meldara.communication;

import android.os.SystemClock;

/**
 * One parsed value of the receiver with the time it was last updated. interval is how often the
 * receiver sends it (-1: once), timeout how long an update counts as current; refresh marks the
 * value stale once that time has passed without an update.
 */
public class DataHolder<T> {
    public T value;
    public final T initial;
    public int interval = -1;
    public int timeout = -1;
    public boolean updated = false;
    public long updateTime = 0;

    public DataHolder(T value) {
        this.value = value;
        this.initial = value;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
        this.updateTime = updated ? SystemClock.elapsedRealtime() : 0;
    }

    public boolean isUpdated() {
        return updated;
    }

    /**
     * A value older than its timeout, or else twice its interval, is no longer current.
     */
    public void refresh() {
        long limit = timeout > 0 ? timeout : interval > 0 ? 2L * interval : -1;
        if (updated && limit > 0 && SystemClock.elapsedRealtime() - updateTime > limit) {
            updated = false;
        }
    }

    public void reset() {
        updated = false;
        updateTime = 0;
    }

    public void release() {
        reset();
    }

    /**
     * Puts back the value the holder was made with.
     */
    public void clearValue() {
        value = initial;
        reset();
    }
}
