/*
 * Binds the views of the fragment_software_setup layout to typed final fields, so callers reach
 * each setting row, container and status text without calling findViewById themselves. Callers get
 * an instance through inflate, which inflates the layout and passes its root to bind. They can
 * also call bind directly on a root that is already inflated. bind looks up each required child by
 * resource ID in a fixed order. It either builds the binding with every reference or throws,
 * naming the first ID it could not find. getRoot then returns the top LinearLayout for the
 * fragment to display.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;

/**
 * Instances come only from bind, since the constructor is private, so every public field has
 * already been found and is non-null. The fields are final, so a binding stays tied to one
 * inflated view tree. Inflating again gives a new binding; it does not refresh this one.
 */
public final class FragmentSoftwareSetupBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot. It is the same object as
   * layoutSetting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSettingLayout btnAbout;

  @NonNull
  public final ButtonSettingLayout btnAgnssServerInfo;

  @NonNull
  public final ButtonSettingLayout btnAntennaHeight;

  @NonNull
  public final ButtonSettingLayout btnAutoCheckSoftwareUpdate;

  @NonNull
  public final ButtonSettingLayout btnAutoConnectLastDevice;

  @NonNull
  public final ButtonSettingLayout btnAutoPowerOff;

  @NonNull
  public final ButtonSettingLayout btnAutoRecordDiffData;

  @NonNull
  public final ButtonSettingLayout btnAutoRecordGga;

  @NonNull
  public final ButtonSettingLayout btnAutoRecordGgaDevice;

  @NonNull
  public final ButtonSettingLayout btnAutoRecordNmea;

  @NonNull
  public final ButtonSettingLayout btnAutoRecordRawData;

  @NonNull
  public final ButtonSettingLayout btnBubbleCalibrate;

  @NonNull
  public final ButtonSettingLayout btnClearHistoryData;

  @NonNull
  public final ButtonSettingLayout btnCoordSystem;

  @NonNull
  public final ButtonSettingLayout btnDiastimeter;

  @NonNull
  public final ButtonSettingLayout btnEnableBubble;

  @NonNull
  public final ButtonSettingLayout btnGgaexUpload54;

  @NonNull
  public final ButtonSettingLayout btnImposeAllData;

  @NonNull
  public final ButtonSettingLayout btnInstructionManual;

  @NonNull
  public final ButtonSettingLayout btnMenuTestBle;

  @NonNull
  public final ButtonSettingLayout btnMenuUploadGps;

  @NonNull
  public final ButtonSettingLayout btnMqttSetting;

  @NonNull
  public final ButtonSettingLayout btnNatServerInfo;

  @NonNull
  public final ButtonSettingLayout btnOpServerInfo;

  @NonNull
  public final ButtonSettingLayout btnPositioningConfig;

  @NonNull
  public final ButtonSettingLayout btnQhatSetting;

  @NonNull
  public final ButtonSettingLayout btnRecordAndAnalysisTest;

  @NonNull
  public final ButtonSettingLayout btnRecordAndAnalysisTestReCalc;

  @NonNull
  public final ButtonSettingLayout btnRequestGgaFrequency;

  @NonNull
  public final ButtonSettingLayout btnRequestNmeaFrequency;

  @NonNull
  public final ButtonSettingLayout btnRtcmParam;

  @NonNull
  public final ButtonSettingLayout btnSatelliteFilterDisplayConfig;

  @NonNull
  public final ButtonSettingLayout btnServerInfo;

  @NonNull
  public final ButtonSettingLayout btnSimpleApnSetting;

  @NonNull
  public final ButtonSettingLayout btnTestGpsTime;

  @NonNull
  public final ButtonSettingLayout btnUpgradeServerConfig;

  @NonNull
  public final ButtonSettingLayout btnUploadGgaToVrsFrequency;

  @NonNull
  public final ButtonSettingLayout btnUploadPositionByMqttDatonger;

  @NonNull
  public final ButtonSettingLayout btnUploadPositionByMqttHelmet;

  @NonNull
  public final ButtonSettingLayout btnUploadPositionByWebservice;

  @NonNull
  public final ButtonSettingLayout btnUsersManager;

  @NonNull
  public final LinearLayout layoutSetBubble;

  /**
   * Not looked up by ID. bind assigns the root view itself here, so this field and getRoot return
   * the same LinearLayout, and a change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final LinearLayout layoutTest;

  /**
   * The only plain TextView among the bound fields. Every other field that is not a LinearLayout
   * container is a ButtonSettingLayout row.
   */
  @NonNull
  public final TextView tvDeviceConnect;

  private FragmentSoftwareSetupBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSettingLayout btnAbout, @NonNull ButtonSettingLayout btnAgnssServerInfo,
      @NonNull ButtonSettingLayout btnAntennaHeight,
      @NonNull ButtonSettingLayout btnAutoCheckSoftwareUpdate,
      @NonNull ButtonSettingLayout btnAutoConnectLastDevice,
      @NonNull ButtonSettingLayout btnAutoPowerOff,
      @NonNull ButtonSettingLayout btnAutoRecordDiffData,
      @NonNull ButtonSettingLayout btnAutoRecordGga,
      @NonNull ButtonSettingLayout btnAutoRecordGgaDevice,
      @NonNull ButtonSettingLayout btnAutoRecordNmea,
      @NonNull ButtonSettingLayout btnAutoRecordRawData,
      @NonNull ButtonSettingLayout btnBubbleCalibrate,
      @NonNull ButtonSettingLayout btnClearHistoryData, @NonNull ButtonSettingLayout btnCoordSystem,
      @NonNull ButtonSettingLayout btnDiastimeter, @NonNull ButtonSettingLayout btnEnableBubble,
      @NonNull ButtonSettingLayout btnGgaexUpload54,
      @NonNull ButtonSettingLayout btnImposeAllData,
      @NonNull ButtonSettingLayout btnInstructionManual,
      @NonNull ButtonSettingLayout btnMenuTestBle, @NonNull ButtonSettingLayout btnMenuUploadGps,
      @NonNull ButtonSettingLayout btnMqttSetting, @NonNull ButtonSettingLayout btnNatServerInfo,
      @NonNull ButtonSettingLayout btnOpServerInfo,
      @NonNull ButtonSettingLayout btnPositioningConfig, @NonNull ButtonSettingLayout btnQhatSetting,
      @NonNull ButtonSettingLayout btnRecordAndAnalysisTest,
      @NonNull ButtonSettingLayout btnRecordAndAnalysisTestReCalc,
      @NonNull ButtonSettingLayout btnRequestGgaFrequency,
      @NonNull ButtonSettingLayout btnRequestNmeaFrequency, @NonNull ButtonSettingLayout btnRtcmParam,
      @NonNull ButtonSettingLayout btnSatelliteFilterDisplayConfig,
      @NonNull ButtonSettingLayout btnServerInfo, @NonNull ButtonSettingLayout btnSimpleApnSetting,
      @NonNull ButtonSettingLayout btnTestGpsTime,
      @NonNull ButtonSettingLayout btnUpgradeServerConfig,
      @NonNull ButtonSettingLayout btnUploadGgaToVrsFrequency,
      @NonNull ButtonSettingLayout btnUploadPositionByMqttDatonger,
      @NonNull ButtonSettingLayout btnUploadPositionByMqttHelmet,
      @NonNull ButtonSettingLayout btnUploadPositionByWebservice,
      @NonNull ButtonSettingLayout btnUsersManager, @NonNull LinearLayout layoutSetBubble,
      @NonNull LinearLayout layoutSetting, @NonNull LinearLayout layoutTest,
      @NonNull TextView tvDeviceConnect) {
    // Only assigns fields and makes no checks. The non-null guarantee comes from bind, which
    // rejects any missing view before it calls this constructor.
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnAgnssServerInfo = btnAgnssServerInfo;
    this.btnAntennaHeight = btnAntennaHeight;
    this.btnAutoCheckSoftwareUpdate = btnAutoCheckSoftwareUpdate;
    this.btnAutoConnectLastDevice = btnAutoConnectLastDevice;
    this.btnAutoPowerOff = btnAutoPowerOff;
    this.btnAutoRecordDiffData = btnAutoRecordDiffData;
    this.btnAutoRecordGga = btnAutoRecordGga;
    this.btnAutoRecordGgaDevice = btnAutoRecordGgaDevice;
    this.btnAutoRecordNmea = btnAutoRecordNmea;
    this.btnAutoRecordRawData = btnAutoRecordRawData;
    this.btnBubbleCalibrate = btnBubbleCalibrate;
    this.btnClearHistoryData = btnClearHistoryData;
    this.btnCoordSystem = btnCoordSystem;
    this.btnDiastimeter = btnDiastimeter;
    this.btnEnableBubble = btnEnableBubble;
    this.btnGgaexUpload54 = btnGgaexUpload54;
    this.btnImposeAllData = btnImposeAllData;
    this.btnInstructionManual = btnInstructionManual;
    this.btnMenuTestBle = btnMenuTestBle;
    this.btnMenuUploadGps = btnMenuUploadGps;
    this.btnMqttSetting = btnMqttSetting;
    this.btnNatServerInfo = btnNatServerInfo;
    this.btnOpServerInfo = btnOpServerInfo;
    this.btnPositioningConfig = btnPositioningConfig;
    this.btnQhatSetting = btnQhatSetting;
    this.btnRecordAndAnalysisTest = btnRecordAndAnalysisTest;
    this.btnRecordAndAnalysisTestReCalc = btnRecordAndAnalysisTestReCalc;
    this.btnRequestGgaFrequency = btnRequestGgaFrequency;
    this.btnRequestNmeaFrequency = btnRequestNmeaFrequency;
    this.btnRtcmParam = btnRtcmParam;
    this.btnSatelliteFilterDisplayConfig = btnSatelliteFilterDisplayConfig;
    this.btnServerInfo = btnServerInfo;
    this.btnSimpleApnSetting = btnSimpleApnSetting;
    this.btnTestGpsTime = btnTestGpsTime;
    this.btnUpgradeServerConfig = btnUpgradeServerConfig;
    this.btnUploadGgaToVrsFrequency = btnUploadGgaToVrsFrequency;
    this.btnUploadPositionByMqttDatonger = btnUploadPositionByMqttDatonger;
    this.btnUploadPositionByMqttHelmet = btnUploadPositionByMqttHelmet;
    this.btnUploadPositionByWebservice = btnUploadPositionByWebservice;
    this.btnUsersManager = btnUsersManager;
    this.layoutSetBubble = layoutSetBubble;
    this.layoutSetting = layoutSetting;
    this.layoutTest = layoutTest;
    this.tvDeviceConnect = tvDeviceConnect;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when there is no parent. It inflates with a null parent and never
   * attaches, so layout parameters declared on the layout's root element are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentSoftwareSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated from it, but attachment
    // is always false here. With attachment done by the inflater, the call would return parent
    // instead of the inflated root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_software_setup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required ID is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Searches under rootView once for each required ID, in a fixed order, and keeps each result in
   * a local. Any failed lookup breaks out of the labeled block to the error path below. Reaching
   * the end of the block means every lookup succeeded, and the binding is returned. rootView must
   * be a LinearLayout, since it is cast twice. Once the earlier lookups pass, any other type fails
   * with ClassCastException.
   */
  @NonNull
  public static FragmentSoftwareSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break below targets this label. It shares its name with the String declared after the
    // block, which Java allows because labels and local variables are in separate namespaces.
    missingId: {
      // id is written before each lookup and never reset, so on failure it still holds the ID just
      // tried. The error message after the block depends on this.
      id = R.id.btn_about;
      // If a view with this ID exists but is not a ButtonSettingLayout, the implicit cast on this
      // assignment throws ClassCastException instead of taking the missing-ID path. A null result
      // means no descendant carries the ID.
      ButtonSettingLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      // Example: if btn_about is absent from the layout, this break fires first and no later IDs
      // are checked. The thrown message names btn_about even if other IDs are missing too.
      if (btnAbout == null) {
        break missingId;
      }

      // Each following block repeats the same pattern. Their order decides which ID is reported
      // when several are missing, and it matches the order of the constructor arguments at the
      // end.
      id = R.id.btn_agnss_server_info;
      ButtonSettingLayout btnAgnssServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAgnssServerInfo == null) {
        break missingId;
      }

      id = R.id.btn_antenna_height;
      ButtonSettingLayout btnAntennaHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnAntennaHeight == null) {
        break missingId;
      }

      id = R.id.btn_auto_check_software_update;
      ButtonSettingLayout btnAutoCheckSoftwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoCheckSoftwareUpdate == null) {
        break missingId;
      }

      id = R.id.btn_auto_connect_last_device;
      ButtonSettingLayout btnAutoConnectLastDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoConnectLastDevice == null) {
        break missingId;
      }

      id = R.id.btn_auto_power_off;
      ButtonSettingLayout btnAutoPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoPowerOff == null) {
        break missingId;
      }

      id = R.id.btn_auto_record_diff_data;
      ButtonSettingLayout btnAutoRecordDiffData = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordDiffData == null) {
        break missingId;
      }

      id = R.id.btn_auto_record_gga;
      ButtonSettingLayout btnAutoRecordGga = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordGga == null) {
        break missingId;
      }

      id = R.id.btn_auto_record_gga_device;
      ButtonSettingLayout btnAutoRecordGgaDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordGgaDevice == null) {
        break missingId;
      }

      id = R.id.btn_auto_record_nmea;
      ButtonSettingLayout btnAutoRecordNmea = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordNmea == null) {
        break missingId;
      }

      id = R.id.btn_auto_record_raw_data;
      ButtonSettingLayout btnAutoRecordRawData = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordRawData == null) {
        break missingId;
      }

      id = R.id.btn_bubble_calibrate;
      ButtonSettingLayout btnBubbleCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (btnBubbleCalibrate == null) {
        break missingId;
      }

      id = R.id.btn_clear_history_data;
      ButtonSettingLayout btnClearHistoryData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistoryData == null) {
        break missingId;
      }

      id = R.id.btn_coord_system;
      ButtonSettingLayout btnCoordSystem = ViewBindings.findChildViewById(rootView, id);
      if (btnCoordSystem == null) {
        break missingId;
      }

      id = R.id.btn_diastimeter;
      ButtonSettingLayout btnDiastimeter = ViewBindings.findChildViewById(rootView, id);
      if (btnDiastimeter == null) {
        break missingId;
      }

      id = R.id.btn_enable_bubble;
      ButtonSettingLayout btnEnableBubble = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableBubble == null) {
        break missingId;
      }

      id = R.id.btn_ggaex_upload_54;
      ButtonSettingLayout btnGgaexUpload54 = ViewBindings.findChildViewById(rootView, id);
      if (btnGgaexUpload54 == null) {
        break missingId;
      }

      id = R.id.btn_impose_all_data;
      ButtonSettingLayout btnImposeAllData = ViewBindings.findChildViewById(rootView, id);
      if (btnImposeAllData == null) {
        break missingId;
      }

      id = R.id.btn_instruction_manual;
      ButtonSettingLayout btnInstructionManual = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructionManual == null) {
        break missingId;
      }

      id = R.id.btn_menu_test_ble;
      ButtonSettingLayout btnMenuTestBle = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuTestBle == null) {
        break missingId;
      }

      id = R.id.btn_menu_upload_gps;
      ButtonSettingLayout btnMenuUploadGps = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuUploadGps == null) {
        break missingId;
      }

      id = R.id.btn_mqtt_setting;
      ButtonSettingLayout btnMqttSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMqttSetting == null) {
        break missingId;
      }

      id = R.id.btn_nat_server_info;
      ButtonSettingLayout btnNatServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnNatServerInfo == null) {
        break missingId;
      }

      id = R.id.btn_op_server_info;
      ButtonSettingLayout btnOpServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnOpServerInfo == null) {
        break missingId;
      }

      id = R.id.btn_positioning_config;
      ButtonSettingLayout btnPositioningConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnPositioningConfig == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting;
      ButtonSettingLayout btnQhatSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSetting == null) {
        break missingId;
      }

      id = R.id.btn_record_and_analysis_test;
      ButtonSettingLayout btnRecordAndAnalysisTest = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAndAnalysisTest == null) {
        break missingId;
      }

      id = R.id.btn_record_and_analysis_test_re_calc;
      ButtonSettingLayout btnRecordAndAnalysisTestReCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAndAnalysisTestReCalc == null) {
        break missingId;
      }

      id = R.id.btn_request_gga_frequency;
      ButtonSettingLayout btnRequestGgaFrequency = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestGgaFrequency == null) {
        break missingId;
      }

      id = R.id.btn_request_nmea_frequency;
      ButtonSettingLayout btnRequestNmeaFrequency = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestNmeaFrequency == null) {
        break missingId;
      }

      id = R.id.btn_rtcm_param;
      ButtonSettingLayout btnRtcmParam = ViewBindings.findChildViewById(rootView, id);
      if (btnRtcmParam == null) {
        break missingId;
      }

      id = R.id.btn_satellite_filter_display_config;
      ButtonSettingLayout btnSatelliteFilterDisplayConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnSatelliteFilterDisplayConfig == null) {
        break missingId;
      }

      id = R.id.btn_server_info;
      ButtonSettingLayout btnServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnServerInfo == null) {
        break missingId;
      }

      id = R.id.btn_simple_apn_setting;
      ButtonSettingLayout btnSimpleApnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleApnSetting == null) {
        break missingId;
      }

      id = R.id.btn_test_gps_time;
      ButtonSettingLayout btnTestGpsTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTestGpsTime == null) {
        break missingId;
      }

      id = R.id.btn_upgrade_server_config;
      ButtonSettingLayout btnUpgradeServerConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeServerConfig == null) {
        break missingId;
      }

      id = R.id.btn_upload_gga_to_vrs_frequency;
      ButtonSettingLayout btnUploadGgaToVrsFrequency = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadGgaToVrsFrequency == null) {
        break missingId;
      }

      id = R.id.btn_upload_position_by_mqtt_datonger;
      ButtonSettingLayout btnUploadPositionByMqttDatonger = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPositionByMqttDatonger == null) {
        break missingId;
      }

      id = R.id.btn_upload_position_by_mqtt_helmet;
      ButtonSettingLayout btnUploadPositionByMqttHelmet = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPositionByMqttHelmet == null) {
        break missingId;
      }

      id = R.id.btn_upload_position_by_webservice;
      ButtonSettingLayout btnUploadPositionByWebservice = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPositionByWebservice == null) {
        break missingId;
      }

      id = R.id.btn_users_manager;
      ButtonSettingLayout btnUsersManager = ViewBindings.findChildViewById(rootView, id);
      if (btnUsersManager == null) {
        break missingId;
      }

      // Containers are looked up the same way but typed as LinearLayout, so a view with this ID
      // must be a LinearLayout or the assignment throws ClassCastException.
      id = R.id.layout_set_bubble;
      LinearLayout layoutSetBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetBubble == null) {
        break missingId;
      }

      // The root is taken by a direct cast rather than a lookup, because the lookup helper
      // searches beneath the root, not the root itself. No null check is needed since rootView is
      // non-null. id is not updated, so this step never changes the reported name.
      LinearLayout layoutSetting = (LinearLayout) rootView;

      // Looked up after the root cast. A missing layout_test is still reported correctly, because
      // id is set here before the search.
      id = R.id.layout_test;
      LinearLayout layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local is non-null and the block falls through to the
      // return.
      id = R.id.tv_device_connect;
      TextView tvDeviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnect == null) {
        break missingId;
      }

      // Reached only when no break fired. rootView is cast again for the root field, so the root
      // field and layoutSetting hold the same object.
      return new FragmentSoftwareSetupBinding((LinearLayout) rootView, btnAbout,
          btnAgnssServerInfo, btnAntennaHeight, btnAutoCheckSoftwareUpdate,
          btnAutoConnectLastDevice, btnAutoPowerOff, btnAutoRecordDiffData, btnAutoRecordGga,
          btnAutoRecordGgaDevice, btnAutoRecordNmea, btnAutoRecordRawData, btnBubbleCalibrate,
          btnClearHistoryData, btnCoordSystem, btnDiastimeter, btnEnableBubble, btnGgaexUpload54,
          btnImposeAllData, btnInstructionManual, btnMenuTestBle, btnMenuUploadGps, btnMqttSetting,
          btnNatServerInfo, btnOpServerInfo, btnPositioningConfig, btnQhatSetting,
          btnRecordAndAnalysisTest, btnRecordAndAnalysisTestReCalc, btnRequestGgaFrequency,
          btnRequestNmeaFrequency, btnRtcmParam, btnSatelliteFilterDisplayConfig, btnServerInfo,
          btnSimpleApnSetting, btnTestGpsTime, btnUpgradeServerConfig, btnUploadGgaToVrsFrequency,
          btnUploadPositionByMqttDatonger, btnUploadPositionByMqttHelmet,
          btnUploadPositionByWebservice, btnUsersManager, layoutSetBubble, layoutSetting, layoutTest,
          tvDeviceConnect);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns it
    // into its full package:type/entry form, for example one ending in id/btn_about, so the
    // message gives a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time with its ID named. No binding is ever
    // returned with a null field, which matches the NonNull annotations on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
