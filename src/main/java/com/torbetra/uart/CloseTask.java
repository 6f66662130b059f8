/*
 * Tears down a LocationHelp connection in two phases. The background step detaches the location
 * update listener and clears the receive and connect-status listeners. The UI step then notifies
 * each disconnect listener and reports Disconnected to the connect-status listeners. Both steps
 * work on the LocationHelp's listener lists and its stored mBtConnectStatus.
 */
package com.torbetra.uart;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.SimpleTask;

class CloseTask extends SimpleTask {
    final LocationHelp locationHelp;

    CloseTask(LocationHelp help) {
        locationHelp = help;
    }

    @Override
    public Object onBGThread(Object... objects) {
        locationHelp.removeUpdateListener();
        locationHelp.clearOnReceiveListener();
        locationHelp.clearOnConnectStatusListener();
        return super.onBGThread(objects);
    }

    @Override
    public void onException(Exception e, Object... objects) {
        super.onException(e, objects);
        L.i("CloseTask==exception::" + e);
    }

    @Override
    public void onUIThread(Object o, Object... objects) {
        super.onUIThread(o, objects);

        // The size is read once before the loop. Each listener runs in its own try block, so one
        // that throws is logged and appended to the Logger while the rest are still told of the
        // disconnect.
        for (int i = 0, size = locationHelp.mDisConnectedListeners.size(); i < size; i++) {
            try {
                OnDisConnectedListener onDisConnectedListener = locationHelp.mDisConnectedListeners.get(i);
                onDisConnectedListener.onDisConnected();
            } catch (Exception e) {
                Logger.append(e);
                L.e(e);
            }
        }

        if (locationHelp.mConnectStatusListeners != null) {
            // Walked from the end with null entries skipped; Disconnected is sent only if
            // mBtConnectStatus was not already Disconnected before the walk. Exceptions from these
            // listeners are swallowed without logging.
            boolean wasConnected = locationHelp.mBtConnectStatus != BtConnectStatus.Disconnected;
            for (int i = locationHelp.mConnectStatusListeners.size() - 1; i >= 0; i--) {
                try {
                    OnConnectStatusListener listener = locationHelp.mConnectStatusListeners.get(i);
                    if (listener != null) {
                        if (wasConnected) {
                            listener.OnConnectStatus(BtConnectStatus.Disconnected);
                            L.e("LocationHelp==ConnectStatusListener==Disconnected");
                            // Storing Disconnected after the first call does not keep later
                            // listeners from being told, because wasConnected was captured before
                            // the loop started.
                            locationHelp.setBtConnectStatus(BtConnectStatus.Disconnected);

                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
