/*
 * Reuses the QboxS15Comm behaviour unchanged for another device model, differing only in the log
 * tag it sets after the parent constructor runs.
 */
package com.meldara.communication;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.meldara.communication.object.EnumDeviceType;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class JW7137AComm extends QboxS15Comm {
    public JW7137AComm(@NonNull Context context, @NonNull BluetoothDevice device, EnumDeviceType deviceType) {
        super(context, device, deviceType);
        logTag = "JW7137AComm";
    }
}
