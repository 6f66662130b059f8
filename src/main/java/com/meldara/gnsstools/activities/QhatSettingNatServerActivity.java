/*
 * Reads and writes a device's NAT server setting, made of a serial string and an enabled flag.
 * getSetting and SetSettingTask run DeviceManager calls on background tasks started through
 * app.async, showing a spinner before the call and hiding it on a result or an exception. Loaded
 * values go through updateUI into the field and the toggle. The set button validates them in
 * checkInput and sends a new NatServerConfig. The setting is loaded once on create and again on
 * each refresh press.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.NatServerConfig;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.ext.AppExtKt;

import unnamed.ErrorLoggingTask;

public class QhatSettingNatServerActivity extends BaseActivity {

    private NameValueLayout etSerial;
    private RelativeLayout rlEnableStatus;
    private ToggleButton tbEnableStatus;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;

    /**
     * Holds the toggle state captured by the last checkInput call that passed validation.
     */
    private boolean enableConfig;

    private EnumDeviceType deviceType;

    /**
     * Sets the toggle to the opposite of its current state.
     */
    private void changeConfigStatus() {

        if (!tbEnableStatus.isChecked()) {
            tbEnableStatus.setChecked(true);
        } else {
            tbEnableStatus.setChecked(false);
        }
    }

    /**
     * Returns null when no device is connected or the serial is blank after trimming, with a toast
     * for the empty field; callers must treat null as cancelled.
     */
    private NatServerConfig checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        String serial = etSerial.getValue().trim();
        if (TextUtils.isEmpty(serial)) {
            app.toast(String.format(AppExtKt.getString(R.string.app_warn_field_empty), AppExtKt.getString(R.string.layout_set_qhat_setting_nat_server_serial_number)));
            return null;
        }

        enableConfig = tbEnableStatus.isChecked();
        return new NatServerConfig(serial, enableConfig);
    }

    public class SetSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            // The config arrives as the extra argument that the set button passed to app.async.
            NatServerConfig config = (NatServerConfig) params[0];
            return DeviceManager.getInstance().setNatServerConfig(config);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            // The DeviceManager result is read as a Boolean success flag and reported only by
            // toast; the screen is not reloaded.
            boolean isSucceed = (Boolean) result;
            if (isSucceed) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }

    public class GetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().getNatServerConfig();
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            NatServerConfig config = (NatServerConfig) result;
            updateUI(config);
        }
    }

    private void getSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.layout_set_qhat_getting_nat_server_config));
        app.async(new GetSettingTask());
    }

    private void updateUI(NatServerConfig config) {
        // With no config, the field is cleared and the toggle switched off, so stale values are
        // not left on screen.
        if (config == null) {
            this.etSerial.setValue("");
            this.tbEnableStatus.setChecked(false);
        } else {
            // The serial field shows the config's host value, which is the same string checkInput
            // sends back as the first NatServerConfig argument.
            this.etSerial.setValue(config.getHost());
            this.tbEnableStatus.setChecked(config.isEnabled());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_nat_server;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.etSerial = (NameValueLayout) findViewById(R.id.et_qhat_nat_serial);
        this.rlEnableStatus = (RelativeLayout) findViewById(R.id.rl_qhat_nat_enable_status);
        this.tbEnableStatus = (ToggleButton) findViewById(R.id.tb_qhat_nat_enable_status);
        this.btnRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_refresh);
        this.btnSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_set);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_nat_server));
        deviceType = DeviceManager.getInstance().getDeviceType();

        // A tap anywhere on the row flips the toggle, not only a tap on the toggle itself.
        rlEnableStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QhatSettingNatServerActivity.this.changeConfigStatus();
            }
        });

        btnRefresh.setOnClickListener(v -> {
            getSetting();
        });

        btnSet.setOnClickListener(v -> {
            NatServerConfig config = checkInput();
            if (config == null) {
                return;
            }

            showProgressbar(getString(R.string.layout_set_qhat_setting_nat_server_config));
            app.async(new SetSettingTask(), config);
        });

        // Called last, after the listeners are set, to load the current setting when the screen
        // opens.
        getSetting();
    }
}
