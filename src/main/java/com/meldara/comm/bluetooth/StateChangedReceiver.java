/*
 * Maps adapter state broadcasts to OnStateChangedListener calls, one method per state: off, on,
 * turning off and turning on. BluetoothUtil.setOnStateChangeListener registers it only for the
 * state-changed action, so the action's value is never compared here, only checked for null. The
 * listener is called without a null check, so it must be set.
 */
package com.meldara.comm.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StateChangedReceiver extends BroadcastReceiver {
    private OnStateChangedListener mStateChangeListener;

    public StateChangedReceiver(OnStateChangedListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        // A missing state extra defaults to 0, which matches none of the adapter state constants,
        // so the default branch ignores it.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                mStateChangeListener.onStateOff();
                break;
            case BluetoothAdapter.STATE_ON:
                mStateChangeListener.onStateOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                mStateChangeListener.onStateTurningOff();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                mStateChangeListener.onStateTurningOn();
                break;
            default:
                break;
        }

    }
}
