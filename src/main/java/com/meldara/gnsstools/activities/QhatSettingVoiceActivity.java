/*
 * Turns a device's speech recognition setting on or off through one two-entry list, with closed at
 * position 0 and open at position 1. Refresh runs GetAlarmParamsSettingTask to read a FlagHolder
 * from DeviceManager, and updateUI selects the matching entry; onCreate also posts one refresh.
 * Set wraps the selected position in a FlagHolder through checkInput, and
 * SetAlarmParamsSettingTask writes it and reports the outcome in a toast. The shared click
 * listener is attached in onResume and cleared in onPause, so the buttons work only while the
 * activity is resumed.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.view.View;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.FlagHolder;
import unnamed.ErrorLoggingTask;

public class QhatSettingVoiceActivity extends BaseActivity {
    private NameValueLayout spAlarmRaiseHatEnable;
    private ButtonSimpleLayout btnAlarmRefresh, btnAlarmSet;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_voice;
    }

    /**
     * Entry order sets the mapping: position 0 is off and position 1 is on, which checkInput and
     * updateUI both assume.
     */
    public String[] getSwitchList() {
        // 定义开关状态
        return new String[]{getString(R.string.s30_speech_recognition_close), getString(R.string.s30_speech_recognition_open)};
    }

    public void onBtnQhatAlarmRefreshClicked() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // The progress bar stays up until the task's onUIThread or onException hides it.
        showProgressbar(getString(R.string.qhat_get_speech_recognition_parameters));
        app.async(new GetAlarmParamsSettingTask());
    }

    /**
     * Does nothing when checkInput returns null, that is, when no device is connected.
     */
    public void onBtnQhatAlarmSetClicked() {
        final FlagHolder params = checkInput();
        if (params == null) {
            return;
        }
        showProgressbar(getString(R.string.qhat_set_speech_recognition_parameters));
        app.async(new SetAlarmParamsSettingTask(), params);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_qhat_voice_refresh) {
                onBtnQhatAlarmRefreshClicked();
            } else if (id == R.id.btn_qhat_voice_set) {
                onBtnQhatAlarmSetClicked();
            }
        }
    };

    public class GetAlarmParamsSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... datas) {
            return DeviceManager.getInstance().getSpeechRecognitionConfig();
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            super.onUIThread(result, datas);
            hideProgressbar();
            // A null result still reaches updateUI, which substitutes a new FlagHolder.
            FlagHolder params = (FlagHolder) result;
            updateUI(params);
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            super.onException(ex, datas);
            hideProgressbar();
        }
    }

    public class SetAlarmParamsSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... datas) {
            // The FlagHolder built by checkInput arrives as datas[0].
            return DeviceManager.getInstance().setSpeechRecognitionConfig((FlagHolder) datas[0]);
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            super.onUIThread(result, datas);
            hideProgressbar();
            // The result must be a non-null Boolean from setSpeechRecognitionConfig, or the unboxing throws.
            if ((boolean) result) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            super.onException(ex, datas);
            hideProgressbar();
        }
    }

    /**
     * Returns null with no device connected; otherwise enabled is true for any position above 0,
     * so position 1 gives true.
     */
    private FlagHolder checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        final FlagHolder params = new FlagHolder();
        params.setEnabled(spAlarmRaiseHatEnable.getSelectedItemPosition() > 0);
        return params;
    }

    /**
     * 更新UI信息
     *
     */
    private void updateUI(FlagHolder params) {
        // A null reading becomes a fresh FlagHolder, so the list falls back to the entry its
        // enabled flag selects.
        if (params == null) {
            params = new FlagHolder();
        }
        spAlarmRaiseHatEnable.setSelection(params.getEnabled() ? 1 : 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.spAlarmRaiseHatEnable = findViewById(R.id.sp_alarm_raise_hat_enable);
        this.btnAlarmRefresh = findViewById(R.id.btn_qhat_voice_refresh);
        this.btnAlarmSet = findViewById(R.id.btn_qhat_voice_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_speech_recognition));

        // The post comes before the adapter is set below, but it runs only after onCreate returns,
        // so the list already holds its two entries when the fetch starts.
        spAlarmRaiseHatEnable.post(this::onBtnQhatAlarmRefreshClicked);

        final String[] items = getSwitchList();
        spAlarmRaiseHatEnable.setAdapter(items, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached on every resume to match their removal in onPause.
        btnAlarmRefresh.setOnClickListener(onClickListener);
        btnAlarmSet.setOnClickListener(onClickListener);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so no new task can start from a click while paused.
        btnAlarmRefresh.setOnClickListener(null);
        btnAlarmSet.setOnClickListener(null);
        super.onPause();
    }
}
