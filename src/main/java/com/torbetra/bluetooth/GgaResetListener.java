/*
 * Cancels the performer's resend timer each time new GGA data arrives, but only when the command
 * structure supports data requests, so the timer fires only when data stops coming.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGetGGAListener;

class GgaResetListener implements OnGetGGAListener {

    final ConnectPerformer performer;

    GgaResetListener(ConnectPerformer outer) {
        this.performer = outer;
    }

    @Override
    public void onGetNew(Object data) {
        // new GGA data arrived, stop the resend timer
        if (CommandStructure.getCommandStructure().isSupportRequestData()) {
            performer.timeOut.cancelTimer();
        }

    }

}
