/*
 * Shows and edits a device's network gateway state and its IP, netmask and default gateway. Reads
 * run through GetNetworkGatewayTask, and writes run through SetNetworkGatewayTask and
 * ChangeNetworkGatewayStatus, each passed to app.async behind a progress bar. Every task hides
 * that progress bar when it finishes or fails. The field enable holds the last state the device
 * confirmed, and the toggle handler and the failure paths fall back on it. updateUI is the only
 * place that writes both enable and networkGatewayParam together, and it also decides whether the
 * three address rows are visible.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.NetworkGatewayParam;
import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

public class QhatSettingNetworkGatewayActivity extends BaseActivity {

    private ToggleButton tgGatewayStatus;
    private NameValueLayout nvlGatewayIp;
    private NameValueLayout nvlGatewayMask;
    private NameValueLayout nvlGateway;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;
    private EditText etIp;
    private EditText etMask;
    private EditText etGateway;
    /**
     * Last gateway state confirmed by the device, not what the toggle currently shows. Clicking
     * the toggle flips its own checked state at once, so this value is what the toggle is reset to
     * when a change fails.
     */
    private boolean enable = false;
    /**
     * Cached parameters from the last read. When the gateway is switched off, updateUI is given
     * this cached object, so the hidden rows keep their old values.
     */
    private NetworkGatewayParam networkGatewayParam;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_network_gateway;
    }

    /**
     * All three callbacks are empty, so attaching this watcher to the address fields does not
     * alter their text or trigger any request.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tgGatewayStatus = findViewById(R.id.tb_network_gateway_status);
        nvlGatewayIp = findViewById(R.id.tv_qhat_network_gateway_ip);
        nvlGatewayMask = findViewById(R.id.tv_qhat_network_gateway_netmask);
        nvlGateway = findViewById(R.id.tv_qhat_network_gateway_default_value);
        btnRefresh = findViewById(R.id.btn_qhat_network_gateway_refresh);
        btnSet = findViewById(R.id.btn_qhat_network_gateway_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_network_gateway));

        // Posting to the toggle's queue defers the first read until after onCreate has returned
        // and the views are set up.
        tgGatewayStatus.post(() -> getNetworkGatewayStatus());

        tgGatewayStatus.setOnClickListener(v -> {
            // The new state is the negation of the confirmed field, not read from the toggle. For
            // example, if enable is false, true is requested and the "enable" progress text is
            // shown.
            boolean enable = !QhatSettingNetworkGatewayActivity.this.enable;
            String msg = enable ? getString(R.string.layout_set_qhat_network_gateway_enable)
                    : getString(R.string.layout_set_qhat_network_gateway_disable);
            showProgressbar(msg);
            // The requested flag reaches ChangeNetworkGatewayStatus as params[0].
            app.async(new ChangeNetworkGatewayStatus(), enable);
        });

        etIp = nvlGatewayIp.getViewValue();
        etMask = nvlGatewayMask.getViewValue();
        etGateway = nvlGateway.getViewValue();

        etIp.addTextChangedListener(textWatcher);
        etMask.addTextChangedListener(textWatcher);
        etGateway.addTextChangedListener(textWatcher);

        btnRefresh.setOnClickListener(v -> getNetworkGatewayStatus());
        btnSet.setOnClickListener(v -> {
            if (!checkInput()) {
                return;
            }
            showProgressbar(getString(R.string.layout_set_qhat_network_gateway_setting_parameters));
            // The order here must match SetNetworkGatewayTask, which reads params[0], params[1]
            // and params[2] as IP, netmask and gateway.
            app.async(new SetNetworkGatewayTask(), nvlGatewayIp.getValue().trim(),
                    nvlGatewayMask.getValue().trim(), nvlGateway.getValue().trim());

        });
    }

    private boolean checkInput() {
        if (!app.checkDeviceConnect()) {
            return false;
        }
        String ip = etIp.getText().toString().trim();
        String mask = etMask.getText().toString().trim();
        String gateway = etGateway.getText().toString().trim();

        String msg = "";
        boolean hasError = false;
        View errView = null;

        if (TextUtils.isEmpty(ip)) {
            msg = getString(R.string.layout_set_qhat_network_gateway_ip_error_empty);
            errView = etIp;
            hasError = true;
        } else if (!GnssToolsUtils.isIpv4(ip)) {
            msg = getString(R.string.layout_set_qhat_network_gateway_ip_error_format);
            errView = etIp;
            hasError = true;
        } else if (TextUtils.isEmpty(mask)) {
            msg = getString(R.string.layout_set_qhat_network_gateway_netmask_error_empty);
            errView = etMask;
            hasError = true;
        } else if (!GnssToolsUtils.isIpv4(mask)) {
            msg = getString(R.string.layout_set_qhat_network_gateway_netmask_error_format);
            errView = etMask;
            hasError = true;
        } else if (TextUtils.isEmpty(gateway)) {
            msg = getString(R.string.layout_set_qhat_network_gateway_gateway_error_empty);
            errView = etGateway;
            hasError = true;
        } else if (!GnssToolsUtils.isIpv4(gateway)) {
            msg = getString(R.string.layout_set_qhat_network_gateway_gateway_error_format);
            errView = etGateway;
            hasError = true;
        }
        // Every branch that sets hasError also sets errView, so errView is non-null here.
        if (hasError) {
            errView.requestFocus();
            app.toast(msg);
            return false;
        }

        return true;
    }

    /**
     * Does nothing if the device is not connected. Otherwise it starts a background read whose
     * result goes to updateUI.
     */
    private void getNetworkGatewayStatus() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.layout_set_qhat_network_gateway_getting_parameters));
        app.async(new GetNetworkGatewayTask());
    }

    /**
     * Stores both values and updates the toggle first. The three rows are visible only when the
     * gateway is enabled.
     */
    private void updateUI(boolean enable, NetworkGatewayParam networkGatewayParam) {
        this.enable = enable;
        this.networkGatewayParam = networkGatewayParam;
        tgGatewayStatus.setChecked(enable);
        if (enable) {
            nvlGatewayIp.setVisibility(View.VISIBLE);
            nvlGatewayMask.setVisibility(View.VISIBLE);
            nvlGateway.setVisibility(View.VISIBLE);
        } else {
            nvlGatewayIp.setVisibility(View.GONE);
            nvlGatewayMask.setVisibility(View.GONE);
            nvlGateway.setVisibility(View.GONE);
        }
        // With no parameters, visibility and the toggle still update, but the rows keep whatever
        // text they had.
        if (networkGatewayParam == null) {
            return;
        }
        String ip = networkGatewayParam.getIp();
        String mask = networkGatewayParam.getNetmask();
        String gateway = networkGatewayParam.getGateway();

        if (TextUtils.isEmpty(ip)) {
            nvlGatewayIp.setValue("0.0.0.0");
        } else {
            nvlGatewayIp.setValue(ip);
        }

        if (TextUtils.isEmpty(mask)) {
            nvlGatewayMask.setValue("0.0.0.0");
        } else {
            nvlGatewayMask.setValue(mask);
        }

        if (TextUtils.isEmpty(gateway)) {
            nvlGateway.setValue("0.0.0.0");
        } else {
            nvlGateway.setValue(gateway);
        }
    }

    /**
     * Re-attaches the watcher when the screen returns to the foreground. Each field may be null if
     * it has not been looked up yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (etIp != null) {
            etIp.addTextChangedListener(textWatcher);
        }
        if (etMask != null) {
            etMask.addTextChangedListener(textWatcher);
        }
        if (etGateway != null) {
            etGateway.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Detaches the watcher before the activity pauses, as the counterpart of onResume.
     */
    @Override
    public void onPause() {
        if (etIp != null) {
            etIp.removeTextChangedListener(textWatcher);
        }
        if (etMask != null) {
            etMask.removeTextChangedListener(textWatcher);
        }
        if (etGateway != null) {
            etGateway.removeTextChangedListener(textWatcher);
        }
        super.onPause();
    }

    /**
     * Sends IP, netmask and gateway as strings, and reports the device's boolean result as a
     * success or failure toast.
     */
    public class SetNetworkGatewayTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().setNetworkGatewayParam((String) params[0], (String) params[1], (String) params[2]);
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            boolean setResult = (boolean) result;
            if (setResult) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }

    /**
     * Sends the requested on/off flag to the device through setAntennaLocked. Only a true result
     * is stored in enable.
     */
    public class ChangeNetworkGatewayStatus extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().setAntennaLocked((boolean) params[0]);
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            hideProgressbar();
            // The toggle has already flipped itself on click, so a failure puts it back to the
            // last confirmed state.
            tgGatewayStatus.setChecked(enable);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            boolean changeResult = (boolean) result;
            if (changeResult) {
                app.toast(getString(R.string.common_setting_set_succeed));
                // params[0] is the state requested in the click handler, and it is stored only now
                // that the device has accepted it.
                enable = (boolean) params[0];
                // Turning the gateway on re-reads the device so the rows show current values.
                // Turning it off just hides the rows, using the cached parameters.
                if (enable) {
                    getNetworkGatewayStatus();
                } else {
                    updateUI(false, networkGatewayParam);
                }

            } else {
                app.toast(getString(R.string.common_setting_set_failed));
                // A rejected change leaves enable untouched and resets the toggle to match it.
                tgGatewayStatus.setChecked(enable);
            }
        }
    }

    /**
     * Makes two device reads in the background, the on/off state and the parameters, and packs
     * them into a Pair for the UI thread.
     */
    public class GetNetworkGatewayTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            boolean enable = DeviceManager.getInstance().isConnectedToServer();
            NetworkGatewayParam networkGatewayParam = DeviceManager.getInstance().getNetworkGatewayParam();
            return new Pair<>(enable, networkGatewayParam);
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            Pair pair = (Pair) result;
            boolean enable = (boolean) pair.first;
            NetworkGatewayParam networkGatewayParam =  (NetworkGatewayParam) pair.second;
            updateUI(enable, networkGatewayParam);
        }
    }

}
