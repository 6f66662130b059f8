/*
 * Handles GeneralBluetooth's what-codes: a receive timeout triggers a reconnect, and the
 * station-setting replies, the set timeout, the mainframe read and the registration result update
 * GeneralBluetooth's shared flags and call its listeners. isSuccess, mIsSetTimeout and mCheckSet
 * carry the state of a station-setting attempt between these branches. The no-argument Handler
 * constructor binds the handler to the looper of the thread that creates it.
 */
package com.torbetra.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.torbetra.model.ParamSetting;
import com.torbetra.util.L;

class GeneralHandler extends Handler {

	GeneralHandler(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}

	final GeneralBluetooth bluetooth;

	@Override
	public void handleMessage(Message msg) {
		// When there is no receive object, a TIMEOUTMSG matches none of the later branches and is
		// ignored.
		if (msg.what == GeneralBluetooth.TIMEOUTMSG && bluetooth.mConnectPerformer.getReceive() != null) {
			L.i("TIMEOUTMSG:" + bluetooth.mTimer);
			bluetooth.mConnectPerformer.getReceive().startReconnect();
			return;
		} else if (msg.what == GeneralBluetooth.SET_TIMEOUTMSG) {
			// mIsSetTimeout makes later 1, 4, 5 and 6 messages return early, so a late reply cannot
			// follow the timeout report.
			bluetooth.isSuccess = false;
			bluetooth.mIsSetTimeout = true;
			bluetooth.mCheckSet = false;
			L.i("SET_TIMEOUTMSG:" + bluetooth.mSetMode);
			if (bluetooth.mHpcDiffHelp != null) {
				bluetooth.mHpcDiffHelp.stop();
			}
			if (bluetooth.mOnSetStationListener == null) {
				return;
			}
			// The listener is always told false here, because isSuccess was just cleared.
			bluetooth.mOnSetStationListener.OnSetStation(ParamSetting.getParamSetting().getSetModeMsg(bluetooth.mSetMode), bluetooth.isSuccess);

		} else if (msg.what == GeneralBluetooth.OnSetStation_TAG) {
			if (bluetooth.mIsSetTimeout) {
				return;
			}
			// Two data requests 50 ms apart; the sleeps block this handler's thread for about 100
			// ms.
			if (bluetooth.gpsConnected) {
				for (int i = 0; i < 2; i++) {
					bluetooth.requestData();
					try {
						Thread.sleep(50);
					} catch (Exception e) {
					}
				}
			}

			if (bluetooth.mHpcDiffHelp != null) {
				L.i("setRoverHpc-=设站成功后，再启动手簿网络转发差分==");
				// Differential forwarding starts only on this success path; the Suc_TAG branch
				// below does not start it.
				bluetooth.mHpcDiffHelp.start();
			}
			bluetooth.isSuccess = true;
			bluetooth.mCheckSet = false;
			L.i("OnSetStation_TAG:" + bluetooth.mSetMode);
			bluetooth.cancelTimeDelay();
			if (bluetooth.mOnSetStationListener == null) {
				return;
			}
			bluetooth.mOnSetStationListener.OnSetStation(ParamSetting.getParamSetting().getSetModeMsg(bluetooth.mSetMode), bluetooth.isSuccess);
		} else if (msg.what == GeneralBluetooth.OnSetStation_Suc_TAG) {
			if (bluetooth.mIsSetTimeout) {
				return;
			}
			bluetooth.isSuccess = true;
			bluetooth.mCheckSet = false;
			if (bluetooth.gpsConnected) {
				for (int i = 0; i < 2; i++) {
					bluetooth.requestData();
					try {
						Thread.sleep(50);
					} catch (Exception e) {
					}
				}
			}
			L.i("OnSetStation_Suc_TAG:" + bluetooth.mSetMode);
			bluetooth.cancelTimeDelay();
			if (bluetooth.mOnSetStationListener == null) {
				return;
			}
			bluetooth.mOnSetStationListener.OnSetStation(ParamSetting.getParamSetting().getSetModeMsg(bluetooth.mSetMode), bluetooth.isSuccess);
		} else if (msg.what == GeneralBluetooth.OnSetStation_Fail_TAG) {
			if (bluetooth.mIsSetTimeout) {
				return;
			}
			bluetooth.mCheckSet = false;
			L.i("OnSetStation_Fail_TAG:" + bluetooth.mSetMode);
			// A failure that comes after a success is ignored, so it does not overwrite the
			// reported result, and the delay is not cancelled.
			if (bluetooth.isSuccess) {
				return;
			}
			bluetooth.cancelTimeDelay();
			if (bluetooth.mOnSetStationListener == null) {
				return;
			}
			bluetooth.mOnSetStationListener.OnSetStation(ParamSetting.getParamSetting().getSetModeMsg(bluetooth.mSetMode), bluetooth.isSuccess);
		} else if (msg.what == GeneralBluetooth.Read_Mainframe_TAG) {
			if (bluetooth.mIsSetTimeout) {
				return;
			}
			// mCheckSet stays true from this point until a set reply or the set timeout clears it.
			bluetooth.mCheckSet = true;
			L.i("Read_Mainframe_TAG:" + bluetooth.mSetMode);
			bluetooth.readMainframe();
		} else if (msg.what == GeneralBluetooth.RegistDev_TAG) {
			String msgStr;
			// A result code of 0 counts as success; any other value is reported as failure.
			if (bluetooth.registDevResult == 0) {
				msgStr = "Register successfully";
			} else {
				msgStr = "Register failed";
			}
			L.i("-GeneralBluetooth-OnRegistDevResult-resultCode:" + bluetooth.registDevResult + "-resultMsg:" + msgStr);
			if (bluetooth.mOnRegistDevListener != null) {
				bluetooth.mOnRegistDevListener.OnRegistDevResult(bluetooth.registDevResult, msgStr);
			}

		} else if (msg.what == GeneralBluetooth.Send_Timeout_TAG) {
			String strInfo = (String) msg.obj;
		}
	}
}
