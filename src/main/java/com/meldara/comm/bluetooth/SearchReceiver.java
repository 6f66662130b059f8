/*
 * Turns discovery broadcasts into OnSearchListener calls. Each found-device broadcast passes the
 * device from the intent extra to onNewDeviceFound, and the discovery-finished broadcast calls
 * onSearchCompleted. BluetoothUtil.setOnSearchListener registers it for exactly those two actions.
 * Other actions are ignored, and a null listener makes both broadcasts no-ops.
 */
package com.meldara.comm.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SearchReceiver extends BroadcastReceiver {

    private OnSearchListener mOnSearchListener;

    public SearchReceiver(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (mOnSearchListener != null) {
                mOnSearchListener.onNewDeviceFound(device);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearchCompleted();
            }
        }

    }

}
