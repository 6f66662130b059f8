package com.meldara.communication;

/**
 * The fields are volatile, so plain reads see the latest value. getRunMode and setRunMode also lock on
 * this.
 */
public class CommTransStatus {
    public volatile RunStatus runStatus = RunStatus.Idle;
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

    public RunMode getRunMode() {
        synchronized (this) {
            return mode;
        }
    }

    public void setRunMode(RunMode mode) {
        synchronized (this) {
            synchronized (this) {
                this.mode = mode;
            }
        }
    }
}
