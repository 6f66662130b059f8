/*
 * Settings screen with two switches. One flips the static FileLogger.writeEnabled flag that
 * controls operator logging. The other stores the choice to check for software updates
 * automatically, both in the app preferences and on the app object. Each switch starts from the
 * current value, and its listener writes every change straight back.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;

import unnamed.FileLogger;

public class SetupOtherMoreActivity extends BaseActivity {
    private ButtonSettingLayout btnRecordOperatorLog;
    private ButtonSettingLayout btnAutoCheckSoftwareUpdate;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setup_other_more;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_more_function));

        btnRecordOperatorLog = (ButtonSettingLayout) findViewById(R.id.btn_auto_record_operator_log);
        btnAutoCheckSoftwareUpdate = (ButtonSettingLayout) findViewById(R.id.btn_auto_check_software_update);

        // 操作日志
        btnRecordOperatorLog.setChecked(FileLogger.writeEnabled);
        btnRecordOperatorLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This switch only writes the static flag; unlike the update switch, nothing here
                // stores it in preferences.
                FileLogger.writeEnabled = isChecked;
            }
        });

        // 自动检测软件更新
        btnAutoCheckSoftwareUpdate.setChecked(app.isAutoCheckSoftwareUpdate());
        btnAutoCheckSoftwareUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes the preference synchronously on the UI thread. The app object's
                // flag is then set so the running session follows the change at once.
                app.getPrefs().edit().putBoolean("auto_check_software_update", isChecked).commit();
                app.setAutoCheckSoftwareUpdate(isChecked);
            }
        });
    }
}
