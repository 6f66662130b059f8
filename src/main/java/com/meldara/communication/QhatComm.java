package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.UUID;

class QhatComm extends BluetoothComm {

    public static final UUID serviceUuid = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

    public QhatComm(Context context, BluetoothDevice bluetoothDevice){
        super(context, bluetoothDevice);
    }

    /**
     * Every call drops the link (open() tears it down) and connects to the device's serviceUuid.
     * isConnected therefore also tries to connect.
     */
    @Override public boolean isReady(){
        open();
        if(this.device != null && !this.opened)
            this.connectSocket(this.device, serviceUuid, false);
        return this.opened;
    }

    @Override public boolean isConnected(){
        return isReady();
    }

    private static final long serialVersionUID = 1L;
}
