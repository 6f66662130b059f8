/*
 * Timer task that posts SET_TIMEOUTMSG to the helper's handler, skipping the post when the handler
 * is null.
 */
package com.torbetra.uart;

import java.util.TimerTask;

/**
 * 向 Handler 发送一次消息 3，然后取消定时器
 */
class TimeoutTask extends TimerTask {
    final ConnectSystemHelp connectHelp;

    TimeoutTask(ConnectSystemHelp help) {
        connectHelp = help;
    }

    @Override
    public void run() {
        if (connectHelp.mHandler != null) {
            connectHelp.mHandler.obtainMessage(ConnectSystemHelp.SET_TIMEOUTMSG).sendToTarget();
        }
        if (connectHelp.mSetTimer != null) {
            // The field is nulled after cancelling, so it no longer refers to the cancelled timer.
            connectHelp.mSetTimer.cancel();
            connectHelp.mSetTimer = null;
        }
    }
}
