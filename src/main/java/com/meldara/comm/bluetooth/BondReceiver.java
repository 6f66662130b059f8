/*
 * Forwards Bluetooth bond state broadcasts to the one listener given at construction, mapping each
 * new state to one of three callbacks.
 */
package com.meldara.comm.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BondReceiver extends BroadcastReceiver {

    /**
     * May be null; onReceive then ignores every broadcast.
     */
    private OnBondListener mOnBondListener;

    public BondReceiver(OnBondListener onBondListener) {
        mOnBondListener = onBondListener;
    }

    /**
     * Passes each bond state change of ACTION_BOND_STATE_CHANGED on to the listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnBondListener == null || !BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A broadcast without EXTRA_BOND_STATE reads as BOND_NONE and so reaches onBondNone.
        switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
            case BluetoothDevice.BOND_BONDED:
                mOnBondListener.onBonded();
                break;
            case BluetoothDevice.BOND_BONDING:
                mOnBondListener.onBonding();
                break;
            // Every other state, BOND_NONE included, ends up here.
            default:
                mOnBondListener.onBondNone();
        }
    }

}
