/*
 * Handles server connection status changes from the hpcdif layer and always forwards each one to
 * GeneralBluetooth.onServerStatusListener first. Codes 102, 105 and 107 clear isSuccess, stop
 * differential forwarding and post OnSetStation_Fail_TAG to GeneralBluetooth's handler. Code 200
 * sends a setMainframe command with work mode 1 and data link 4 and starts the set delay; if the
 * send fails, it takes the same failure path. Any other code is only forwarded.
 */
package com.torbetra.bluetooth;

import com.torbetra.hpcdif.OnServerConnectedStatusListener;

class ServerStatusHandler implements OnServerConnectedStatusListener {
	final GeneralBluetooth bluetooth;

	public ServerStatusHandler(GeneralBluetooth bluetoothInstance) {
		this.bluetooth = bluetoothInstance;
	}

	@Override
	public void onStatusChanaged(int status, String descriptor) {
		if (bluetooth.onServerStatusListener != null) {
			bluetooth.onServerStatusListener
					.onStatusChanaged(status, descriptor);
		}
		switch (status) {
		case 102:
			bluetooth.isSuccess = false;
			if (bluetooth.isSuccess) {
				return;
			}
			if (bluetooth.mHpcDiffHelp != null) {
				bluetooth.mHpcDiffHelp.stop();
			}
			if (bluetooth.mHandler == null) {
				return;
			}
			// Posting the failure, instead of calling the listener directly, sends it through
			// GeneralHandler's fail branch, which drops it after a set timeout.
			bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
			break;
		case 105:
			bluetooth.isSuccess = false;
			if (bluetooth.isSuccess) {
				return;
			}
			if (bluetooth.mHpcDiffHelp != null) {
				bluetooth.mHpcDiffHelp.stop();
			}
			if (bluetooth.mHandler == null) {
				return;
			}
			bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
			break;
		case 107:
			bluetooth.isSuccess = false;
			if (bluetooth.isSuccess) {
				return;
			}
			if (bluetooth.mHpcDiffHelp != null) {
				bluetooth.mHpcDiffHelp.stop();
			}
			if (bluetooth.mHandler == null) {
				return;
			}
			bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
			break;
		case 200:
			// logged in to the server: switch the mainframe to network mode
			if (bluetooth.mIsSetTimeout) {
				return;
			}
			bluetooth.mWorkMode = 1;
			bluetooth.mDataLink = 4;
			bluetooth.serverType = 2;
			// mCommand must be non-null here; this branch does not check it.
			byte[] command = bluetooth.mCommand.setMainframe(
					bluetooth.mWorkMode, bluetooth.mDataLink);
			bluetooth.isSuccess = false;
			bluetooth.isSuccess = bluetooth.sendCommand(command);
			// The delay starts whether or not the send worked; GeneralHandler's reply branches
			// cancel it.
			bluetooth.setTimeDelay();
			if (bluetooth.isSuccess) {
				return;
			}
			if (bluetooth.mHpcDiffHelp != null) {
				bluetooth.mHpcDiffHelp.stop();
			}
			if (bluetooth.mHandler == null) {
				return;
			}
			bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
			break;
		default:
			break;
		}
	}


}
