/*
 * Turns each battery-changed broadcast into a whole percentage and pushes it to both the App
 * instance and the MQTT models.
 */
package com.meldara.gnsstools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.meldara.gnsstools.App;
import com.meldara.gnsstools.upload.gw.wg.SjMqttModelsKt;

public class BatteryChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equalsIgnoreCase(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level > 0 && scale > 0) {
            // The percentage is level divided by scale times 100, truncated; for example, level 37
            // and scale 50 give 74. A zero reading or a missing extra (-1) fails the check above,
            // so 0% is never published.
            int battery = (int) ((float) level / scale * 100);
            App.getInstance().setBattery(battery);
            SjMqttModelsKt.setCurrentBattery(battery);
        }
    }
}
