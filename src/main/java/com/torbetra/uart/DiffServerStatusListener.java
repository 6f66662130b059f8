/*
 * Receives connection status changes for the differential server, forwards each to the helper's
 * onServerStatusListener, then drives the station-setting attempt through the helper's handler.
 * Status 102, 105 or 107 clears isSuccess, stops mHpcDiffHelp and posts OnSetStation_Fail_TAG at
 * once. Status 200, unless a timeout is already flagged, sets isSuccess, opens the DiffUartControl
 * port when it is not connected, and posts OnSetStation_TAG 2000 ms later. Any other status is
 * only forwarded.
 */
package com.torbetra.uart;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.util.L;

class DiffServerStatusListener implements OnServerConnectedStatusListener {

    /**
     * Shared ConnectSystemHelp whose flags, handler and differential helper this listener updates.
     */
    final ConnectSystemHelp helper;

	public DiffServerStatusListener(ConnectSystemHelp help) {
		super();
		this.helper = help;
	}

	@Override
	public void onStatusChanaged(int status, String msg) {
        L.e("ConnectSystemHelp onStatusChanaged-==status::" + status + "==extras::" + msg);
        if (this.helper.onServerStatusListener != null) {
            this.helper.onServerStatusListener.onStatusChanaged(status, msg);
        }
        // The three failure statuses run identical steps; a null mHandler ends the call before
        // anything is posted.
        switch (status) {
            case 102:
                this.helper.isSuccess = false;
                if (this.helper.isSuccess) {
                    return;
                }
                if (this.helper.mHpcDiffHelp != null) {
                    this.helper.mHpcDiffHelp.stop();
                }
                if (this.helper.mHandler == null) {
                    return;
                }
                break;
            case 105:
                this.helper.isSuccess = false;
                if (this.helper.isSuccess) {
                    return;
                }
                if (this.helper.mHpcDiffHelp != null) {
                    this.helper.mHpcDiffHelp.stop();
                }
                if (this.helper.mHandler == null) {
                    return;
                }
                break;
            case 107:
                this.helper.isSuccess = false;
                if (this.helper.isSuccess) {
                    return;
                }
                if (this.helper.mHpcDiffHelp != null) {
                    this.helper.mHpcDiffHelp.stop();
                }
                if (this.helper.mHandler == null) {
                    return;
                }
                break;
            case 200:
                // A timeout already handled by the handler wins, so a late status 200 changes
                // nothing.
                if (this.helper.mIsSetTimeout) {
                    return;
                }
                this.helper.isSuccess = true;
                if (!DiffUartControl.getDiffUartControl().isConnected()) {
                    DiffUartControl.getDiffUartControl().openSerialPort();
                    L.e(DiffUartControl.getDiffUartControl().isConnected() ? "ConnectSystemHelp open Diff Serial Port success" : "ConnectSystemHelp open Diff Serial Port fails");
                }
                if (this.helper.mHandler != null) {
                    // The handler starts mHpcDiffHelp when this message arrives, so forwarding
                    // begins 2000 ms after status 200 and after the port-open attempt.
                    this.helper.mHandler.sendEmptyMessageDelayed(ConnectSystemHelp.OnSetStation_TAG, 2000);
                    return;
                }
                return;
            default:
                return;
        }
        // Reached only from the failure statuses, after mHandler has been checked for null.
        this.helper.mHandler.sendEmptyMessage(ConnectSystemHelp.OnSetStation_Fail_TAG);
    }
}
