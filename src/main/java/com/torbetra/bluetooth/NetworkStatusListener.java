/*
 * Forwards each server status to onServerStatusListener when one is set and handles it on the
 * shared GeneralBluetooth state, with the same steps as CasterStatusListener. Status 200 stores
 * work mode 1, data link 4 and server type 1 and sends the mainframe command. Statuses 102, 105
 * and 107, or a failed send, stop the differential helper and post OnSetStation_Fail_TAG to the
 * handler.
 */
package com.torbetra.bluetooth;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;

class NetworkStatusListener implements OnServerConnectedStatusListener {
    final GeneralBluetooth bluetooth;

    public NetworkStatusListener(GeneralBluetooth generalBluetooth) {
        bluetooth = generalBluetooth;
    }

    @Override
    public void onStatusChanaged(int status, String msg) {
        if (bluetooth.onServerStatusListener != null) {
            bluetooth.onServerStatusListener.onStatusChanaged(status, msg);
        }
        switch (status) {
            case 200:
                // With mIsSetTimeout set, status 200 is ignored after forwarding.
                if (bluetooth.mIsSetTimeout)
                    return;

                bluetooth.mWorkMode = 1;
                bluetooth.mDataLink = 4;
                bluetooth.serverType = 1;

                byte[] cmd = bluetooth.mCommand.setMainframe(bluetooth.mWorkMode, bluetooth.mDataLink);
                bluetooth.isSuccess = false;
                bluetooth.isSuccess = bluetooth.sendCommand(cmd);
                if (bluetooth.isSuccess)
                    return;
                // sending failed: fall through to the error handling

            case 102:

            case 105:

            case 107:
                // Statuses 102, 105 and 107 come straight here without sending anything.
                bluetooth.isSuccess = false;
                if (bluetooth.isSuccess)
                    return;
                if (null != bluetooth.mHpcDiffHelp) {
                    bluetooth.mHpcDiffHelp.stop();
                }
                if (bluetooth.mHandler == null)
                    return;
                bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
        }
    }
}
