/*
 * Resends the login once a second until dispatchCommand marks the client logged in or
 * MAX_RELOGIN_ATTEMPTS tries have been made. If login never succeeded, it then resets the client's
 * state and stops its threads.
 */
package com.torbetra.cloud;

import com.torbetra.util.L;

class ReconnectTask implements Runnable {
    final CloudClient manager;

    public ReconnectTask(CloudClient manager) {
        this.manager = manager;
    }

    public void run() {
        int count = 0;
        while ((count < CloudClient.MAX_RELOGIN_ATTEMPTS) && !this.manager.loggedIn) {
            CloudClient.reloginOf(manager);
            count++;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                L.i(e.getMessage());
            }
        }
        if (!this.manager.loggedIn)
            CloudClient.resetStateOf(this.manager);
    }
}
