package com.torbetra.update;

import java.util.TimerTask;

/**
 * Every tick hands the updaters to the manager's handler on the main thread.
 */
class CheckDatalinkTask extends TimerTask {
    final UpdateManager manager;

    CheckDatalinkTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.mHandler.sendEmptyMessage(0);
    }
}
