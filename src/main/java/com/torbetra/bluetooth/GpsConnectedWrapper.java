/*
 * Wraps a GPS-connected listener for GeneralBluetooth and records each state in gpsConnected. On
 * connect, it installs a fresh byte receive listener and adds the last listener; when a command
 * set exists, it also sends the read-mainframe command and starts ReadParamsTask asynchronously.
 * The wrapped listener is called only on disconnect.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;
import com.torbetra.util.TaskManager;

class GpsConnectedWrapper implements OnGpsConnectedListener {
	final GeneralBluetooth bluetooth;
	final OnGpsConnectedListener listener;

	GpsConnectedWrapper(GeneralBluetooth bluetooth,	OnGpsConnectedListener listener) {
		this.bluetooth = bluetooth;
		this.listener = listener;
	}

	@Override
	public void OnGpsConnected(boolean isConnected) {
		bluetooth.gpsConnected = isConnected;
		if (isConnected) {
			L.e("GeneralBluetooth OnGpsConnectedListener : "
					+ bluetooth.gpsConnected);
			bluetooth.mByteListener = new GeneralBluetooth.ByteReceiveListener(bluetooth);

			bluetooth.setByteReceiveListener(bluetooth.mByteListener);
			bluetooth.addLastListener();


			// Without a command set, there is no mainframe read and no parameter task.
			if (bluetooth.mCommand != null) {
				byte[] readMain = bluetooth.mCommand.readMainframe();
				bluetooth.sendCommand(readMain);

				TaskManager.getInstance().async(new ReadParamsTask(bluetooth));
			}
		} else {
			listener.OnGpsConnected(isConnected);
		}
	}
}
