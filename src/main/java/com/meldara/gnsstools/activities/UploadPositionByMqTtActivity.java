/*
 * Lets the user set up and switch on periodic position upload over MQTT to one of four server
 * platforms, picked from a spinner: the older platform, PLATFORM_STD, PLATFORM_ZSH and
 * PLATFORM_GW_WG. All settings live in the default SharedPreferences. initView restores the saved
 * platform, and refreshUiByPlatform shows the matching form and fills it. The start button either
 * connects, or disconnects after a confirm dialog. The older platform runs through
 * MqttUploadController, which reports back through the main-looper Handler. The other three keep a
 * client in MqttManager under mqttStdClientId or nodeId and run a one-second scheduled task that
 * publishes the latest GpsPoint. PLATFORM_GW_WG first fetches an auth model over HTTP; once
 * connected it subscribes to the model's topics, registers the node and marks it online from the
 * replies.
 */
package com.meldara.gnsstools.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.AppConstant;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.callback.ICommonCallback;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.ext.AppExtKt;
import com.meldara.gnsstools.ext.ArrayExtKt;
import com.meldara.op.upgrade.base.webapi.base.WebApi;
import com.meldara.gnsstools.upload.base_station.UploadTopic;
import com.meldara.gnsstools.upload.base_station.yr.YiRongLocationProtocol;
import com.meldara.gnsstools.upload.base_station.zsh.JsZshLocationParam;
import com.meldara.gnsstools.upload.base_station.zsh.JsZshLocationProtocol;
import com.meldara.gnsstools.upload.gw.wg.SeqGenerator;
import com.meldara.gnsstools.upload.gw.wg.SjAuthRequest;
import com.meldara.gnsstools.upload.gw.wg.SjAuthRequestModel;
import com.meldara.gnsstools.upload.gw.wg.SjAuthResponseModel;
import com.meldara.gnsstools.upload.gw.wg.SjGpsPhase;
import com.meldara.gnsstools.upload.gw.wg.SjHttpService;
import com.meldara.gnsstools.upload.gw.wg.SjMqttCommand;
import com.meldara.gnsstools.upload.gw.wg.SjMqttDirection;
import com.meldara.gnsstools.upload.gw.wg.SjMqttInfo;
import com.meldara.gnsstools.upload.gw.wg.SjMqttModelsKt;
import com.meldara.gnsstools.upload.gw.wg.SjMqttRequestParam;
import com.meldara.gnsstools.upload.gw.wg.SjMqttResponse;
import com.meldara.gnsstools.upload.gw.wg.SjTopoAddDeviceRequest;
import com.meldara.gnsstools.upload.gw.wg.SjTopoAddDeviceResponse;
import com.meldara.gnsstools.upload.gw.wg.SjTopoDeviceInfo;
import com.meldara.gnsstools.upload.gw.wg.SjTopoDeviceUpdateInfo;
import com.meldara.gnsstools.upload.gw.wg.SjTopoDeviceUpdateRequest;
import com.meldara.gnsstools.upload.gw.wg.SjTopoDeviceUpdateResponse;
import com.meldara.gnsstools.upload.gw.wg.SjTopoDeviceUpdateResult;
import com.meldara.gnsstools.upload.gw.wg.SjTtsCommand;
import com.meldara.gnsstools.upload.gw.wg.SjTtsInfo;
import com.meldara.gnsstools.upload.mqtt.MqTtUploadServiceDTE;
import com.meldara.gnsstools.upload.mqtt.MqTtUploadServiceHM;
import com.meldara.gnsstools.upload.mqtt.MqttInfo;
import com.meldara.gnsstools.upload.mqtt.MqttUploadController;
import com.meldara.gnsstools.utils.NetWorkUtil;
import com.meldara.gnsstools.utils.SpeechUtils;
import com.meldara.mqtt.MqttClient;
import com.meldara.mqtt.MqttManager;
import com.meldara.mqtt.listener.IMqttStateListener;
import com.meldara.mqtt.model.MqttConfig;
import com.meldara.mqtt.model.MqttQos;
import com.meldara.mqtt.model.MqttUriScheme;
import com.meldara.tools.utils.ssl.SSLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import unnamed.DeviceIdUtils;
import unnamed.MqttServerConfig;
import unnamed.DateFormatUtils;
import unnamed.NetValidateUtils;
import unnamed.JsonUtils;

/**
 * The click handler, both MQTT listeners and the scheduled tasks share the fields below, and they
 * read currentPlatform at call time. That is why updateConnectStatus disables the platform spinner
 * while a connection is up: otherwise a later callback could pick the wrong client id to remove.
 */
public class UploadPositionByMqTtActivity extends BaseActivity {

    /**
     * Inclusive bounds for the device-type field. initDaTongerView checks stored values against
     * them and getDeviceTypeFromEdt checks typed values, so 100 and -100 pass while 101 and -101
     * are refused.
     */
    private static final int DEVICE_TYPE_MAX = 100;
    private static final int DEVICE_TYPE_MIN = -100;
    /**
     * Keys for the older platform are split by variant. The _datonger keys are read by
     * initDaTongerView and written by saveDTEPrefs. The _hm keys are read by initHelMelView and
     * written by saveHMPrefs. Host, port, user and password therefore survive separately for each
     * variant, even though both variants edit the same text boxes.
     */
    private static final String PREF_MQTT_DTE_EXT_DEVICE_TYPE = "pref_mqtt_device_type_datonger";
    private static final String PREF_MQTT_DTE_SERVER_HOST = "pref_mqtt_server_host_datonger";
    private static final String PREF_MQTT_DTE_SERVER_PASSWORD = "pref_mqtt_server_password_datonger";
    private static final String PREF_MQTT_DTE_SERVER_PORT = "pref_mqtt_server_port_datonger";
    private static final String PREF_MQTT_DTE_SERVER_USER_NAME = "pref_mqtt_server_user_name_datonger";
    private static final String PREF_MQTT_ENABLE_ENCRYPT = "pref_mqtt_enable_encrypt";
    private static final String PREF_MQTT_HM_EXT_CODE = "pref_mqtt_code_hm";
    private static final String PREF_MQTT_HM_EXT_NAME = "pref_mqtt_name_hm";
    private static final String PREF_MQTT_HM_EXT_USER = "pref_mqtt_user_hm";
    private static final String PREF_MQTT_HM_SERVER_HOST = "pref_mqtt_server_host_hm";
    private static final String PREF_MQTT_HM_SERVER_PASSWORD = "pref_mqtt_server_password_hm";
    private static final String PREF_MQTT_HM_SERVER_PORT = "pref_mqtt_server_port_hm";
    private static final String PREF_MQTT_HM_SERVER_USER_NAME = "pref_mqtt_server_user_name_hm";
    private static final String PREF_MQTT_NET_WORK_TYPE = "pref_mqtt_net_work_type_hm";
    /**
     * The platform type key stores the platform's int code, the .second of an MqttServerConfig
     * pair, not the spinner position. initView maps that code back to a spinner index with
     * getPlatformIndex.
     */
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE = "pref_upload_location_by_mqtt_platform_type";
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_ADDRESS = "pref_upload_location_by_mqtt_std_platform_address";
    /**
     * A single key shared by PLATFORM_STD, PLATFORM_ZSH and PLATFORM_GW_WG. initStdView and
     * initGwWgView both load autoRun from it, and changeAutoRunConfig writes it as soon as the
     * toggle flips.
     */
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_AUTO_RUN_AFTER_BOOT = "pref_upload_location_by_mqtt_std_platform_auto_run_after_boot";
    /**
     * saveStdPrefs writes the same device-id field value under both BOX_ID and DEVICE_ID.
     * initStdView reads only BOX_ID back.
     */
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_BOX_ID = "pref_upload_location_by_mqtt_std_platform_box_id";
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_DEVICE_ID = "pref_upload_location_by_mqtt_std_platform_device_id";
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PORT = "pref_upload_location_by_mqtt_std_platform_port";
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PWD = "pref_upload_location_by_mqtt_std_platform_pwd";
    public static final String PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_USERNAME = "pref_upload_location_by_mqtt_std_platform_username";

    private static final String TAG_SJ_MQTT = "MQTT-SJ";

    /**
     * Values of the "type" intent extra. refreshUiByPlatform, constructMqttInfo and savePrefs
     * treat any value other than TYPE_DATONGER as the helmet variant.
     */
    public static final int TYPE_DATONGER = 1;
    public static final int TYPE_HELMET = 2;

    /**
     * Besides logging, this tag is the key under which both listeners of this activity are added
     * to MqttManager for a client.
     */
    public static final String TAG = "UploadPosByMqTt";

    /**
     * 平台分类
     */
    private NameValueLayout spPlatformType;

    /**
     * 旧平台视图
     */
    private LinearLayout llOldPlatform;

    /**
     * 旧平台视图-大同尔
     */
    private LinearLayout mqttExtDatongerLayout;
    /**
     * Integer device type for the Datonger variant, parsed by getDeviceTypeFromEdt. If left empty
     * it is replaced by 4 when the connection is built.
     */
    private EditText etDeviceType;

    /**
     * 旧平台视图-头盔
     */
    private LinearLayout mqttExtHelmetLayout;
    private EditText etMqttExtHelmetCode;
    private EditText etMqttExtHelmetName;
    private EditText etMqttExtHelmetUser;
    /**
     * saveHMPrefs stores its selected position and also passes it to NetWorkUtil through
     * NetTypeSetting.getTypeByIndex. initHelMelView resets it to position 0 rather than restoring
     * it.
     */
    private Spinner spNetWordTypeSp;

    /**
     * 旧平台公共视图
     */
    private EditText etServerHost;
    private EditText etServerPort;
    private EditText etServerUseName;
    private EditText etServerPassword;
    /**
     * Becomes the encrypt flag of ExtDataHM for the helmet variant. initHelMelView always starts
     * it unchecked.
     */
    private CheckBox ckbEnableEncrypt;

    /**
     * 国标视图
     */
    private LinearLayout llStdPlatform;
    /**
     * Fields of the form shared by PLATFORM_STD and PLATFORM_ZSH, read as NameValueLayout values.
     */
    private NameValueLayout etMqttAddress;
    private NameValueLayout etMqttPort;
    private NameValueLayout etMqttUsername;
    private NameValueLayout etMqttPassword;
    /**
     * The entered device id fills the upload topic through String.format. On PLATFORM_ZSH it is
     * also the MQTT client id itself, and that platform requires it to be non-empty.
     */
    private NameValueLayout etMqttDeviceId;

    /**
     * 国网威怪视图
     */
    private LinearLayout llGwWgPlatform;
    /**
     * The HTTP address and port, edge SN and module feed requestEdgeId. The MQTT address, port,
     * user name and password below are read and checked only after that HTTP request has
     * succeeded.
     */
    private NameValueLayout etGwWgHttpAddress;
    private NameValueLayout etGwWgHttpPort;
    private NameValueLayout etGwWgEdgeSn;
    private NameValueLayout etGwWgEdgeModule;
    private NameValueLayout etGwWgMqttAddress;
    private NameValueLayout etGwWgMqttPort;
    private NameValueLayout etGwWgMqttUserName;
    private NameValueLayout etGwWgMqttPwd;
    private TextView tvGwWgMessage;

    /**
     * 底部视图
     */
    private Button btnStartUpload;
    /**
     * Clicking either the row or the toggle flips autoRun through changeAutoRunConfig.
     * refreshUiByPlatform hides the row for the older platform, which has no auto-start path in
     * onCreate.
     */
    private RelativeLayout rlAutoRunAfterBoot;
    private ToggleButton tbAutoRunAfterBoot;

    /**
     * Client id and MqttManager key for PLATFORM_STD and PLATFORM_ZSH, set by refreshStdClientId.
     * The connection check, the listener registration and the removal all use this one value. If
     * it changes while a client exists, that client stays under the old key.
     */
    private String mqttStdClientId = "";
    /**
     * Set from DeviceManager's identifier in onCreate. It serves as the helmet code hint, goes
     * into STD client ids and is the first argument of YiRongLocationProtocol.
     */
    private String deviceSn = "";
    /**
     * Platform code, not spinner index. It is restored from preferences in initView and updated on
     * every spinner selection.
     */
    private int currentPlatform = MqttServerConfig.PLATFORM_OLD.second;
    /**
     * Key of the PLATFORM_GW_WG client in MqttManager and the node id sent at registration. The
     * GW_WG upload task also runs Long.parseLong on it, so it must hold a decimal number.
     */
    private String nodeId = "";
    /**
     * Stays empty until the CMD_TOPO_ADD reply returns a device id. The ONLINE update and every
     * REP_DATA message carry it, so data published before that reply carries an empty id.
     */
    private String nodeDeviceId = "";
    /**
     * These topics are filled from the auth model's topic list in onConnectComplete, matched by
     * topicId. They stay empty strings until then, so the equals checks in messageArrived cannot
     * match any incoming topic before the first connect.
     */
    private String topoRequestTopic = "";
    private String topoResponseTopic = "";
    private String serverCmdTopic = "";
    private String serverDataTopic = "";
    private String serverEventTopic = "";
    /**
     * 是否开机自启动
     */
    private boolean autoRun = false;
    /**
     * 上传定位任务: 国标
     */
    private Future<?> stdLocationUploadTask = null;
    /**
     * 上传定位任务: 威怪
     */
    private Future<?> gwWgLocationUploadTask = null;

    /**
     * The state listener callbacks set and clear this flag, and so does stopStdLocationUploadTask.
     * The standard upload task checks it on each tick, while the GW_WG task asks
     * MqttManager.isConnected instead. It is atomic so the scheduled task sees values written from
     * the listener callbacks.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Set by a successful requestEdgeId. It supplies the GW_WG client id (getDevId), the topic
     * list used on connect, and the source id for CMD_TOPO_UPDATE. It is also saved as JSON under
     * SJ_PARAMS_EDGE_RESPONSE_MODEL.
     */
    private SjAuthResponseModel sjAuthResponseModel;

    /**
     * onResume attaches this listener to the button, the row and the toggle, and onPause detaches
     * it again. Clicks are therefore only handled while the activity is in the foreground.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_start_upload) {
                btnStartUploadOnClick();
            } else if (id == R.id.rl_auto_run_after_boot || id == R.id.tb_auto_run_after_boot) {
                changeAutoRunConfig();
            }
        }
    };

    /**
     * Registered for both the standard client and the GW_WG client. Callbacks that tear down a
     * client branch on currentPlatform to choose between mqttStdClientId and nodeId.
     */
    private final IMqttStateListener iMqttStateListener = new IMqttStateListener() {

        @Override
        public void onConnectComplete(boolean reconnect, String serverURI) {
            connected.set(true);
            if (reconnect) {
                App.getInstance().toast(App.getInstance().getString(R.string.mqtt_reconnect_success));
                updateConnectStatus();
            }

            // 国网威怪平台的订阅主题处理
            if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {

                // Without an auth model or topics there is nothing to subscribe to. The client
                // stays connected but never registers, so nodeDeviceId remains empty.
                if (sjAuthResponseModel == null) {
                    return;
                }
                List<SjMqttInfo> topicList = sjAuthResponseModel.getTopicList();
                if (topicList == null || topicList.isEmpty()) {
                    return;
                }

                List<Pair<String, MqttQos>> subscribeList = new ArrayList<>();
                for (SjMqttInfo subscribeInfo : topicList) {
                    String topicId = subscribeInfo.getTopicId();
                    // TOPO_REQ carries registration and status publishes. TOPO_RESP and SER_CMD
                    // are compared against incoming topics in messageArrived. SER_DATA is where
                    // the upload task publishes positions. A topicId outside these five is still
                    // considered for subscription below.
                    if ("TOPO_REQ".equals(topicId)) {
                        UploadPositionByMqTtActivity.this.topoRequestTopic = subscribeInfo.getTopic();
                        Log.d(TAG_SJ_MQTT, "Get: TOPO_REQ-->" + UploadPositionByMqTtActivity.this.topoRequestTopic);
                    } else if ("TOPO_RESP".equals(topicId)) {
                        UploadPositionByMqTtActivity.this.topoResponseTopic = subscribeInfo.getTopic();
                        Log.d(TAG_SJ_MQTT, "Get: TOPO_RESP-->" + UploadPositionByMqTtActivity.this.topoResponseTopic);
                    } else if ("SER_CMD".equals(topicId)) {
                        UploadPositionByMqTtActivity.this.serverCmdTopic = subscribeInfo.getTopic();
                        Log.d(TAG_SJ_MQTT, "Get: SER_CMD-->" + UploadPositionByMqTtActivity.this.serverCmdTopic);
                    } else if ("SER_DATA".equals(topicId)) {
                        UploadPositionByMqTtActivity.this.serverDataTopic = subscribeInfo.getTopic();
                        Log.d(TAG_SJ_MQTT, "Get: SER_DATA-->" + UploadPositionByMqTtActivity.this.serverDataTopic);
                    } else if ("SER_EVENT".equals(topicId)) {
                        UploadPositionByMqTtActivity.this.serverEventTopic = subscribeInfo.getTopic();
                        Log.d(TAG_SJ_MQTT, "Get: SER_EVENT-->" + UploadPositionByMqTtActivity.this.serverEventTopic);
                    }

                    // Only the direction decides subscription. For example, a list of five topics
                    // of which two are marked Up gives a subscribe call with three topics.
                    SjMqttDirection direction = SjMqttDirection.fromString(subscribeInfo.getDirection());
                    if (direction != SjMqttDirection.Up) {
                        subscribeList.add(Pair.create(subscribeInfo.getTopic(), MqttQos.fromInt(subscribeInfo.getQos())));
                    }
                }

                // MqttManager.subscribe takes two parallel arrays, so the pairs are split with
                // index i of the topic kept in line with index i of its QoS. If every topic is Up,
                // both arrays are empty and subscribe is still called.
                String[] topicArray = new String[subscribeList.size()];
                MqttQos[] qosArray = new MqttQos[subscribeList.size()];
                for (int i = 0; i < topicArray.length; i++) {
                    Pair<String, MqttQos> item = subscribeList.get(i);
                    topicArray[i] = item.first;
                    qosArray[i] = item.second;
                }
                Log.d(TAG_SJ_MQTT, "subscribe: " + Arrays.toString(topicArray));
                MqttManager.getInstance().subscribe(nodeId, topicArray, qosArray);

                // Registration waits two seconds on the main handler after the subscribe call, so
                // the reply on the subscribed TOPO_RESP topic can be received. sjAuthResponseModel
                // is read again when the delay ends, not captured now.
                ThreadUtils.mainHandler.postDelayed(() -> {
                    registerSjMqttDevice(sjAuthResponseModel.getDevId());
                }, TimeUnit.SECONDS.toMillis(2));
            }
        }

        @Override
        public void onConnectFailure(String errMessage) {
            // Both dialog buttons run the same cleanup. They remove the failed client from
            // MqttManager, so the next start builds a fresh one, then refresh the button label and
            // input locks.
            connected.set(false);
            DialogUtil.showWarnDialog(activity,
                    AppExtKt.getString(R.string.layout_base_setup_mqtt_connect_failed),
                    (dialog, which) -> {
                        if (currentPlatform == MqttServerConfig.PLATFORM_STD.second || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
                            MqttManager.getInstance().removeMqttClient(mqttStdClientId);
                        } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
                            MqttManager.getInstance().removeMqttClient(nodeId);
                        }
                        updateConnectStatus();
                        dialog.dismiss();
                    },
                    (dialog, which) -> {
                        if (currentPlatform == MqttServerConfig.PLATFORM_STD.second || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
                            MqttManager.getInstance().removeMqttClient(mqttStdClientId);
                        } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
                            MqttManager.getInstance().removeMqttClient(nodeId);
                        }
                        updateConnectStatus();
                        dialog.dismiss();
                    });
        }

        @Override
        public void onConnectSuccess() {
            // updateConnectStatus labels the button from MqttManager.isConnected, not from this
            // flag, so both have to agree for the display to be right.
            connected.set(true);
            app.toast(R.string.layout_upload_server_login_success);
            updateConnectStatus();
        }

        @Override
        public void onConnectionLost(String errMessage) {
            // Unlike onDisconnected, this leaves the client registered in MqttManager. The button
            // label is still refreshed from MqttManager's own state.
            connected.set(false);
            App.getInstance().toast(App.getInstance().getString(R.string.mqtt_connect_lost));
            updateConnectStatus();
        }

        @Override
        public void onDisconnected() {
            connected.set(false);
            // After a disconnect the client is removed under the key of the current platform,
            // which lets a later start add a new client under the same key.
            if (currentPlatform == MqttServerConfig.PLATFORM_STD.second || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
                MqttManager.getInstance().removeMqttClient(mqttStdClientId);
            } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
                MqttManager.getInstance().removeMqttClient(nodeId);
            }
            updateConnectStatus();
        }

        @Override
        public void onPublishSuccess() {

        }

        @Override
        public void onPublishFailure(String errMessage) {
        }

        @Override
        public void onSubscribeFailure(String error) {
        }

        @Override
        public void onSubscribeSuccess() {
        }

        @Override
        public void onUnsubscribeFailure(String error) {
        }

        @Override
        public void onUnsubscribeSuccess() {
        }
    };

    /**
     * Only PLATFORM_GW_WG messages are handled. The payload is decoded with the platform default
     * charset, and the message kind is found by a substring test on the raw JSON before it is
     * parsed into the matching generic type.
     */
    private final IMqttMessageListener iMqttMessageListener = new IMqttMessageListener() {
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            String msg = new String(message.getPayload());
            if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
                // 消息处理
                Log.d(TAG_SJ_MQTT, "messageArrived: [" + topic + "] " + msg);
                if (topoResponseTopic.equals(topic)) {
                    // The CMD_TOPO_ADD test runs first, so a TOPO_RESP payload containing both
                    // command names is parsed as an add reply.
                    if (msg.contains("CMD_TOPO_ADD")) {
                        // 注册响应
                        SjMqttResponse<SjTopoAddDeviceResponse> topoAddResponse = JsonUtils.fromJson(msg, new TypeToken<SjMqttResponse<SjTopoAddDeviceResponse>>() {
                        }.getType());
                        if (topoAddResponse != null) {
                            Log.d(TAG_SJ_MQTT, "TopoResponse convert ok.");
                            SjTopoAddDeviceResponse response = topoAddResponse.getParam();
                            boolean paramOk = response != null;
                            if (topoAddResponse.isSuccess() && paramOk) {
                                // getDeviceAddInfo looks up the entry for this nodeId. When it
                                // succeeds, its device id becomes nodeDeviceId and only then is
                                // the ONLINE update sent, so in this flow CMD_TOPO_UPDATE always
                                // follows a successful add.
                                SjTopoDeviceUpdateResult updateInfo = response.getDeviceAddInfo(nodeId);
                                if (updateInfo != null && updateInfo.isSuccess()) {
                                    Log.d(TAG_SJ_MQTT, "端设备添加成功");
                                    app.toast(getString(R.string.mqtt_gw_wg_device_add_success));
                                    // 更新DeviceId
                                    nodeDeviceId = updateInfo.getDeviceId();
                                    updateSjMqttDeviceStatus(true);
                                }
                            }
                        }
                    } else if (msg.contains("CMD_TOPO_UPDATE")) {
                        // 更新上线响应
                        SjMqttResponse<SjTopoDeviceUpdateResponse> topoUpdateResponse = JsonUtils.fromJson(msg, new TypeToken<SjMqttResponse<SjTopoDeviceUpdateResponse>>() {
                        }.getType());
                        if (topoUpdateResponse != null) {
                            Log.d(TAG_SJ_MQTT, "TopoResponse convert ok.");
                            SjTopoDeviceUpdateResponse response = topoUpdateResponse.getParam();
                            boolean paramOk = response != null;
                            if (topoUpdateResponse.isSuccess() && paramOk) {
                                // 判断是否是本节点的端设备
                                SjTopoDeviceUpdateResult updateInfo = response.getDeviceUpdateResult(nodeDeviceId);
                                if (updateInfo != null && updateInfo.isSuccess()) {
                                    Log.d(TAG_SJ_MQTT, "端设备已上线");
                                    app.toast(getString(R.string.mqtt_gw_wg_device_online));
                                    boolean lastUploadStatus = sp.getBoolean("SJ_PARAMS_MQTT_UPLOAD_STATUS", false);
                                    Log.d(TAG_SJ_MQTT, "lastUploadStatus: " + lastUploadStatus);
                                }
                            }
                        }
                    }
                } else if (serverCmdTopic.equals(topic)) {
                    // 服务端指令
                    if (msg.contains("CMD_SERVICE")) {
                        SjMqttCommand<SjTtsCommand> cmdResponse = JsonUtils.fromJson(msg, new TypeToken<SjMqttCommand<SjTtsCommand>>() {
                        }.getType());
                        if (cmdResponse != null) {
                            Log.d(TAG_SJ_MQTT, "cmdResponse: " + cmdResponse.toJson());
                            SjTtsCommand params = cmdResponse.getParam();
                            if (params == null) {
                                return;
                            }
                            SjTtsInfo data = params.getParas();
                            if (data == null) {
                                return;
                            }
                            String deviceSn = data.getDevice_sn();
                            String text = data.getAudio_text();
                            if (!TextUtils.isEmpty(text)) {
                                SpeechUtils.getInstance().speakText(text);
                            }
                            boolean reboot = data.isReboot();
                            boolean removeSos = data.isRemoveSos();
                            if (removeSos) {
                                App.SOS_ALARM = false;
                            }
                            Log.d(TAG_SJ_MQTT, "deviceSn: " + deviceSn + ", audio_text" + text
                                    + ", removeSos: " + (removeSos ? "true" : "false")
                                    + ", reboot: " + (reboot ? "true" : "false"));
                        }
                    }
                }
            }
        }
    };

    /**
     * Variant of the older platform, taken from the "type" extra. It is also the key handed to
     * MqttUploadController for start, stop, isConnect and setHandler.
     */
    private int curType = TYPE_DATONGER;
    private SharedPreferences sp = null;
    /**
     * Receives connection events from MqttUploadController on the main looper. The event kind
     * travels in arg2, not in what. Messages arriving once the activity is finishing are dropped
     * before any view is touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.arg2) {
                case AppConstant.STATE_SERVER_CONNECTED: {
                    app.toast(R.string.layout_upload_server_login_success);
                    updateConnectStatus();
                }
                break;
                case AppConstant.STATE_SERVER_DISCONNECTED: {
                    app.toast(R.string.layout_upload_server_has_disconnected);
                    updateConnectStatus();
                }
                break;
                case AppConstant.STATE_SERVER_CONNECT_FAILED: {
                    app.toast(R.string.layout_upload_server_connect_failed);
                    updateConnectStatus();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * type is expected to be TYPE_DATONGER or TYPE_HELMET. onCreate falls back to TYPE_DATONGER
     * when the extra is missing.
     */
    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, UploadPositionByMqTtActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upload_position_by_mqtt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nodeId and deviceSn start with the same identifier. nodeId keys the GW_WG client and
        // registration; deviceSn feeds the standard client id and protocol payloads.
        nodeId = deviceSn = DeviceManager.getInstance().getIdentifier();
        // sp must be ready before initView, because initView and the form loaders it triggers read
        // every saved field from it.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        curType = getIntent().getIntExtra("type", TYPE_DATONGER);
        topbar.setTitle("");
        String title = getString(R.string.layout_set_upload_position_by_webservice);
        topbar.setLeftTextWithoutIcon(title);

        // initView restores currentPlatform and, through the form loader, autoRun.
        // updateConnectStatus can then lock the right inputs and the auto-run check below sees the
        // saved values.
        initView();
        updateConnectStatus();

        // With auto-run on, the upload starts as soon as the screen opens, unless the client for
        // this platform is already connected in MqttManager. The older platform has no auto-start
        // branch.
        if (autoRun) {
            if (currentPlatform == MqttServerConfig.PLATFORM_STD.second || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
                if (!MqttManager.getInstance().isConnected(mqttStdClientId)) {
                    startStdLocationUploadTask();
                }
            } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
                if (!MqttManager.getInstance().isConnected(nodeId)) {
                    startGwWgLocationUploadTask();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the Datonger service's handler is cleared. The MqttManager clients and the
        // scheduled upload tasks are not cancelled here, so they keep publishing after the
        // activity is gone.
        app.getMqTtUploadServiceDTE().setHandler(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Detaching the listeners in onPause stops a click from starting or stopping a connection
        // while another screen is on top.
        rlAutoRunAfterBoot.setOnClickListener(null);
        tbAutoRunAfterBoot.setOnClickListener(null);
        btnStartUpload.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        rlAutoRunAfterBoot.setOnClickListener(onClickListener);
        tbAutoRunAfterBoot.setOnClickListener(onClickListener);
        btnStartUpload.setOnClickListener(onClickListener);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        spPlatformType = findViewById(R.id.sp_upload_location_by_mqtt_platform_type);
        llOldPlatform = findViewById(R.id.ll_upload_location_by_mqtt_old);

        // ------------ 以下为旧平台视图
        mqttExtDatongerLayout = findViewById(R.id.mqtt_ext_datonger_layout);
        etDeviceType = findViewById(R.id.et_mqtt_ext_datonger_device_type);
        mqttExtHelmetLayout = findViewById(R.id.mqtt_ext_helmet_layout);
        etMqttExtHelmetCode = findViewById(R.id.et_mqtt_ext_helmet_code);
        etMqttExtHelmetName = findViewById(R.id.et_mqtt_ext_helmet_name);
        etMqttExtHelmetUser = findViewById(R.id.et_mqtt_ext_helmet_user);
        spNetWordTypeSp = findViewById(R.id.et_mqtt_net_word_sp);
        etServerHost = findViewById(R.id.et_mqtt_host);
        etServerPort = findViewById(R.id.et_mqtt_port);
        etServerUseName = findViewById(R.id.et_mqtt_user_name);
        etServerPassword = findViewById(R.id.et_mqtt_password);
        ckbEnableEncrypt = findViewById(R.id.ckb_enable_encrypt);
        // ------------ 以上为旧平台视图

        // ------------ 以下为国标平台视图
        llStdPlatform = findViewById(R.id.ll_upload_location_by_mqtt_std);
        etMqttAddress = findViewById(R.id.et_upload_location_mqtt_address);
        etMqttPort = findViewById(R.id.et_upload_location_mqtt_port);
        etMqttUsername = findViewById(R.id.et_upload_location_mqtt_username);
        etMqttPassword = findViewById(R.id.et_upload_location_mqtt_password);
        etMqttDeviceId = findViewById(R.id.et_upload_location_mqtt_device_id);
        // ------------ 以上为国标平台视图

        // ------------ 以下为国网威怪平台视图
        llGwWgPlatform = findViewById(R.id.ll_upload_location_by_mqtt_gw_wg);
        etGwWgHttpAddress = findViewById(R.id.et_gw_wg_http_server_address);
        etGwWgHttpPort = findViewById(R.id.et_gw_wg_http_server_port);
        etGwWgEdgeSn = findViewById(R.id.et_gw_wg_edge_sn);
        etGwWgEdgeModule = findViewById(R.id.et_edge_module);
        etGwWgMqttAddress = findViewById(R.id.et_gw_wg_mqtt_server_address);
        etGwWgMqttPort = findViewById(R.id.et_gw_wg_mqtt_server_port);
        etGwWgMqttUserName = findViewById(R.id.et_gw_wg_mqtt_username);
        etGwWgMqttPwd = findViewById(R.id.et_gw_wg_mqtt_password);
        tvGwWgMessage = findViewById(R.id.tv_gw_wg_message);
        // ------------ 以上为国网威怪平台视图

        btnStartUpload = findViewById(R.id.btn_start_upload);
        rlAutoRunAfterBoot = findViewById(R.id.rl_auto_run_after_boot);
        tbAutoRunAfterBoot = findViewById(R.id.tb_auto_run_after_boot);

        // The spinner lists MqttServerConfig's platform names for SYSTEM, and the switch maps
        // positions to codes in a fixed order: 0 old, 1 STD, 2 GW_WG, 3 ZSH. Any other position
        // falls back to the old platform. If the list order changes without this switch, the wrong
        // platform gets selected.
        spPlatformType.setAdapter(MqttServerConfig.getPlatformNames(EnumDeviceType.SYSTEM), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        currentPlatform = MqttServerConfig.PLATFORM_OLD.second;
                        break;
                    case 1:
                        currentPlatform = MqttServerConfig.PLATFORM_STD.second;
                        break;
                    case 2:
                        currentPlatform = MqttServerConfig.PLATFORM_GW_WG.second;
                        break;
                    case 3:
                        currentPlatform = MqttServerConfig.PLATFORM_ZSH.second;
                        break;
                    default:
                        currentPlatform = MqttServerConfig.PLATFORM_OLD.second;
                        break;
                }
                refreshUiByPlatform();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The saved code is read after the listener is attached. refreshUiByPlatform is then
        // called directly rather than relying on setSelection to fire the selection callback.
        currentPlatform = sp.getInt(PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, MqttServerConfig.PLATFORM_OLD.second);
        spPlatformType.setSelection(MqttServerConfig.getPlatformIndex(EnumDeviceType.SYSTEM, currentPlatform));
        refreshUiByPlatform();
    }

    /**
     * 根据当前平台切换视图: 旧平台、国标、国网威怪
     */
    private void refreshUiByPlatform() {
        // STD and ZSH share one form. Every branch reloads its form from preferences, so switching
        // platforms away and back discards edits that were not saved.
        if (currentPlatform == MqttServerConfig.PLATFORM_STD.second || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
            llOldPlatform.setVisibility(View.GONE);
            llStdPlatform.setVisibility(View.VISIBLE);
            llGwWgPlatform.setVisibility(View.GONE);
            rlAutoRunAfterBoot.setVisibility(View.VISIBLE);
            initStdView();
        } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
            llOldPlatform.setVisibility(View.GONE);
            llStdPlatform.setVisibility(View.GONE);
            llGwWgPlatform.setVisibility(View.VISIBLE);
            rlAutoRunAfterBoot.setVisibility(View.VISIBLE);
            initGwWgView();
        } else {
            llOldPlatform.setVisibility(View.VISIBLE);
            llStdPlatform.setVisibility(View.GONE);
            llGwWgPlatform.setVisibility(View.GONE);
            rlAutoRunAfterBoot.setVisibility(View.GONE);
            // On the older platform the variant comes from curType, set by the launching intent,
            // not from the spinner.
            if (curType == TYPE_DATONGER) {
                initDaTongerView();
            } else {
                initHelMelView();
            }
        }
    }

    /**
     * Host, port, user and password share their EditTexts with the helmet variant, so each variant
     * refills them from its own keys before being shown.
     */
    private void initDaTongerView() {
        mqttExtDatongerLayout.setVisibility(View.VISIBLE);
        mqttExtHelmetLayout.setVisibility(View.GONE);

        String host = sp.getString(PREF_MQTT_DTE_SERVER_HOST, "");
        etServerHost.setText(host);
        String port = sp.getString(PREF_MQTT_DTE_SERVER_PORT, "");
        etServerPort.setText(port);
        String userName = sp.getString(PREF_MQTT_DTE_SERVER_USER_NAME, "");
        etServerUseName.setText(userName);
        String psw = sp.getString(PREF_MQTT_DTE_SERVER_PASSWORD, "");
        etServerPassword.setText(psw);
        int deviceType = sp.getInt(PREF_MQTT_DTE_EXT_DEVICE_TYPE, 4);
        // Stored values outside [-100, 100] are replaced by the default 4.
        if (deviceType > DEVICE_TYPE_MAX || deviceType < DEVICE_TYPE_MIN) {
            deviceType = 4;
        }
        etDeviceType.setText(String.valueOf(deviceType));
    }

    private void initHelMelView() {
        mqttExtDatongerLayout.setVisibility(View.GONE);
        mqttExtHelmetLayout.setVisibility(View.VISIBLE);

        String host = sp.getString(PREF_MQTT_HM_SERVER_HOST, "");
        etServerHost.setText(host);
        String port = sp.getString(PREF_MQTT_HM_SERVER_PORT, "");
        etServerPort.setText(port);
        String userName = sp.getString(PREF_MQTT_HM_SERVER_USER_NAME, "");
        etServerUseName.setText(userName);
        String psw = sp.getString(PREF_MQTT_HM_SERVER_PASSWORD, "");
        etServerPassword.setText(psw);
        etMqttExtHelmetCode.setText(sp.getString(PREF_MQTT_HM_EXT_CODE, ""));
        etMqttExtHelmetName.setText(sp.getString(PREF_MQTT_HM_EXT_NAME, ""));
        etMqttExtHelmetUser.setText(sp.getString(PREF_MQTT_HM_EXT_USER, ""));
        // The device identifier becomes the code hint. If the code field is empty,
        // constructMqttInfo copies this hint into the field and sends it.
        etMqttExtHelmetCode.setHint(deviceSn);
        spNetWordTypeSp.setSelection(0);
        ckbEnableEncrypt.setChecked(false);
    }

    /**
     * 国网威怪
     */
    private void initGwWgView() {
        // Values come from the SJ_PARAMS_* keys. requestEdgeId writes the HTTP ones, and the
        // success callback in startGwWgLocationUploadTask writes the MQTT ones.
        String httpAddress = sp.getString("SJ_PARAMS_HTTP_ADDRESS", "");
        etGwWgHttpAddress.setValue(httpAddress);
        String httpPort = sp.getString("SJ_PARAMS_HTTP_PORT", "");
        etGwWgHttpPort.setValue(httpPort);
        String eSn = sp.getString("SJ_PARAMS_EDGE_SN", "");
        etGwWgEdgeSn.setValue(eSn);
        String eModule = sp.getString("SJ_PARAMS_EDGE_MODULE", "");
        etGwWgEdgeModule.setValue(eModule);
        String mqttAddress = sp.getString("SJ_PARAMS_MQTT_ADDRESS", "");
        etGwWgMqttAddress.setValue(mqttAddress);
        String mqttPort = sp.getString("SJ_PARAMS_MQTT_PORT", "");
        etGwWgMqttPort.setValue(mqttPort);
        String mqttUserName = sp.getString("SJ_PARAMS_MQTT_USERNAME", "");
        etGwWgMqttUserName.setValue(mqttUserName);
        String mqttPwd = sp.getString("SJ_PARAMS_MQTT_PASSWORD", "");
        etGwWgMqttPwd.setValue(mqttPwd);
        autoRun = sp.getBoolean(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_AUTO_RUN_AFTER_BOOT, false);
        tbAutoRunAfterBoot.setChecked(autoRun);
    }

    private void initStdView() {
        // 初始化服务器地址端口等视图
        String mqttAddress = sp.getString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_ADDRESS, "");
        etMqttAddress.setValue(mqttAddress);
        String mqttPort = sp.getString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PORT, "");
        etMqttPort.setValue(mqttPort);
        String mqttUserName = sp.getString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_USERNAME, "");
        etMqttUsername.setValue(mqttUserName);
        String mqttPassword = sp.getString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PWD, "");
        etMqttPassword.setValue(mqttPassword);
        String mqttDeviceId = sp.getString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_BOX_ID, "");
        etMqttDeviceId.setValue(mqttDeviceId);
        autoRun = sp.getBoolean(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_AUTO_RUN_AFTER_BOOT, false);
        tbAutoRunAfterBoot.setChecked(autoRun);
        // The client id is recomputed each time the form loads. For ZSH it equals the saved device
        // id, so a device id edited later only takes effect once mqttStdClientId is rebuilt.
        refreshStdClientId(mqttDeviceId);
    }

    /**
     * ZSH uses the given device id as is. OLD and STD append _old or _std to the id built from
     * deviceSn. Any other code builds from deviceSn, or from DeviceIdUtils' id when deviceSn is
     * empty. For example, on STD the result is buildMqttClientId(this, deviceSn) plus "_std".
     */
    private void refreshStdClientId(String mqttDeviceId) {
        if (currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
            // 该平台直接使用设备ID作为ClientId
            mqttStdClientId = mqttDeviceId;
        } else {
            // 其他平台根据不同的平台设置不同的后缀
            if (currentPlatform == MqttServerConfig.PLATFORM_OLD.second
                    || currentPlatform == MqttServerConfig.PLATFORM_STD.second) {
                mqttStdClientId = MqttConfig.buildMqttClientId(this, deviceSn)
                        + (currentPlatform == MqttServerConfig.PLATFORM_OLD.second ? "_old" : "_std");
            } else {
                if (TextUtils.isEmpty(deviceSn)) {
                    mqttStdClientId = MqttConfig.buildMqttClientId(this, DeviceIdUtils.getDeviceId(AppExtKt.getCtx()));
                } else {
                    mqttStdClientId = MqttConfig.buildMqttClientId(this, deviceSn);
                }
            }
        }
    }

    /**
     * 自动启动变化, 同时更新配置
     */
    private void changeAutoRunConfig() {
        // 状态改变
        autoRun = !autoRun;
        // 更新视图
        tbAutoRunAfterBoot.setChecked(autoRun);
        // 保存参数(更新配置)
        sp.edit().putBoolean(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_AUTO_RUN_AFTER_BOOT, autoRun).apply();
    }

    /**
     * Acts as a toggle. If the current platform's client is connected, it asks for confirmation
     * and disconnects; otherwise it starts. The connected check uses that platform's own key,
     * mqttStdClientId or nodeId, or the controller for the older platform.
     */
    private void btnStartUploadOnClick() {
        if (currentPlatform == MqttServerConfig.PLATFORM_STD.second
                || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
            // 国标
            if (MqttManager.getInstance().isConnected(mqttStdClientId)) {
                DialogUtil.showWarnDialog(this, R.string.layout_mobile_setup_ask_disconnect, (dialog, which) -> {
                    // stopStdLocationUploadTask removes the standard client itself, whereas the
                    // GW_WG branch removes its client right after cancelling the task.
                    stopStdLocationUploadTask();
                    updateConnectStatus();
                    dialog.dismiss();
                });
            } else {
                startStdLocationUploadTask();
            }
        } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
            // 国网威怪
            if (MqttManager.getInstance().isConnected(nodeId)) {
                DialogUtil.showWarnDialog(this, R.string.layout_mobile_setup_ask_disconnect, (dialog, which) -> {
                    stopGwWgLocationUploadTask();
                    MqttManager.getInstance().removeMqttClient(nodeId);
                    updateConnectStatus();
                    dialog.dismiss();
                });
            } else {
                startGwWgLocationUploadTask();
            }
        } else {
            // 旧平台
            if (MqttUploadController.getInstance().isConnect(curType)) {
                DialogUtil.showWarnDialog(this, R.string.layout_mobile_setup_ask_disconnect, (dialog, which) -> {
                    // The controller's disconnect result is expected back through handler as an
                    // arg2 event, which then refreshes the status.
                    MqttUploadController.getInstance().stop(curType);
                    dialog.dismiss();
                });
            } else {
                // The older platform checks the device connection, then the inputs, then the
                // network, in that order. Preferences are saved only once all three pass.
                if (!app.checkDeviceConnect()) return;

                MqttInfo mqttInfo = constructMqttInfo();
                if (mqttInfo == null) return;

                if (NetValidateUtils.isNetworkConnected(this)) {
                    savePrefs();
                    // Cancelling the progress dialog stops the controller for this variant. A
                    // normal outcome arrives on handler, whose branches all call
                    // updateConnectStatus and so hide the progress bar.
                    showCancelableProgressbar(R.string.layout_upload_connecting_server, dialog -> MqttUploadController.getInstance().stop(curType));
                    MqttUploadController.getInstance().start(curType, handler, mqttInfo);
                } else {
                    app.toast(R.string.app_network_disabled);
                }
            }
        }
    }

    /**
     * Returns null after a toast when the host or port is empty, or when the Datonger device type
     * is invalid. The port is only checked for emptiness here, not for range. Each variant sets
     * its own fixed publish topic and its own ExtData type.
     */
    private MqttInfo<?> constructMqttInfo() {
        String mqttHostStr = etServerHost.getText().toString().trim();
        String mqttPortStr = etServerPort.getText().toString().trim();
        String mqttUserNameStr = etServerUseName.getText().toString().trim();
        String mqttPswStr = etServerPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mqttHostStr)) {
            app.toast(R.string.layout_mobile_setup_net_ip_empty);
            return null;

        } else if (TextUtils.isEmpty(mqttPortStr)) {
            app.toast(R.string.layout_mobile_setup_net_port_empty);
            return null;
        }

        if (curType == TYPE_DATONGER) {
            Integer deviceType = getDeviceTypeFromEdt(etDeviceType.getText().toString().trim());
            if (deviceType == null)
                return null;

            MqttInfo<MqTtUploadServiceDTE.ExtDataDTE> mqttInfo = new MqttInfo<>(mqttHostStr, mqttPortStr, mqttUserNameStr, mqttPswStr);
            MqTtUploadServiceDTE.ExtDataDTE ext = new MqTtUploadServiceDTE.ExtDataDTE(deviceType);
            mqttInfo.setExtData(ext);
            mqttInfo.setPublishTopic("ZHD_LOCATION_TOPIC");
            return mqttInfo;
        } else {
            String extHelmetCode = etMqttExtHelmetCode.getText().toString().trim();
            String extHelmetName = etMqttExtHelmetName.getText().toString().trim();
            String extHelmetUser = etMqttExtHelmetUser.getText().toString().trim();
            // An empty helmet field falls back to its hint, and the text box is filled with the
            // value used, so the screen shows what was actually sent.
            if (TextUtils.isEmpty(extHelmetCode)) {
                extHelmetCode = etMqttExtHelmetCode.getHint().toString();
                etMqttExtHelmetCode.setText(extHelmetCode);
            }
            if (TextUtils.isEmpty(extHelmetName)) {
                extHelmetName = etMqttExtHelmetName.getHint().toString();
                etMqttExtHelmetName.setText(extHelmetName);
            }
            if (TextUtils.isEmpty(extHelmetUser)) {
                extHelmetUser = etMqttExtHelmetUser.getHint().toString();
                etMqttExtHelmetUser.setText(extHelmetUser);
            }
            boolean encrypt = ckbEnableEncrypt.isChecked();

            MqttInfo<MqTtUploadServiceHM.ExtDataHM> mqttInfo = new MqttInfo<>(mqttHostStr, mqttPortStr, mqttUserNameStr, mqttPswStr);
            MqTtUploadServiceHM.ExtDataHM ext = new MqTtUploadServiceHM.ExtDataHM(extHelmetCode, extHelmetName, extHelmetUser, encrypt);
            mqttInfo.setExtData(ext);
            mqttInfo.setPublishTopic("/v1/mobile/gps/upload");
            return mqttInfo;
        }
    }

    /**
     * Empty input gives 4 and writes 4 back into the field. A parse failure or a value outside
     * [-100, 100] shows a toast and returns null. Examples: "7" gives 7, "150" gives null, "abc"
     * gives null.
     */
    private Integer getDeviceTypeFromEdt(String devTypeStr) {
        int devType = 4;
        if (!TextUtils.isEmpty(devTypeStr)) {
            try {
                devType = Integer.parseInt(devTypeStr);
                if (devType > DEVICE_TYPE_MAX || devType < DEVICE_TYPE_MIN) {
                    app.toast(String.format(Locale.getDefault(), "devicetype有效范围[%1$d,%2$d]", DEVICE_TYPE_MIN, DEVICE_TYPE_MAX));
                    return null;
                }
            } catch (Exception e) {
                app.toast("devicetype 输入不合法");
                return null;
            }
        } else {
            etDeviceType.setText(String.valueOf(devType));
        }
        return devType;
    }

    /**
     * Picks the writer for currentPlatform. The old and standard writers also store the platform
     * code that initView restores on the next open.
     */
    private void savePrefs() {
        if (currentPlatform == MqttServerConfig.PLATFORM_OLD.second) {
            if (curType == TYPE_DATONGER) {
                saveDTEPrefs();
            } else {
                saveHMPrefs();
            }
        } else if (currentPlatform == MqttServerConfig.PLATFORM_STD.second
                || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
            saveStdPrefs();
        } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
            saveGwWgPrefs();
        }
    }

    /**
     * Text is saved without trimming. If the device type is invalid, the value already saved is
     * kept instead of being overwritten.
     */
    private void saveDTEPrefs() {
        String mqttHostStr = etServerHost.getText().toString();
        String mqttPortStr = etServerPort.getText().toString();
        String mqttUserNameStr = etServerUseName.getText().toString();
        String mqttPswStr = etServerPassword.getText().toString();
        Integer deviceTypeDTE = getDeviceTypeFromEdt(etDeviceType.getText().toString().trim());

        if (deviceTypeDTE == null) {
            deviceTypeDTE = sp.getInt(PREF_MQTT_DTE_EXT_DEVICE_TYPE, 4);
        }
        sp.edit()
                .putInt(PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, currentPlatform)
                .putString(PREF_MQTT_DTE_SERVER_HOST, mqttHostStr)
                .putString(PREF_MQTT_DTE_SERVER_PORT, mqttPortStr)
                .putString(PREF_MQTT_DTE_SERVER_USER_NAME, mqttUserNameStr)
                .putString(PREF_MQTT_DTE_SERVER_PASSWORD, mqttPswStr)
                .putInt(PREF_MQTT_DTE_EXT_DEVICE_TYPE, deviceTypeDTE)
                .apply();
    }

    private void saveHMPrefs() {
        String mqttHostStr = etServerHost.getText().toString();
        String mqttPortStr = etServerPort.getText().toString();
        String mqttUserNameStr = etServerUseName.getText().toString();
        String mqttPswStr = etServerPassword.getText().toString();
        String extHelmetCode = etMqttExtHelmetCode.getText().toString();
        String extHelmetName = etMqttExtHelmetName.getText().toString();
        String extHelmetUser = etMqttExtHelmetUser.getText().toString();
        int position = spNetWordTypeSp.getSelectedItemPosition();

        // 测试字节序
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.asIntBuffer().put(1);
        ByteBuffer b2 = ByteBuffer.allocate(8); //long是八个字节
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.asIntBuffer().put(1);
        System.out.println(byteBuffer.array()[3]);

        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        System.out.println(byteBuffer.array()[3]);

        boolean encrypt = ckbEnableEncrypt.isChecked();
        sp.edit()
                .putInt(PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, currentPlatform)
                .putString(PREF_MQTT_HM_SERVER_HOST, mqttHostStr)
                .putString(PREF_MQTT_HM_SERVER_PORT, mqttPortStr)
                .putString(PREF_MQTT_HM_SERVER_USER_NAME, mqttUserNameStr)
                .putString(PREF_MQTT_HM_SERVER_PASSWORD, mqttPswStr)
                .putString(PREF_MQTT_HM_EXT_CODE, extHelmetCode)
                .putString(PREF_MQTT_HM_EXT_NAME, extHelmetName)
                .putString(PREF_MQTT_HM_EXT_USER, extHelmetUser)
                .putInt(PREF_MQTT_NET_WORK_TYPE, position)
                .putBoolean(PREF_MQTT_ENABLE_ENCRYPT, encrypt)
                .apply();
        // Host and port are joined without a separator to form the key given to NetWorkUtil. For
        // example, host "h" and port "80" give "h80".
        NetWorkUtil.getInstance().setNetWorkBySocketHost(mqttHostStr + mqttPortStr, NetWorkUtil.NetTypeSetting.getTypeByIndex(position));
    }

    /**
     * Also saves autoRun, so the toggle state shown in the form is stored together with the
     * connection settings.
     */
    private void saveStdPrefs() {
        String mqttAddress = etMqttAddress.getValue();
        String mqttPort = etMqttPort.getValue();
        String mqttUserName = etMqttUsername.getValue();
        String mqttPassword = etMqttPassword.getValue();
        String mqttDeviceId = etMqttDeviceId.getValue();
        sp.edit()
                .putInt(PREF_UPLOAD_LOCATION_BY_MQTT_PLATFORM_TYPE, currentPlatform)
                .putString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_ADDRESS, mqttAddress)
                .putString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PORT, mqttPort)
                .putString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_USERNAME, mqttUserName)
                .putString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_PWD, mqttPassword)
                .putString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_BOX_ID, mqttDeviceId)
                .putString(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_DEVICE_ID, mqttDeviceId)
                .putBoolean(PREF_UPLOAD_LOCATION_BY_MQTT_STD_PLATFORM_AUTO_RUN_AFTER_BOOT, autoRun)
                .apply();
    }

    private void saveGwWgPrefs() {

    }

    /**
     * 更新连接状态
     */
    private void updateConnectStatus() {
        // The progress bar is always hidden first, because every connect attempt ends here. The
        // button is then labelled, and the active form's inputs are locked while its connection is
        // up. For the older platform, handler is re-attached to the controller, so a newly created
        // screen receives its events again.
        hideProgressbar();

        if (currentPlatform == MqttServerConfig.PLATFORM_STD.second || currentPlatform == MqttServerConfig.PLATFORM_ZSH.second) {
            if (MqttManager.getInstance().isConnected(mqttStdClientId)) {
                btnStartUpload.setText(R.string.layout_device_connection_disconnect);
                spPlatformType.setEnabled(false);
                etMqttAddress.setEnabled(false);
                etMqttPort.setEnabled(false);
                etMqttUsername.setEnabled(false);
                etMqttPassword.setEnabled(false);
                etMqttDeviceId.setEnabled(false);
                rlAutoRunAfterBoot.setEnabled(false);
                tbAutoRunAfterBoot.setEnabled(false);
            } else {
                btnStartUpload.setText(R.string.layout_device_connection_connect);
                spPlatformType.setEnabled(true);
                etMqttAddress.setEnabled(true);
                etMqttPort.setEnabled(true);
                etMqttUsername.setEnabled(true);
                etMqttPassword.setEnabled(true);
                etMqttDeviceId.setEnabled(true);
                rlAutoRunAfterBoot.setEnabled(true);
                tbAutoRunAfterBoot.setEnabled(true);
            }
        } else if (currentPlatform == MqttServerConfig.PLATFORM_GW_WG.second) {
            if (MqttManager.getInstance().isConnected(nodeId)) {
                btnStartUpload.setText(R.string.layout_device_connection_disconnect);
                spPlatformType.setEnabled(false);
                etGwWgHttpAddress.setEnabled(false);
                etGwWgHttpPort.setEnabled(false);
                etGwWgEdgeSn.setEnabled(false);
                etGwWgEdgeModule.setEnabled(false);
                etGwWgMqttAddress.setEnabled(false);
                etGwWgMqttPort.setEnabled(false);
                etGwWgMqttUserName.setEnabled(false);
                etGwWgMqttPwd.setEnabled(false);
                rlAutoRunAfterBoot.setEnabled(false);
                tbAutoRunAfterBoot.setEnabled(false);
            } else {
                btnStartUpload.setText(R.string.layout_device_connection_connect);
                spPlatformType.setEnabled(true);
                etGwWgHttpAddress.setEnabled(true);
                etGwWgHttpPort.setEnabled(true);
                etGwWgEdgeSn.setEnabled(true);
                etGwWgEdgeModule.setEnabled(true);
                etGwWgMqttAddress.setEnabled(true);
                etGwWgMqttPort.setEnabled(true);
                etGwWgMqttUserName.setEnabled(true);
                etGwWgMqttPwd.setEnabled(true);
                rlAutoRunAfterBoot.setEnabled(true);
                tbAutoRunAfterBoot.setEnabled(true);
            }

        } else {
            MqttUploadController.getInstance().setHandler(curType, handler);

            if (MqttUploadController.getInstance().isConnect(curType)) {
                btnStartUpload.setText(R.string.layout_device_connection_disconnect);
                spPlatformType.setEnabled(false);
                etServerUseName.setEnabled(false);
                etServerPassword.setEnabled(false);
                etServerHost.setEnabled(false);
                etServerPort.setEnabled(false);
                etDeviceType.setEnabled(false);
                etMqttExtHelmetName.setEnabled(false);
                etMqttExtHelmetUser.setEnabled(false);
                etMqttExtHelmetCode.setEnabled(false);
                spNetWordTypeSp.setEnabled(false);
                ckbEnableEncrypt.setEnabled(false);
            } else {
                btnStartUpload.setText(R.string.layout_device_connection_connect);
                spPlatformType.setEnabled(true);
                etServerUseName.setEnabled(true);
                etServerPassword.setEnabled(true);
                etServerHost.setEnabled(true);
                etServerPort.setEnabled(true);
                etDeviceType.setEnabled(true);
                etMqttExtHelmetName.setEnabled(true);
                etMqttExtHelmetUser.setEnabled(true);
                etMqttExtHelmetCode.setEnabled(true);
                spNetWordTypeSp.setEnabled(true);
                ckbEnableEncrypt.setEnabled(true);
            }
        }
    }

    /**
     * Checks the HTTP inputs, accepting only an IPv4 address and not a host name. Invalid input
     * only shows a toast and returns without calling callback. Otherwise the inputs are saved and
     * an auth request with a sequence id is posted with a 10-second limit.
     */
    public void requestEdgeId(String ip,
                              String port,
                              String sn,
                              String edgeModule,
                              ICommonCallback callback) {

        if (!NetValidateUtils.isIpv4(ip)) {
            // 服务器IP输入不合法
            app.toast(getString(R.string.server_address_invalid));
            return;
        }
        if (!NetValidateUtils.isPort(port)) {
            // 服务器端口号输入不合法
            app.toast(getString(R.string.server_port_invalid));
            return;
        }
        if (TextUtils.isEmpty(sn)) {
            // SN不能为空
            app.toast(getString(R.string.mqtt_gw_wg_params_sn_hint));
            return;
        }
        if (TextUtils.isEmpty(edgeModule)) {
            // 模块不能为空
            app.toast(getString(R.string.mqtt_gw_wg_params_module_hint));
            return;
        }

        // Cannot throw here, because isPort has already accepted the string.
        int portValue = Integer.parseInt(port);

        String baseUrl = WebApi.buildWebApiBaseUrl(activity, ip, portValue);
        SjHttpService wgService = WebApi.getRxService(baseUrl, SjHttpService.class, null);

        // 保存参数
        sp.edit()
                .putString("SJ_PARAMS_HTTP_ADDRESS", ip)
                .putString("SJ_PARAMS_HTTP_PORT", port)
                .putString("SJ_PARAMS_EDGE_SN", sn)
                .putString("SJ_PARAMS_EDGE_MODULE", edgeModule)
                .apply();
        SjAuthRequest<SjAuthRequestModel> request = new SjAuthRequest<>();
        // The body holds the SN, the module, a fixed maker string and two empty strings, and the
        // request id comes from SeqGenerator.
        SjAuthRequestModel body = new SjAuthRequestModel(
                sn,
                edgeModule,
                "Hi-Target",
                "",
                ""
        );
        request.setId(SeqGenerator.getInstance().getSeqValue());
        request.setBody(body);

        WebApi.processRxWebApi(wgService.getAuthInfo(request), response -> {
            // A successful response calls onSuccess even when its value is null, which is why the
            // callback checks sjAuthResponseModel again. Failure passes an empty message, and a
            // thrown error passes a timestamped stack trace.
            if (response.isSuccess()) {
                sjAuthResponseModel = response.getValue();
                if (sjAuthResponseModel != null) {
                    sp.edit().putString("SJ_PARAMS_EDGE_RESPONSE_MODEL", sjAuthResponseModel.toJson()).apply();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailed("");
                }
            }
            Log.d(TAG_SJ_MQTT, DateFormatUtils.currentTimeString() + "\n" + response.toJson());

        }, throwable -> {
            if (callback != null) {
                callback.onFailed(DateFormatUtils.currentTimeString() + "\n" + Log.getStackTraceString(throwable));
            }
        }, null, 10, TimeUnit.SECONDS);
    }

    /**
     * Cancels any earlier upload task, then chains the steps: HTTP auth, checking and saving the
     * MQTT inputs, building and connecting the client, and scheduling the upload. Subscription and
     * registration follow later, in onConnectComplete. The client id is the auth devId, while its
     * MqttManager key is nodeId.
     */
    public void startGwWgLocationUploadTask() {
        if (!app.checkDeviceConnect()) return;

        stopGwWgLocationUploadTask();

        String address = etGwWgHttpAddress.getValue().trim();
        String port = etGwWgHttpPort.getValue().trim();
        String sn = etGwWgEdgeSn.getValue().trim();
        String edgeModule = etGwWgEdgeModule.getValue().trim();

        requestEdgeId(address, port, sn, edgeModule, new ICommonCallback() {
            @Override
            public void onSuccess() {
                if (sjAuthResponseModel == null) {
                    app.toast(getString(R.string.mqtt_gw_wg_request_edge_info_first));
                    return;
                }
                String mqttAddress = etGwWgMqttAddress.getValue();
                String mqttPort = etGwWgMqttPort.getValue();
                String mqttUserName = etGwWgMqttUserName.getValue().trim();
                String mqttPwd = etGwWgMqttPwd.getValue().trim();

                // The MQTT address may be a host name, unlike the HTTP address. A failed check
                // only shows a toast, and no client is built.
                if (!NetValidateUtils.isValidHost(mqttAddress)) {
                    app.toast(getString(R.string.server_address_invalid));
                    return;
                }
                if (!NetValidateUtils.isPort(mqttPort)) {
                    app.toast(getString(R.string.server_port_invalid));
                    return;
                }
                sp.edit()
                        .putString("SJ_PARAMS_MQTT_ADDRESS", mqttAddress)
                        .putString("SJ_PARAMS_MQTT_PORT", mqttPort)
                        .putString("SJ_PARAMS_MQTT_USERNAME", mqttUserName)
                        .putString("SJ_PARAMS_MQTT_PASSWORD", mqttPwd)
                        .apply();
                showProgressbar(R.string.layout_upload_connecting_server);
                int portValue = Integer.parseInt(mqttPort);

                MqttConnectOptions options = new MqttConnectOptions();
                // Keep-alive is 15 seconds. cleanSession false asks the broker to keep this client
                // id's session and subscriptions between connections.
                options.setKeepAliveInterval(15);
                MqttClient mqttClient = new MqttClient.Builder(activity)
                        .setAddress(mqttAddress)
                        .setPort(portValue)
                        .setUserName(mqttUserName)
                        .setPwd(mqttPwd)
                        .setClientId(sjAuthResponseModel.getDevId())
                        .setCleanSession(false)
                        .setMqttConnectOptions(options)
                        .build();
                // The client and both listeners are registered under nodeId before connect, so the
                // first callbacks already reach this activity.
                MqttManager.getInstance().addMqttClient(nodeId, mqttClient);
                MqttManager.getInstance().addStateListener(nodeId, TAG, iMqttStateListener);
                MqttManager.getInstance().addMessageListener(nodeId, TAG, iMqttMessageListener);

                MqttManager.getInstance().connect(nodeId);

                gwWgLocationUploadTask = DeviceManager.getInstance().scheduleTask(new Runnable() {
                    private double lastLng, lastLat, lastH;

                    @Override
                    public void run() {
                        // This check uses MqttManager's state for nodeId, not the connected flag
                        // shared with the standard task. A tick with no position also publishes
                        // nothing.
                        if (!MqttManager.getInstance().isConnected(nodeId)) {
                            // 未连接MQTT服务器不需要上传
                            return;
                        }
                        GpsPoint gpsPoint = DeviceManager.getInstance().getPositionCopy();
                        if (gpsPoint == null) {
                            return;
                        }
                        // GpsPoint longitude and latitude are in radians and are converted to
                        // degrees. Quality 127 resends the previous point with gps_type 1. For
                        // example, after a tick at 120.5°, 30.2° it resends those values; if the
                        // very first tick has quality 127, the stored values are still 0.0.
                        double lng = Math.toDegrees(gpsPoint.longitude);
                        double lat = Math.toDegrees(gpsPoint.latitude);
                        double h = gpsPoint.height;
                        int qual = gpsPoint.quality;
                        if (qual == 127) {
                            lng = lastLng;
                            lat = lastLat;
                            h = lastH;
                            qual = 1;
                        }
                        lastLng = lng;
                        lastLat = lat;
                        lastH = h;

                        SjGpsPhase gpsData = new SjGpsPhase();
                        gpsData.setLng(lastLng);
                        gpsData.setLat(lastLat);
                        gpsData.setHigh(lastH);
                        // nodeId must parse as a long for both device_sn and DtuId. A non-numeric
                        // identifier throws NumberFormatException on every tick.
                        gpsData.setDevice_sn(Long.parseLong(nodeId));
                        gpsData.setDtuId(Long.parseLong(nodeId));
                        gpsData.setGps_type(qual);
                        gpsData.setTime_stamp(DateFormatUtils.formatTime(gpsPoint.getDate()));
                        gpsData.setBattery(SjMqttModelsKt.getCurrentBattery());
                        gpsData.setSos_alarm(App.SOS_ALARM);

                        SjMqttRequestParam<SjGpsPhase> request = SjMqttModelsKt.buildSjMqttRequestParam(gpsData);

                        // The JSON key dtuId is renamed to DtuId by plain text replacement over
                        // the whole serialized string, not by field mapping.
                        String reqData = SjMqttModelsKt.buildSjMqttRequest("REP_DATA", nodeDeviceId, request).toJson()
                                .replace("dtuId", "DtuId");
                        Log.d(TAG_SJ_MQTT, serverDataTopic + "上传 :" + reqData);
                        MqttManager.getInstance().publish(nodeId, serverDataTopic, reqData);
                    }
                }, 0, 1, TimeUnit.SECONDS, true);
            }

            @Override
            public void onFailed(String message) {
                // The separator newline is added only when there is a message. Input errors never
                // reach this method, because requestEdgeId returns before calling back.
                if (TextUtils.isEmpty(message)) {
                    app.toast(getString(R.string.mqtt_gw_wg_request_edge_info_failed) + message);
                } else {
                    app.toast(getString(R.string.mqtt_gw_wg_request_edge_info_failed) + "\n" + message);
                }
            }
        });
    }


    /**
     * Picks a status string: one fixed value for quality 127, another on an ICOE board, and
     * otherwise the four listed codes joined by toCommaString.
     */
    private String getZshStatus(GpsPoint point) {
        String zshStatus;
        // 无效解固定返回 "23"
        if (point.quality == 127) {
            zshStatus = "23";
        } else {
            boolean isBoard = DeviceManager.getInstance().isIcoeBoard();
            if (isBoard) {
                zshStatus = "20";
            } else {
                zshStatus = ArrayExtKt.toCommaString(new int[]{
                        0x13, 0x14, 0x15, 0x16
                });
            }
        }
        return zshStatus;
    }

    /**
     * Requires a connected device, stops any earlier task and client, then checks the address, a
     * port within 0–65535 and network access. ZSH also requires a device id. STD connects over TCP
     * without a socket factory, and ZSH over SSL with SSLUtils' factory; both use a 10-second
     * connect timeout.
     */
    public void startStdLocationUploadTask() {
        if (!app.checkDeviceConnect()) return;
        stopStdLocationUploadTask();

        boolean isStdProtocol = currentPlatform == MqttServerConfig.PLATFORM_STD.second;

        String mqttAddress = etMqttAddress.getValue();
        String mqttPort = etMqttPort.getValue();
        String mqttUserName = etMqttUsername.getValue();
        String mqttPassword = etMqttPassword.getValue();
        String mqttDeviceId = etMqttDeviceId.getValue();

        if (TextUtils.isEmpty(mqttAddress)) {
            app.toast(R.string.layout_mobile_setup_net_ip_empty);
            return;
        } else if (TextUtils.isEmpty(mqttPort)) {
            app.toast(R.string.layout_mobile_setup_net_port_empty);
            return;
        }
        // port starts at -1, so a parse failure falls into the range check below. For example,
        // "abc" and "70000" are both refused with the same toast.
        int port = -1;
        try {
            port = Integer.parseInt(mqttPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (port < 0 || port > 65535) {
            app.toast(R.string.server_port_invalid);
            return;
        } else {
            if (NetValidateUtils.isNetworkConnected(this)) {
                if (!isStdProtocol) {
                    if (TextUtils.isEmpty(mqttDeviceId)) {
                        app.toast(R.string.device_id_invalid_empty);
                        return;
                    }
                }
                savePrefs();

                // For ZSH an empty client id is rebuilt from the entered device id. A non-empty
                // one is kept as it was set when the form last loaded.
                if (!isStdProtocol) {
                    if (TextUtils.isEmpty(mqttStdClientId)) {
                        refreshStdClientId(mqttDeviceId);
                    }
                }

                showProgressbar(R.string.layout_upload_connecting_server);

                MqttConnectOptions options = new MqttConnectOptions();
                options.setConnectionTimeout(10);
                if (isStdProtocol) {
                    MqttManager.getInstance().buildMqttClient(App.getInstance().getContext(),
                            MqttUriScheme.Tcp, mqttAddress, port, mqttUserName, mqttPassword,
                            mqttStdClientId, null, options, true);
                } else {
                    MqttManager.getInstance().buildMqttClient(App.getInstance().getContext(),
                            MqttUriScheme.SSL, mqttAddress, port, mqttUserName, mqttPassword,
                            mqttStdClientId, SSLUtils.getSSLSocketFactory(), options, true);
                }

                // Only the state listener is added for these platforms. Incoming messages are not
                // handled, and the upload task relies on the connected flag that this listener
                // sets.
                MqttManager.getInstance().addStateListener(mqttStdClientId, TAG, iMqttStateListener);
                MqttManager.getInstance().connect(mqttStdClientId);
                // The topic is built once per start from the entered device id with String.format,
                // so editing the field during an upload has no effect.
                String topic;
                if (isStdProtocol) {
                    topic = String.format(UploadTopic.DKY_LOCATION_REPORT_TOPIC, mqttDeviceId);
                } else {
                    topic = String.format(UploadTopic.JS_ZSH_LOC_REPORT_TOPIC, mqttDeviceId);
                }
                String deviceId = mqttDeviceId;

                stdLocationUploadTask = DeviceManager.getInstance().scheduleTask(new Runnable() {

                    private double lastLng, lastLat, lastH;

                    @Override
                    public void run() {
                        if (!connected.get()) {
                            // 未连接MQTT服务器不需要上传
                            return;
                        }
                        GpsPoint gpsPoint = DeviceManager.getInstance().getPositionCopy();
                        if (gpsPoint == null) {
                            return;
                        }
                        double lng = Math.toDegrees(gpsPoint.longitude);
                        double lat = Math.toDegrees(gpsPoint.latitude);
                        double h = gpsPoint.height;
                        int qual = gpsPoint.quality;
                        if (qual == 127) {
                            lng = lastLng;
                            lat = lastLat;
                            h = lastH;
                            qual = 1;
                        }
                        lastLng = lng;
                        lastLat = lat;
                        lastH = h;
                        // A cached battery of 0 triggers a read of BATTERY_PROPERTY_CAPACITY from
                        // BatteryManager, which is stored back into App. The finally block
                        // re-reads the cache, so if the query fails, battery keeps whatever value
                        // App holds.
                        int battery = App.getInstance().getBattery();
                        if (battery == 0) {
                            try {
                                BatteryManager systemService = (BatteryManager) App.getInstance().getSystemService(Context.BATTERY_SERVICE);
                                int curPower = systemService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                                App.getInstance().setBattery(curPower);
                            } catch (Exception e) {
                                Log.e(TAG, "Get battery error!", e);
                            } finally {
                                battery = App.getInstance().getBattery();
                            }
                        }
                        Log.d(TAG, "Battery: " + battery);
                        String content;
                        // STD sends a YiRongLocationProtocol string built from deviceSn. ZSH sends
                        // a JsZshLocationProtocol wrapping one JsZshLocationParam with epoch
                        // milliseconds, the entered device id, the position, zStdDev passed
                        // through msToKmh, xStdDev, the battery, and Build.DISPLAY as the software
                        // version.
                        if (isStdProtocol) {
                            content = new YiRongLocationProtocol(UploadPositionByMqTtActivity.this.deviceSn, "11",
                                    lng, lat, h, qual, battery,
                                    DateFormatUtils.formatTime(gpsPoint.getDate()))
                                    .toString();
                        } else {
                            content = new JsZshLocationProtocol(Collections.singletonList(new JsZshLocationParam(gpsPoint.getDate().getTime(), deviceId, lng, lat, h,
                                    msToKmh(gpsPoint.zStdDev),
                                    gpsPoint.xStdDev,
                                    battery,//剩余电量
                                    Build.DISPLAY,//软件版本
                                    getZshStatus(gpsPoint)
                            ))).toString();
                        }
                        // 发布消息
                        MqttManager.getInstance().publish(mqttStdClientId, topic, content);
                    }
                }, 0, 1, TimeUnit.SECONDS, true);
            } else {
                app.toast(R.string.app_network_disabled);
            }
        }
    }

    /**
     * Multiplies by 3.6; for example, 2.5 gives 9.0.
     */
    private double msToKmh(double ms) {
        return ms * 3.6;
    }

    /**
     * Only cancels the task and forgets it. Removing the GW_WG client is left to the caller, as
     * the disconnect dialog does.
     */
    public void stopGwWgLocationUploadTask() {
        if (gwWgLocationUploadTask != null) {
            gwWgLocationUploadTask.cancel(true);
            gwWgLocationUploadTask = null;
        }
    }

    /**
     * Cancels with interruption, then removes the client under the current mqttStdClientId and
     * clears connected. The next start therefore begins with a new client and a false flag until
     * the connect callbacks report.
     */
    public void stopStdLocationUploadTask() {
        if (stdLocationUploadTask != null) {
            stdLocationUploadTask.cancel(true);
            stdLocationUploadTask = null;
        }
        MqttManager.getInstance().removeMqttClient(mqttStdClientId);
        connected.set(false);
    }

    // ================================ 国网威怪相关代码 ================================

    private void registerSjMqttDevice() {
        // Takes devId from the auth model and does nothing without one.
        if (sjAuthResponseModel == null) {
            return;
        }
        registerSjMqttDevice(sjAuthResponseModel.getDevId());
    }

    /**
     * Publishes CMD_TOPO_ADD on TOPO_REQ from the client keyed by nodeId, with a single device
     * entry carrying nodeId. messageArrived handles the reply on TOPO_RESP and then sends the
     * online update.
     */
    private void registerSjMqttDevice(String devId) {
        // 第一步 设备注册
        SjTopoAddDeviceRequest addDeviceRequest = new SjTopoAddDeviceRequest();
        SjTopoDeviceInfo info = new SjTopoDeviceInfo();
        info.setNodeId(nodeId);
        List<SjTopoDeviceInfo> deviceInfos = Collections.singletonList(info);
        addDeviceRequest.setDeviceInfos(deviceInfos);
        String reqData = SjMqttModelsKt.buildSjMqttRequest("CMD_TOPO_ADD", devId, addDeviceRequest).toJson();
        Log.d(TAG_SJ_MQTT, topoRequestTopic + "注册上传 :" + reqData);
        MqttManager.getInstance().publish(nodeId, topoRequestTopic, reqData);
    }

    /**
     * Publishes CMD_TOPO_UPDATE on TOPO_REQ for nodeDeviceId, with the auth devId as the sender.
     * This class calls it only with true, after a successful add reply.
     */
    private void updateSjMqttDeviceStatus(boolean online) {
        if (sjAuthResponseModel == null) {
            return;
        }
        SjTopoDeviceUpdateRequest request = new SjTopoDeviceUpdateRequest();
        SjTopoDeviceUpdateInfo info = new SjTopoDeviceUpdateInfo();
        info.setDeviceId(nodeDeviceId);
        info.setDeviceStatus(online ? "ONLINE" : "OFFLINE");

        List<SjTopoDeviceUpdateInfo> deviceStatuses = Collections.singletonList(info);
        request.setDeviceStatuses(deviceStatuses);
        String reqData = SjMqttModelsKt.buildSjMqttRequest("CMD_TOPO_UPDATE", sjAuthResponseModel.getDevId(), request).toJson();
        Log.d(TAG_SJ_MQTT, topoRequestTopic + "更新上传 :" + reqData);
        MqttManager.getInstance().publish(nodeId, topoRequestTopic, reqData);
    }
}
