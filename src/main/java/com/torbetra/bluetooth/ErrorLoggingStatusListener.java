/*
 * Logs every server status at error level, forwards it to onServerStatusListener when one is set,
 * and updates the shared GeneralBluetooth state. Status 200 sets work mode 1, data link 4 and
 * server type 2, sends the mainframe command and calls setTimeDelay. Statuses 102, 105 and 107, or
 * a failed send, stop the differential helper and post OnSetStation_Fail_TAG.
 */
package com.torbetra.bluetooth;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.util.L;

class ErrorLoggingStatusListener implements OnServerConnectedStatusListener {
    final GeneralBluetooth bluetooth;

    public ErrorLoggingStatusListener(GeneralBluetooth generalBluetooth) {
        bluetooth = generalBluetooth;
    }

    @Override
    public void onStatusChanaged(int status, String msg) {
        L.e("GeneralBluetooth==onStatusChanaged-==status::" + status + "==extras::" + msg);
        if (bluetooth.onServerStatusListener != null) {
            bluetooth.onServerStatusListener.onStatusChanaged(status, msg);
        }
        switch (status) {
            case 200:
                // When mIsSetTimeout is set, status 200 has no effect beyond logging and
                // forwarding.
                if (bluetooth.mIsSetTimeout)
                    return;

                bluetooth.mWorkMode = 1;
                bluetooth.mDataLink = 4;
                bluetooth.serverType = 2;

                byte[] cmd = bluetooth.mCommand.setMainframe(bluetooth.mWorkMode, bluetooth.mDataLink);
                bluetooth.isSuccess = false;
                bluetooth.isSuccess = bluetooth.sendCommand(cmd);
                // setTimeDelay runs whether or not the send succeeded, before its result is
                // checked.
                bluetooth.setTimeDelay();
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
        }
    }
}
