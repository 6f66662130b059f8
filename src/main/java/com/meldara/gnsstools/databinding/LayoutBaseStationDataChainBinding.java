/*
 * Connects the controls of one layout resource to typed fields so callers reach each control
 * without doing their own id lookups. Either inflate overload builds the view tree from
 * R.layout.layout_base_station_data_chain, adds it to a parent if asked, and then hands the root
 * to bind. bind finds each required child by id, in a fixed order, and passes all of them to the
 * private constructor. An instance holds only final references fixed at construction, and getRoot
 * returns the LinearLayout at the top of the tree. If a required view is absent, bind throws a
 * NullPointerException that names the missing resource instead of returning a partly filled
 * binding.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * Each public field is non-null once an instance exists, because the only way to get one is
 * through bind, and bind returns only after all 45 lookups succeed. Callers can use the fields
 * directly without null checks.
 */
public final class LayoutBaseStationDataChainBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after it is cast to LinearLayout. getRoot returns it so the
   * whole tree can be added to the screen or to another container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NameValueLayout btnBaseMqttTopic;

  @NonNull
  public final NameValueLayout btnBaseVrsSourceNode;

  @NonNull
  public final NameValueLayout etBaseMqttAddress;

  @NonNull
  public final NameValueLayout etBaseMqttPassword;

  @NonNull
  public final NameValueLayout etBaseMqttPort;

  @NonNull
  public final NameValueLayout etBaseMqttUsername;

  @NonNull
  public final NameValueLayout etBaseQianxunAddress;

  @NonNull
  public final NameValueLayout etBaseQianxunPort;

  @NonNull
  public final NameValueLayout etBaseQianxunSourceNode;

  @NonNull
  public final NameValueLayout etBaseRadioAddressCode;

  @NonNull
  public final NameValueLayout etBaseRadioBaseId;

  @NonNull
  public final NameValueLayout etBaseRadioChannel;

  @NonNull
  public final NameValueLayout etBaseRadioNetworkAddress;

  @NonNull
  public final NameValueLayout etBaseRadioTargetAddress;

  @NonNull
  public final NameValueLayout etBaseVrsAddress;

  @NonNull
  public final NameValueLayout etBaseVrsPassword;

  @NonNull
  public final NameValueLayout etBaseVrsPort;

  @NonNull
  public final NameValueLayout etBaseVrsUsername;

  @NonNull
  public final NameValueLayout etBaseZhdAddress;

  @NonNull
  public final NameValueLayout etBaseZhdBaseId;

  @NonNull
  public final NameValueLayout etBaseZhdPort;

  @NonNull
  public final NameValueLayout etBaseZhdRtcmType;

  @NonNull
  public final NameValueLayout etBaseZhdUserGroup;

  @NonNull
  public final NameValueLayout etBaseZhdWorkGroup;

  @NonNull
  public final NameValueLayout etUploadStationLocationBoxId;

  /**
   * The layoutBase containers and the two ll fields are typed as LinearLayout. bind assigns the
   * generic lookup result to that type, so a view with the same id but a different class fails at
   * bind with a ClassCastException, not later when the field is used.
   */
  @NonNull
  public final LinearLayout layoutBaseMqtt;

  @NonNull
  public final LinearLayout layoutBaseQianxun;

  @NonNull
  public final LinearLayout layoutBaseRadio;

  @NonNull
  public final LinearLayout layoutBaseRadioUav;

  @NonNull
  public final LinearLayout layoutBaseRadioUbase;

  @NonNull
  public final LinearLayout layoutBaseVrs;

  @NonNull
  public final LinearLayout layoutBaseZhd;

  @NonNull
  public final LinearLayout llBaseNetDiff;

  @NonNull
  public final LinearLayout llBaseRadioDiff;

  /**
   * Declared as RelativeLayout, so the views with these ids must be RelativeLayout instances, or
   * bind fails when it assigns them.
   */
  @NonNull
  public final RelativeLayout rlAutoConfigAfterBoot;

  @NonNull
  public final RelativeLayout rlUploadStationLocation;

  @NonNull
  public final NameValueLayout spBaseDiffType;

  @NonNull
  public final NameValueLayout spBaseGroupType;

  @NonNull
  public final NameValueLayout spBaseNetType;

  @NonNull
  public final NameValueLayout spBaseRadioPower;

  @NonNull
  public final NameValueLayout spBaseRadioSkyBaudRate;

  @NonNull
  public final NameValueLayout spBaseRadioSkyBaudRateUav;

  @NonNull
  public final NameValueLayout spUploadStationLocationPlatformType;

  /**
   * The two ToggleButton fields are the only non-layout widgets in this binding. The caller reads
   * and changes their checked state directly through these references.
   */
  @NonNull
  public final ToggleButton tbAutoConfigAfterBoot;

  @NonNull
  public final ToggleButton tbUploadStationLocation;

  private LayoutBaseStationDataChainBinding(@NonNull LinearLayout rootView,
      @NonNull NameValueLayout btnBaseMqttTopic, @NonNull NameValueLayout btnBaseVrsSourceNode,
      @NonNull NameValueLayout etBaseMqttAddress, @NonNull NameValueLayout etBaseMqttPassword,
      @NonNull NameValueLayout etBaseMqttPort, @NonNull NameValueLayout etBaseMqttUsername,
      @NonNull NameValueLayout etBaseQianxunAddress, @NonNull NameValueLayout etBaseQianxunPort,
      @NonNull NameValueLayout etBaseQianxunSourceNode,
      @NonNull NameValueLayout etBaseRadioAddressCode, @NonNull NameValueLayout etBaseRadioBaseId,
      @NonNull NameValueLayout etBaseRadioChannel,
      @NonNull NameValueLayout etBaseRadioNetworkAddress,
      @NonNull NameValueLayout etBaseRadioTargetAddress, @NonNull NameValueLayout etBaseVrsAddress,
      @NonNull NameValueLayout etBaseVrsPassword, @NonNull NameValueLayout etBaseVrsPort,
      @NonNull NameValueLayout etBaseVrsUsername, @NonNull NameValueLayout etBaseZhdAddress,
      @NonNull NameValueLayout etBaseZhdBaseId, @NonNull NameValueLayout etBaseZhdPort,
      @NonNull NameValueLayout etBaseZhdRtcmType, @NonNull NameValueLayout etBaseZhdUserGroup,
      @NonNull NameValueLayout etBaseZhdWorkGroup,
      @NonNull NameValueLayout etUploadStationLocationBoxId, @NonNull LinearLayout layoutBaseMqtt,
      @NonNull LinearLayout layoutBaseQianxun, @NonNull LinearLayout layoutBaseRadio,
      @NonNull LinearLayout layoutBaseRadioUav, @NonNull LinearLayout layoutBaseRadioUbase,
      @NonNull LinearLayout layoutBaseVrs, @NonNull LinearLayout layoutBaseZhd,
      @NonNull LinearLayout llBaseNetDiff, @NonNull LinearLayout llBaseRadioDiff,
      @NonNull RelativeLayout rlAutoConfigAfterBoot, @NonNull RelativeLayout rlUploadStationLocation,
      @NonNull NameValueLayout spBaseDiffType, @NonNull NameValueLayout spBaseGroupType,
      @NonNull NameValueLayout spBaseNetType, @NonNull NameValueLayout spBaseRadioPower,
      @NonNull NameValueLayout spBaseRadioSkyBaudRate,
      @NonNull NameValueLayout spBaseRadioSkyBaudRateUav,
      @NonNull NameValueLayout spUploadStationLocationPlatformType,
      @NonNull ToggleButton tbAutoConfigAfterBoot, @NonNull ToggleButton tbUploadStationLocation) {
    this.rootView = rootView;
    this.btnBaseMqttTopic = btnBaseMqttTopic;
    this.btnBaseVrsSourceNode = btnBaseVrsSourceNode;
    this.etBaseMqttAddress = etBaseMqttAddress;
    this.etBaseMqttPassword = etBaseMqttPassword;
    this.etBaseMqttPort = etBaseMqttPort;
    this.etBaseMqttUsername = etBaseMqttUsername;
    this.etBaseQianxunAddress = etBaseQianxunAddress;
    this.etBaseQianxunPort = etBaseQianxunPort;
    this.etBaseQianxunSourceNode = etBaseQianxunSourceNode;
    this.etBaseRadioAddressCode = etBaseRadioAddressCode;
    this.etBaseRadioBaseId = etBaseRadioBaseId;
    this.etBaseRadioChannel = etBaseRadioChannel;
    this.etBaseRadioNetworkAddress = etBaseRadioNetworkAddress;
    this.etBaseRadioTargetAddress = etBaseRadioTargetAddress;
    this.etBaseVrsAddress = etBaseVrsAddress;
    this.etBaseVrsPassword = etBaseVrsPassword;
    this.etBaseVrsPort = etBaseVrsPort;
    this.etBaseVrsUsername = etBaseVrsUsername;
    this.etBaseZhdAddress = etBaseZhdAddress;
    this.etBaseZhdBaseId = etBaseZhdBaseId;
    this.etBaseZhdPort = etBaseZhdPort;
    this.etBaseZhdRtcmType = etBaseZhdRtcmType;
    this.etBaseZhdUserGroup = etBaseZhdUserGroup;
    this.etBaseZhdWorkGroup = etBaseZhdWorkGroup;
    this.etUploadStationLocationBoxId = etUploadStationLocationBoxId;
    this.layoutBaseMqtt = layoutBaseMqtt;
    this.layoutBaseQianxun = layoutBaseQianxun;
    this.layoutBaseRadio = layoutBaseRadio;
    this.layoutBaseRadioUav = layoutBaseRadioUav;
    this.layoutBaseRadioUbase = layoutBaseRadioUbase;
    this.layoutBaseVrs = layoutBaseVrs;
    this.layoutBaseZhd = layoutBaseZhd;
    this.llBaseNetDiff = llBaseNetDiff;
    this.llBaseRadioDiff = llBaseRadioDiff;
    this.rlAutoConfigAfterBoot = rlAutoConfigAfterBoot;
    this.rlUploadStationLocation = rlUploadStationLocation;
    this.spBaseDiffType = spBaseDiffType;
    this.spBaseGroupType = spBaseGroupType;
    this.spBaseNetType = spBaseNetType;
    this.spBaseRadioPower = spBaseRadioPower;
    this.spBaseRadioSkyBaudRate = spBaseRadioSkyBaudRate;
    this.spBaseRadioSkyBaudRateUav = spBaseRadioSkyBaudRateUav;
    this.spUploadStationLocationPlatformType = spUploadStationLocationPlatformType;
    this.tbAutoConfigAfterBoot = tbAutoConfigAfterBoot;
    this.tbUploadStationLocation = tbUploadStationLocation;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares to LinearLayout. Callers
   * get the concrete root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root is therefore returned unattached, and with no parent,
   * the inflater does not turn the root's own layout_ attributes into LayoutParams. Use the
   * three-argument overload when those attributes matter.
   */
  @NonNull
  public static LayoutBaseStationDataChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it. A non-null parent with attachToParent false still supplies LayoutParams for the root
   * without adding the root to the parent.
   */
  @NonNull
  public static LayoutBaseStationDataChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater returns the parent rather than the inflated root, and bind must receive the
    // layout's own LinearLayout root. The attach step is done separately below.
    View root = inflater.inflate(R.layout.layout_base_station_data_chain, parent, false);
    if (attachToParent) {
      // Adds the view only after inflation is complete. The returned binding always wraps the
      // inflated root, whichever way the flag is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: a LinearLayout that holds every required id below
   * it. A missing id makes bind throw a NullPointerException. A root of another class makes it
   * throw a ClassCastException at the final cast, and only after all lookups have passed.
   */
  @NonNull
  public static LayoutBaseStationDataChainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block serves as the error path. Every failed lookup jumps out of it with break,
    // past the return, and lands on the code that builds the exception. On exit, id still holds
    // the id of the lookup that failed, and no other state needs to be carried out.
    missingId: {
      // The order of the lookups decides only which id is reported when several views are missing
      // at once. For example, if et_base_mqtt_address and tb_upload_station_location are both
      // absent, the exception names only et_base_mqtt_address, because its check comes first.
      id = R.id.btn_base_mqtt_topic;
      // The local variable's declared type fixes the generic result of findChildViewById, and the
      // compiler inserts a cast to that type here. A view found under this id but of another class
      // throws a ClassCastException at this line instead of returning null.
      NameValueLayout btnBaseMqttTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseMqttTopic == null) {
        break missingId;
      }

      id = R.id.btn_base_vrs_source_node;
      NameValueLayout btnBaseVrsSourceNode = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseVrsSourceNode == null) {
        break missingId;
      }

      id = R.id.et_base_mqtt_address;
      NameValueLayout etBaseMqttAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBaseMqttAddress == null) {
        break missingId;
      }

      id = R.id.et_base_mqtt_password;
      NameValueLayout etBaseMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (etBaseMqttPassword == null) {
        break missingId;
      }

      id = R.id.et_base_mqtt_port;
      NameValueLayout etBaseMqttPort = ViewBindings.findChildViewById(rootView, id);
      if (etBaseMqttPort == null) {
        break missingId;
      }

      id = R.id.et_base_mqtt_username;
      NameValueLayout etBaseMqttUsername = ViewBindings.findChildViewById(rootView, id);
      if (etBaseMqttUsername == null) {
        break missingId;
      }

      id = R.id.et_base_qianxun_address;
      NameValueLayout etBaseQianxunAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBaseQianxunAddress == null) {
        break missingId;
      }

      id = R.id.et_base_qianxun_port;
      NameValueLayout etBaseQianxunPort = ViewBindings.findChildViewById(rootView, id);
      if (etBaseQianxunPort == null) {
        break missingId;
      }

      id = R.id.et_base_qianxun_source_node;
      NameValueLayout etBaseQianxunSourceNode = ViewBindings.findChildViewById(rootView, id);
      if (etBaseQianxunSourceNode == null) {
        break missingId;
      }

      id = R.id.et_base_radio_address_code;
      NameValueLayout etBaseRadioAddressCode = ViewBindings.findChildViewById(rootView, id);
      if (etBaseRadioAddressCode == null) {
        break missingId;
      }

      id = R.id.et_base_radio_base_id;
      NameValueLayout etBaseRadioBaseId = ViewBindings.findChildViewById(rootView, id);
      if (etBaseRadioBaseId == null) {
        break missingId;
      }

      id = R.id.et_base_radio_channel;
      NameValueLayout etBaseRadioChannel = ViewBindings.findChildViewById(rootView, id);
      if (etBaseRadioChannel == null) {
        break missingId;
      }

      id = R.id.et_base_radio_network_address;
      NameValueLayout etBaseRadioNetworkAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBaseRadioNetworkAddress == null) {
        break missingId;
      }

      id = R.id.et_base_radio_target_address;
      NameValueLayout etBaseRadioTargetAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBaseRadioTargetAddress == null) {
        break missingId;
      }

      id = R.id.et_base_vrs_address;
      NameValueLayout etBaseVrsAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBaseVrsAddress == null) {
        break missingId;
      }

      id = R.id.et_base_vrs_password;
      NameValueLayout etBaseVrsPassword = ViewBindings.findChildViewById(rootView, id);
      if (etBaseVrsPassword == null) {
        break missingId;
      }

      id = R.id.et_base_vrs_port;
      NameValueLayout etBaseVrsPort = ViewBindings.findChildViewById(rootView, id);
      if (etBaseVrsPort == null) {
        break missingId;
      }

      id = R.id.et_base_vrs_username;
      NameValueLayout etBaseVrsUsername = ViewBindings.findChildViewById(rootView, id);
      if (etBaseVrsUsername == null) {
        break missingId;
      }

      id = R.id.et_base_zhd_address;
      NameValueLayout etBaseZhdAddress = ViewBindings.findChildViewById(rootView, id);
      if (etBaseZhdAddress == null) {
        break missingId;
      }

      id = R.id.et_base_zhd_base_id;
      NameValueLayout etBaseZhdBaseId = ViewBindings.findChildViewById(rootView, id);
      if (etBaseZhdBaseId == null) {
        break missingId;
      }

      id = R.id.et_base_zhd_port;
      NameValueLayout etBaseZhdPort = ViewBindings.findChildViewById(rootView, id);
      if (etBaseZhdPort == null) {
        break missingId;
      }

      id = R.id.et_base_zhd_rtcm_type;
      NameValueLayout etBaseZhdRtcmType = ViewBindings.findChildViewById(rootView, id);
      if (etBaseZhdRtcmType == null) {
        break missingId;
      }

      id = R.id.et_base_zhd_user_group;
      NameValueLayout etBaseZhdUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (etBaseZhdUserGroup == null) {
        break missingId;
      }

      id = R.id.et_base_zhd_work_group;
      NameValueLayout etBaseZhdWorkGroup = ViewBindings.findChildViewById(rootView, id);
      if (etBaseZhdWorkGroup == null) {
        break missingId;
      }

      id = R.id.et_upload_station_location_box_id;
      NameValueLayout etUploadStationLocationBoxId = ViewBindings.findChildViewById(rootView, id);
      if (etUploadStationLocationBoxId == null) {
        break missingId;
      }

      // From here down the lookups switch from NameValueLayout to container types. The same rule
      // applies: the type of each local variable must match the class of the view in the layout.
      id = R.id.layout_base_mqtt;
      LinearLayout layoutBaseMqtt = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseMqtt == null) {
        break missingId;
      }

      id = R.id.layout_base_qianxun;
      LinearLayout layoutBaseQianxun = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseQianxun == null) {
        break missingId;
      }

      id = R.id.layout_base_radio;
      LinearLayout layoutBaseRadio = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseRadio == null) {
        break missingId;
      }

      id = R.id.layout_base_radio_uav;
      LinearLayout layoutBaseRadioUav = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseRadioUav == null) {
        break missingId;
      }

      id = R.id.layout_base_radio_ubase;
      LinearLayout layoutBaseRadioUbase = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseRadioUbase == null) {
        break missingId;
      }

      id = R.id.layout_base_vrs;
      LinearLayout layoutBaseVrs = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseVrs == null) {
        break missingId;
      }

      id = R.id.layout_base_zhd;
      LinearLayout layoutBaseZhd = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseZhd == null) {
        break missingId;
      }

      id = R.id.ll_base_net_diff;
      LinearLayout llBaseNetDiff = ViewBindings.findChildViewById(rootView, id);
      if (llBaseNetDiff == null) {
        break missingId;
      }

      id = R.id.ll_base_radio_diff;
      LinearLayout llBaseRadioDiff = ViewBindings.findChildViewById(rootView, id);
      if (llBaseRadioDiff == null) {
        break missingId;
      }

      id = R.id.rl_auto_config_after_boot;
      RelativeLayout rlAutoConfigAfterBoot = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoConfigAfterBoot == null) {
        break missingId;
      }

      id = R.id.rl_upload_station_location;
      RelativeLayout rlUploadStationLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadStationLocation == null) {
        break missingId;
      }

      // These lookups return NameValueLayout again. The ordering follows the field order, so
      // adding a new view means adding a lookup, a constructor parameter and a field in matching
      // positions.
      id = R.id.sp_base_diff_type;
      NameValueLayout spBaseDiffType = ViewBindings.findChildViewById(rootView, id);
      if (spBaseDiffType == null) {
        break missingId;
      }

      id = R.id.sp_base_group_type;
      NameValueLayout spBaseGroupType = ViewBindings.findChildViewById(rootView, id);
      if (spBaseGroupType == null) {
        break missingId;
      }

      id = R.id.sp_base_net_type;
      NameValueLayout spBaseNetType = ViewBindings.findChildViewById(rootView, id);
      if (spBaseNetType == null) {
        break missingId;
      }

      id = R.id.sp_base_radio_power;
      NameValueLayout spBaseRadioPower = ViewBindings.findChildViewById(rootView, id);
      if (spBaseRadioPower == null) {
        break missingId;
      }

      id = R.id.sp_base_radio_sky_baud_rate;
      NameValueLayout spBaseRadioSkyBaudRate = ViewBindings.findChildViewById(rootView, id);
      if (spBaseRadioSkyBaudRate == null) {
        break missingId;
      }

      id = R.id.sp_base_radio_sky_baud_rate_uav;
      NameValueLayout spBaseRadioSkyBaudRateUav = ViewBindings.findChildViewById(rootView, id);
      if (spBaseRadioSkyBaudRateUav == null) {
        break missingId;
      }

      id = R.id.sp_upload_station_location_platform_type;
      NameValueLayout spUploadStationLocationPlatformType = ViewBindings.findChildViewById(rootView, id);
      if (spUploadStationLocationPlatformType == null) {
        break missingId;
      }

      // These are the last two lookups. For example, if the first 43 views are found and
      // tb_auto_config_after_boot is missing, id equals R.id.tb_auto_config_after_boot when the
      // break runs, and the message names that entry.
      id = R.id.tb_auto_config_after_boot;
      ToggleButton tbAutoConfigAfterBoot = ViewBindings.findChildViewById(rootView, id);
      if (tbAutoConfigAfterBoot == null) {
        break missingId;
      }

      id = R.id.tb_upload_station_location;
      ToggleButton tbUploadStationLocation = ViewBindings.findChildViewById(rootView, id);
      if (tbUploadStationLocation == null) {
        break missingId;
      }

      // Reached only when all 45 local variables are non-null. The cast of rootView to
      // LinearLayout happens only now, so a missing child is always reported before a wrong root
      // type. The arguments must follow the constructor's parameter order exactly, and many of
      // them share a type, so swapping two of them would compile without error.
      return new LayoutBaseStationDataChainBinding((LinearLayout) rootView, btnBaseMqttTopic,
          btnBaseVrsSourceNode, etBaseMqttAddress, etBaseMqttPassword, etBaseMqttPort,
          etBaseMqttUsername, etBaseQianxunAddress, etBaseQianxunPort, etBaseQianxunSourceNode,
          etBaseRadioAddressCode, etBaseRadioBaseId, etBaseRadioChannel, etBaseRadioNetworkAddress,
          etBaseRadioTargetAddress, etBaseVrsAddress, etBaseVrsPassword, etBaseVrsPort,
          etBaseVrsUsername, etBaseZhdAddress, etBaseZhdBaseId, etBaseZhdPort, etBaseZhdRtcmType,
          etBaseZhdUserGroup, etBaseZhdWorkGroup, etUploadStationLocationBoxId, layoutBaseMqtt,
          layoutBaseQianxun, layoutBaseRadio, layoutBaseRadioUav, layoutBaseRadioUbase,
          layoutBaseVrs, layoutBaseZhd, llBaseNetDiff, llBaseRadioDiff, rlAutoConfigAfterBoot,
          rlUploadStationLocation, spBaseDiffType, spBaseGroupType, spBaseNetType, spBaseRadioPower,
          spBaseRadioSkyBaudRate, spBaseRadioSkyBaudRateUav, spUploadStationLocationPlatformType,
          tbAutoConfigAfterBoot, tbUploadStationLocation);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry. The
    // message then points to the layout entry itself rather than a number that changes between
    // builds.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException, which matches the @NonNull contract that the
    // missing field could not meet.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
