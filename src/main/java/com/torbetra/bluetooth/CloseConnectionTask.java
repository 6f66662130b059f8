/*
 * Closes a GeneralBluetooth connection on a background thread. It stops the differential helper,
 * waits one second, resets cmdRespond and gpsConnected and sets mNeedReadParam. It then stops
 * reconnecting, closes the performer, and removes the receive, GPS and status listeners along with
 * the sentence listeners held by the command object. The UI-thread step only calls the base class,
 * and exceptions are logged.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

class CloseConnectionTask extends SimpleTask {
    final GeneralBluetooth bluetooth;
    CloseConnectionTask(GeneralBluetooth generalBluetooth) {
        bluetooth = generalBluetooth;
    }

    @Override
    public Object onBGThread(Object... args) {
        if (null != bluetooth.mHpcDiffHelp) {
            L.i("CloseTask==0");
            bluetooth .mHpcDiffHelp.stop();
        }
        try {
            // An interrupt only ends the wait early; it is swallowed and the teardown goes on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        bluetooth.cmdRespond = false;
        bluetooth.gpsConnected = false;
        // With mNeedReadParam true, CommandResponseCallback.onMainframe runs the parameter-read
        // chain again on the next mainframe reply.
        bluetooth.mNeedReadParam = true;
        L.i("CloseTask==1");
        bluetooth.mConnectPerformer.stopReconnect();
        L.i("CloseTask==2");
        bluetooth.mConnectPerformer.close();
        L.i("CloseTask==3");
        bluetooth.mConnectPerformer.clearOnReceiveListener();
        bluetooth.mConnectPerformer.removeOnGpsConnectedListener(bluetooth.mGpsConnectedListener);
        bluetooth.mConnectPerformer.removeOnConnectStatusListener(bluetooth.onConnectStatusListener);
        bluetooth.mCommand.clearGetGGAListener();
        bluetooth.mCommand.clearOnGGARawListener();
        bluetooth.mCommand.clearOnGetGSAListener();
        bluetooth.mCommand.clearOnGetGSTListener();
        bluetooth.mCommand.clearOnGetZDAListener();
        bluetooth.mCommand.clearOnNmeaRawListener();

        return super.onBGThread(args);
    }

    @Override
    public void onUIThread(Object result, Object... args) {
        super.onUIThread(result, args);
    }

    @Override
    public void onException(Exception e, Object... args) {
        super.onException(e, args);
        L.i("CloseTask==exception::" + e);
    }
}
