/*
 * Android screen that reads and writes the LoRa intercom settings of the connected device, in one
 * of two layouts chosen by device type. On a QBOXS15L only the equipment type can be edited; any
 * other device gets the full set of intercom fields, an enable toggle and a reset button. onCreate
 * binds the views, fills the drop-down lists, wires the buttons and starts a first read.
 * GetSettingTask fetches the settings in the background and hands them to the matching updateUI
 * overload. SetSettingTask writes either the form values or the default parameters, toasts the
 * outcome and re-reads only after a reset.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.util.Range;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.util.Locale;

import unnamed.IntercomSettingParam;
import unnamed.QboxS15LSettingParam;
import unnamed.ErrorLoggingTask;

/**
 * The last values read from the device are kept so that a later write can send their hardware and
 * firmware ids back unchanged.
 */
public class QhatSettingLoraActivity extends BaseActivity {
    private NameValueLayout etModuleVersion;
    private NameValueLayout etEquipmentType;
    private NameValueLayout etModuleId;
    private TextView tvModuleIdHint;
    private NameValueLayout etRoutingLevel;
    private NameValueLayout etChannel;
    private NameValueLayout etMaxConcurrentNum;
    private NameValueLayout etVoiceControlLevel;
    private NameValueLayout etVolumeLevel;
    private NameValueLayout etPriority;
    private NameValueLayout etGroupId;
    private NameValueLayout etTargetId;
    private NameValueLayout etReceiverId;
    private NameValueLayout etTransmitPowerLevel;
    private NameValueLayout etWorkMode;
    private RelativeLayout rlEnableStatus;
    private ToggleButton tbEnableStatus;
    private ButtonSimpleLayout btnLoraRefresh;
    private ButtonSimpleLayout btnLoraSet;
    private Button btnLoraReset;

    /**
     * Built by a field initializer when the instance is constructed, before onCreate runs, so the
     * device identifier is read from DeviceManager at that moment. It is the value written by
     * reset and the value shown when a read returns null.
     */
    private final IntercomSettingParam defaultLoraParam = getDefaultLoraParam();
    private IntercomSettingParam currentIntercomSettingParam;
    private QboxS15LSettingParam currentQboxS15LSettingParam;

    /**
     * Range.contains is inclusive at both ends, so module ids 1 to 255 pass while 0 fails; the
     * defaults built below stay within 1 to 200.
     */
    private final Range<Integer> moduleIdRange = Range.create(1, 255);
    /**
     * Group, target and receiver ids each accept 0 to 255 inclusive.
     */
    private final Range<Integer> groupIdRange = Range.create(0, 255);
    private final Range<Integer> targetIdRange = Range.create(0, 255);
    private final Range<Integer> receiverIdRange = Range.create(0, 255);

    /**
     * Cached once in onCreate and used by the layout and the Set button; both background tasks ask
     * DeviceManager for the type again on every run.
     */
    private EnumDeviceType deviceType;

    /**
     * Passed to every drop-down and does nothing on selection; chosen positions are only read when
     * Set is pressed.
     */
    private final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_lora;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_lora));
        // The type decides which layout branch below is used and which parameter class the Set
        // button builds.
        deviceType = DeviceManager.getInstance().getDeviceType();

        etModuleVersion = findViewById(R.id.et_qhat_lora_module_version);
        etEquipmentType = findViewById(R.id.et_qhat_lora_equipment_type);
        etModuleId = findViewById(R.id.et_qhat_lora_module_id);
        tvModuleIdHint = findViewById(R.id.tv_qhat_lora_module_id_repeat_hint);
        etRoutingLevel = findViewById(R.id.et_qhat_lora_routing_level);
        etChannel = findViewById(R.id.et_qhat_lora_channel_num);
        etMaxConcurrentNum = findViewById(R.id.et_qhat_lora_max_concurrent_num);
        etVoiceControlLevel = findViewById(R.id.et_qhat_lora_voice_control_level);
        etVolumeLevel = findViewById(R.id.et_qhat_lora_volume);
        etPriority = findViewById(R.id.et_qhat_lora_priority);
        etGroupId = findViewById(R.id.et_qhat_lora_group_id);
        etTargetId = findViewById(R.id.et_qhat_lora_target_id);
        etReceiverId = findViewById(R.id.et_qhat_lora_receiver_id);
        etTransmitPowerLevel = findViewById(R.id.et_qhat_lora_transmit_power_level);
        etWorkMode = findViewById(R.id.et_qhat_lora_work_mode);
        rlEnableStatus = findViewById(R.id.rl_lora_config_status);
        tbEnableStatus = findViewById(R.id.tb_lora_config_status);
        btnLoraRefresh = findViewById(R.id.btn_qhat_lora_refresh);
        btnLoraSet = findViewById(R.id.btn_qhat_lora_set);
        btnLoraReset = findViewById(R.id.btn_qhat_lora_reset);

        // The module version is shown read-only and is only filled by updateUI.
        etModuleVersion.setEnabled(false);

        // A QBOXS15L keeps only the version, equipment type, refresh and set controls. Every
        // intercom field, the enable row and the reset button are hidden, so reset can only be
        // started on other device types.
        if (deviceType == EnumDeviceType.QBOXS15L) {
            etEquipmentType.setVisibility(View.VISIBLE);
            etModuleId.setVisibility(View.GONE);
            tvModuleIdHint.setVisibility(View.GONE);
            etRoutingLevel.setVisibility(View.GONE);
            etChannel.setVisibility(View.GONE);
            etMaxConcurrentNum.setVisibility(View.GONE);
            etVoiceControlLevel.setVisibility(View.GONE);
            etVolumeLevel.setVisibility(View.GONE);
            etPriority.setVisibility(View.GONE);
            etGroupId.setVisibility(View.GONE);
            etTargetId.setVisibility(View.GONE);
            etReceiverId.setVisibility(View.GONE);
            etTransmitPowerLevel.setVisibility(View.GONE);
            etWorkMode.setVisibility(View.GONE);
            rlEnableStatus.setVisibility(View.GONE);
            tbEnableStatus.setVisibility(View.GONE);
            btnLoraReset.setVisibility(View.GONE);
        } else {
            etEquipmentType.setVisibility(View.GONE);
            etModuleId.setVisibility(View.VISIBLE);
            tvModuleIdHint.setVisibility(View.VISIBLE);
            etRoutingLevel.setVisibility(View.VISIBLE);
            etChannel.setVisibility(View.VISIBLE);
            etMaxConcurrentNum.setVisibility(View.VISIBLE);
            etVoiceControlLevel.setVisibility(View.VISIBLE);
            etVolumeLevel.setVisibility(View.VISIBLE);
            etPriority.setVisibility(View.VISIBLE);
            etGroupId.setVisibility(View.VISIBLE);
            etTargetId.setVisibility(View.VISIBLE);
            etReceiverId.setVisibility(View.VISIBLE);
            etTransmitPowerLevel.setVisibility(View.VISIBLE);
            etWorkMode.setVisibility(View.VISIBLE);
            rlEnableStatus.setVisibility(View.VISIBLE);
            tbEnableStatus.setVisibility(View.VISIBLE);
            btnLoraReset.setVisibility(View.VISIBLE);
        }

        String[] equipmentTypes = getResources().getStringArray(R.array.lora_params_equipment_type);
        String[] routerLevels = getResources().getStringArray(R.array.lora_params_router_level);
        // The channel list is built here, not taken from a resource. Its labels run from 1 to 16,
        // but the value sent is the list position, 0 to 15, so "Channel 1" is sent as 0.
        String[] channelNames = new String[16];
        String channel = getString(R.string.layout_set_qhat_setting_lora_channel);
        for (int i = 0; i < 16; i++) {
            channelNames[i] = channel + " " + (i + 1);
        }
        String[] maxConcurrentNums = getResources().getStringArray(R.array.lora_params_max_concurrent_num);
        String[] voiceControlLevels = getResources().getStringArray(R.array.lora_params_voice_control_level);
        String[] volumeLevels = getResources().getStringArray(R.array.lora_params_volume);
        String[] priority = getResources().getStringArray(R.array.lora_params_priority);
        // Power levels are labelled 0 to 7, so each label matches the list position that is sent.
        String[] transmitPowerLevels = new String[8];
        String powerLevel = getString(R.string.layout_set_qhat_setting_lora_transmit_power_level);
        for (int i = 0; i < 8; i++) {
            transmitPowerLevels[i] = powerLevel + " " + i;
        }
        String[] workModes = getResources().getStringArray(R.array.lora_params_work_mode);

        etEquipmentType.setAdapter(equipmentTypes, onItemSelectedListener);
        etRoutingLevel.setAdapter(routerLevels, onItemSelectedListener);
        etChannel.setAdapter(channelNames, onItemSelectedListener);
        etMaxConcurrentNum.setAdapter(maxConcurrentNums, onItemSelectedListener);
        etVoiceControlLevel.setAdapter(voiceControlLevels, onItemSelectedListener);
        etVolumeLevel.setAdapter(volumeLevels, onItemSelectedListener);
        etPriority.setAdapter(priority, onItemSelectedListener);
        etTransmitPowerLevel.setAdapter(transmitPowerLevels, onItemSelectedListener);
        etWorkMode.setAdapter(workModes, onItemSelectedListener);

        btnLoraRefresh.setOnClickListener(v -> getSetting());
        // A null result from either check means the device is not connected or an id is out of
        // range; nothing is sent then. The false argument tells SetSettingTask not to re-read
        // after the write.
        btnLoraSet.setOnClickListener(v -> {
            if (deviceType == EnumDeviceType.QBOXS15L) {
                QboxS15LSettingParam settingParam = checkQboxS15LInputParam();
                if (settingParam == null) return;
                showProgressbar(getString(R.string.layout_set_qhat_setting_lora_params));
                app.async(new SetSettingTask(), settingParam, false);
            } else {
                IntercomSettingParam settingParam = checkIntercomInputParam();
                if (settingParam == null) return;
                showProgressbar(getString(R.string.layout_set_qhat_setting_lora_params));
                app.async(new SetSettingTask(), settingParam, false);
            }
        });
        // Runs only after the warning dialog is confirmed. The default parameters are written with
        // reload set to true, so the screen reads the device again once the write finishes.
        btnLoraReset.setOnClickListener(v -> DialogUtil.showWarnDialog(this, R.string.layout_set_qhat_setting_lora_reset_hint, (DialogInterface dialog, int which) -> {
            showProgressbar(getString(R.string.layout_set_qhat_resetting_lora_params));
            app.async(new SetSettingTask(), defaultLoraParam, true);
        }));

        // onCreate runs on the UI thread, so Activity.runOnUiThread executes this at once. It
        // moves focus to the refresh button and starts the first read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnLoraRefresh.requestFocus();
                getSetting();
            }
        });
    }

    @Override
    public void onPause() {
        // The row's click handler is attached only while the screen is resumed and removed again
        // on pause.
        rlEnableStatus.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rlEnableStatus.setOnClickListener(onClickListener);
    }

    /**
     * Tapping anywhere on the enable row flips the toggle button inside it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tbEnableStatus.setChecked(!tbEnableStatus.isChecked());
        }
    };

    // Module id is derived from the last three digits of the device identifier (1..200).
    private IntercomSettingParam getDefaultLoraParam() {
        // If the identifier is null or its digits do not parse, the exception is caught and module
        // id 1 is used. Example: "SN12345" gives "345", and 345 % 200 = 145. "00400" gives 400 %
        // 200 = 0, which becomes 200. "12" is shorter than four characters, so it is parsed whole
        // as 12.
        String id = DeviceManager.getInstance().getIdentifier();
        int moduleId;
        try {
            int length = id.length();
            if (length > 3) {
                moduleId = Integer.parseInt(id.substring(length - 3)) % 200;
            } else {
                moduleId = Integer.parseInt(id) % 200;
            }
            if (moduleId == 0) {
                moduleId = 200;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            moduleId = 1;
        }

        // The arguments follow the same order as the constructor call in checkIntercomInputParam.
        // Hardware and firmware ids are 0, routing level 0, channel position 0, max concurrent 4,
        // voice control level 1 (list position 0), volume 2, priority 2, group 1, target 0,
        // receiver 0, power level 7, work mode 2, enabled true.
        return new IntercomSettingParam(0, 0, moduleId, 0, 0,
                4, 1, 2, 2, 1, 0, 0, 7, 2, true);
    }

    private void getSetting() {
        // Without a connection no progress bar is shown and no task starts. Once started, the
        // progress bar is hidden by GetSettingTask on both success and exception.
        if (!app.checkDeviceConnect()) return;

        showProgressbar(getString(R.string.layout_set_qhat_getting_lora_params));
        app.async(new GetSettingTask());
    }

    private QboxS15LSettingParam checkQboxS15LInputParam() {
        if (!app.checkDeviceConnect()) return null;

        // Before any successful read these ids fall back to 0.
        int hardwareId = currentQboxS15LSettingParam == null ? 0 : currentQboxS15LSettingParam.getHardwareId();
        int firmwareId = currentQboxS15LSettingParam == null ? 0 : currentQboxS15LSettingParam.getFirmwareId();
        // Equipment type is stored from 1 upward, so list position 0 is sent as type 1; updateUI
        // undoes this by subtracting 1.
        int equipmentType = etEquipmentType.getSelectedItemPosition() + 1;

        return new QboxS15LSettingParam(hardwareId, firmwareId, equipmentType);
    }

    private IntercomSettingParam checkIntercomInputParam() {
        if (!app.checkDeviceConnect()) return null;

        int hardwareId = currentIntercomSettingParam == null ? 0 : currentIntercomSettingParam.getHardwareId();
        int firmwareId = currentIntercomSettingParam == null ? 0 : currentIntercomSettingParam.getFirmwareId();
        int moduleId = etModuleId.getIntValue();
        // Every drop-down except voice control sends its list position as the value itself.
        int routingLevel = etRoutingLevel.getSelectedItemPosition();
        int channel = etChannel.getSelectedItemPosition();
        int maxConcurrentNum = etMaxConcurrentNum.getSelectedItemPosition();
        // Voice control levels start at 1, so list position 2 is sent as level 3.
        int voiceControlLevel = etVoiceControlLevel.getSelectedItemPosition() + 1;
        int volumeLevel = etVolumeLevel.getSelectedItemPosition();
        int priority = etPriority.getSelectedItemPosition();
        int groupId = etGroupId.getIntValue();
        int targetId = etTargetId.getIntValue();
        int receiverId = etReceiverId.getIntValue();
        int transmitPowerLevel = etTransmitPowerLevel.getSelectedItemPosition();
        int workMode = etWorkMode.getSelectedItemPosition();
        boolean enableStatus = tbEnableStatus.isChecked();

        // The four id checks run in order, and the first one that fails shows a toast and aborts.
        // For example, a module id of 0 stops here, before the group id is checked, and a group id
        // of 256 fails the next check.
        if (!moduleIdRange.contains(moduleId)) {
            // The message is filled with the field title and the range bounds; Locale.US keeps the
            // bounds in ASCII digits.
            app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error),
                    getString(R.string.layout_set_qhat_setting_lora_module_id_title), moduleIdRange.getLower(), moduleIdRange.getUpper()));
            return null;
        }
        if (!groupIdRange.contains(groupId)) {
            app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error),
                    getString(R.string.layout_set_qhat_setting_lora_group_id_title), groupIdRange.getLower(), groupIdRange.getUpper()));
            return null;
        }
        if (!targetIdRange.contains(targetId)) {
            app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error),
                    getString(R.string.layout_set_qhat_setting_lora_target_id_title), targetIdRange.getLower(), targetIdRange.getUpper()));
            return null;
        }
        if (!receiverIdRange.contains(receiverId)) {
            app.toast(String.format(Locale.US, getString(R.string.layout_set_qhat_setting_lora_id_range_error),
                    getString(R.string.layout_set_qhat_setting_lora_receiver_id_title), receiverIdRange.getLower(), receiverIdRange.getUpper()));
            return null;
        }

        return new IntercomSettingParam(hardwareId, firmwareId, moduleId, routingLevel, channel,
                maxConcurrentNum, voiceControlLevel, volumeLevel, priority, groupId,
                targetId, receiverId, transmitPowerLevel, workMode, enableStatus);
    }

    /**
     * Storing the result, even null, sets the hardware and firmware ids that the next Set will
     * send. When the read returns nothing, the version is cleared and the equipment type goes to
     * the first entry. The module id is also reset, though its field is hidden in this layout.
     */
    private void updateUI(QboxS15LSettingParam settingParam) {
        this.currentQboxS15LSettingParam = settingParam;
        if (settingParam == null) {
            etModuleVersion.setValue("");
            etModuleId.setValue(String.valueOf(defaultLoraParam.getModuleId()));
            etEquipmentType.setSelection(0);
        } else {
            etModuleVersion.setValue(settingParam.getModuleVersion());
            // The type is clamped so that values below 1 cannot give a negative position. Type 3
            // selects position 2, and type 0 selects position 0.
            etEquipmentType.setSelection(Math.max(0, settingParam.getEquipmentType() - 1));
        }
    }

    /**
     * On a null read every field shows the defaults. A Set right after that sends hardware and
     * firmware id 0, because the stored parameters are null.
     */
    private void updateUI(IntercomSettingParam intercomSettingParam) {
        this.currentIntercomSettingParam = intercomSettingParam;
        if (intercomSettingParam == null) {
            etModuleVersion.setValue("");
            etModuleId.setValue(String.valueOf(defaultLoraParam.getModuleId()));
            etRoutingLevel.setSelection(defaultLoraParam.getRoutingLevel());
            etChannel.setSelection(defaultLoraParam.getChannel());
            etMaxConcurrentNum.setSelection(defaultLoraParam.getMaxConcurrentNum());
            // Voice control levels start at 1, list positions at 0.
            etVoiceControlLevel.setSelection(defaultLoraParam.getVoiceControlLevel() - 1);
            etVolumeLevel.setSelection(defaultLoraParam.getVolumeLevel());
            etPriority.setSelection(defaultLoraParam.getPriority());
            etGroupId.setValue(String.valueOf(defaultLoraParam.getGroupId()));
            etTargetId.setValue(String.valueOf(defaultLoraParam.getTargetId()));
            etReceiverId.setValue(String.valueOf(defaultLoraParam.getReceiverId()));
            etTransmitPowerLevel.setSelection(defaultLoraParam.getTransmitPowerLevel());
            etWorkMode.setSelection(defaultLoraParam.getWorkMode());
            tbEnableStatus.setChecked(defaultLoraParam.isEnableStatus());
        } else {
            // Device values go straight to list positions, as the Set path sends them. Only voice
            // control is shifted by one.
            etModuleVersion.setValue(intercomSettingParam.getModuleVersion());
            etModuleId.setValue(String.valueOf(intercomSettingParam.getModuleId()));
            etRoutingLevel.setSelection(intercomSettingParam.getRoutingLevel());
            etChannel.setSelection(intercomSettingParam.getChannel());
            etMaxConcurrentNum.setSelection(intercomSettingParam.getMaxConcurrentNum());
            // Level 0 or below falls back to the default level 1, and level 6 or above selects
            // position 0. Levels 1 to 5 map to positions 0 to 4; level 3, for example, selects
            // position 2.
            if (intercomSettingParam.getVoiceControlLevel() <= 0) {
                etVoiceControlLevel.setSelection(defaultLoraParam.getVoiceControlLevel() - 1);
            } else if (intercomSettingParam.getVoiceControlLevel() >= 6) {
                etVoiceControlLevel.setSelection(0);
            } else {
                etVoiceControlLevel.setSelection(intercomSettingParam.getVoiceControlLevel() - 1);
            }
            etVolumeLevel.setSelection(intercomSettingParam.getVolumeLevel());
            etPriority.setSelection(intercomSettingParam.getPriority());
            etGroupId.setValue(String.valueOf(intercomSettingParam.getGroupId()));
            etTargetId.setValue(String.valueOf(intercomSettingParam.getTargetId()));
            etReceiverId.setValue(String.valueOf(intercomSettingParam.getReceiverId()));
            etTransmitPowerLevel.setSelection(intercomSettingParam.getTransmitPowerLevel());
            etWorkMode.setSelection(intercomSettingParam.getWorkMode());
            tbEnableStatus.setChecked(intercomSettingParam.isEnableStatus());
        }
    }

    /**
     * The background result is either parameter object, or null, which updateUI turns into the
     * defaults.
     */
    public class GetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS15L) {
                return DeviceManager.getInstance().getQboxS15LSettingParam();
            } else {
                return DeviceManager.getInstance().getIntercomSettingParam();
            }
        }

        /**
         * Hides the progress bar so it does not stay on screen after a failed read.
         */
        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();

            // The result is cast according to the type DeviceManager reports now, matching the
            // branch the background step took.
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS15L) {
                QboxS15LSettingParam settingParam = (QboxS15LSettingParam) result;
                updateUI(settingParam);
            } else {
                IntercomSettingParam settingParam = (IntercomSettingParam) result;
                updateUI(settingParam);
            }
        }
    }

    /**
     * params[0] is the parameter object to write and params[1] is the Boolean reload flag. The
     * result pairs the write's success with that flag, so the UI step can use both.
     */
    public class SetSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS15L) {
                // The cast here matches the QBOXS15L object built by the Set button for this
                // device type.
                boolean enable = DeviceManager.getInstance().setQboxS15LSettingParam((QboxS15LSettingParam) params[0]);
                return Pair.create(enable, (Boolean) params[1]);
            } else {
                boolean enable = DeviceManager.getInstance().setIntercomSettingParam((IntercomSettingParam) params[0]);
                return Pair.create(enable, (Boolean) params[1]);
            }
        }

        /**
         * Hides the progress bar so it does not stay on screen after a failed write.
         */
        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);

            hideProgressbar();

            // The raw cast relies on onBGThread always returning a Pair of two Booleans.
            Pair<Boolean, Boolean> ret = (Pair) result;
            boolean setting = ret.first;
            boolean reload = ret.second;

            if (setting) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }

            // Only the reset path passes true, so the fields show what the device now holds after
            // the defaults are written.
            if (reload) {
                getSetting();
            }
        }
    }
}
