/*
 * Lets the user read and write the device's APN entry: text rows for name, APN, agent, port, MCC,
 * MNC and type, plus selectors for protocol, roaming protocol and enable. onCreate binds the
 * views, fills the selectors from string arrays and posts a first fetch; that fetch and the
 * refresh button run GetApnSettingTask through getApnSetting, and its result fills the screen
 * through updateUI. The set button builds an ApnSettings with checkInput and passes it to
 * SetApnSettingTask, whose boolean result picks a toast. checkInput and updateUI mirror each
 * other's encodings: an empty port becomes -1, MCC and MNC are space-padded, and the protocol
 * positions become one-based.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.ApnSettings;
import unnamed.ErrorLoggingTask;

/**
 * QHat的APN设置界面
 */
public class QhatSettingApnActivity extends BaseActivity {

    private NameValueLayout etApnName;
    private NameValueLayout etApn;
    private NameValueLayout etApnAgent;
    private NameValueLayout etApnPort;
    private NameValueLayout etApnMcc;
    private NameValueLayout etApnMnc;
    private NameValueLayout etApnType;
    private NameValueLayout spApnProtocol;
    private NameValueLayout spApnRoamingProtocol;
    private NameValueLayout spApnEnable;
    private ButtonSimpleLayout btnApnRefresh;
    private ButtonSimpleLayout btnApnSet;

    /**
     * Returns null when no device is connected, the name is empty, or a given port is out of
     * range; otherwise it builds ApnSettings from the raw text. Unlike the AGNSS screen, the text
     * is not trimmed.
     */
    private ApnSettings checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        // Only a truly empty name is rejected; a name made only of spaces passes, because the text
        // is not trimmed.
        if (TextUtils.isEmpty(etApnName.getValue())) {
            app.toast(getString(R.string.layout_apn_name_empty));
            return null;
        }

        // The port is optional and is range-checked only when text is present; both 0 and 65535
        // are accepted.
        if (etApnPort.getValue().length() > 0) {
            int port = etApnPort.getIntValue();

            if (port < 0 || port > 65535) {
                app.toast(getString(R.string.layout_apn_port_invalid));
                return null;
            }
        }

        ApnSettings apnSettings = new ApnSettings();
        apnSettings.setName(etApnName.getValue());
        apnSettings.setApn(etApn.getValue());
        apnSettings.setAgent(etApnAgent.getValue());
        if (etApnPort.getValue().length() < 1) {
            // An empty port is encoded as -1, and updateUI turns -1 back into an empty row.
            apnSettings.setPort(-1);
        } else {
            apnSettings.setPort(etApnPort.getIntValue());
        }
        // MCC/MNC are padded to a fixed width of 3 and 2 characters
        apnSettings.setMcc(String.format("%-3s", etApnMcc.getValue()));
        // %-2s pads on the right: "1" becomes "1 " and "46" stays "46"; longer input is not cut.
        // The MCC is handled the same way with width 3, so "46" becomes "46 ".
        apnSettings.setMnc(String.format("%-2s", etApnMnc.getValue()));
        apnSettings.setType(etApnType.getValue());
        // Protocols are stored one-based, so position 0 becomes 1; updateUI subtracts 1 to reverse
        // this.
        apnSettings.setProtocol(spApnProtocol.getSelectedItemPosition() + 1);
        apnSettings.setRoamingProtocol(spApnRoamingProtocol.getSelectedItemPosition() + 1);
        // Any position above 0 on the enable selector means enabled.
        apnSettings.setEnable(spApnEnable.getSelectedItemPosition() > 0);
        return apnSettings;
    }

    /**
     * 获取APN的配置
     */
    private void getApnSetting() {
        // When no device is connected, nothing is fetched and no progress bar is shown.
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.layout_apn_get_apn_setting));
        app.async(new GetApnSettingTask());
    }

    public class GetApnSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... tParams) {
            return DeviceManager.getInstance().getApnSettings();
        }

        @Override
        public void onUIThread(Object tObj, Object... tParams) {
            super.onUIThread(tObj, tParams);
            hideProgressbar();

            // A null result is passed on to updateUI, which then clears the rows and sets default
            // selections.
            ApnSettings apnSettings = (ApnSettings) tObj;
            updateUI(apnSettings);
        }

        @Override
        public void onException(Exception ex, Object... tParams) {
            super.onException(ex, tParams);
            hideProgressbar();
        }
    }

    /**
     * 设置APN
     */
    public class SetApnSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... tParams) {
            // tParams[0] is the ApnSettings passed to app.async by the set button handler.
            return DeviceManager.getInstance().setApnSettings((ApnSettings) tParams[0]);
        }

        @Override
        public void onUIThread(Object tObj, Object... tParams) {
            super.onUIThread(tObj, tParams);
            hideProgressbar();

            // Unboxes the boolean result of setApnSettings to choose the success or failure toast.
            boolean bSet = (boolean) tObj;
            if (bSet) {
                app.toast(getString(R.string.layout_apn_set_apn_succeed));
            } else {
                app.toast(getString(R.string.layout_apn_set_apn_failed));
            }
        }

        @Override
        public void onException(Exception ex, Object... tParams) {
            super.onException(ex, tParams);
            hideProgressbar();
        }
    }

    /**
     * 刷新界面
     *
     * @param settings APN配置对象
     */
    private void updateUI(ApnSettings settings) {
        // Returns early if onCreate has not bound the views yet.
        if (etApnName == null) {
            return;
        }

        if (settings == null) {
            etApnName.setValue("");
            etApn.setValue("");
            etApnAgent.setValue("");
            etApnPort.setValue("");
            etApnMcc.setValue("");
            etApnMnc.setValue("");
            etApnType.setValue("");

            // With no settings, both protocol selectors go to position 2 and enable goes to
            // position 0, the disabled entry of the enable list.
            spApnProtocol.setSelection(2);
            spApnRoamingProtocol.setSelection(2);
            spApnEnable.setSelection(0);
        } else {
            etApnName.setValue(settings.getName());
            etApn.setValue(settings.getApn());
            etApnAgent.setValue(settings.getAgent());
            // Reverses the -1 encoding from checkInput, so an unset port shows as an empty row.
            etApnPort.setValue(settings.getPort() == -1 ? "" : String.valueOf(settings.getPort()));
            // Trimming removes the padding added by checkInput, e.g. a stored "46 " shows as "46".
            etApnMcc.setValue(settings.getMcc().trim());
            etApnMnc.setValue(settings.getMnc().trim());
            etApnType.setValue(settings.getType());

            spApnProtocol.setSelection(settings.getProtocol() - 1);
            spApnRoamingProtocol.setSelection(settings.getRoamingProtocol() - 1);
            spApnEnable.setSelection(settings.isEnable() ? 1 : 0);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_apn;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        etApnName = (NameValueLayout) findViewById(R.id.et_apn_name);
        etApn = (NameValueLayout) findViewById(R.id.et_apn);
        etApnAgent = (NameValueLayout) findViewById(R.id.et_apn_agent);
        etApnPort = (NameValueLayout) findViewById(R.id.et_apn_port);
        etApnMcc = (NameValueLayout) findViewById(R.id.et_apn_mcc);
        etApnMnc = (NameValueLayout) findViewById(R.id.et_apn_mnc);
        etApnType = (NameValueLayout) findViewById(R.id.et_apn_type);
        spApnProtocol = (NameValueLayout) findViewById(R.id.sp_apn_protocol);
        spApnRoamingProtocol = (NameValueLayout) findViewById(R.id.sp_apn_roaming_protocol);
        spApnEnable = (NameValueLayout) findViewById(R.id.sp_apn_enable);
        btnApnRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_apn_refresh);
        btnApnSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_apn_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_apn));

        // Both protocol selectors share one array, so the same position means the same protocol in
        // each, and the one-based mapping holds for both.
        String[] protocolList = getResources().getStringArray(R.array.apn_protocol);
        String[] enableList = getResources().getStringArray(R.array.apn_enable);
        spApnProtocol.setAdapter(protocolList, null);
        spApnRoamingProtocol.setAdapter(protocolList, null);
        spApnEnable.setAdapter(enableList, null);

        // Posted so the first fetch runs on the UI thread after onCreate has finished setting up
        // the views.
        etApnName.post(this::getApnSetting);

        btnApnRefresh.setOnClickListener((View v) -> {
            getApnSetting();
        });

        btnApnSet.setOnClickListener((View view) -> {
            // checkInput shows its own toast for each failure, so a null result just ends the
            // click without starting a task.
            ApnSettings settings = checkInput();
            if (settings == null) {
                return;
            }

            showProgressbar(getString(R.string.layout_apn_set_apn_settings));
            app.async(new SetApnSettingTask(), settings);
        });
    }
}
