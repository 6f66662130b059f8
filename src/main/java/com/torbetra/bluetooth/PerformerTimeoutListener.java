/*
 * Passes PerformerTimer timeouts, with their running count, to ConnectPerformer.requestDataAgain,
 * but only when the command structure supports data requests.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.CommandStructure;

class PerformerTimeoutListener implements ConnectPerformer.OnTimeout {

    final ConnectPerformer performer;

    PerformerTimeoutListener(ConnectPerformer outer) {
        this.performer = outer;
    }

    @Override
    public void notifyTimeOut(int timeoutCount) {
        if (CommandStructure.getCommandStructure().isSupportRequestData()) {
            performer.requestDataAgain(timeoutCount);
        }
    }

}
