package com.meldara.communication.ble.scan;

@SuppressWarnings("deprecation")
class BluetoothScannerImplJB extends BluetoothScanner {
}
