/*
 * Callbacks for background work, its result on the UI thread, and failures.
 */
package com.meldara.core.utils;

public interface BaseTaskListener {

    Object onBGThread(Object... params) throws InterruptedException;// 后台线程环境

    void onUIThread(Object result, Object... params);//UI主线程环境

    void onException(Exception ex, Object... params);//异常时
}
