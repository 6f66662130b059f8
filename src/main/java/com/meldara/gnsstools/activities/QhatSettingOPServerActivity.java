/*
 * Edits a device's OP server settings and, on some device types, its network type (4G or Wi-Fi).
 * The address, port and enable flag go out as a ServerParam through SetSettingTask and are read
 * back through GetSettingTask. On startup the network type is read first, then the server settings
 * are fetched. Choosing a radio button sends a TwoChannelNetParam through the other activity's
 * SetTwoChannelNetSettingTask, with results reported by setTwoChannelNetSettingTask. The radio
 * listener is attached only between onResume and onPause.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.core.utils.BaseTaskListener;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.ServerParam;
import unnamed.ErrorLoggingTask;
import unnamed.TwoChannelNetParam;

public class QhatSettingOPServerActivity extends BaseActivity {
    private NameValueLayout etAddress;
    private NameValueLayout etPort;
    private LinearLayout llOpNetType;
    private TextView tvOpType;
    private RadioButton rbOpType4g;
    private RadioButton rbOpTypeWifi;
    private RadioGroup rgOpType;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;
    private RelativeLayout rlOpEnableStatus;
    private ToggleButton tbOpEnableStatus;
    /**
     * Last network-type parameters read from the device. The radio listener compares against them
     * to avoid resending an unchanged type.
     */
    private TwoChannelNetParam twoChannelNetParam;
    private EnumDeviceType deviceType;
    /**
     * Captured from the toggle each time the input is checked, and sent with the server settings.
     */
    private boolean enableConfig;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_op_server;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etAddress = findViewById(R.id.et_qhat_address);
        etPort = findViewById(R.id.et_qhat_port);
        llOpNetType = findViewById(R.id.ll_qhat_two_channel_op_type);
        tvOpType = findViewById(R.id.tv_qhat_two_channel_op_type);
        rgOpType = findViewById(R.id.rg_qhat_two_channel_op_type);
        rbOpType4g = findViewById(R.id.rb_op_type_4g);
        rbOpTypeWifi = findViewById(R.id.rb_op_type_wifi);

        rlOpEnableStatus = findViewById(R.id.rl_qhat_op_enable_status);
        tbOpEnableStatus = findViewById(R.id.tb_qhat_op_enable_status);

        btnRefresh = findViewById(R.id.btn_qhat_refresh);
        btnSet = findViewById(R.id.btn_qhat_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_op_server));

        deviceType = DeviceManager.getInstance().getDeviceType();
        // The network-type row appears for QBOXS10 and the Qbox15 family. The enable-status row
        // appears only for the Qbox15 family.
        if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType)) {
            llOpNetType.setVisibility(View.VISIBLE);
        } else {
            llOpNetType.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
            rlOpEnableStatus.setVisibility(View.VISIBLE);
        } else {
            rlOpEnableStatus.setVisibility(View.GONE);
        }

        // Flips the toggle. The toggle value reaches the device only through set.
        rlOpEnableStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfigStatus();
            }
        });

        btnRefresh.setOnClickListener(v -> getSetting());

        btnSet.setOnClickListener(v -> {
            ServerParam serverParam = checkInputForOP();
            if (serverParam == null) {
                return;
            }
            showProgressbar(getString(R.string.layout_set_qhat_setting_op_server_config));
            app.async(new SetSettingTask(), serverParam);
        });

        // The device read runs off the UI thread, and both steps that follow run back on it. The
        // radio state is set before getSetting starts, so the server-settings progress bar comes
        // after the network type is known.
        DeviceManager.getInstance().submitTask(() -> {
            final TwoChannelNetParam networkTypeParam = DeviceManager.getInstance().getPositionInfo();
            runOnUiThread(() -> {
                updateUI(networkTypeParam);
                getSetting();
            });
        });
    }

    /**
     * Flips the toggle locally only. No request is sent until Set is pressed.
     */
    private void changeConfigStatus() {
        if (!tbOpEnableStatus.isChecked()) {
            tbOpEnableStatus.setChecked(true);
        } else {
            tbOpEnableStatus.setChecked(false);
        }
    }

    /**
     * Result handler passed into SetTwoChannelNetSettingTask. Both an exception and a false result
     * show the same failure toast.
     */
    private final BaseTaskListener setTwoChannelNetSettingTask = new BaseTaskListener() {

        @Override
        public void onException(Exception e, Object... params) {
            hideProgressbar();
            app.toast(R.string.layout_mobile_setup_set_failed);
        }

        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().setPositionInfo((TwoChannelNetParam) params[0]);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            hideProgressbar();
            boolean setResult = (boolean) result;
            if (setResult) {
                app.toast(R.string.layout_mobile_setup_set_success);
            } else {
                app.toast(R.string.layout_mobile_setup_set_failed);
            }
        }
    };

    public class GetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().getPrimaryConfig();
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            hideProgressbar();
        }

        /**
         * A null result clears the address and port and unchecks the enable toggle, through
         * updateUI.
         */
        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            ServerParam serverParam = (ServerParam) result;
            updateUI(serverParam);
        }
    }

    /**
     * Detaching the listener while paused means radio changes made outside the foreground period
     * send nothing to the device.
     */
    @Override
    public void onPause() {
        rgOpType.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rgOpType.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Sends the ServerParam built by checkInputForOP through setSpeedConfig, and turns the boolean
     * result into a toast.
     */
    public class SetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().setSpeedConfig((ServerParam) params[0]);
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
     * Does nothing if the device is not connected. Otherwise it shows progress and reads the
     * server settings in the background.
     */
    private void getSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.layout_set_qhat_getting_op_server_config));
        app.async(new GetSettingTask());
    }


    /**
     * The field is stored before the radio is checked. So if the listener is attached, it sees the
     * same op type and sends nothing. A null param or any op type other than 1 selects 4G.
     */
    private void updateUI(TwoChannelNetParam twoChannelNetParam) {
        this.twoChannelNetParam = twoChannelNetParam;
        if (twoChannelNetParam == null) {
            rbOpType4g.setChecked(true);
        } else {
            if (twoChannelNetParam.getOpType() == 1) {
                rbOpTypeWifi.setChecked(true);
            } else {
                rbOpType4g.setChecked(true);
            }
        }
    }

    /**
     * Returns null if the device is disconnected. Otherwise it builds a request carrying the
     * selected op type and the device's current channel values.
     */
    private TwoChannelNetParam checkNetParamInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        // 1 = Wi-Fi, 0 = 4G
        boolean isOpTypeWifi = rbOpTypeWifi.isChecked();
        int opType = isOpTypeWifi ? 1 : 0;

        byte channel1, channel2, channel3;
        // Channel values come from the device's position status so they are sent back unchanged.
        // If the status is null, all three channels default to 1.
        TwoChannelNetParam param = DeviceManager.getInstance().getPositionStatus();
        if (param == null) {
            channel1 = 1;
            channel2 = 1;
            channel3 = 1;
        } else {
            channel1 = param.getChannel1();
            channel2 = param.getChannel2();
            channel3 = param.getChannel3();
        }
        return new TwoChannelNetParam(channel1, channel2, channel3, (byte) opType);
    }

    private void updateUI(ServerParam serverParam) {
        if (serverParam == null) {
            etAddress.setValue("");
            etPort.setValue("");
            tbOpEnableStatus.setChecked(false);
        } else {
            etAddress.setValue(serverParam.getAddress());
            etPort.setValue(String.valueOf(serverParam.getPort()));
            tbOpEnableStatus.setChecked(serverParam.isEnabled());
        }
    }

    /**
     * Returns null after a toast at the first failed check, or a ServerParam built from the
     * fields. An empty port gets its own message before the range check. For example, "70000"
     * passes the empty check but fails the 0–65535 range.
     */
    private ServerParam checkInputForOP() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        String address = etAddress.getValue().trim();
        int port = etPort.getIntValue();

        if (TextUtils.isEmpty(address)) {
            app.toast(getString(R.string.server_address_invalid_empty));
            return null;
        }
        if (etPort.getValue().trim().length() < 1) {
            app.toast(getString(R.string.server_address_port_invalid_empty));
            return null;
        }
        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return null;
        }
        enableConfig = tbOpEnableStatus.isChecked();
        return new ServerParam(address, port, enableConfig);
    }

    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the two known radio ids trigger a request.
            if (checkedId == R.id.rb_op_type_4g || checkedId == R.id.rb_op_type_wifi) {
                TwoChannelNetParam param = checkNetParamInput();
                if (param == null) {
                    return;
                }
                // Skips the send when the selected type already matches the last value read. For
                // example, Wi-Fi (1) chosen while the cached op type is 1 does nothing.
                if (twoChannelNetParam != null && twoChannelNetParam.getOpType() == param.getOpType()) {
                    return;
                }
                showProgressbar(getString(R.string.layout_set_qhat_setting_op_server_config));
                // Uses the task class from QhatSettingTwoChannelNetActivity with this activity's
                // listener, so its results are reported here.
                app.async(new QhatSettingTwoChannelNetActivity.SetTwoChannelNetSettingTask(setTwoChannelNetSettingTask), param);
            }
        }
    };
}
