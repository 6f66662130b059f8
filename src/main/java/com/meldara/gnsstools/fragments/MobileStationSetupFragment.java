/*
 * Sets up how a rover receiver gets differential corrections from one of four data sources
 * (spinner indices 0 to 3, with 3 being MQTT). It validates the form into a DiffServerInfo or
 * RtcmMountConfig, then starts or stops that link on the device. initialize binds the views, then
 * initData fills the form either from the device, through DeviceManager.submitTask and
 * runOnUiThread, or from SharedPreferences. The connect button runs getData, saveData and
 * setRover, whose steps reach commHandler and whose outcome reaches setRoverFinish; the MQTT
 * source instead writes the mount config and reads it back. Status and speed listeners repaint the
 * inputs through initView.
 */
package com.meldara.gnsstools.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccMountPoint;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;
import com.meldara.communication.object.CmccCodeBindRunnable;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.DynamicServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRadioType;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.core.utils.BaseTaskListener;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.QhatSettingTwoChannelNetActivity;
import com.meldara.gnsstools.adpters.SourceNodeAdapter;
import com.meldara.gnsstools.bussiness.RtcmAnalysis;
import com.meldara.gnsstools.callback.ICommonCallback;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.utils.DeflateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.ranges.IntRange;

import unnamed.CommonUtils;
import unnamed.CompressedResponse;
import unnamed.FileLogger;
import unnamed.ListenerRegistry;
import unnamed.MqttServerConfig;
import unnamed.RtcmMountConfig;
import unnamed.ErrorLoggingTask;
import unnamed.TwoChannelNetParam;
import unnamed.GnssToolsUtils;
import unnamed.ZhdServerComm;

public class MobileStationSetupFragment extends BaseFragment {
    /**
     * Radio keys: saveData stores the channel and sky baud rate for radios other than UBase and
     * UAV, and loadRadioConfigFromSp reads them back. The UBase base id is read back by
     * loadZhdConfigFromSp, so both loaders must run before the radio panel is fully restored.
     */
    private static final String PREF_RADIO_CHANNEL = "radio_channel";
    private static final String PREF_RADIO_SKY_BAUD_RATE = "radio_sky_baud_rate";
    private static final String PREF_RADIO_UBASE_BASE_ID = "radio_base_id";

    /**
     * saveData always writes this key as a string from "0" to "4". initViewBySp reads it with
     * getString inside a try, so a missing or unreadable value falls back to "0" and the VRS
     * panel.
     */
    private static final String PREF_CORS_NET_TYPE = "cors_net_type"; // 差分连接方式：0(VRS/CORS) 1(ZHD) 2(Qianxun) 3(CMCC) 4(Dynamic)
    /**
     * saveData writes this only when the device supports an inner, radio or MQTT source. initData
     * reads it only when MQTT is supported, parsing it with Integer.parseInt and falling back to
     * the device-type default on any failure.
     */
    private static final String PREF_CORS_DIFF_TYPE = "cors_diff_type"; // 差分数据来源：0(GPRS) 1(NTRIP) 2(UHF) 3(MQTT)
    private static final String PREF_MQTT_DIFF_CONFIG_SAME_WITH_LOCATION = "mqtt_diff_config_same_with_location";

    private static final String PREF_VRS_ADDRESS = "vrs_address";
    private static final String PREF_VRS_PORT = "vrs_port";
    private static final String PREF_VRS_USERNAME = "vrs_username";
    private static final String PREF_VRS_PASSWORD = "vrs_password";
    private static final String PREF_VRS_SOURCE_NODE = "vrs_source_node";
    private static final String PREF_VRS_UPLOAD_INTERVAL = "vrs_upload_interval";
    private static final String PREF_VRS_USE_RTCM_1021 = "vrs_use_rtcm_1021";
    private static final String PREF_VRS_USE_RTCM_1023 = "vrs_use_rtcm_1023";
    private static final String PREF_VRS_USE_RTCM_1025 = "vrs_use_rtcm_1025";

    /**
     * ZHD keys: group type "0" saves the user group, the work group and the RTCM format code.
     * Group type "1" saves the base id instead and leaves the other group's stored values
     * untouched.
     */
    private static final String PREF_ZHD_ADDRESS = "zhd_address";
    private static final String PREF_ZHD_PORT = "zhd_port";
    private static final String PREF_ZHD_GROUP_TYPE = "zhd_group_type";
    private static final String PREF_ZHD_USER_GROUP = "zhd_user_group";
    private static final String PREF_ZHD_WORK_GROUP = "zhd_work_group";
    private static final String PREF_ZHD_BASE_ID = "zhd_base_id";
    private static final String PREF_ZHD_UPLOAD_INTERVAL = "zhd_upload_interval";
    private static final String PREF_ZHD_RTCM_TYPE = "zhd_rtcm_type";

    private static final String PREF_CMCC_COORDINATE_TYPE = "cmcc_coordinate";
    private static final String PREF_CMCC_MOUNT_POINT_TYPE = "cmcc_mount_point";
    private static final String PREF_CMCC_SOURCE_NODE_TYPE = "cmcc_source_node";
    private static final String PREF_CMCC_UPLOAD_INTERVAL = "cmcc_upload_interval";
    /**
     * This is a key prefix, not a full key. saveData appends the CMCC host from the server info,
     * or deviceId when that host is empty. The loaders and initView always append deviceId, so
     * each device keeps its own code.
     */
    private static final String PREF_CMCC_DEVICE_CODE = "cmcc_device_code_";
    /**
     * saveData stores this from cbCmccUseDebugServer and loadCmccConfigFromSp restores it,
     * defaulting to false. PREF_DYNAMIC_USE_DEBUG_SERVER below does the same for the Dynamic
     * panel.
     */
    public static final String PREF_CMCC_USE_DEBUG_SERVER = "cmcc_use_debug_server";

    private static final String PREF_DYNAMIC_COORDINATE_TYPE = "dynamic_coordinate";
    private static final String PREF_DYNAMIC_SOURCE_NODE_TYPE = "dynamic_source_node";
    private static final String PREF_DYNAMIC_UPLOAD_INTERVAL = "dynamic_upload_interval";
    public static final String PREF_DYNAMIC_USE_DEBUG_SERVER = "dynamic_use_debug_server";

    private static final String PREF_RADIO_UAV_SKY_BAUD_RATE = "radio_sky_baud_rate_uav";
    private static final String PREF_RADIO_UAV_NETWORK_ADDRESS = "radio_network_address";
    private static final String PREF_RADIO_UAV_TARGET_ADDRESS = "radio_target_address";
    private static final String PREF_RADIO_UAV_ADDRESS_CODE = "radio_address_code";

    /**
     * spNetType picks the server kind: getData maps 1 to ZHD, 2 to CMCC, 3 to Dynamic and anything
     * else to CORS. spDiffType picks the data source index 0 to 3, which decides the parameter
     * panel shown.
     */
    private NameValueLayout spNetType, spDiffType;

    private NameValueLayout btnVrsSourceNode;
    private LinearLayout llCorsType;
    private RadioGroup rgCorsType;
    private RadioButton rbCorsType4g;
    private RadioButton rbCorsTypeWifi;
    private RadioButton rbCorsTypeLora;
    private CheckBox cbVrsUseRTCM1021, cbVrsUseRTCM1023, cbVrsUseRTCM1025;//是否获取rtcm1021,1023,1025
    private CheckBox cbCmccUseDebugServer, cbDynamicUseDebugServer;

    /**
     * Shown only for source 0 on a QBOX20. getInnerDiffDefaultSettingStatus re-checks both
     * conditions, so the checked state counts for nothing in any other case.
     */
    private CheckBox innerDiffDefaultSetting;//使用理想差分数据标定默认参数

    private NameValueLayout spGroupType;
    private NameValueLayout spCmccCoordinate, spCmccMountPoint, spCmccSourceNode;
    private NameValueLayout spDynamicCoordinate, spDynamicSourceNode;

    private NameValueLayout spPlatformType;//MQTT差分连接平台
    private NameValueLayout etQianXunAddress, etQianXunPort, etQianXunSourceNode;
    private NameValueLayout etVrsAddress, etVrsPort, etVrsUsername, etVrsPassword, etVrsUploadInterval;
    private NameValueLayout etZhdAddress, etZhdPort, etZhdUserGroup, etZhdWorkGroup, etZhdBaseId, etZhdUploadInterval;
    private NameValueLayout etZhdRtcmType;
    private NameValueLayout etCmccDeviceCode, etCmccUploadInterval;
    private NameValueLayout etDynamicUploadInterval;
    private NameValueLayout etRadioChannel, etRadioBaseId, spRadioSkyBaudRate;
    private NameValueLayout etTopic, etMqttAddress, etMqttPort, etMqttUsername, etMqttPassword;

    private ToggleButton tbSameMqttConfig;
    private ProgressBar progressCors;

    private ButtonSimpleLayout btnConnect;

    private LinearLayout layoutVrs, layoutZhd, layoutQianxun, layoutCmcc, layoutDynamic, layoutProgress,
            layoutRadio, layoutRadioUbase;
    private LinearLayout llDiffParams;
    private LinearLayout llNetDiff;
    private LinearLayout llRadioDiff;
    private LinearLayout llMqttDiff;
    private TextView tvCorsSpeed;

    /**
     * Captured once in onCreateView. It also keys the saved CMCC code and is passed into the CMCC
     * and Dynamic server info that getData builds.
     */
    private String deviceId = "";
    /**
     * volatile because GetConnectStatusTask.onBGThread reads it as well as the UI code.
     */
    private volatile EnumDeviceType deviceType;

    /**
     * Filled from string-array resources in initialize. initViewBySp checks netTypes.length before
     * selecting position 2 or 3, and the Dynamic spinners reuse the CMCC coordinate and source
     * node arrays.
     */
    private String[] netTypes = null, diffTypes = null, groupType = null,
            cmccCoordinateTypes = null, cmccMountPointTypes = null, cmccSourceNodeTypes = null;

    /**
     * Set in onCreateView before initialize runs, so initData and the spinners already see the
     * device's capabilities. When all three flags are false, the source spinner is hidden and only
     * preferences fill the form.
     */
    private volatile boolean supportInnerDiff, supportInnerRadioDiff;
    /**
     * Stays true until the first device load in initData finishes. Until then onResume skips its
     * own refresh; it refreshes only on later resumes.
     */
    private boolean init = true;
    /**
     * Holds the last channel parameters read from the device, stored by updateUI before it checks
     * a net button. The radio listener compares against it to skip a resend, and the source-node
     * button uses its net type to judge whether the device can fetch nodes.
     */
    private TwoChannelNetParam twoChannelNetParam;

    private LinearLayout layoutRadioUAV;
    private NameValueLayout spRadioSkyBaudRateUAV;
    private NameValueLayout etRadioNetworkAddress, etRadioTargetAddress, etRadioAddressCode;

    /**
     * Time of the last accepted click for clickTooFast. The connect button, the MQTT toggle and
     * the CMCC bind button all share it, so a click on any of them within 2 s of an accepted one
     * is refused.
     */
    private long lastTime = 0;
    private volatile boolean supportMqttDiff;

    /**
     * Mirrors whether the MQTT server fields come from the location-upload config. initData
     * restores it from preferences; it becomes true when the toggle's fetch starts and false when
     * the toggle is switched off.
     */
    private boolean useLocationUploadMqttServer = false;

    /**
     * The saved source index, loaded only when MQTT is supported. A value of 3 makes initData and
     * onResume read the RtcmMountConfig instead of the usual connection state.
     */
    private int lastDiffTypeIndex = 0;

    /**
     * Inclusive GGA upload interval limits. QBOX20, QBOXS10, QBOX15-family and JW7137A devices use
     * 5 to 180 and every other device uses 1 to 180, so an interval of 3 passes only on the
     * latter.
     */
    private final IntRange commonUploadIntervalRange = new IntRange(1, 180);
    private final IntRange qboxUploadIntervalRange = new IntRange(5, 180);

    /**
     * When the keyboard's Next action fires, moves focus to the next field of the same server
     * panel. VRS goes address, port, username, password, source node, interval; ZHD goes address,
     * port, user group, work group, interval; CMCC goes code, interval. Returning false leaves the
     * default action handling in place too.
     */
    private final TextView.OnEditorActionListener onImeOptionsActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                int id = v.getId();
                if (id == etVrsAddress.getId()) {
                    etVrsPort.requestFocus();

                } else if (id == etVrsPort.getId()) {
                    etVrsUsername.requestFocus();

                } else if (id == etVrsUsername.getId()) {
                    etVrsPassword.requestFocus();

                } else if (id == etVrsPassword.getId()) {
                    btnVrsSourceNode.requestFocus();

                } else if (id == btnVrsSourceNode.getId()) {
                    etVrsUploadInterval.requestFocus();

                } else if (id == etZhdAddress.getId()) {
                    etZhdPort.requestFocus();

                } else if (id == etZhdPort.getId()) {
                    etZhdUserGroup.requestFocus();

                } else if (id == etZhdUserGroup.getId()) {
                    etZhdWorkGroup.requestFocus();

                } else if (id == etZhdWorkGroup.getId()) {
                    etZhdUploadInterval.requestFocus();

                } else if (id == etCmccDeviceCode.getId()) {
                    etCmccUploadInterval.requestFocus();
                }
            }
            return false;
        }
    };

    /**
     * Single click handler shared by the MQTT toggle and the connect button. It is attached in
     * onResume and detached in onPause.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tb_same_server_with_qhat_mqtt) {
                tbSameMqttDiffServerOnClick(v);
            } else if (id == R.id.btn_connect) {
                btnConnectOnClick(v);
            }
        }
    };

    /**
     * Writes the net channel parameters passed to app.async through DeviceManager.setPositionInfo.
     * A true result repaints the panel for the new net type. A false result or an exception only
     * hides the progress bar and toasts a failure.
     */
    private final BaseTaskListener setTwoChannelNetSettingTask = new BaseTaskListener() {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().setPositionInfo((TwoChannelNetParam) params[0]);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            hideProgressbar();
            app.toast(R.string.layout_mobile_setup_set_failed);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            hideProgressbar();
            if ((boolean) result) {
                refreshUiByNetChannelSetting((TwoChannelNetParam) params[0]);
                app.toast(R.string.layout_mobile_setup_set_success);
            } else {
                app.toast(R.string.layout_mobile_setup_set_failed);
            }
        }
    };
    /**
     * 移动站网络连接方式改变
     */
    private final RadioGroup.OnCheckedChangeListener onRadioCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the 4G, WiFi and LoRa buttons trigger a write. updateUI stores
            // twoChannelNetParam before checking a button, so when updateUI checks one in code,
            // the equality test below returns early instead of sending the same net type back to
            // the device.
            if (checkedId == R.id.rb_cors_type_4g
                    || checkedId == R.id.rb_cors_type_wifi
                    || checkedId == R.id.rb_cors_type_lora) {
                TwoChannelNetParam netParam = checkNetParamInput();
                if (netParam == null) {
                    return;
                }
                if (twoChannelNetParam != null && twoChannelNetParam.getNetType() == netParam.getNetType()) {
                    return;
                }
                showProgressbar(getString(R.string.layout_setting_net_channel_parameters));
                app.async(new QhatSettingTwoChannelNetActivity.SetTwoChannelNetSettingTask(setTwoChannelNetSettingTask), netParam);
            }
        }
    };
    /**
     * While the toggle is on, the MQTT address, port, username and password are locked.
     * tbSameMqttDiffServerOnClick then fills them from the location-upload config.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.tb_same_server_with_qhat_mqtt) {
                changeMqttDiffEnableStatus(!isChecked);
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_cors_connect;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Capabilities are read before initialize, whose initData and spinner setup depend on
        // deviceType and the support flags.
        deviceType = DeviceManager.getInstance().getDeviceType();
        deviceId = DeviceManager.getInstance().getIdentifierByType(deviceType);
        supportInnerDiff = DeviceManager.getInstance().isInnerDiffSupported();
        supportInnerRadioDiff = DeviceManager.getInstance().isRadioDiffSupported();
        supportMqttDiff = DeviceManager.getInstance().isMqttDiffSupported();

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // An unavailable device only produces a toast; the form is still built and filled.
        if (app.checkDevice()) {
            if (!DeviceManager.getInstance().isDeviceAvailable()) {
                app.toast(R.string.app_not_support_device);
            }
        }

        initialize(v);

        // The RTCM type chooser is visible only in test mode on QBOX5 or QBOX6. Elsewhere it stays
        // hidden, but initData still sets its checked radio from preferences.
        if (app.isTestMode()) {
            if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6) {
                etZhdRtcmType.setVisibility(View.VISIBLE);
            } else {
                etZhdRtcmType.setVisibility(View.GONE);
            }
        } else {
            etZhdRtcmType.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached only while resumed. Changes made in code during initialize and
        // initData before the first resume, such as setChecked on the MQTT toggle, therefore do
        // not reach them.
        changeImeOptionsActionListener(true);
        tbSameMqttConfig.setOnClickListener(onClickListener);
        btnConnect.setOnClickListener(onClickListener);
        rgCorsType.setOnCheckedChangeListener(onRadioCheckedChangeListener);
        btnVrsSourceNode.setButtonOnClickListener(btnVrsSourceNodeClickListener);
        etCmccDeviceCode.setButtonOnClickListener(btnCmccCodeBindListener);
        tbSameMqttConfig.setOnCheckedChangeListener(onCheckedChangeListener);
        // Later resumes refresh from the device, but only when it supports an inner, radio or MQTT
        // source. With the saved MQTT source (index 3) the mount config is reread; otherwise
        // GetConnectStatusTask fetches the connection state.
        if (!init && (supportInnerDiff || supportInnerRadioDiff || supportMqttDiff)) {
            showProgressbar(R.string.layout_mobile_setup_getting_settings);
            if (supportMqttDiff && lastDiffTypeIndex == 3) {
                // mqttDiffParam is replaced on the submitted task. The UI runnable then repaints
                // the net buttons, the MQTT panel and its connected state from it.
                DeviceManager.getInstance().submitTask(() -> {
                    mqttDiffParam = DeviceManager.getInstance().getRtcmMountConfig();
                    parent.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(twoChannelNetParam);
                            spDiffTypeSelected(3);
                            initMqttDiffView(mqttDiffParam);
                            hideProgressbar();
                        }
                    });
                });
            } else {
                app.async(new GetConnectStatusTask());
            }
        }
    }

    @Override
    public void onPause() {
        // Detaches the same set of handlers that onResume attached, so none of them runs while
        // paused.
        tbSameMqttConfig.setOnClickListener(null);
        btnConnect.setOnClickListener(null);
        rgCorsType.setOnCheckedChangeListener(null);
        btnVrsSourceNode.setButtonOnClickListener(null);
        etCmccDeviceCode.setButtonOnClickListener(null);
        tbSameMqttConfig.setOnCheckedChangeListener(null);
        changeImeOptionsActionListener(false);
        super.onPause();
    }

    @Override
    public void release() {
        // Undoes the two registrations made at the end of initialize and hides the keyboard.
        ListenerRegistry.removeDataTransSpeedListener(diffDataStatusListener);
        ListenerRegistry.removeConnectStatusListener(diffConnectStatusListener);
        GnssToolsUtils.hideKeyboard(getActivity());
    }

    /**
     * Attaches or clears the Next-action chaining on the VRS, ZHD and CMCC text fields. On
     * releases before Android 11 (API R) it does nothing, so those fields keep whatever listener
     * initialize left.
     */
    private void changeImeOptionsActionListener(boolean listen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (listen) {
            etVrsAddress.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etVrsPort.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etVrsUsername.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etVrsPassword.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            btnVrsSourceNode.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etVrsUploadInterval.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);

            etZhdAddress.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etZhdPort.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etZhdUserGroup.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etZhdWorkGroup.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etZhdUploadInterval.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);

            etCmccDeviceCode.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);
            etCmccUploadInterval.getViewValue().setOnEditorActionListener(onImeOptionsActionListener);

        } else {
            etVrsAddress.getViewValue().setOnEditorActionListener(null);
            etVrsPort.getViewValue().setOnEditorActionListener(null);
            etVrsUsername.getViewValue().setOnEditorActionListener(null);
            etVrsPassword.getViewValue().setOnEditorActionListener(null);
            btnVrsSourceNode.getViewValue().setOnEditorActionListener(null);
            etVrsUploadInterval.getViewValue().setOnEditorActionListener(null);

            etZhdAddress.getViewValue().setOnEditorActionListener(null);
            etZhdPort.getViewValue().setOnEditorActionListener(null);
            etZhdUserGroup.getViewValue().setOnEditorActionListener(null);
            etZhdWorkGroup.getViewValue().setOnEditorActionListener(null);
            etZhdUploadInterval.getViewValue().setOnEditorActionListener(null);

            etCmccDeviceCode.getViewValue().setOnEditorActionListener(null);
            etCmccUploadInterval.getViewValue().setOnEditorActionListener(null);
        }
    }

    /**
     * 解析XML中的控件并初始化
     */
    public void initialize(View v) {
        // Every view is looked up and every spinner gets its adapter before initData selects
        // positions. The status and speed listeners are registered only after initData.
        spNetType = (NameValueLayout) v.findViewById(R.id.sp_net_type);
        spDiffType = (NameValueLayout) v.findViewById(R.id.sp_diff_type);

        etVrsAddress = (NameValueLayout) v.findViewById(R.id.et_vrs_address);
        // Placeholder action listener that consumes nothing. changeImeOptionsActionListener
        // replaces it on resume (API R and later) and clears it to null on pause.
        etVrsAddress.getViewValue().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        etVrsPort = (NameValueLayout) v.findViewById(R.id.et_vrs_port);
        etVrsUsername = (NameValueLayout) v.findViewById(R.id.et_vrs_username);
        etVrsPassword = (NameValueLayout) v.findViewById(R.id.et_vrs_password);
        btnVrsSourceNode = (NameValueLayout) v.findViewById(R.id.btn_vrs_source_node);
        etVrsUploadInterval = (NameValueLayout) v.findViewById(R.id.et_vrs_upload_interval);
        cbVrsUseRTCM1021 = (CheckBox) v.findViewById(R.id.cb_vrs_use_rtcm1021);
        cbVrsUseRTCM1023 = (CheckBox) v.findViewById(R.id.cb_vrs_use_rtcm1023);
        cbVrsUseRTCM1025 = (CheckBox) v.findViewById(R.id.cb_vrs_use_rtcm1025);
        layoutVrs = (LinearLayout) v.findViewById(R.id.layout_vrs);

        etZhdAddress = (NameValueLayout) v.findViewById(R.id.et_zhd_address);
        etZhdPort = (NameValueLayout) v.findViewById(R.id.et_zhd_port);
        spGroupType = (NameValueLayout) v.findViewById(R.id.sp_group_type);
        etZhdUserGroup = (NameValueLayout) v.findViewById(R.id.et_zhd_user_group);
        etZhdWorkGroup = (NameValueLayout) v.findViewById(R.id.et_zhd_work_group);
        etZhdUploadInterval = (NameValueLayout) v.findViewById(R.id.et_zhd_upload_interval);
        etZhdBaseId = (NameValueLayout) v.findViewById(R.id.et_zhd_base_id);
        etZhdRtcmType = (NameValueLayout) v.findViewById(R.id.et_zhd_rtcm_type);
        layoutZhd = (LinearLayout) v.findViewById(R.id.layout_zhd);

        etQianXunAddress = (NameValueLayout) v.findViewById(R.id.et_qianxun_address);
        etQianXunPort = (NameValueLayout) v.findViewById(R.id.et_qianxun_port);
        etQianXunSourceNode = (NameValueLayout) v.findViewById(R.id.et_qianxun_source_node);
        layoutQianxun = (LinearLayout) v.findViewById(R.id.layout_qianxun);

        etCmccDeviceCode = (NameValueLayout) v.findViewById(R.id.et_cmcc_device_code);
        spCmccCoordinate = (NameValueLayout) v.findViewById(R.id.sp_cmcc_coordinate);
        spCmccMountPoint = (NameValueLayout) v.findViewById(R.id.sp_cmcc_mount_point);
        spCmccSourceNode = (NameValueLayout) v.findViewById(R.id.sp_cmcc_source_node);
        etCmccUploadInterval = (NameValueLayout) v.findViewById(R.id.et_cmcc_upload_interval);
        cbCmccUseDebugServer = (CheckBox) v.findViewById(R.id.cb_use_debug_cmcc_server_address);
        layoutCmcc = (LinearLayout) v.findViewById(R.id.layout_cmcc);

        spDynamicCoordinate = (NameValueLayout) v.findViewById(R.id.sp_dynamic_coordinate);
        spDynamicSourceNode = (NameValueLayout) v.findViewById(R.id.sp_dynamic_source_node);
        etDynamicUploadInterval = (NameValueLayout) v.findViewById(R.id.et_dynamic_upload_interval);
        cbDynamicUseDebugServer = (CheckBox) v.findViewById(R.id.cb_use_debug_dynamic_server_address);
        layoutDynamic = (LinearLayout) v.findViewById(R.id.layout_dynamic);

        btnConnect = (ButtonSimpleLayout) v.findViewById(R.id.btn_connect);

        layoutProgress = (LinearLayout) v.findViewById(R.id.layout_progress);
        progressCors = (ProgressBar) v.findViewById(R.id.progress_cors);
        tvCorsSpeed = (TextView) v.findViewById(R.id.tv_cors_speed);

        layoutRadio = (LinearLayout) v.findViewById(R.id.layout_radio);
        etRadioChannel = (NameValueLayout) v.findViewById(R.id.et_radio_channel);
        spRadioSkyBaudRate = (NameValueLayout) v.findViewById(R.id.sp_radio_sky_baud_rate);

        layoutRadioUAV = (LinearLayout) v.findViewById(R.id.layout_radio_uav);
        etRadioAddressCode = (NameValueLayout) v.findViewById(R.id.et_radio_address_code);
        etRadioNetworkAddress = (NameValueLayout) v.findViewById(R.id.et_radio_network_address);
        etRadioTargetAddress = (NameValueLayout) v.findViewById(R.id.et_radio_target_address);
        spRadioSkyBaudRateUAV = (NameValueLayout) v.findViewById(R.id.sp_radio_sky_baud_rate_uav);

        layoutRadioUbase = (LinearLayout) v.findViewById(R.id.layout_radio_ubase);
        etRadioBaseId = (NameValueLayout) v.findViewById(R.id.et_radio_base_id);

        llDiffParams = (LinearLayout) v.findViewById(R.id.ll_diff_params);
        llNetDiff = (LinearLayout) v.findViewById(R.id.ll_net_diff);
        llRadioDiff = (LinearLayout) v.findViewById(R.id.ll_radio_diff);
        llMqttDiff = (LinearLayout) v.findViewById(R.id.ll_mqtt_diff);
        tbSameMqttConfig = (ToggleButton) v.findViewById(R.id.tb_same_server_with_qhat_mqtt);
        spPlatformType = (NameValueLayout) v.findViewById(R.id.sp_mqtt_platform_type);
        etMqttAddress = (NameValueLayout) v.findViewById(R.id.et_mqtt_address);
        etMqttPort = (NameValueLayout) v.findViewById(R.id.et_mqtt_port);
        etMqttUsername = (NameValueLayout) v.findViewById(R.id.et_mqtt_username);
        etMqttPassword = (NameValueLayout) v.findViewById(R.id.et_mqtt_password);
        etTopic = (NameValueLayout) v.findViewById(R.id.et_mqtt_topic);

        innerDiffDefaultSetting = (CheckBox) v.findViewById(R.id.cb_inner_diff_default_setting);

        llCorsType = (LinearLayout) v.findViewById(R.id.ll_qhat_two_channel_cors_type);
        rgCorsType = (RadioGroup) v.findViewById(R.id.rg_qhat_two_channel_cors_type);
        rbCorsType4g = (RadioButton) v.findViewById(R.id.rb_cors_type_4g);
        rbCorsTypeWifi = (RadioButton) v.findViewById(R.id.rb_cors_type_wifi);
        rbCorsTypeLora = (RadioButton) v.findViewById(R.id.rb_cors_type_lora);

        etQianXunAddress.setValue("rtk.ntrip.melvelia.com");
        etQianXunPort.setValue("8001");
        etQianXunSourceNode.setValue("RTCM32_GGB");

        {//差分服务
            // Net type positions are 0 VRS, 1 ZHD, 2 CMCC and 3 Dynamic. Each choice shows exactly
            // one server panel; positions 1 to 3 also reset that panel's spinners before the
            // keyboard is hidden and the menu closed.
            netTypes = getResources().getStringArray(R.array.mobile_station_cors_net_type);

            spNetType.setAdapter(netTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    switch (pos) {
                        case 0: //VRS
                            layoutVrs.requestFocus();
                            layoutVrs.setVisibility(View.VISIBLE);
                            layoutZhd.setVisibility(View.GONE);
                            layoutQianxun.setVisibility(View.GONE);
                            layoutCmcc.setVisibility(View.GONE);
                            layoutDynamic.setVisibility(View.GONE);
                            break;

                        case 1:
                            layoutZhd.requestFocus();

                            layoutVrs.setVisibility(View.GONE);
                            layoutZhd.setVisibility(View.VISIBLE);
                            layoutQianxun.setVisibility(View.GONE);
                            layoutCmcc.setVisibility(View.GONE);
                            layoutDynamic.setVisibility(View.GONE);

                            // Requesting group 0 lets spGroupTypeSelected switch to group 1 when
                            // the connected device lacks RTK.
                            spGroupTypeSelected(0);
                            break;

                        case 2: //CMCC
                            layoutVrs.setVisibility(View.GONE);
                            layoutZhd.setVisibility(View.GONE);
                            layoutQianxun.setVisibility(View.GONE);
                            layoutCmcc.setVisibility(View.VISIBLE);
                            layoutDynamic.setVisibility(View.GONE);

                            // A CMCC mount point position is its enum value minus 2. RTCM_HAP4
                            // therefore shows at its value minus 2, and getData adds 2 back when
                            // it builds CmccServerInfo.
                            spCmccCoordinateSelected(EnumCmccCoordinate.CGCS2000.getValue());
                            spCmccMountPointSelected(EnumCmccMountPoint.RTCM_HAP4.getValue() - 2);
                            spCmccSourceNodeSelected(0);
                            etCmccUploadInterval.requestFocus();
                            break;
                        case 3:
                            layoutVrs.setVisibility(View.GONE);
                            layoutZhd.setVisibility(View.GONE);
                            layoutQianxun.setVisibility(View.GONE);
                            layoutCmcc.setVisibility(View.GONE);
                            layoutDynamic.setVisibility(View.VISIBLE);

                            spDynamicCoordinateSelected(EnumZhdServerCoordinate.CGCS2000.getValue());
                            spDynamicSourceNodeSelected(0);
                            etDynamicUploadInterval.requestFocus();
                            break;

                    }

                    GnssToolsUtils.hideKeyboard(getActivity());

                    closeMenu();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


        {//差分数据来源
            diffTypes = getResources().getStringArray(R.array.cors_diff_type);
            // Choosing source 3 also refills the MQTT fields from mqttDiffParam. That value is
            // null until a device read or a successful connect sets it, which gives empty fields
            // and port 1883.
            spDiffType.setAdapter(diffTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spDiffTypeSelected(pos);
                    if (pos == 3) {
                        initMqttDiffView(mqttDiffParam);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        {//组播工作域类型
            // Group type starts at position 0. spGroupTypeSelected may still move it to 1 or hide
            // the chooser, depending on the connected device.
            groupType = getResources().getStringArray(R.array.zhd_group_type);
            spGroupType.setAdapter(groupType, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spGroupTypeSelected(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spGroupType.setSelection(0);
        }

        {//波特率
            // Sky baud rate names come from getSkyBaudRates(). With an empty list the spinner gets
            // no adapter. Otherwise the second entry (index 1) is the default.
            int[] skyBaudRates = DeviceManager.getInstance().getSkyBaudRates();
            if (skyBaudRates.length != 0) {
                String[] skyBaudRatesName = new String[skyBaudRates.length];
                for (int i = 0; i < skyBaudRates.length; i++) {
                    // Baud names are plain decimal strings, which getData turns back into an int
                    // with Integer.parseInt on the selected item.
                    skyBaudRatesName[i] = String.valueOf(skyBaudRates[i]);
                }

                spRadioSkyBaudRate.setAdapter(skyBaudRatesName, new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                spRadioSkyBaudRate.setSelection(1);
            }
        }

        {//波特率 UAV
            // UAV baud rates come from a resource array and default to its fifth entry (index 4).
            String[] skyBaudRatesName = getResources().getStringArray(R.array.radio_sky_baud_rate_uav);
            spRadioSkyBaudRateUAV.setAdapter(skyBaudRatesName, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spRadioSkyBaudRateUAV.setSelection(4);
        }
        {
            //CMCC 坐标系
            cmccCoordinateTypes = getResources().getStringArray(R.array.cmcc_coordinate_type);
            spCmccCoordinate.setAdapter(cmccCoordinateTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spCmccCoordinateSelected(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //CMCC 挂载点类型
            cmccMountPointTypes = getResources().getStringArray(R.array.cmcc_mount_point_type);
            spCmccMountPoint.setAdapter(cmccMountPointTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spCmccMountPointSelected(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //CMCC 源节点类型
            cmccSourceNodeTypes = getResources().getStringArray(R.array.cmcc_source_node_type);
            spCmccSourceNode.setAdapter(cmccSourceNodeTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spCmccSourceNodeSelected(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The Dynamic coordinate and source node spinners reuse the CMCC arrays, so their
            // positions line up with the CMCC ones. getData converts them with the Dynamic enums
            // instead.
            spDynamicCoordinate.setAdapter(cmccCoordinateTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spDynamicCoordinateSelected(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spDynamicSourceNode.setAdapter(cmccSourceNodeTypes, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    spDynamicSourceNodeSelected(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Picking a platform overwrites the topic with that platform's default mount path.
        // initMqttDiffView writes the saved agent instead when the device config has a non-empty
        // one.
        spPlatformType.setAdapter(RtcmMountConfig.getMountNames(), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spPlatformType.setSelection(position);
                etTopic.setValue(RtcmMountConfig.getMountPathByType(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // initData must follow the adapter setup above, because it selects positions on spDiffType
        // and the server spinners.
        initData();

        // Removed again in release. Both listeners post to the UI thread and do nothing once the
        // fragment has no activity.
        ListenerRegistry.addConnectStatusListenerDefault(diffConnectStatusListener);
        ListenerRegistry.addDataTransSpeedListener(diffDataStatusListener);
    }

    /**
     * Shows the panels for the given source index. The RTCM 1021/1023/1025 boxes show for
     * positions 1 and up when tracking is enabled, and the inner-diff default box only for 0 on a
     * QBOX20. Then the network, radio or MQTT panel follows. Positions outside 0 to 3 change only
     * the checkboxes and the two-channel row.
     */
    private void spDiffTypeSelected(int position) {
        if (position >= 1 && DeviceManager.getInstance().isTrackingEnabled()) {
            cbVrsUseRTCM1021.setVisibility(View.VISIBLE);
            cbVrsUseRTCM1023.setVisibility(View.VISIBLE);
            cbVrsUseRTCM1025.setVisibility(View.VISIBLE);
        } else {
            cbVrsUseRTCM1021.setVisibility(View.GONE);
            cbVrsUseRTCM1023.setVisibility(View.GONE);
            cbVrsUseRTCM1025.setVisibility(View.GONE);
        }
        changeTwoChannelViewVisibility(position);
        if (position == 0 && DeviceManager.getInstance().isQbox20Device()) {
            innerDiffDefaultSetting.setVisibility(View.VISIBLE);
        } else {
            innerDiffDefaultSetting.setVisibility(View.GONE);
        }
        switch (position) {
            case 0:
            case 1:
                llNetDiff.setVisibility(View.VISIBLE);
                llRadioDiff.setVisibility(View.GONE);
                llMqttDiff.setVisibility(View.GONE);
                break;
            case 2:
                llNetDiff.setVisibility(View.GONE);
                llRadioDiff.setVisibility(View.VISIBLE);
                llMqttDiff.setVisibility(View.GONE);
                // Only one radio sub-layout shows: UBase needs a base id, UAV needs its own
                // address and baud fields, and every other radio type needs a channel and a sky
                // baud rate.
                switch (DeviceManager.getInstance().getRadioType()) {
                    case UBase:
                        layoutRadio.setVisibility(View.GONE);
                        layoutRadioUAV.setVisibility(View.GONE);
                        layoutRadioUbase.setVisibility(View.VISIBLE);
                        break;
                    case UAV:
                        layoutRadio.setVisibility(View.GONE);
                        layoutRadioUAV.setVisibility(View.VISIBLE);
                        layoutRadioUbase.setVisibility(View.GONE);
                        break;
                    default:
                        layoutRadio.setVisibility(View.VISIBLE);
                        layoutRadioUAV.setVisibility(View.GONE);
                        layoutRadioUbase.setVisibility(View.GONE);
                        break;
                }
                break;
            case 3:
                llNetDiff.setVisibility(View.GONE);
                llRadioDiff.setVisibility(View.GONE);
                llMqttDiff.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Selects pos only when it differs from the current position, and always hides the keyboard.
     * The four helpers below follow the same pattern for the other CMCC and Dynamic spinners.
     */
    private void spCmccCoordinateSelected(int pos) {
        if (pos != spCmccCoordinate.getSelectedItemPosition()) {
            spCmccCoordinate.setSelection(pos);
        }

        GnssToolsUtils.hideKeyboard(getActivity());
    }

    private void spCmccMountPointSelected(int pos) {
        if (pos != spCmccMountPoint.getSelectedItemPosition()) {
            spCmccMountPoint.setSelection(pos);
        }

        GnssToolsUtils.hideKeyboard(getActivity());
    }

    private void spCmccSourceNodeSelected(int pos) {
        if (pos != spCmccSourceNode.getSelectedItemPosition()) {
            spCmccSourceNode.setSelection(pos);
        }

        GnssToolsUtils.hideKeyboard(getActivity());
    }

    private void spDynamicCoordinateSelected(int pos) {
        if (pos != spDynamicCoordinate.getSelectedItemPosition()) {
            spDynamicCoordinate.setSelection(pos);
        }

        GnssToolsUtils.hideKeyboard(getActivity());
    }

    private void spDynamicSourceNodeSelected(int pos) {
        if (pos != spDynamicSourceNode.getSelectedItemPosition()) {
            spDynamicSourceNode.setSelection(pos);
        }
        GnssToolsUtils.hideKeyboard(getActivity());
    }

    /**
     * Decides the ZHD group type and whether its chooser shows. While offline, the chooser is
     * visible and pos is kept. A connected but unavailable device forces group 0. Otherwise group
     * 0 needs isRtkEnabled and group 1 needs isManufacturerSupported, or pos flips to the other
     * group; the chooser stays visible only when both checks pass. Example: connected, available,
     * RTK false, manufacturer true, pos 0 gives pos 1, a hidden chooser and the base id field.
     */
    private void spGroupTypeSelected(int pos) {
        if (DeviceManager.getInstance().isConnected()) {
            if (!DeviceManager.getInstance().isDeviceAvailable()) { //只能选择个人组播业务域
                spGroupType.setVisibility(View.GONE);
                pos = 0;
            } else {
                boolean hasBase = DeviceManager.getInstance().isRtkEnabled();
                boolean first = DeviceManager.getInstance().isManufacturerSupported();

                if (pos == 0) {  //如果是个人组播业务域
                    if (hasBase) {
                        if (first) {
                            spGroupType.setVisibility(View.VISIBLE);
                        } else {
                            spGroupType.setVisibility(View.GONE);
                        }
                    } else {
                        spGroupType.setVisibility(View.GONE);
                        pos = 1;
                    }
                } else if (pos == 1) { //如果是生产商组播业务域
                    if (first) {
                        if (hasBase) {
                            spGroupType.setVisibility(View.VISIBLE);
                        } else {
                            spGroupType.setVisibility(View.GONE);
                        }
                    } else {
                        spGroupType.setVisibility(View.GONE);
                        pos = 0;
                    }
                }
            }
        } else {
            spGroupType.setVisibility(View.VISIBLE);
        }

        // Selects only when the result differs. Group 0 then shows the user and work group fields
        // and group 1 the base id; any other pos leaves field visibility as it was.
        if (pos != spGroupType.getSelectedItemPosition()) {
            spGroupType.setSelection(pos);
        }

        if (pos == 0) {
            etZhdUserGroup.setVisibility(View.VISIBLE);
            etZhdWorkGroup.setVisibility(View.VISIBLE);
            etZhdBaseId.setVisibility(View.GONE);
        } else if (pos == 1) {
            etZhdUserGroup.setVisibility(View.GONE);
            etZhdWorkGroup.setVisibility(View.GONE);
            etZhdBaseId.setVisibility(View.VISIBLE);
        }
        GnssToolsUtils.hideKeyboard(getActivity());
    }

    /**
     * Fills the form on first creation. The default source is 0 for a base device and 1 otherwise;
     * the saved index overrides it only with MQTT support. When any inner, radio or MQTT source is
     * supported, the device is read on a submitted task and the form follows its data link mode.
     * HpcNetwork gives index 1 with saved preferences; GPRS gives index 0 and InnerUHF index 2,
     * both with the device's rover server info. Without such support only preferences are used.
     */
    private void initData() {
        int defaultType = DeviceManager.getInstance().isBaseDevice() ? 0 : 1;
        if (supportMqttDiff) {
            try {
                lastDiffTypeIndex = Integer.parseInt(prefs.getString(PREF_CORS_DIFF_TYPE, String.valueOf(defaultType)));
            } catch (Exception e) {
                e.printStackTrace();
                lastDiffTypeIndex = defaultType;
            }
            spDiffType.setSelection(lastDiffTypeIndex);
        } else {
            spDiffType.setSelection(defaultType);
        }
        // With no supported inner, radio or MQTT source, the source chooser is hidden and the form
        // runs on the default index.
        if (!supportInnerDiff && !supportInnerRadioDiff && !supportMqttDiff) {
            spDiffType.setVisibility(View.GONE);
        } else {
            spDiffType.setVisibility(View.VISIBLE);
        }
        // Restored before onResume attaches the toggle's listeners, so setChecked here neither
        // runs tbSameMqttDiffServerOnClick nor locks the MQTT fields.
        boolean useLocationConfig = prefs.getBoolean(PREF_MQTT_DIFF_CONFIG_SAME_WITH_LOCATION, false);
        useLocationUploadMqttServer = useLocationConfig;
        tbSameMqttConfig.setChecked(useLocationConfig);
        if (supportInnerDiff || supportInnerRadioDiff || supportMqttDiff) {
            showProgressbar(R.string.layout_mobile_setup_getting_settings);
            DeviceManager.getInstance().submitTask(() -> {
                // Both reads happen on the submitted task. mqttDiffParam is kept for later, while
                // the net parameters go only to updateUI.
                TwoChannelNetParam twoChannelNetParam = DeviceManager.getInstance().getPositionInfo();
                mqttDiffParam = DeviceManager.getInstance().getRtcmMountConfig();
                // With saved source 3 and MQTT support, the MQTT panel is built from the config
                // just read and the data link mode is not consulted.
                if (!supportMqttDiff || lastDiffTypeIndex != 3) {
                    HpcDiffManager.getInstance().getConnectState();
                    parent.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(twoChannelNetParam);
                            // Data link modes other than these three leave spDiffType at the index
                            // chosen above and do not fill the server fields.
                            if (DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.HpcNetwork) {
                                spDiffType.setSelection(1);
                                initViewBySp();
                            } else if (DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.GPRS) {
                                spDiffType.setSelection(0);
                                DiffServerInfo info = HpcDiffManager.getInstance().getRoverServerInfo();
                                initView(info);
                            } else if (DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.InnerUHF) {
                                spDiffType.setSelection(2);
                                DiffServerInfo info = HpcDiffManager.getInstance().getRoverServerInfo();
                                initView(info);
                            }
                        }
                    });
                } else {
                    parent.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(twoChannelNetParam);
                            spDiffTypeSelected(3);
                            initMqttDiffView(mqttDiffParam);
                        }
                    });
                }
                // Runs on the submitted task right after the UI runnable is posted. Clearing init
                // here lets later onResume calls do their own refresh.
                hideProgressbar();
                init = false;
            });
        } else {
            initViewBySp();
        }
        // A positive saved RTCM code checks the second radio value, and zero or less checks the
        // first. The default of 1 therefore starts on the second.
        int zhdRtcmType = prefs.getInt(PREF_ZHD_RTCM_TYPE, 1);
        if (zhdRtcmType > 0) {
            etZhdRtcmType.setRadioValue2Checked();
        } else {
            etZhdRtcmType.setRadioValue1Checked();
        }

    }

    /**
     * The last RtcmMountConfig read from the device or sent to it successfully. It is volatile
     * because submitted tasks write it and UI code reads it.
     */
    private volatile RtcmMountConfig mqttDiffParam;

    /**
     * Switches the MQTT correction link on the device. When connected, it asks for confirmation
     * and then writes a disabled copy of the last config, or a new config when none is known. When
     * not connected, it validates the form, enables the config, saves preferences and writes it.
     * Either way the outcome comes from reading RtcmMountConfig back 5 s after a successful write,
     * not from the write's own return value.
     */
    private void dealMqttDiffConn() {
        if (mqttDiffConnected) {
            RtcmMountConfig tempParam;
            if (mqttDiffParam == null) {
                tempParam = new RtcmMountConfig();
            } else {
                // Copying keeps mqttDiffParam unchanged if the disconnect fails.
                tempParam = mqttDiffParam.copy();
                tempParam.enabled = false;
            }
            DialogUtil.showWarnDialog(getActivity(),
                    R.string.layout_mobile_setup_ask_disconnect, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int buttonId) {//确定断开
                            showProgressbar(R.string.layout_mobile_setup_disconnecting, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    hideProgressbar();
                                }
                            });
                            DeviceManager.getInstance().submitTask(() -> {
                                boolean res = DeviceManager.getInstance().setRtcmMountConfig(tempParam);
                                boolean result = false;
                                if (res) {
                                    try {
                                        Thread.sleep(5000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    RtcmMountConfig config = DeviceManager.getInstance().getRtcmMountConfig();
                                    // The disconnect succeeds only if a config can be read back
                                    // and reports disabled; a null read-back counts as a failure.
                                    result = config == null ? false : !config.enabled;
                                }
                                boolean finalResult = result;
                                parent.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalResult) {
                                            // Calling the status listener directly repaints the
                                            // form as disconnected, through initView on the UI
                                            // thread.
                                            diffConnectStatusListener.onChanged(EnumConnectStatus.NO_CONNECT);
                                            mqttDiffConnected = false;
                                        } else {
                                            app.toast(getString(R.string.common_setting_set_failed));
                                        }
                                        hideProgressbar();
                                    }
                                });
                            });
                            dialog.dismiss();
                        }
                    });
        } else {
            // checkMqttDiffParameters has already toasted the reason when it returns null, so
            // nothing else happens and no progress bar appears.
            RtcmMountConfig config = checkMqttDiffParameters();
            if (config == null) {
                return;
            } else {
                config.enabled = true;
                showProgressbar(getString(R.string.layout_mobile_setup_setting));
                // Preferences are saved before the device write, so source index 3 and the toggle
                // state persist even when the device refuses the config.
                saveData();
            }
            DeviceManager.getInstance().submitTask(() -> {
                boolean res = DeviceManager.getInstance().setRtcmMountConfig(config);
                boolean result = false;
                if (res) {
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RtcmMountConfig resultConfig = DeviceManager.getInstance().getRtcmMountConfig();
                    if (resultConfig != null) {
                        // Whenever a read-back exists, mqttDiffParam takes the sent config rather
                        // than the read-back one, even if that read-back reports disabled.
                        mqttDiffParam = config;
                        result = resultConfig.enabled;
                    }
                }
                boolean finalResult = result;
                parent.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressbar();
                        if (finalResult) {
                            // mqttDiffConnected is set before setRoverFinish, so that call skips
                            // adding the RTCM analysis listener used by the other sources.
                            mqttDiffConnected = true;
                            setRoverFinish(EnumCommResult.OK);
                            diffConnectStatusListener.onChanged(EnumConnectStatus.CONNECTED);
                        } else {
                            setRoverFinish(EnumCommResult.SET_ROVER_FAILED);
                        }
                    }
                });
            });
        }
    }

    /**
     * The pending fetch of the location-upload MQTT settings, kept so that switching the toggle
     * off can cancel it.
     */
    private Future<?> getMqttParamTask = null;
    private volatile boolean mqttDiffConnected = false;

    /**
     * Runs after the toggle has already flipped. When switched on, a click within 2 s of an
     * accepted one is refused, and the toggle turns back off unless location settings were already
     * in use. Otherwise the band config is fetched and written into the MQTT fields, using empty
     * values and port 1883 when none is returned. Switching off cancels a pending fetch but leaves
     * the field values as they are.
     */
    private void tbSameMqttDiffServerOnClick(View v) {
        if (tbSameMqttConfig.isChecked()) {
            if (clickTooFast()) {
                if (!useLocationUploadMqttServer) {
                    tbSameMqttConfig.setChecked(false);
                }
                return;
            }

            useLocationUploadMqttServer = true;
            //获取定位上报mqtt参数
            showProgressbar(getString(R.string.layout_getting_mqtt_parameters));
            getMqttParamTask = DeviceManager.getInstance().submitTask(() -> {
                MqttServerConfig mqttParam = DeviceManager.getInstance().getBandConfig();
                parent.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mqttParam == null) {
                            updateMqttServerConfig("", 1883, "", "");
                        } else {
                            updateMqttServerConfig(mqttParam.getAddress(), mqttParam.getPort(),
                                    mqttParam.getUsername(), mqttParam.getPassword());
                        }
                        hideProgressbar();
                    }
                });
            });
        } else {
            // cancel(true) interrupts the fetch if it is still running, and the handle is dropped.
            if (getMqttParamTask != null) {
                getMqttParamTask.cancel(true);
                getMqttParamTask = null;
            }
            useLocationUploadMqttServer = false;
        }
    }

    /**
     * Limits actions to one per 2 s using elapsedRealtime, which keeps counting through sleep.
     * Only accepted clicks move lastTime: after an accepted click at 10,000 ms, a click at 11,500
     * is refused and one at 12,100 is accepted. A lastTime of 0 means no click yet.
     */
    private boolean clickTooFast() {
        long current = SystemClock.elapsedRealtime();
        if (lastTime != 0 && Math.abs(current - lastTime) < 2000) {
            app.toast(getString(R.string.common_hint_operation_too_fast));
            return true;
        }
        lastTime = current;
        return false;
    }

    /**
     * Writes the four MQTT server fields, with the port turned into text. An exception from any
     * view is printed and the remaining fields are skipped.
     */
    private void updateMqttServerConfig(String address, int port, String username, String password) {
        try {
            etMqttAddress.setValue(address);
            etMqttPort.setValue(String.valueOf(port));
            etMqttUsername.setValue(username);
            etMqttPassword.setValue(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables only the four server fields; initView handles the topic and the platform
     * chooser.
     */
    private void changeMqttDiffEnableStatus(boolean isEnable) {
        etMqttAddress.setEnabled(isEnable);
        etMqttPort.setEnabled(isEnable);
        etMqttUsername.setEnabled(isEnable);
        etMqttPassword.setEnabled(isEnable);
    }

    /**
     * Fills the MQTT panel and mqttDiffConnected from a device config. Null gives the platform for
     * type 0, an empty address and credentials, port 1883, that platform's default topic and a
     * disconnected state. Otherwise the mount point is shown as the address, since
     * checkMqttDiffParameters stores the address there, and an empty agent falls back to the
     * selected platform's default topic. The form is then repainted through initView.
     */
    private void initMqttDiffView(RtcmMountConfig config) {
        if (config == null) {
            int type = RtcmMountConfig.getTypeIndex(0);
            spPlatformType.setSelection(type);
            updateMqttServerConfig("", 1883, "", "");
            etTopic.setValue(RtcmMountConfig.getMountPathByType(type));
            mqttDiffConnected = false;
        } else {
            spPlatformType.setSelection(RtcmMountConfig.getTypeIndex(config.getProtocolType()));
            updateMqttServerConfig(config.getMountPoint(), config.getPort(), config.getUsername(), config.getPassword());
            String agent = config.getAgent();
            if (TextUtils.isEmpty(agent)) {
                etTopic.setValue(RtcmMountConfig.getMountPathByType(spPlatformType.getSelectedItemPosition()));
            } else {
                etTopic.setValue(agent);
            }
            mqttDiffConnected = config.enabled;
        }
        initView(mqttDiffConnected ? EnumConnectStatus.CONNECTED : EnumConnectStatus.NO_CONNECT);
    }

    /**
     * Validates the MQTT form. It returns a new config, or null after toasting the first problem:
     * no device connected, an empty address or port, a port outside 0 to 65535, Chinese characters
     * in the username, password or topic, a password over 32 characters, or an empty topic. The
     * username and password may be empty.
     */
    private RtcmMountConfig checkMqttDiffParameters() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        String address = etMqttAddress.getValue().trim();
        int port = etMqttPort.getIntValue();
        String username = etMqttUsername.getValue().trim();
        String password = etMqttPassword.getValue().trim();
        String topic = etTopic.getValue().trim();
        if (address.length() < 1) {
            app.toast(getString(R.string.server_address_invalid_empty));
            return null;
        }
        if (etMqttPort.getValue().trim().length() < 1) {
            app.toast(getString(R.string.server_address_port_invalid_empty));
            return null;
        }
        // The range is inclusive, so 0 and 65535 both pass and 65536 is refused.
        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return null;
        }
        if (username.length() > 0 && GnssToolsUtils.containsChinese(username)) {
            app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                    getString(R.string.layout_mobile_setup_username)));
            return null;
        } else if (password.length() > 32) {
            app.toast(getString(R.string.password_invalid_length_exceed_32));
            return null;
        } else if (password.length() > 0 && GnssToolsUtils.containsChinese(password)) {
            app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                    getString(R.string.layout_mobile_setup_password)));
            return null;
        } else if (topic.length() < 1) {
            app.toast(String.format(getString(R.string.app_warn_field_empty),
                    getString(R.string.layout_set_qhat_mqtt_diff_topic)));
            return null;
        } else if (GnssToolsUtils.containsChinese(topic)) {
            app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                    getString(R.string.layout_set_qhat_mqtt_diff_topic)));
            return null;
        }
        RtcmMountConfig config = new RtcmMountConfig();
        config.setMountPoint(address);
        config.setPort(port);
        config.setUsername(username);
        config.setPassword(password);
        config.setAgent(topic);
        // The protocol type is looked up by the platform's displayed name, not by spinner
        // position.
        config.setProtocolType(RtcmMountConfig.getTypeIndexByName(spPlatformType.getValue()));
        return config;
    }

    /**
     * Builds the net channel parameters to send: a checked LoRa gives net type 2, WiFi gives 1,
     * and otherwise 0 (4G). The channel flags are copied from the device's current status, so only
     * the net type changes; with no status, all flags become 1. QBOXS30 gets the constructor
     * without the third flag. Returns null when no device is connected.
     */
    private TwoChannelNetParam checkNetParamInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }
        int netType;
        if (rbCorsTypeLora.isChecked()) {
            netType = 2;
        } else {
            netType = rbCorsTypeWifi.isChecked() ? 1 : 0;
        }
        TwoChannelNetParam currentParam = DeviceManager.getInstance().getPositionStatus();
        byte firstFlag;
        byte secondFlag;
        byte thirdFlag;
        if (currentParam == null) {
            firstFlag = 1;
            secondFlag = 1;
            thirdFlag = 1;
        } else {
            firstFlag = currentParam.getFirstChannelFlag();
            secondFlag = currentParam.getSecondChannelFlag();
            thirdFlag = currentParam.getThirdChannelFlag();
        }
        if (deviceType == EnumDeviceType.QBOXS30) {
            return new TwoChannelNetParam((byte) netType, firstFlag, secondFlag);
        }
        return new TwoChannelNetParam((byte) netType, firstFlag, secondFlag, thirdFlag);
    }

    /**
     * Limited to one click per 2 s like the other actions. The MQTT path is taken only when MQTT
     * is supported and source 3 is selected, so index 3 on other devices goes through
     * dealNormalDiffTypeConn and getData refuses it.
     */
    private void btnConnectOnClick(View v) {
        if (clickTooFast()) {
            return;
        }
        GnssToolsUtils.hideKeyboard(getActivity());
        if (!supportMqttDiff || spDiffType.getSelectedItemPosition() != 3) {
            dealNormalDiffTypeConn();
        } else {
            dealMqttDiffConn();
        }
    }

    /**
     * If HpcDiffManager reports ready diff data on a supported data link mode, the button
     * disconnects after confirmation. Otherwise the form is validated, including the source node,
     * then saved and connected. BX devices run setRover directly and wait for a final status;
     * other devices run SetRoverTask.
     */
    private void dealNormalDiffTypeConn() {
        if (HpcDiffManager.getInstance().isDiffReady()
                && HpcDiffManager.getInstance().isModeSupported(DeviceManager.getInstance().getDataLinkMode())
        ) {//如果已经连接 则点击则断开连接
            DialogUtil.showWarnDialog(getActivity(),
                    R.string.layout_mobile_setup_ask_disconnect, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int buttonId) {//确定断开
                            showProgressbar(R.string.layout_mobile_setup_disconnecting, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    hideProgressbar();
                                }
                            });
                            // disconnectDiff only calls onSuccess, after stopDiff returns on the
                            // submitted task, which is why the progress bar is hidden through
                            // runOnUiThread.
                            disconnectDiff(new ICommonCallback() {
                                @Override
                                public void onSuccess() {
                                    parent.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressbar();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String msg) {

                                }
                            });

                            dialog.dismiss();
                        }
                    });
        } else {
            if (!getData(true)) {
                return;
            }

            saveData();

            app.updateStatusBar(R.string.layout_mobile_setup_checking_network, null);
            // BX devices run setRover on the calling thread, then wait for the final status
            // through a one-shot listener instead of polling.
            if (deviceType == EnumDeviceType.BX) {
                EnumCommResult result = setRover();
                if (result != EnumCommResult.OK) {
                    setRoverFinish(result);
                } else {
                    // One-shot listener: CONNECTED or NO_CONNECT ends the attempt and removes the
                    // listener, while CONNECTING and other states are ignored.
                    ListenerRegistry.addConnectStatusListenerDefaultNotify(new IConnectStatusListener() {
                        @Override
                        public void onChanged(EnumConnectStatus status) {
                            if (status == EnumConnectStatus.CONNECTED || status == EnumConnectStatus.NO_CONNECT) {
                                setRoverFinish(status == EnumConnectStatus.CONNECTED ? EnumCommResult.OK : EnumCommResult.SET_ROVER_FAILED);
                                ListenerRegistry.removeConnectStatusListener(this);
                            }
                        }
                    }, false);
                }
            } else app.sync(new SetRoverTask());
        }
    }

    /**
     * Stops the correction link on a submitted task. The RTCM analysis listener is removed and
     * released under the same 1021/1025 condition that setRoverFinish uses to add it. The
     * callback, if any, runs on that task's thread after stopDiff.
     */
    private void disconnectDiff(@Nullable ICommonCallback callback) {
        DeviceManager.getInstance().submitTask(() -> {
            if (app.getDiffServerInfo() != null && (app.getDiffServerInfo().isUseRTCM1021() || app.getDiffServerInfo().isUseRTCM1025())) {
                ListenerRegistry.removeRtcmAnalysisListener(RtcmAnalysis.getInstance());
                RtcmAnalysis.release();
            }
            HpcDiffManager.getInstance().stopDiff();
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /**
     * Net type 2 (LoRa) stops any diff link and hides the parameters and the connect button. It
     * re-enables all three net buttons so another net type can be chosen; any other type shows the
     * parameters and button again.
     */
    private void refreshUiByNetChannelSetting(TwoChannelNetParam netParam) {
        if (2 == netParam.getNetType()) {
            disconnectDiff(null);
            llDiffParams.setVisibility(View.GONE);
            btnConnect.setVisibility(View.GONE);
            rbCorsType4g.setEnabled(true);
            rbCorsTypeWifi.setEnabled(true);
            rbCorsTypeLora.setEnabled(true);

        } else {
            llDiffParams.setVisibility(View.VISIBLE);
            btnConnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定网络设置 保存数据
     */
    private void saveData() {
        // Persists the current form. It first stores the source index, with any position other
        // than 0, 2 or 3 stored as "1", then that source's settings, read from the DiffServerInfo
        // that getData just stored. Any exception is logged and the remaining writes are skipped.
        try {
            if (supportInnerDiff || supportInnerRadioDiff || supportMqttDiff) {
                if (spDiffType.getSelectedItemPosition() == 0) {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "0").apply(); /*差分服务类型*/
                } else if (spDiffType.getSelectedItemPosition() == 2) {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "2").apply(); /*差分服务类型*/
                } else if (spDiffType.getSelectedItemPosition() == 3) {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "3").apply(); /*差分服务类型*/
                } else {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "1").apply(); /*差分服务类型*/
                }
            }

            DiffServerInfo diffServerInfo = app.getDiffServerInfo();

            // The MQTT source stores only the toggle state here; its server settings are sent to
            // the device as RtcmMountConfig.
            if (spDiffType.getSelectedItemPosition() == 3) { //mqtt差分
                //定位数据上传配置信息相同
                prefs.edit().putBoolean(PREF_MQTT_DIFF_CONFIG_SAME_WITH_LOCATION, tbSameMqttConfig.isChecked()).apply();
            } else if (spDiffType.getSelectedItemPosition() == 2) {
                switch (DeviceManager.getInstance().getRadioType()) {
                    case UBase: {
                        prefs.edit().putString(PREF_RADIO_UBASE_BASE_ID, diffServerInfo.getRadioBaseId()).apply();
                        break;
                    }
                    case UAV: {
                        break;
                    }
                    default: {//其他电台
                        prefs.edit().putInt(PREF_RADIO_CHANNEL, diffServerInfo.getChannel())
                                .putInt(PREF_RADIO_SKY_BAUD_RATE, diffServerInfo.getSkyBaudRate()).apply();
                        break;
                    }
                }
            } else {
                //保存服务器配置信息和差分数据集
                switch (diffServerInfo.getServerType()) {
                    case ZHD: {
                        // Group 0 also stores the RTCM format code that initData reads back. Group
                        // 1 stores the base id and leaves any saved user and work group as they
                        // were.
                        if (diffServerInfo.getGroupType() == 0) { //个人组播业务域
                            prefs.edit().putString(PREF_CORS_NET_TYPE, "1").putString(PREF_ZHD_ADDRESS, diffServerInfo.getAddress())
                                    .putString(PREF_ZHD_PORT, "" + diffServerInfo.getPort())
                                    .putString(PREF_ZHD_GROUP_TYPE, "0")
                                    .putString(PREF_ZHD_USER_GROUP, diffServerInfo.getUserGroup())
                                    .putString(PREF_ZHD_WORK_GROUP, "" + diffServerInfo.getWorkGroup())
                                    .putInt(PREF_ZHD_UPLOAD_INTERVAL, diffServerInfo.getGgaUploadInterval())
                                    .putInt(PREF_ZHD_RTCM_TYPE, diffServerInfo.getRtcmFormat().getCode())
                                    .apply();
                        } else {
                            prefs.edit().putString(PREF_CORS_NET_TYPE, "1").putString(PREF_ZHD_ADDRESS, diffServerInfo.getAddress())
                                    .putString(PREF_ZHD_PORT, "" + diffServerInfo.getPort())
                                    .putString(PREF_ZHD_GROUP_TYPE, "1").putString(PREF_ZHD_BASE_ID, diffServerInfo.getZhdBaseId())
                                    .putInt(PREF_ZHD_UPLOAD_INTERVAL, diffServerInfo.getGgaUploadInterval())
                                    .apply();
                        }
                        break;
                    }

                    case CORS: {
                        prefs.edit().putString(PREF_CORS_NET_TYPE, "0").putString(PREF_VRS_ADDRESS, diffServerInfo.getAddress())
                                .putString(PREF_VRS_PORT, "" + diffServerInfo.getPort())
                                .putString(PREF_VRS_USERNAME, diffServerInfo.getUserName())
                                .putString(PREF_VRS_PASSWORD, diffServerInfo.getPassword())
                                .putString(PREF_VRS_SOURCE_NODE, diffServerInfo.getMountPoint())
                                .putInt(PREF_VRS_UPLOAD_INTERVAL, diffServerInfo.getGgaUploadInterval())
                                .putBoolean(PREF_VRS_USE_RTCM_1021, diffServerInfo.isUseRTCM1021())
                                .putBoolean(PREF_VRS_USE_RTCM_1023, diffServerInfo.isUseRTCM1023())
                                .putBoolean(PREF_VRS_USE_RTCM_1025, diffServerInfo.isUseRTCM1025())
                                .apply();
                        break;
                    }

                    case QIANXUN: {//千寻
                        prefs.edit().putString(PREF_CORS_NET_TYPE, "2").apply();
                        break;
                    }
                    case CMCC: {//中国移动服务器
                        // For CMCC, the device code travels in CmccServerInfo's mount point. An
                        // empty code saves only the spinner positions, the interval and the debug
                        // flag. Otherwise the code is also saved under the prefix plus the host
                        // value, or plus deviceId when the host is empty.
                        String code = diffServerInfo.getCmccServerInfo().getMountPoint();
                        String codeDeviceId = diffServerInfo.getCmccServerInfo().getHost();
                        if (TextUtils.isEmpty(code)) {
                            prefs.edit().putString(PREF_CORS_NET_TYPE, "3")
                                    .putInt(PREF_CMCC_COORDINATE_TYPE, spCmccCoordinate.getSelectedItemPosition())
                                    .putInt(PREF_CMCC_MOUNT_POINT_TYPE, spCmccMountPoint.getSelectedItemPosition())
                                    .putInt(PREF_CMCC_SOURCE_NODE_TYPE, spCmccSourceNode.getSelectedItemPosition())
                                    .putInt(PREF_CMCC_UPLOAD_INTERVAL, diffServerInfo.getGgaUploadInterval())
                                    .putBoolean(PREF_CMCC_USE_DEBUG_SERVER, cbCmccUseDebugServer.isChecked())
                                    .apply();
                        } else {
                            String codeFlag;
                            if (TextUtils.isEmpty(codeDeviceId)) {
                                codeFlag = PREF_CMCC_DEVICE_CODE + deviceId;
                            } else {
                                codeFlag = PREF_CMCC_DEVICE_CODE + codeDeviceId;
                            }
                            prefs.edit().putString(PREF_CORS_NET_TYPE, "3").putString(codeFlag, code)
                                    .putInt(PREF_CMCC_COORDINATE_TYPE, spCmccCoordinate.getSelectedItemPosition())
                                    .putInt(PREF_CMCC_MOUNT_POINT_TYPE, spCmccMountPoint.getSelectedItemPosition())
                                    .putInt(PREF_CMCC_SOURCE_NODE_TYPE, spCmccSourceNode.getSelectedItemPosition())
                                    .putInt(PREF_CMCC_UPLOAD_INTERVAL, diffServerInfo.getGgaUploadInterval())
                                    .putBoolean(PREF_CMCC_USE_DEBUG_SERVER, cbCmccUseDebugServer.isChecked())
                                    .apply();
                        }

                        break;
                    }
                    // Dynamic stores spinner positions rather than enum values, and initViewBySp
                    // feeds them straight back into the spinners.
                    case Dynamic:
                        prefs.edit().putString(PREF_CORS_NET_TYPE, "4")
                                .putInt(PREF_DYNAMIC_COORDINATE_TYPE, spDynamicCoordinate.getSelectedItemPosition())
                                .putInt(PREF_DYNAMIC_SOURCE_NODE_TYPE, spDynamicSourceNode.getSelectedItemPosition())
                                .putInt(PREF_DYNAMIC_UPLOAD_INTERVAL, diffServerInfo.getGgaUploadInterval())
                                .putBoolean(PREF_DYNAMIC_USE_DEBUG_SERVER, cbDynamicUseDebugServer.isChecked())
                                .apply();

                        break;
                }
            }
        } catch (Exception e) {
            FileLogger.logErrorWithMessage(e, "MobileStationSetupFragment -> saveData");
        }
    }

    /**
     * 按差分数据来源选择数据链并设置移动站
     */
    private EnumCommResult setRover() {
        // The default link is HpcNetwork. Only devices with inner diff or inner radio map source 0
        // to GPRS and source 2 to InnerUHF. An unsupported mode only shows a toast; connectRover is
        // still called, and it reports its steps to commHandler.
        EnumDataLinkMode mode = EnumDataLinkMode.HpcNetwork;
        if (supportInnerDiff || supportInnerRadioDiff) {
            if (spDiffType.getSelectedItemPosition() == 0) {
                mode = EnumDataLinkMode.GPRS;
            } else if (spDiffType.getSelectedItemPosition() == 2) {
                mode = EnumDataLinkMode.InnerUHF;
            }
        }
        if (!HpcDiffManager.getInstance().isModeSupported(mode)) {
            app.toastLong(R.string.layout_mobile_setup_current_datalink_not_support_stop);
        }
        // Called both from SetRoverTask.onBGThread and, for BX devices, straight from the click
        // handler. The DiffServerInfo it sends is the one getData just stored on app.
        return HpcDiffManager.getInstance().connectRover(getActivity(), app.getDiffServerInfo(), mode, commHandler);
    }

    /**
     * 连接 或 断开服务器完毕
     */
    private void setRoverFinish(EnumCommResult result) {
        // The status bar is cleared before anything else. Nothing more happens if the device has
        // disconnected in the meantime, so no toast is shown then.
        app.updateStatusBar(null, null);
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }

        if (result == EnumCommResult.OK) {
            app.toast(R.string.layout_mobile_setup_set_success);
            DiffServerInfo diffServerInfo = app.getDiffServerInfo();
            // The MQTT path sets mqttDiffConnected before calling here. The RTCM analysis listener
            // is therefore added only for the other sources, and only when RTCM 1021 or 1025 is
            // requested.
            if (!mqttDiffConnected) {
                if (diffServerInfo != null && (diffServerInfo.isUseRTCM1021() || diffServerInfo.isUseRTCM1025())) {
                    ListenerRegistry.addRtcmAnalysisListener(RtcmAnalysis.getInstance());
                }
            }
        } else {
            // Any failure, including an MQTT one, stops the HpcDiffManager link and repaints the
            // form as disconnected before the specific message is chosen.
            disconnectDiff(null);
            initView(EnumConnectStatus.NO_CONNECT);
            Log.e("连接结果》》", "" + result);

            switch (result) {
                // Login failures are worded by server type: CORS and QIANXUN share one message,
                // ZHD has its own, and any other type gets the generic failure.
                case LOGIN_SERVER_FAILED: {
                    DiffServerInfo diffServerInfo = app.getDiffServerInfo();
                    EnumDiffServerType serverType = diffServerInfo.getServerType();
                    if (serverType == EnumDiffServerType.CORS || serverType == EnumDiffServerType.QIANXUN) {
                        app.toast(R.string.layout_mobile_setup_fail_to_login_vrs);
                    } else if (serverType == EnumDiffServerType.ZHD) {
                        app.toast(R.string.layout_mobile_setup_fail_to_login_zhd);
                    } else {
                        app.toast(R.string.layout_mobile_setup_set_failed);
                    }
                    break;
                }
                case NETWORK_NOT_AVAILABLE:
                    app.toast(R.string.app_network_disabled);
                    break;
                case ROVER_SERIAL_CONFLICT:
                    app.toast(R.string.serial_port_conflict);
                    break;
                case CONNECT_SERVER_FAILED:
                    app.toast(R.string.layout_mobile_setup_fail_to_connect_server);
                    break;
                case SET_NETWORK_PARAM_FAILED:
                    app.toast(R.string.layout_mobile_setup_fail_to_set_network_param);
                    break;
                case DEVICE_NO_POSITION:
                    app.toast(R.string.app_device_not_position);
                    break;
                case DEVICE_OVERDUE:
                    app.toast(R.string.app_device_over_due);
                    break;
                case DEVICE_NOT_SUPPORT:
                    app.toast(R.string.app_not_support_device);
                    break;
                default:
                    app.toast(R.string.layout_mobile_setup_set_failed);
                    break;
            }
        }
    }

    /**
     * 获取源节点列表
     */
    private View.OnClickListener btnVrsSourceNodeClickListener = new View.OnClickListener() {
        // Loads the source node list in one of two ways. The phone fetches it unless the device
        // has inner diff, source 0 is selected and the device is not a QBOXS30; for source 1 this
        // also needs phone network. Otherwise the device fetches it: the form is validated without
        // the source node, and on QBOXS10, QBOX15-family and JW7137A devices the device must first
        // be able to report location.
        @Override
        public void onClick(View v) {
            GnssToolsUtils.hideKeyboard(getActivity());
            if (!supportInnerDiff || spDiffType.getSelectedItemPosition() != 0 || deviceType == EnumDeviceType.QBOXS30) {
                boolean networkEnabled = GnssToolsUtils.isNetworkConnected(getActivity());
                if (spDiffType.getSelectedItemPosition() == 1 && !networkEnabled) {
                    app.toast(R.string.app_network_disabled);
                    return;
                }

                final String ip = etVrsAddress.getValue().trim();

                final int port = etVrsPort.getIntValue();

                if (ip.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_ip_empty);
                    return;
                }

                // Inclusive range: 65535 passes and 65536 is refused.
                if (port < 0 || port > 65535) {
                    app.toast(R.string.layout_mobile_setup_net_port_range);
                    return;
                }


                // Cancelling the progress dialog asks HpcDiffManager to stop the source table
                // request.
                showCancelableProgressbar(R.string.layout_mobile_setup_getting_source_code,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                HpcDiffManager.getInstance().requestSourceStop();
                            }
                        });
                // Sources 0 and 2 read the list through openServerLink as a compressed response.
                // Other sources use fetchSourceTable, which LoadSourceCodeTask skips when the
                // phone has no network.
                if (spDiffType.getSelectedItemPosition() == 0 || spDiffType.getSelectedItemPosition() == 2) {
                    app.async(new GetSourceNodeTask(ip, port));
                } else {
                    app.sync(new LoadSourceCodeTask(), networkEnabled, ip, port);
                }
            } else {
                if (!getData(false)) {
                    return;
                }
                String tips = getString(R.string.layout_mobile_setup_load_source_cord_failed);
                if (deviceType == EnumDeviceType.QBOXS10
                        || DeviceManager.getInstance().isQbox15Family(deviceType)
                        || deviceType == EnumDeviceType.JW7137A
                ) {
                    boolean getLocation = false;
                    // Without known channel parameters, readiness is judged by isDeviceReady;
                    // otherwise by whether location output is enabled for the saved net type.
                    if (twoChannelNetParam == null) {
                        getLocation = DeviceManager.getInstance().isDeviceReady();
                    } else {
                        getLocation = DeviceManager.getInstance().isLocationOutputEnabled(twoChannelNetParam.getNetType());
                    }
                    if (!getLocation) {
                        tips += getString(R.string.common_str_of_device_no_network);
                        app.toast(tips);
                        return;
                    }
                }
                showProgressbar(R.string.layout_mobile_setup_getting_source_code);
                // The device fetches the nodes using the DiffServerInfo that getData(false) just
                // stored.
                app.sync(new LoadSourceCodeTask(), app.getDiffServerInfo());
            }
        }
    };

    /**
     * Two parameter shapes select the source. (Boolean network, String ip, int port) fetches the
     * table directly with a timeout argument of 20000, and returns null without network. A single
     * DiffServerInfo lets the device supply the nodes. A null list ends in a failure toast.
     */
    public class LoadSourceCodeTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            if (params.length > 1) {
                boolean netEnabled = (Boolean) params[0];
                if (netEnabled) {
                    return HpcDiffManager.getInstance().fetchSourceTable((String) params[1],
                            (int) params[2], 20000);
                } else return null;
            } else {
                DiffServerInfo info = (DiffServerInfo) params[0];
                return HpcDiffManager.getInstance().getCorsNodes(info);
            }
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);

            app.toast(R.string.layout_mobile_setup_load_source_cord_failed);

            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            ArrayList<CorsNode> corsNodeList = (ArrayList<CorsNode>) result;
            if (corsNodeList == null)
                app.toast(R.string.layout_mobile_setup_load_source_cord_failed);
            showCorsNodeDialog(corsNodeList);

            hideProgressbar();
        }
    }

    /**
     * The Future of the running bind, kept so that a new bind cancels the previous one.
     */
    private Future<?> bindingCmccCodeTask = null;
    /**
     * Limited to one click per 2 s; an empty code toasts a description of the code instead. A
     * non-empty code is first written into the stored server info's CmccServerInfo mount point,
     * when both exist, and then bound to the device.
     */
    private final View.OnClickListener btnCmccCodeBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickTooFast()) {
                return;
            }
            GnssToolsUtils.hideKeyboard(getActivity());

            final String code = etCmccDeviceCode.getValue().trim();
            if (code.length() < 1) {
                String tips = getString(R.string.layout_mobile_setup_cmcc_code_empty);
                tips += getString(R.string.layout_mobile_setup_cmcc_code_description);
                app.toast(tips);
                return;
            }
            DiffServerInfo serverInfo = app.getDiffServerInfo();
            if (serverInfo != null) {
                CmccServerInfo cmccServerInfo = serverInfo.getCmccServerInfo();
                if (cmccServerInfo != null) {
                    cmccServerInfo.setMountPoint(code);
                }
                app.setDiffServerInfo(serverInfo);
            }
            startCmccCodeBindingTask(code);
        }
    };

    /**
     * Cancels any earlier bind, locks the code field and shows progress until the runnable
     * reports. The result pair holds the success flag and a string resource id for the message,
     * where -1 means no message. Only success saves the code under the prefix plus deviceId.
     */
    private void startCmccCodeBindingTask(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        stopCmccCodeBindingTask();
        etCmccDeviceCode.setEnabled(false);
        showProgressbar(getString(R.string.layout_mobile_setup_cmcc_binding_code));
        CmccCodeBindRunnable runnable = new CmccCodeBindRunnable(getContext(), deviceId, code, new CmccCodeBindRunnable.ICmccCodeBindListener() {
            @Override
            public void onResult(Pair<Boolean, Integer> result) {
                boolean success = result.first;
                int tips = result.second;
                if (tips != -1) {
                    String msg = getString(tips);
                    if (!TextUtils.isEmpty(msg)) {
                        app.toast(msg);
                    }
                }
                if (success) {
                    prefs.edit().putString(PREF_CMCC_DEVICE_CODE + deviceId, code).apply();
                }
                etCmccDeviceCode.setEnabled(true);
                hideProgressbar();
            }
        });
        bindingCmccCodeTask = DeviceManager.getInstance().submitTask(runnable);
    }

    /**
     * Cancels with interruption and clears the handle; the progress bar is hidden even when no
     * bind was running.
     */
    private void stopCmccCodeBindingTask() {
        if (bindingCmccCodeTask != null) {
            bindingCmccCodeTask.cancel(true);
            bindingCmccCodeTask = null;
        }
        hideProgressbar();
    }

    /**
     * A null list only toasts. Otherwise a dialog lists the nodes: tapping one copies its name
     * into the source node field and closes the dialog, and pressing a node's icon shows its
     * details until the touch is released.
     */
    private void showCorsNodeDialog(final List<CorsNode> corsNodeList) {
        if (corsNodeList == null) {
            app.toast(R.string.layout_mobile_setup_load_source_cord_failed);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.layout_mobile_setup_choose_source_code);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.layout_source_code_info, null);
        builder.setView(customView);
        final AlertDialog dialog = builder.create();

        if (customView != null) {
            ListView lv = (ListView) customView.findViewById(R.id.lv_source_node);
            final TextView tvNodeInfo = (TextView) customView.findViewById(R.id.tv_source_node_info);
            if (lv != null && tvNodeInfo != null) {
                final SourceNodeAdapter adapter = new SourceNodeAdapter(getActivity(), corsNodeList);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        btnVrsSourceNode.setValue(corsNodeList.get(position).name);
                        dialog.dismiss();
                    }
                });

                adapter.setOnIconTouchActionDownListener(new SourceNodeAdapter.OnIconTouchActionDownListener() {
                    @Override
                    public void onIconTouch(int position, CorsNode model) {
                        tvNodeInfo.setText(getSourceNodeInfo(getActivity(), model));
                        tvNodeInfo.setVisibility(View.VISIBLE);
                    }
                });

                adapter.setOnIconTouchActionUpListener(new SourceNodeAdapter.OnIconTouchActionUpListener() {
                    @Override
                    public void onIconTouch(int position, CorsNode model) {
                        tvNodeInfo.setVisibility(View.GONE);
                    }
                });

                lv.setAdapter(adapter);
            }
        }

        dialog.show();
    }


    /**
     * Builds the multi-line detail text for one node, each line a label and a value. detail,
     * carrier, latitude, longitude, nmea, solution, authentication and fee must be non-null
     * because they are dereferenced; the other fields are only formatted. The last line has no
     * trailing newline.
     */
    public String getSourceNodeInfo(Context context, CorsNode model) {
        String sourceNodeInfo = "";

        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_name), model.name);
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_identifier), model.identifier);
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_reftype), model.refType);

        // Details over 22 characters are cut: a 30-character detail shows its first 22 characters
        // followed by "...".
        String detail = model.detail.length() > 22 ? model.detail.substring(0, 22) + "..." : model.detail;
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_detail), detail);

        // Carrier "1" reads as L1, "2" as L1/L2, and any other value as none.
        String carrier = model.carrier.equals("1") ? context.getString(R.string.communication_source_node_carrier_l1) :
                model.carrier.equals("2") ? context.getString(R.string.communication_source_node_carrier_l1l2) : context.getString(R.string.communication_source_node_carrier_no);
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_carrier), carrier);

        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_gnss), model.navSystem);
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_network), model.network);
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_country), model.country);

        //位置信息
        String location = "";
        // The signs pick the hemispheres and the minus sign is dropped: latitude "-33.9" with
        // longitude "151.2" gives "S:33.9  E:151.2". If either value is empty, the location is
        // "Unknown".
        if (!model.latitude.isEmpty() && !model.longitude.isEmpty()) {
            if (model.latitude.charAt(0) != '-') {
                if (model.longitude.charAt(0) != '-') {
                    location = String.format("N:%s  E:%s", model.latitude, model.longitude);
                } else {
                    location = String.format("N:%s  W:%s", model.latitude, model.longitude.substring(1));
                }
            } else {
                if (model.longitude.charAt(0) != '-') {
                    location = String.format("S:%s  E:%s", model.latitude.substring(1), model.longitude);
                } else {
                    location = String.format("S:%s  W:%s", model.latitude.substring(1), model.longitude.substring(1));
                }
            }
        } else {
            location = "Unknown";
        }
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_location), location);

        String nmeaSend = context.getString(R.string.communication_source_node_nmeasend_no);
        // Flags match exact codes: NMEA "1" is yes; solution "1" is network, else single;
        // authentication "B" is basic, "D" digest, else none; fee "Y" is yes.
        if (model.nmea.equals("1")) {
            nmeaSend = context.getString(R.string.communication_source_node_nmeasend_yes);
        }
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_nmeasend), nmeaSend);

        String solution = context.getString(R.string.communication_source_node_solution_single);
        if (model.solution.equals("1")) {
            solution = context.getString(R.string.communication_source_node_solution_vrs);
        }
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_solution), solution);
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_generator), model.generator);

        String authentication = context.getString(R.string.communication_source_node_authenticaiton_none);
        if (model.authentication.equals("B")) {
            authentication = context.getString(R.string.communication_source_node_authenticaiton_basic);
        } else if (model.authentication.equals("D")) {
            authentication = context.getString(R.string.communication_source_node_authenticaiton_digest);
        }
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_authenticaiton), authentication);

        String fee = context.getString(R.string.communication_source_node_fee_no);
        if (model.fee.equals("Y")) {
            fee = context.getString(R.string.communication_source_node_fee_yes);
        }
        sourceNodeInfo += String.format("%s %s\n", context.getString(R.string.communication_source_node_fee), fee);
        sourceNodeInfo += String.format("%s %s", context.getString(R.string.communication_source_node_bitrate), model.bitrate);

        return sourceNodeInfo;
    }

    /**
     * Advances the bar by 10 on each nonzero speed report: 0, 10, up to 90, then 100, then back to
     * 0, since only values above 90 wrap. A speed of 0 resets it. The raw speed is shown in bytes
     * per second.
     */
    private void updateProgress(long speed) {
        // Guards calls that arrive before the views exist.
        if (progressCors == null) return;
        if (speed > 0) {
            if (progressCors.getProgress() > 90) {
                progressCors.setProgress(0);
            } else {
                progressCors.setProgress(progressCors.getProgress() + 10);
            }
        } else {
            progressCors.setProgress(0);
        }
        tvCorsSpeed.setText(speed + " B/s");
    }

    /**
     * Stores the device's channel parameters and reflects them in the net buttons. Null only
     * checks 4G. A real value also hides or shows the diff parameters through
     * refreshUiByNetChannelSetting, which stops diff for LoRa.
     */
    private void updateUI(TwoChannelNetParam netParam) {
        twoChannelNetParam = netParam;
        if (netParam == null) {
            rbCorsType4g.setChecked(true);
        } else {
            if (netParam.getNetType() == 1) {
                rbCorsTypeWifi.setChecked(true);
            } else if (netParam.getNetType() == 2) {
                rbCorsTypeLora.setChecked(true);
            } else {
                rbCorsType4g.setChecked(true);
            }
            refreshUiByNetChannelSetting(netParam);
        }
    }

    /**
     * Fetches the source table from ip and port through openServerLink. The reply content is
     * decompressed, split on the literal '|' character and parsed into nodes. Any failure along
     * the way leaves the list null, which ends in a failure toast.
     */
    public class GetSourceNodeTask extends ErrorLoggingTask {

        private String ip;
        private int port;

        /**
         * With this constructor, ip stays null and port stays 0.
         */
        public GetSourceNodeTask() {
        }

        public GetSourceNodeTask(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public Object onBGThread(Object... params) {
            return HpcDiffManager.getInstance().openServerLink(ip, port);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
            // On failure the form is repainted from HpcDiffManager's current readiness.
            initView(HpcDiffManager.getInstance().isDiffReady() ? EnumConnectStatus.CONNECTED : EnumConnectStatus.NO_CONNECT);
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            CompressedResponse response = (CompressedResponse) result;
            List<CorsNode> corsNodeList = null;
            try {
                corsNodeList = CommonUtils.parseCorsNodes(DeflateUtils.unzipString(response.getContent()).split("[|]"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (corsNodeList == null) app.toast(R.string.layout_mobile_setup_load_source_cord_failed);
            showCorsNodeDialog(corsNodeList);
            hideProgressbar();
        }
    }

    /**
     * Runs setRover and, on OK, waits a device-specific time before polling the connection state:
     * 3000 ms for QBOXS30, QBOXS10, QBOX15-family and JW7137A, 5000 ms for QBOX20, and 100 ms
     * otherwise. OK is kept only when the state is CONNECTED. The local deviceType is reread from
     * DeviceManager rather than taken from the field.
     */
    public class SetRoverTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            EnumCommResult result = setRover();
            if (result == EnumCommResult.OK) {
                long delay = 100;
                if (deviceType == EnumDeviceType.QBOXS30
                        || deviceType == EnumDeviceType.QBOXS10
                        || DeviceManager.getInstance().isQbox15Family(deviceType)
                        || deviceType == EnumDeviceType.JW7137A
                ) {
                    delay = 3000;
                } else if (deviceType == EnumDeviceType.QBOX20) {
                    delay = 5000;
                }
                try {
                    Thread.sleep(delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EnumConnectStatus status = HpcDiffManager.getInstance().getConnectState();
                result = (status == EnumConnectStatus.CONNECTED) ? EnumCommResult.OK : EnumCommResult.SET_ROVER_FAILED;
            }
            return result;
        }

        /**
         * An exception toasts, clears the status bar and logs, but does not call setRoverFinish,
         * so the link is not stopped and the form is not repainted.
         */
        @Override
        public void onException(Exception ex, Object... params) {
            app.toast(R.string.layout_mobile_setup_set_failed);
            app.updateStatusBar(null, null);
            FileLogger.logErrorWithMessage(ex, "MobileStationSetupFragment -> setRoverTask");
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            EnumCommResult res = (EnumCommResult) result;
            setRoverFinish(res);
        }
    }

    /**
     * Receives connectRover's progress on the main looper. what 300 with arg1 301 marks network
     * messages, and arg2 picks the step. obj is a Boolean, except 30105, which carries byte[]
     * data, and 30106, where null means in progress. Messages are ignored once the device
     * disconnects. Status bar entries carry cancelRoverSetupListener so the user can abort.
     */
    private final Handler commHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 300) {//通信消息
                if (msg.arg1 == 301) {//网络消息
                    if (!DeviceManager.getInstance().isConnected()) {
                        return;
                    }

                    switch (msg.arg2) {
                        case 30102: {//连接服务器
                            if ((boolean) msg.obj) {
                                app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_connect_server, cancelRoverSetupListener);
                            } else {
                                app.updateStatusBar(null, null);
                            }
                            break;
                        }
                        case 30103: {//登录服务器
                            if ((boolean) msg.obj) {
                                // QBOX5 and QBOX6 get the login-only wording; other devices get
                                // the regular login message.
                                if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX5
                                        || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX6) {
                                    app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_login_only, cancelRoverSetupListener);
                                } else {
                                    app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_login, cancelRoverSetupListener);
                                }
                            } else {
                                app.updateStatusBar(null, null);
                            }
                            break;
                        }
                        case 30105: {//差分数据
                            if (msg.obj != null) {
                                app.receivedDiffData((byte[]) msg.obj);
                            }
                            break;
                        }
                        case 30106: {//设置网络参数
                            if (msg.obj == null) {
                                app.updateStatusBar(R.string.layout_mobile_setup_setting_network_param, cancelRoverSetupListener);
                            } else if ((boolean) msg.obj) {
                                app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_set_network_param, cancelRoverSetupListener);
                            } else {
                                app.updateStatusBar(null, null);
                            }
                            break;
                        }
                        case 30101: {//网络状态

                            if ((boolean) msg.obj) {
                                app.updateStatusBar(R.string.layout_mobile_setup_network_enabled, cancelRoverSetupListener);
                            } else {
                                app.updateStatusBar(null, null);
                            }
                            break;
                        }
                    }

                }
            }
        }
    };

    private View.OnClickListener cancelRoverSetupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HpcDiffManager.getInstance().cancelDiffSetting();
        }
    };



    /**
     * Validates the form for the selected source and stores the resulting DiffServerInfo on app.
     * It returns false after toasting the first problem. needCheckSource is false when only the
     * source node list is being fetched, so an empty node is allowed then.
     */
    private boolean getData(boolean needCheckSource) {
        int diffTypeIndex = spDiffType.getSelectedItemPosition();
        // Rejects a source the device cannot use, and any index outside 0 to 3.
        if (diffTypeIndex == 0 && !supportInnerDiff
                || (diffTypeIndex == 2 && !supportInnerRadioDiff)
                || (diffTypeIndex == 3 && !supportMqttDiff)
                || (diffTypeIndex != 0 && diffTypeIndex != 1 && diffTypeIndex != 2 && diffTypeIndex != 3)
        ) {
            app.toast(getString(R.string.diff_type_not_support));
            return false;
        }
        if (spDiffType.getSelectedItemPosition() == 2) {
            if (!supportInnerRadioDiff) {
                app.toast(R.string.app_not_support_device);
                return false;
            }
            // UBase radios take only a base id, which must have at least 8 characters: 7 is
            // refused and 9 is accepted.
            if (DeviceManager.getInstance().getRadioType() == EnumRadioType.UBase) {
                String baseId = etRadioBaseId.getValue().trim();
                if (baseId.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_base_id_empty);
                    return false;
                }
                if (baseId.length() < 8) {
                    app.toast(R.string.layout_mobile_setup_base_id_length_must_eight);
                    return false;
                }
                DiffServerInfo serverInfo = new DiffServerInfo(baseId);
                app.setDiffServerInfo(serverInfo);
            } else if (DeviceManager.getInstance().getRadioType() == EnumRadioType.UAV) {
                return false;
            } else {
                // Other radios take the channel field and the selected baud name, parsed back to
                // an int.
                DiffServerInfo serverInfo = new DiffServerInfo(
                        etRadioChannel.getIntValue(),
                        Integer.parseInt(spRadioSkyBaudRate.getSelectedItem())
                );

                app.setDiffServerInfo(serverInfo);
            }
        } else {
            // Maps position to server type: 1 ZHD, 2 CMCC, 3 Dynamic, and anything else CORS
            // (VRS).
            int serverType = spNetType.getSelectedItemPosition();
            EnumDiffServerType diffServerType =
                    serverType == 1 ? EnumDiffServerType.ZHD :
                            serverType == 2 ? EnumDiffServerType.CMCC :
                                    serverType == 3 ? EnumDiffServerType.Dynamic :
                                            EnumDiffServerType.CORS;

            // VRS checks, in order: the address is present and a valid host; the port text is
            // present and within 0 to 65535; the username and password are present and free of
            // Chinese characters; the upload interval is within the device's range; and, when
            // needCheckSource is set, the source node is present and free of Chinese characters.
            if (diffServerType == EnumDiffServerType.CORS) { //VRS
                String address = etVrsAddress.getValue().trim();

                int port = etVrsPort.getIntValue();

                String userName = etVrsUsername.getValue().trim();

                String password = etVrsPassword.getValue().trim();

                String sourceCode = btnVrsSourceNode.getValue().trim();

                int ggaUploadInterval = etVrsUploadInterval.getIntValue();

                if (address.isEmpty()) {
                    app.toast(R.string.layout_mobile_setup_net_ip_empty);
                    return false;
                }

                if (!GnssToolsUtils.isValidHost(address)) {
                    app.toast(R.string.layout_mobile_setup_net_ip_invalid);
                    return false;
                }

                if (etVrsPort.getValue().trim().isEmpty()) {
                    app.toast(R.string.layout_mobile_setup_net_port_empty);
                    return false;
                }

                if (port < 0 || port > 65535) {
                    app.toast(R.string.layout_mobile_setup_net_port_range);
                    return false;
                }

                if (userName.isEmpty()) {
                    app.toast(R.string.layout_mobile_setup_user_name_empty);
                    return false;
                }

                if (GnssToolsUtils.containsChinese(userName)) {
                    app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                            getString(R.string.layout_mobile_setup_username)));
                    return false;
                }

                if (password.isEmpty()) {
                    app.toast(R.string.layout_mobile_setup_password_empty);
                    return false;
                }

                if (GnssToolsUtils.containsChinese(password)) {
                    app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                            getString(R.string.layout_mobile_setup_password)));
                    return false;
                }

                // QBOX20, QBOXS10, QBOX15-family and JW7137A accept 5 to 180, and other devices 1
                // to 180. The toast quotes the range that applied; ZHD, CMCC and Dynamic repeat
                // the same check below.
                if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                    if (!qboxUploadIntervalRange.contains(ggaUploadInterval)) {
                        app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), qboxUploadIntervalRange.getStart(), qboxUploadIntervalRange.getEndInclusive()));
                        return false;
                    }
                } else {
                    if (!commonUploadIntervalRange.contains(ggaUploadInterval)) {
                        app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), commonUploadIntervalRange.getStart(), commonUploadIntervalRange.getEndInclusive()));
                        return false;
                    }
                }

                if (needCheckSource) {
                    if (sourceCode.isEmpty()) {
                        app.toast(R.string.layout_mobile_setup_source_code_empty);
                        return false;
                    }
                    if (GnssToolsUtils.containsChinese(sourceCode)) {
                        app.toast(String.format(getString(R.string.app_warn_contain_chinese),
                                getString(R.string.layout_mobile_setup_source_node)));
                        return false;
                    }
                }
                // The inner-diff default flag is true only for a checked box on a QBOX20 with
                // source 0.
                DiffServerInfo serverInfo = new DiffServerInfo(address, port, userName, password, sourceCode,
                        cbVrsUseRTCM1021.isChecked(), cbVrsUseRTCM1023.isChecked(), cbVrsUseRTCM1025.isChecked())
                        .setOPenInnerDiffDefaultSetting(getInnerDiffDefaultSettingStatus());
                serverInfo.setGgaUploadInterval(ggaUploadInterval);

                app.setDiffServerInfo(serverInfo);
            } else if (diffServerType == EnumDiffServerType.ZHD) {
                String address = etZhdAddress.getValue().trim();

                int port = etZhdPort.getIntValue();

                int ggaUploadInterval = etZhdUploadInterval.getIntValue();

                if (address.isEmpty()) {
                    app.toast(R.string.layout_mobile_setup_net_ip_empty);
                    return false;
                }

                if (!GnssToolsUtils.isValidHost(address)) {
                    app.toast(R.string.layout_mobile_setup_net_ip_invalid);
                    return false;
                }

                if (etZhdPort.getValue().trim().length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_port_empty);
                    return false;
                }

                if (port < 0 || port > 65535) {
                    app.toast(R.string.layout_mobile_setup_net_port_range);
                    return false;
                }

                DiffServerInfo serverInfo;
                // Group 0 uses a user and a work group. The user group needs at least 7
                // characters, and the text from index 4 on must parse to 0 to 255: "abcd123" gives
                // 123 and passes, while "abcd256" or "abcd12x" fails with the same message. The
                // work group must be 0 to 255.
                if (spGroupType.getSelectedItemPosition() == 0) {
                    String userGroup = etZhdUserGroup.getValue().trim();
                    int workGroup = etZhdWorkGroup.getIntValue();
                    int rtcmIndex = etZhdRtcmType.getCheckedValue();

                    if (userGroup.length() < 7) {
                        app.toast(R.string.layout_mobile_setup_user_group_empty);
                        return false;
                    }

                    if (etZhdWorkGroup.getValue().trim().isEmpty()) {
                        app.toast(R.string.layout_mobile_setup_work_group_empty);
                        return false;
                    }

                    int userGroupEndRange;
                    try {
                        userGroupEndRange = Integer.parseInt(userGroup.substring(4));
                    } catch (NumberFormatException e) {
                        app.toast(R.string.layout_mobile_setup_user_group_end_range);
                        return false;
                    }

                    if (userGroupEndRange < 0 || userGroupEndRange > 255) {
                        app.toast(R.string.layout_mobile_setup_user_group_end_range);
                        return false;
                    }

                    if (workGroup < 0 || workGroup > 255) {
                        app.toast(R.string.layout_mobile_setup_work_group_range);
                        return false;
                    }

                    if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                        if (!qboxUploadIntervalRange.contains(ggaUploadInterval)) {
                            app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), qboxUploadIntervalRange.getStart(), qboxUploadIntervalRange.getEndInclusive()));
                            return false;
                        }
                    } else {
                        if (!commonUploadIntervalRange.contains(ggaUploadInterval)) {
                            app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), commonUploadIntervalRange.getStart(), commonUploadIntervalRange.getEndInclusive()));
                            return false;
                        }
                    }
                    // The RTCM format comes from the checked radio value through
                    // EnumRtcmFormat.fromCode, and saveData stores its code back.
                    serverInfo = new DiffServerInfo(address, port, userGroup, workGroup, EnumRtcmFormat.fromCode(rtcmIndex))
                            .setOPenInnerDiffDefaultSetting(getInnerDiffDefaultSettingStatus());
                } else {
                    // Group 1 needs only a base id of at least 8 characters.
                    String baseId = etZhdBaseId.getValue().trim();

                    if (baseId.isEmpty()) {
                        app.toast(R.string.layout_mobile_setup_base_id_empty);
                        return false;
                    }

                    if (baseId.length() < 8) {
                        app.toast(R.string.layout_mobile_setup_base_id_length_must_eight);
                        return false;
                    }

                    serverInfo = new DiffServerInfo(address, port, baseId)
                            .setOPenInnerDiffDefaultSetting(getInnerDiffDefaultSettingStatus());
                }
                serverInfo.setGgaUploadInterval(ggaUploadInterval);

                app.setDiffServerInfo(serverInfo);
            } else if (diffServerType == EnumDiffServerType.QIANXUN) { //千寻
                DiffServerInfo serverInfo = new DiffServerInfo();
                app.setDiffServerInfo(serverInfo);
            } else if (diffServerType == EnumDiffServerType.CMCC) {
                // CMCC does not check the code here, so an empty code is allowed and saveData then
                // skips saving it. Source node position 1 maps to NODE11 and every other position
                // to NODE3. The mount point enum value is the position plus 2.
                String code = etCmccDeviceCode.getValue().trim();

                int coordinateIndex = spCmccCoordinate.getSelectedItemPosition();

                int mountPointIndex = spCmccMountPoint.getSelectedItemPosition();

                int sourceNodeIndex = spCmccSourceNode.getSelectedItemPosition();

                int ggaUploadInterval = etCmccUploadInterval.getIntValue();

                if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                    if (!qboxUploadIntervalRange.contains(ggaUploadInterval)) {
                        app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), qboxUploadIntervalRange.getStart(), qboxUploadIntervalRange.getEndInclusive()));
                        return false;
                    }
                } else {
                    if (!commonUploadIntervalRange.contains(ggaUploadInterval)) {
                        app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), commonUploadIntervalRange.getStart(), commonUploadIntervalRange.getEndInclusive()));
                        return false;
                    }
                }

                EnumCmccSourceNode cmccSourceNode = (sourceNodeIndex != 1) ? EnumCmccSourceNode.NODE3 : EnumCmccSourceNode.NODE11;

                CmccServerInfo info = new CmccServerInfo(deviceId, code, EnumCmccCoordinate.fromValue(coordinateIndex),
                        EnumCmccMountPoint.fromValue(mountPointIndex + 2), cmccSourceNode);

                DiffServerInfo serverInfo;
                // The debug checkbox selects ZhdServerComm.DEFAULT_IP with ALT_PORT and marks the
                // info; otherwise the constructor that takes only the CMCC info is used.
                if (cbCmccUseDebugServer.isChecked()) {
                    serverInfo = new DiffServerInfo(ZhdServerComm.DEFAULT_IP, ZhdServerComm.ALT_PORT, info);
                    serverInfo.setUseDebugServer(true);
                } else {
                    serverInfo = new DiffServerInfo(info);
                    serverInfo.setUseDebugServer(false);
                }
                serverInfo.setGgaUploadInterval(ggaUploadInterval);

                app.setDiffServerInfo(serverInfo);
            } else if (diffServerType == EnumDiffServerType.Dynamic) {
                // Dynamic with source 0 is allowed only on SYSTEM and QBOXS30 devices.
                if (diffTypeIndex == 0 && deviceType != EnumDeviceType.SYSTEM && deviceType != EnumDeviceType.QBOXS30) {
                    app.toast(R.string.diff_type_not_support);
                    return false;
                }

                int coordinateIndex = spDynamicCoordinate.getSelectedItemPosition();

                int sourceNodeIndex = spDynamicSourceNode.getSelectedItemPosition();

                int ggaUploadInterval = etDynamicUploadInterval.getIntValue();

                if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                    if (!qboxUploadIntervalRange.contains(ggaUploadInterval)) {
                        app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), qboxUploadIntervalRange.getStart(), qboxUploadIntervalRange.getEndInclusive()));
                        return false;
                    }
                } else {
                    if (!commonUploadIntervalRange.contains(ggaUploadInterval)) {
                        app.toast(String.format(getString(R.string.layout_mobile_setup_upload_interval_range_with_parameters), commonUploadIntervalRange.getStart(), commonUploadIntervalRange.getEndInclusive()));
                        return false;
                    }
                }

                // Same mapping as CMCC: position 1 gives NODE11 and anything else NODE3, with the
                // coordinate converted by EnumZhdServerCoordinate.
                EnumZhdServerSourceNode dynamicSourceNode = (sourceNodeIndex != 1) ? EnumZhdServerSourceNode.NODE3 : EnumZhdServerSourceNode.NODE11;

                DynamicServerInfo info = new DynamicServerInfo(deviceId, EnumZhdServerCoordinate.fromValue(coordinateIndex), dynamicSourceNode);

                DiffServerInfo serverInfo;
                if (cbDynamicUseDebugServer.isChecked()) {
                    serverInfo = new DiffServerInfo(ZhdServerComm.DEFAULT_IP, ZhdServerComm.ALT_PORT, info);
                    serverInfo.setUseDebugServer(true);
                } else {
                    serverInfo = new DiffServerInfo(info);
                    serverInfo.setUseDebugServer(false);
                }
                serverInfo.setGgaUploadInterval(ggaUploadInterval);

                app.setDiffServerInfo(serverInfo);
            } else {
                app.toast("not support the server type");
            }
        }
        return true;
    }

    /**
     * 获取内部差分默认标定参数初始化标志（只有QBOX20具备此功能，并且只有使用内挂差分时使用）
     */
    private boolean getInnerDiffDefaultSettingStatus() {
        // All three conditions are read at call time, so a box left checked after the source
        // changes reports false.
        return innerDiffDefaultSetting.isChecked() && spDiffType.getSelectedItemPosition() == 0 && DeviceManager.getInstance().isQbox20Device();
    }

    /**
     * Restores the form from preferences. The saved net type picks the spinner and panel: "1" is
     * ZHD with its saved group; "2" is the layoutQianxun panel and "3" is CMCC, both at position 2
     * and only when more than two net types exist; "4" is Dynamic at position 3; anything else is
     * VRS. Every server's fields are then loaded, so switching the net type later still shows
     * saved values.
     */
    private void initViewBySp() {//初始化连接服务器界面，差分数据来自SP
        String lastNetType = "0";
        try {
            lastNetType = prefs.getString(PREF_CORS_NET_TYPE, "0");
        } catch (Exception e) {
            //do nothing
        }

        switch (lastNetType) {
            case "1":
                spNetType.setSelection(1);

                layoutVrs.setVisibility(View.GONE);
                layoutZhd.setVisibility(View.VISIBLE);
                layoutQianxun.setVisibility(View.GONE);
                layoutCmcc.setVisibility(View.GONE);
                layoutDynamic.setVisibility(View.GONE);

                // Any saved group other than "0" restores group 1.
                String lastGroup = prefs.getString(PREF_ZHD_GROUP_TYPE, "0");
                if ("0".equals(lastGroup)) {
                    spGroupTypeSelected(0);
                } else {
                    spGroupTypeSelected(1);
                }
                break;
            case "2":
                if (netTypes.length > 2) {
                    spNetType.setSelection(2);

                    layoutVrs.setVisibility(View.GONE);
                    layoutZhd.setVisibility(View.GONE);
                    layoutQianxun.setVisibility(View.VISIBLE);
                    layoutCmcc.setVisibility(View.GONE);
                    layoutDynamic.setVisibility(View.GONE);
                }
                break;
            case "3":
                if (netTypes.length > 2) {
                    spNetType.setSelection(2);

                    layoutVrs.setVisibility(View.GONE);
                    layoutZhd.setVisibility(View.GONE);
                    layoutQianxun.setVisibility(View.GONE);
                    layoutCmcc.setVisibility(View.VISIBLE);
                    layoutDynamic.setVisibility(View.GONE);

                    // Without saved positions, CMCC starts on CGCS2000 and on RTCM_HAP4 (its value
                    // minus 2).
                    spCmccCoordinateSelected(prefs.getInt(PREF_CMCC_COORDINATE_TYPE, EnumCmccCoordinate.CGCS2000.getValue()));
                    spCmccMountPointSelected(prefs.getInt(PREF_CMCC_MOUNT_POINT_TYPE, EnumCmccMountPoint.RTCM_HAP4.getValue() - 2));

                    int cmccSourceNodeIndex = prefs.getInt(PREF_CMCC_SOURCE_NODE_TYPE, 0);
                    // Any saved source node other than 1 selects position 0.
                    if (cmccSourceNodeIndex != 1) {
                        spCmccSourceNodeSelected(0);
                    } else {
                        spCmccSourceNodeSelected(1);
                    }
                }
                break;
            case "4":
                if (netTypes.length > 2) {
                    spNetType.setSelection(3);

                    layoutVrs.setVisibility(View.GONE);
                    layoutZhd.setVisibility(View.GONE);
                    layoutQianxun.setVisibility(View.GONE);
                    layoutCmcc.setVisibility(View.GONE);
                    layoutDynamic.setVisibility(View.VISIBLE);

                    spDynamicCoordinateSelected(prefs.getInt(PREF_DYNAMIC_COORDINATE_TYPE, EnumZhdServerCoordinate.CGCS2000.getValue()));

                    int dynamicSourceNode = prefs.getInt(PREF_DYNAMIC_SOURCE_NODE_TYPE, 0);
                    if (dynamicSourceNode != 1) {
                        spDynamicSourceNodeSelected(0);
                    } else {
                        spDynamicSourceNodeSelected(1);
                    }
                }
                break;


            default:
                spNetType.setSelection(0);

                layoutVrs.setVisibility(View.VISIBLE);
                layoutZhd.setVisibility(View.GONE);
                layoutQianxun.setVisibility(View.GONE);
                layoutCmcc.setVisibility(View.GONE);
                break;
        }

        loadVrsConfigFromSp();

        loadZhdConfigFromSp();

        loadRadioConfigFromSp();

        loadCmccConfigFromSp();

        loadDynamicConfigFromSp();

        // Refreshes the 4G/WiFi row for the restored source index.
        changeTwoChannelViewVisibility();
    }

    /**
     * Restores the form from the DiffServerInfo the device reported; null changes nothing. The
     * active server type's panel is shown and filled from the info, and every other server's
     * fields come from preferences.
     */
    private void initView(DiffServerInfo info) {//初始化连接服务器界面，差分数据来自仪器
        if (info == null) {
            return;
        }
        EnumDiffServerType serverType = info.getServerType();
        if (serverType == EnumDiffServerType.ZHD) {
            spNetType.setSelection(1);

            layoutVrs.setVisibility(View.GONE);
            layoutZhd.setVisibility(View.VISIBLE);
            layoutQianxun.setVisibility(View.GONE);
            layoutCmcc.setVisibility(View.GONE);
            layoutDynamic.setVisibility(View.GONE);

            // The device's group type goes through spGroupTypeSelected, which may still switch it
            // to suit the connected device.
            spGroupTypeSelected(info.getGroupType());
            etZhdAddress.setValue(info.getAddress());
            etZhdPort.setValue("" + info.getPort());
            etZhdUserGroup.setValue(info.getUserGroup());
            etZhdWorkGroup.setValue("" + info.getWorkGroup());
            etZhdUploadInterval.setValue(String.valueOf(info.getGgaUploadInterval()));
            etZhdBaseId.setValue(info.getZhdBaseId());
            etRadioBaseId.setValue(info.getRadioBaseId());

            loadVrsConfigFromSp();
            loadCmccConfigFromSp();
            loadDynamicConfigFromSp();
        } else if (serverType == EnumDiffServerType.CORS || serverType == EnumDiffServerType.QIANXUN) {
            if (serverType == EnumDiffServerType.CORS) {
                spNetType.setSelection(0);
                layoutVrs.setVisibility(View.VISIBLE);
                layoutQianxun.setVisibility(View.GONE);
            } else {
                spNetType.setSelection(2);
                layoutVrs.setVisibility(View.GONE);
                layoutQianxun.setVisibility(View.VISIBLE);
            }
            layoutZhd.setVisibility(View.GONE);
            layoutCmcc.setVisibility(View.GONE);
            layoutDynamic.setVisibility(View.GONE);

            etVrsAddress.setValue(info.getAddress());
            etVrsPort.setValue("" + info.getPort());
            etVrsUsername.setValue(info.getUserName());
            etVrsPassword.setValue(info.getPassword());
            btnVrsSourceNode.setValue(info.getMountPoint());
            etVrsUploadInterval.setValue(String.valueOf(info.getGgaUploadInterval()));
            cbVrsUseRTCM1021.setChecked(info.isUseRTCM1021());
            cbVrsUseRTCM1023.setChecked(info.isUseRTCM1023());
            cbVrsUseRTCM1025.setChecked(info.isUseRTCM1025());

            loadZhdConfigFromSp();
            loadCmccConfigFromSp();
            loadDynamicConfigFromSp();
        } else if (serverType == EnumDiffServerType.CMCC) {
            spNetType.setSelection(2);

            layoutVrs.setVisibility(View.GONE);
            layoutZhd.setVisibility(View.GONE);
            layoutQianxun.setVisibility(View.GONE);
            layoutCmcc.setVisibility(View.VISIBLE);
            layoutDynamic.setVisibility(View.GONE);

            CmccServerInfo cmccServerInfo = info.getCmccServerInfo();
            String code;
            if (cmccServerInfo != null) {
                code = cmccServerInfo.getMountPoint();
                // An empty code from the device falls back to the code saved for deviceId.
                if (TextUtils.isEmpty(code)) {
                    code = prefs.getString(PREF_CMCC_DEVICE_CODE + deviceId, "");
                }
                EnumCmccCoordinate coordinate = cmccServerInfo.getCoordinate();
                EnumCmccMountPoint mountPoint = cmccServerInfo.getMountPointType();
                EnumCmccSourceNode sourceNode = cmccServerInfo.getSourceNode();
                spCmccCoordinateSelected(coordinate.getValue());
                int mountPointIndex = mountPoint.getValue() - 2;
                // An enum value below 2 would give a negative position, so RTCM_HAP4 is used
                // instead.
                if (mountPointIndex < 0) {
                    spCmccMountPointSelected(EnumCmccMountPoint.RTCM_HAP4.getValue() - 2);
                } else {
                    spCmccMountPointSelected(mountPointIndex);
                }
                switch (sourceNode) {
                    case NODE11:
                        spCmccSourceNodeSelected(1);
                        break;
                    default:
                        spCmccSourceNodeSelected(0);
                        break;
                }
            } else {
                // Without CMCC details, the code still comes from preferences and the spinners
                // take their defaults.
                code = prefs.getString(PREF_CMCC_DEVICE_CODE + deviceId, "");
                spCmccCoordinateSelected(EnumCmccCoordinate.CGCS2000.getValue());
                spCmccMountPointSelected(EnumCmccMountPoint.RTCM_HAP4.getValue() - 2);
                spCmccSourceNodeSelected(0);
            }
            etCmccUploadInterval.setValue(String.valueOf(info.getGgaUploadInterval()));
            etCmccDeviceCode.setValue(code);
            cbCmccUseDebugServer.setChecked(info.isUseDebugServer());

            loadVrsConfigFromSp();
            loadZhdConfigFromSp();
            loadDynamicConfigFromSp();
        } else if (serverType == EnumDiffServerType.Dynamic) {
            spNetType.setSelection(3);

            layoutVrs.setVisibility(View.GONE);
            layoutZhd.setVisibility(View.GONE);
            layoutQianxun.setVisibility(View.GONE);
            layoutCmcc.setVisibility(View.GONE);
            layoutDynamic.setVisibility(View.VISIBLE);

            DynamicServerInfo dynamicServerInfo = info.getDynamicServerInfo();
            if (dynamicServerInfo != null) {
                EnumZhdServerCoordinate coordinate = dynamicServerInfo.getCoordinate();
                EnumZhdServerSourceNode sourceNode = dynamicServerInfo.getSourceNode();
                spDynamicCoordinateSelected(coordinate.getValue());
                switch (sourceNode) {
                    case NODE11:
                        spDynamicSourceNodeSelected(1);
                        break;
                    default:
                        spDynamicSourceNodeSelected(0);
                        break;
                }
            } else {
                spDynamicCoordinateSelected(EnumCmccCoordinate.CGCS2000.getValue());
                spDynamicSourceNodeSelected(0);
            }
            etDynamicUploadInterval.setValue(String.valueOf(info.getGgaUploadInterval()));
            cbDynamicUseDebugServer.setChecked(info.isUseDebugServer());

            loadVrsConfigFromSp();
            loadZhdConfigFromSp();
            loadCmccConfigFromSp();
        }
        // These lines run for every server type, after the type-specific panel has been filled.
        etRadioChannel.setValue(String.valueOf(info.getChannel()));
        spRadioSkyBaudRate.setValue(String.valueOf(info.getSkyBaudRate()));
        innerDiffDefaultSetting.setChecked(info.isOPenInnerDiffDefaultSetting());
        changeTwoChannelViewVisibility();
    }

    private void changeTwoChannelViewVisibility() {
        changeTwoChannelViewVisibility(spDiffType.getSelectedItemPosition());
    }

    /**
     * Only QBOXS10 and QBOX15-family devices toggle the 4G/WiFi row. For any other device its
     * visibility is left as it was.
     */
    private void changeTwoChannelViewVisibility(int position) {
        if (deviceType == EnumDeviceType.QBOXS10
                || DeviceManager.getInstance().isQbox15Family(deviceType)
        ) {
            if (position == 0) {//4G/WiFi切换只有差分数据来自机身时才显示
                llCorsType.setVisibility(View.VISIBLE);
            } else {
                llCorsType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each default interval is its range's lower bound: 5 for QBOX20, QBOXS10, QBOX15-family and
     * JW7137A, and 1 otherwise, so an unsaved value passes getData. The CMCC, ZHD and VRS loaders
     * use the same defaults.
     */
    private void loadDynamicConfigFromSp() {
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
            etDynamicUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_DYNAMIC_UPLOAD_INTERVAL, 5)));
        } else {
            etDynamicUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_DYNAMIC_UPLOAD_INTERVAL, 1)));
        }
        boolean useDebugServer = prefs.getBoolean(PREF_DYNAMIC_USE_DEBUG_SERVER, false);
        cbDynamicUseDebugServer.setChecked(useDebugServer);
    }


    private void loadCmccConfigFromSp() {
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
            etCmccUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_CMCC_UPLOAD_INTERVAL, 5)));
        } else {
            etCmccUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_CMCC_UPLOAD_INTERVAL, 1)));
        }
        // The code is read under the prefix plus deviceId, with empty as the default.
        String code = prefs.getString(PREF_CMCC_DEVICE_CODE + deviceId, "");
        etCmccDeviceCode.setValue(code);
        boolean useDebugServer = prefs.getBoolean(PREF_CMCC_USE_DEBUG_SERVER, false);
        cbCmccUseDebugServer.setChecked(useDebugServer);
    }

    /**
     * The channel and baud default to 0 when never saved; the baud is set through its text value.
     */
    private void loadRadioConfigFromSp() {
        etRadioChannel.setValue(String.valueOf(prefs.getInt(PREF_RADIO_CHANNEL, 0)));
        spRadioSkyBaudRate.setValue(
                String.valueOf(prefs.getInt(PREF_RADIO_SKY_BAUD_RATE, 0)));
    }

    private void loadZhdConfigFromSp() {
        etZhdAddress.setValue(prefs.getString(PREF_ZHD_ADDRESS, ""));
        etZhdPort.setValue(prefs.getString(PREF_ZHD_PORT, ""));
        etZhdUserGroup.setValue(prefs.getString(PREF_ZHD_USER_GROUP, ""));
        etZhdWorkGroup.setValue(prefs.getString(PREF_ZHD_WORK_GROUP, ""));
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
            etZhdUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_ZHD_UPLOAD_INTERVAL, 5)));
        } else {
            etZhdUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_ZHD_UPLOAD_INTERVAL, 1)));
        }
        etZhdBaseId.setValue(prefs.getString(PREF_ZHD_BASE_ID, ""));

        // The UBase radio base id is restored here rather than in loadRadioConfigFromSp.
        etRadioBaseId.setValue(prefs.getString(PREF_RADIO_UBASE_BASE_ID, ""));
    }

    private void loadVrsConfigFromSp() {
        etVrsAddress.setValue(prefs.getString(PREF_VRS_ADDRESS, ""));
        etVrsPort.setValue(prefs.getString(PREF_VRS_PORT, ""));
        etVrsUsername.setValue(prefs.getString(PREF_VRS_USERNAME, ""));
        etVrsPassword.setValue(prefs.getString(PREF_VRS_PASSWORD, ""));
        btnVrsSourceNode.setValue(prefs.getString(PREF_VRS_SOURCE_NODE, ""));
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
            etVrsUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_VRS_UPLOAD_INTERVAL, 5)));
        } else {
            etVrsUploadInterval.setValue(String.valueOf(prefs.getInt(PREF_VRS_UPLOAD_INTERVAL, 1)));
        }
        // All three RTCM boxes default to checked when nothing was saved.
        cbVrsUseRTCM1021.setChecked(prefs.getBoolean(PREF_VRS_USE_RTCM_1021, true));
        cbVrsUseRTCM1023.setChecked(prefs.getBoolean(PREF_VRS_USE_RTCM_1023, true));
        cbVrsUseRTCM1025.setChecked(prefs.getBoolean(PREF_VRS_USE_RTCM_1025, true));
    }

    /**
     * Repaints every input for a connection status. Inputs are editable only when disconnected,
     * and CONNECTED on a data link mode HpcDiffManager does not support counts as disconnected for
     * editing. CONNECTING locks everything, including the button. Returns early before the views
     * exist.
     */
    private void initView(EnumConnectStatus status) {
        if (spNetType == null) return;

        boolean disconnected = status == EnumConnectStatus.NO_CONNECT,
                connecting = status == EnumConnectStatus.CONNECTING,
                connected = status == EnumConnectStatus.CONNECTED;

        if (connected && !HpcDiffManager.getInstance().isModeSupported(DeviceManager.getInstance().getDataLinkMode())) {
            disconnected = true;
        }

        spNetType.setEnabled(disconnected);
        spDiffType.setEnabled(disconnected);

        etVrsAddress.setEnabled(disconnected);
        etVrsPort.setEnabled(disconnected);
        etVrsUsername.setEnabled(disconnected);
        etVrsPassword.setEnabled(disconnected);
        etVrsUploadInterval.setEnabled(disconnected);
        btnVrsSourceNode.setEnabled(disconnected);
        cbVrsUseRTCM1021.setEnabled(disconnected);
        cbVrsUseRTCM1023.setEnabled(disconnected);
        cbVrsUseRTCM1025.setEnabled(disconnected);

        etZhdAddress.setEnabled(disconnected);
        etZhdPort.setEnabled(disconnected);
        spGroupType.setEnabled(disconnected);
        etZhdUserGroup.setEnabled(disconnected);
        etZhdWorkGroup.setEnabled(disconnected);
        etZhdBaseId.setEnabled(disconnected);
        etZhdUploadInterval.setEnabled(disconnected);
        etZhdRtcmType.setEnabled(disconnected);

        etRadioBaseId.setEnabled(disconnected);
        etCmccDeviceCode.setEnabled(disconnected);
        spCmccCoordinate.setEnabled(disconnected);
        spCmccMountPoint.setEnabled(disconnected);
        spCmccSourceNode.setEnabled(disconnected);
        etCmccUploadInterval.setEnabled(disconnected);

        spDynamicCoordinate.setEnabled(disconnected);
        spDynamicSourceNode.setEnabled(disconnected);
        etDynamicUploadInterval.setEnabled(disconnected);

        btnConnect.setEnabled(disconnected);
        etRadioChannel.setEnabled(disconnected);

        spRadioSkyBaudRate.setEnabled(disconnected);
        innerDiffDefaultSetting.setEnabled(disconnected);

        cbCmccUseDebugServer.setEnabled(disconnected);
        cbDynamicUseDebugServer.setEnabled(disconnected);

        // For QBOXS10, QBOX15-family and JW7137A, the 4G and WiFi buttons follow the same rule,
        // and the LoRa button shows only on QBOXS15L.
        if (deviceType == EnumDeviceType.QBOXS10
                || DeviceManager.getInstance().isQbox15Family(deviceType)
                || deviceType == EnumDeviceType.JW7137A
        ) {
            rbCorsType4g.setEnabled(disconnected);
            rbCorsTypeWifi.setEnabled(disconnected);
            if (deviceType == EnumDeviceType.QBOXS15L) {
                rbCorsTypeLora.setVisibility(View.VISIBLE);
            } else {
                rbCorsTypeLora.setVisibility(View.GONE);
            }
        }

        // Progress shows only while connected, and only for SYSTEM devices or for rovers on
        // HpcNetwork with a non-MQTT source; every other case hides it.
        if (deviceType != EnumDeviceType.SYSTEM
                && (DeviceManager.getInstance().getWorkMode() != EnumWorkMode.RoverStation
                || DeviceManager.getInstance().getDataLinkMode() != EnumDataLinkMode.HpcNetwork
                || spDiffType.getSelectedItemPosition() == 3)) {
            layoutProgress.setVisibility(View.GONE);
        } else {
            layoutProgress.setVisibility(connected ? View.VISIBLE : View.GONE);
        }

        updateProgress(0);

        // Re-applies the panels for the current source index.
        spDiffTypeSelected(spDiffType.getSelectedItemPosition());

        Log.e("差分类型初始化：", " 未连接>>" + disconnected + "  正在连接>>" + connecting + "  已连接>>" + connected);
        // Disconnected shows an enabled connect button, connecting a disabled one, and connected a
        // disconnect button. Example: CONNECTED on an unsupported mode shows an enabled connect,
        // yet the MQTT controls below stay locked because they use the raw connected value.
        if (disconnected || connecting) {
            btnConnect.setText(R.string.layout_device_connection_connect);
            btnConnect.setIcon("fa_check");
            btnConnect.setEnabled(connecting ? false : true);
        } else {
            btnConnect.setText(R.string.layout_device_connection_disconnect);
            btnConnect.setIcon("fa_close");
            btnConnect.setEnabled(true);
        }
        tbSameMqttConfig.setEnabled(!connected);
        spPlatformType.setEnabled(!connected);
        changeMqttDiffEnableStatus(!connected);
        etTopic.setEnabled(!connected);
    }

    /**
     * May be called from any thread. The repaint is posted to the UI thread and skipped once the
     * fragment has no activity; dealMqttDiffConn also calls it directly.
     */
    private IConnectStatusListener diffConnectStatusListener = new IConnectStatusListener() {
        @Override
        public void onChanged(EnumConnectStatus connectStatus) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initView(connectStatus);
                }
            });
        }
    };

    /**
     * Speed reports go to updateProgress on the UI thread and are dropped once the fragment has no
     * activity.
     */
    private IDataTransSpeedListener diffDataStatusListener = new IDataTransSpeedListener() {
        @Override
        public void onUpdated(long speed) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress(speed);
                }
            });
        }
    };

    /**
     * QBOXS10, QBOX15-series and JW7137A devices return a Pair of channel parameters and
     * connection state; other devices return the state alone. onUIThread repeats the same device
     * test to pick the cast, so both tests must stay identical. On failure, the form falls back to
     * HpcDiffManager's readiness and the last known channel status.
     */
    public class GetConnectStatusTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS10
                    || DeviceManager.getInstance().isQbox15Series()
                    || deviceType == EnumDeviceType.JW7137A

            ) {
                TwoChannelNetParam netParam = DeviceManager.getInstance().getPositionInfo();
                EnumConnectStatus status = HpcDiffManager.getInstance().getConnectState();
                return new Pair<>(netParam, status);
            } else {
                EnumConnectStatus status = HpcDiffManager.getInstance().getConnectState();
                return status;
            }
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
            EnumConnectStatus status = HpcDiffManager.getInstance().isDiffReady()
                    ? EnumConnectStatus.CONNECTED : EnumConnectStatus.NO_CONNECT;
            initView(status);
            updateUI(DeviceManager.getInstance().getPositionStatus());
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOXS10
                    || DeviceManager.getInstance().isQbox15Series()
                    || deviceType == EnumDeviceType.JW7137A

            ) {
                Pair<TwoChannelNetParam, EnumConnectStatus> resultSet = (Pair<TwoChannelNetParam, EnumConnectStatus>) result;
                updateUI(resultSet.first);
                initView(resultSet.second);
            } else {
                EnumConnectStatus status = (EnumConnectStatus) result;
                initView(status);
            }
        }
    }
}
