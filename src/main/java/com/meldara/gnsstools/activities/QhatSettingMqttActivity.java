/*
 * Lets the user view and change a connected device's MQTT upload settings: it reads the current
 * configuration from the device, shows a form, checks the input and writes it back. Reading runs
 * in GetMqttSettingTask on a background thread, and its result goes to the updateUI overloads;
 * saving goes through checkInput and then SetMqttSettingTask. The chosen platform picks which
 * field group is shown: the common MQTT fields (with an optional box ID and three topic fields), a
 * WG group asking for HTTP server, SN and module, or a WG group taking an edge ID. onItemSelected,
 * updateUI and checkInput each repeat that three-way choice and must stay in step. Some device
 * types also get an enable toggle and a Wi-Fi/4G selector, and a change to the selector is written
 * to the device at once.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.core.utils.BaseTaskListener;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.util.Locale;

import unnamed.MqttServerConfig;
import unnamed.ErrorLoggingTask;
import unnamed.TwoChannelNetParam;
import unnamed.GnssToolsUtils;

public class QhatSettingMqttActivity extends BaseActivity
{
    /**
     * Common-platform fields. checkInput reads them only when the chosen platform is not a WG
     * platform, or is the QBOXS10 edge platform.
     */
    private NameValueLayout etMqttAddress;
    private NameValueLayout etMqttPort;
    private NameValueLayout etMqttUsername;
    private NameValueLayout etMqttPassword;
    private NameValueLayout etMqttBoxId;
    private NameValueLayout etMqttClientId;
    private NameValueLayout spPlatformType;
    private LinearLayout llSpIotUploadTopic;
    /**
     * SPIOT upload topic field. It and the two other topic fields are shown and validated only for
     * the Qbox15 family on the SPIOT platform.
     */
    private EditText etSpIotUploadTopic;
    private AwesomeTextView atvSpIotUploadTopic;
    private LinearLayout llSpIotDownCommandTopic;
    private EditText etSpIotDownCommandTopic;
    private Button btnResetSpIotUploadTopic;
    private Button btnResetSpIotDownCommandTopic;

    /**
     * Tapping this row is the only way the user flips the enable toggle, because onCreate makes
     * the toggle itself non-clickable.
     */
    private RelativeLayout rlMqttEnableStatus;
    private ToggleButton tbMqttEnableStatus;

    private ButtonSimpleLayout btnMqttRefresh;
    private ButtonSimpleLayout btnMqttSet;

    /**
     * Container for the WG platform fields. It replaces llCommonPlatform whenever a WG platform
     * other than the QBOXS10 edge platform is selected.
     */
    private LinearLayout llGwWgPlatform;
    private NameValueLayout etGwWgEdgeSn;
    private NameValueLayout etGwWgEdgeModule;
    private NameValueLayout etGwWgMqttAddress;
    private NameValueLayout etGwWgMqttPort;
    private NameValueLayout etGwWgMqttUserName;
    private NameValueLayout etGwWgMqttPwd;
    private NameValueLayout etGwWgMqttClientId;
    private NameValueLayout etGwWgHttpAddress;
    private NameValueLayout etGwWgHttpPort;
    private NameValueLayout etGwWgEdgeId;
    private TextView tvGwWgMessage;
    private NameValueLayout etGwWgUploadInterval;
    private EditText etSpIotDownCommandResponseTopic;
    private LinearLayout llSpIotDownCommandResponseTopic;
    private AwesomeTextView atvSpIotDownCommandResponseTopic;
    private Button btnResetSpIotDownCommandResponseTopic;
    private AwesomeTextView atvSpIotDownCommandTopic;

    private LinearLayout llMqttType;
    private RadioGroup rgMqttType;
    private RadioButton rbMqttTypeWifi;
    private RadioButton rbMqttType4g;
    /**
     * Last network-channel parameters read from the device, possibly null. The radio listener
     * compares against it so it does not resend a net type the device already reported.
     */
    private TwoChannelNetParam twoChannelNetParam;
    /**
     * Cached once in onCreate and used for nearly all device-specific branching in this class.
     */
    private EnumDeviceType deviceType;
    /**
     * Mirrors the enable toggle's checked state. The toggle's listener keeps it in step and
     * checkInput re-syncs it from the toggle. changeConfigStatus reads it to decide which way to
     * flip.
     */
    private boolean enableConfig;
    private LinearLayout llCommonPlatform;
    /**
     * Device identifier substituted into the default SPIOT topic formats.
     */
    private String deviceId;

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_qhat_setting_mqtt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        llCommonPlatform = findViewById(R.id.ll_qhat_common_mqtt_platform_params);
        etMqttAddress = (NameValueLayout) findViewById(R.id.et_qhat_mqtt_address);
        etMqttPort = (NameValueLayout) findViewById(R.id.et_qhat_mqtt_port);
        etMqttUsername = (NameValueLayout) findViewById(R.id.et_qhat_mqtt_username);
        etMqttPassword = (NameValueLayout) findViewById(R.id.et_qhat_mqtt_password);
        etMqttBoxId = (NameValueLayout) findViewById(R.id.et_qhat_mqtt_box_id);
        etMqttClientId = (NameValueLayout) findViewById(R.id.et_qhat_mqtt_client_id);

        llSpIotUploadTopic = findViewById(R.id.ll_qhat_mqtt_spiot_upload_data_topic);
        etSpIotUploadTopic = (EditText) findViewById(R.id.et_qhat_mqtt_spiot_upload_data_topic);
        atvSpIotUploadTopic = findViewById(R.id.view_icon_qhat_mqtt_spiot_upload_data_topic);
        btnResetSpIotUploadTopic = findViewById(R.id.btn_reset_spiot_upload_data_topic);
        llSpIotDownCommandTopic = findViewById(R.id.ll_qhat_mqtt_spiot_down_command_topic);
        etSpIotDownCommandTopic = (EditText) findViewById(R.id.et_qhat_mqtt_spiot_down_command_topic);
        atvSpIotDownCommandTopic = findViewById(R.id.view_icon_qhat_mqtt_spiot_down_command_topic);
        btnResetSpIotDownCommandTopic = findViewById(R.id.btn_reset_spiot_down_command_topic);
        llSpIotDownCommandResponseTopic = findViewById(R.id.ll_qhat_mqtt_spiot_down_command_response_topic);
        etSpIotDownCommandResponseTopic = (EditText) findViewById(R.id.et_qhat_mqtt_spiot_down_command_response_topic);
        atvSpIotDownCommandResponseTopic = findViewById(R.id.view_icon_qhat_mqtt_spiot_down_command_response_topic);
        btnResetSpIotDownCommandResponseTopic = findViewById(R.id.btn_reset_spiot_down_command_response_topic);

        spPlatformType = (NameValueLayout) findViewById(R.id.sp_qhat_mqtt_platform_type);

        btnMqttRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_mqtt_refresh);
        btnMqttSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_mqtt_set);

        llMqttType = (LinearLayout) findViewById(R.id.ll_mqtt_type);
        rgMqttType = (RadioGroup) findViewById(R.id.rg_mqtt_type);
        rbMqttTypeWifi = (RadioButton) findViewById(R.id.rb_mqtt_type_wifi);
        rbMqttType4g = (RadioButton) findViewById(R.id.rb_mqtt_type_4g);

        rlMqttEnableStatus = (RelativeLayout) findViewById(R.id.rl_qhat_mqtt_enable_status);
        tbMqttEnableStatus = (ToggleButton) findViewById(R.id.tb_qhat_mqtt_enable_status);
        llGwWgPlatform = findViewById(R.id.ll_qhat_gw_wg_mqtt_platform_params);
        etGwWgHttpAddress = findViewById(R.id.et_gw_wg_http_server_address);
        etGwWgHttpPort = findViewById(R.id.et_gw_wg_http_server_port);
        etGwWgEdgeSn = findViewById(R.id.et_gw_wg_edge_sn);
        etGwWgEdgeModule = findViewById(R.id.et_edge_module);
        etGwWgEdgeId = findViewById(R.id.et_edge_id);
        etGwWgMqttAddress = findViewById(R.id.et_gw_wg_mqtt_server_address);
        etGwWgMqttPort = findViewById(R.id.et_gw_wg_mqtt_server_port);
        etGwWgMqttUserName = findViewById(R.id.et_gw_wg_mqtt_username);
        etGwWgMqttPwd = findViewById(R.id.et_gw_wg_mqtt_password);
        etGwWgMqttClientId = findViewById(R.id.et_gw_wg_mqtt_client_id);
        tvGwWgMessage = findViewById(R.id.tv_gw_wg_message);
        etGwWgUploadInterval = findViewById(R.id.et_gw_wg_upload_interval);

        // The identifier fills the %s in the default topic formats, both for the reset buttons and
        // when the device returns empty topics.
        deviceId = DeviceManager.getInstance().getIdentifier();
        deviceType = DeviceManager.getInstance().getDeviceType();

        // The enable row is shown only for QBOX20, the Qbox15 family and QBOXS10. For other types
        // the toggle stays hidden, but checkInput still sends its state.
        if (deviceType == EnumDeviceType.QBOX20 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.QBOXS10)
        {
            rlMqttEnableStatus.setVisibility(View.VISIBLE);
        }
        else
        {
            rlMqttEnableStatus.setVisibility(View.GONE);
        }

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_mqtt));
        // The net type selector is shown for QBOXS10 and the Qbox15 family, which are the same
        // types whose settings read also returns a network parameter.
        if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType))
        {
            llMqttType.setVisibility(View.VISIBLE);
        }
        else
        {
            llMqttType.setVisibility(View.GONE);
        }

        // Posting defers the device read until after onCreate returns. The platform adapter
        // installed below therefore exists before updateUI calls setSelection on it.
        etMqttAddress.post(this::getMqttSetting);

        // Platform names depend on the device type. With an empty list no adapter or selection
        // listener is installed, so the spinner never drives the visibility switching.
        String[] names = MqttServerConfig.getPlatformNames(deviceType);
        if (names.length > 0)
        {
            spPlatformType.setAdapter(names, new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {

                    // Maps the displayed platform name back to its numeric code for this device
                    // type.
                    int platformCode = MqttServerConfig.getPlatformCode(deviceType, spPlatformType.getValue());

                    // A WG platform normally gets the WG group, but on QBOXS10 the edge platform
                    // is the exception and uses the common fields. For example, QBOXS10 with
                    // PLATFORM_GW_WG_EDGE gives isGwWgPlatform true and isWgEdge true, so the
                    // first branch runs.
                    boolean isGwWgPlatform = checkIsWgPlatform(platformCode);
                    boolean isWgEdge = (deviceType == EnumDeviceType.QBOXS10 && platformCode == MqttServerConfig.PLATFORM_GW_WG_EDGE.second);
                    if (!isGwWgPlatform || isWgEdge)
                    {
                        llCommonPlatform.setVisibility(View.VISIBLE);
                        llGwWgPlatform.setVisibility(View.GONE);
                        // The three topic rows appear only for a Qbox15-family device on the SPIOT
                        // platform. They are hidden for every other combination.
                        if (DeviceManager.getInstance().isQbox15Family(deviceType) && platformCode == MqttServerConfig.PLATFORM_SPIOT.second)
                        {
                            llSpIotUploadTopic.setVisibility(View.VISIBLE);
                            llSpIotDownCommandTopic.setVisibility(View.VISIBLE);
                            llSpIotDownCommandResponseTopic.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            llSpIotUploadTopic.setVisibility(View.GONE);
                            llSpIotDownCommandTopic.setVisibility(View.GONE);
                            llSpIotDownCommandResponseTopic.setVisibility(View.GONE);
                        }

                        // The box ID field follows needsBoxId. checkInput applies the same rule,
                        // so a hidden box ID is never required.
                        if (MqttServerConfig.needsBoxId(deviceType, platformCode))
                        {
                            etMqttBoxId.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            etMqttBoxId.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // The second argument is false here and at both other call sites, so only
                        // device type and platform code choose between the request-ID layout and
                        // the edge-ID layout.
                        boolean needRequestId = checkWgNeedRequestEdgeId(platformCode,false);
                        if (needRequestId)
                        {
                            // Request-ID layout: HTTP server, SN and module are entered and the
                            // edge ID field is hidden.
                            llCommonPlatform.setVisibility(View.GONE);
                            llGwWgPlatform.setVisibility(View.VISIBLE);
                            etGwWgHttpAddress.setVisibility(View.VISIBLE);
                            etGwWgHttpPort.setVisibility(View.VISIBLE);
                            etGwWgEdgeSn.setVisibility(View.VISIBLE);
                            etGwWgEdgeModule.setVisibility(View.VISIBLE);
                            etGwWgEdgeId.setVisibility(View.GONE);
                            // The upload interval is shown only for QBOXS10, the only type for
                            // which checkInput validates and sends it.
                            if (deviceType == EnumDeviceType.QBOXS10)
                            {
                                etGwWgUploadInterval.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                etGwWgUploadInterval.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            // Edge-ID layout: only the edge ID is entered, and the HTTP, SN,
                            // module and interval fields are hidden.
                            llCommonPlatform.setVisibility(View.GONE);
                            llGwWgPlatform.setVisibility(View.VISIBLE);
                            etGwWgHttpAddress.setVisibility(View.GONE);
                            etGwWgHttpPort.setVisibility(View.GONE);
                            etGwWgEdgeSn.setVisibility(View.GONE);
                            etGwWgEdgeModule.setVisibility(View.GONE);
                            etGwWgEdgeId.setVisibility(View.VISIBLE);
                            etGwWgUploadInterval.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        rlMqttEnableStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // changeConfigStatus decides the new state. The toggle's own listener then updates
                // enableConfig.
                changeConfigStatus();
            }
        });

        // The toggle is display-only, so every change goes through the row click and its
        // confirmation dialog.
        tbMqttEnableStatus.setClickable(false);
        tbMqttEnableStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Guards against the listener being attached to some other button.
                if (buttonView.getId() != tbMqttEnableStatus.getId())
                {
                    return;
                }

                enableConfig = isChecked;
            }
        });

        // Refresh re-reads the whole configuration from the device and overwrites any unsaved
        // edits.
        btnMqttRefresh.setOnClickListener(v -> getMqttSetting());

        btnMqttSet.setOnClickListener(v ->
        {
            // A null result means checkInput has already toasted the reason, or the device is not
            // connected. No progress bar is shown in that case.
            MqttServerConfig config = checkInput();
            if (config == null)
            {
                return;
            }

            showProgressbar(getString(R.string.layout_setting_mqtt_parameters));
            // The validated config reaches SetMqttSettingTask as params[0]. The progress bar is
            // hidden by the task's result or exception callback.
            app.async(new SetMqttSettingTask(), config);
        });

        // Tapping the icon clears the topic, but only while the field is enabled.
        atvSpIotUploadTopic.setOnClickListener(v ->
        {
            if (etSpIotUploadTopic.isEnabled())
            {
                etSpIotUploadTopic.setText("");
            }
        });

        atvSpIotDownCommandTopic.setOnClickListener(v ->
        {
            if (etSpIotDownCommandTopic.isEnabled())
            {
                etSpIotDownCommandTopic.setText("");
            }
        });

        atvSpIotDownCommandResponseTopic.setOnClickListener(v ->
        {
            if (etSpIotDownCommandResponseTopic.isEnabled())
            {
                etSpIotDownCommandResponseTopic.setText("");
            }
        });

        // Each reset button refills its topic with the default format applied to deviceId.
        // Disabled fields are left untouched.
        btnResetSpIotUploadTopic.setOnClickListener(v ->
        {
            if (etSpIotUploadTopic.isEnabled())
            {
                etSpIotUploadTopic.setText(String.format(DEFAULT_SPIOT_TOPIC_OF_UPLOAD_DATA, deviceId));
            }
        });

        btnResetSpIotDownCommandTopic.setOnClickListener(v ->
        {
            if (etSpIotDownCommandTopic.isEnabled())
            {
                etSpIotDownCommandTopic.setText(String.format(DEFAULT_SPIOT_TOPIC_OF_DOWN_COMMAND, deviceId));
            }
        });


        btnResetSpIotDownCommandResponseTopic.setOnClickListener(v ->
        {
            if (etSpIotDownCommandResponseTopic.isEnabled())
            {
                etSpIotDownCommandResponseTopic.setText(String.format(DEFAULT_SPIOT_TOPIC_OF_DOWN_COMMAND_RESPONSE, deviceId));
            }
        });
    }

    @Override
    public void onPause()
    {
        // The radio listener is detached while paused and re-attached on resume, so only net type
        // changes made while the screen is in the foreground are sent to the device.
        rgMqttType.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Because the listener is attached while updateUI(TwoChannelNetParam) runs, programmatic
        // checks also fire it. The stored twoChannelNetParam lets it skip those.
        rgMqttType.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 改变MQTT服务的启用状态
     */
    private void changeConfigStatus()
    {
        // Enabling asks for confirmation, and only the second dialog callback checks the toggle;
        // the first just dismisses. Disabling happens at once with no dialog. The toggle's
        // listener then updates enableConfig to the new state.
        if (!enableConfig)
        {
            DialogUtil.showWarnDialog(this.activity, getString(R.string.layout_set_qhat_setting_mqtt_enable_warning),
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) ->
                    {
                        tbMqttEnableStatus.setChecked(true);
                        dialog.dismiss();
                    });
        }
        else
        {
            tbMqttEnableStatus.setChecked(false);
        }
    }

    /**
     * 读取MQTT配置信息
     */
    private void getMqttSetting()
    {
        // With no connected device nothing is read and no progress bar appears.
        if (!app.checkDeviceConnect())
        {
            return;
        }
        showProgressbar(getString(R.string.layout_getting_mqtt_parameters));
        // The task takes no parameters and returns either a config or a config/network pair,
        // depending on device type.
        app.async(new GetMqttSettingTask());
    }

    /**
     * 设置配置信息
     *
     * @param config 信息
     */
    private void updateUI(MqttServerConfig config)
    {
        // Returns early if the views have not been bound yet.
        if (etMqttAddress == null)
        {
            return;
        }
        // A null config resets the form to an empty common-platform state with a default platform.
        if (config == null)
        {
            llCommonPlatform.setVisibility(View.VISIBLE);
            llGwWgPlatform.setVisibility(View.GONE);
            etMqttAddress.setValue("");
            etMqttPort.setValue("");
            etMqttUsername.setValue("");
            etMqttPassword.setValue("");
            etMqttBoxId.setValue("");
            etMqttClientId.setValue("");
            // QBOX20 defaults to platform A with the service disabled; other types default to
            // PLATFORM_DEFAULT with it enabled. The .second of each platform pair holds its
            // numeric code.
            if (deviceType == EnumDeviceType.QBOX20)
            {
                spPlatformType.setSelection(MqttServerConfig.getPlatformIndex(deviceType, MqttServerConfig.PLATFORM_QBOX20_A.second));
                enableConfig = false;
            }
            else
            {
                spPlatformType.setSelection(MqttServerConfig.getPlatformIndex(deviceType, MqttServerConfig.PLATFORM_DEFAULT.second));
                enableConfig = true;
            }
            // Checking the toggle fires its listener, which stores the same value back into
            // enableConfig.
            tbMqttEnableStatus.setChecked(enableConfig);

            etSpIotUploadTopic.setText("");
            etSpIotDownCommandTopic.setText("");
            etSpIotDownCommandResponseTopic.setText("");
            etGwWgUploadInterval.setValue("");
        }
        else
        {
            int platformCode = config.getPlatform();

            boolean isWgPlatform = checkIsWgPlatform(platformCode);
            boolean isWgPlatformEdge = deviceType == EnumDeviceType.QBOXS10 && platformCode == MqttServerConfig.PLATFORM_GW_WG_EDGE.second;

            // This is the same three-way layout choice as in onItemSelected, applied to the
            // platform the device reported.
            if (!isWgPlatform || isWgPlatformEdge)
            {
                llCommonPlatform.setVisibility(View.VISIBLE);
                llGwWgPlatform.setVisibility(View.GONE);
                etMqttAddress.setValue(config.getMqttAddress());
                etMqttPort.setValue(String.valueOf(config.getMqttPort()));
                etMqttUsername.setValue(config.getMqttUsername());
                etMqttPassword.setValue(config.getMqttPassword());
                etMqttClientId.setValue(config.getMqttClientId());

                if (DeviceManager.getInstance().isQbox15Family(deviceType) && config.getPlatform() == MqttServerConfig.PLATFORM_SPIOT.second)
                {
                    llSpIotUploadTopic.setVisibility(View.VISIBLE);
                    llSpIotDownCommandTopic.setVisibility(View.VISIBLE);
                    llSpIotDownCommandResponseTopic.setVisibility(View.VISIBLE);
                    String uploadTopic = config.getUploadTopic();
                    String downCommandTopic = config.getDownCommandTopic();
                    String downCommandResponseTopic = config.getDownCommandResponseTopic();
                    // Empty topics from the device are replaced by the defaults built from
                    // deviceId, so the SPIOT fields are never shown blank after a read.
                    if (TextUtils.isEmpty(uploadTopic))
                    {
                        etSpIotUploadTopic.setText(String.format(DEFAULT_SPIOT_TOPIC_OF_UPLOAD_DATA, deviceId));
                    }
                    else
                    {
                        etSpIotUploadTopic.setText(uploadTopic);
                    }

                    if (TextUtils.isEmpty(downCommandTopic))
                    {
                        etSpIotDownCommandTopic.setText(String.format(DEFAULT_SPIOT_TOPIC_OF_DOWN_COMMAND, deviceId));
                    }
                    else
                    {
                        etSpIotDownCommandTopic.setText(downCommandTopic);
                    }

                    if (TextUtils.isEmpty(downCommandResponseTopic))
                    {
                        etSpIotDownCommandResponseTopic.setText(String.format(DEFAULT_SPIOT_TOPIC_OF_DOWN_COMMAND_RESPONSE, deviceId));
                    }
                    else
                    {
                        etSpIotDownCommandResponseTopic.setText(downCommandResponseTopic);
                    }
                }
                else
                {
                    llSpIotUploadTopic.setVisibility(View.GONE);
                    llSpIotDownCommandTopic.setVisibility(View.GONE);
                    llSpIotDownCommandResponseTopic.setVisibility(View.GONE);
                }
                if (MqttServerConfig.needsBoxId(deviceType, config.getPlatform()))
                {
                    etMqttBoxId.setVisibility(View.VISIBLE);
                }
                else
                {
                    etMqttBoxId.setVisibility(View.GONE);
                }
            }
            else
            {
                // Request-ID layout: the HTTP server, SN, module and shared MQTT fields are filled
                // from the device's config.
                boolean needRequestId = checkWgNeedRequestEdgeId(platformCode,false);
                if (needRequestId)
                {
                    llCommonPlatform.setVisibility(View.GONE);
                    llGwWgPlatform.setVisibility(View.VISIBLE);
                    etGwWgHttpAddress.setVisibility(View.VISIBLE);
                    etGwWgHttpPort.setVisibility(View.VISIBLE);
                    etGwWgEdgeSn.setVisibility(View.VISIBLE);
                    etGwWgEdgeModule.setVisibility(View.VISIBLE);
                    etGwWgEdgeId.setVisibility(View.GONE);
                    etGwWgHttpAddress.setValue(config.getHttpAddress());
                    etGwWgHttpPort.setValue(String.valueOf(config.getHttpPort()));
                    etGwWgEdgeSn.setValue(config.getEdgeSn());
                    etGwWgEdgeModule.setValue(config.getEdgeModule());
                    etGwWgMqttAddress.setValue(config.getMqttAddress());
                    etGwWgMqttPort.setValue(String.valueOf(config.getMqttPort()));
                    etGwWgMqttUserName.setValue(config.getMqttUsername());
                    etGwWgMqttPwd.setValue(config.getMqttPassword());
                    etGwWgMqttClientId.setValue(config.getMqttClientId());

                    if (deviceType == EnumDeviceType.QBOXS10)
                    {
                        etGwWgUploadInterval.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        etGwWgUploadInterval.setVisibility(View.GONE);
                    }

                    // The interval value is written even where its field stays hidden, so the form
                    // keeps the device's value.
                    etGwWgUploadInterval.setValue(String.valueOf(config.getUploadInterval()));
                }
                else
                {
                    // Edge-ID layout: the edge ID and shared MQTT fields are filled, and the HTTP,
                    // SN, module and interval fields are hidden.
                    llCommonPlatform.setVisibility(View.GONE);
                    llGwWgPlatform.setVisibility(View.VISIBLE);
                    etGwWgHttpAddress.setVisibility(View.GONE);
                    etGwWgHttpPort.setVisibility(View.GONE);
                    etGwWgEdgeSn.setVisibility(View.GONE);
                    etGwWgEdgeModule.setVisibility(View.GONE);
                    etGwWgEdgeId.setVisibility(View.VISIBLE);
                    etGwWgUploadInterval.setVisibility(View.GONE);
                    etGwWgEdgeId.setValue(config.getEdgeId());
                    etGwWgMqttAddress.setValue(config.getMqttAddress());
                    etGwWgMqttPort.setValue(String.valueOf(config.getMqttPort()));
                    etGwWgMqttUserName.setValue(config.getMqttUsername());
                    etGwWgMqttPwd.setValue(config.getMqttPassword());
                    etGwWgMqttClientId.setValue(config.getMqttClientId());
                    etGwWgUploadInterval.setValue(String.valueOf(config.getUploadInterval()));
                }
            }

            // Box ID is written whatever the branch, so a hidden field still holds the device's
            // value for a later save.
            etMqttBoxId.setValue(config.getBoxId());
            spPlatformType.setSelection(MqttServerConfig.getPlatformIndex(deviceType, config.getPlatform()));
            // Any non-zero status counts as enabled. For example, 0 unchecks the toggle and 1
            // checks it.
            enableConfig = config.getEnableStatus() != 0;
            tbMqttEnableStatus.setChecked(enableConfig);
        }
    }

    /**
     * Builds a config from the visible fields for the selected platform, or returns null after a
     * toast on the first failed check. The WG branch and the common branch validate different
     * fields, and both set platform, MQTT server, credentials and enable status.
     */
    private MqttServerConfig checkInput()
    {
        if (!app.checkDeviceConnect())
        {
            return null;
        }

        int platformCode = MqttServerConfig.getPlatformCode(deviceType, spPlatformType.getValue());
        boolean isWgPlatform = checkIsWgPlatform(platformCode);
        boolean isWgPlatformEdge = deviceType == EnumDeviceType.QBOXS10 && platformCode == MqttServerConfig.PLATFORM_GW_WG_EDGE.second;
        // WG branch, taken for every WG platform except the QBOXS10 edge platform.
        if (isWgPlatform && !isWgPlatformEdge)
        {
            MqttServerConfig config;
            boolean needRequestId = checkWgNeedRequestEdgeId(platformCode,false);
            if (needRequestId)
            {
                // Request-ID layout: the HTTP server, SN and module must all be valid before any
                // config object is created.
                String httpAddress = etGwWgHttpAddress.getValue().trim();
                int httpPort = etGwWgHttpPort.getIntValue();
                String edgeSn = etGwWgEdgeSn.getValue().trim();
                String edgeModule = etGwWgEdgeModule.getValue().trim();
                if (!GnssToolsUtils.isValidHost(httpAddress))
                {
                    app.toast(getString(R.string.http_server_address_invalid));
                    return null;
                }
                // The port is validated as the string form of the parsed integer, not as the raw
                // text.
                if (!GnssToolsUtils.isPort(String.valueOf(httpPort)))
                {
                    app.toast(getString(R.string.http_server_port_invalid));
                    return null;
                }
                if (TextUtils.isEmpty(edgeSn))
                {
                    app.toast(getString(R.string.mqtt_gw_wg_params_sn_hint));
                    return null;
                }
                if (TextUtils.isEmpty(edgeModule))
                {
                    app.toast(getString(R.string.mqtt_gw_wg_params_module_hint));
                    return null;
                }
                config = new MqttServerConfig();
                config.setHttpAddress(httpAddress);
                config.setHttpPort(httpPort);
                config.setEdgeSn(edgeSn);
                config.setEdgeModule(edgeModule);
                config.setMqttClientId(etGwWgMqttClientId.getValue().trim());
                if (deviceType == EnumDeviceType.QBOXS10)
                {
                    // Accepted range is 1 to 120 inclusive. For example, 0 or 121 is rejected with
                    // a toast showing the bounds, and 60 is stored.
                    int uploadInterval = etGwWgUploadInterval.getIntValue();
                    if (uploadInterval < 1 || uploadInterval > 120)
                    {
                        app.toast(String.format(Locale.US,
                                getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters),
                                1, 120));
                        return null;
                    }
                    config.setUploadInterval(uploadInterval);
                }

            }
            else
            {
                // Edge-ID layout: only a non-empty edge ID is required beyond the shared MQTT
                // fields.
                String edgeId = etGwWgEdgeId.getValue().trim();
                if (TextUtils.isEmpty(edgeId))
                {
                    app.toast(getString(R.string.mqtt_gw_wg_params_id_hint));
                    return null;
                }
                config = new MqttServerConfig();
                config.setEdgeId(edgeId);
                config.setMqttClientId(etGwWgMqttClientId.getValue().trim());
            }
            // MQTT server fields shared by both WG layouts, checked after the layout-specific
            // ones.
            String mqttServerUrl = etGwWgMqttAddress.getValue();
            int mqttServerPort = etGwWgMqttPort.getIntValue();
            String mqttUsername = etGwWgMqttUserName.getValue().trim();
            String mqttPassword = etGwWgMqttPwd.getValue().trim();
            if (!GnssToolsUtils.isValidHost(mqttServerUrl))
            {
                app.toast(getString(R.string.mqtt_server_address_invalid));
                return null;
            }
            if (!GnssToolsUtils.isPort(String.valueOf(mqttServerPort)))
            {
                app.toast(getString(R.string.mqtt_server_port_invalid));
                return null;
            }
            config.setPlatform(platformCode);
            config.setMqttAddress(mqttServerUrl);
            config.setMqttPort(mqttServerPort);
            config.setMqttUsername(mqttUsername);
            config.setMqttPassword(mqttPassword);
            // Sends 1 or 0 from the toggle and refreshes enableConfig from it in the same step.
            config.setEnableStatus((enableConfig = tbMqttEnableStatus.isChecked()) ? 1 : 0);
            return config;
        }
        else
        {
            // Common-platform branch: these values come from the common field group.
            String mqttServerUrl = etMqttAddress.getValue().trim();
            int mqttServerPort = etMqttPort.getIntValue();
            String mqttUsername = etMqttUsername.getValue().trim();
            String mqttPassword = etMqttPassword.getValue().trim();
            String boxId = etMqttBoxId.getValue().trim();
            String clientId = etMqttClientId.getValue().trim();

            if (mqttServerUrl.isEmpty())
            {
                app.toast(getString(R.string.server_address_invalid_empty));
                return null;
            }

            // The emptiness check is made on the text, separately from the parsed port value.
            if (etMqttPort.getValue().trim().isEmpty())
            {
                app.toast(getString(R.string.server_address_port_invalid_empty));
                return null;
            }

            // Inclusive range check. For example, 65535 passes and 65536 is rejected.
            if (mqttServerPort < 0 || mqttServerPort > 65535)
            {
                app.toast(getString(R.string.server_address_port_invalid_range));
                return null;
            }

            // Username and password are optional, but if present they must contain no Chinese
            // characters.
            if (!mqttUsername.isEmpty() && GnssToolsUtils.containsChinese(mqttUsername))
            {
                app.toast(String.format(getString(R.string.app_warn_contain_chinese), getString(R.string.layout_mobile_setup_username)));
                return null;
            }

            if (!mqttPassword.isEmpty() && GnssToolsUtils.containsChinese(mqttPassword))
            {
                app.toast(String.format(getString(R.string.app_warn_contain_chinese), getString(R.string.layout_mobile_setup_password)));
                return null;
            }

            // A box ID is required only where needsBoxId says so, which matches when its field is
            // visible.
            if (MqttServerConfig.needsBoxId(deviceType, platformCode) && boxId.isEmpty())
            {
                app.toast(getString(R.string.box_id_invalid_empty));
                return null;
            }

            // The Chinese-character check on box ID runs whether or not the platform needs a box
            // ID.
            if (GnssToolsUtils.containsChinese(boxId))
            {
                app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                        getString(R.string.layout_set_qhat_mqtt_boxid)));
                return null;
            }
            MqttServerConfig config;
            // For the Qbox15 family on SPIOT, all three topics must be non-empty and are added to
            // the config. Other platforms send no topics.
            if (DeviceManager.getInstance().isQbox15Family(deviceType) && platformCode == MqttServerConfig.PLATFORM_SPIOT.second)
            {
                String uploadTopic = etSpIotUploadTopic.getText().toString()
                        .trim();
                String downCommandTopic = etSpIotDownCommandTopic.getText().toString().trim();
                String downCommandResponseTopic = etSpIotDownCommandResponseTopic.getText().toString().trim();
                if (uploadTopic.isEmpty())
                {
                    app.toast(String.format(
                            getString(R.string.app_warn_field_empty),
                            getString(R.string.layout_set_qhat_mqtt_spiot_upload_data_topic)));
                    return null;
                }
                if (downCommandTopic.isEmpty())
                {
                    app.toast(String.format(
                            getString(R.string.app_warn_field_empty),
                            getString(R.string.layout_set_qhat_mqtt_spiot_down_command_topic)));
                    return null;
                }

                if (downCommandResponseTopic.isEmpty())
                {
                    app.toast(String.format(
                            getString(R.string.app_warn_field_empty),
                            getString(R.string.layout_set_qhat_mqtt_spiot_down_command_response_topic)));
                    return null;
                }

                config = new MqttServerConfig();
                config.setUploadTopic(uploadTopic);
                config.setDownCommandTopic(downCommandTopic);
                config.setDownCommandResponseTopic(downCommandResponseTopic);
            }
            else
            {
                config = new MqttServerConfig();
            }

            config.setPlatform(platformCode);
            config.setMqttAddress(mqttServerUrl);
            config.setMqttPort(mqttServerPort);
            config.setMqttUsername(mqttUsername);
            config.setMqttPassword(mqttPassword);
            config.setBoxId(boxId);
            config.setMqttClientId(clientId);
            config.setEnableStatus((enableConfig = tbMqttEnableStatus.isChecked()) ? 1 : 0);
            // QBOX20 accepts only platforms A and B. The check runs after the config is built, but
            // returning null means nothing is sent.
            if (deviceType == EnumDeviceType.QBOX20 &&
                    platformCode != MqttServerConfig.PLATFORM_QBOX20_A.second &&
                    platformCode != MqttServerConfig.PLATFORM_QBOX20_B.second)
            {
                app.toast(getString(R.string.app_not_support_platform));
                return null;
            }
            return config;
        }
    }

    /**
     * Writes the chosen Wi-Fi/4G channel to the device as soon as a radio button is checked,
     * reusing the other channel bytes the device reports.
     */
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            if (checkedId == R.id.rb_mqtt_type_4g || checkedId == R.id.rb_mqtt_type_wifi)
            {
                TwoChannelNetParam param = checkNetParamInput();
                if (param == null)
                {
                    return;
                }
                // Skips the write when the device already has this net type. For example, after a
                // read reporting 1, updateUI checks Wi-Fi, the listener builds net type 1, and the
                // values match.
                if (twoChannelNetParam != null && twoChannelNetParam.getNetType() == param.getNetType())
                {
                    return;
                }
                showProgressbar(getString(R.string.layout_setting_mqtt_parameters));
                // Reuses the other activity's task class, with this class's listener handling the
                // background call and the result.
                app.async(new QhatSettingTwoChannelNetActivity.SetTwoChannelNetSettingTask(setTwoChannelNetSettingTask), param);
            }
        }
    };

    /**
     * Builds the network parameter from the radio choice and the device's current position status.
     * Returns null when no device is connected.
     */
    private TwoChannelNetParam checkNetParamInput()
    {
        if (!app.checkDeviceConnect())
        {
            return null;
        }
        // Wi-Fi maps to net type 1 and 4G to 2.
        int netType = rbMqttTypeWifi.isChecked() ? 1 : 2;
        // The first, second and fourth bytes are kept from the device's current status. Each falls
        // back to 1 when no status is available.
        TwoChannelNetParam param = DeviceManager.getInstance().getPositionStatus();
        byte fir = 1;
        byte sec = 1;
        byte fourth = 1;
        if (param != null)
        {
            fir = param.getFirstValue();
            sec = param.getSecondValue();
            fourth = param.getFourthValue();
        }

        if (deviceType == EnumDeviceType.QBOXS30)
        {
            // QBOXS30 takes the parameter without the fourth field
            return new TwoChannelNetParam(fir, sec, (byte) netType);
        }

        return new TwoChannelNetParam(fir, sec, (byte) netType, fourth);
    }

    /**
     * Shows the device's net type on the radio group. The value is stored before any button is
     * checked so the listener's comparison sees it. Null selects 4G, 1 selects Wi-Fi and any other
     * value selects 4G.
     */
    private void updateUI(TwoChannelNetParam param)
    {
        twoChannelNetParam = param;
        if (param == null)
        {
            rbMqttType4g.setChecked(true);
            return;
        }
        if (param.getNetType() == 1)
        {
            rbMqttTypeWifi.setChecked(true);
            return;
        }
        rbMqttType4g.setChecked(true);
    }


    // =========================================================================================
    // 异步任务
    // =========================================================================================

    /**
     * 获取 MQTT 数据上传配置
     */
    public class GetMqttSettingTask extends ErrorLoggingTask
    {

        /**
         * For QBOXS10 and the Qbox15 family it returns a Pair of config and network parameter;
         * otherwise it returns the config alone. onUIThread must use the same condition to cast
         * correctly.
         */
        @Override
        public Object onBGThread(Object... params)
        {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType))
            {
                MqttServerConfig config = DeviceManager.getInstance().getBandConfig();
                TwoChannelNetParam twoChannelNetParam = DeviceManager.getInstance().getPositionInfo();
                return new Pair<>(config, twoChannelNetParam);
            }
            return DeviceManager.getInstance().getBandConfig();

        }

        @Override
        public void onException(Exception e, Object... params)
        {
            // The progress bar is hidden on failure as well as on success, so the screen does not
            // stay blocked.
            super.onException(e, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params)
        {
            super.onUIThread(result, params);
            hideProgressbar();
            // The cast relies on onBGThread having taken the same branch for this device type.
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType))
            {
                Pair<MqttServerConfig, TwoChannelNetParam> pair = (Pair<MqttServerConfig, TwoChannelNetParam>) result;
                MqttServerConfig config = pair.first;
                TwoChannelNetParam twoChannelNetParam = pair.second;
                // The MQTT form is updated first, then the net type radio group.
                updateUI(config);
                updateUI(twoChannelNetParam);
                return;
            }
            MqttServerConfig config = (MqttServerConfig) result;
            updateUI(config);
        }
    }

    /**
     * 设置MQTT配置信息
     */
    public class SetMqttSettingTask extends ErrorLoggingTask
    {
        @Override
        public Object onBGThread(Object... params)
        {
            // Writes the config passed by the Set button and returns the device's boolean success
            // result.
            return DeviceManager.getInstance().setBandConfig((MqttServerConfig) params[0]);
        }

        @Override
        public void onException(Exception e, Object... params)
        {
            super.onException(e, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params)
        {
            super.onUIThread(result, params);
            hideProgressbar();
            // The boolean from setBandConfig decides which toast is shown.
            boolean isSuccessed = (boolean) result;
            if (isSuccessed)
            {
                app.toast(getString(R.string.common_setting_set_succeed));
            }
            else
            {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }

    private boolean checkIsWgPlatform(int platformCode)
    {
        // Classifies a platform code as WG for the cached device type.
        return MqttServerConfig.isWgPlatform(deviceType, platformCode);
    }

    private boolean checkWgNeedRequestEdgeId(int platformCode, boolean isEdgePlatform)
    {
        // Decides whether the WG platform takes HTTP, SN and module input instead of an edge ID.
        return MqttServerConfig.needRequestEdgeId(deviceType, platformCode, isEdgePlatform);
    }

    /**
     * Handles the background write and its result when the net type radio selection changes.
     */
    private final BaseTaskListener setTwoChannelNetSettingTask = new BaseTaskListener()
    {
        @Override
        public Object onBGThread(Object... params)
        {
            return DeviceManager.getInstance().setPositionInfo((TwoChannelNetParam) params[0]);
        }

        @Override
        public void onException(Exception e, Object... params)
        {
            // Unlike the MQTT tasks, failures here are reported with the same toast as a false
            // result.
            hideProgressbar();
            app.toast(R.string.layout_mobile_setup_set_failed);
        }

        @Override
        public void onUIThread(Object result, Object... params)
        {
            hideProgressbar();
            boolean isSuccessed = (boolean) result;
            if (isSuccessed)
            {
                app.toast(R.string.layout_mobile_setup_set_success);
            }
            else
            {
                app.toast(R.string.layout_mobile_setup_set_failed);
            }
        }
    };

    /**
     * Default SPIOT topic formats. The %s is replaced with deviceId when a reset button is pressed
     * or the device returns an empty topic.
     */
    private static final String DEFAULT_SPIOT_TOPIC_OF_DOWN_COMMAND_RESPONSE = "/v1/devices/SYY-BD-CD%s/commandResponse";
    private static final String DEFAULT_SPIOT_TOPIC_OF_DOWN_COMMAND = "/v1/devices/SYY-BD-CD%s/command";

    private static final String DEFAULT_SPIOT_TOPIC_OF_UPLOAD_DATA = "/v1/devices/SYY-BD-CD%s/datas";

}
