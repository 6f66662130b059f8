/*
 * After a connection is made, a background task waits two seconds, then sends the readMainframe
 * command every two seconds until cmdRespond turns true, gpsConnected turns false or five sends
 * have gone out; a reply sets gpsConnected. The UI step checks cmdRespond again and, without a
 * reply, clears gpsConnected, notifies mGpsConnectedListener and disconnects.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

/**
 * Polls the receiver for its mainframe parameters after connecting and disconnects if it never answers.
 */
class ReadParamsTask extends SimpleTask {
	final GeneralBluetooth bluetooth;

	ReadParamsTask(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public Object onBGThread(Object... params) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!bluetooth.cmdRespond) {
			for (int i = 0; ; i++) {
				// Five sends two seconds apart plus the first wait give up after about 12 seconds;
				// this exit leaves gpsConnected unchanged.
				if (i >= 5 || !bluetooth.gpsConnected) {
					return super.onBGThread(params);
				}
				if (bluetooth.cmdRespond) {
					break;
				}
				if (bluetooth.mCommand != null) {
					byte buffer[] = bluetooth.mCommand.readMainframe();
					bluetooth.sendCommand(buffer);
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
		}
		bluetooth.gpsConnected = true;
		return super.onBGThread(params);
	}

	@Override
	public void onException(Exception ex, Object... params) {
		super.onException(ex, params);
	}

	@Override
	public void onUIThread(Object result, Object... params) {
		super.onUIThread(result, params);
		// cmdRespond is read again here, so a reply that arrives after the last poll still keeps
		// the connection.
		if (!bluetooth.cmdRespond) {
			bluetooth.gpsConnected = false;
			if (bluetooth.mGpsConnectedListener != null) {
				bluetooth.mGpsConnectedListener.OnGpsConnected(bluetooth.gpsConnected);
			}
			L.i("连接成功,读取参数失败!");
			bluetooth.disconnectBT();
		}
	}

}
