/*
 * Relays GPS connection changes for a ConnectSystemHelp. On connect, models that support the
 * differential UART only ask UartControl for the radio id here, without marking the helper
 * connected or calling a listener. Other models report the connection at once through the helper's
 * mGpsConnectedListener and then set it connected. A disconnect updates the helper and goes to the
 * listener given to the constructor.
 */
package com.torbetra.uart;

import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.model.HpcTypeModel;
import com.torbetra.util.L;

class GpsConnectedRelay implements OnGpsConnectedListener {

    final ConnectSystemHelp helper;
    final OnGpsConnectedListener listener;

	public GpsConnectedRelay(ConnectSystemHelp help,
			OnGpsConnectedListener listener) {
		super();
		this.helper = help;
		this.listener = listener;
	}

	@Override
	public void OnGpsConnected(boolean isConnected) {
        L.e("ConnectSystemHelp OnGpsConnectedListener : " + isConnected);
        if (isConnected) {
            if (HpcTypeModel.isSupportedDiffUart(ConnectSystemHelp.mContext)) {
                UartControl.getUartControl(ConnectSystemHelp.mContext).getRadioId();
            } else {
                this.helper.mGpsConnectedListener.OnGpsConnected(true);
                this.helper.setIsConnected(true);
            }
        } else {
            this.helper.setIsConnected(isConnected);
            this.listener.OnGpsConnected(isConnected);
        }
    }
}
