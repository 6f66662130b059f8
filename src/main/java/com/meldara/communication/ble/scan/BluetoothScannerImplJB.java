/*
 * Forwards legacy Bluetooth LE scan results to the owning scanner's scanCallback. LeScanForwarder
 * keeps a reference to the scanner and does nothing while no callback is set. Otherwise it calls
 * the callback directly when the current thread is the thread of handlerThread's looper. From any
 * other thread it posts the call through the scanner's handler, capturing device, rssi and
 * scanRecord in the posted task.
 */
package com.meldara.communication.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

@SuppressWarnings("deprecation")
class BluetoothScannerImplJB extends BluetoothScanner {
    class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
        BluetoothScannerImplJB outer;

        LeScanForwarder(BluetoothScannerImplJB scanner) {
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
                            LeScanForwarder.this.outer.scanCallback.onLeScan(device, rssi, scanRecord);
                        }
                    });
                }
            }

        }
    }
}
