/*
 * Forwards each server status to onServerStatusListener when one is set and handles it on the
 * shared GeneralBluetooth state. Status 200 stores work mode 1, data link 4 and server type 0,
 * sends the mainframe command and logs whether the send succeeded. Statuses 102, 105 and 107, or a
 * failed send, stop the differential helper and post OnSetStation_Fail_TAG to the handler.
 */
package com.torbetra.bluetooth;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.util.L;

class RoverCorsStatusListener implements OnServerConnectedStatusListener {
    final GeneralBluetooth bluetooth;

    public RoverCorsStatusListener(GeneralBluetooth generalBluetooth) {
        bluetooth = generalBluetooth;
    }

    @Override
    public void onStatusChanaged(int status, String msg) {
        if (bluetooth.onServerStatusListener != null) {
            bluetooth.onServerStatusListener.onStatusChanaged(status, msg);
        }
        switch (status) {
            case 200:
                // After a set timeout, status 200 only reaches the forwarded listener.
                if (bluetooth.mIsSetTimeout)
                    return;

                bluetooth.mWorkMode = 1;
                bluetooth.mDataLink = 4;
                // Server type 0 is what sets this listener apart from the others; the mode and
                // link values match theirs.
                bluetooth.serverType = 0;

                byte[] cmd = bluetooth.mCommand.setMainframe(bluetooth.mWorkMode, bluetooth.mDataLink);
                bluetooth.isSuccess = false;
                bluetooth.isSuccess = bluetooth.sendCommand(cmd);

                L.i("setRoverHpcCORS-setMainframe-=result==" + bluetooth.isSuccess);
                if (bluetooth.isSuccess)
                    return;
                // sending failed: fall through to the error handling

            case 102:

            case 105:

            case 107:
                bluetooth.isSuccess = false;
                if (bluetooth.isSuccess)
                    return;
                if (null != bluetooth.mHpcDiffHelp) {
                    bluetooth.mHpcDiffHelp.stop();
                }
                if (bluetooth.mHandler == null)
                    return;
                bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
                return;
        }
    }
}
