/*
 * Reads and writes the connected device's APN settings: operator, user name, password and
 * authentication method. onCreate fills the method choices from a string array and posts an
 * initial refresh. The refresh and set buttons run GetApnSettingTask and SetApnSettingTask through
 * app.async. A progress bar is shown before each task and hidden in the task's result or exception
 * callback. Both tasks pick the same API per device: the generic APN calls for QBOXS10, the Qbox15
 * family and JW7137A, and the Qbox20 calls for every other type.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.ApnConfig;
import unnamed.ErrorLoggingTask;

/**
 * 简单设置网络，带 APN 认证
 */
public class SimpleApnSettingActivity extends BaseActivity {

    private NameValueLayout etSimpleApnOperator;
    private NameValueLayout etSimpleApnUsername;
    private NameValueLayout etSimpleApnPassword;
    private NameValueLayout spQhatApnAuthMethod;
    private ButtonSimpleLayout btnQhatApnRefresh;
    private ButtonSimpleLayout btnQhatApnSet;

    /**
     * Returns null only when no device is connected, which cancels the set action. Fields are not
     * validated, so empty values are sent as they are, and the method is stored as its list
     * position.
     */
    private ApnConfig checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        String username = etSimpleApnUsername.getValue();
        String password = etSimpleApnPassword.getValue();
        String operator = etSimpleApnOperator.getValue();
        int authMethod = spQhatApnAuthMethod.getSelectedItemPosition();
        return new ApnConfig(username, password, operator, authMethod);
    }

    private void getApnSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        // The progress bar shown here is hidden in the task's onUIThread or onException.
        this.showProgressbar(getString(R.string.layout_apn_get_apn_setting));
        this.app.async(new GetApnSettingTask());
    }

    public class GetApnSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... parms) {
            Object curConfig = null;
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || (deviceType == EnumDeviceType.JW7137A)) {
                curConfig = DeviceManager.getInstance().getApnConfig();
            } else {
                // Every type not matched above, including any new type, takes the Qbox20 APN call.
                curConfig = DeviceManager.getInstance().getQbox20ApnConfig();
            }
            return curConfig;
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            // A failed read only hides the progress bar; the fields keep their previous values and
            // no message is shown.
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object r, Object... params) {
            super.onUIThread(r, params);
            hideProgressbar();
            // The cast assumes both device calls return an ApnConfig or null; null clears the form
            // through updateUI.
            ApnConfig result = (ApnConfig) r;
            updateUI(result);
        }
    }

    private void updateUI(ApnConfig result) {
        if (result == null) {
            etSimpleApnUsername.setValue("");
            etSimpleApnPassword.setValue("");
            etSimpleApnOperator.setValue("");
            // With no config, all text fields are emptied and the first method in the list is
            // selected.
            spQhatApnAuthMethod.setSelection(0);
        } else {
            etSimpleApnUsername.setValue(result.getUsername());
            etSimpleApnPassword.setValue(result.getPassword());
            etSimpleApnOperator.setValue(result.getOperator());
            // The stored method is used directly as a list position, so it must fall within the
            // apn_auth_method array.
            spQhatApnAuthMethod.setSelection(result.getAuthMethod());
        }
    }

    public class SetApnSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... parms) {
            // parms[0] is the ApnConfig passed by the set button; the device call's result
            // replaces this initial false.
            Object result = false;
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || (deviceType == EnumDeviceType.JW7137A)) {
                result = DeviceManager.getInstance().setApnConfig((ApnConfig) parms[0]);
            } else {
                result = DeviceManager.getInstance().setQbox20ApnConfig((ApnConfig) parms[0]);
            }
            return result;
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            hideProgressbar();
            // An exception during the write is reported with the same failure message as a false
            // result.
            app.toast(getString(R.string.layout_apn_set_apn_failed));
        }

        @Override
        public void onUIThread(Object r, Object... params) {
            super.onUIThread(r, params);
            hideProgressbar();
            // Unboxing assumes the device call returned a Boolean.
            boolean result = (Boolean) r;
            if (result) {
                app.toast(getString(R.string.layout_apn_set_apn_succeed));
            } else {
                app.toast(getString(R.string.layout_apn_set_apn_failed));
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting_simple_apn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etSimpleApnUsername = (NameValueLayout) findViewById(R.id.et_simple_apn_username);
        etSimpleApnPassword = (NameValueLayout) findViewById(R.id.et_simple_apn_password);
        etSimpleApnOperator = (NameValueLayout) findViewById(R.id.et_simple_apn_operator);
        spQhatApnAuthMethod = (NameValueLayout) findViewById(R.id.sp_qhat_apn_authentication_method);
        btnQhatApnRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_apn_refresh);
        btnQhatApnSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_apn_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_apn));

        String[] apnAuthMethodStrings = getResources().getStringArray(R.array.apn_auth_method);
        // Positions in this array are the values that checkInput sends as the method and that
        // updateUI selects.
        spQhatApnAuthMethod.setAdapter(apnAuthMethodStrings, null);

        // post queues the first refresh on the UI thread, so it runs after onCreate returns and
        // the views are set up.
        btnQhatApnRefresh.post(() -> getApnSetting());
        btnQhatApnRefresh.setOnClickListener(view -> getApnSetting());
        btnQhatApnSet.setOnClickListener(view -> {
            ApnConfig apnConfig = checkInput();
            if (apnConfig == null) {
                return;
            }

            this.showProgressbar(getString(R.string.layout_apn_set_apn_settings));
            // The config travels to SetApnSettingTask as parms[0].
            this.app.async(new SetApnSettingTask(), apnConfig);
        });
    }
}
