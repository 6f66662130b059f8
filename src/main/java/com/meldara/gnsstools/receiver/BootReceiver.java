/*
 * After boot completes, it reads three auto-run switches, appends them to a timestamped record
 * file under external storage, and launches the app if any switch is on and the app is not already
 * alive. On shutdown or reboot it stops the record-and-analysis test through the App instance,
 * when one exists. A failure while writing the record is printed and does not block the launch
 * step.
 */
package com.meldara.gnsstools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.bussiness.MqttBaseStationManager;
import com.meldara.gnsstools.utils.AppUtils;

import java.io.File;

import unnamed.DateFormatUtils;
import unnamed.FileSizeFormat;
import unnamed.PrefsUtils;

/**
 * 开机启动广播接收器
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // Two switches come from the default SharedPreferences and the test switch comes through
        // PrefsUtils. Each one reads as false when unset.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // 判断 mqtt 自动设置基站设置开关是否开启
            boolean autoSetMqttStation = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(MqttBaseStationManager.PREF_AUTO_SET_MQTT_STATION_AFTER_BOOT, false);
            // 判断 mqtt 自动上传位置开关是否开启
            boolean autoRunMqttUpload = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_upload_location_by_mqtt_std_platform_auto_run_after_boot", false);
            // 获取录制与分析测试是否开机自动运行
            boolean autoExecRepeatTest = PrefsUtils.getBoolean(App.PREF_AUTO_EXEC_RECORD_AND_ANALYSIS_TEST_AFTER_BOOT, false);

            // 任一开关开启，都可以触发自动启动 app
            boolean autoStart = autoSetMqttStation || autoRunMqttUpload || autoExecRepeatTest;
            // The record is written before the launch decision, so the file also covers boots
            // where nothing is started.
            try {
                File file = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
                File logDir = new File(file, "log");
                // The log directory is created on demand, and the result of mkdirs is not checked.
                // Any failure surfaces as an exception from the write and ends up in the catch
                // below.
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                File bootFile = new File(logDir, "BootCompleteRecord.txt");
                StringBuilder sb = new StringBuilder();
                sb.append(DateFormatUtils.now()).append(":\n");
                sb.append("autoSetMqttStation: ").append(autoSetMqttStation).append(", ");
                sb.append("autoRunMqttUpload: ").append(autoRunMqttUpload).append(", ");
                sb.append("autoExecRepeatTest: ").append(autoExecRepeatTest).append(", ");
                sb.append("autoStart: ").append(autoStart);
                FileSizeFormat.writeText(bootFile, sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the app is already alive the receiver does nothing more. Otherwise it starts the
            // app by its own package name.
            if (autoStart) {
                boolean appAlive = AppUtils.isAppAlive(context);
                if (appAlive) {
                    return;
                }
                String packageName = context.getPackageName();
                AppUtils.launchApp(context, packageName);
            }
        } else if (Intent.ACTION_SHUTDOWN.equals(action) || Intent.ACTION_REBOOT.equals(action)) {
            // The instance is checked for null before stopping, and null is passed as the stop
            // argument.
            App app = App.getInstance();
            if (app != null) {
                app.stopRecordAndAnalysisTest(null);
            }
        }
    }
}
