/*
 * A lazily created, process-wide singleton that prepares a GPSDevice for one link type, connects
 * it, and later tears the link down. connect swaps the device's engine to match the CommType
 * before opening it. disconnnect first logs out through the server controller when the data link
 * mode is HpcNetwork.
 */
package com.meldara.comm.sdk;

import android.content.Context;

import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.setting.DataLinkMode;

import unnamed.LogUtils;

public class ConnectPerformer {
    private static volatile ConnectPerformer connectPerformer = null;
    private static final String TAG = ConnectPerformer.class.getName();

    /**
     * Double-checked locking: the volatile field means another thread sees the instance only after
     * it is fully built.
     */
    public static ConnectPerformer getInstance() {
        if (null == connectPerformer) {
            synchronized (ConnectPerformer.class) {
                if (null == connectPerformer) {
                    connectPerformer = new ConnectPerformer();
                    return connectPerformer;
                }
            }
        }
        return connectPerformer;
    }

    /**
     * BlueTooth and WiFi rebuild the engine as RTKGps and then store the target. GPS rebuilds it
     * as InnerGPS and ignores the target. Any other CommType keeps the current engine and its
     * stored parameters.
     */
    public GPSDevice connect(GPSDevice gpsDevice, CommType commType, String target, Context context) {
        if (commType == CommType.BlueTooth) {
            gpsDevice.initRTKGps(context.getApplicationContext());
            gpsDevice.setConnectParams(commType, target);
            LogUtils.debug(TAG + "bluetooth connect");
        } else if (commType == CommType.WiFi) {
            gpsDevice.initRTKGps(context.getApplicationContext());
            gpsDevice.setConnectParams(commType, target);
            LogUtils.debug(TAG + "wifi connect");
        } else if (commType == CommType.GPS) {
            gpsDevice.initInnerGps(context.getApplicationContext());
            LogUtils.debug(TAG + "innergps connect");
        }
        gpsDevice.connect();
        return gpsDevice;
    }

    public void disconnnect(GPSDevice gpsDevice) {
        if (gpsDevice.getGpsSetting().dateLink == DataLinkMode.HpcNetwork) {
            gpsDevice.getServerController().logout();
        }
        gpsDevice.disconnect();
        LogUtils.debug(TAG + "disconnect");
    }
}
