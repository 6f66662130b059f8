/*
 * Lets the user read and write a connected receiver's server settings. Most device types get a
 * plain address and port. QBOXS10, QBOX20 and the Qbox15 family get a business server with
 * credentials, a NAT serial, a 4G/Wi-Fi channel choice and, on supported Qbox15 units, a
 * people/car work mode. onCreate picks the visible views from the device type, then starts a
 * background read of the two-channel network parameter; its UI-thread callback fills the channel
 * radios and chains into getSetting. GetSettingTask and SetSettingTask run through app.async: the
 * first feeds the updateUI overloads, the second writes what the checkInput methods validated.
 * Channel radio changes are written at once, and the radio-group listeners are attached only
 * between onResume and onPause.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.BusinessWorkModeParam;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.NatServerConfig;
import com.meldara.core.utils.BaseTaskListener;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.ext.AppExtKt;

import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Triple;

import unnamed.BusinessServerConfig;
import unnamed.ServerEndpoint;
import unnamed.ErrorLoggingTask;
import unnamed.TwoChannelNetParam;

/**
 * The same device-type test appears in onCreate, the Set handler and both tasks, so a new type has
 * to be added to each for its views and its read and write paths to agree.
 */
public class QhatSettingBusinessServerActivity extends BaseActivity {

    /**
     * S15 固件版本（0x00010200）达到设置工作模式的版本要求。
     */
    private static final int S15_FIRMWARE_VERSION_INT_FOR_WORK_MODE = 0x00010200;

    /**
     * Read once in onCreate. SetSettingTask and checkNetParamInput use this copy, while
     * GetSettingTask asks DeviceManager again on each run.
     */
    private EnumDeviceType deviceType;
    /**
     * Last value handed to updateUI(TwoChannelNetParam), possibly null. The business-type listener
     * compares the radio choice against it to decide whether to write.
     */
    private TwoChannelNetParam twoChannelNetParam;

    private NameValueLayout etAddress;
    private NameValueLayout etPort;
    private NameValueLayout etUserName;
    private NameValueLayout etPwd;
    private NameValueLayout etNatSerial;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;
    private RelativeLayout rlUseServerCorsConfig;
    private ToggleButton tbUseServerCorsConfig;
    private RelativeLayout rlBusinessConfigStatus;
    private ToggleButton tbBusinessConfigStatus;
    private RelativeLayout rlNatConfigStatus;
    private ToggleButton tbNatConfigStatus;
    private LinearLayout llBusinessNetType;
    private TextView tvBusinessType;
    private RadioGroup rgBusinessType;
    private RadioButton rbBusinessType4g;
    private RadioButton rbBusinessTypeWifi;
    private LinearLayout llWorkModeParams;
    private TextView tvWorkMode;
    private RadioGroup rgWorkMode;
    private RadioButton rbWorkModePeople;
    private RadioButton rbWorkModeCar;
    private LinearLayout llCarModeParams;
    private NameValueLayout etCarSleepTime;
    private NameValueLayout etCarUploadIntervalWhileWorking;
    private NameValueLayout etCarUploadIntervalWhileSleeping;
    private NameValueLayout etCarMotionDetectionThreshold;

    /**
     * Mirrors of the three toggles. The updateUI overloads refresh them from the device and the
     * checkInput methods refresh them from the toggles; enableBusinessConfig is also kept in step
     * by its toggle's own listener.
     */
    private boolean useServerCorsConfig;
    private boolean enableBusinessConfig;
    private boolean enableNatConfig;
    /**
     * Written on the UI thread in onCreate and read by GetSettingTask and SetSettingTask on
     * background threads; the AtomicBoolean makes that write visible to them.
     */
    private final AtomicBoolean workModeSupported = new AtomicBoolean(false);

    /**
     * Callbacks for the immediate channel write: onBGThread sends values[0] with setPositionInfo
     * and returns its result, and onUIThread shows the success or failure toast. Both outcomes
     * hide the progress bar the radio listener showed.
     */
    private final BaseTaskListener setTwoChannelNetSettingTask = new BaseTaskListener() {
        @Override
        public Object onBGThread(Object... values) {
            TwoChannelNetParam param = (TwoChannelNetParam) values[0];
            return DeviceManager.getInstance().setPositionInfo(param);
        }

        @Override
        public void onException(Exception e, Object... values) {
            hideProgressbar();
            app.toast(R.string.layout_mobile_setup_set_failed);
        }

        @Override
        public void onUIThread(Object result, Object... values) {
            hideProgressbar();

            // The unboxing assumes setPositionInfo yields a non-null Boolean.
            boolean success = (Boolean) result;

            if (success) {
                app.toast(R.string.layout_mobile_setup_set_success);
            } else {
                app.toast(R.string.layout_mobile_setup_set_failed);
            }
        }
    };

    /**
     * Shared by both radio groups and told apart by group id. The business-type group writes
     * through to the device on a change, while the work-mode group only shows the car fields when
     * any button other than people is checked.
     */
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.rg_qhat_two_channel_business_type) {
                // checkNetParamInput returns null only when no device is connected, and then the
                // change stays on screen without being sent.
                TwoChannelNetParam param = checkNetParamInput();
                if (param == null) {
                    return;
                }

                // Writes only when the selected type differs from the last value known for the
                // device. twoChannelNetParam is the device status's cached config, which
                // setPositionInfo updates after a successful write, so later changes are compared
                // against the value written.
                if (QhatSettingBusinessServerActivity.this.twoChannelNetParam == null ||
                    QhatSettingBusinessServerActivity.this.twoChannelNetParam.getType() != param.getType()) {
                    showProgressbar(getString(R.string.layout_set_qhat_setting_business_server_config));
                    app.async(new QhatSettingTwoChannelNetActivity.SetTwoChannelNetSettingTask(setTwoChannelNetSettingTask), param);
                }
            } else if (group.getId() == R.id.rg_qhat_work_mode) {
                // No write happens here; the mode is sent only by the Set button through
                // SetSettingTask.
                if (checkedId == R.id.rb_qhat_work_mode_people) {
                    llCarModeParams.setVisibility(View.GONE);
                } else {
                    llCarModeParams.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Future of the start-up channel read. stopTwoChannelNetTask cancels it and sets it to null,
     * and the UI-thread callback tests both before chaining getSetting.
     */
    private Future<?> twoChannelNetTask = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_business_server;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_business_server));

        etAddress = (NameValueLayout) findViewById(R.id.et_qhat_address);
        etPort = (NameValueLayout) findViewById(R.id.et_qhat_port);
        etUserName = (NameValueLayout) findViewById(R.id.et_qhat_business_username);
        etPwd = (NameValueLayout) findViewById(R.id.et_qhat_business_password);
        rlBusinessConfigStatus = (RelativeLayout) findViewById(R.id.rl_business_config_status);
        tbBusinessConfigStatus = (ToggleButton) findViewById(R.id.tb_business_config_status);
        rlUseServerCorsConfig = (RelativeLayout) findViewById(R.id.rl_use_server_cors_config);
        tbUseServerCorsConfig = (ToggleButton) findViewById(R.id.tb_use_server_cors_config);
        etNatSerial = (NameValueLayout) findViewById(R.id.et_qhat_nat_serial);
        rlNatConfigStatus = (RelativeLayout) findViewById(R.id.rl_qhat_nat_enable_status);
        tbNatConfigStatus = (ToggleButton) findViewById(R.id.tb_qhat_nat_enable_status);
        llBusinessNetType = (LinearLayout) findViewById(R.id.ll_qhat_two_channel_business_type);
        tvBusinessType = (TextView) findViewById(R.id.tv_qhat_two_channel_business_type);
        rgBusinessType = (RadioGroup) findViewById(R.id.rg_qhat_two_channel_business_type);
        rbBusinessType4g = (RadioButton) findViewById(R.id.rb_business_type_4g);
        rbBusinessTypeWifi = (RadioButton) findViewById(R.id.rb_business_type_wifi);
        llWorkModeParams = findViewById(R.id.ll_qhat_work_mode_params);
        tvWorkMode = findViewById(R.id.tv_qhat_work_mode);
        rgWorkMode = findViewById(R.id.rg_qhat_work_mode);
        rbWorkModePeople = findViewById(R.id.rb_qhat_work_mode_people);
        rbWorkModeCar = findViewById(R.id.rb_qhat_work_mode_car);
        llCarModeParams = findViewById(R.id.ll_qhat_work_mode_car_params);
        etCarSleepTime = findViewById(R.id.et_qhat_work_mode_car_sleep_time);
        etCarUploadIntervalWhileWorking = findViewById(R.id.et_qhat_work_mode_car_upload_interval_while_working);
        etCarUploadIntervalWhileSleeping = findViewById(R.id.et_qhat_work_mode_car_upload_interval_while_sleeping);
        etCarMotionDetectionThreshold = findViewById(R.id.et_qhat_work_mode_car_motion_detection_threshold);
        btnRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_refresh);
        btnSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_set);

        deviceType = DeviceManager.getInstance().getDeviceType();
        if (deviceType == EnumDeviceType.QBOX8_U
            || deviceType == EnumDeviceType.QBOX10
            || deviceType == EnumDeviceType.QBOX20
            || deviceType == EnumDeviceType.QBOXS30
            || deviceType == EnumDeviceType.QBOXM20
            || deviceType == EnumDeviceType.QBOXS10
            || DeviceManager.getInstance().isQbox15Family(deviceType)
            || deviceType == EnumDeviceType.JW7137A) {
            // 工作模式仅在 S15 系列且固件版本满足要求时支持。
            int firmwareVersion = (int) DeviceManager.getInstance().getVersionNumber();
            // Work mode is enabled only for the Qbox15 family, and only when the int from
            // getVersionNumber() is at least 0x00010200 (66048). Every other type in the list above also
            // ends with false.
            workModeSupported.set(DeviceManager.getInstance().isQbox15Family(deviceType) && firmwareVersion >= S15_FIRMWARE_VERSION_INT_FOR_WORK_MODE);
        } else {
            workModeSupported.set(false);
        }

        // QBOXS10, QBOX20 and the Qbox15 family use the business form with credentials. QBOXS10
        // has no NAT row, QBOX20 has no channel choice, the CORS row is hidden in both branches,
        // and work mode shows only when supported. Any other type keeps just address and port.
        if (deviceType == EnumDeviceType.QBOXS10 || deviceType == EnumDeviceType.QBOX20 || DeviceManager.getInstance().isQbox15Family(deviceType)) {
            rlBusinessConfigStatus.setVisibility(View.VISIBLE);
            etUserName.setVisibility(View.VISIBLE);
            etPwd.setVisibility(View.VISIBLE);
            if (deviceType == EnumDeviceType.QBOXS10) {
                etNatSerial.setVisibility(View.GONE);
                rlNatConfigStatus.setVisibility(View.GONE);
            } else {
                etNatSerial.setVisibility(View.VISIBLE);
                rlNatConfigStatus.setVisibility(View.VISIBLE);
            }
            if (deviceType == EnumDeviceType.QBOX20) {
                rlUseServerCorsConfig.setVisibility(View.GONE);
                llBusinessNetType.setVisibility(View.GONE);
            } else {
                rlUseServerCorsConfig.setVisibility(View.GONE);
                llBusinessNetType.setVisibility(View.VISIBLE);
            }
            if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
                if (isWorkModeSupported()) {
                    llWorkModeParams.setVisibility(View.VISIBLE);
                } else {
                    llWorkModeParams.setVisibility(View.GONE);
                }
            } else {
                llWorkModeParams.setVisibility(View.GONE);
            }
        } else {
            rlBusinessConfigStatus.setVisibility(View.GONE);
            etUserName.setVisibility(View.GONE);
            etPwd.setVisibility(View.GONE);
            rlUseServerCorsConfig.setVisibility(View.GONE);
            llBusinessNetType.setVisibility(View.GONE);
            etNatSerial.setVisibility(View.GONE);
            rlNatConfigStatus.setVisibility(View.GONE);
            llWorkModeParams.setVisibility(View.GONE);
        }

        // The row, not the toggle, takes taps, so a tap can turn the business config on only
        // through changeConfigStatus's warning dialog.
        rlBusinessConfigStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfigStatus();
            }
        });
        tbBusinessConfigStatus.setClickable(false);
        // Keeps enableBusinessConfig equal to the toggle, including when updateUI or the dialog
        // calls setChecked.
        tbBusinessConfigStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() != tbBusinessConfigStatus.getId()) {
                    return;
                }

                enableBusinessConfig = isChecked;
            }
        });
        // The new state comes from the useServerCorsConfig field, not from the toggle. That field
        // changes only in checkInputForPPSP and updateUI(BusinessServerConfig), so a tap sets the
        // toggle opposite to the last value read or validated.
        rlUseServerCorsConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enableServerCorsConfig = !useServerCorsConfig;
                tbUseServerCorsConfig.setChecked(enableServerCorsConfig);
            }
        });
        // Starts off until the NAT config is read. The row tap flips the toggle's own current
        // state, and enableNatConfig catches up in checkInputForNat.
        tbNatConfigStatus.setChecked(false);
        rlNatConfigStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enableNatConfig = !tbNatConfigStatus.isChecked();
                tbNatConfigStatus.setChecked(enableNatConfig);
            }
        });
        btnRefresh.setOnClickListener(v -> getSetting());
        // Validation runs as business server, then NAT, then work mode, and the first method
        // returning null aborts after its own toast. Example: a supported Qbox15 unit in car mode
        // with a sleep time of 30 passes the first two checks, then stops on the 60 to 7200 range
        // toast with nothing sent.
        btnSet.setOnClickListener(v -> {
            if (deviceType == EnumDeviceType.QBOXS10 || deviceType == EnumDeviceType.QBOX20 || DeviceManager.getInstance().isQbox15Family(deviceType)) {
                BusinessServerConfig businessServerConfig = checkInputForPPSP();
                if (businessServerConfig == null) {
                    return;
                }
                if (deviceType == EnumDeviceType.QBOXS10) {
                    showProgressbar(getString(R.string.layout_set_qhat_setting_business_server_config));
                    app.async(new QhatSettingBusinessServerActivity.SetSettingTask(), businessServerConfig);
                } else {
                    NatServerConfig natServerConfig = checkInputForNat();
                    if (natServerConfig == null) {
                        return;
                    }
                    if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
                        if (isWorkModeSupported()) {
                            BusinessWorkModeParam param = checkInputForWorkMode();
                            if (param == null) {
                                return;
                            }
                            showProgressbar(getString(R.string.layout_set_qhat_setting_business_server_config));
                            // Argument order matches the indexes SetSettingTask reads: business
                            // config at 0, NAT at 1, work mode at 2.
                            app.async(new QhatSettingBusinessServerActivity.SetSettingTask(), businessServerConfig, natServerConfig, param);
                        } else {
                            showProgressbar(getString(R.string.layout_set_qhat_setting_business_server_config));
                            app.async(new QhatSettingBusinessServerActivity.SetSettingTask(), businessServerConfig, natServerConfig);
                        }
                    } else {
                        showProgressbar(getString(R.string.layout_set_qhat_setting_business_server_config));
                        app.async(new QhatSettingBusinessServerActivity.SetSettingTask(), businessServerConfig, natServerConfig);
                    }
                }
            } else {
                // Other device types validate and send only the address and port.
                ServerEndpoint server = checkInput();
                if (server == null) {
                    return;
                }

                showProgressbar(getString(R.string.layout_set_qhat_setting_business_server_config));
                app.async(new QhatSettingBusinessServerActivity.SetSettingTask(), server);
            }
        });

        stopTwoChannelNetTask();
        // Reads the channel parameter off the UI thread, then fills the radios and starts
        // getSetting, so the first full read comes after the channel read rather than beside it.
        twoChannelNetTask = DeviceManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                TwoChannelNetParam param = DeviceManager.getInstance().getPositionInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even when the task was stopped; only the follow-up getSetting is
                        // skipped.
                        updateUI(param);
                        // 任务已被停止时不再继续。
                        if (twoChannelNetTask == null) {
                            return;
                        }

                        // 如果取消了，就不再继续。
                        if (twoChannelNetTask.isCancelled()) {
                            return;
                        }

                        getSetting();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping the start-up read keeps its pending callback from starting getSetting after the
        // activity is destroyed.
        stopTwoChannelNetTask();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // With the listeners detached while paused, radio changes made outside the resumed state,
        // including view state restored before onResume, send no write.
        rgBusinessType.setOnCheckedChangeListener(null);
        rgWorkMode.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        rgBusinessType.setOnCheckedChangeListener(onCheckedChangeListener);
        rgWorkMode.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * A Future that already finished reports not cancelled after cancel(true), so setting the
     * field to null is what the UI callback actually relies on.
     */
    private void stopTwoChannelNetTask() {
        if (twoChannelNetTask != null) {
            twoChannelNetTask.cancel(true);
            twoChannelNetTask = null;
        }
    }

    /**
     * The field is assigned before any radio is checked because the check can fire the
     * business-type listener, which then sees the device's own type and skips the write. A null
     * param leaves the field null, so a switch to 4G caused here passes the listener's null test
     * and is written. Type 0x01 selects Wi-Fi; any other value selects 4G.
     */
    private void updateUI(TwoChannelNetParam param) {
        twoChannelNetParam = param;
        if (param == null) {
            rbBusinessType4g.setChecked(true);
        } else {
            if (param.getType() == 0x01) {
                rbBusinessTypeWifi.setChecked(true);
            } else {
                rbBusinessType4g.setChecked(true);
            }
        }
    }

    /**
     * Enabling needs confirmation: only the dialog's second callback turns the toggle on, and the
     * first just closes it. Disabling happens at once without a dialog.
     */
    private void changeConfigStatus() {
        if (!enableBusinessConfig) {
            DialogUtil.showWarnDialog(
                activity,
                getString(R.string.layout_set_qhat_setting_business_server_enable_warning),
                (di, i) -> {
                    di.dismiss();
                }, (di,
                    i) -> {
                    tbBusinessConfigStatus.setChecked(true);
                    di.dismiss();
                });
        } else {
            tbBusinessConfigStatus.setChecked(false);
        }
    }

    /**
     * Checks a connected device, a non-blank address, a non-blank port text, then a port in 0 to
     * 65535. The blank check uses the raw text, separate from the parsed int; for example "70000"
     * passes it and fails the range check.
     */
    private ServerEndpoint checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        String address = etAddress.getValue().trim();
        int port = etPort.getIntValue();

        if (address.length() < 1) {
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

        return new ServerEndpoint(address, port);
    }

    /**
     * 检查用户输入，并获取参数
     */
    private NatServerConfig checkInputForNat() {
        // The serial is required only while NAT is enabled. With NAT disabled and a blank serial a
        // config is still returned, carrying the empty host and false.
        if (!app.checkDeviceConnect()) {
            return null;
        }

        enableNatConfig = tbNatConfigStatus.isChecked();
        String host = etNatSerial.getValue().trim();

        if (enableNatConfig && (TextUtils.isEmpty(host))) {
            app.toast(String.format(AppExtKt.getString(R.string.app_warn_field_empty),
                AppExtKt.getString(R.string.layout_set_qhat_setting_nat_server_serial_number_title)));
            return null;
        }

        return new NatServerConfig(host, enableNatConfig);
    }

    /**
     * Both toggles are copied into their fields before any check, so the fields match the toggles
     * even when validation fails. Username and password are required whether or not the business
     * config is enabled, and the port rules match checkInput.
     */
    private BusinessServerConfig checkInputForPPSP() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        enableBusinessConfig = tbBusinessConfigStatus.isChecked();
        String address = etAddress.getValue().trim();
        int port = etPort.getIntValue();
        String username = etUserName.getValue().trim();
        String password = etPwd.getValue().trim();
        useServerCorsConfig = tbUseServerCorsConfig.isChecked();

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

        if (TextUtils.isEmpty(username)) {
            app.toast(getString(R.string.user_name_invalid_empty));
            return null;
        }

        if (TextUtils.isEmpty(password)) {
            app.toast(getString(R.string.password_invalid_empty));
            return null;
        }

        return new BusinessServerConfig(address, port, enableBusinessConfig, username, password, useServerCorsConfig);
    }

    /**
     * People mode (0x00) skips the input fields and sends the defaults 60, 30, 7 and 100. Car mode
     * (0x01) takes each value from its field and checks it in turn: sleep time 60–7200, working
     * interval 10–7200, sleeping interval 1–24, motion threshold 1–1000.
     */
    private BusinessWorkModeParam checkInputForWorkMode() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        int mode = rbWorkModeCar.isChecked() ? 0x01 : 0x00;
        int sleepTime = 60;
        int workingInterval = 30;
        int sleepingInterval = 7;
        int motionThreshold = 100;
        if (mode == 0x01) {
            sleepTime = etCarSleepTime.getIntValue();
            if (sleepTime < 60 || sleepTime > 7200) {
                // The message names the field and its bounds, such as 60 and 7200; Locale.US fixes
                // how those numbers are formatted.
                app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error), getString(R.string.layout_set_qhat_setting_business_car_sleep_time), 60, 7200));
                return null;
            }
            workingInterval = etCarUploadIntervalWhileWorking.getIntValue();
            if (workingInterval < 10 || workingInterval > 7200) {
                app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error), getString(R.string.layout_set_qhat_setting_business_car_upload_interval_while_working), 10, 7200));
                return null;
            }
            sleepingInterval = etCarUploadIntervalWhileSleeping.getIntValue();
            if (sleepingInterval < 1 || sleepingInterval > 24) {
                app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error), getString(R.string.layout_set_qhat_setting_business_car_upload_interval_while_sleeping), 1, 24));
                return null;
            }
            motionThreshold = etCarMotionDetectionThreshold.getIntValue();
            if (motionThreshold < 1 || motionThreshold > 1000) {
                app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error), getString(R.string.layout_set_qhat_setting_business_car_motion_detection_threshold), 1, 1000));
                return null;
            }
        }
        return new BusinessWorkModeParam(mode, sleepTime, workingInterval, sleepingInterval, motionThreshold);
    }

    /**
     * Builds the whole parameter from the device's cached status, defaulting each kept slot to
     * 0x01 when there is none. Example: status values 1, 0, 1, 1 with Wi-Fi chosen give 1, 1, 1,
     * 1; for QBOXS30 the three-value constructor leaves out the fourth value.
     */
    private TwoChannelNetParam checkNetParamInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        // The second slot always carries the radio choice, 0x01 for Wi-Fi and 0x00 for 4G; the
        // device's own second value is not reused.
        int type = rbBusinessTypeWifi.isChecked() ? 0x01 : 0x00;
        TwoChannelNetParam param = DeviceManager.getInstance().getPositionStatus();

        byte aFirst;
        byte aSecond;
        byte aThird;
        if (param == null) {
            aFirst = 0x01;
            aSecond = 0x01;
            aThird = 0x01;
        } else {
            // The other channels (CORS, MQTT, platform) are kept as the device has them.
            aFirst = param.getFirstValue();
            aSecond = param.getThirdValue();
            aThird = param.getFourthValue();
        }

        if (deviceType == EnumDeviceType.QBOXS30) {
            return new TwoChannelNetParam(aFirst, (byte) type, aSecond);
        } else {
            return new TwoChannelNetParam(aFirst, (byte) type, aSecond, aThird);
        }
    }

    /**
     * Shows the progress bar that GetSettingTask hides on either callback; with no device
     * connected nothing is read.
     */
    private void getSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }

        showProgressbar(getString(R.string.layout_set_qhat_getting_business_server_config));
        app.async(new QhatSettingBusinessServerActivity.GetSettingTask());
    }

    /**
     * Each read has its own try, so a failure leaves that slot null instead of failing the whole
     * refresh. The null slot then clears or resets its views in the matching updateUI.
     */
    public class GetSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... values) {
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            if (deviceType == EnumDeviceType.QBOXS10 || deviceType == EnumDeviceType.QBOX20 || DeviceManager.getInstance().isQbox15Family(deviceType)) {
                BusinessServerConfig businessServerConfig = null;
                try {
                    businessServerConfig = DeviceManager.getInstance().getBusinessServerConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NatServerConfig natServerConfig = null;
                // QBOXS10 skips the NAT read, so its slot stays null and updateUI clears the
                // hidden NAT views.
                if (deviceType != EnumDeviceType.QBOXS10) {
                    try {
                        natServerConfig = DeviceManager.getInstance().getNatServerConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                BusinessWorkModeParam param = null;
                if (isWorkModeSupported() && DeviceManager.getInstance().isQbox15Family(deviceType)) {
                    try {
                        param = DeviceManager.getInstance().getWorkModeParam();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return new Triple<>(businessServerConfig, natServerConfig, param);
            }

            // Other device types return the value that onUIThread casts to ServerEndpoint. An
            // exception from this call is not caught here and goes to onException.
            return DeviceManager.getInstance().getSatelliteConfig();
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

            // The type is read again rather than taken from the activity field, and must match the
            // branch taken in onBGThread for the cast below to hold.
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            if (deviceType == EnumDeviceType.QBOXS10 || deviceType == EnumDeviceType.QBOX20 || DeviceManager.getInstance().isQbox15Family(deviceType)) {
                Triple<BusinessServerConfig, NatServerConfig, BusinessWorkModeParam> triple = (Triple<BusinessServerConfig, NatServerConfig, BusinessWorkModeParam>) result;

                // Overloads are chosen by the Triple's declared component types, so each slot
                // reaches its own updateUI.
                updateUI(triple.getFirst());
                updateUI(triple.getSecond());
                updateUI(triple.getThird());
            } else {
                ServerEndpoint server = (ServerEndpoint) result;

                updateUI(server);
            }
        }
    }

    /**
     * Returns early if the views are not bound yet; a null endpoint clears both fields.
     */
    private void updateUI(ServerEndpoint server) {
        if (etAddress == null) {
            return;
        }

        if (server == null) {
            etAddress.setValue("");
            etPort.setValue("");
        } else {
            etAddress.setValue(server.getAddress());
            etPort.setValue(String.valueOf(server.getPort()));
        }
    }

    /**
     * A null config clears the text fields but leaves both toggles and their fields as they were.
     * Otherwise the fields are set before the toggles, and the business toggle's listener then
     * stores the same value again.
     */
    private void updateUI(BusinessServerConfig config) {
        if (config == null) {
            etAddress.setValue("");
            etPort.setValue("");
            etUserName.setValue("");
            etPwd.setValue("");
        } else {
            enableBusinessConfig = config.isEnabled();
            useServerCorsConfig = config.isUseServerCorsConfig();
            tbBusinessConfigStatus.setChecked(enableBusinessConfig);
            etAddress.setValue(config.getAddress());
            etPort.setValue(String.valueOf(config.getPort()));
            etUserName.setValue(config.getUserName());
            etPwd.setValue(config.getPassword());
            tbUseServerCorsConfig.setChecked(useServerCorsConfig);
        }
    }

    /**
     * A missing NAT config counts as disabled.
     */
    private void updateUI(NatServerConfig config) {
        if (config == null) {
            etNatSerial.setValue("");
            enableNatConfig = false;
        } else {
            etNatSerial.setValue(config.getHost());
            enableNatConfig = config.isEnabled();
        }
        tbNatConfigStatus.setChecked(enableNatConfig);
    }

    /**
     * rgWorkMode.check fires the work-mode listener only while resumed, and that listener is what
     * shows or hides the car fields. A null param selects people mode and leaves the car fields
     * untouched.
     */
    private void updateUI(BusinessWorkModeParam param) {
        if (param == null) {
            rgWorkMode.check(R.id.rb_qhat_work_mode_people);
        } else {
            if (param.getMode() == 0x01) {
                rgWorkMode.check(R.id.rb_qhat_work_mode_car);
            } else {
                rgWorkMode.check(R.id.rb_qhat_work_mode_people);
            }
            etCarSleepTime.setValue(String.valueOf(param.getSleepTime()));
            etCarUploadIntervalWhileWorking.setValue(String.valueOf(param.getWorkingInterval()));
            etCarUploadIntervalWhileSleeping.setValue(String.valueOf(param.getSleepingInterval()));
            etCarMotionDetectionThreshold.setValue(String.valueOf(param.getMotionThreshold()));
        }
    }

    /**
     * Writes run as business, NAT, then work mode, and each is tried even after an earlier one
     * failed, so a false result can follow a partly applied configuration.
     */
    public class SetSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            // Uses the type captured in onCreate, the same one the Set handler used to choose how
            // many params to pass.
            EnumDeviceType deviceType = QhatSettingBusinessServerActivity.this.deviceType;
            if (deviceType == EnumDeviceType.QBOXS10 || deviceType == EnumDeviceType.QBOX20 || DeviceManager.getInstance().isQbox15Family(deviceType)) {
                boolean success1 = false;
                try {
                    BusinessServerConfig businessServerConfig = (BusinessServerConfig) params[0];
                    success1 = DeviceManager.getInstance().setBusinessServerConfig(businessServerConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean success2 = false;
                // QBOXS10 has no NAT step and counts it as passed.
                if (deviceType == EnumDeviceType.QBOXS10) {
                    success2 = true;
                } else {
                    try {
                        NatServerConfig natServerConfig = (NatServerConfig) params[1];
                        success2 = DeviceManager.getInstance().setNatServerConfig(natServerConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Starts true so devices without work mode are not marked failed. When supported,
                // a missing params[2] or a throwing write both end in false.
                boolean success3 = true;
                if (isWorkModeSupported()) {
                    try {
                        BusinessWorkModeParam param = (BusinessWorkModeParam) params[2];
                        success3 = DeviceManager.getInstance().setWorkModeParam(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                        success3 = false;
                    }
                }
                return success1 && success2 && success3;
            }

            // Other device types write the ServerEndpoint without a try, so a failure reaches
            // onException instead of a failed toast.
            ServerEndpoint server = (ServerEndpoint) params[0];
            return DeviceManager.getInstance().setSatelliteConfigs(server);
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
            // The unboxing assumes a non-null Boolean from whichever write branch ran.
            boolean success = (Boolean) result;
            if (success) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }

    private boolean isWorkModeSupported() {
        return workModeSupported.get();
    }
}
