package com.meldara.communication.listener;

import androidx.annotation.Nullable;

/**
 * Handle回调接口
 * <p>
 */
public interface IHandleCallback {

    /**
     * 获取Handler信息时执行回调
     *
     * @param what msg.what
     */
    void handleMessage(int what);

    /**
     * 获取Handler信息时执行回调
     *
     * @param what msg.what
     * @param key  msg.arg1
     * @param key1 msg.arg2
     */
    void handleMessage(int what, int key, int key1);

    /**
     * 获取Handler信息时执行回调
     *
     * @param what   msg.what
     * @param object msg.obj
     */
    void handleMessage(int what, @Nullable Object object);

    /**
     * 获取Handler信息时执行回调
     *
     * @param what   msg.what
     * @param key    msg.arg1
     * @param key1   msg.arg2
     * @param object msg.obj
     */
    void handleMessage(int what, int key, int key1, @Nullable Object object);
}
