package com.meldara.op.upgrade.base.listener;

import androidx.annotation.Nullable;

/**
 * 在线升级的日志记录器接口
 */
public interface IOPUpgradeLogger {
    /**
     * 记录日志
     *
     * @param logTag     日志标签
     * @param logContent 日志内容
     * @param logLevel   日志等级
     */
    void printLog(String logTag, String logContent, int logLevel);

    /**
     * 记录日志（附带异常）
     *
     * @param logTag     日志标签
     * @param logContent 日志内容
     * @param exception  异常对象
     * @param logLevel   日志等级
     */
    void printLog(String logTag, String logContent, @Nullable Throwable exception, int logLevel);
}
