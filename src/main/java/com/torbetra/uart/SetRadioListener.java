package com.torbetra.uart;

/**
 * Turns the radio results into the helper's steps: a set radio (200) or a failed one (201) is
 * a station-setting result; a read radio id (202) completes the connection.
 */
class SetRadioListener implements OnSetRadioListener {
	final ConnectSystemHelp helper;

	SetRadioListener(ConnectSystemHelp helper) {
		this.helper = helper;
	}

	@Override
	public void SetRadioResult(String setting, int result) {
		if (result == 202) {
			if (helper.mGpsConnectedListener != null) {
				helper.mGpsConnectedListener.OnGpsConnected(true);
			}
			helper.setIsConnected(true);
		} else if (helper.mHandler != null) {
			helper.mHandler.sendEmptyMessage(result == 200 ? ConnectSystemHelp.OnSetStation_Suc_TAG
					: ConnectSystemHelp.OnSetStation_Fail_TAG);
		}
	}
}
