/*
 * Edits the upgrade-server address, port and serial id of a connected device through three
 * name/value fields. At start and on Refresh, getSetting shows a progress bar and runs
 * GetSettingTask, which reads an UpgradeServerParam from DeviceManager in the background and fills
 * the fields through updateUI. On Set, checkInput validates the fields; if they pass,
 * SetSettingTask writes the param and shows a success or failure toast. Both task classes are
 * inner (non-static) classes, which lets them hide this activity's progress bar and update its
 * fields.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.ErrorLoggingTask;
import unnamed.UpgradeServerParam;

public class QhatSettingUpgradeServerActivity extends BaseActivity {
    private NameValueLayout etAddress, etPort, etSerialId;
    private ButtonSimpleLayout btnRefresh, btnSet;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_upgrade_server;
    }

    /**
     * Returns null on the first check that fails: no connection, empty address, empty port text,
     * or a port outside 0 to 65535. Each of the last three shows its own toast first.
     */
    private UpgradeServerParam checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        final String address = etAddress.getValue().trim();
        // Both numbers are parsed before any check. The empty-port test below looks at the raw
        // text, not this int, and the serial id is passed on as parsed.
        final int port = etPort.getIntValue();
        final int serialId = etSerialId.getIntValue();

        if (address.length() < 1) {
            app.toast(getString(R.string.server_address_invalid_empty));
            return null;
        }
        if (etPort.getValue().trim().length() < 1) {
            app.toast(getString(R.string.server_address_port_invalid_empty));
            return null;
        }
        // For example, a port of 70000 is rejected here, while 0 and 65535 are accepted.
        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return null;
        }

        return new UpgradeServerParam(address, port, serialId);
    }

    public class GetSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... datas) {
            return DeviceManager.getInstance().getUpgradeServerParam();
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            super.onUIThread(result, datas);
            hideProgressbar();
            // A null result still reaches updateUI, which then clears all three fields.
            UpgradeServerParam upgradeServerParam = (UpgradeServerParam) result;
            updateUI(upgradeServerParam);
        }

        @Override
        public void onException(Exception ex, Object... datas) {
            super.onException(ex, datas);
            hideProgressbar();
        }
    }

    public class SetSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... datas) {
            // The param that the Set handler passed to app.async arrives here as datas[0].
            UpgradeServerParam upgradeServerParam = (UpgradeServerParam) datas[0];
            return DeviceManager.getInstance().setUpgradeServerParam(upgradeServerParam);
        }

        @Override
        public void onUIThread(Object result, Object... datas) {
            super.onUIThread(result, datas);
            hideProgressbar();
            // Unboxes the device's reply; a false reply gives the failure toast.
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

    private void getSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.qhat_get_upgrade_server_parameters));
        app.async(new GetSettingTask());
    }

    private void updateUI(UpgradeServerParam config) {
        // Guards against a call before onCreate has bound the fields.
        if (etAddress == null) {
            return;
        }

        if (config == null) {
            etAddress.setValue("");
            etPort.setValue("");
            etSerialId.setValue("");
        } else {
            this.etAddress.setValue(config.getAddress());
            // Port and serial id are ints in the param and are shown as their decimal text.
            this.etPort.setValue(String.valueOf(config.getPort()));
            this.etSerialId.setValue(String.valueOf(config.getSerialId()));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.etAddress = findViewById(R.id.et_qhat_address);
        this.etPort = findViewById(R.id.et_qhat_port);
        this.etSerialId = findViewById(R.id.et_qhat_serial_id);

        this.btnRefresh = findViewById(R.id.btn_qhat_refresh);
        this.btnSet = findViewById(R.id.btn_qhat_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_upgrade_server));

        // Posted so the first read runs on the UI thread after onCreate has returned.
        etAddress.post(this::getSetting);

        btnRefresh.setOnClickListener(v -> getSetting());

        btnSet.setOnClickListener(v -> {
            final UpgradeServerParam upgradeServerParam = checkInput();
            if (upgradeServerParam == null) {
                return;
            }
            showProgressbar(getString(R.string.qhat_set_upgrade_server_parameters));
            app.async(new SetSettingTask(), upgradeServerParam);
        });
    }
}
