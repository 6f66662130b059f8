/*
 * Reacts to connection status changes by forwarding each to the helper's onServerStatusListener
 * and then updating the station-setting attempt. Its steps match DiffServerStatusListener apart
 * from the log prefix. Status 102, 105 or 107 clears isSuccess, stops mHpcDiffHelp and posts
 * OnSetStation_Fail_TAG. Status 200, unless a timeout is flagged, sets isSuccess, opens the
 * DiffUartControl port if it is closed, and posts OnSetStation_TAG after 2000 ms. Other statuses
 * are forwarded only.
 */
package com.torbetra.uart;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.util.L;

class GeneralBluetoothStatusListener implements OnServerConnectedStatusListener {

    /**
     * Shared ConnectSystemHelp; changes to isSuccess here are read by its handler when the posted
     * messages arrive.
     */
    final ConnectSystemHelp helper;

	public GeneralBluetoothStatusListener(ConnectSystemHelp help) {
		super();
		this.helper = help;
	}

	@Override
	public void onStatusChanaged(int status, String msg) {
        L.e("GeneralBluetooth==onStatusChanaged-==status::" + status + "==extras::" + msg);
        if (this.helper.onServerStatusListener != null) {
            this.helper.onServerStatusListener.onStatusChanaged(status, msg);
        }
        // A null mHandler in any failure case returns without posting, so the attempt then ends
        // only by its timeout message.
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
                // Status 200 after a flagged timeout is ignored, keeping the reported failure
                // final.
                if (this.helper.mIsSetTimeout) {
                    return;
                }
                this.helper.isSuccess = true;
                if (!DiffUartControl.getDiffUartControl().isConnected()) {
                    DiffUartControl.getDiffUartControl().openSerialPort();
                    L.e(DiffUartControl.getDiffUartControl().isConnected() ? "ConnectSystemHelp open Diff Serial Port success" : "ConnectSystemHelp open Diff Serial Port fails");
                }
                if (this.helper.mHandler != null) {
                    // The success report is delayed 2000 ms and goes through the handler, which
                    // also starts mHpcDiffHelp.
                    this.helper.mHandler.sendEmptyMessageDelayed(ConnectSystemHelp.OnSetStation_TAG, 2000);
                    return;
                }
                return;
            default:
                return;
        }
        // Only the failure statuses reach this immediate failure post.
        this.helper.mHandler.sendEmptyMessage(ConnectSystemHelp.OnSetStation_Fail_TAG);
    }
}
