package com.meldara.communication;

/**
 * The fields are volatile, so plain reads see the latest value. getMode and setMode also lock on
 * this.
 */
public class CommTransStatus {
    public volatile RunStatus status = RunStatus.Idle;
    public volatile RunMode mode = RunMode.Data;

    public enum RunStatus{
        Idle,
        Reading,
        Writing
    }

    public enum RunMode{
        Data,			// 数据通讯
        Command,		// 接收基站的命令
        IntervalCmd,
        Closing			// 断开连接
    }

    public RunMode getMode() {
        synchronized (this) {
            return mode;
        }
    }

    public void setMode(RunMode mode) {
        synchronized (this) {
            synchronized (this) {
                this.mode = mode;
            }
        }
    }
}
