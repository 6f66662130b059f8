/*
 * Creates three DataHolder caches, each with an expiry in milliseconds: bubble bias at 5 s, and
 * differential status and receiver settings at 10 s. clearCaches resets them.
 */
package com.meldara.communication;

import com.meldara.communication.object.BubbleBias;

/**
 * 系统缓存数据。
 */
public class SensorCache {

    public DataHolder<BubbleBias> bubbleBiasCache;
    public DataHolder<ReceiverSettings> sampleCache = null;

    public DataHolder<DiffStatus> getDiffStatusCache() {
        return diffStatusCache;
    }

    public DataHolder<DiffStatus> diffStatusCache;

    public SensorCache(){
        bubbleBiasCache = new DataHolder<BubbleBias>(new BubbleBias());
        bubbleBiasCache.setTimeout(5 * 1000); // 5s
        diffStatusCache = new DataHolder<DiffStatus>(new DiffStatus());
        diffStatusCache.setTimeout(10 * 1000); //10s

        sampleCache = new DataHolder<ReceiverSettings>(new ReceiverSettings());
        sampleCache.setTimeout(10 * 1000);
    }

    public Byte pendingByte = null;

    /**
     * bubbleBiasCache and sampleCache are null-checked before reset, but diffStatusCache is reset
     * unconditionally.
     */
    public void clearCaches(){
        if (bubbleBiasCache != null) {
            bubbleBiasCache.reset();
        }
        diffStatusCache.reset();
        if(sampleCache != null)
            sampleCache.reset();
    }

}
