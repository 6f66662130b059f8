package com.meldara.communication.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BluetoothScannerImplJB$1 implements BluetoothAdapter.LeScanCallback {
    BluetoothScannerImplJB outer;

    BluetoothScannerImplJB$1(BluetoothScannerImplJB scanner) {
        this.outer = scanner;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        if(this.outer.scanCallback != null) {
            if(Thread.currentThread().equals(this.outer.handlerThread.getLooper().getThread())) {
                this.outer.scanCallback.onLeScan(device, rssi, scanRecord);
            } else {
                this.outer.handler.post(new Runnable() {
                    public void run() {
                        BluetoothScannerImplJB$1.this.outer.scanCallback.onLeScan(device, rssi, scanRecord);
                    }
                });
            }
        }

    }
}
