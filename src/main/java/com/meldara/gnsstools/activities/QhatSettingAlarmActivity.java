/*
 * Lets the user read and write the device's alarm settings: seven on/off selectors, a near-current
 * mode and gear, and climb and silent thresholds. Each on/off selector uses the same two-entry
 * list, where position 0 means off and 1 means on. The mode position is stored as-is, while the
 * gear position is shifted by one to give a one-based gear. A refresh is posted from onCreate and
 * also runs from the refresh button; it shows a progress bar and runs GetAlarmParamsSettingTask,
 * whose result fills the screen through updateUI. The set button builds an AlarmSettings with
 * checkInput and passes it to SetAlarmParamsSettingTask. Button clicks are handled only between
 * onResume and onPause, and the gear row is shown only while the mode is manual.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.AlarmSettings;
import unnamed.ErrorLoggingTask;

/**
 * 设置QHat的各种告警参数
 */
public class QhatSettingAlarmActivity extends BaseActivity {

    /**
     * Fields with the sp prefix are used as selectors through setAdapter, setSelection and
     * getSelectedItemPosition, and those with the et prefix as text rows; all are bound in
     * onCreate.
     */
    private NameValueLayout spAlarmRaiseHatEnable;
    private NameValueLayout spAlarmDropEnable;
    private NameValueLayout spAlarmNearCurrentEnable;
    private NameValueLayout spAlarmClimbEnable;
    private NameValueLayout etAlarmClimbThreshold;
    private NameValueLayout spAlarmSilentEnable;
    private NameValueLayout etAlarmSilentThreshold;
    private NameValueLayout spAlarmHeartRateEnable;
    private NameValueLayout spAlarmSosEnable;
    private NameValueLayout spAlarmNearCurrentMode;
    private NameValueLayout spAlarmNearCurrentGear;
    private ButtonSimpleLayout btnAlarmRefresh;
    private ButtonSimpleLayout btnAlarmSet;

    /**
     * 获取近电模式名称列表
     *
     * @return 近电模式名称列表
     */
    public String[] getNearCurrentModeList() {
        // Order matters: position 0 is manual and 1 is auto, the stored mode equals the position,
        // and the gear row is shown only for position 0.
        return new String[]{
                getString(R.string.s30_alarm_near_electricity_mode_manual),
                getString(R.string.s30_alarm_near_electricity_mode_auto)
        };
    }

    /**
     * 获取开关名称列表列表
     *
     * @return 开关名称列表
     */
    public String[] getSwitchList() {
        // Position 0 is off and 1 is on; checkInput maps any position above 0 to true, and
        // updateUI maps true back to 1.
        return new String[]{
                getString(R.string.s30_alarm_toggle_close),
                getString(R.string.s30_alarm_toggle_open)
        };
    }

    /**
     * 点击刷新配置按钮后的处理
     */
    public void onBtnQhatAlarmRefreshClicked() {
        // When no device is connected, nothing is fetched and no progress bar is shown.
        if (!app.checkDeviceConnect()) {
            return;
        }

        showProgressbar(getString(R.string.qhat_get_alarm_parameters));
        app.async(new GetAlarmParamsSettingTask());
    }

    /**
     * 点击设置按钮后的处理
     */
    public void onBtnQhatAlarmSetClicked() {
        // checkInput does the connection check and shows any error toast itself, so a null result
        // just ends the click.
        AlarmSettings settings = checkInput();
        if (settings == null) {
            return;
        }

        showProgressbar(getString(R.string.qhat_set_alarm_parameters));
        app.async(new SetAlarmParamsSettingTask(), settings);
    }

    public class GetAlarmParamsSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... tParams) {
            // Runs on the background path; the returned settings arrive in onUIThread as tObj.
            return DeviceManager.getInstance().getAlarmSettings();
        }

        @Override
        public void onUIThread(Object tObj, Object... tParams) {
            super.onUIThread(tObj, tParams);
            hideProgressbar();

            // A null result is allowed, and updateUI replaces it with a default AlarmSettings.
            AlarmSettings settings = (AlarmSettings) tObj;
            updateUI(settings);
        }

        @Override
        public void onException(Exception ex, Object... tParams) {
            super.onException(ex, tParams);
            hideProgressbar();
        }
    }

    public class SetAlarmParamsSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... tParams) {
            // tParams[0] is the AlarmSettings passed to app.async by onBtnQhatAlarmSetClicked.
            return DeviceManager.getInstance().setAlarmSettings((AlarmSettings) tParams[0]);
        }

        @Override
        public void onUIThread(Object tObj, Object... tParams) {
            super.onUIThread(tObj, tParams);
            hideProgressbar();

            // Unboxes the boolean result of setAlarmSettings to choose the success or failure
            // toast.
            boolean bSet = (boolean) tObj;
            if (bSet) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }

        @Override
        public void onException(Exception ex, Object... tParams) {
            super.onException(ex, tParams);
            hideProgressbar();
        }
    }

    /**
     * 检测输入的参数是否合法
     *
     * @return 告警的各种配置参数对象
     */
    private AlarmSettings checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        // The flags, mode and gear are filled before the thresholds are checked, and a threshold
        // error returns null, which discards this partly filled object.
        AlarmSettings settings = new AlarmSettings();
        settings.setClimbEnable(spAlarmClimbEnable.getSelectedItemPosition() > 0);
        settings.setDropEnable(spAlarmDropEnable.getSelectedItemPosition() > 0);
        settings.setRaiseHatEnable(spAlarmRaiseHatEnable.getSelectedItemPosition() > 0);
        settings.setNearCurrentEnable(spAlarmNearCurrentEnable.getSelectedItemPosition() > 0);
        settings.setHeartRateEnable(spAlarmHeartRateEnable.getSelectedItemPosition() > 0);
        settings.setSilentEnable(spAlarmSilentEnable.getSelectedItemPosition() > 0);
        settings.setSosEnable(spAlarmSosEnable.getSelectedItemPosition() > 0);
        // The mode is stored as the raw position, so 0 is manual and 1 is auto, matching
        // getNearCurrentModeList.
        settings.setNearCurrentMode(spAlarmNearCurrentMode.getSelectedItemPosition());
        // The gear is one-based: position 0 becomes gear 1 and position 2 becomes gear 3, and
        // updateUI subtracts 1 to reverse this.
        settings.setNearCurrentGear(spAlarmNearCurrentGear.getSelectedItemPosition() + 1);

        // Empty text is checked before the numeric read, so an empty field gets its own message
        // instead of a range error.
        if (etAlarmClimbThreshold.getValue().trim().length() < 1) {
            app.toast(getString(R.string.qhat_set_alarm_error_empty_climb_threshold));
            return null;
        }
        int climbAngle = etAlarmClimbThreshold.getIntValue();
        // The climb threshold allows 0 to 10000 inclusive, a ten times wider range than the silent
        // threshold's 0 to 1000 below.
        if (climbAngle < 0 || climbAngle > 10000) {
            app.toast(getString(R.string.qhat_set_alarm_error_climb_threshold_range));
            return null;
        }
        settings.setClimbThreshold(climbAngle);

        if (etAlarmSilentThreshold.getValue().trim().length() < 1) {
            app.toast(getString(R.string.qhat_set_alarm_error_empty_silent_threshold));
            return null;
        }
        int silentAngle = etAlarmSilentThreshold.getIntValue();
        if (silentAngle < 0 || silentAngle > 1000) {
            app.toast(getString(R.string.qhat_set_alarm_error_silent_threshold_range));
            return null;
        }
        settings.setSilentThreshold(silentAngle);
        return settings;
    }

    /**
     * 刷新界面
     *
     * @param settings the alarm settings object
     */
    private void updateUI(AlarmSettings settings) {
        // Returns early if onCreate has not bound the views yet.
        if (spAlarmClimbEnable == null) {
            return;
        }

        if (settings == null) {
            // A null result shows a default-constructed AlarmSettings, so the screen shows
            // whatever defaults that class gives rather than keeping the old values.
            settings = new AlarmSettings();
        }
        spAlarmDropEnable.setSelection(settings.isDropEnable() ? 1 : 0);
        spAlarmClimbEnable.setSelection(settings.isClimbEnable() ? 1 : 0);
        spAlarmHeartRateEnable.setSelection(settings.isHeartRateEnable() ? 1 : 0);
        spAlarmRaiseHatEnable.setSelection(settings.isRaiseHatEnable() ? 1 : 0);
        spAlarmSilentEnable.setSelection(settings.isSilentEnable() ? 1 : 0);
        spAlarmSosEnable.setSelection(settings.isSosEnable() ? 1 : 0);
        spAlarmNearCurrentEnable.setSelection(settings.isNearCurrentEnable() ? 1 : 0);
        spAlarmNearCurrentMode.setSelection(settings.getNearCurrentMode());
        // Gear visibility is changed here only when the mode row itself is visible; otherwise it
        // is left as it was.
        if (spAlarmNearCurrentMode.getVisibility() == View.VISIBLE) {
            if (settings.getNearCurrentMode() == 0) {
                spAlarmNearCurrentGear.setVisibility(View.VISIBLE);
            } else {
                spAlarmNearCurrentGear.setVisibility(View.GONE);
            }
        }
        // Reverses the +1 from checkInput, e.g. gear 1 selects position 0.
        spAlarmNearCurrentGear.setSelection(settings.getNearCurrentGear() - 1);
        etAlarmClimbThreshold.setValue(String.valueOf(settings.getClimbThreshold()));
        etAlarmSilentThreshold.setValue(String.valueOf(settings.getSilentThreshold()));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_alarm;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        spAlarmRaiseHatEnable = (NameValueLayout) findViewById(R.id.sp_alarm_raise_hat_enable);
        spAlarmDropEnable = (NameValueLayout) findViewById(R.id.sp_alarm_drop_enable);
        spAlarmNearCurrentEnable = (NameValueLayout) findViewById(R.id.sp_alarm_near_current_enable);
        spAlarmClimbEnable = (NameValueLayout) findViewById(R.id.sp_alarm_climb_enable);
        spAlarmSilentEnable = (NameValueLayout) findViewById(R.id.sp_alarm_silent_enable);
        spAlarmHeartRateEnable = (NameValueLayout) findViewById(R.id.sp_alarm_heart_rate_enable);
        spAlarmSosEnable = (NameValueLayout) findViewById(R.id.sp_alarm_sos_enable);
        spAlarmNearCurrentMode = (NameValueLayout) findViewById(R.id.sp_alarm_near_current_mode);
        spAlarmNearCurrentGear = (NameValueLayout) findViewById(R.id.sp_alarm_near_current_gear);
        etAlarmClimbThreshold = (NameValueLayout) findViewById(R.id.et_qhat_alarm_climb_threshold);
        etAlarmSilentThreshold = (NameValueLayout) findViewById(R.id.et_qhat_alarm_silent_threshold);
        btnAlarmRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_alarm_refresh);
        btnAlarmSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_alarm_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_alarm));

        // The listener keeps the gear row visible only for the manual mode at position 0, so the
        // user's change of mode updates the screen at once.
        spAlarmNearCurrentMode.setAdapter(getNearCurrentModeList(), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    spAlarmNearCurrentGear.setVisibility(View.VISIBLE);
                } else {
                    spAlarmNearCurrentGear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }
        });

        // The gear list comes from AlarmSettings, and its order must match the one-based gear
        // mapping in checkInput and updateUI.
        spAlarmNearCurrentGear.setAdapter(AlarmSettings.getNearCurrentGearList(), null);
        // One array instance is shared by all seven on/off selectors, so they all use the same
        // position 0 off, 1 on meaning.
        String[] toggleList = getSwitchList();
        spAlarmDropEnable.setAdapter(toggleList, null);
        spAlarmRaiseHatEnable.setAdapter(toggleList, null);
        spAlarmHeartRateEnable.setAdapter(toggleList, null);
        spAlarmNearCurrentEnable.setAdapter(toggleList, null);
        spAlarmSilentEnable.setAdapter(toggleList, null);
        spAlarmSosEnable.setAdapter(toggleList, null);
        spAlarmClimbEnable.setAdapter(toggleList, null);
        // Posted so the first fetch runs on the UI thread after onCreate has set up every adapter.
        spAlarmClimbEnable.post(this::onBtnQhatAlarmRefreshClicked);
    }

    /**
     * One listener serves both buttons and dispatches by view id; any other id does nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();

            if (i == R.id.btn_qhat_alarm_refresh) {
                onBtnQhatAlarmRefreshClicked();
            } else if (i == R.id.btn_qhat_alarm_set) {
                onBtnQhatAlarmSetClicked();
            }
        }
    };

    @Override
    public void onPause() {
        // Clearing the listeners here and setting them again in onResume means button taps start
        // tasks only while the activity is resumed.
        btnAlarmRefresh.setOnClickListener(null);
        btnAlarmSet.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnAlarmRefresh.setOnClickListener(onClickListener);
        btnAlarmSet.setOnClickListener(onClickListener);
    }
}
