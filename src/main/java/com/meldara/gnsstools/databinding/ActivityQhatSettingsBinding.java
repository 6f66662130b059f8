/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_qhat_settings and hands its root to bind, which can also be called directly on
 * a tree inflated elsewhere. bind looks up thirty-one ButtonSettingLayout children by id and wraps
 * them, with the root, in one immutable object. Lookups run in a fixed order and stop at the first
 * missing view, which becomes a NullPointerException naming that id, so a returned binding has
 * every field set. The root must be a LinearLayout, because bind casts it twice.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;

public final class ActivityQhatSettingsBinding implements ViewBinding {
  /**
   * The inflated or supplied root. getRoot returns it, and it is the same object as layoutSetting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public button field below is final and is assigned once by the constructor from a lookup
   * in bind, so none is null on a constructed binding. The field order matches the constructor
   * parameters and the lookup order in bind.
   */
  @NonNull
  public final ButtonSettingLayout btnQhatSettingAgnss;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingAgnssSimple;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingAlarm;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingApn;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingAuthorizationFile;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingBracelet;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingBusinessServer;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingDeviceRecordGga;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingDiff;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingGgaAndLocationUploadFrequency;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingGgaUploadFrequency;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingLora;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingMqtt;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingMqttUpdata;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingNatServer;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingNearCurrentAlarm;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingNetwork;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingNetworkGateway;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingNmeaRequestFrequency;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingOld;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingOpServer;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingPhotograph;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingRet;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingSoftwareUpgrade;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingSystemFirmwareUpgrade;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingTwoChannelNet;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingUpgradeServer;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingVideo;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingVoice;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingVolume;

  @NonNull
  public final ButtonSettingLayout btnQhatSettingWifiDirect;

  /**
   * Holds the root view a second time under the layout's own name. bind casts the root to fill it
   * instead of searching among the children.
   */
  @NonNull
  public final LinearLayout layoutSetting;

  /**
   * Private, so instances come only from bind, which checks every argument before passing it. The
   * arguments are positional and mostly share one type, so swapping two would still compile but
   * would bind buttons to the wrong fields.
   */
  private ActivityQhatSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSettingLayout btnQhatSettingAgnss,
      @NonNull ButtonSettingLayout btnQhatSettingAgnssSimple,
      @NonNull ButtonSettingLayout btnQhatSettingAlarm,
      @NonNull ButtonSettingLayout btnQhatSettingApn,
      @NonNull ButtonSettingLayout btnQhatSettingAuthorizationFile,
      @NonNull ButtonSettingLayout btnQhatSettingBracelet,
      @NonNull ButtonSettingLayout btnQhatSettingBusinessServer,
      @NonNull ButtonSettingLayout btnQhatSettingDeviceRecordGga,
      @NonNull ButtonSettingLayout btnQhatSettingDiff,
      @NonNull ButtonSettingLayout btnQhatSettingGgaAndLocationUploadFrequency,
      @NonNull ButtonSettingLayout btnQhatSettingGgaUploadFrequency,
      @NonNull ButtonSettingLayout btnQhatSettingLora,
      @NonNull ButtonSettingLayout btnQhatSettingMqtt,
      @NonNull ButtonSettingLayout btnQhatSettingMqttUpdata,
      @NonNull ButtonSettingLayout btnQhatSettingNatServer,
      @NonNull ButtonSettingLayout btnQhatSettingNearCurrentAlarm,
      @NonNull ButtonSettingLayout btnQhatSettingNetwork,
      @NonNull ButtonSettingLayout btnQhatSettingNetworkGateway,
      @NonNull ButtonSettingLayout btnQhatSettingNmeaRequestFrequency,
      @NonNull ButtonSettingLayout btnQhatSettingOld,
      @NonNull ButtonSettingLayout btnQhatSettingOpServer,
      @NonNull ButtonSettingLayout btnQhatSettingPhotograph,
      @NonNull ButtonSettingLayout btnQhatSettingRet,
      @NonNull ButtonSettingLayout btnQhatSettingSoftwareUpgrade,
      @NonNull ButtonSettingLayout btnQhatSettingSystemFirmwareUpgrade,
      @NonNull ButtonSettingLayout btnQhatSettingTwoChannelNet,
      @NonNull ButtonSettingLayout btnQhatSettingUpgradeServer,
      @NonNull ButtonSettingLayout btnQhatSettingVideo,
      @NonNull ButtonSettingLayout btnQhatSettingVoice,
      @NonNull ButtonSettingLayout btnQhatSettingVolume,
      @NonNull ButtonSettingLayout btnQhatSettingWifiDirect,
      @NonNull LinearLayout layoutSetting) {
    // Plain stores with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.btnQhatSettingAgnss = btnQhatSettingAgnss;
    this.btnQhatSettingAgnssSimple = btnQhatSettingAgnssSimple;
    this.btnQhatSettingAlarm = btnQhatSettingAlarm;
    this.btnQhatSettingApn = btnQhatSettingApn;
    this.btnQhatSettingAuthorizationFile = btnQhatSettingAuthorizationFile;
    this.btnQhatSettingBracelet = btnQhatSettingBracelet;
    this.btnQhatSettingBusinessServer = btnQhatSettingBusinessServer;
    this.btnQhatSettingDeviceRecordGga = btnQhatSettingDeviceRecordGga;
    this.btnQhatSettingDiff = btnQhatSettingDiff;
    this.btnQhatSettingGgaAndLocationUploadFrequency = btnQhatSettingGgaAndLocationUploadFrequency;
    this.btnQhatSettingGgaUploadFrequency = btnQhatSettingGgaUploadFrequency;
    this.btnQhatSettingLora = btnQhatSettingLora;
    this.btnQhatSettingMqtt = btnQhatSettingMqtt;
    this.btnQhatSettingMqttUpdata = btnQhatSettingMqttUpdata;
    this.btnQhatSettingNatServer = btnQhatSettingNatServer;
    this.btnQhatSettingNearCurrentAlarm = btnQhatSettingNearCurrentAlarm;
    this.btnQhatSettingNetwork = btnQhatSettingNetwork;
    this.btnQhatSettingNetworkGateway = btnQhatSettingNetworkGateway;
    this.btnQhatSettingNmeaRequestFrequency = btnQhatSettingNmeaRequestFrequency;
    this.btnQhatSettingOld = btnQhatSettingOld;
    this.btnQhatSettingOpServer = btnQhatSettingOpServer;
    this.btnQhatSettingPhotograph = btnQhatSettingPhotograph;
    this.btnQhatSettingRet = btnQhatSettingRet;
    this.btnQhatSettingSoftwareUpgrade = btnQhatSettingSoftwareUpgrade;
    this.btnQhatSettingSystemFirmwareUpgrade = btnQhatSettingSystemFirmwareUpgrade;
    this.btnQhatSettingTwoChannelNet = btnQhatSettingTwoChannelNet;
    this.btnQhatSettingUpgradeServer = btnQhatSettingUpgradeServer;
    this.btnQhatSettingVideo = btnQhatSettingVideo;
    this.btnQhatSettingVoice = btnQhatSettingVoice;
    this.btnQhatSettingVolume = btnQhatSettingVolume;
    this.btnQhatSettingWifiDirect = btnQhatSettingWifiDirect;
    this.layoutSetting = layoutSetting;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout type, so a caller such as
   * setContentView(binding.getRoot()) gets the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, the usual form when the root is
   * later passed to setContentView.
   */
  @NonNull
  public static ActivityQhatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added with parent.addView.
   */
  @NonNull
  public static ActivityQhatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is always false. The parent can still supply layout
    // params for the root, while the inflater returns the layout's own top view rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_qhat_settings, parent, false);
    // Attachment is done by hand here instead of by the inflater, so root stays the layout's top
    // view either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child still throws here, even after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout containing all thirty-one ids. A failed
   * lookup throws instead of returning null.
   */
  @NonNull
  public static ActivityQhatSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that was being
      // searched for.
      id = R.id.btn_qhat_setting_agnss;
      ButtonSettingLayout btnQhatSettingAgnss = ViewBindings.findChildViewById(rootView, id);
      // A view that has this id but is of another class fails with ClassCastException at the
      // assignment above, not at this null check.
      if (btnQhatSettingAgnss == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_agnss_simple;
      ButtonSettingLayout btnQhatSettingAgnssSimple = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingAgnssSimple == null) {
        break missingId;
      }

      // Example: if the agnss and agnss_simple views are found but alarm is not, the break happens
      // at this step and the exception reports alarm's resource name, leaving every later id
      // unchecked.
      id = R.id.btn_qhat_setting_alarm;
      ButtonSettingLayout btnQhatSettingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingAlarm == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_apn;
      ButtonSettingLayout btnQhatSettingApn = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingApn == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_authorization_file;
      ButtonSettingLayout btnQhatSettingAuthorizationFile = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingAuthorizationFile == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_bracelet;
      ButtonSettingLayout btnQhatSettingBracelet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingBracelet == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_business_server;
      ButtonSettingLayout btnQhatSettingBusinessServer = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingBusinessServer == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_device_record_gga;
      ButtonSettingLayout btnQhatSettingDeviceRecordGga = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingDeviceRecordGga == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_diff;
      ButtonSettingLayout btnQhatSettingDiff = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingDiff == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_gga_and_location_upload_frequency;
      ButtonSettingLayout btnQhatSettingGgaAndLocationUploadFrequency = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingGgaAndLocationUploadFrequency == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_gga_upload_frequency;
      ButtonSettingLayout btnQhatSettingGgaUploadFrequency = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingGgaUploadFrequency == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_lora;
      ButtonSettingLayout btnQhatSettingLora = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingLora == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_mqtt;
      ButtonSettingLayout btnQhatSettingMqtt = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingMqtt == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_mqtt_updata;
      ButtonSettingLayout btnQhatSettingMqttUpdata = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingMqttUpdata == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_nat_server;
      ButtonSettingLayout btnQhatSettingNatServer = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingNatServer == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_near_current_alarm;
      ButtonSettingLayout btnQhatSettingNearCurrentAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingNearCurrentAlarm == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_network;
      ButtonSettingLayout btnQhatSettingNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingNetwork == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_network_gateway;
      ButtonSettingLayout btnQhatSettingNetworkGateway = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingNetworkGateway == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_nmea_request_frequency;
      ButtonSettingLayout btnQhatSettingNmeaRequestFrequency = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingNmeaRequestFrequency == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_old;
      ButtonSettingLayout btnQhatSettingOld = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingOld == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_op_server;
      ButtonSettingLayout btnQhatSettingOpServer = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingOpServer == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_photograph;
      ButtonSettingLayout btnQhatSettingPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingPhotograph == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_ret;
      ButtonSettingLayout btnQhatSettingRet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingRet == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_software_upgrade;
      ButtonSettingLayout btnQhatSettingSoftwareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingSoftwareUpgrade == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_system_firmware_upgrade;
      ButtonSettingLayout btnQhatSettingSystemFirmwareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingSystemFirmwareUpgrade == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_two_channel_net;
      ButtonSettingLayout btnQhatSettingTwoChannelNet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingTwoChannelNet == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_upgrade_server;
      ButtonSettingLayout btnQhatSettingUpgradeServer = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingUpgradeServer == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_video;
      ButtonSettingLayout btnQhatSettingVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingVideo == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_voice;
      ButtonSettingLayout btnQhatSettingVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingVoice == null) {
        break missingId;
      }

      id = R.id.btn_qhat_setting_volume;
      ButtonSettingLayout btnQhatSettingVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingVolume == null) {
        break missingId;
      }

      // Last lookup. Getting past it means all thirty-one buttons exist.
      id = R.id.btn_qhat_setting_wifi_direct;
      ButtonSettingLayout btnQhatSettingWifiDirect = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingWifiDirect == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself is reused. A root that is not a
      // LinearLayout raises ClassCastException at this cast rather than the missing-view
      // exception.
      LinearLayout layoutSetting = (LinearLayout) rootView;

      // Arguments follow the constructor's parameter order exactly. The root is cast again for the
      // rootView parameter, giving the same object as layoutSetting.
      return new ActivityQhatSettingsBinding((LinearLayout) rootView, btnQhatSettingAgnss,
          btnQhatSettingAgnssSimple, btnQhatSettingAlarm, btnQhatSettingApn,
          btnQhatSettingAuthorizationFile, btnQhatSettingBracelet, btnQhatSettingBusinessServer,
          btnQhatSettingDeviceRecordGga, btnQhatSettingDiff, btnQhatSettingGgaAndLocationUploadFrequency,
          btnQhatSettingGgaUploadFrequency, btnQhatSettingLora, btnQhatSettingMqtt,
          btnQhatSettingMqttUpdata, btnQhatSettingNatServer, btnQhatSettingNearCurrentAlarm,
          btnQhatSettingNetwork, btnQhatSettingNetworkGateway, btnQhatSettingNmeaRequestFrequency,
          btnQhatSettingOld, btnQhatSettingOpServer, btnQhatSettingPhotograph, btnQhatSettingRet,
          btnQhatSettingSoftwareUpgrade, btnQhatSettingSystemFirmwareUpgrade,
          btnQhatSettingTwoChannelNet, btnQhatSettingUpgradeServer, btnQhatSettingVideo,
          btnQhatSettingVoice, btnQhatSettingVolume, btnQhatSettingWifiDirect, layoutSetting);
    }
    // Reached only through a break, so id is the first missing view. getResourceName turns it into
    // the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
