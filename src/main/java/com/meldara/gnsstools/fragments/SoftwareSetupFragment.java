/*
 * Builds the settings screen: initialize binds every row of the layout, shows or hides rows
 * according to the connected device's type and state in DeviceManager, seeds switches from the app
 * object, and wires each switch or click to write SharedPreferences and call into the app or
 * DeviceManager. Queries that talk to the device run through DeviceManager.submitTask, and their
 * results are posted back with ThreadUtils.runOnUiThread between showProgressbar and
 * hideProgressbar. Coordinate-system (DAM) actions start activities with the REQUEST_CODE
 * constants, and onActivityResult sends what comes back through updateCoordSystem. onCreateView
 * must run initialize before onResume, which re-evaluates some rows and, through checkPermission,
 * unchecks the rows that need storage.
 */
package com.meldara.gnsstools.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.DeviceTimeHelper;
import com.meldara.communication.EnumQhatFrequency;
import com.meldara.communication.HpcDiffManager;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumDeviceGGARecordStatus;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.activity.CoordManageActivity;
import com.meldara.coord.activity.DamEditActivity;
import com.meldara.coord.activity.FileManageActivity;
import com.meldara.coord.view.EditTextHelper;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.AboutActivity;
import com.meldara.gnsstools.activities.BubbleCalibrateActivity;
import com.meldara.gnsstools.activities.DiastimeterActivity;
import com.meldara.gnsstools.activities.InstructionManualActivity;
import com.meldara.gnsstools.activities.QhatSettingActivity;
import com.meldara.gnsstools.activities.QhatSettingBusinessServerActivity;
import com.meldara.gnsstools.activities.QhatSettingMqttActivity;
import com.meldara.gnsstools.activities.QhatSettingOPServerActivity;
import com.meldara.gnsstools.activities.RtcmParamActivity;
import com.meldara.gnsstools.activities.ServerInfoActivity;
import com.meldara.gnsstools.activities.SimpleApnSettingActivity;
import com.meldara.gnsstools.activities.UpgradeServerConfigActivity;
import com.meldara.gnsstools.activities.UploadGgaex54Activity;
import com.meldara.gnsstools.activities.UploadPositionByMqTtActivity;
import com.meldara.gnsstools.activities.UploadPositionByWebServiceActivity;
import com.meldara.gnsstools.activities.UsersManagerActivity;
import com.meldara.gnsstools.bussiness.RtcmAnalysis;
import com.meldara.gnsstools.callback.ICommonCallback;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.ext.AppExtKt;
import com.meldara.gnsstools.utils.Point3D;
import com.meldara.gnsstools.utils.RecordAnalysisUtilsKt;
import com.meldara.gnsstools.utils.permission.AppPermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.GnssToolsUtils;
import unnamed.PositioningConfig;
import unnamed.PermissionListenerDefaults;
import unnamed.PermissionListener;
import unnamed.SpUtils;

public class SoftwareSetupFragment extends BaseFragment {

  /**
   * Request codes passed to startActivityFromFragment and matched in onActivityResult.
   * REQUEST_CODE_DAM_MANAGE refreshes whatever the result code is, while the other three act only
   * on RESULT_OK. Screens started with code 0 match none of these, so their results are ignored
   * here.
   */
  private static final int REQUEST_CODE_SELECT_DAM = 1;
  private static final int REQUEST_CODE_NEW_DAM = 2;
  private static final int REQUEST_CODE_EDIT_DAM = 3;
  private static final int REQUEST_CODE_DAM_MANAGE = 4;
  /**
   * Inclusive bounds, in metres, for the antenna height dialog. The float input is compared
   * against these ints, so 10000 is accepted and 10000.5 is rejected with the out-of-range toast.
   */
  private static final int ANTENNA_HEIGHT_MIN = -10000;
  private static final int ANTENNA_HEIGHT_MAX = 10000;

  /**
   * SharedPreferences keys, public so other classes can read the same settings.
   * PREF_SHOW_SATELLITE_FILTER is combined with the device identifier through app.getPrefsKey
   * before use. PREF_DAM_PATH receives the full path written by updateCoordSystem, or an empty
   * string once the system is cleared.
   */
  public static final String PREF_AUTO_CONNECT_LAST_DEVICE = "auto_connect_last_device";
  public static final String PREF_REQUEST_GGA_FREQUENCY = "request_gga_frequency";
  public static final String PREF_UPLOAD_GGA_TO_VRS_FREQUENCY = "upload_gga_to_vrs_frequency";
  public static final String PREF_ANTENNA_HEIGHT = "antenna_height";
  public static final String PREF_DAM_PATH = "pref_dam_name";
  public static final String PREF_ENABLE_BUBBLE = "enable_bubble";
  public static final String PREF_AUTO_CHECK_SOFTWARE_UPDATE = "auto_check_software_update";
  public static final String PREF_SHOW_SATELLITE_FILTER = "show_satellite_filter";
  public static final String PREF_AUTO_POWER_OFF = "auto_power_off";
  public static final String PREF_POSITIONING_TYPE = "positioning_type";
  public static final String PREF_USER_MOCK_GPS = "user_mock_gps";

  /**
   * Rows of fragment_software_setup, looked up by id in initialize. They stay null until
   * initialize runs, so onResume and checkPermission rely on onCreateView having called it first.
   */
  private ButtonSettingLayout btnMenuUploadGps;
  private ButtonSettingLayout btnMenuTestBle;
  private LinearLayout layoutSetting;
  private ButtonSettingLayout btnServerInfo;
  private ButtonSettingLayout btnOPServerInfo;
  private ButtonSettingLayout btnNatServerInfo;
  private ButtonSettingLayout btnAgnssServerInfo;
  private ButtonSettingLayout btnRecordRawData;
  private ButtonSettingLayout btnRecordDiffData;
  private ButtonSettingLayout btnRecordGGA;
  private ButtonSettingLayout btnRecordNMEA;
  private ButtonSettingLayout btnRecordGGADevice;
  private ButtonSettingLayout btnRecordAndAnalysis;
  private ButtonSettingLayout btnRecordAndAnalysisReCalc;
  private ButtonSettingLayout btnRequestGGAFrequency;
  private ButtonSettingLayout btnRequestNMEAFrequency;
  private ButtonSettingLayout btnUploadGGAToVrsFrequency;
  private ButtonSettingLayout btnAntennaHeight;
  private ButtonSettingLayout btnCoordSystem;
  /**
   * Group containers whose visibility onResume recomputes on every resume: the test section
   * follows app.isTestMode, and the bubble section needs a connected, active receiver.
   */
  private LinearLayout layoutTest;
  private LinearLayout layoutSetBubble;
  private ButtonSettingLayout btnTestGpsTime;
  private ButtonSettingLayout btnAutoConnectLastDevice;
  private ButtonSettingLayout btnAutoPowerOff;
  private ButtonSettingLayout btnRtcmParam;
  private ButtonSettingLayout btnPositioningConfig;
  private ButtonSettingLayout btnSatelliteFilterConfig;
  private ButtonSettingLayout btnEnableBubble;
  private ButtonSettingLayout btnBubbleCalibrate;
  private ButtonSettingLayout btnClearHistoryData;
  private ButtonSettingLayout btnInstructionManual;
  private ButtonSettingLayout btnAutoCheckSoftwareUpdate;
  private ButtonSettingLayout btnUpgradeServerConfig;
  private ButtonSettingLayout btnAbout;
  private ButtonSettingLayout btnUploadPositionByWebservice;
  private ButtonSettingLayout btnUploadPositionByMqttDaTongEr;
  private ButtonSettingLayout btnUploadPositionByMqttHelmet;
  private ButtonSettingLayout btnDiastimeter;
  private ButtonSettingLayout btnUploadGgaex54;
  private ButtonSettingLayout btnUsersManager;
  private ButtonSettingLayout btnImposeAllData;
  private ButtonSettingLayout btnQhatSetting;
  private ButtonSettingLayout btnSimpleApnSetting;
  private ButtonSettingLayout btnMqttSetting;
  private TextView tvDeviceConnect;

  /**
   * Layout whose view ids initialize looks up. Every id used there must exist in it, or
   * findViewById returns null.
   */
  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_software_setup;
  }

  /**
   * The rows are bound first, then the device type is read once. Later click handlers capture that
   * value, so a device change after this point is only seen once the view is recreated and
   * initialize runs again.
   */
  @Override
  public void initialize(View rootView) {
    layoutSetting = rootView.findViewById(R.id.layout_setting);
    tvDeviceConnect = rootView.findViewById(R.id.tv_device_connect);
    btnAutoConnectLastDevice = rootView.findViewById(R.id.btn_auto_connect_last_device);
    btnAutoPowerOff = rootView.findViewById(R.id.btn_auto_power_off);
    btnServerInfo = rootView.findViewById(R.id.btn_server_info);
    btnOPServerInfo = rootView.findViewById(R.id.btn_op_server_info);
    btnNatServerInfo = rootView.findViewById(R.id.btn_nat_server_info);
    btnAgnssServerInfo = rootView.findViewById(R.id.btn_agnss_server_info);
    btnImposeAllData = rootView.findViewById(R.id.btn_impose_all_data);
    btnPositioningConfig = rootView.findViewById(R.id.btn_positioning_config);
    btnSatelliteFilterConfig = rootView.findViewById(R.id.btn_satellite_filter_display_config);
    btnRecordAndAnalysis = rootView.findViewById(R.id.btn_record_and_analysis_test);
    btnRecordAndAnalysisReCalc = rootView.findViewById(R.id.btn_record_and_analysis_test_re_calc);
    btnRecordRawData = rootView.findViewById(R.id.btn_auto_record_raw_data);
    btnRecordDiffData = rootView.findViewById(R.id.btn_auto_record_diff_data);
    btnRecordGGA = rootView.findViewById(R.id.btn_auto_record_gga);
    btnRecordNMEA = rootView.findViewById(R.id.btn_auto_record_nmea);
    btnRecordGGADevice = rootView.findViewById(R.id.btn_auto_record_gga_device);
    btnRequestGGAFrequency = rootView.findViewById(R.id.btn_request_gga_frequency);
    btnRequestNMEAFrequency = rootView.findViewById(R.id.btn_request_nmea_frequency);
    btnAntennaHeight = rootView.findViewById(R.id.btn_antenna_height);
    btnCoordSystem = rootView.findViewById(R.id.btn_coord_system);
    btnRtcmParam = rootView.findViewById(R.id.btn_rtcm_param);
    layoutSetBubble = rootView.findViewById(R.id.layout_set_bubble);
    btnEnableBubble = rootView.findViewById(R.id.btn_enable_bubble);
    btnBubbleCalibrate = rootView.findViewById(R.id.btn_bubble_calibrate);
    btnInstructionManual = rootView.findViewById(R.id.btn_instruction_manual);
    btnAutoCheckSoftwareUpdate = rootView.findViewById(R.id.btn_auto_check_software_update);
    btnUpgradeServerConfig = rootView.findViewById(R.id.btn_upgrade_server_config);
    btnAbout = rootView.findViewById(R.id.btn_about);
    layoutTest = rootView.findViewById(R.id.layout_test);
    btnTestGpsTime = rootView.findViewById(R.id.btn_test_gps_time);
    btnClearHistoryData = rootView.findViewById(R.id.btn_clear_history_data);
    btnUploadPositionByWebservice = rootView.findViewById(R.id.btn_upload_position_by_webservice);
    btnUploadPositionByMqttDaTongEr = rootView.findViewById(R.id.btn_upload_position_by_mqtt_datonger);
    btnUploadPositionByMqttHelmet = rootView.findViewById(R.id.btn_upload_position_by_mqtt_helmet);
    btnMenuUploadGps = rootView.findViewById(R.id.btn_menu_upload_gps);
    btnMenuTestBle = rootView.findViewById(R.id.btn_menu_test_ble);
    btnUploadGGAToVrsFrequency = rootView.findViewById(R.id.btn_upload_gga_to_vrs_frequency);
    btnDiastimeter = rootView.findViewById(R.id.btn_diastimeter);
    btnUploadGgaex54 = rootView.findViewById(R.id.btn_ggaex_upload_54);
    btnUsersManager = rootView.findViewById(R.id.btn_users_manager);
    btnQhatSetting = rootView.findViewById(R.id.btn_qhat_setting);
    btnSimpleApnSetting = rootView.findViewById(R.id.btn_simple_apn_setting);
    btnMqttSetting = rootView.findViewById(R.id.btn_mqtt_setting);
    final EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();

    // The switch is seeded from app state before its listener is attached, so this initial value
    // is not written back to preferences.
    btnAutoConnectLastDevice.setChecked(app.isAutoConnectLastDevice());
    btnAutoConnectLastDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the option on needs external-storage permission. The preference and the app flag
        // change only when every requested permission is granted. A denial unchecks the row, so
        // the switch never shows "on" without permission.
        if (isChecked) {
          AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> list, boolean allGranted) {
              if (allGranted) {
                // commit writes synchronously on the UI thread. The satellite-filter and
                // update-check keys use apply instead, which writes in the background.
                prefs.edit().putBoolean(PREF_AUTO_CONNECT_LAST_DEVICE, true).commit();
                app.setAutoConnectLastDevice(true);
              }
            }

            @Override
            public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
              btnAutoConnectLastDevice.setChecked(false);
            }
          });
        } else {
          prefs.edit().putBoolean(PREF_AUTO_CONNECT_LAST_DEVICE, false).commit();
          app.setAutoConnectLastDevice(false);
        }
      }
    });

    // Saved and applied at once. Whether this row is visible is decided in onResume, using
    // isQbox56Device.
    btnAutoPowerOff.setChecked(app.isAutoPowerOff());
    btnAutoPowerOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.edit().putBoolean(PREF_AUTO_POWER_OFF, isChecked).commit();
        app.setAutoPowerOff(isChecked);
      }
    });

    // Hidden unless the device is in the Qbox10 family. On click, the captured type QBOX20 opens
    // the business-server screen directly. Any other type opens ServerInfoActivity built with 1,
    // the same builder the AGNSS row calls with 2.
    if (!DeviceManager.getInstance().isQbox10Family()) {
      btnServerInfo.setVisibility(View.GONE);
    }
    btnServerInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (deviceType == EnumDeviceType.QBOX20) {
          parent.startActivity(new Intent(getContext(), QhatSettingBusinessServerActivity.class));
        } else {
          parent.startActivityFromFragment(SoftwareSetupFragment.this, ServerInfoActivity.newIntent(getActivity(), 1), 0);
        }
      }
    });

    // Shown only when DeviceManager reports isQbox20. The click always opens the OP server screen
    // with no request code.
    if (DeviceManager.getInstance().isQbox20()) {
      btnOPServerInfo.setVisibility(View.VISIBLE);
    } else {
      btnOPServerInfo.setVisibility(View.GONE);
    }
    btnOPServerInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivity(new Intent(getContext(), QhatSettingOPServerActivity.class));
      }
    });

    // The AGNSS server row is hidden unless isQbox20Device. It reuses ServerInfoActivity,
    // selecting its mode with the argument 2.
    if (!DeviceManager.getInstance().isQbox20Device()) {
      btnAgnssServerInfo.setVisibility(View.GONE);
    }
    btnAgnssServerInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, ServerInfoActivity.newIntent(getActivity(), 2), 0);
      }
    });

    // 设置仅在主板为F9P或ICOE设备时可显示
    if (DeviceManager.getInstance().isF9PSystem() || DeviceManager.getInstance().isIcoeBoard()) {
      btnRecordRawData.setVisibility(View.VISIBLE);
    } else {
      btnRecordRawData.setVisibility(View.GONE);
    }
    // Enabling needs storage permission. The flag is set before startRecordRawData, and on disable
    // the recording is stopped before the flag is cleared, so the two calls run in mirror order.
    btnRecordRawData.setChecked(app.isRecordRawData());
    btnRecordRawData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> list, boolean allGranted) {
              Log.i("btnRecordRawData", "onGranted: allGranted = " + allGranted);
              if (allGranted) {
                app.setRecordRawData(true);
                app.startRecordRawData();
              }
            }

            @Override
            public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
              Log.i("btnRecordRawData", "onDenied: doNotAskAgain = " + doNotAskAgain);
              btnRecordRawData.setChecked(false);
            }
          });
        } else {
          app.stopRecordRawData();
          app.setRecordRawData(false);
        }
      }
    });

    // 差分数据记录
    if (DeviceManager.getInstance().isDeviceAvailable()) {
      // The diff-data row is visible only while DeviceManager reports a device as available. Its
      // state and listener are set up either way.
      btnRecordDiffData.setVisibility(View.VISIBLE);
    } else {
      btnRecordDiffData.setVisibility(View.GONE);
    }
    btnRecordDiffData.setChecked(app.isRecordDiffData());//app选择是否记录差分数据
    btnRecordDiffData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same permission-gated start/stop pattern as the raw data row, but for differential
        // correction data. The flag is stored before recording starts.
        if (isChecked) {
          AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> list, boolean allGranted) {
              Log.i("btnRecordRawData", "onGranted: allGranted = " + allGranted);
              if (allGranted) {
                app.setRecordDiffData(true); //保存
                app.startRecordDiffData();  //开始录制
              }
            }

            @Override
            public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
              Log.i("btnRecordDiffData", "onDenied: doNotAskAgain = " + doNotAskAgain);
              btnRecordDiffData.setChecked(false);
            }
          });
        } else {
          app.stopRecordDiffData();
          app.setRecordDiffData(false);
        }
      }
    });

    // GGA recording follows the same shape: permission first, then set the flag and start;
    // unchecking stops the recording and then clears the flag.
    btnRecordGGA.setChecked(app.isRecordGGA());
    btnRecordGGA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> list, boolean allGranted) {
              app.setRecordGGA(true);
              app.startRecordGGA();
            }

            @Override
            public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
              btnRecordGGA.setChecked(false);
            }
          });
        } else {
          app.stopRecordGGA();
          app.setRecordGGA(false);
        }
      }
    });
    // NMEA recording uses the same start/stop order as the GGA row above. A permission denial
    // turns the switch back off.
    btnRecordNMEA.setChecked(app.isRecordNMEA());
    btnRecordNMEA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> list, boolean allGranted) {
              app.setRecordNMEA(true);
              app.startRecordNMEA();
            }

            @Override
            public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
              btnRecordNMEA.setChecked(false);
            }
          });
        } else {
          app.stopRecordNMEA();
          app.setRecordNMEA(false);
        }
      }
    });

    // Master switch for the combined record-and-analysis test. While it is on, the four record
    // rows and the recompute row are disabled and forced to its state, so the test controls those
    // recordings. Each row's own listener above then starts or stops its recording, which includes
    // its permission request.
    btnRecordAndAnalysis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
          btnRecordGGA.setEnabled(false);
          btnRecordNMEA.setEnabled(false);
          btnRecordRawData.setEnabled(false);
          btnRecordDiffData.setEnabled(false);
          btnRecordAndAnalysisReCalc.setEnabled(false);
        } else {
          btnRecordGGA.setEnabled(true);
          btnRecordNMEA.setEnabled(true);
          btnRecordRawData.setEnabled(true);
          btnRecordDiffData.setEnabled(true);
          btnRecordAndAnalysisReCalc.setEnabled(true);
        }
        // The auto-exec flag is set before the child rows are toggled, so the app already reflects
        // the test state when those listeners run.
        app.setAutoExecRecordAndAnalysisTest(isChecked);
        btnRecordGGA.setChecked(isChecked);
        btnRecordNMEA.setChecked(isChecked);
        btnRecordRawData.setChecked(isChecked);
        btnRecordDiffData.setChecked(isChecked);
      }
    });

    // The click does nothing unless app.checkDeviceConnect passes. With a test running, it asks
    // for confirmation and then stops the test. Otherwise it needs the last CORS parameters stored
    // as JSON under "tag_last_cors_params". Gson returns null for the empty default, which shows a
    // warning and aborts before the coordinate dialog.
    btnRecordAndAnalysis.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (app.checkDeviceConnect()) {
          if (app.isAutoExecRecordAndAnalysisTest()) {
            //执行过的显示
            DialogUtil.showWarnDialog(v.getContext(), R.string.layout_set_record_and_analysis_stop_hint, (dialog, which) -> {
              showProgressbar(R.string.layout_set_record_and_analysis_hint);
              app.stopRecordAndAnalysisTest(new ICommonCallback() {
                // Shared by both outcomes. It clears the auto flag and the stored start time and
                // unchecks the master row. Through the master row's listener, that re-enables the
                // record rows and unchecks them.
                private void resetStatus() {
                  hideProgressbar();
                  app.setAutoExecRecordAndAnalysisTest(false);
                  SpUtils.remove("record_and_analysis_test_start_time");
                  btnRecordAndAnalysis.setChecked(false);
                }

                @Override
                public void onFailed(String failed) {
                  // The stop callback can arrive off the UI thread, so the view updates and toasts
                  // are posted through ThreadUtils.runOnUiThread.
                  ThreadUtils.runOnUiThread(() -> {
                    resetStatus();
                    app.toast(failed);
                  });
                }

                @Override
                public void onSuccess() {
                  ThreadUtils.runOnUiThread(() -> {
                    resetStatus();
                    app.toast(R.string.app_success);
                  });
                }
              });
              // The confirmation dialog closes as soon as the stop is requested, not when it
              // completes. The progress bar covers the wait until resetStatus hides it.
              dialog.dismiss();
            });

          } else {
            String paramsString = app.getPrefs().getString("tag_last_cors_params", "");
            DiffServerInfo diffServerInfo = app.getGson().fromJson(paramsString, DiffServerInfo.class);
            if (diffServerInfo == null) {
              DialogUtil.showWarnDialog(v.getContext(), R.string.layout_auto_run_record_and_analysis_after_boot_failed_not_config_cors, (dialog, which) -> {
                dialog.dismiss();
              });
              return;
            }
            // The observer gets (true, position in degrees) after the user confirms the fixed base
            // point, or (false, null) when no coordinate format was selected.
            showRecordAndAnalysisCheckDialog(v.getContext(), new Observer<Pair<Boolean, Point3D>>() {
              @Override
              public void onChanged(Pair<Boolean, Point3D> booleanPoint3DPair) {
                // The master row is checked to match the result before the test starts, and the
                // base position is stored on the app even in the false case, where it is null.
                boolean isAuto = booleanPoint3DPair.first;
                btnRecordAndAnalysis.setChecked(isAuto);
                app.setRecordAndAnalysisBasePos(booleanPoint3DPair.second);
                if (isAuto) {
                  // The start time comes from the device server clock and is saved before the test
                  // starts, in whole seconds as the record files are stamped. Both stop paths remove
                  // this key again.
                  SpUtils.putLong("record_and_analysis_test_start_time", DeviceTimeHelper.getInstance().getServerTime() / 1000 * 1000);
                  app.setAutoExecRecordAndAnalysisTest(true);
                  app.startRecordAndAnalysisTest(v.getContext(), true);
                } else {
                  // The failure path reports the error, clears the flag and stops with a null
                  // callback. Nothing reports completion, so no progress bar is shown here.
                  app.toast(R.string.layout_set_record_and_analysis_please_input_fixed_pos_error);
                  app.setAutoExecRecordAndAnalysisTest(false);
                  app.stopRecordAndAnalysisTest(null);
                }
              }
            });
          }
        }
      }
    });

    // The master row's initial state is applied only after both of its listeners are attached.
    btnRecordAndAnalysis.setChecked(app.isAutoExecRecordAndAnalysisTest());
    // Re-runs the analysis over the record files found under the app root's RecordAnalysis folder,
    // on the DeviceManager worker. hideProgressbar first clears any progress still showing before
    // a new one appears.
    btnRecordAndAnalysisReCalc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideProgressbar();
        showProgressbar(R.string.layout_set_record_and_analysis_hint);
        ICommonCallback callback = new ICommonCallback() {
          private void resetStatus() {
            hideProgressbar();
            // Like the stop path, a finished recompute clears the auto-exec flag and start time
            // and unchecks the master row, so a running test's state is also ended.
            app.setAutoExecRecordAndAnalysisTest(false);
            SpUtils.remove("record_and_analysis_test_start_time");
            btnRecordAndAnalysis.setChecked(false);
          }

          @Override
          public void onFailed(String failed) {
            ThreadUtils.runOnUiThread(() -> {
              resetStatus();
              app.toast(failed);
            });
          }

          @Override
          public void onSuccess() {
            ThreadUtils.runOnUiThread(() -> {
              resetStatus();
              app.toast(R.string.app_success);
            });
          }
        };
        DeviceManager.getInstance().submitTask(new Runnable() {
          @Override
          public void run() {
            try {
              File appFolder = app.getRootPath();
              // A missing root folder fails at once. A missing RecordAnalysis folder is created,
              // so the first run finds no files and reports success.
              if (!appFolder.exists() || !appFolder.isDirectory()) {
                callback.onFailed("GNSS Tools文件夹不存在");
                return;
              }
              File rootFolder = new File(appFolder, "RecordAnalysis");
              if (!rootFolder.exists()) {
                rootFolder.mkdirs();
              }
              // The list is built with time 0L. An empty list succeeds without work. Otherwise
              // analysisFileAndSave runs for each file in order, and the first exception stops the
              // loop and reaches onFailed with its stack trace.
              List<File> sourceFileList = RecordAnalysisUtilsKt.getRecordFileListByTime(rootFolder, 0L);
              if (sourceFileList.isEmpty()) {
                callback.onSuccess();
                return;
              }
              for (File sourceFile : sourceFileList) {
                RecordAnalysisUtilsKt.analysisFileAndSave(sourceFile);
              }
              callback.onSuccess();
            } catch (Exception e) {
              e.printStackTrace();
              callback.onFailed("重复初始化测试数据分析异常!" + Log.getStackTraceString(e));
            }
          }
        });
      }
    });

    // Only the Qbox8 family has on-device GGA recording. Its status is read on the worker, and the
    // listener is attached only after the row is checked from that status, so seeding the switch
    // sends no start or stop command to the device.
    if (DeviceManager.getInstance().isQbox8Family()) {
      btnRecordGGADevice.setVisibility(View.VISIBLE);
      showProgressbar(R.string.layout_mobile_setup_getting_params_status);
      DeviceManager.getInstance().submitTask(new Runnable() {
        @Override
        public void run() {
          EnumDeviceGGARecordStatus status = DeviceManager.getInstance().getGgaRecordStatus();
          ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              hideProgressbar();
              btnRecordGGADevice.setChecked(status == EnumDeviceGGARecordStatus.OPEN);
              btnRecordGGADevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if (isChecked) {
                    app.startRecordGGADevice();
                  } else {
                    app.stopRecordGGADevice();
                  }
                }
              });
            }
          });
        }
      });
    }

    initBtnSetPositioningConfig(deviceType);
    // The satellite-filter row is hidden when app.getOnlyExportBd() is true. Its checked state and
    // listener are set in both cases.
    if (app.getOnlyExportBd()) {
      btnSatelliteFilterConfig.setVisibility(View.GONE);
    } else {
      btnSatelliteFilterConfig.setVisibility(View.VISIBLE);
    }
    btnSatelliteFilterConfig.setChecked(app.isShowSatelliteFilter());
    btnSatelliteFilterConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key gets the device identifier through getPrefsKey, so each device keeps its own
        // value. apply writes asynchronously, unlike the commit calls used elsewhere.
        app.getPrefs().edit().putBoolean(app.getPrefsKey(PREF_SHOW_SATELLITE_FILTER, DeviceManager.getInstance().getIdentifier()), isChecked).apply();
        app.setShowSatelliteFilter(isChecked);
      }
    });

    // The GGA request-frequency row is visible only for QBOX8 and QBOX8_U, but its label and click
    // handler are set up for every device.
    if (deviceType != EnumDeviceType.QBOX8 && deviceType != EnumDeviceType.QBOX8_U) {
      btnRequestGGAFrequency.setVisibility(View.GONE);
    }

    // Two lists kept in step by index: labels from getSupportRequestGGAFrequencyList and rates
    // from getSupportRequestGGAIntervalList. The current static DeviceManager.ggaRate is looked up
    // in the rate list, and its index picks the label. For example, a ggaRate at index 2 shows
    // label 2 and preselects it.
    final CharSequence[] supportGGAFrequency = new CharSequence[app.getSupportRequestGGAFrequencyList().size()];
    app.getSupportRequestGGAFrequencyList().toArray(supportGGAFrequency);
    // A one-element array, so the anonymous dialog listener can update the selected index captured
    // here.
    final int[] requestGGAFrequencyIndex = {app.getSupportRequestGGAIntervalList().indexOf(DeviceManager.ggaRate)};
    btnRequestGGAFrequency.setRightText(app.getSupportRequestGGAFrequencyList().get(requestGGAFrequencyIndex[0]).toString());
    btnRequestGGAFrequency.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setSingleChoiceItems(supportGGAFrequency, requestGGAFrequencyIndex[0],
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              String frequency = supportGGAFrequency[which].toString();
              // Only a different label changes the static ggaRate, updates the row and restarts
              // the receiver. Choosing the label already shown just closes the dialog.
              if (!frequency.equals(btnRequestGGAFrequency.getRightText())) {
                DeviceManager.ggaRate = app.getSupportRequestGGAIntervalList().get(which);
                btnRequestGGAFrequency.setRightText(frequency);
                requestGGAFrequencyIndex[0] = which;
                DeviceManager.getInstance().restartReceiver();
              }
              dialog.dismiss();
            }
          });
        dialog.create().show();
      }
    });

    initBtnRequestNMEAFrequency(deviceType);
    // The upload-to-VRS frequency row is always hidden, and no listener is attached to it.
    btnUploadGGAToVrsFrequency.setVisibility(View.GONE);

    // Shows the stored height with an "m" suffix. The same format is used after each successful
    // edit.
    btnAntennaHeight.setRightText(app.getAntennaHeight() + "m");
    btnAntennaHeight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.layout_set_antenna_height);
        final EditText etAntennaHeight = new EditText(getActivity());
        // Signed decimal input, so negative heights can be typed. The range check below still
        // limits them to the minimum bound.
        etAntennaHeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        etAntennaHeight.setText(String.valueOf(app.getAntennaHeight()));
        dialog.setView(etAntennaHeight);
        dialog.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Empty text counts as 0. Text that Float.parseFloat rejects, such as "-" or ".",
            // lands in the catch and shows the same out-of-range toast. For "1.85", the value goes
            // to the app, DeviceManager.setHeightOffset and preferences, and the label becomes
            // "1.85m".
            String value = etAntennaHeight.getText().toString();
            try {
              float newValue = 0f;
              if (!TextUtils.isEmpty(value)) {
                newValue = Float.parseFloat(value);
              }
              if (newValue < ANTENNA_HEIGHT_MIN || newValue > ANTENNA_HEIGHT_MAX) {
                app.toast(String.format(Locale.getDefault(), getString(R.string.layout_set_antenna_height_out_range), ANTENNA_HEIGHT_MIN, ANTENNA_HEIGHT_MAX));
                return;
              }
              app.setAntennaHeight(newValue);
              DeviceManager.getInstance().setHeightOffset(newValue);
              prefs.edit().putFloat(PREF_ANTENNA_HEIGHT, newValue).commit();
              btnAntennaHeight.setRightText(newValue + "m");
              // Hiding the keyboard is posted to the UI thread through the activity.
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  GnssToolsUtils.hideKeyboard(getActivity(), etAntennaHeight);
                }
              });
              dialog.dismiss();
            } catch (Exception e) {
              app.toast(String.format(Locale.getDefault(), getString(R.string.layout_set_antenna_height_out_range), ANTENNA_HEIGHT_MIN, ANTENNA_HEIGHT_MAX));
            }
          }
        });
        dialog.show().show();
      }
    });

    // The coordinate-system row shows only the file name of the stored DAM path, and stays blank
    // when no path is set.
    if (!TextUtils.isEmpty(app.getDamPath())) {
      btnCoordSystem.setRightText(new File(app.getDamPath()).getName());
    }
    btnCoordSystem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.layout_set_coord_system);
        // Dialog with five DAM actions. The button listeners are attached after show() returns,
        // because each needs the resulting AlertDialog to dismiss it.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_set_coord_system, null);
        Button btnClearDam = view.findViewById(R.id.btn_clear_dam);
        Button btnModifyDam = view.findViewById(R.id.btn_modify_dam);
        Button btnSelectDam = view.findViewById(R.id.btn_select_dam);
        Button btnNewDam = view.findViewById(R.id.btn_new_dam);
        Button btnManageDam = view.findViewById(R.id.btn_manage_dam);
        dialog.setView(view);

        AlertDialog alertDialog = dialog.show();
        btnClearDam.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Clear passes null, which updateCoordSystem turns into an empty path, and the row
            // label is cleared.
            updateCoordSystem(null);
            alertDialog.dismiss();
          }
        });

        btnModifyDam.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Modify opens DamEditActivity with the current path under "extra_dam_path".
            // onActivityResult expects the saved name back under "extra_result_dam_name" with
            // REQUEST_CODE_EDIT_DAM.
            AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
              @Override
              public void onGranted(@NonNull List<String> list, boolean allGranted) {
                Intent intent = new Intent(getActivity(), DamEditActivity.class);
                intent.putExtra("extra_dam_path", app.getDamPath());
                parent.startActivityFromFragment(SoftwareSetupFragment.this, intent, REQUEST_CODE_EDIT_DAM);
                alertDialog.dismiss();
              }

              @Override
              public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
                PermissionListenerDefaults.onDenied(this, list, doNotAskAgain);
              }
            });
          }
        });

        btnSelectDam.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
              @Override
              public void onGranted(@NonNull List<String> list, boolean allGranted) {
                // Select opens a file picker rooted at CoordSystemManager.getGeoPath and limited
                // to ".dam" files. The chosen paths come back as the string array "key_result".
                Intent intent = new Intent(getActivity(), FileManageActivity.class);
                intent.putExtra("key_parent_file", CoordSystemManager.getGeoPath());
                intent.putExtra("key_extensions", ".dam");
                parent.startActivityFromFragment(SoftwareSetupFragment.this, intent, REQUEST_CODE_SELECT_DAM);
                alertDialog.dismiss();
              }

              @Override
              public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
                PermissionListenerDefaults.onDenied(this, list, doNotAskAgain);
              }
            });
          }
        });

        // New opens DamEditActivity without a path. Its result is handled exactly like an edit:
        // the returned name is joined to the geo path.
        btnNewDam.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
              @Override
              public void onGranted(@NonNull List<String> list, boolean allGranted) {
                if (allGranted) {
                  Intent intent = new Intent(getActivity(), DamEditActivity.class);
                  parent.startActivityFromFragment(SoftwareSetupFragment.this, intent, REQUEST_CODE_NEW_DAM);
                  alertDialog.dismiss();
                }
              }

              @Override
              public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
                PermissionListenerDefaults.onDenied(this, list, doNotAskAgain);
              }
            });
          }
        });

        // 投影管理功能
        btnManageDam.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AppPermissionUtils.checkExternalStoragePermission(requireActivity(), new PermissionListener() {
              @Override
              public void onGranted(@NonNull List<String> list, boolean allGranted) {
                if (allGranted) {
                  Intent intent = new Intent(getActivity(), CoordManageActivity.class);
                  parent.startActivityFromFragment(SoftwareSetupFragment.this, intent, REQUEST_CODE_DAM_MANAGE);
                  alertDialog.dismiss();
                }
              }

              @Override
              public void onDenied(@NonNull List<String> list, boolean doNotAskAgain) {
                PermissionListenerDefaults.onDenied(this, list, doNotAskAgain);
              }
            });
          }
        });

        // With no DAM set, there is nothing to clear or modify, so those two buttons are hidden.
        // This runs after the dialog is already showing.
        if (TextUtils.isEmpty(app.getDamPath())) {
          btnClearDam.setVisibility(View.GONE);
          btnModifyDam.setVisibility(View.GONE);
        }

        alertDialog.show();
      }
    });
    // The RTCM parameter screen opens only while HpcDiffManager reports differential data ready
    // and the app has diff server info. Otherwise a toast explains it is not enabled.
    btnRtcmParam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (HpcDiffManager.getInstance().isDiffReady() && app.getDiffServerInfo() != null) {
          parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), RtcmParamActivity.class), 0);
        } else {
          app.toast(R.string.layout_set_rtcm_not_enable);
        }
      }
    });


    // 气泡校准界面
    btnEnableBubble.setChecked(app.isEnableBubble());
    // Saved with commit, and DeviceManager logging is started or stopped to match the switch.
    btnEnableBubble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.edit().putBoolean(PREF_ENABLE_BUBBLE, isChecked).commit();
        app.setEnableBubble(isChecked);
        if (isChecked) {
          DeviceManager.getInstance().startLogging();
        } else {
          DeviceManager.getInstance().stopLogging();
        }
      }
    });

    btnBubbleCalibrate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), BubbleCalibrateActivity.class), 0);
      }
    });

    // 说明书界面
    btnInstructionManual.setVisibility(View.GONE);
    btnInstructionManual.setTitleAndDescription(AppExtKt.getString(R.string.layout_set_instruction_manual), AppExtKt.getString(R.string.layout_set_instruction_manual_description));
    btnInstructionManual.setOnClickListener(new View.OnClickListener() {//设置说明书
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), InstructionManualActivity.class), 0);//启动InstructionManualActivity
      }
    });

    // 软件自动更新检测
    btnAutoCheckSoftwareUpdate.setVisibility(View.VISIBLE); //app的自动更新检测
    // Both update-related rows are forced visible, whatever the device is.
    btnUpgradeServerConfig.setVisibility(View.VISIBLE);  //app的更新服务器配置
    btnAutoCheckSoftwareUpdate.setChecked(app.isAutoCheckSoftwareUpdate());  //app 是否开启自动更新检测
    btnAutoCheckSoftwareUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.getPrefs().edit().putBoolean(PREF_AUTO_CHECK_SOFTWARE_UPDATE, isChecked).apply();
        app.setAutoCheckSoftwareUpdate(isChecked);
      }
    });

    btnUpgradeServerConfig.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), UpgradeServerConfigActivity.class), 0);
      }
    });

    // 关于
    btnAbout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), AboutActivity.class), 0);
      }
    });

    // Visible for QBOX20, QBOXS10, the Qbox15 family and JW7137A. The click handler checks the
    // same condition again and shows a not-supported toast otherwise.
    if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
      btnClearHistoryData.setVisibility(View.VISIBLE);
    } else {
      btnClearHistoryData.setVisibility(View.GONE);
    }
    btnClearHistoryData.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean isSupport = false;
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
          isSupport = true;
        }
        if (isSupport) {
          new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.app_warn)).setMessage(getString(R.string.layout_set_clear_history_data_hint)).setPositiveButton(getString(R.string.app_confirm), (dialog, which) -> {
            dialog.dismiss();
            showProgressbar(R.string.layout_set_clearing_history_data);
            DeviceManager.getInstance().submitTask(new Runnable() {
              @Override
              public void run() {
                // The worker's result is whatever DeviceManager.isRecording() returns. Only true
                // clears the HpcDiffManager server info and shows the success toast.
                final boolean clearDataResult = DeviceManager.getInstance().isRecording();
                ThreadUtils.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    hideProgressbar();
                    if (clearDataResult) {
                      HpcDiffManager.getInstance().clearServerInfo();
                      app.toast(R.string.layout_set_clear_history_data_success);
                    } else {
                      app.toast(R.string.layout_set_clear_history_data_failed);
                    }
                  }
                });
              }
            });
          }).setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss()).create().show();
        } else {
          app.toast(R.string.app_not_support_device);
        }
      }
    });

    // The GPS-time test switch stores its flag first, then starts or stops the recording.
    btnTestGpsTime.setChecked(app.isRecordGpsTime());
    btnTestGpsTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.setRecordGpsTime(isChecked);
        if (isChecked) {
          app.startRecordGpsTime();
        } else {
          app.stopRecordGpsTime();
        }
      }
    });

    btnUploadPositionByWebservice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), UploadPositionByWebServiceActivity.class), 0);
      }
    });
    // Both rows open UploadPositionByMqTtActivity; the argument 1 or 2 selects which setup it
    // shows.
    btnUploadPositionByMqttDaTongEr.setOnClickListener(view -> parent.startActivityFromFragment(SoftwareSetupFragment.this, UploadPositionByMqTtActivity.newInstance(getContext(), 1), 0));
    btnUploadPositionByMqttHelmet.setOnClickListener(view -> parent.startActivityFromFragment(SoftwareSetupFragment.this, UploadPositionByMqTtActivity.newInstance(getContext(), 2), 0));

    // After the flag changes, parent.updateUI is called with the current connection state, so the
    // main screen redraws with the new upload setting.
    btnMenuUploadGps.setChecked(app.isUploadGpsEnabled());
    btnMenuUploadGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.setUploadGpsEnabled(isChecked);
        // 通知主界面GPS上传状态发生改变
        parent.updateUI(DeviceManager.getInstance().isConnected());
      }
    });

    // 测试BLE
    btnMenuTestBle.setChecked(app.isTestBle());
    // Same pattern for the BLE test flag: store it, then refresh the parent UI with the connection
    // state.
    btnMenuTestBle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.setTestBle(isChecked);
        // 通知主界面测试BLE状态发生改变
        parent.updateUI(DeviceManager.getInstance().isConnected());
      }
    });

    // 测距仪
    btnDiastimeter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), DiastimeterActivity.class), 0);
      }
    });

    btnUploadGgaex54.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), UploadGgaex54Activity.class), 0);
      }
    });

    //用户管理
    btnUsersManager.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), UsersManagerActivity.class), 0);
      }
    });
    // The users manager row is shown only while connected to a Qbox10 device. It is decided once
    // here and not re-evaluated in onResume.
    if (DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().isQbox10Device()) {
      btnUsersManager.setVisibility(View.VISIBLE);
    } else {
      btnUsersManager.setVisibility(View.GONE);
    }

    // 测试模式 全套数据录制
    if (DeviceManager.isSurveyActive() || deviceType == EnumDeviceType.SYSTEM || !app.isTestMode()) {
      btnImposeAllData.setVisibility(View.GONE);
    } else {
      btnImposeAllData.setVisibility(View.VISIBLE);
      btnImposeAllData.setChecked(DeviceManager.isLoggingActive());
      btnImposeAllData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          DeviceManager.setLogEnabled(isChecked);
          DeviceManager.getInstance().restartReceiver();
        }
      });
    }

    btnQhatSetting.setOnClickListener(view -> parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), QhatSettingActivity.class), 0));

    // The APN row is shown only when isQbox20Active is true.
    if (DeviceManager.getInstance().isQbox20Active()) { //判断主机是否激活
      btnSimpleApnSetting.setVisibility(View.VISIBLE);
    } else {
      btnSimpleApnSetting.setVisibility(View.GONE);
    }

    btnSimpleApnSetting.setOnClickListener(view -> parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), SimpleApnSettingActivity.class), 0));

    // The MQTT row is shown only for QBOX20. It reads the device type again instead of using the
    // captured value.
    if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX20) {
      btnMqttSetting.setVisibility(View.VISIBLE);
    } else {
      btnMqttSetting.setVisibility(View.GONE);
    }
    btnMqttSetting.setOnClickListener(view -> parent.startActivityFromFragment(SoftwareSetupFragment.this, new Intent(getActivity(), QhatSettingMqttActivity.class), 0));
  }

  /**
   * The DAM_MANAGE case runs before the result-code check, so it refreshes even when the manager
   * screen is cancelled. The other DAM requests change anything only on RESULT_OK.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_DAM_MANAGE) {
      updateCoordSystem(app.getDamPath());
    }
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_SELECT_DAM) {
        // Only the first selected path is used. A missing or empty array leaves the current
        // coordinate system unchanged.
        String[] selectedFiles = data.getStringArrayExtra("key_result");
        if (selectedFiles == null || selectedFiles.length < 1) {
          return;
        }
        updateCoordSystem(selectedFiles[0]);
      } else if (requestCode == REQUEST_CODE_NEW_DAM || requestCode == REQUEST_CODE_EDIT_DAM) {
        // New and edit return only a file name. An empty name is ignored; otherwise it is joined
        // to the geo folder, so "site.dam" becomes getGeoPath() + separator + "site.dam".
        String damFileName = data.getStringExtra("extra_result_dam_name");
        if (TextUtils.isEmpty(damFileName)) {
          return;
        }
        updateCoordSystem(CoordSystemManager.getGeoPath() + File.separator + damFileName);
      }
    }
  }


  /**
   * initialize runs on every view creation, so all listeners are attached again and the device
   * queries in it are sent again whenever the view is rebuilt.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    initialize(view);
    return view;
  }

  /**
   * Re-evaluated on each resume, so these rows follow the connection and mode at that moment: auto
   * power off for Qbox56 devices, the bubble section for a connected active receiver, the test
   * section in test mode, and the Qhat row for base devices or JW7137A.
   */
  @Override
  public void onResume() {
    super.onResume();
    checkPermission();
    if (DeviceManager.getInstance().isQbox56Device()) {
      btnAutoPowerOff.setVisibility(View.VISIBLE);
    } else {
      btnAutoPowerOff.setVisibility(View.GONE);
    }
    // 一旦连接上接收机,则可进行气泡校准操作
    if (DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().isReceiverActive()) {
      layoutSetBubble.setVisibility(View.VISIBLE);
    } else {
      layoutSetBubble.setVisibility(View.GONE);
    }
    // 设置是否能够显示测试菜单
    layoutTest.setVisibility(app.isTestMode() ? View.VISIBLE : View.GONE);

    if (!DeviceManager.getInstance().isBaseDevice() && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.JW7137A) {
      btnQhatSetting.setVisibility(View.GONE);
    } else {
      btnQhatSetting.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void release() {

  }

  /**
   * 检查权限是否被拒绝,是则将当前用户的设置参数设为false
   */
  private void checkPermission() {
    if (!AppPermissionUtils.isGrantedExternalStoragePermission(requireActivity())) {
      btnAutoConnectLastDevice.setChecked(false);
      btnRecordRawData.setChecked(false);
      btnRecordGGA.setChecked(false);
      btnRecordNMEA.setChecked(false);
    }
  }

  /**
   * 初始化界面:NMEA输出频率
   *
   * @param deviceType 设备类型
   */
  private void initBtnRequestNMEAFrequency(EnumDeviceType deviceType) {
    if (DeviceManager.getInstance().isConnected() && !DeviceManager.getInstance().isMultiFrequencySystem() && deviceType != EnumDeviceType.QBOX20) {
      btnRequestNMEAFrequency.setVisibility(View.GONE);
    } else {
      // QBox20可以设置1Hz,2Hz,10Hz,其余设备可以设置1Hz,2Hz,5Hz
      if (deviceType == EnumDeviceType.QBOX20) {
        initBtnRequestNMEAFrequency4QBOX20();
      } else {
        initBtnRequestNMEAFrequency4Common();
      }
    }
  }

  /**
   * Assumes the app's label list has at least three entries, in the order of rates 1, 2 and 5.
   * Position rate 5 selects index 2, and any rate outside 1, 2 and 5 shows index 0.
   */
  private void initBtnRequestNMEAFrequency4Common() {
    final ArrayList<CharSequence> supportRequestNMEAFrequencyList = app.getSupportRequestNMEAFrequencyList();
    final CharSequence[] supportNMEAFrequency = new CharSequence[supportRequestNMEAFrequencyList.size()];
    supportRequestNMEAFrequencyList.toArray(supportNMEAFrequency);
    int positionRate = DeviceManager.getInstance().getPositionRate();
    int index = 0;
    switch (positionRate) {
      case 1:
        index = 0;
        break;
      case 2:
        index = 1;
        break;
      case 5:
        index = 2;
        break;
    }

    final int[] requestNMEAFrequencyIndex = {index};
    btnRequestNMEAFrequency.setRightText(supportRequestNMEAFrequencyList.get(requestNMEAFrequencyIndex[0]).toString());
    btnRequestNMEAFrequency.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setSingleChoiceItems(supportNMEAFrequency, requestNMEAFrequencyIndex[0],
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The selection maps back to a log interval: 0 gives 1, 1 gives 2, and any other
              // choice gives 5. It is sent through setLogInterval without comparing it to the
              // current value.
              int interval = 0;
              if (which == 0) {
                interval = 1;
              } else if (which == 1) {
                interval = 2;
              } else {
                interval = 5;
              }
              DeviceManager.getInstance().setLogInterval(interval);
              btnRequestNMEAFrequency.setRightText(supportNMEAFrequency[which].toString());
              requestNMEAFrequencyIndex[0] = which;
              dialog.dismiss();
            }
          });
        dialog.create().show();
      }
    });
  }

  /**
   * QBOX20 uses three fixed labels. The current interval is read on the worker, and the row gets
   * its label and click handler only once that read returns, so until then clicking does nothing.
   */
  private void initBtnRequestNMEAFrequency4QBOX20() {
    final CharSequence[] supportNMEAFrequency = new CharSequence[]{"1Hz", "2Hz", "10Hz"};
    showProgressbar(R.string.layout_mobile_setup_getting_params_status);
    DeviceManager.getInstance().submitTask(new Runnable() {
      @Override
      public void run() {
        float value = DeviceManager.getInstance().getUploadInterval();
        ThreadUtils.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            hideProgressbar();
            // The value returned by getUploadInterval is read as an interval for EnumQhatFrequency.
            // Any constant other than the three listed keeps index 0, which is "1Hz".
            EnumQhatFrequency frequency = EnumQhatFrequency.fromInterval(value);
            int index = 0;
            switch (frequency) {
              case ONE_SECOND:
                index = 0;
                break;
              case TWO_HERTZ:
                index = 1;
                break;
              case TEN_HERTZ:
                index = 2;
                break;
            }

            final int[] requestNMEAFrequencyIndex = {index};
            btnRequestNMEAFrequency.setRightText(supportNMEAFrequency[requestNMEAFrequencyIndex[0]].toString());
            btnRequestNMEAFrequency.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setSingleChoiceItems(supportNMEAFrequency, requestNMEAFrequencyIndex[0],
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // Each label maps to the interval of its EnumQhatFrequency constant, written
                      // with setUploadInterval. The label and remembered index are updated without
                      // reading the device back.
                      if (which == 0) {
                        DeviceManager.getInstance().setUploadInterval(EnumQhatFrequency.ONE_SECOND.getInterval());
                      } else if (which == 1) {
                        DeviceManager.getInstance().setUploadInterval(EnumQhatFrequency.TWO_HERTZ.getInterval());
                      } else {
                        DeviceManager.getInstance().setUploadInterval(EnumQhatFrequency.TEN_HERTZ.getInterval());
                      }
                      btnRequestNMEAFrequency.setRightText(supportNMEAFrequency[which].toString());
                      requestNMEAFrequencyIndex[0] = which;
                      dialog.dismiss();
                    }
                  });
                dialog.create().show();
              }
            });
          }
        });
      }
    });
  }

  /**
   * 设置坐标系统(输入DAM文件名)
   *
   * @param fileName 文件名
   */
  private void updateCoordSystem(String fileName) {
    if (fileName == null) {
      fileName = "";
    }
    app.setDamPath(fileName);
    if (app.getDiffServerInfo() != null && (app.getDiffServerInfo().getServerType() == EnumDiffServerType.CORS || app.getDiffServerInfo().getServerType() == EnumDiffServerType.ZHD)) {
      RtcmAnalysis.refresh();
    }
    prefs.edit().putString(PREF_DAM_PATH, fileName).commit();
    btnCoordSystem.setRightText(!TextUtils.isEmpty(fileName) ? new File(fileName).getName() : fileName);
  }

  /**
   * Fields in longitude or latitude input mode receive the degree value passed through
   * Math.toRadians; other fields receive the degrees unchanged. For example, pos.x of 120.0 gives
   * about 2.0944 to a longitude-mode field.
   */
  private void refreshFixedPosValue(@NonNull EditTextHelper lngEditText, @NonNull EditTextHelper latEditText, @NonNull Point3D pos) {
    if (lngEditText.getInputType() == EditTextHelper.InputType.longitude) {
      lngEditText.setDefaultText(String.valueOf(Math.toRadians(pos.x)));
    } else {
      lngEditText.setDefaultText(String.valueOf(pos.x));
    }
    if (latEditText.getInputType() == EditTextHelper.InputType.latitude) {
      latEditText.setDefaultText(String.valueOf(Math.toRadians(pos.y)));
    } else {
      latEditText.setDefaultText(String.valueOf(pos.y));
    }
  }

  /**
   * Asks for the fixed base position in one of two formats. The format choice is saved under the
   * format-type key, with 1 for decimal degrees and 0 (the default) for the longitude/latitude
   * input mode. The first radioGroup.check fires the listener, which sets up the fields.
   */
  private void showRecordAndAnalysisCheckDialog(Context context, Observer<Pair<Boolean, Point3D>> onConfirm) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_input_fixed_pos, null);
    RadioGroup radioGroup = rootView.findViewById(R.id.rg_fixed_pos_format);
    EditTextHelper lngEditText = new EditTextHelper(rootView.findViewById(R.id.et_fixed_pos_lng));
    EditTextHelper latEditText = new EditTextHelper(rootView.findViewById(R.id.et_fixed_pos_lat));
    Point3D lastFixedPos = app.getRecordAndAnalysisBasePos();
    // When the format changes, the current field values are read in the old format and rewritten
    // in the new one. Switching to decimal degrees converts the longitude/latitude values from
    // radians to degrees and limits the fields to ±180 and ±90.
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      Point3D pos = new Point3D(0.0, 0.0);
      if (checkedId == R.id.rb_fixed_pos_format_dd) {
        pos = new Point3D(Math.toDegrees(lngEditText.getlongitude()), Math.toDegrees(latEditText.getlatitude()));
        EditTextHelper.InputType inputType = EditTextHelper.InputType.doubleNumber;
        lngEditText.setInput(inputType);
        latEditText.setInput(inputType);
        lngEditText.setMaxValue(180.0);
        lngEditText.setMinValue(-180.0);
        latEditText.setMaxValue(90.0);
        latEditText.setMinValue(-90.0);
        SpUtils.putInt("auto_exec_record_and_analysis_test_params_fixed_position_format_type", 1);
      } else if (checkedId == R.id.rb_fixed_pos_format_ddmmss) {
        pos = new Point3D(lngEditText.getDoubleValue(), latEditText.getDoubleValue());
        lngEditText.setInput(EditTextHelper.InputType.longitude);
        latEditText.setInput(EditTextHelper.InputType.latitude);
        SpUtils.putInt("auto_exec_record_and_analysis_test_params_fixed_position_format_type", 0);
      }
      refreshFixedPosValue(lngEditText, latEditText, pos);
    });
    int type = SpUtils.getInt("auto_exec_record_and_analysis_test_params_fixed_position_format_type", 0);
    if (type == 1) {
      radioGroup.check(R.id.rb_fixed_pos_format_dd);
    } else {
      radioGroup.check(R.id.rb_fixed_pos_format_ddmmss);
    }
    dialog.setView(rootView);
    // Both branches produce degrees: decimal fields are read directly, and longitude/latitude
    // fields are converted with Math.toDegrees. A second dialog shows x and y, and only confirming
    // it reports (true, pos) and closes both dialogs. With no radio selected, (false, null) is
    // reported.
    dialog.setPositiveButton(R.string.app_ok, (dialogInterface, i) -> {
      int checkedId = radioGroup.getCheckedRadioButtonId();
      Point3D pos = null;
      if (checkedId == R.id.rb_fixed_pos_format_dd) {
        pos = new Point3D(lngEditText.getDoubleValue(), latEditText.getDoubleValue());
      } else if (checkedId == R.id.rb_fixed_pos_format_ddmmss) {
        pos = new Point3D(Math.toDegrees(lngEditText.getlongitude()), Math.toDegrees(latEditText.getlatitude()));
      }
      if (pos != null) {
        Point3D finalPos = pos;
        DialogUtil.showWarnDialog(context, String.format(getString(R.string.layout_set_record_and_analysis_please_confirm_fixed_pos), pos.x, pos.y), (dialogInterface1, i1) -> {
          onConfirm.onChanged(new Pair<>(true, finalPos));
          dialogInterface1.dismiss();
          dialogInterface.dismiss();
        });
      } else {
        onConfirm.onChanged(new Pair<>(false, null));
        dialogInterface.dismiss();
      }

    });
    dialog.setNegativeButton(R.string.app_cancel, (dialogInterface, i) -> {
      dialogInterface.dismiss();
    });
    AlertDialog alertDialog = dialog.create();
    alertDialog.show();
    // The last stored base position is applied after show and after the initial radio setup,
    // overriding the values the listener wrote.
    if (lastFixedPos != null) {
      refreshFixedPosValue(lngEditText, latEditText, lastFixedPos);
    }
    try {
      Window dialogWindow = alertDialog.getWindow();
      if (dialogWindow != null) {
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Keeps the keyboard visible and resizes the dialog so the coordinate fields stay usable.
        // A failure here is only printed.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        dialogWindow.setAttributes(params);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * SYSTEM devices with F9P use the app's stored config and the Android type list. Series S or
   * QBOX20 devices with F9P read the config from the receiver on the worker, and QBOX20 uses the
   * box list. Every other case hides the row, and the call with null types only hides the progress
   * bar.
   */
  private void initBtnSetPositioningConfig(@NonNull EnumDeviceType deviceType) {
    if (deviceType == EnumDeviceType.SYSTEM) {
      if (DeviceManager.getInstance().isF9PSystem()) {
        btnPositioningConfig.setVisibility(View.VISIBLE);
        refreshBtnSetPositioningConfigUi(deviceType, app.getPositioningConfig(), getResources().getStringArray(R.array.array_positioning_type_for_android));
      } else {
        btnPositioningConfig.setVisibility(View.GONE);
      }
    } else if (DeviceManager.getInstance().isSeriesS(deviceType) || deviceType == EnumDeviceType.QBOX20) {
      if (!DeviceManager.getInstance().isF9PSystem()) {
        btnPositioningConfig.setVisibility(View.GONE);
      } else {
        btnPositioningConfig.setVisibility(View.VISIBLE);
        showProgressbar(R.string.layout_mobile_setup_getting_params_status);
        final CharSequence[] positioningTypes = deviceType == EnumDeviceType.QBOX20 ? getResources().getStringArray(R.array.array_positioning_type_for_box) : getResources().getStringArray(R.array.array_positioning_type_for_android);
        DeviceManager.getInstance().submitTask(new Runnable() {
          @Override
          public void run() {
            final PositioningConfig positioningConfig = DeviceManager.getInstance().getReceiverConfig();
            ThreadUtils.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                btnPositioningConfig.setVisibility(View.VISIBLE);
                if (deviceType == EnumDeviceType.QBOX20) {
                  refreshBtnSetPositioningConfigUi(deviceType, positioningConfig, positioningTypes);
                } else {
                  refreshBtnSetPositioningConfigUi(deviceType, positioningConfig, positioningTypes);
                }
              }
            });
          }
        });
      }
    } else {
      btnPositioningConfig.setVisibility(View.GONE);
      refreshBtnSetPositioningConfigUi(deviceType, app.getPositioningConfig(), null);
    }
  }

  /**
   * Hides the progress bar first, so both the direct call and the call from the worker end any
   * pending progress. Without a type list, no label or listener is set. A null config leaves the
   * label unset and makes clicks return early.
   */
  private void refreshBtnSetPositioningConfigUi(@NonNull EnumDeviceType deviceType, @Nullable PositioningConfig positioningConfig, @Nullable CharSequence[] positioningTypes) {
    hideProgressbar();
    if (positioningTypes != null) {
      if (positioningConfig != null) {
        // The label is the string resource that app.getPositioningType returns for the config's
        // numeric type.
        btnPositioningConfig.setRightText(getString(app.getPositioningType(positioningConfig.getType())));
      }

      btnPositioningConfig.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (positioningConfig == null) {
            return;
          }
          // Preselection: SYSTEM devices use index 1 for RTK and 0 otherwise. Other devices use 2
          // for PPP, 1 for RTK and 0 otherwise, with PPP checked first.
          int index = 0;
          if (deviceType == EnumDeviceType.SYSTEM) {
            index = positioningConfig.isRtk() ? 1 : 0;
          } else {
            if (positioningConfig.isPpp()) {
              index = 2;
            } else if (positioningConfig.isRtk()) {
              index = 1;
            }
          }
          AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
          dialog.setSingleChoiceItems(positioningTypes, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              String positioningType = positioningTypes[which].toString();
              btnPositioningConfig.setRightText(positioningType);
              if (deviceType == EnumDeviceType.SYSTEM) {
                // Index to type value: SYSTEM maps 0 to 0 and anything else to 1. Other devices
                // map 0 to 0, 1 to 1 and 2 to 3. The same config object is changed in place, so
                // the next dialog preselects this choice.
                positioningConfig.setType(which == 0 ? 0 : 1);
              } else {
                positioningConfig.setType(which == 0 ? 0 : (which == 1 ? 1 : 3));
              }

              // SYSTEM configs are stored on the app object; the others are written to the
              // receiver through DeviceManager.setReceiverConfig.
              if (deviceType == EnumDeviceType.SYSTEM) {
                app.setPositioningConfig(positioningConfig);
              } else {
                DeviceManager.getInstance().setReceiverConfig(positioningConfig);
              }
              dialog.dismiss();
            }
          });
          dialog.create().show();
        }
      });
    }
  }

}
