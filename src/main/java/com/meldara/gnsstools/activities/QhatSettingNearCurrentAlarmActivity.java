/*
 * Shows the near-current alarm settings screen; it only supplies the layout and sets the top bar
 * label, with no device calls or listeners.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;

import com.meldara.gnsstools.R;

public class QhatSettingNearCurrentAlarmActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_near_current_alarm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_near_current_alarm));
    }
}
