package com.meldara.communication.listener;

/**
 * hpcOne state变化监听接口
 * <p>
 */
public interface IDeviceLocationCheckListener {

    /**
     * Hpc的定位状态和固件更新状态 message更新
     * @param locationring   定位 0：定位未完成，1：定位完成
     * @param updataString   更新状态 0：未更新，1：正在更新
     */
    void onUpdated(int locationring, int updataString);
}
