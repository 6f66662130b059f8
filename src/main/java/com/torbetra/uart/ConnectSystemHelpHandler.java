/*
 * Turns the station-setting messages posted for a ConnectSystemHelp into updates of its shared
 * isSuccess and mIsSetTimeout flags, a start or stop of mHpcDiffHelp, and at most one callback to
 * mOnSetStationListener. The status listeners in this package post OnSetStation_TAG 2000 ms after
 * status 200 and OnSetStation_Fail_TAG after status 102, 105 or 107. The timeout and unsupported
 * messages end the attempt. Any other what value is dropped without a callback.
 */
package com.torbetra.uart;

import android.os.Handler;
import android.os.Message;

import com.torbetra.model.ParamSetting;
import com.torbetra.util.L;

class ConnectSystemHelpHandler extends Handler {

    /**
     * Back-reference whose package-private fields this handler reads and writes. The status
     * listeners share it, so a timeout flagged here also makes them ignore a later status 200.
     */
    final ConnectSystemHelp helper;

	public ConnectSystemHelpHandler(ConnectSystemHelp help) {
		super();
		this.helper = help;
	}

    @Override
    public void handleMessage(Message msg) {
        // Marks failure and timeout and stops differential forwarding. Later what 1 and 5 and status
        // 200 messages are then ignored.
        if (msg.what == ConnectSystemHelp.SET_TIMEOUTMSG) {
            this.helper.isSuccess = false;
            this.helper.mIsSetTimeout = true;
            L.i("ConnectSystemHelp SET_TIMEOUTMSG:" + String.valueOf(this.helper.mSetMode));
            if (this.helper.mHpcDiffHelp != null) {
                this.helper.mHpcDiffHelp.stop();
            }
            if (this.helper.mOnSetStationListener == null) {
                return;
            }
        } else if (msg.what == ConnectSystemHelp.OnSetStation_TAG && !this.helper.mIsSetTimeout) {
            if (this.helper.mHpcDiffHelp != null) {
                L.i("ConnectSystemHelp setRoverHpc-=设站成功后，再启动手簿网络转发差分==");
                this.helper.mHpcDiffHelp.start();
            }
            this.helper.isSuccess = true;
            L.i("ConnectSystemHelp OnSetStation_TAG:" + String.valueOf(this.helper.mSetMode));
            this.helper.cancelTimeDelay();
            if (this.helper.mOnSetStationListener == null) {
                return;
            }
        } else if (msg.what == ConnectSystemHelp.OnSetStation_Suc_TAG) {
            this.helper.isSuccess = true;
            L.i("ConnectSystemHelp OnSetStation_Suc_TAG:" + String.valueOf(this.helper.mSetMode));
            this.helper.cancelTimeDelay();
            if (this.helper.mOnSetStationListener == null) {
                return;
            }
        } else if (msg.what == ConnectSystemHelp.NO_SUPPORTED_TAG) {
            // Unsupported is reported with its own fixed text rather than the mode text, and it
            // returns without reaching the shared callback below.
            this.helper.isSuccess = false;
            this.helper.mIsSetTimeout = true;
            L.i("ConnectSystemHelp NO_SUPPORTED_TAG:" + String.valueOf(this.helper.mSetMode));
            if (this.helper.mHpcDiffHelp != null) {
                this.helper.mHpcDiffHelp.stop();
            }
            if (this.helper.mOnSetStationListener != null) {
                this.helper.mOnSetStationListener.OnSetStation("NoSupported", this.helper.isSuccess);
            }
            return;
        } else if (msg.what == ConnectSystemHelp.OnSetStation_Fail_TAG && !this.helper.mIsSetTimeout) {
            L.i("ConnectSystemHelp OnSetStation_Fail_TAG:" + String.valueOf(this.helper.mSetMode));
            this.helper.cancelTimeDelay();
            if (this.helper.isSuccess || this.helper.mOnSetStationListener == null) {
                return;
            }
        } else {
            return;
        }
        // Shared exit of the timeout, success and failure branches: reports ParamSetting's text
        // for mSetMode together with the current isSuccess.
        this.helper.mOnSetStationListener.OnSetStation(ParamSetting.getParamSetting().getSetModeMsg(this.helper.mSetMode), this.helper.isSuccess);
    }
}
