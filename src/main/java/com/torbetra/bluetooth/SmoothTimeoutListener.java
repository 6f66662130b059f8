/*
 * Relays SmoothTimer timeouts, with their count, to SmoothHelp.requestDataAgain when data requests
 * are supported.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.CommandStructure;
import com.torbetra.util.L;

class SmoothTimeoutListener implements SmoothHelp.OnTimeout {

    final SmoothHelp smoothHelp;

    SmoothTimeoutListener(SmoothHelp outer) {
        this.smoothHelp = outer;
    }

    @Override
    public void notifyTimeOut(int timeoutCount) {
        // The if covers only the request; the log line below runs on every timeout.
        if (CommandStructure.getCommandStructure().isSupportRequestData())
            smoothHelp.requestDataAgain(timeoutCount);
        L.i("SmoothHelp TIMEOUT notifyTimeOut");
    }
}
