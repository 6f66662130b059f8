/*
 * Android fragment that sets the receiver up as a GNSS base station and sends its correction data
 * over one of three links, or over MQTT. It fills the form from saved preferences or from the
 * device's current server info. It checks the input and stores it as a BaseServerInfo on the app,
 * then passes that to HpcDiffManager.connectBaseServer, which reports progress back through
 * commHandler. The base position is either typed in as B/L/H or averaged from positions sampled
 * once a second by a Timer. The MQTT path (net type 3) configures the station through
 * MqttBaseStationManager and builds an MqttManager client instead. Connection status from
 * ListenerRegistry, from task results and from the MQTT flow all ends in
 * initView(EnumConnectStatus), which unlocks or locks the form.
 */
package com.meldara.gnsstools.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.object.BaseServerInfo;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRadioPower;
import com.meldara.communication.object.EnumRadioType;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coord.view.EditTextHelper;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.SourceNodeAdapter;
import com.meldara.gnsstools.bussiness.MqttBaseStationManager;
import com.meldara.gnsstools.bussiness.RtcmAnalysis;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.upload.base_station.DkySSLUtils;
import com.meldara.gnsstools.upload.base_station.UploadTopic;
import com.meldara.gnsstools.utils.WakeupHelper;
import com.meldara.mqtt.MqttManager;
import com.meldara.mqtt.listener.IMqttStateListener;
import com.meldara.mqtt.model.MqttUriScheme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

import unnamed.FileLogger;
import unnamed.ListenerRegistry;
import unnamed.MqttServerConfig;
import unnamed.MqttStateListenerKt;
import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

public class BaseStationSetupFragment extends BaseFragment {
    /**
     * Message codes for the smoothing count dialog. commHandler acts on what 500 only when arg1 is
     * 501, and then arg2 picks between showing or updating the dialog (50101) and closing it
     * (50102).
     */
    public final static int HANDLE_WHAT_SMOOTH = 500;
    public final static int HANDLE_ARG1_ALERTDIALOG = 501;
    public final static int HANDLE_ARG2_OPEN = 50101;
    public final static int HANDLE_ARG2_CLOSE = 50102;

    /**
     * View references bound by findViewById in initialize. They stay null until then, which is why
     * initView(EnumConnectStatus) returns early when spNetType is still null.
     */
    private ButtonSimpleLayout btnConnect;
    private NameValueLayout spNetType;
    private NameValueLayout spDiffType;
    private NameValueLayout etVrsAddress;
    private NameValueLayout etVrsPort;
    private NameValueLayout etVrsUsername;
    private NameValueLayout etVrsPassword;
    private NameValueLayout btnVrsSourceNode;
    private NameValueLayout etZhdAddress;
    private NameValueLayout etZhdPort;
    private NameValueLayout spGroupType;
    private NameValueLayout etZhdUserGroup;
    private NameValueLayout etZhdWorkGroup;
    private NameValueLayout etZhdRtcmType;
    private NameValueLayout etZhdBaseId;
    private NameValueLayout etQianXunAddress;
    private NameValueLayout etQianXunPort;
    private NameValueLayout etQianXunSourceNode;
    private NameValueLayout spDiffMode;
    private NameValueLayout spRefType;
    private NameValueLayout spLocalDataRate;
    private NameValueLayout etElevationMask;
    private LinearLayout llNetDiff;
    private LinearLayout llRadioDiff;
    private LinearLayout layoutVrs;
    private LinearLayout layoutZhd;
    private LinearLayout layoutMqtt;
    private NameValueLayout etMqttPort;
    private NameValueLayout etMqttPassword;
    private NameValueLayout etMqttTopic;
    private LinearLayout layoutQianxun;
    private LinearLayout layoutRadio;
    private NameValueLayout etRadioChannel;
    private NameValueLayout spRadioSkyBaudRate;
    private NameValueLayout spRadioPower;
    private LinearLayout layoutRadioUAV;
    private NameValueLayout etRadioAddressCode;
    private NameValueLayout etRadioNetworkAddress;
    private NameValueLayout etRadioTargetAddress;
    private NameValueLayout spRadioSkyBaudRateUAV;
    private LinearLayout layoutRadioUbase;
    private NameValueLayout etRadioBaseId;
    private RadioButton rbPPK;
    private RadioButton rbSmoothType;
    private RadioButton rbCoordinateType;
    private NameValueLayout etTargetHigh;
    private NameValueLayout etSmoothTimes;
    private NameValueLayout spSmoothTimes;
    private NameValueLayout nvCoordinateB;
    private NameValueLayout nvCoordinateL;
    /**
     * EditTextHelper wrappers that initialize builds over the value views of nvCoordinateB and
     * nvCoordinateL, set to latitude and longitude input. The typed coordinates are read back
     * through getlatitude and getlongitude in btnConnectOnClick and saveData.
     */
    private EditTextHelper etCoordinateB;
    private EditTextHelper etCoordinateL;
    private NameValueLayout etCoordinateH;
    private NameValueLayout etMqttAddress;
    private NameValueLayout etMqttUsername;
    private LinearLayout llCoordinate;
    private LinearLayout llStationMode;
    private LinearLayout layoutProgress;
    private ProgressBar progressCors;
    private TextView tvCorsSpeed;
    private ToggleButton tbAutoConfigAfterBoot;
    private RelativeLayout rlUploadStationLocation;
    private ToggleButton tbUploadStationLocation;
    private NameValueLayout spUploadStationLocationPlatform;
    private NameValueLayout etUploadStationLocationBoxId;

    /**
     * Dispatches clicks by view id to the connect button and the two toggles. onResume attaches it
     * and onPause detaches it, so these clicks reach the fragment only while it is resumed.
     */
    private final View.OnClickListener onClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.btn_base_connect)
                        btnConnectOnClick(v);
                    else if (id == R.id.tb_auto_config_after_boot)
                        tbAutoConfigAfterBootClick(v);
                    else if (id == R.id.tb_upload_station_location)
                        tbUploadStationLocationClick(v);
                }
            };
    /**
     * State for averaging positions. The Timer thread in btnConnectOnClick counts ticks in
     * currentSmoothTime against targetSmoothTime and adds sampled positions to smoothPointList.
     * The dialog is created on the main looper the first time an OPEN message arrives, and is
     * reused after that.
     */
    private AlertDialog smoothAlertDialog;
    private int currentSmoothTime = 0;
    private int targetSmoothTime = 0;
    private List<GpsPoint> smoothPointList;

    /**
     * String arrays loaded from resources in initialize. initViewBySp checks netTypes.length
     * before it selects position 2.
     */
    private String[] netTypes = null;
    private String[] diffTypes = null;
    private String[] groupType = null;

    /**
     * SharedPreferences keys. The net and diff types are stored as the strings "0" to "3".
     * Coordinates and target height are stored as longs through Double.doubleToLongBits. The
     * radio, MQTT port and count values are stored as ints.
     */
    private final static String PREF_CORS_NET_TYPE = "cors_net_type_base";
    private final static String PREF_CORS_DIFF_TYPE = "cors_diff_type_base";
    private final static String PREF_VRS_ADDRESS = "vrs_address_base";
    private final static String PREF_VRS_PORT = "vrs_port_base";
    private final static String PREF_VRS_USERNAME = "vrs_username_base";
    private final static String PREF_VRS_PASSWORD = "vrs_password_base";
    private final static String PREF_VRS_SOURCE_NODE = "vrs_source_node_base";
    private final static String PREF_ZHD_ADDRESS = "zhd_address_base";
    private final static String PREF_ZHD_PORT = "zhd_port_base";
    private final static String PREF_ZHD_GROUP_TYPE = "zhd_group_type_base";
    private final static String PREF_ZHD_USER_GROUP = "zhd_user_group_base";
    private final static String PREF_ZHD_WORK_GROUP = "zhd_work_group_base";
    private final static String PREF_ZHD_RTCM_TYPE = "zhd_rtcm_type_base";
    private final static String PREF_ZHD_BASE_ID = "zhd_base_id_base";
    private final static String PREF_RADIO_CHANNEL = "radio_channel_base";
    private final static String PREF_RADIO_SKY_BAUD_RATE = "radio_sky_baud_rate_base";
    private final static String PREF_RADIO_UAV_ADDRESS_CODE = "radio_address_code_base";
    private final static String PREF_RADIO_UAV_NETWORK_ADDRESS = "radio_network_address_base";
    private final static String PREF_RADIO_UAV_TARGET_ADDRESS = "radio_target_address_base";
    private final static String PREF_RADIO_UAV_SKY_BAUD_RATE = "radio_sky_baud_rate_uav_base";
    private final static String PREF_RADIO_POWER = "radio_power_base";
    private final static String PREF_RADIO_UBASE_BASE_ID = "radio_base_id_base";
    private final static String PREF_BASE_ELEVATION_MASK = "base_elevation_mask";
    private final static String PREF_BASE_REF_TYPE = "base_ref_type";
    private final static String PREF_BASE_TARGET_HIGH = "base_target_high";
    private final static String PREF_BASE_LOCAL_RATE = "base_local_rate";
    private final static String PREF_BASE_SETSTATION_TYPE = "base_set_station_type";
    private final static String PREF_BASE_COORDINATE_B = "base_coordinate_b";
    private final static String PREF_BASE_COORDINATE_L = "base_coordinate_l";
    private final static String PREF_BASE_COORDINATE_H = "base_coordinate_h";
    private final static String PREF_BASE_SMOOTH_TIMES = "base_smooth_times";
    private final static String PREF_MQTT_SMOOTH_TIMES = "mqtt_smooth_times_base";
    private final static String PREF_MQTT_ADDRESS = "mqtt_address_base";
    private final static String PREF_MQTT_PORT = "mqtt_port_base";
    private final static String PREF_MQTT_USER_NAME = "mqtt_user_name_base";
    private final static String PREF_MQTT_PASSWORD = "mqtt_password_base";
    private final static String PREF_MQTT_TOPIC = "mqtt_topic_base";
    private final static String PREF_MQTT_UPLOAD_STATION_LOCATION = "mqtt_upload_station_location";
    private final static String PREF_MQTT_UPLOAD_STATION_LOCATION_PLATFORM_TYPE = "mqtt_upload_station_location_platform_type";
    private final static String PREF_MQTT_UPLOAD_STATION_LOCATION_BOX_ID = "mqtt_upload_station_location_box_id";

    /**
     * Opens the source node chooser. With inner diff supported and diff type 0, it checks the form
     * without requiring a node (getData(false)) and passes the built BaseServerInfo alone, so
     * LoadSourceCodeTask calls getCorsNodes. Otherwise it checks the network, the address and the
     * port, then passes three arguments so that the task fetches the source table directly.
     */
    private View.OnClickListener btnVrsSourceNodeClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GnssToolsUtils.hideKeyboard(getActivity());
                    if (DeviceManager.getInstance().isInnerDiffSupported() && spDiffType.getSelectedItemPosition() == 0) {
                        if (!getData(false))
                            return;
                        // This progress dialog has no cancel listener. Only the direct
                        // source-table fetch below can be stopped by the user.
                        showProgressbar(R.string.layout_mobile_setup_getting_source_code);
                        app.sync(new LoadSourceCodeTask(), app.getBaseServerInfo());
                    } else {
                        boolean isNetworkReady = GnssToolsUtils.isNetworkConnected(getActivity());
                        if (!isNetworkReady) {
                            app.toast(R.string.app_network_disabled);
                            return;
                        }

                        String address = etVrsAddress.getValue().trim();
                        int port = etVrsPort.getIntValue();
                        if (address.length() < 1) {
                            app.toast(R.string.layout_mobile_setup_net_ip_empty);
                            return;
                        }

                        // Ports 0 to 65535 are accepted. For example, 2101 passes and 70000 shows
                        // the range toast.
                        if (port < 0 || port > 65535) {
                            app.toast(R.string.layout_mobile_setup_net_port_range);
                            return;
                        }

                        // Cancelling the dialog asks HpcDiffManager.requestSourceStop to end a
                        // fetch still running in LoadSourceCodeTask.
                        showCancelableProgressbar(R.string.layout_mobile_setup_getting_source_code,
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        HpcDiffManager.getInstance().requestSourceStop();
                                    }
                                });
                        // The argument order (network flag, address, port) matches
                        // LoadSourceCodeTask.onBGThread, which takes this shape when it gets more
                        // than one argument. The flag is always true here, because the false case
                        // returned above.
                        app.sync(new LoadSourceCodeTask(), isNetworkReady, address, port);
                    }
                }
            };

    /**
     * Runs on the main looper, so both the background connect calls and the Timer thread can
     * update UI through it. setBase passes it to connectBaseServer, which is where the what 300
     * status messages come from. Those messages are ignored unless arg1 is 301 and the device is
     * still connected. arg2 picks the status-bar text. A true result keeps the cancel action on
     * the bar, and a false one clears the bar.
     */
    private Handler commHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // communication status
                case 300:
                    if (msg.arg1 == 301) {
                        if (!DeviceManager.getInstance().isConnected())
                            return;

                        int arg2 = msg.arg2;
                        // For 30106 a null obj means the step is still running, and a Boolean
                        // gives its result. The other codes cast and unbox msg.obj with no null
                        // check, so a null there would throw a NullPointerException.
                        if (arg2 == 30106) {
                            if (msg.obj == null)
                                app.updateStatusBar(R.string.layout_mobile_setup_setting_network_param, cancelBaseSetupListener);
                            else {
                                Boolean bl = (Boolean) msg.obj;
                                if (bl.booleanValue())
                                    app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_set_network_param, cancelBaseSetupListener);
                                else
                                    app.updateStatusBar(null, null);
                            }
                        } else if (arg2 == 30101) {
                            Boolean bl = (Boolean) msg.obj;
                            if (bl.booleanValue())
                                app.updateStatusBar(R.string.layout_mobile_setup_network_enabled, cancelBaseSetupListener);
                            else
                                app.updateStatusBar(null, null);
                        } else if (arg2 == 30102) {
                            Boolean bl = (Boolean) msg.obj;
                            if (bl.booleanValue())
                                app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_connect_server, cancelBaseSetupListener);
                            else
                                app.updateStatusBar(null, null);
                        } else if (arg2 == 30103) {
                            Boolean bl = (Boolean) msg.obj;
                            if (bl.booleanValue()) {
                                // QBOX5 and QBOX6 show a different login-success text from the
                                // other device types.
                                if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX5 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX6)
                                    app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_login_only, cancelBaseSetupListener);
                                else
                                    app.updateStatusBar(R.string.layout_mobile_setup_succeed_to_login, cancelBaseSetupListener);
                            } else
                                app.updateStatusBar(null, null);
                        }
                    }
                    break;
                case HANDLE_WHAT_SMOOTH:
                    if (msg.arg1 == HANDLE_ARG1_ALERTDIALOG) {
                        switch (msg.arg2) {
                            case HANDLE_ARG2_OPEN:
                                // The first OPEN message of a run creates the dialog. Each later
                                // one only rewrites its text with the new currentSmoothTime, so
                                // the shown count goes up once per tick.
                                if (smoothAlertDialog == null)
                                    smoothAlertDialog = DialogUtil.showToastDialog(getContext(), String.format(getString(R.string.layout_base_setup_smooth_current_time_toast), String.valueOf(currentSmoothTime)), null);
                                else
                                    smoothAlertDialog.setMessage(String.format(getString(R.string.layout_base_setup_smooth_current_time_toast), String.valueOf(currentSmoothTime)));
                                break;
                            case HANDLE_ARG2_CLOSE:
                                // Clearing the field after cancel makes the next smoothing run
                                // build a fresh dialog on its first OPEN message.
                                smoothAlertDialog.cancel();
                                smoothAlertDialog = null;
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Background wrapper for setBase, started through app.sync by startSetBase on non-BX devices.
     * The EnumCommResult is passed to setBaseFinish on the UI thread. An exception shows a failure
     * toast, clears the status bar and is logged.
     */
    public class SetBaseTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return setBase();
        }

        @Override
        public void onException(Exception e, Object... args) {
            app.toast(R.string.layout_mobile_setup_set_failed);
            app.updateStatusBar(null, null);
            FileLogger.logErrorWithMessage(e, "MobileStationSetupFragment -> setRoverTask");
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            EnumCommResult commResult = (EnumCommResult) result;
            setBaseFinish(commResult);
        }
    }

    /**
     * Set as the action on the status bar during the base setup steps. Tapping it asks
     * HpcDiffManager to cancel the setting in progress.
     */
    private View.OnClickListener cancelBaseSetupListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HpcDiffManager.getInstance().cancelSetting();
                }
            };

    /**
     * Registered in initialize and removed in release. Speed updates are moved to the UI thread,
     * and dropped once the fragment has no activity.
     */
    private IDataTransSpeedListener diffDataStatusListener = new IDataTransSpeedListener() {
        @Override
        public void onUpdated(final long speed) {
            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress(speed);
                }
            });
        }
    };

    /**
     * The bar works as an activity pulse, not a percentage. Each report with a speed above zero
     * adds 10 while progress is at most 90, and any other report resets it to 0. For example, ten
     * positive reports go 10, 20 … 100, the eleventh finds 100 > 90 and resets to 0, and a zero
     * speed resets at once.
     */
    private void updateProgress(final long speed) {
        if (progressCors == null)
            return;

        if (speed > 0 && progressCors.getProgress() <= 90)
            progressCors.setProgress(progressCors.getProgress() + 10);
        else
            progressCors.setProgress(0);
        tvCorsSpeed.setText(speed + " B/s");
    }

    /**
     * Passes connection changes to initView on the UI thread. On a Qmini system with the MQTT base
     * configured, NO_CONNECT is shown as CONNECTED, so the form stays locked while the MQTT
     * station runs.
     */
    private IConnectStatusListener baseConnectStatusListener = new IConnectStatusListener() {
        @Override
        public void onChanged(final EnumConnectStatus status) {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status == EnumConnectStatus.NO_CONNECT && DeviceManager.getInstance().isQminiSystem() && MqttBaseStationManager.getInstance().isConfigured()) {
                        initView(EnumConnectStatus.CONNECTED);
                    } else {
                        initView(status);
                    }
                }
            });
        }
    };

    /**
     * setMqttBaseStation adds this listener for the client id it builds. Each connect outcome
     * hides the progress dialog that setMqttBaseStation opened. onConnectComplete shows a toast
     * only for a first connect, not for a reconnect. Subscribe and unsubscribe events are
     * forwarded to the MqttStateListenerKt helpers, and the lost, disconnect and publish callbacks
     * do nothing.
     */
    private final IMqttStateListener mqttStateListener = new IMqttStateListener() {
        @Override
        public void onSubscribeSuccess() {
            MqttStateListenerKt.notifyConnected(this);
        }

        @Override
        public void onConnectComplete(boolean reconnect, String s) {
            if (!reconnect) {
                app.toast(getString(R.string.layout_base_setup_mqtt_connect_success));
                hideProgressbar();
            }
        }

        @Override
        public void onSubscribeFailure(String s) {
            MqttStateListenerKt.notifyError(this, s);
        }

        @Override
        public void onUnsubscribeSuccess() {
            MqttStateListenerKt.notifyClosed(this);
        }

        @Override
        public void onUnsubscribeFailure(String s) {
            MqttStateListenerKt.notifyMessageReceived(this, s);
        }

        @Override
        public void onConnectSuccess() {
            app.toast(getString(R.string.layout_base_setup_mqtt_connect_success));
            hideProgressbar();
        }

        @Override
        public void onConnectFailure(String s) {
            app.toast(getString(R.string.layout_base_setup_mqtt_connect_failed));
            hideProgressbar();
        }

        @Override
        public void onConnectionLost(String s) {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onPublishFailure(String s) {

        }

        @Override
        public void onPublishSuccess() {

        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_station_setup;
    }

    /**
     * Gets the view from BaseFragment.onCreateView and warns when the device is neither supported
     * nor a Qmini system. It then binds everything through initialize. The ZHD RTCM choice is
     * shown only in test mode on QBOX5 or QBOX6.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (app.checkDevice() && !DeviceManager.getInstance().isSupported() && !DeviceManager.getInstance().isQminiSystem())
            app.toast(R.string.app_not_support_device);

        if (!WakeupHelper.getInstance().isScreenOn())
            onScreenOff();

        initialize(v);
        if (app.isTestMode() && (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX5 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX6)) {
            etZhdRtcmType.setVisibility(View.VISIBLE);
        } else {
            etZhdRtcmType.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * The order matters here. All views are bound first, then the coordinate helpers, the toggle
     * listeners and the spinner adapters are set up, then initData selects the saved or current
     * values. The connection and speed listeners are registered last, and release removes them.
     */
    @Override
    public void initialize(View v) {
        llStationMode = v.findViewById(R.id.ll_station_mode);
        rbSmoothType = v.findViewById(R.id.rb_base_smooth);
        rbCoordinateType = v.findViewById(R.id.rb_base_coordinate);
        etTargetHigh = v.findViewById(R.id.et_base_target_high);
        etSmoothTimes = v.findViewById(R.id.et_base_smooth_times);
        spSmoothTimes = v.findViewById(R.id.sp_base_smooth_times);
        nvCoordinateB = v.findViewById(R.id.et_base_b);
        nvCoordinateL = v.findViewById(R.id.et_base_l);
        etCoordinateH = v.findViewById(R.id.et_base_h);
        llCoordinate = v.findViewById(R.id.ll_base_coordiante);
        spDiffMode = v.findViewById(R.id.sp_base_diff_mode);
        spRefType = v.findViewById(R.id.sp_base_ref_type);
        spLocalDataRate = v.findViewById(R.id.sp_base_local_data_rate);
        etElevationMask = v.findViewById(R.id.et_base_elevation_mask);
        spNetType = v.findViewById(R.id.sp_base_net_type);
        spDiffType = v.findViewById(R.id.sp_base_diff_type);
        etVrsAddress = v.findViewById(R.id.et_base_vrs_address);
        etVrsPort = v.findViewById(R.id.et_base_vrs_port);
        etVrsUsername = v.findViewById(R.id.et_base_vrs_username);
        etVrsPassword = v.findViewById(R.id.et_base_vrs_password);
        btnVrsSourceNode = v.findViewById(R.id.btn_base_vrs_source_node);
        layoutVrs = v.findViewById(R.id.layout_base_vrs);
        etZhdAddress = v.findViewById(R.id.et_base_zhd_address);
        etZhdPort = v.findViewById(R.id.et_base_zhd_port);
        spGroupType = v.findViewById(R.id.sp_base_group_type);
        etZhdUserGroup = v.findViewById(R.id.et_base_zhd_user_group);
        etZhdWorkGroup = v.findViewById(R.id.et_base_zhd_work_group);
        etZhdBaseId = v.findViewById(R.id.et_base_zhd_base_id);
        etZhdRtcmType = v.findViewById(R.id.et_base_zhd_rtcm_type);
        layoutZhd = v.findViewById(R.id.layout_base_zhd);
        etQianXunAddress = v.findViewById(R.id.et_base_qianxun_address);
        etQianXunPort = v.findViewById(R.id.et_base_qianxun_port);
        etQianXunSourceNode = v.findViewById(R.id.et_base_qianxun_source_node);
        layoutQianxun = v.findViewById(R.id.layout_base_qianxun);
        etMqttAddress = v.findViewById(R.id.et_base_mqtt_address);
        etMqttPort = v.findViewById(R.id.et_base_mqtt_port);
        etMqttUsername = v.findViewById(R.id.et_base_mqtt_username);
        etMqttPassword = v.findViewById(R.id.et_base_mqtt_password);
        etMqttTopic = v.findViewById(R.id.btn_base_mqtt_topic);
        tbAutoConfigAfterBoot = v.findViewById(R.id.tb_auto_config_after_boot);
        layoutMqtt = v.findViewById(R.id.layout_base_mqtt);
        rlUploadStationLocation = v.findViewById(R.id.rl_upload_station_location);
        tbUploadStationLocation = v.findViewById(R.id.tb_upload_station_location);
        spUploadStationLocationPlatform = v.findViewById(R.id.sp_upload_station_location_platform_type);
        etUploadStationLocationBoxId = v.findViewById(R.id.et_upload_station_location_box_id);
        layoutRadio = v.findViewById(R.id.layout_base_radio);
        etRadioChannel = v.findViewById(R.id.et_base_radio_channel);
        spRadioSkyBaudRate = v.findViewById(R.id.sp_base_radio_sky_baud_rate);
        layoutRadioUAV = v.findViewById(R.id.layout_base_radio_uav);
        etRadioAddressCode = v.findViewById(R.id.et_base_radio_address_code);
        etRadioNetworkAddress = v.findViewById(R.id.et_base_radio_network_address);
        etRadioTargetAddress = v.findViewById(R.id.et_base_radio_target_address);
        spRadioSkyBaudRateUAV = v.findViewById(R.id.sp_base_radio_sky_baud_rate_uav);
        spRadioPower = v.findViewById(R.id.sp_base_radio_power);
        layoutRadioUbase = v.findViewById(R.id.layout_base_radio_ubase);
        etRadioBaseId = v.findViewById(R.id.et_base_radio_base_id);
        llNetDiff = v.findViewById(R.id.ll_base_net_diff);
        llRadioDiff = v.findViewById(R.id.ll_base_radio_diff);
        rbPPK = v.findViewById(R.id.rb_base_ppk);
        btnConnect = v.findViewById(R.id.btn_base_connect);
        layoutProgress = v.findViewById(R.id.layout_base_progress);
        progressCors = v.findViewById(R.id.progress_base_cors);
        tvCorsSpeed = v.findViewById(R.id.tv_base_cors_speed);

        etCoordinateB = new EditTextHelper(nvCoordinateB.getViewValue());
        etCoordinateB.setInput(EditTextHelper.InputType.latitude);
        etCoordinateL = new EditTextHelper(nvCoordinateL.getViewValue());
        etCoordinateL.setInput(EditTextHelper.InputType.longitude);

        // The two radio buttons are kept exclusive by hand: each listener sets the other to the
        // opposite state. The nested callback sets this button to the state it already has, and
        // CompoundButton does not call listeners for an unchanged state, so the chain stops after
        // one hop. Smoothing shows the count field, and coordinate mode shows the B/L/H block.
        rbSmoothType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbCoordinateType.setChecked(!isChecked);
                if (isChecked) {
                    etSmoothTimes.setVisibility(View.VISIBLE);
                    llCoordinate.setVisibility(View.GONE);
                } else {
                    etSmoothTimes.setVisibility(View.GONE);
                    llCoordinate.setVisibility(View.VISIBLE);
                }
            }
        });

        rbCoordinateType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbSmoothType.setChecked(!isChecked);
                if (isChecked) {
                    etSmoothTimes.setVisibility(View.GONE);
                    llCoordinate.setVisibility(View.VISIBLE);
                } else {
                    etSmoothTimes.setVisibility(View.VISIBLE);
                    llCoordinate.setVisibility(View.GONE);
                }
            }
        });
        // Smoothing is the starting mode. initViewBySp later switches to coordinate mode when the
        // saved station type is not 0.
        rbSmoothType.setChecked(true);

        // These fields get fixed values here and are never loaded from preferences. saveData
        // stores only net type "2" for this service.
        etQianXunAddress.setValue("rtk.ntrip.melvelia.com");
        etQianXunPort.setValue("8001");
        etQianXunSourceNode.setValue("RTCM32_GGB");

        netTypes = getResources().getStringArray(R.array.base_station_cors_net_type);
        // Each selection first makes the general base fields visible again, because position 3
        // hides them, and then shows the one service panel for the position. The keyboard is
        // hidden afterwards.
        spNetType.setAdapter(netTypes, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spRefType.setVisibility(View.VISIBLE);
                spLocalDataRate.setVisibility(View.VISIBLE);
                llStationMode.setVisibility(View.VISIBLE);
                spSmoothTimes.setVisibility(View.GONE);
                etSmoothTimes.setVisibility(View.VISIBLE);
                etElevationMask.setVisibility(View.VISIBLE);
                etTargetHigh.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        layoutVrs.requestFocus();
                        layoutVrs.setVisibility(View.VISIBLE);
                        layoutZhd.setVisibility(View.GONE);
                        layoutQianxun.setVisibility(View.GONE);
                        layoutMqtt.setVisibility(View.GONE);
                        // Position 0 fills the username with the device identifier and fills the
                        // password with a fixed value. Both fields are locked so the user cannot
                        // edit them.
                        etVrsUsername.setValue(DeviceManager.getInstance().getIdentifier());
                        etVrsUsername.setEnabled(false);
                        etVrsPassword.setValue("PLACEHOLDER_PASSWORD");
                        etVrsPassword.setEnabled(false);
                        break;
                    case 1:
                        layoutZhd.requestFocus();
                        layoutVrs.setVisibility(View.GONE);
                        layoutZhd.setVisibility(View.VISIBLE);
                        layoutQianxun.setVisibility(View.GONE);
                        layoutMqtt.setVisibility(View.GONE);
                        // Resetting to group 0 lets spGroupTypeSelected apply the device rules for
                        // the ZHD group again each time this service is chosen.
                        spGroupTypeSelected(0);
                        break;
                    case 2:
                        layoutQianxun.requestFocus();
                        layoutVrs.setVisibility(View.GONE);
                        layoutZhd.setVisibility(View.GONE);
                        layoutQianxun.setVisibility(View.VISIBLE);
                        layoutMqtt.setVisibility(View.GONE);
                        break;
                    case 3:
                        layoutMqtt.requestFocus();
                        layoutMqtt.setVisibility(View.VISIBLE);
                        layoutVrs.setVisibility(View.GONE);
                        layoutZhd.setVisibility(View.GONE);
                        layoutQianxun.setVisibility(View.GONE);
                        // The MQTT service uses neither reference type, local rate, station mode,
                        // elevation mask nor target height. It always smooths, with the count
                        // chosen from spSmoothTimes instead of typed in.
                        spRefType.setVisibility(View.GONE);
                        spLocalDataRate.setVisibility(View.GONE);
                        llStationMode.setVisibility(View.GONE);
                        etElevationMask.setVisibility(View.GONE);
                        etTargetHigh.setVisibility(View.GONE);
                        rbSmoothType.setChecked(true);
                        spSmoothTimes.setVisibility(View.VISIBLE);
                        etSmoothTimes.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                GnssToolsUtils.hideKeyboard(getActivity());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Applies the position-0 credential lock right away for the current selection, without
        // waiting for the spinner listener to fire.
        if (spNetType.getSelectedItemPosition() == 0) {
            etVrsUsername.setValue(DeviceManager.getInstance().getIdentifier());
            etVrsUsername.setEnabled(false);
            etVrsPassword.setValue("PLACEHOLDER_PASSWORD");
            etVrsPassword.setEnabled(false);
        }

        diffTypes = getResources().getStringArray(R.array.cors_diff_type);
        // Positions: 0, 1 and 2 are the link kinds checked below, and 3 is used for MQTT by
        // initViewBySp. This listener only warns. btnConnectOnClick is what refuses
        // an unsupported link.
        spDiffType.setAdapter(diffTypes, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switches between the network and radio panels before the support check. An
                // unsupported link stays selectable here and is refused later by
                // btnConnectOnClick.
                spDiffTypeSelected(position);

                switch (position) {
                    case 0:
                        if (!DeviceManager.getInstance().isRadioEnabled())
                            app.toast(R.string.layout_base_setup_data_link_not_support);
                        break;
                    case 1:
                        if (!DeviceManager.getInstance().isNtripSupported())
                            app.toast(R.string.layout_base_setup_data_link_not_support);
                        break;
                    case 2:
                        if (!DeviceManager.getInstance().isQpadPlatform())
                            app.toast(R.string.layout_base_setup_data_link_not_support);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        groupType = getResources().getStringArray(R.array.zhd_group_type);
        spGroupType.setAdapter(groupType, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spGroupTypeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects group 0 at the start. spGroupTypeSelected can then move it to 1 when the device
        // is connected.
        spGroupType.setSelection(0);

        // The sky baud rates are the choices. When the device reports none, the
        // spinner keeps no adapter.
        int[] skyBaudRates = DeviceManager.getInstance().getSkyBaudRates();
        if (skyBaudRates.length != 0) {
            String[] items = new String[skyBaudRates.length];
            for (int i = 0; i < skyBaudRates.length; i++) {
                items[i] = String.valueOf(skyBaudRates[i]);
            }

            spRadioSkyBaudRate.setAdapter(items,
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

            // Preselects the second rate the device reports. initViewBySp and
            // initView(DiffServerInfo) later replace it with a saved or current value.
            spRadioSkyBaudRate.setSelection(1);
        }

        spRadioSkyBaudRateUAV.setAdapter(getResources().getStringArray(R.array.radio_sky_baud_rate_uav),
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // Preselects the fifth entry of the resource array for the UAV radio baud rate.
        spRadioSkyBaudRateUAV.setSelection(4);

        // Only the position of this spinner is used. startMqttBaseStation turns positions 0 to 3
        // into 5, 10, 15 and 20, and saveData stores the position.
        spSmoothTimes.setAdapter(getResources().getStringArray(R.array.base_smooth_times),
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // Positions 0, 1 and 2 match High, Middle and Low, as initView(DiffServerInfo) maps them.
        // getData turns the position back into a power with EnumRadioPower.fromCode.
        spRadioPower.setAdapter(getResources().getStringArray(R.array.radio_power),
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // Rates come from the device, and no adapter is set when it reports none. saveData stores
        // the selected text, and initViewBySp restores it with setValue.
        int[] localDataRates = DeviceManager.getInstance().getLocalDataRates();
        if (localDataRates.length != 0) {
            String[] items = new String[localDataRates.length];
            for (int i = 0; i < localDataRates.length; i++) {
                items[i] = String.valueOf(localDataRates[i]);
            }

            spLocalDataRate.setAdapter(items,
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
        }

        // The selected name becomes the BaseServerInfo name in setBase.
        String[] refTypeNames = DeviceManager.getInstance().getRefTypeNames();
        if (refTypeNames.length > 0) {
            spRefType.setAdapter(refTypeNames,
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
        }

        btnVrsSourceNode.setButtonOnClickListener(btnVrsSourceNodeClickListener);

        // The PPK option is shown only on devices that support survey. Its checked state is passed
        // to BaseServerInfo.setEnabled in setBase.
        if (DeviceManager.getInstance().isSurveySupported()) {
            rbPPK.setVisibility(View.VISIBLE);
        } else {
            rbPPK.setVisibility(View.GONE);
        }

        // Platform names come from MqttServerConfig for the system device type.
        // startMqttBaseStation turns the chosen name back into a platform number with
        // getPlatformType.
        spUploadStationLocationPlatform.setAdapter(MqttServerConfig.getPlatformNames(EnumDeviceType.SYSTEM), null);

        // initData runs before the connection listener is added, so the first initView from a
        // status change sees spinners that are already selected.
        initData();
        ListenerRegistry.addConnectStatusListener(baseConnectStatusListener);
        ListenerRegistry.addDataTransSpeedListener(diffDataStatusListener);
    }

    /**
     * One button both starts and stops. If an MQTT base is configured on a Qmini system, or
     * HpcDiffManager reports a ready network in a supported link mode, the button asks to
     * disconnect. Otherwise it starts: net type 3 goes to the MQTT path, and any other type goes
     * through the link check, getData(true), saveData, the base position and then startSetBase.
     */
    private void btnConnectOnClick(View v) {
        GnssToolsUtils.hideKeyboard(getActivity());
        // && binds tighter than ||, so this reads as (Qmini with MQTT configured) or (network
        // ready and link mode supported).
        if (DeviceManager.getInstance().isQminiSystem() && MqttBaseStationManager.getInstance().isConfigured() || HpcDiffManager.getInstance().isNetworkReady()
                && HpcDiffManager.getInstance().isModeSupported(DeviceManager.getInstance().getDataLinkMode())) {

            DialogUtil.showWarnDialog(getActivity(), R.string.layout_mobile_setup_ask_disconnect,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stopping MQTT resets the form to disconnected directly and returns
                            // before dialog.dismiss is reached. The dialog then closes through its
                            // own button handling, if it does so.
                            if (DeviceManager.getInstance().isQminiSystem() && MqttBaseStationManager.getInstance().isConfigured()) {
                                MqttBaseStationManager.getInstance().stopSend();
                                initView(EnumConnectStatus.NO_CONNECT);
                                return;
                            } else {
                                showProgressbar(R.string.layout_mobile_setup_disconnecting, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        hideProgressbar();
                                    }
                                });

                                // stopDiffService runs on DeviceManager's task thread. Only the
                                // progress dialog is closed from here. The form is refreshed
                                // later, when the connection listener reports the new status.
                                DeviceManager.getInstance().submitTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        HpcDiffManager.getInstance().stopDiffService();
                                        parent.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressbar();
                                            }
                                        });
                                    }
                                });
                            }
                            dialog.dismiss();
                        }
                    });
        } else {
            // MQTT base mode is allowed only on Qmini systems. It needs valid MQTT fields and a
            // position with a fix before it starts.
            if (spNetType.getSelectedItemPosition() == 3) {
                if (!DeviceManager.getInstance().isQminiSystem()) {
                    app.toast(R.string.layout_base_setup_data_link_not_support);
                    return;
                }

                if (!checkMqttParameters()) {
                    return;
                }

                GpsPoint gpsPoint = DeviceManager.getInstance().getPositionCopy();
                if (gpsPoint == null || !gpsPoint.hasFix()) {
                    app.toast(R.string.layout_base_setup_mqtt_local_request);
                    return;
                }

                // With any quality value other than 4, the user sees a dialog. The first button
                // does nothing, and the second starts the MQTT station anyway.
                if (gpsPoint.quality != 4) {
                    DialogUtil.showToastDialog(getActivity(), getString(R.string.layout_base_setup_mqtt_not_fixed), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startMqttBaseStation();
                        }
                    });
                    return;
                }
                startMqttBaseStation();
            } else {
                // Repeats the support checks that the diff type spinner only warns about, this
                // time refusing to go on. Positions other than 0 to 2 pass through.
                switch (spDiffType.getSelectedItemPosition()) {
                    case 0:
                        if (!DeviceManager.getInstance().isRadioEnabled()) {
                            app.toast(R.string.layout_base_setup_data_link_not_support);
                            return;
                        }
                        break;
                    case 1:
                        if (!DeviceManager.getInstance().isNtripSupported()) {
                            app.toast(R.string.layout_base_setup_data_link_not_support);
                            return;
                        }
                        break;
                    case 2:
                        if (!DeviceManager.getInstance().isQpadPlatform()) {
                            app.toast(R.string.layout_base_setup_data_link_not_support);
                            return;
                        }
                        break;
                }

                DeviceManager.getInstance().getWorkMode();
                // getData(true) also requires a source node. It replaces the app's BaseServerInfo,
                // and saveData then stores the checked values.
                if (!getData(true))
                    return;
                saveData();

                app.updateStatusBar(R.string.layout_mobile_setup_checking_network, null);
                // Smoothing mode: the Timer fires at once and then every 1000 ms, on its own
                // thread. Each tick raises the count and sends OPEN. Ticks 1 to the target sample
                // a position, and the next tick averages them. For a target of 3, samples are
                // taken at 0, 1 and 2 s, and at 3 s the mean is set on BaseServerInfo.
                // startSetBase is then called on the Timer thread.
                if (rbSmoothType.isChecked()) {
                    currentSmoothTime = 0;
                    targetSmoothTime = etSmoothTimes.getIntValue();
                    smoothPointList = new ArrayList<>();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        GpsPoint gp = null;

                        @Override
                        public void run() {
                            //发送消息，初始化alertdialog并展示
                            currentSmoothTime += 1;
                            Message msg = new Message();
                            msg.what = HANDLE_WHAT_SMOOTH;
                            msg.arg1 = HANDLE_ARG1_ALERTDIALOG;
                            msg.arg2 = HANDLE_ARG2_OPEN;
                            commHandler.sendMessage(msg);
                            if (currentSmoothTime <= targetSmoothTime) {
                                gp = DeviceManager.getInstance().getPositionCopy();
                                // Ticks with no position add nothing to the list, and the divisor
                                // below is the number of positions gathered.
                                if (gp != null)
                                    smoothPointList.add(gp);
                            } else {
                                // Plain arithmetic mean over the samples. For example, heights
                                // 10.2, 10.4 and 10.3 give 30.9 / 3 = 10.3.
                                double sumb = 0.0;
                                double suml = 0.0;
                                double sumh = 0.0;
                                for (GpsPoint point : smoothPointList) {
                                    sumb += point.latitude;
                                    suml += point.longitude;
                                    sumh += point.height;
                                }

                                int count = smoothPointList.size();
                                if (count > 0) {
                                    app.getBaseServerInfo().setLatitude(sumb / count);
                                    app.getBaseServerInfo().setLongitude(suml / count);
                                    app.getBaseServerInfo().setHeight(sumh / count);
                                    startSetBase();
                                } else {
                                    // No samples, for example with a target of 0 or positions
                                    // always null, ends in SET_ROVER_FAILED. It is posted to the
                                    // main looper because setBaseFinish updates the UI.
                                    commHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setBaseFinish(EnumCommResult.SET_ROVER_FAILED);
                                        }
                                    });
                                }

                                // Cancelling stops further ticks. The CLOSE message is queued
                                // after this tick's OPEN, so the final count shows briefly before
                                // the dialog closes.
                                timer.cancel();
                                Message msg1 = new Message();
                                msg1.what = HANDLE_WHAT_SMOOTH;
                                msg1.arg1 = HANDLE_ARG1_ALERTDIALOG;
                                msg1.arg2 = HANDLE_ARG2_CLOSE;
                                commHandler.sendMessage(msg1);
                            }
                        }
                    }, 0, 1000);
                } else {
                    // Coordinate mode uses the typed latitude, longitude and height as they are,
                    // and starts the setup at once.
                    app.getBaseServerInfo().setLatitude(etCoordinateB.getlatitude());
                    app.getBaseServerInfo().setLongitude(etCoordinateL.getlongitude());
                    app.getBaseServerInfo().setHeight(etCoordinateH.getDoubleValue());
                    startSetBase();
                }
            }
        }
    }

    /**
     * BX devices run setBase on the calling thread. On success they wait for a connection status
     * instead of using the returned result. All other devices run setBase in SetBaseTask.
     */
    private void startSetBase() {
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.BX) {
            EnumCommResult commResult = setBase();
            if (commResult != EnumCommResult.OK)
                setBaseFinish(commResult);
            else {
                // One-time listener: the first CONNECTED or NO_CONNECT ends the wait with OK or
                // SET_ROVER_FAILED and removes the listener. Other statuses, such as CONNECTING,
                // only refresh the form.
                ListenerRegistry.addConnectStatusListenerNotify(new IConnectStatusListener() {
                    @Override
                    public void onChanged(EnumConnectStatus status) {
                        if (status == EnumConnectStatus.CONNECTED
                                || status == EnumConnectStatus.NO_CONNECT) {
                            setBaseFinish(status == EnumConnectStatus.CONNECTED ? EnumCommResult.OK : EnumCommResult.SET_ROVER_FAILED);
                            ListenerRegistry.removeNotifyConnectStatusListener(this);
                        }
                        initView(status);
                    }
                }, false);
            }
        } else {
            app.sync(new SetBaseTask());
        }
    }

    /**
     * Result toasts are shown only while the device is still connected, and the status bar is
     * always cleared. On OK, RtcmAnalysis is registered when the base info uses RTCM 1021 or 1025.
     * For a login failure, the message depends on whether the server type is CORS.
     */
    private void setBaseFinish(EnumCommResult commResult) {
        if (DeviceManager.getInstance().isConnected()) {
            switch (commResult) {
                case OK:
                    app.toast(R.string.layout_mobile_setup_set_success);
                    if (app.getBaseServerInfo().isUseRTCM1021() || app.getBaseServerInfo().isUseRTCM1025())
                        ListenerRegistry.addRtcmAnalysisListener(RtcmAnalysis.getInstance());
                    break;
                case DEVICE_NOT_SUPPORT:
                    app.toast(R.string.app_not_support_device);
                    break;
                case NETWORK_NOT_AVAILABLE:
                    app.toast(R.string.app_network_disabled);
                    break;
                case CONNECT_SERVER_FAILED:
                    app.toast(R.string.layout_mobile_setup_fail_to_connect_server);
                    break;
                case LOGIN_SERVER_FAILED:
                    if (app.getBaseServerInfo().getServerType() == EnumDiffServerType.CORS)
                        app.toast(R.string.layout_mobile_setup_fail_to_login_vrs);
                    else
                        app.toast(R.string.layout_mobile_setup_fail_to_login_zhd);
                    break;
                case SET_NETWORK_PARAM_FAILED:
                    app.toast(R.string.layout_mobile_setup_fail_to_set_network_param);
                    break;
                default:
                    app.toast(R.string.layout_mobile_setup_set_failed);
                    break;
            }
        }
        app.updateStatusBar(null, null);
    }

    private void tbAutoConfigAfterBootClick(View v) {
        boolean tbAutoConfigOn = tbAutoConfigAfterBoot.isChecked();
        // Saved the moment the toggle is tapped, under a key that initViewBySp reads to decide
        // whether the MQTT station starts by itself.
        prefs.edit().putBoolean("auto_set_mqtt_station_after_boot", tbAutoConfigOn).apply();
    }

    private void tbUploadStationLocationClick(View v) {
        boolean tbStationLocationOn = tbUploadStationLocation.isChecked();
        // Only changes visibility. The toggle state is saved with the other MQTT values in
        // saveData.
        changeUploadStationLocPlatformVisibility(tbStationLocationOn);
    }

    private void changeUploadStationLocPlatformVisibility(boolean show) {
        if (show) {
            spUploadStationLocationPlatform.setVisibility(View.VISIBLE);
            etUploadStationLocationBoxId.setVisibility(View.VISIBLE);
        } else {
            spUploadStationLocationPlatform.setVisibility(View.GONE);
            etUploadStationLocationBoxId.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        btnConnect.setOnClickListener(null);
        tbAutoConfigAfterBoot.setOnClickListener(null);
        tbUploadStationLocation.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        btnConnect.setOnClickListener(onClickListener);
        tbAutoConfigAfterBoot.setOnClickListener(onClickListener);
        tbUploadStationLocation.setOnClickListener(onClickListener);
        // On radio-enabled or Qpad devices, the status is read again on each resume.
        // GetConnectStatusTask hides the progress dialog whether it succeeds or fails.
        if ((DeviceManager.getInstance().isRadioEnabled() || DeviceManager.getInstance().isQpadPlatform())) {
            showProgressbar(R.string.layout_base_setup_getting_settings);
            app.async(new GetConnectStatusTask());
        }
    }

    /**
     * Reads HpcDiffManager.getCommStatus in the background and passes it to initView. The progress
     * dialog from onResume is closed on both paths.
     */
    public class GetConnectStatusTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return HpcDiffManager.getInstance().getCommStatus();
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();
            EnumConnectStatus status = (EnumConnectStatus) result;
            initView(status);
        }
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onScreenOn() {

    }

    /**
     * Removes the listeners that initialize added. The connection listener is removed with
     * removeNotifyConnectStatusListener, the same call startSetBase uses for its one-time
     * listener.
     */
    @Override
    public void release() {
        // remove event listeners
        ListenerRegistry.removeDataTransSpeedListener(diffDataStatusListener);
        ListenerRegistry.removeNotifyConnectStatusListener(baseConnectStatusListener);
        GnssToolsUtils.hideKeyboard(getActivity());
    }

    /**
     * Starts with diff type 1. The diff spinner is shown only when inner or radio diff is
     * supported. On radio-enabled or Qpad devices, the current link mode is read and the form is
     * filled on the UI thread. Otherwise the form comes from preferences alone. The ZHD RTCM
     * choice is restored last.
     */
    private void initData() {
        spDiffType.setSelection(1);
        if (DeviceManager.getInstance().isInnerDiffSupported() || DeviceManager.getInstance().isRadioDiffSupported()) {
            spDiffType.setVisibility(View.VISIBLE);
        } else {
            spDiffType.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isRadioEnabled() || DeviceManager.getInstance().isQpadPlatform()) {
            showProgressbar(R.string.layout_mobile_setup_getting_settings);
            DeviceManager.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    parent.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Link mode HpcNetwork maps to position 1, GPRS to 0 and InnerUHF to
                            // 2. For GPRS and InnerUHF, the server info from the device is applied
                            // after the saved values, so the device's values win.
                            HpcDiffManager.getInstance().getConnectState();
                            if (DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.HpcNetwork) {
                                spDiffType.setSelection(1);
                                initViewBySp();
                            } else if (DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.GPRS) {
                                spDiffType.setSelection(0);
                                DiffServerInfo serverInfo = HpcDiffManager.getInstance().getServerInfo();
                                initViewBySp();
                                initView(serverInfo);
                            } else if (DeviceManager.getInstance().getDataLinkMode() == EnumDataLinkMode.InnerUHF) {
                                spDiffType.setSelection(2);
                                DiffServerInfo serverInfo = HpcDiffManager.getInstance().getServerInfo();
                                initViewBySp();
                                initView(serverInfo);
                            }
                        }
                    });
                    hideProgressbar();
                }
            });
        } else {
            initViewBySp();
        }

        // The default of 1 selects the second RTCM choice. saveData writes the code of the RTCM
        // format that getData built from the checked value.
        int zhdRtcmType = prefs.getInt(PREF_ZHD_RTCM_TYPE, 1);
        if (zhdRtcmType > 0) {
            etZhdRtcmType.setRadioValue2Checked();
        } else {
            etZhdRtcmType.setRadioValue1Checked();
        }
    }

    /**
     * Nothing happens for a null server info. The server type picks the net type position and its
     * panel. Then the VRS, ZHD and radio fields are all filled from the same object, whatever the
     * server type. Power values other than High, Middle and Low keep the current selection.
     */
    private void initView(DiffServerInfo serverInfo) {
        if (serverInfo != null) {
            EnumDiffServerType serverType = serverInfo.getServerType();
            if (serverType == EnumDiffServerType.ZHD) {
                spNetType.setSelection(1);
                layoutVrs.setVisibility(View.GONE);
                layoutZhd.setVisibility(View.VISIBLE);
                layoutQianxun.setVisibility(View.GONE);
                spGroupTypeSelected(serverInfo.getGroupType());
            } else if (serverType == EnumDiffServerType.QIANXUN) {
                spNetType.setSelection(2);
                layoutVrs.setVisibility(View.GONE);
                layoutZhd.setVisibility(View.GONE);
                layoutQianxun.setVisibility(View.VISIBLE);
            } else if (serverType == EnumDiffServerType.CORS) {
                spNetType.setSelection(0);
                layoutVrs.setVisibility(View.VISIBLE);
                layoutZhd.setVisibility(View.GONE);
                layoutQianxun.setVisibility(View.GONE);
            }
            etVrsAddress.setValue(serverInfo.getAddress());
            etVrsPort.setValue("" + serverInfo.getPort());
            etVrsUsername.setValue(serverInfo.getUserName());
            etVrsPassword.setValue(serverInfo.getPassword());
            btnVrsSourceNode.setValue(serverInfo.getMountPoint());
            etZhdAddress.setValue(serverInfo.getAddress());
            etZhdPort.setValue("" + serverInfo.getPort());
            etZhdUserGroup.setValue(serverInfo.getUserGroup());
            etZhdWorkGroup.setValue("" + serverInfo.getWorkGroup());
            etZhdBaseId.setValue(serverInfo.getZhdBaseId());
            etRadioBaseId.setValue(serverInfo.getRadioBaseId());
            etRadioChannel.setValue(String.valueOf(serverInfo.getChannel()));
            spRadioSkyBaudRate.setValue(String.valueOf(serverInfo.getSkyBaudRate()));
            switch (serverInfo.getPower()) {
                case High:
                    spRadioPower.setSelection(0);
                    break;
                case Middle:
                    spRadioPower.setSelection(1);
                    break;
                case Low:
                    spRadioPower.setSelection(2);
                    break;
                default:
                    break;
            }
        }
    }

    private void initView(EnumConnectStatus status) {
        if (spNetType == null)
            return;

        // A link that is connected but in a mode HpcDiffManager does not support counts as
        // disconnected. In that case the fields stay editable and the button reads Connect.
        boolean isDisconnect = status == EnumConnectStatus.NO_CONNECT, isConnecting = status == EnumConnectStatus.CONNECTING, isConnected = status == EnumConnectStatus.CONNECTED;
        isDisconnect = isDisconnect || isConnected && !HpcDiffManager.getInstance().isModeSupported(DeviceManager.getInstance().getDataLinkMode());
        spNetType.setEnabled(isDisconnect);
        spDiffType.setEnabled(isDisconnect);
        etVrsAddress.setEnabled(isDisconnect);
        etVrsPort.setEnabled(isDisconnect);
        etVrsUsername.setEnabled(isDisconnect);
        etVrsPassword.setEnabled(isDisconnect);
        btnVrsSourceNode.setEnabled(isDisconnect);
        etZhdAddress.setEnabled(isDisconnect);
        etZhdPort.setEnabled(isDisconnect);
        spGroupType.setEnabled(isDisconnect);
        etZhdUserGroup.setEnabled(isDisconnect);
        etZhdWorkGroup.setEnabled(isDisconnect);
        etZhdBaseId.setEnabled(isDisconnect);
        etZhdRtcmType.setEnabled(isDisconnect);
        etRadioBaseId.setEnabled(isDisconnect);
        btnConnect.setEnabled(isDisconnect);
        etRadioChannel.setEnabled(isDisconnect);
        spRadioSkyBaudRate.setEnabled(isDisconnect);
        spSmoothTimes.setEnabled(isDisconnect);
        etMqttAddress.setEnabled(isDisconnect);
        etMqttPort.setEnabled(isDisconnect);
        etMqttUsername.setEnabled(isDisconnect);
        etMqttPassword.setEnabled(isDisconnect);
        etMqttTopic.setEnabled(isDisconnect);
        tbAutoConfigAfterBoot.setEnabled(isDisconnect);
        tbUploadStationLocation.setEnabled(isDisconnect);
        spUploadStationLocationPlatform.setEnabled(isDisconnect);
        etUploadStationLocationBoxId.setEnabled(isDisconnect);

        // The speed bar is shown only in BaseStation work mode while connected. It is hidden for
        // link 0 on radio-enabled devices and for link 2 on Qpad devices.
        if (DeviceManager.getInstance().getWorkMode() == EnumWorkMode.BaseStation
                && (!DeviceManager.getInstance().isRadioEnabled() || spDiffType.getSelectedItemPosition() != 0)
                && (!DeviceManager.getInstance().isQpadPlatform() || spDiffType.getSelectedItemPosition() != 2)) {
            layoutProgress.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        } else {
            layoutProgress.setVisibility(View.GONE);
        }

        updateProgress(0);
        spDiffTypeSelected(spDiffType.getSelectedItemPosition());
        // CONNECTING keeps the Connect label but disables the button. That replaces the earlier
        // setEnabled(isDisconnect), which is true for CONNECTING too.
        if (isDisconnect || isConnecting) {
            btnConnect.setText(R.string.layout_device_connection_connect);
            btnConnect.setIcon("fa_check");
            btnConnect.setEnabled(!isConnecting);
        } else {
            btnConnect.setText(R.string.layout_device_connection_disconnect);
            btnConnect.setIcon("fa_close");
            btnConnect.setEnabled(true);
        }
    }

    /**
     * The default net type is "0", or "3" on Qmini systems. A saved value replaces it, and the
     * catch keeps the default when the key holds a non-string value, on which
     * SharedPreferences.getString throws. The visibility reset repeats the net spinner listener,
     * because the form may be filled before that listener runs.
     */
    private void initViewBySp() {
        String netType = "0";
        if (DeviceManager.getInstance().isQminiSystem())
            netType = "3";
        try {
            netType = prefs.getString(PREF_CORS_NET_TYPE, netType);
        } catch (Exception e) {
            // keep the default net type
        }
        spRefType.setVisibility(View.VISIBLE);
        spLocalDataRate.setVisibility(View.VISIBLE);
        llStationMode.setVisibility(View.VISIBLE);
        spSmoothTimes.setVisibility(View.GONE);
        etSmoothTimes.setVisibility(View.VISIBLE);
        etElevationMask.setVisibility(View.VISIBLE);
        etTargetHigh.setVisibility(View.VISIBLE);
        if (netType.equals("1")) {
            spNetType.setSelection(1);
            layoutVrs.setVisibility(View.GONE);
            layoutZhd.setVisibility(View.VISIBLE);
            layoutQianxun.setVisibility(View.GONE);
            layoutMqtt.setVisibility(View.GONE);
            if (prefs.getString(PREF_ZHD_GROUP_TYPE, "0").equals("0")) {
                spGroupTypeSelected(0);
            } else {
                spGroupTypeSelected(1);
            }
        } else if (netType.equals("2")) {
            // "2" is applied only when the net type array has a third entry. Otherwise none of the
            // selections or panels in this branch change.
            if (netTypes.length > 2) {
                spNetType.setSelection(2);
                layoutVrs.setVisibility(View.GONE);
                layoutZhd.setVisibility(View.GONE);
                layoutQianxun.setVisibility(View.VISIBLE);
                layoutMqtt.setVisibility(View.GONE);
            }
        } else if (netType.equals("3")) {
            spNetType.setSelection(3);
            // MQTT also moves the diff spinner to position 3. spDiffTypeSelected leaves both link
            // panels unchanged for that position.
            spDiffType.setSelection(3);
            layoutVrs.setVisibility(View.GONE);
            layoutZhd.setVisibility(View.GONE);
            layoutQianxun.setVisibility(View.GONE);
            layoutMqtt.setVisibility(View.VISIBLE);
            spRefType.setVisibility(View.GONE);
            spLocalDataRate.setVisibility(View.GONE);
            llStationMode.setVisibility(View.GONE);
            etElevationMask.setVisibility(View.GONE);
            etTargetHigh.setVisibility(View.GONE);
            rbSmoothType.setChecked(true);
            spSmoothTimes.setVisibility(View.VISIBLE);
            etSmoothTimes.setVisibility(View.GONE);
        } else {
            spNetType.setSelection(0);
            layoutVrs.setVisibility(View.VISIBLE);
            layoutZhd.setVisibility(View.GONE);
            layoutQianxun.setVisibility(View.GONE);
            layoutMqtt.setVisibility(View.GONE);
        }
        // Every saved field is restored whatever the net type, so switching service in the spinner
        // shows the last saved values for that service.
        etVrsAddress.setValue(prefs.getString(PREF_VRS_ADDRESS, ""));
        etVrsPort.setValue(prefs.getString(PREF_VRS_PORT, ""));
        etVrsUsername.setValue(prefs.getString(PREF_VRS_USERNAME, ""));
        etVrsPassword.setValue(prefs.getString(PREF_VRS_PASSWORD, ""));
        btnVrsSourceNode.setValue(prefs.getString(PREF_VRS_SOURCE_NODE, ""));
        etZhdAddress.setValue(prefs.getString(PREF_ZHD_ADDRESS, ""));
        etZhdPort.setValue(prefs.getString(PREF_ZHD_PORT, ""));
        etZhdUserGroup.setValue(prefs.getString(PREF_ZHD_USER_GROUP, ""));
        etZhdWorkGroup.setValue(prefs.getString(PREF_ZHD_WORK_GROUP, ""));
        etZhdBaseId.setValue(prefs.getString(PREF_ZHD_BASE_ID, ""));
        etRadioBaseId.setValue(prefs.getString(PREF_RADIO_UBASE_BASE_ID, ""));
        etRadioChannel.setValue(String.valueOf(prefs.getInt(PREF_RADIO_CHANNEL, 0)));
        spRadioSkyBaudRate.setValue(String.valueOf(prefs.getInt(PREF_RADIO_SKY_BAUD_RATE, 19200)));
        spRadioPower.setSelection(prefs.getInt(PREF_RADIO_POWER, 0));

        int coordinateType = prefs.getInt(PREF_BASE_SETSTATION_TYPE, 0);
        if (coordinateType != 0) {
            rbCoordinateType.setChecked(true);
        } else {
            rbSmoothType.setChecked(true);
        }
        // Reverses the doubleToLongBits storage in saveData. A missing key gives 0L, which shows
        // as "0.0".
        etCoordinateB.setText(String.valueOf(Double.longBitsToDouble(prefs.getLong(PREF_BASE_COORDINATE_B, 0L))));
        etCoordinateL.setText(String.valueOf(Double.longBitsToDouble(prefs.getLong(PREF_BASE_COORDINATE_L, 0L))));
        etCoordinateH.setValue(String.valueOf(Double.longBitsToDouble(prefs.getLong(PREF_BASE_COORDINATE_H, 0L))));
        etSmoothTimes.setValue(String.valueOf(prefs.getInt(PREF_BASE_SMOOTH_TIMES, 0)));
        etTargetHigh.setValue(String.valueOf(Double.longBitsToDouble(prefs.getLong(PREF_BASE_TARGET_HIGH, 0L))));
        spLocalDataRate.setValue(prefs.getString(PREF_BASE_LOCAL_RATE, ""));
        etElevationMask.setValue(String.valueOf(prefs.getInt(PREF_BASE_ELEVATION_MASK, 0)));
        spRefType.setValue(prefs.getString(PREF_BASE_REF_TYPE, ""));
        spSmoothTimes.setSelection(prefs.getInt(PREF_MQTT_SMOOTH_TIMES, 0));
        etMqttAddress.setValue(prefs.getString(PREF_MQTT_ADDRESS, ""));
        etMqttPort.setValue(String.valueOf(prefs.getInt(PREF_MQTT_PORT, 0)));
        etMqttUsername.setValue(prefs.getString(PREF_MQTT_USER_NAME, ""));
        etMqttPassword.setValue(prefs.getString(PREF_MQTT_PASSWORD, ""));
        etMqttTopic.setValue(prefs.getString(PREF_MQTT_TOPIC, ""));

        boolean tbAutoConfigOn = prefs.getBoolean("auto_set_mqtt_station_after_boot", false);
        tbAutoConfigAfterBoot.setChecked(tbAutoConfigOn);

        boolean tbStationLocationOn = prefs.getBoolean(PREF_MQTT_UPLOAD_STATION_LOCATION, false);
        tbUploadStationLocation.setChecked(tbStationLocationOn);
        changeUploadStationLocPlatformVisibility(tbStationLocationOn);

        // -1 means no platform has been saved yet, so the first platform is chosen.
        int uploadLocationPlatformIndex = prefs.getInt(PREF_MQTT_UPLOAD_STATION_LOCATION_PLATFORM_TYPE, -1);
        if (uploadLocationPlatformIndex == -1) {
            spUploadStationLocationPlatform.setSelection(0);
        } else {
            spUploadStationLocationPlatform.setSelection(uploadLocationPlatformIndex);
        }
        String uploadLocationBoxId = prefs.getString(PREF_MQTT_UPLOAD_STATION_LOCATION_BOX_ID, "1");
        etUploadStationLocationBoxId.setValue(uploadLocationBoxId);

        // An MQTT form with auto-config on starts the station once. The auto-configured flag is
        // then set, so later calls to this method do not start it again.
        if (netType.equals("3")) {
            if (tbAutoConfigOn && !MqttBaseStationManager.getInstance().isAutoConfigured()) {
                startMqttBaseStation();
                MqttBaseStationManager.getInstance().setAutoConfigured(true);
            }
        }
    }

    /**
     * Everything is inside one try, so a failure is logged and never reaches the caller. Diff type
     * positions 0 and 2 are stored as "0" and "2", and any other position as "1". The radio and
     * network branches read the BaseServerInfo just built by getData. The MQTT branch reads the
     * widgets directly, because getData is not called on that path.
     */
    private void saveData() {
        try {
            if (DeviceManager.getInstance().isInnerDiffSupported() || DeviceManager.getInstance().isRadioDiffSupported()) {
                if (spDiffType.getSelectedItemPosition() == 0) {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "0").apply();
                } else if (spDiffType.getSelectedItemPosition() == 2) {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "2").apply();
                } else {
                    prefs.edit().putString(PREF_CORS_DIFF_TYPE, "1").apply();
                }
            }

            DiffServerInfo serverInfo = app.getBaseServerInfo();
            if (spDiffType.getSelectedItemPosition() == 2 && spNetType.getSelectedItemPosition() != 3) {
                // UBase stores only its base ID, and UAV stores nothing. Other radios store
                // channel, baud rate and power code.
                switch (DeviceManager.getInstance().getRadioType()) {
                    case UBase:
                        prefs.edit().putString(PREF_RADIO_UBASE_BASE_ID, serverInfo.getRadioBaseId()).apply();
                        break;
                    case UAV:
                        break;
                    default:
                        prefs.edit().putInt(PREF_RADIO_CHANNEL, serverInfo.getChannel())
                                .putInt(PREF_RADIO_SKY_BAUD_RATE, serverInfo.getSkyBaudRate())
                                .putInt(PREF_RADIO_POWER, serverInfo.getPower().getCode()).apply();
                        break;
                }
            } else if (spNetType.getSelectedItemPosition() == 3) {
                prefs.edit().putString(PREF_CORS_NET_TYPE, "3")
                        .putInt(PREF_MQTT_SMOOTH_TIMES, spSmoothTimes.getSelectedItemPosition())
                        .putString(PREF_MQTT_ADDRESS, etMqttAddress.getValue())
                        .putInt(PREF_MQTT_PORT, etMqttPort.getIntValue())
                        .putString(PREF_MQTT_USER_NAME, etMqttUsername.getValue())
                        .putString(PREF_MQTT_PASSWORD, etMqttPassword.getValue())
                        .putString(PREF_MQTT_TOPIC, etMqttTopic.getValue())
                        .putBoolean(PREF_MQTT_UPLOAD_STATION_LOCATION, tbUploadStationLocation.isChecked())
                        .putInt(PREF_MQTT_UPLOAD_STATION_LOCATION_PLATFORM_TYPE, spUploadStationLocationPlatform.getSelectedItemPosition())
                        .putString(PREF_MQTT_UPLOAD_STATION_LOCATION_BOX_ID, etUploadStationLocationBoxId.getValue())
                        .apply();
            } else {
                switch (serverInfo.getServerType()) {
                    case CORS:
                        prefs.edit().putString(PREF_CORS_NET_TYPE, "0")
                                .putString(PREF_VRS_ADDRESS, serverInfo.getAddress())
                                .putString(PREF_VRS_PORT, "" + serverInfo.getPort())
                                .putString(PREF_VRS_USERNAME, serverInfo.getUserName())
                                .putString(PREF_VRS_PASSWORD, serverInfo.getPassword())
                                .putString(PREF_VRS_SOURCE_NODE, serverInfo.getMountPoint()).apply();
                        break;
                    case ZHD:
                        // Group 0 stores the user group, work group and RTCM code. Group 1 stores
                        // the ZHD base ID instead.
                        if (serverInfo.getGroupType() == 0) {
                            prefs.edit().putString(PREF_CORS_NET_TYPE, "1")
                                    .putString(PREF_ZHD_ADDRESS, serverInfo.getAddress())
                                    .putString(PREF_ZHD_PORT, "" + serverInfo.getPort())
                                    .putString(PREF_ZHD_GROUP_TYPE, "0")
                                    .putString(PREF_ZHD_USER_GROUP, serverInfo.getUserGroup())
                                    .putString(PREF_ZHD_WORK_GROUP, "" + serverInfo.getWorkGroup())
                                    .putInt(PREF_ZHD_RTCM_TYPE, serverInfo.getRtcmFormat().getCode()).apply();
                        } else {
                            prefs.edit().putString(PREF_CORS_NET_TYPE, "1")
                                    .putString(PREF_ZHD_ADDRESS, serverInfo.getAddress())
                                    .putString(PREF_ZHD_PORT, "" + serverInfo.getPort())
                                    .putString(PREF_ZHD_GROUP_TYPE, "1")
                                    .putString(PREF_ZHD_BASE_ID, serverInfo.getZhdBaseId()).apply();
                        }
                        break;
                    case QIANXUN:
                        prefs.edit().putString(PREF_CORS_NET_TYPE, "2").apply();
                        break;
                }
            }

            // Saved on every path: station type 1 for coordinate mode and 0 for smoothing, the
            // typed B/L/H, count, target height, rate, elevation mask and reference type.
            prefs.edit().putInt(PREF_BASE_SETSTATION_TYPE, !rbSmoothType.isChecked() ? 1 : 0)
                    .putLong(PREF_BASE_COORDINATE_B, Double.doubleToLongBits(etCoordinateB.getlatitude()))
                    .putLong(PREF_BASE_COORDINATE_L, Double.doubleToLongBits(etCoordinateL.getlongitude()))
                    .putLong(PREF_BASE_COORDINATE_H, Double.doubleToLongBits(etCoordinateH.getDoubleValue()))
                    .putInt(PREF_BASE_SMOOTH_TIMES, etSmoothTimes.getIntValue())
                    .putLong(PREF_BASE_TARGET_HIGH, Double.doubleToLongBits(etTargetHigh.getDoubleValue()))
                    .putString(PREF_BASE_LOCAL_RATE, spLocalDataRate.getSelectedItem())
                    .putInt(PREF_BASE_ELEVATION_MASK, etElevationMask.getIntValue())
                    .putString(PREF_BASE_REF_TYPE, spRefType.getValue()).apply();
        } catch (Exception ex) {
            FileLogger.logErrorWithMessage(ex, "MobileStationSetupFragment -> saveData");
        }
    }

    /**
     * Positions 0 and 1 show the network panel, and 2 shows the radio panel with the sub-layout
     * for the device's radio type. Any other position, such as MQTT's 3, leaves the panels
     * unchanged.
     */
    private void spDiffTypeSelected(int type) {
        switch (type) {
            case 0:
            case 1:
                llNetDiff.setVisibility(View.VISIBLE);
                llRadioDiff.setVisibility(View.GONE);
                break;
            case 2:
                llNetDiff.setVisibility(View.GONE);
                llRadioDiff.setVisibility(View.VISIBLE);

                switch (DeviceManager.getInstance().getRadioType()) {
                    case UAV:
                        layoutRadio.setVisibility(View.GONE);
                        layoutRadioUAV.setVisibility(View.VISIBLE);
                        layoutRadioUbase.setVisibility(View.GONE);
                        break;
                    case UBase:
                        layoutRadio.setVisibility(View.GONE);
                        layoutRadioUAV.setVisibility(View.GONE);
                        layoutRadioUbase.setVisibility(View.VISIBLE);
                        break;
                    default:
                        layoutRadio.setVisibility(View.VISIBLE);
                        layoutRadioUAV.setVisibility(View.GONE);
                        layoutRadioUbase.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * While connected, device capabilities can override the request and hide the spinner. An
     * unsupported device is forced to 0, a request for 0 without auto detect becomes 1, and a
     * request for 1 without RTK output becomes 0. Example: connected, supported, auto detect off,
     * asked for 0 gives a hidden spinner, group 1, and the base ID locked to the device
     * identifier.
     */
    private void spGroupTypeSelected(int position) {
        if (DeviceManager.getInstance().isConnected()) {
            if (!DeviceManager.getInstance().isSupported()) {
                spGroupType.setVisibility(View.GONE);
                position = 0;
            } else if (position == 0 && !DeviceManager.getInstance().isAutoDetectEnabled()) {
                spGroupType.setVisibility(View.GONE);
                position = 1;
            } else if (position == 1 && !DeviceManager.getInstance().isRtkOutputEnabled()) {
                spGroupType.setVisibility(View.GONE);
                position = 0;
            } else
                spGroupType.setVisibility(View.VISIBLE);
        } else {
            spGroupType.setVisibility(View.VISIBLE);
        }

        // The spinner listener calls this method back, so setSelection is called only on a real
        // change. This keeps the two from calling each other again and again.
        if (position != spGroupType.getSelectedItemPosition()) {
            spGroupType.setSelection(position);
        }

        switch (position) {
            case 0:
                etZhdUserGroup.setVisibility(View.VISIBLE);
                etZhdWorkGroup.setVisibility(View.VISIBLE);
                etZhdBaseId.setVisibility(View.GONE);
                break;
            case 1:
                etZhdUserGroup.setVisibility(View.GONE);
                etZhdWorkGroup.setVisibility(View.GONE);
                etZhdBaseId.setVisibility(View.VISIBLE);
                etZhdBaseId.setValue(DeviceManager.getInstance().getIdentifier());
                etZhdBaseId.setEnabled(false);
                break;
        }
        GnssToolsUtils.hideKeyboard(getActivity());
    }

    /**
     * Checks in a fixed order, and the first failure shows its toast and returns false. The checks
     * are: address not empty (untrimmed), port text not empty, port 0 to 65535, username and
     * password not flagged by containsChinese, password at most 32 characters, and topic not empty
     * or flagged. The box ID is checked only while the upload toggle is on.
     */
    private boolean checkMqttParameters() {
        String address = etMqttAddress.getValue();
        int port = etMqttPort.getIntValue();
        String username = etMqttUsername.getValue();
        String password = etMqttPassword.getValue();
        String topic = etMqttTopic.getValue();

        if (address.length() < 1) {
            app.toast(getString(R.string.server_address_invalid_empty));
            return false;
        }

        if (etMqttPort.getValue().trim().length() < 1) {
            app.toast(getString(R.string.server_address_port_invalid_empty));
            return false;
        }

        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return false;
        }

        if (username.length() > 0 && GnssToolsUtils.containsChinese(username)) {
            app.toast(String.format(getString(R.string.app_warn_contain_chinese), getString(R.string.layout_mobile_setup_username)));
            return false;
        }

        if (password.length() > 32) {
            app.toast(getString(R.string.password_invalid_length_exceed_32));
            return false;
        }

        if (password.length() > 0 && GnssToolsUtils.containsChinese(password)) {
            app.toast(String.format(getString(R.string.app_warn_contain_chinese), getString(R.string.layout_mobile_setup_password)));
            return false;
        }

        if (topic.length() < 1) {
            app.toast(String.format(getString(R.string.app_warn_field_empty), getString(R.string.layout_set_qhat_mqtt_diff_topic)));
            return false;
        }

        if (GnssToolsUtils.containsChinese(topic)) {
            app.toast(String.format(getString(R.string.app_warn_contain_chinese), getString(R.string.layout_set_qhat_mqtt_diff_topic)));
            return false;
        }

        if (tbUploadStationLocation.isChecked()) {
            String boxId = etUploadStationLocationBoxId.getValue();
            if (boxId.length() < 1) {
                app.toast(getString(R.string.box_id_invalid_empty));
                return false;
            }

            if (GnssToolsUtils.containsChinese(boxId)) {
                app.toast(String.format(getString(R.string.app_warn_contain_chinese), getString(R.string.layout_set_qhat_mqtt_boxid)));
                return false;
            }
        }

        return true;
    }

    /**
     * Checks the form and, when valid, replaces the app's BaseServerInfo. setBase and saveData
     * read that object. checkSourceCode is false only from the source node button, which runs
     * before a node is chosen.
     */
    private boolean getData(boolean checkSourceCode) {
        if (rbSmoothType.isChecked()) {
            if (etSmoothTimes.getValue().trim().length() < 1) {
                app.toast(R.string.layout_base_setup_smooth_times_empty);
                return false;
            }
        } else {
            if (etCoordinateB.getText().trim().length() < 1) {
                app.toast(R.string.layout_base_setup_coodinate_b_empty);
                return false;
            }

            if (etCoordinateL.getText().trim().length() < 1) {
                app.toast(R.string.layout_base_setup_coodinate_l_empty);
                return false;
            }

            if (etCoordinateH.getValue().trim().length() < 1) {
                app.toast(R.string.layout_base_setup_coodinate_h_empty);
                return false;
            }
        }

        if (etTargetHigh.getValue().trim().length() < 1) {
            app.toast(R.string.layout_base_setup_target_high_empty);
            return false;
        }

        if (etElevationMask.getValue().trim().length() < 1) {
            app.toast(R.string.layout_base_setup_elevation_mask_empty);
            return false;
        } else if (etElevationMask.getIntValue() < 0 || etElevationMask.getIntValue() > 30) {
            app.toast(R.string.layout_base_setup_elevation_mask_out_of_limit);
            return false;
        }

        if (spDiffType.getSelectedItemPosition() == 2) {
            // A UBase base ID must be at least 8 characters after trimming. A UAV radio makes this
            // return false with no toast.
            if (DeviceManager.getInstance().getRadioType() == EnumRadioType.UBase) {
                String baseId = etRadioBaseId.getValue().trim();
                if (baseId.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_base_id_empty);
                    return false;
                } else if (baseId.length() < 8) {
                    app.toast(R.string.layout_mobile_setup_base_id_length_must_eight);
                    return false;
                }
                app.setBaseServerInfo(new BaseServerInfo(baseId));
            } else {
                if (DeviceManager.getInstance().getRadioType() == EnumRadioType.UAV)
                    return false;
                app.setBaseServerInfo(new BaseServerInfo(etRadioChannel.getIntValue(),
                        Integer.parseInt(spRadioSkyBaudRate.getSelectedItem()),
                        EnumRadioPower.fromCode(spRadioPower.getSelectedItemPosition())));
            }
        } else {
            EnumDiffServerType serverType;
            // Net type 1 maps to ZHD and 2 to QIANXUN. Every other position, 0 included, is
            // treated as CORS.
            switch (spNetType.getSelectedItemPosition()) {
                case 1:
                    serverType = EnumDiffServerType.ZHD;
                    break;
                case 2:
                    serverType = EnumDiffServerType.QIANXUN;
                    break;
                default:
                    serverType = EnumDiffServerType.CORS;
                    break;
            }
            if (serverType == EnumDiffServerType.CORS) {
                String address = etVrsAddress.getValue().trim();
                int port = etVrsPort.getIntValue();
                String username = etVrsUsername.getValue().trim();
                String password = etVrsPassword.getValue().trim();
                String srcNode = btnVrsSourceNode.getValue().trim();

                if (address.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_ip_empty);
                    return false;
                }

                if (etVrsPort.getValue().trim().length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_port_empty);
                    return false;
                }

                if (port < 0 || port > 65535) {
                    app.toast(R.string.layout_mobile_setup_net_port_range);
                    return false;
                }

                if (username.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_user_name_empty);
                    return false;
                }

                if (password.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_password_empty);
                    return false;
                }

                if (checkSourceCode && srcNode.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_source_code_empty);
                    return false;
                }

                app.setBaseServerInfo(new BaseServerInfo(address, port, username, password, srcNode));
            } else if (serverType == EnumDiffServerType.ZHD) {
                String address = etZhdAddress.getValue().trim();
                int port = etZhdPort.getIntValue();

                if (address.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_ip_empty);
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

                if (spGroupType.getSelectedItemPosition() == 0) {
                    String usergroup = etZhdUserGroup.getValue().trim();
                    int workgroup = etZhdWorkGroup.getIntValue();
                    int zhdRtcmType = etZhdRtcmType.getCheckedValue();

                    // The user group needs at least 7 characters, and everything from index 4 on
                    // must parse to 0 to 255. For example, "ABCD012" gives 12, which passes, and
                    // "ABCD300" gives 300, which is rejected.
                    if (usergroup.length() < 7) {
                        app.toast(R.string.layout_mobile_setup_user_group_empty);
                        return false;
                    }

                    if (etZhdWorkGroup.getValue().trim().length() < 1) {
                        app.toast(R.string.layout_mobile_setup_work_group_empty);
                        return false;
                    }

                    // A non-numeric tail is reported the same way as an out-of-range ID.
                    int id;
                    try {
                        id = Integer.parseInt(usergroup.substring(4));
                    } catch (NumberFormatException e) {
                        app.toast(R.string.layout_mobile_setup_user_group_end_range);
                        return false;
                    }
                    if (id < 0 || id > 255) {
                        app.toast(R.string.layout_mobile_setup_user_group_end_range);
                        return false;
                    }

                    if (workgroup < 0 || workgroup > 255) {
                        app.toast(R.string.layout_mobile_setup_work_group_range);
                        return false;
                    }

                    app.setBaseServerInfo(new BaseServerInfo(address, port, usergroup, workgroup, EnumRtcmFormat.fromCode(zhdRtcmType)));
                } else {
                    String zhdBaseId = etZhdBaseId.getValue().trim();

                    // The ZHD base ID must be at least 8 characters after trimming.
                    // spGroupTypeSelected usually fills it with the device identifier.
                    if (zhdBaseId.length() < 1) {
                        app.toast(R.string.layout_mobile_setup_base_id_empty);
                        return false;
                    } else if (zhdBaseId.length() < 8) {
                        app.toast(R.string.layout_mobile_setup_base_id_length_must_eight);
                        return false;
                    }

                    app.setBaseServerInfo(new BaseServerInfo(address, port, zhdBaseId));
                }
            } else if (serverType != EnumDiffServerType.QIANXUN) {
                app.toast("not support the server type");
            }
        }

        return true;
    }

    /**
     * A blocking call: SetBaseTask runs it in the background, and BX devices run it on the current
     * thread. The link mode is HpcNetwork unless inner or radio diff is supported, in which case
     * diff type 0 gives GPRS and 2 gives InnerUHF. Reference name and PPK state are copied onto
     * the BaseServerInfo before connecting, and commHandler receives the step messages.
     */
    private EnumCommResult setBase() {
        EnumDataLinkMode dataLinkMode = EnumDataLinkMode.HpcNetwork;
        if (DeviceManager.getInstance().isInnerDiffSupported() || DeviceManager.getInstance().isRadioDiffSupported()) {
            if (spDiffType.getSelectedItemPosition() == 0) {
                dataLinkMode = EnumDataLinkMode.GPRS;
            } else if (spDiffType.getSelectedItemPosition() == 2) {
                dataLinkMode = EnumDataLinkMode.InnerUHF;
            }
        }

        BaseServerInfo baseServerInfo = app.getBaseServerInfo();
        baseServerInfo.setName(spRefType.getSelectedItem());
        baseServerInfo.setEnabled(rbPPK.isChecked());

        return HpcDiffManager.getInstance().connectBaseServer(getActivity(), app.getBaseServerInfo(), dataLinkMode, commHandler);
    }

    private void setMqttBaseStation(String mqttDiffTopic, int uploadLocationPlatform, String etUploadStationLocationBoxId) {
        showProgressbar(getString(R.string.layout_base_setup_mqtt_connecting));
        String address = etMqttAddress.getValue();
        int port = etMqttPort.getIntValue();
        String username = etMqttUsername.getValue();
        String password = etMqttPassword.getValue();
        String clientId = MqttBaseStationManager.getInstance().getMqttClientId();
        MqttBaseStationManager.getInstance().setUploadLocationPlatform(uploadLocationPlatform);
        MqttBaseStationManager.getInstance().setBoxId(etUploadStationLocationBoxId);
        boolean cleanSession = true;
        MqttUriScheme mqttUriScheme = MqttUriScheme.Tcp;
        SSLSocketFactory socketFactory = null;

        // Platform 0 uses SSL with a socket factory built from the CA asset, and other platforms
        // use plain TCP with no factory. If the asset cannot be loaded, the stack trace is
        // printed, and the scheme stays SSL with a null factory.
        if (uploadLocationPlatform == 0) {
            mqttUriScheme = MqttUriScheme.SSL;
            try {
                socketFactory = DkySSLUtils.getSingleSocketFactory(getResources().getAssets().open(UploadTopic.DKY_CA_FILE_DIR + File.separator + UploadTopic.DKY_CA_FILE_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Removes any earlier client with this id before building a new one, so starting again
        // does not leave two clients. Then it builds the client, adds the listener, connects, and
        // starts sending corrections and uploading the location.
        MqttManager.getInstance().removeMqttClient(clientId);
        MqttManager.getInstance().buildMqttClient(getContext(), mqttUriScheme, address, port, username, password, clientId, socketFactory, cleanSession);
        MqttManager.getInstance().addStateListener(clientId, BaseStationSetupFragment.class.getSimpleName(), mqttStateListener);
        MqttManager.getInstance().connect(clientId);
        MqttBaseStationManager.getInstance().startSendDiffData(mqttDiffTopic);
        MqttBaseStationManager.getInstance().startLocationUploadTask();
    }

    /**
     * Refused while raw data is being recorded. Smoothing positions 1, 2 and 3 give 10, 15 and 20,
     * and anything else gives 5. The topic, platform and box ID are read before the task starts,
     * so edits made while it runs do not change them.
     */
    private void startMqttBaseStation() {
        if (app.isRecordRawData()) {
            app.toast(getString(R.string.layout_set_record_raw_data_stop_hint));
            return;
        }

        String mqttDiffTopic = etMqttTopic.getValue();

        int smoothTimes = spSmoothTimes.getSelectedItemPosition();

        int timesValue = 5;
        switch (smoothTimes) {
            case 1:
                timesValue = 10;
                break;
            case 2:
                timesValue = 15;
                break;
            case 3:
                timesValue = 20;
                break;
        }

        final int times = timesValue;
        String mqttClientId = DeviceManager.getInstance().getIdentifier();
        MqttBaseStationManager.getInstance().setMqttClientId(mqttClientId);

        final int uploadLocationPlatform = MqttServerConfig.getPlatformType(EnumDeviceType.SYSTEM,
                spUploadStationLocationPlatform.getValue());
        final String uploadLocationBoxId = etUploadStationLocationBoxId.getValue();
        showProgressbar(getString(R.string.layout_base_setup_mqtt_setting));
        // configMqttStation blocks on DeviceManager's task thread. On success the UI thread saves
        // the form, locks it and then builds the MQTT client. On failure it only shows a toast.
        DeviceManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                boolean configMqttStation = MqttBaseStationManager.getInstance().configMqttStation
                        (times);
                parent.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressbar();
                        if (configMqttStation) {
                            saveData();
                            initView(EnumConnectStatus.CONNECTED);
                            app.toast(getString(R.string.layout_base_setup_mqtt_set_success));
                            setMqttBaseStation(mqttDiffTopic, uploadLocationPlatform, uploadLocationBoxId);
                        } else {
                            app.toast(getString(R.string.layout_base_setup_mqtt_set_failed));
                        }
                    }
                });
            }
        });
    }

    /**
     * Takes one of two argument shapes. Three arguments (Boolean, String, Integer) fetch the
     * source table directly, with 20000L as the third argument, and a false flag returns null. A
     * single DiffServerInfo asks HpcDiffManager.getCorsNodes.
     */
    public class LoadSourceCodeTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            if (args.length > 1) {
                boolean isNetworkReady = (boolean) args[0];
                if (isNetworkReady)
                    return HpcDiffManager.getInstance().fetchSourceTable((String) args[1], (Integer) args[2], 20000L);
                else
                    return null;
            } else {
                DiffServerInfo serverInfo = (DiffServerInfo) args[0];
                return HpcDiffManager.getInstance().getCorsNodes(serverInfo);
            }
        }

        @Override
        public void onException(Exception ex, Object... args) {
            super.onException(ex, args);
            app.toast(R.string.layout_mobile_setup_load_source_cord_failed);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            @SuppressWarnings("unchecked")
            ArrayList<CorsNode> nodes = (ArrayList<CorsNode>) result;

            if (nodes == null)
                app.toast(R.string.layout_mobile_setup_load_source_cord_failed);

            // A null result is still passed on. showCorsNodeDialog then shows its own failure
            // toast instead of a dialog.
            showCorsNodeDialog(nodes);

            hideProgressbar();
        }
    }

    /**
     * Lists the nodes. Tapping one puts its name in the source node field and closes the dialog.
     * Pressing a row's icon shows that node's details until the press is released.
     */
    private void showCorsNodeDialog(final ArrayList<CorsNode> corsNodes) {
        if (corsNodes != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.layout_mobile_setup_choose_source_code);
            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_source_code_info, null);
            builder.setView(view);

            final AlertDialog dialog = builder.create();
            if (view != null) {
                ListView listView = view.findViewById(R.id.lv_source_node);
                final TextView tvNodeInfo = view.findViewById(R.id.tv_source_node_info);
                if (listView != null && tvNodeInfo != null) {
                    final SourceNodeAdapter adapter = new SourceNodeAdapter(getActivity(), corsNodes);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            btnVrsSourceNode.setValue(corsNodes.get(position).name);
                            dialog.dismiss();
                        }
                    });
                    adapter.setOnIconTouchActionDownListener(new SourceNodeAdapter.OnIconTouchActionDownListener() {
                        @Override
                        public void onIconTouch(int position, CorsNode node) {
                            tvNodeInfo.setText(getSourceNodeInfo(getActivity(), node));
                            tvNodeInfo.setVisibility(View.VISIBLE);
                        }
                    });
                    adapter.setOnIconTouchActionUpListener(new SourceNodeAdapter.OnIconTouchActionUpListener() {
                        @Override
                        public void onIconTouch(int position, CorsNode node) {
                            tvNodeInfo.setVisibility(View.GONE);
                        }
                    });
                    listView.setAdapter(adapter);
                }
            }
            dialog.show();
        } else {
            app.toast(R.string.layout_mobile_setup_load_source_cord_failed);
        }
    }

    /**
     * Builds one "label value" line per field, with no newline after the last, the bitrate. Codes
     * are turned into text: carrier "1" and "2", nmea "1", solution "1", authentication "B" and
     * "D", fee "Y". Any other value gets the fallback text.
     */
    public String getSourceNodeInfo(Context context, CorsNode node) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_name), node.name));
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_identifier), node.identifier));
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_reftype), node.refType));
        // Details longer than 22 characters are cut. For example, a 30-character detail shows its
        // first 22 characters followed by "...".
        String detail = node.detail.length() > 22 ? node.detail.substring(0, 22) + "..." : node.detail;
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_detail), detail));

        String carrier;
        if (node.carrier.equals("1"))
            carrier = context.getString(R.string.communication_source_node_carrier_l1);
        else if (node.carrier.equals("2"))
            carrier = context.getString(R.string.communication_source_node_carrier_l1l2);
        else
            carrier = context.getString(R.string.communication_source_node_carrier_no);
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_carrier), carrier));

        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_gnss), node.navSystem));
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_network), node.network));
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_country), node.country));

        String location = "Unknown";
        // A leading '-' is removed and turned into S or W, and anything else is shown as N or E.
        // For example, "-33.87" and "151.21" give "S:33.87  E:151.21". If either value is empty,
        // the location stays "Unknown".
        if (!node.latitude.isEmpty() && !node.longitude.isEmpty()) {
            if (node.latitude.charAt(0) == '-') {
                if (node.longitude.charAt(0) == '-') {
                    location = String.format("S:%s  W:%s", node.latitude.substring(1), node.longitude.substring(1));
                } else {
                    location = String.format("S:%s  E:%s", node.latitude.substring(1), node.longitude);
                }
            } else {
                if (node.longitude.charAt(0) == '-') {
                    location = String.format("N:%s  W:%s", node.latitude, node.longitude.substring(1));
                } else {
                    location = String.format("N:%s  E:%s", node.latitude, node.longitude);
                }
            }
        }
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_location), location));

        String nmea = context.getString(R.string.communication_source_node_nmeasend_no);
        if (node.nmea.equals("1"))
            nmea = context.getString(R.string.communication_source_node_nmeasend_yes);
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_nmeasend), nmea));

        String solution = context.getString(R.string.communication_source_node_solution_single);
        if (node.solution.equals("1"))
            solution = context.getString(R.string.communication_source_node_solution_vrs);
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_solution), solution));
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_generator), node.generator));

        String auth = context.getString(R.string.communication_source_node_authenticaiton_none);
        if (node.authentication.equals("B"))
            auth = context.getString(R.string.communication_source_node_authenticaiton_basic);
        else if (node.authentication.equals("D"))
            auth = context.getString(R.string.communication_source_node_authenticaiton_digest);
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_authenticaiton), auth));

        String fee = context.getString(R.string.communication_source_node_fee_no);
        if (node.fee.equals("Y"))
            fee = context.getString(R.string.communication_source_node_fee_yes);
        sb.append(String.format("%s %s\n", context.getString(R.string.communication_source_node_fee), fee));
        sb.append(String.format("%s %s", context.getString(R.string.communication_source_node_bitrate), node.bitrate));
        return sb.toString();
    }
}
