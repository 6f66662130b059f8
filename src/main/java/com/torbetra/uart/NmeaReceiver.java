/*
 * Forwards each NMEA sentence from the location system into the Bluetooth data library and to the
 * LocationHelp's receive listeners. Each sentence is turned into bytes, passed to
 * GeneralBluetooth, and the helper is marked connected. The same array is then handed to each
 * receive listener in list order.
 */
package com.torbetra.uart;

import android.location.GpsStatus;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.OnReceiveListener;
import com.torbetra.util.Logger;
import com.torbetra.util.U;

class NmeaReceiver implements GpsStatus.NmeaListener {
    final LocationHelp locationHelp;

    public NmeaReceiver(LocationHelp help) {
        locationHelp = help;
    }


    @Override
    public void onNmeaReceived(long l, String nmea) {
        // getBytes uses the platform default charset; the library and every listener all receive
        // this one array.
        byte[] buffer = nmea.getBytes();
        U.Bytes2HexString(buffer);
        final GeneralBluetooth generalBluetooth = GeneralBluetooth.getGeneralBluetooth(locationHelp.mContext);
        generalBluetooth.addDataToLib(buffer);
        locationHelp.setIsConnected(true);

        // The size is read again on each pass; a listener that throws is logged and the others
        // are still called.
        for (int i = 0; i < locationHelp.mReceiveListeners.size(); i++) {
            OnReceiveListener onReceiveListener = locationHelp.mReceiveListeners.get(i);
            try {
                onReceiveListener.onReceive(buffer);
            } catch (Exception e) {
                Logger.append(e, true);
            }

        }
    }
}
