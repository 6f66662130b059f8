/*
 * Logs Bluetooth adapter power-state changes and ACL connect or disconnect events under one tag.
 * It keeps no state and calls nothing else, so its only effect is the log trace.
 */
package com.meldara.gnsstools.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BluetoothMonitorReceiver extends BroadcastReceiver {

    private final String currentTag = "BluetoothReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action stops here, because a switch on a null String throws
        // NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing EXTRA_STATE reads as 0, which matches none of the four adapter states
                // below, so nothing is logged for it.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    //蓝牙的状态由STATE_TURNING_OFF变为STATE_OFF，执行的操作
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(currentTag, "蓝牙已经关闭");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(currentTag, "蓝牙已经打开");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(currentTag, "蓝牙正在打开");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(currentTag, "蓝牙正在关闭");
                        break;
                }
                break;
            // ACL events report a link to a remote device, which is separate from the adapter
            // power state handled above.
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.d(currentTag, "蓝牙已连接");
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Log.d(currentTag, "蓝牙已断开");
                break;
        }
    }
}
