/*
 * Lets the user read and change the device's ageing test time. onCreate seeds the field with 8 and
 * then immediately requests the current value, so the device value replaces the seed once
 * GetSettingTask returns. Pressing the button validates the text with checkInput and passes the
 * resulting IntValue to SetSettingTask, which writes it through DeviceManager off the UI thread.
 * Each request shows the progress bar first, and both tasks hide it on success and on exception.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.IntValue;
import unnamed.ErrorLoggingTask;

public class QhatSettingOldActivity extends BaseActivity {
    private NameValueLayout etOldTime;
    private ButtonSimpleLayout btnSet;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_old;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etOldTime = findViewById(R.id.et_old_time);
        btnSet = findViewById(R.id.btn_qhat_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_old));
        // This seed stays on screen until getSetting returns, and it is the lowest value
        // checkInput accepts.
        etOldTime.setValue("8");


        // 设置设置监听
        btnSet.setOnClickListener(v -> {
            IntValue value = checkInput();
            if (value == null) return;

            showProgressbar(getString(R.string.qhat_set_old_test_parameters));
            // The IntValue goes in as the task argument and is read back as objects[0] in
            // SetSettingTask.onBGThread.
            app.async(new SetSettingTask(), value);
        });
        getSetting();
    }

    // 检测输入
    private IntValue checkInput() {
        // Returning null here makes the click handler skip the write and the progress bar.
        if (!app.checkDeviceConnect()) return null;

        String time = etOldTime.getValue().trim();

        if (TextUtils.isEmpty(time)) {
            app.toast(getString(R.string.qhat_set_old_test_error_empty_time));
            return null;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            // Unparseable text becomes -1 so it falls into the range check below; for example
            // "abc" and "7" both get the range message, while "" is caught earlier by the empty
            // check.
            parsed = -1;
        }
        // The accepted range is 8 to 120 inclusive: "8" and "120" pass, "121" is rejected.
        if (parsed < 8 || parsed > 120) {
            app.toast(getString(R.string.qhat_set_old_test_error_time_range));
            return null;
        }

        return new IntValue(parsed);
    }

    // 获取配置
    private void getSetting() {
        if (!app.checkDeviceConnect()) return;

        showProgressbar(getString(R.string.qhat_get_old_test_parameters));
        app.async(new GetSettingTask());
    }

    // 更新UI
    private void updateUI(IntValue settingValue) {
        if (etOldTime == null) return;

        // A null result from the device clears the field instead of keeping the seed of 8.
        if (settingValue == null) {
            etOldTime.setValue("");
        } else {
            etOldTime.setValue(settingValue.getValue() + "");
        }
    }

    // 获取设置任务
    public class GetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            return DeviceManager.getInstance().getAgeingTestTime();
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);

            hideProgressbar();
        }

        @Override
        public void onUIThread(Object o, Object... objects) {
            super.onUIThread(o, objects);

            hideProgressbar();

            // This is whatever getAgeingTestTime returned, possibly null, which updateUI turns
            // into an empty field.
            IntValue result = (IntValue) o;
            updateUI(result);
        }
    }

    // 设置任务
    public class SetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            return DeviceManager.getInstance().setAgeingTestTime((IntValue) objects[0]);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);

            hideProgressbar();
        }

        @Override
        public void onUIThread(Object o, Object... objects) {
            super.onUIThread(o, objects);

            hideProgressbar();

            boolean result = (Boolean) o;
            if (result) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }
}
