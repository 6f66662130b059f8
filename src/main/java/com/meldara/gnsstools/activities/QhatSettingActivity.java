/*
 * Builds the device settings menu for the connected receiver. onCreate binds every setting row,
 * shows or hides rows by the device type that DeviceManager reports, and wires most rows to open a
 * dedicated settings screen. It then submits one DeviceManager task that reads the current AGNSS
 * server type, picture size, upload interval, NMEA frequency, GGA recording flag and volume. Each
 * loaded value is posted back through ThreadUtils.runOnUiThread, which sets the row's right-hand
 * text and attaches a single-choice picker that writes the new choice to the device. Two
 * ErrorLoggingTask subclasses handle the system reset request and the camera check for QBOXS30.
 */
package com.meldara.gnsstools.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.meldara.communication.EnumQhatFrequency;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.wifidirectlib.WifiDirectManager;
import com.meldara.wifidirectlib.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AGnssParam;
import unnamed.PictureParam;
import unnamed.ErrorLoggingTask;
import unnamed.BraceletParam;

/**
 * Setting rows are plain fields so that the background loader and its UI-thread callbacks can
 * reach them after onCreate returns.
 */
public class QhatSettingActivity extends BaseActivity {
    private ButtonSettingLayout btnQhatSettingNetwork;
    private ButtonSettingLayout btnQhatSettingNetworkGateway;
    private ButtonSettingLayout btnQhatSettingAuthorizationFile;
    private ButtonSettingLayout btnQhatSettingApn;
    private ButtonSettingLayout btnQhatSettingAgnss;
    private ButtonSettingLayout btnQhatSettingTwoChannelNet;
    private ButtonSettingLayout btnQhatSettingMqtt;//MQTT模块
    private ButtonSettingLayout btnQhatSettingDiff;//差分
    private ButtonSettingLayout btnQhatSettingGgaUploadFrequency;//虚拟基站GGA上传频率
    private ButtonSettingLayout btnQhatSettingGgaAndLocationUploadFrequency;
    private ButtonSettingLayout btnQhatSettingNmeaRequestFrequency;//NMEA报文频率
    private ButtonSettingLayout btnQhatSettingDeviceRecordGga;//记录设备自身GGA报文
    private ButtonSettingLayout btnQhatSettingVolume;
    private ButtonSettingLayout btnQhatSettingAgnssSimple;//AGNSS设置
    private ButtonSettingLayout btnQhatSettingBusinessServer;
    private ButtonSettingLayout btnQhatSettingOPServer;
    private ButtonSettingLayout btnNatServerInfo;
    private ButtonSettingLayout btnQhatSettingUpgradeServer;//升级服务器
    private ButtonSettingLayout btnQhatSettingSoftwareUpgrade;//软件升级
    private ButtonSettingLayout btnQhatSettingMQTTUpgrade;//MQTT升级
    private ButtonSettingLayout btnQhatSettingSystemFirmwareUpgrade;//系统软件整合包升级
    private ButtonSettingLayout btnQhatSettingVideo;//视频录制
    private ButtonSettingLayout btnQhatSettingPhotograph;//相机
    private ButtonSettingLayout btnQhatSettingNearCurrentAlarm;//近电报警
    private ButtonSettingLayout btnQhatSettingAlarm;//设置告警
    private ButtonSettingLayout btnQhatSettingVoice;//语音
    private ButtonSettingLayout btnQhatSettingBracelet;//手环
    private ButtonSettingLayout btnLoraSetting;//lora设置
    private ButtonSettingLayout btnWifiDirectSetting;
    private ButtonSettingLayout btnOldDirectSetting;
    private ButtonSettingLayout btnRetDirectSetting;
    /**
     * The findViewById calls in onCreate run after super.onCreate, so this layout must contain
     * every row id that is looked up there.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_settings;
    }

    private BraceletParam braceletParam;
    /**
     * Filled by the background loader and then changed in place by the AGNSS picker, so the dialog
     * and the row text always read the same object.
     */
    private AGnssParam aGnssParam;
    /**
     * Holds the 1-based picture size that was loaded from and written back to the device; the
     * photograph picker changes it in place.
     */
    private PictureParam pictureParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnQhatSettingNetwork = findViewById(R.id.btn_qhat_setting_network);
        btnQhatSettingNetworkGateway = findViewById(R.id.btn_qhat_setting_network_gateway);
        btnQhatSettingApn = findViewById(R.id.btn_qhat_setting_apn);
        btnQhatSettingAgnss = findViewById(R.id.btn_qhat_setting_agnss);
        btnQhatSettingTwoChannelNet = findViewById(R.id.btn_qhat_setting_two_channel_net);
        btnQhatSettingAuthorizationFile = findViewById(R.id.btn_qhat_setting_authorization_file);
        btnQhatSettingAgnssSimple = findViewById(R.id.btn_qhat_setting_agnss_simple);
        btnQhatSettingMqtt = findViewById(R.id.btn_qhat_setting_mqtt);
        btnQhatSettingDiff = findViewById(R.id.btn_qhat_setting_diff);
        btnQhatSettingGgaUploadFrequency = findViewById(R.id.btn_qhat_setting_gga_upload_frequency);
        btnQhatSettingGgaAndLocationUploadFrequency = findViewById(R.id.btn_qhat_setting_gga_and_location_upload_frequency);
        btnQhatSettingNmeaRequestFrequency = findViewById(R.id.btn_qhat_setting_nmea_request_frequency);
        btnQhatSettingDeviceRecordGga = findViewById(R.id.btn_qhat_setting_device_record_gga);
        btnQhatSettingVolume = findViewById(R.id.btn_qhat_setting_volume);
        btnLoraSetting = findViewById(R.id.btn_qhat_setting_lora);
        btnQhatSettingBusinessServer = findViewById(R.id.btn_qhat_setting_business_server);
        btnQhatSettingOPServer = findViewById(R.id.btn_qhat_setting_op_server);
        btnNatServerInfo = findViewById(R.id.btn_qhat_setting_nat_server);
        btnQhatSettingUpgradeServer = findViewById(R.id.btn_qhat_setting_upgrade_server);
        btnQhatSettingSoftwareUpgrade = findViewById(R.id.btn_qhat_setting_software_upgrade);
        btnQhatSettingMQTTUpgrade = findViewById(R.id.btn_qhat_setting_mqtt_updata);
        btnQhatSettingSystemFirmwareUpgrade = findViewById(R.id.btn_qhat_setting_system_firmware_upgrade);
        btnQhatSettingVideo = findViewById(R.id.btn_qhat_setting_video);
        btnQhatSettingPhotograph = findViewById(R.id.btn_qhat_setting_photograph);
        btnQhatSettingNearCurrentAlarm = findViewById(R.id.btn_qhat_setting_near_current_alarm);
        btnQhatSettingAlarm = findViewById(R.id.btn_qhat_setting_alarm);
        btnQhatSettingBracelet = findViewById(R.id.btn_qhat_setting_bracelet);
        btnWifiDirectSetting = findViewById(R.id.btn_qhat_setting_wifi_direct);
        btnOldDirectSetting = findViewById(R.id.btn_qhat_setting_old);
        btnQhatSettingVoice = findViewById(R.id.btn_qhat_setting_voice);
        btnRetDirectSetting = findViewById(R.id.btn_qhat_setting_ret);

        // The title is cleared and the screen name is drawn as left-side text instead.
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting));
        // Read once here. The value is captured by every click listener and by the background
        // loader below, so a device change while this screen is open is not reflected.
        EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        // QBOXS30 hides the frequency, volume, server and LoRa rows and shows the upgrade rows.
        // Video, photograph and business server visibility is left to HasCameraTask, which runs
        // asynchronously and decides from the device's answer.
        if (deviceType == EnumDeviceType.QBOXS30) {
            btnQhatSettingAuthorizationFile.setVisibility(View.GONE);
            btnQhatSettingGgaUploadFrequency.setVisibility(View.GONE);
            btnQhatSettingGgaAndLocationUploadFrequency.setVisibility(View.GONE);
            btnQhatSettingNmeaRequestFrequency.setVisibility(View.GONE);
            btnQhatSettingVolume.setVisibility(View.GONE);
            btnQhatSettingOPServer.setVisibility(View.GONE);
            btnNatServerInfo.setVisibility(View.GONE);
            btnLoraSetting.setVisibility(View.GONE);
            btnQhatSettingMQTTUpgrade.setVisibility(View.VISIBLE);
            btnQhatSettingUpgradeServer.setVisibility(View.VISIBLE);//升级服务器
            btnQhatSettingSoftwareUpgrade.setVisibility(View.VISIBLE);//软件升级
            btnQhatSettingSystemFirmwareUpgrade.setVisibility(View.VISIBLE);//整包升级
            app.async(new HasCameraTask());
        } else {
            btnQhatSettingNetwork.setVisibility(View.VISIBLE);
            btnQhatSettingNetworkGateway.setVisibility(View.GONE);
            btnQhatSettingApn.setVisibility(View.VISIBLE);
            btnQhatSettingTwoChannelNet.setVisibility(View.GONE);
            // Other devices: QBOXS10 and the Qbox15 family get the authorization file row; LoRa
            // appears only when isQbox15Type is true, which is a separate check from the family
            // check.
            if(deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType))
                btnQhatSettingAuthorizationFile.setVisibility(View.VISIBLE);
            else
                btnQhatSettingAuthorizationFile.setVisibility(View.GONE);
            if(DeviceManager.getInstance().isQbox15Type(deviceType)){
                btnLoraSetting.setVisibility(View.VISIBLE);
            }else{
                btnLoraSetting.setVisibility(View.GONE);
            }

            btnQhatSettingAgnss.setVisibility(View.GONE);
            btnQhatSettingAgnssSimple.setVisibility(View.GONE);
            btnQhatSettingMqtt.setVisibility(View.VISIBLE);
            btnQhatSettingGgaUploadFrequency.setVisibility(View.GONE);
            btnQhatSettingGgaAndLocationUploadFrequency.setVisibility(View.VISIBLE);
            btnQhatSettingNmeaRequestFrequency.setVisibility(View.GONE);
            btnQhatSettingDeviceRecordGga.setVisibility(View.GONE);
            btnQhatSettingVolume.setVisibility(View.VISIBLE);
            // Server rows depend on the device group. The Qbox15 family shows the business and OP
            // servers, JW7137A hides APN, volume, MQTT and both servers, and every other type
            // shows them again.
            if(DeviceManager.getInstance().isQbox15Family(deviceType)) {
                btnQhatSettingBusinessServer.setVisibility(View.VISIBLE);
                btnQhatSettingOPServer.setVisibility(View.VISIBLE);
                btnNatServerInfo.setVisibility(View.GONE);
            }else if(deviceType == EnumDeviceType.JW7137A){
                btnQhatSettingApn.setVisibility(View.GONE);
                btnQhatSettingVolume.setVisibility(View.GONE);
                btnQhatSettingMqtt.setVisibility(View.GONE);
                btnQhatSettingBusinessServer.setVisibility(View.GONE);
                btnQhatSettingOPServer.setVisibility(View.GONE);
                btnNatServerInfo.setVisibility(View.GONE);
            }else {
                btnQhatSettingApn.setVisibility(View.VISIBLE);
                btnQhatSettingVolume.setVisibility(View.VISIBLE);
                btnQhatSettingMqtt.setVisibility(View.VISIBLE);
                btnQhatSettingBusinessServer.setVisibility(View.VISIBLE);
                btnQhatSettingOPServer.setVisibility(View.VISIBLE);
                if(deviceType == EnumDeviceType.QBOX20)
                {
                    btnNatServerInfo.setVisibility(View.GONE);
                }else{
                    btnNatServerInfo.setVisibility(View.GONE);
                }
            }
            // After the branches above, non-S30 devices always drop the per-module upgrade,
            // camera, alarm, bracelet, voice, Wi-Fi Direct and reset rows and keep only the full
            // firmware package upgrade.
            btnQhatSettingUpgradeServer.setVisibility(View.GONE);//升级服务器
            btnQhatSettingSoftwareUpgrade.setVisibility(View.GONE);//软件升级
            btnQhatSettingMQTTUpgrade.setVisibility(View.GONE);
            btnQhatSettingSystemFirmwareUpgrade.setVisibility(View.VISIBLE);//整包升级
            btnQhatSettingVideo.setVisibility(View.GONE);
            btnQhatSettingPhotograph.setVisibility(View.GONE);
            btnQhatSettingNearCurrentAlarm.setVisibility(View.GONE);
            btnQhatSettingAlarm.setVisibility(View.GONE);
            btnQhatSettingBracelet.setVisibility(View.GONE);
            btnWifiDirectSetting.setVisibility(View.GONE);
            btnOldDirectSetting.setVisibility(View.GONE);
            btnQhatSettingVoice.setVisibility(View.GONE);
            btnRetDirectSetting.setVisibility(View.GONE);
        }

        btnQhatSettingNetwork.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingNetworkActivity.class);
            startActivity(intent);
        });

        btnQhatSettingNetworkGateway.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingNetworkGatewayActivity.class);
            startActivity(intent);
        });

        // Opens a masked password prompt. Only an exact match with the expected string starts the
        // authorization file screen; a wrong entry closes the dialog with no message.
        btnQhatSettingAuthorizationFile.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.layout_track_manager_edittest_password_hint));

            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String pass = input.getText().toString();
                    if ("PLACEHOLDER_PASSWORD".equals(pass)) {
                        startActivity(new Intent(activity, QhatSettingAuthorizationFileActivity.class));
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        });

        btnQhatSettingApn.setOnClickListener(v -> {
            // QBOXS10, the Qbox15 family and JW7137A share the simple APN screen; all other types
            // open the full APN screen. The same three-way grouping also picks the firmware
            // screen, the frequency list and the volume loading below.
            if(deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType)|| deviceType == EnumDeviceType.JW7137A) {
                startActivity(new Intent(QhatSettingActivity.this, SimpleApnSettingActivity.class));
            }else {
                Intent intent = new Intent(QhatSettingActivity.this, QhatSettingApnActivity.class);
                startActivity(intent);
            }
        });

        btnQhatSettingAgnss.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingAgnssActivity.class);
            startActivity(intent);
        });

        btnQhatSettingTwoChannelNet.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingTwoChannelNetActivity.class);
            startActivity(intent);
        });

        btnQhatSettingMqtt.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingMqttActivity.class);
            startActivity(intent);
        });

        btnQhatSettingDiff.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingDiffServerActivity.class);
            startActivity(intent);
        });

        btnWifiDirectSetting.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingWifiDirectActivity.class);
            startActivity(intent);
        });

        btnOldDirectSetting.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingOldActivity.class);
            startActivity(intent);
        });

        btnRetDirectSetting.setOnClickListener(v -> {
            // Confirmation dialog for a system reset. The first listener only dismisses; the
            // second starts SetSettingTask and shows the progress bar, which the task hides when
            // it finishes or fails.
            DialogUtil.showToastDialog(QhatSettingActivity.this, getString(R.string.s30_reset_system), (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                app.async(new SetSettingTask());
                showProgressbar(getString(R.string.s30_resetting));
                dialog.dismiss();
            });
        });

        btnLoraSetting.setOnClickListener(v -> {
          Intent intent = new Intent(QhatSettingActivity.this, QhatSettingLoraActivity.class);
          startActivity(intent);
        });

        btnQhatSettingBusinessServer.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingBusinessServerActivity.class);
            startActivity(intent);
        });

        btnQhatSettingOPServer.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingOPServerActivity.class);
            startActivity(intent);
        });

        btnNatServerInfo.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingNatServerActivity.class);
            startActivity(intent);
        });

        btnQhatSettingUpgradeServer.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingUpgradeServerActivity.class);
            startActivity(intent);
        });

        btnQhatSettingSoftwareUpgrade.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingSoftwareUpgradeActivity.class);
            startActivity(intent);
        });

        btnQhatSettingMQTTUpgrade.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingMQTTUpgradeActivity.class);
            startActivity(intent);
        });

        btnQhatSettingSystemFirmwareUpgrade.setOnClickListener(v -> {
            Intent intent;
            if(deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                intent = new Intent(QhatSettingActivity.this, QhatSettingSystemFirmwareUpgradeActivity.class);
            }else{
                intent = new Intent(QhatSettingActivity.this, QhatSettingSoftwareUpgradeSystemActivity.class);
            }
            startActivity(intent);
        });

        btnQhatSettingVideo.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingVideoActivity.class);
            startActivity(intent);
        });

        btnQhatSettingNearCurrentAlarm.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingNearCurrentAlarmActivity.class);
            startActivity(intent);
        });

        btnQhatSettingAlarm.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingAlarmActivity.class);
            startActivity(intent);
        });

        btnQhatSettingVoice.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingVoiceActivity.class);
            startActivity(intent);
        });

        btnQhatSettingBracelet.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingActivity.this, QhatSettingBraceletActivity.class);
            startActivity(intent);
        });

        // Visibility is sampled once, at this point, to decide which values to load. Rows hidden
        // by the branches above skip their loading, and a later visibility change made by
        // HasCameraTask does not rerun this step.
        final boolean needRequestAgnss = btnQhatSettingAgnssSimple.getVisibility() == View.VISIBLE;
        final boolean needRequestPictureParam = btnQhatSettingPhotograph.getVisibility() == View.VISIBLE;
        // Blocking load indicator. The last argument makes it cancelable, so the user can back out
        // before the loader reaches its dismiss call.
        final Dialog progressDialog = ProgressDialog.show(this, getString(R.string.communication_toast), getString(R.string.msg_loading_data), false, true);

        // Single background job that reads every displayed value from the device in sequence. Each
        // view update and listener setup is posted to the UI thread separately, so rows fill in
        // one by one as their values arrive.
        DeviceManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                if(needRequestAgnss) {
                    final String[] serverTypeList = AGnssParam.getServerTypeList();
                    // A null answer is replaced with a default AGnssParam so that the row and the
                    // picker can still be built.
                    aGnssParam = DeviceManager.getInstance().getAgnssParam();
                    if(aGnssParam == null) aGnssParam = new AGnssParam();
                    // Server types outside the list are reset to 0 and written back to the device.
                    // For example, with 3 server names and a stored type of 5, the device is set
                    // to type 0 and the row shows the first name.
                    if(aGnssParam.getServerType() >= serverTypeList.length || aGnssParam.getServerType() < 0){
                        aGnssParam.setServerType(0);
                        DeviceManager.getInstance().setAgnssParam(aGnssParam);
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnQhatSettingAgnssSimple.setRightText(serverTypeList[aGnssParam.getServerType()]);

                            btnQhatSettingAgnssSimple.setOnClickListener(view -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QhatSettingActivity.this);
                                // Picking the entry that is already selected only closes the
                                // dialog; a different index updates the shared aGnssParam, the row
                                // text and the device, in that order.
                                builder.setSingleChoiceItems(serverTypeList, aGnssParam.getServerType(), (dialogInterface, i) -> {
                                    if (i != aGnssParam.getServerType()) {
                                        aGnssParam.setServerType(i);
                                        btnQhatSettingAgnssSimple.setRightText(serverTypeList[i]);
                                        DeviceManager.getInstance().setAgnssParam(aGnssParam);
                                    }
                                    dialogInterface.dismiss();
                                });
                                builder.create().show();
                            });
                        }
                    });

                }

                if(needRequestPictureParam) {
                    final String[] pictureSizeList = PictureParam.getSizeList();
                    pictureParam = DeviceManager.getInstance().getMeasurementConfig();
                    // The picture size is 1-based: size 1 maps to the first list entry, so the row
                    // text and the picker index always use getSize() - 1.
                    if (pictureParam == null) pictureParam = new PictureParam(1);
                    if (pictureParam.getSize() > pictureSizeList.length || pictureParam.getSize() < 1) {
                        pictureParam.setSize(1);
                        DeviceManager.getInstance().setMeasurementConfig(pictureParam);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnQhatSettingPhotograph.setRightText(pictureSizeList[pictureParam.getSize() - 1]);

                            btnQhatSettingPhotograph.setOnClickListener(view -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QhatSettingActivity.this);
                                // Dialog indices are 0-based and are shifted to a 1-based size.
                                // For example, picking the third entry gives i = 2, so size 3 is
                                // stored; reselecting the current size writes nothing.
                                builder.setSingleChoiceItems(pictureSizeList, pictureParam.getSize() - 1, (dialogInterface, i) -> {
                                    final int size = i + 1;
                                    if (size != pictureParam.getSize()) {
                                        pictureParam.setSize(size);
                                        btnQhatSettingPhotograph.setRightText(pictureSizeList[i]);
                                        DeviceManager.getInstance().setMeasurementConfig(pictureParam);
                                    }
                                    dialogInterface.dismiss();
                                });
                                builder.create().show();
                            });
                        }
                    });
                }

                // These device types use a fixed list of seven choices instead of the list the app
                // supplies. The first three are intervals in seconds and the last four are rates
                // in Hz.
                if(deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                    CharSequence[] frequencyArray = new String[]{"10s", "5s", "2s", "1Hz", "2Hz", "5Hz", "10Hz"};
                    // defaults to 1Hz
                    int selectedIndex = 3;
                    // The device's current interval is mapped back to a list position. ONE_SECOND
                    // and any value not listed in the switch keep the default index 3, which is
                    // "1Hz".
                    EnumQhatFrequency enumQhatFrequency = EnumQhatFrequency.fromInterval(DeviceManager.getInstance().getUploadInterval());

                    switch (enumQhatFrequency) {
                        case TEN_SECOND:selectedIndex = 0;break;
                        case FIVE_SECOND:selectedIndex = 1;break;
                        case TWO_SECOND:selectedIndex = 2;break;
                        case TWO_HERTZ:selectedIndex = 4;break;
                        case FIVE_HERTZ:selectedIndex = 5;break;
                        case TEN_HERTZ:selectedIndex = 6;break;
                        default:break;
                    }
                    // AtomicInteger serves as a mutable holder that the lambdas can capture. It
                    // tracks the current selection so that the next dialog opens on the last
                    // choice.
                    AtomicInteger frequencyIndex = new AtomicInteger(selectedIndex);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnQhatSettingGgaAndLocationUploadFrequency.setRightText(frequencyArray[frequencyIndex.get()].toString());
                            btnQhatSettingGgaAndLocationUploadFrequency.setOnClickListener(view -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QhatSettingActivity.this);
                                builder.setSingleChoiceItems(frequencyArray, frequencyIndex.get(), (dialogInterface, i) -> {
                                    String hz = frequencyArray[i].toString();

                                    // The choice is compared with the row's displayed text, so
                                    // reselecting the shown entry sends nothing to the device.
                                    if (!hz.equals(btnQhatSettingGgaAndLocationUploadFrequency.getRightText())) {
                                        EnumQhatFrequency hertz = EnumQhatFrequency.ONE_SECOND;
                                        // This maps the dialog index back to an enum. For example,
                                        // i = 5 gives FIVE_HERTZ, and its getInterval() is what
                                        // gets stored through setUploadInterval.
                                        switch (i) {
                                            case 0:hertz = EnumQhatFrequency.TEN_SECOND;break;
                                            case 1:hertz = EnumQhatFrequency.FIVE_SECOND;break;
                                            case 2:hertz = EnumQhatFrequency.TWO_SECOND;break;

                                            case 4:hertz = EnumQhatFrequency.TWO_HERTZ;break;
                                            case 5:hertz = EnumQhatFrequency.FIVE_HERTZ;break;
                                            case 6:hertz = EnumQhatFrequency.TEN_HERTZ;break;

                                            default:hertz = EnumQhatFrequency.ONE_SECOND;break;
                                        }
                                        DeviceManager.getInstance().setUploadInterval(hertz.getInterval());
                                        btnQhatSettingGgaAndLocationUploadFrequency.setRightText(hz);
                                        frequencyIndex.set(i);
                                    }
                                    dialogInterface.dismiss();
                                });
                                builder.create().show();
                            });
                        }
                    });
                }
                else {
                    // Other devices take their choices from the app. When the list is null or
                    // empty, the GGA upload row gets no text and no click listener.
                    final List<CharSequence> supportUploadGGAToVRSFrequency = app.getSupportUploadGGAToVRSFrequencyList();
                    if (supportUploadGGAToVRSFrequency != null && !supportUploadGGAToVRSFrequency.isEmpty()) {
                        final int count = supportUploadGGAToVRSFrequency.size();
                        final CharSequence[] frequencyArray = new CharSequence[count];
                        supportUploadGGAToVRSFrequency.toArray(frequencyArray);

                        // The label list and the interval list are matched by position. The index
                        // of the current interval in one list selects the label in the other, and
                        // an interval that is not found falls back to the first entry.
                        int selectedIndex = app.getSupportUploadGGAToVRSIntervalList().indexOf(DeviceManager.getInstance().getUploadInterval());
                        if (selectedIndex < 0 || selectedIndex > count - 1) selectedIndex = 0;
                        final AtomicInteger frequencyIndex = new AtomicInteger(selectedIndex);

                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnQhatSettingGgaUploadFrequency.setRightText(supportUploadGGAToVRSFrequency.get(frequencyIndex.get()).toString());
                                btnQhatSettingGgaUploadFrequency.setOnClickListener(view -> {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QhatSettingActivity.this);
                                    builder.setSingleChoiceItems(frequencyArray, frequencyIndex.get(), (dialogInterface, i) -> {
                                        String hz = frequencyArray[i].toString();
                                        if (!hz.equals(btnQhatSettingGgaUploadFrequency.getRightText())) {
                                            // The same index i selects the stored interval, so the
                                            // two app lists must stay the same length and the same
                                            // order.
                                            DeviceManager.getInstance().setUploadInterval(app.getSupportUploadGGAToVRSIntervalList().get(i));
                                            btnQhatSettingGgaUploadFrequency.setRightText(hz);
                                            frequencyIndex.set(i);
                                        }
                                        dialogInterface.dismiss();
                                    });
                                    builder.create().show();
                                });
                            }
                        });
                    }
                }

                // Copied into an array because setSingleChoiceItems takes a CharSequence array;
                // the list is still read again by position for the initial row text.
                final CharSequence[] supportNMEAFrequency = new CharSequence[app.getSupportRequestNMEAFrequencyList().size()];
                app.getSupportRequestNMEAFrequencyList().toArray(supportNMEAFrequency);
                // A one-element array is used as a mutable holder captured by the lambdas.
                // getNmeaFrequency() == 2 selects index 1; any other value selects index 0.
                final int[] requestNMEAFrequencyIndex = new int[]{DeviceManager.getInstance().getNmeaFrequency() == 2 ? 1 : 0};
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnQhatSettingNmeaRequestFrequency.setRightText(app.getSupportRequestNMEAFrequencyList().get(requestNMEAFrequencyIndex[0]).toString());
                        btnQhatSettingNmeaRequestFrequency.setOnClickListener(view -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QhatSettingActivity.this);
                            // Index 0 sends NMEA frequency 1 and index 1 sends 2. Any further
                            // index only updates the row text and the selection and sends nothing
                            // to the device.
                            builder.setSingleChoiceItems(supportNMEAFrequency, requestNMEAFrequencyIndex[0], (dialogInterface, i) -> {
                                if (i == 0) {
                                    DeviceManager.getInstance().setNmeaFrequency(1);
                                } else if (i == 1) {
                                    DeviceManager.getInstance().setNmeaFrequency(2);
                                }
                                btnQhatSettingNmeaRequestFrequency.setRightText(supportNMEAFrequency[i].toString());
                                requestNMEAFrequencyIndex[0] = i;
                                dialogInterface.dismiss();
                            });
                            builder.create().show();
                        });
                    }
                });

                // The device's differential flag drives the GGA recording switch.
                final boolean ret = DeviceManager.getInstance().isDifferentialEnabled();//设置这个开关表示本地记录下设备自身的GGA
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ret) {
                            // The switch is set before its listener is attached, so restoring the
                            // loaded state does not write back to the device.
                            btnQhatSettingDeviceRecordGga.setChecked(true);
                        } else {
                            btnQhatSettingDeviceRecordGga.setChecked(false);
                        }
                        btnQhatSettingDeviceRecordGga.setOnCheckedChangeListener((compoundButton, check) -> {
                            // A toast appears only when enabling, reporting success or failure;
                            // turning the switch off shows no feedback whatever the result.
                            if (DeviceManager.getInstance().setDifferentialEnabled(check)) {
                                if (check) {
                                    app.toast(R.string.layout_set_record_gga_device_open_success);
                                }
                            } else {
                                if (check) {
                                    app.toast(R.string.layout_set_record_gga_device_open_fail);
                                }
                            }
                        });
                        // The progress dialog is closed here, once the GGA recording row is ready.
                        // The volume row below may still be loading after the dialog is gone.
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                });

                if(deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                    // The stored value is used as an index into the supported volume table, not as
                    // a volume value.
                    final int selectedBaseFrequency = DeviceManager.getInstance().getFrameCount();
                    final SparseIntArray supportedVolume = app.getSupportedVolumeArray(deviceType);
                    final int volumeCount = supportedVolume.size();
                    final CharSequence[] supportVolumeRange = new CharSequence[volumeCount];
                    for (int i = 0; i < volumeCount; i++) {
                        // Entries are looked up by key i, so the table is treated as keyed 0 to
                        // size-1; a missing key shows as "0".
                        supportVolumeRange[i] = String.valueOf(supportedVolume.get(i, 0));
                    }

                    final AtomicInteger selectedVolume = new AtomicInteger(selectedBaseFrequency);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnQhatSettingVolume.setRightText(String.valueOf(supportedVolume.get(selectedVolume.get(), 0)));
                            btnQhatSettingVolume.setOnClickListener(view -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QhatSettingActivity.this);
                                builder.setSingleChoiceItems(supportVolumeRange, selectedVolume.get(), (dialogInterface, i) -> {
                                    // The chosen index is sent to the device, not the volume it
                                    // displays. For example, picking the second entry sends 1 and
                                    // the row shows the value stored under key 1.
                                    DeviceManager.getInstance().setBaseFrequency(i);
                                    btnQhatSettingVolume.setRightText(String.valueOf(supportedVolume.get(i, 0)));
                                    selectedVolume.set(i);
                                    dialogInterface.dismiss();
                                });
                                builder.create().show();
                            });
                        }
                    });
                }
            }
        });
    }

    private void initPictureParam(){
        WifiDirectManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initNmeaRequestInterval() {
        WifiDirectManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initAGnssParams() {
        WifiDirectManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initGGAUploadInterval() {
        WifiDirectManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initRecordGGA() {
        WifiDirectManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Background step of the system reset that is started from the reset confirmation dialog.
     */
    public class SetSettingTask extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            // The Boolean returned here is what onUIThread casts, so it must never be null.
            return DeviceManager.getInstance().isDeviceBusy();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            // True shows the resetting message and false shows the generic failure message. The
            // progress bar is hidden before either toast.
            if ((Boolean) result) {
                app.toast(getString(R.string.s30_resetting));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }

        @Override
        public void onException(Exception ex, Object... params) {
            // Hides the progress bar on failure too, so the reset spinner never stays on screen.
            super.onException(ex, params);
            hideProgressbar();
        }
    }

    /**
     * Asks the device whether it supports raw data and uses the answer to decide the
     * camera-related rows on QBOXS30.
     */
    public class HasCameraTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            return DeviceManager.getInstance().isRawDataSupported();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            // True shows the business server, video and photograph rows together and false hides
            // all three. The photograph row's value is not loaded in either case, because its
            // visibility was sampled earlier in onCreate.
            if ((boolean) result) {
                btnQhatSettingBusinessServer.setVisibility(View.VISIBLE);
                btnQhatSettingVideo.setVisibility(View.VISIBLE);
                btnQhatSettingPhotograph.setVisibility(View.VISIBLE);
            } else {
                btnQhatSettingBusinessServer.setVisibility(View.GONE);
                btnQhatSettingVideo.setVisibility(View.GONE);
                btnQhatSettingPhotograph.setVisibility(View.GONE);
            }
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }
    }
}
