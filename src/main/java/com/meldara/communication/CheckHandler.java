/*
 * Main-looper-independent Handler that fans each message out to every CheckListener in the
 * manager: codes 1000 and 1001 go to onEvent, and code 1002 carries a CheckStatus that is stored
 * in the BaseCheckManager singleton and passed to onStatusChanged only when it differs from the
 * stored status.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CheckHandler extends Handler {
    final BaseCheckManager manager;

    CheckHandler(BaseCheckManager tiltManager, Looper mLooper) {
        super(mLooper);
        this.manager = tiltManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Computed once before the loop, so every listener is notified even though the first
        // iteration already stores the new status; msg.obj must be non-null when what is 1002.
        boolean changed = msg.what == 1002 && !msg.obj.equals(BaseCheckManager.getInstance().status);
        for (CheckListener checkListener : manager.listeners) {
            switch (msg.what) {

                case 1002:
                    if (changed) {
                        //避免进行重复修改
                        BaseCheckManager.getInstance().status = (CheckStatus) msg.obj;
                        checkListener.onStatusChanged((CheckStatus) msg.obj);
                    }
                    break;
                case 1000:
                case 1001:
                    checkListener.onEvent(msg.what);
                    break;
                default:
                    break;
            }
        }
    }

}
