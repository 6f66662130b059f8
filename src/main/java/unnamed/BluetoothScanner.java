/*
 * Base for a shared Bluetooth scanner that holds the default adapter and the current scan
 * callback; getInstance builds a DefaultBluetoothScanner on first use.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import com.meldara.communication.ble.callback.wrapper.ScanWrapperCallback;

public abstract class BluetoothScanner
{
    public static BluetoothScanner getInstance()
    {
        // The first call creates and stores the instance; later calls return the stored one.
        return (instance == null) ? (instance = new DefaultBluetoothScanner()) : instance;
    }

    public static BluetoothScanner instance;

    // 本地蓝牙适配器
    public BluetoothAdapter bluetoothAdapter;

    public ScanWrapperCallback scanCallback;

    public BluetoothScanner()
    {
        // On Android this is null when the device has no Bluetooth adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void stopScan()
    {
        // Stopping only notifies the callback; with no callback set, nothing happens.
        if(scanCallback != null)
        {
            scanCallback.onStop();
        }
    }
}
