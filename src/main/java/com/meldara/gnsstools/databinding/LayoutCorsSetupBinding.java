/*
 * Binds the layout_cors_setup layout resource to typed fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up 64 child views by resource ID in a fixed order,
 * and the private constructor stores them with the LinearLayout root. Each instance holds only
 * final references set once, so nothing is shared between bindings. If any looked-up view is
 * absent, bind stops at the first gap and throws a NullPointerException naming that ID, so a
 * half-filled binding is never returned.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * One instance covers one inflated view tree. Its fields never change after construction, so
 * binding another tree means calling bind again and getting a new object, not updating this one.
 */
public final class LayoutCorsSetupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It holds the view passed to bind after a cast to
   * LinearLayout, so a layout whose top element is another view type fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as NameValueLayout even though its name starts with btn. The declared type decides the
   * cast applied to whatever view carries R.id.btn_vrs_source_node, not the prefix.
   */
  @NonNull
  public final NameValueLayout btnVrsSourceNode;

  @NonNull
  public final CheckBox cbInnerDiffDefaultSetting;

  /**
   * This and cbUseDebugDynamicServerAddress are plain CheckBoxes. This class only hands them out
   * and neither reads nor sets their checked state.
   */
  @NonNull
  public final CheckBox cbUseDebugCmccServerAddress;

  @NonNull
  public final CheckBox cbUseDebugDynamicServerAddress;

  /**
   * The three RTCM CheckBoxes are bound as independent views, not as members of a RadioGroup.
   * Nothing in this class links their checked states.
   */
  @NonNull
  public final CheckBox cbVrsUseRtcm1021;

  @NonNull
  public final CheckBox cbVrsUseRtcm1023;

  @NonNull
  public final CheckBox cbVrsUseRtcm1025;

  /**
   * Fields prefixed et, sp and btn all share the NameValueLayout type. The binding treats them
   * identically: it finds each one, stores it, and leaves all value handling to the code that uses
   * the binding.
   */
  @NonNull
  public final NameValueLayout etCmccDeviceCode;

  @NonNull
  public final NameValueLayout etCmccUploadInterval;

  @NonNull
  public final NameValueLayout etDynamicUploadInterval;

  /**
   * Five MQTT fields, from etMqttAddress through etMqttUsername, are found one by one. Each is a
   * separate NameValueLayout, so one absent ID among them stops bind even if the other four are
   * present.
   */
  @NonNull
  public final NameValueLayout etMqttAddress;

  @NonNull
  public final NameValueLayout etMqttPassword;

  @NonNull
  public final NameValueLayout etMqttPort;

  @NonNull
  public final NameValueLayout etMqttTopic;

  @NonNull
  public final NameValueLayout etMqttUsername;

  /**
   * The Qianxun group has three fields: address, port and source node, all NameValueLayout.
   */
  @NonNull
  public final NameValueLayout etQianxunAddress;

  @NonNull
  public final NameValueLayout etQianxunPort;

  @NonNull
  public final NameValueLayout etQianxunSourceNode;

  /**
   * Five Radio fields, from address code through target address, are looked up in alphabetical
   * field order, the same order used for all fields in bind.
   */
  @NonNull
  public final NameValueLayout etRadioAddressCode;

  @NonNull
  public final NameValueLayout etRadioBaseId;

  @NonNull
  public final NameValueLayout etRadioChannel;

  @NonNull
  public final NameValueLayout etRadioNetworkAddress;

  @NonNull
  public final NameValueLayout etRadioTargetAddress;

  /**
   * The Vrs group holds five NameValueLayout fields. The related CheckBoxes and btnVrsSourceNode
   * are declared elsewhere under their own prefixes.
   */
  @NonNull
  public final NameValueLayout etVrsAddress;

  @NonNull
  public final NameValueLayout etVrsPassword;

  @NonNull
  public final NameValueLayout etVrsPort;

  @NonNull
  public final NameValueLayout etVrsUploadInterval;

  @NonNull
  public final NameValueLayout etVrsUsername;

  /**
   * The Zhd group is the largest service group, with seven NameValueLayout fields. Each has its
   * own lookup step and its own chance to stop bind.
   */
  @NonNull
  public final NameValueLayout etZhdAddress;

  @NonNull
  public final NameValueLayout etZhdBaseId;

  @NonNull
  public final NameValueLayout etZhdPort;

  @NonNull
  public final NameValueLayout etZhdRtcmType;

  @NonNull
  public final NameValueLayout etZhdUploadInterval;

  @NonNull
  public final NameValueLayout etZhdUserGroup;

  @NonNull
  public final NameValueLayout etZhdWorkGroup;

  /**
   * Eight LinearLayout containers are named per service, from layoutCmcc to layoutZhd. The binding
   * only holds them, so showing, hiding or filling a container is left to the caller.
   */
  @NonNull
  public final LinearLayout layoutCmcc;

  @NonNull
  public final LinearLayout layoutDynamic;

  @NonNull
  public final LinearLayout layoutQianxun;

  @NonNull
  public final LinearLayout layoutRadio;

  @NonNull
  public final LinearLayout layoutRadioUav;

  @NonNull
  public final LinearLayout layoutRadioUbase;

  @NonNull
  public final LinearLayout layoutVrs;

  @NonNull
  public final LinearLayout layoutZhd;

  /**
   * The ll-prefixed containers are plain LinearLayouts like the layout-prefixed ones. The two
   * prefixes make no difference to how bind finds or stores them.
   */
  @NonNull
  public final LinearLayout llDiffParams;

  @NonNull
  public final LinearLayout llMqttDiff;

  @NonNull
  public final LinearLayout llNetDiff;

  @NonNull
  public final LinearLayout llQhatTwoChannelCorsType;

  @NonNull
  public final LinearLayout llRadioDiff;

  /**
   * The three rb buttons are looked up from rootView directly, not through
   * rgQhatTwoChannelCorsType. The lookup therefore succeeds wherever each button sits beneath
   * rootView.
   */
  @NonNull
  public final RadioButton rbCorsType4g;

  @NonNull
  public final RadioButton rbCorsTypeLora;

  @NonNull
  public final RadioButton rbCorsTypeWifi;

  /**
   * Stored separately from its buttons. Checking a button through the group and through the rb
   * field both act on the same view objects, because bind finds each by its own ID in the same
   * tree.
   */
  @NonNull
  public final RadioGroup rgQhatTwoChannelCorsType;

  /**
   * The sp-prefixed fields are NameValueLayout like the et ones. The prefix does not change their
   * type or how they are bound.
   */
  @NonNull
  public final NameValueLayout spCmccCoordinate;

  @NonNull
  public final NameValueLayout spCmccMountPoint;

  @NonNull
  public final NameValueLayout spCmccSourceNode;

  @NonNull
  public final NameValueLayout spDiffType;

  @NonNull
  public final NameValueLayout spDynamicCoordinate;

  @NonNull
  public final NameValueLayout spDynamicSourceNode;

  @NonNull
  public final NameValueLayout spGroupType;

  @NonNull
  public final NameValueLayout spMqttPlatformType;

  @NonNull
  public final NameValueLayout spNetType;

  /**
   * The two baud rate fields are distinct views with distinct IDs. Both must be present, even if
   * only one is shown at a time.
   */
  @NonNull
  public final NameValueLayout spRadioSkyBaudRate;

  @NonNull
  public final NameValueLayout spRadioSkyBaudRateUav;

  /**
   * The only ToggleButton, and the final lookup in bind. A tree lacking it is reported only after
   * all 63 earlier IDs were found.
   */
  @NonNull
  public final ToggleButton tbSameServerWithQhatMqtt;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null. The constructor itself performs no checks.
   */
  private LayoutCorsSetupBinding(@NonNull LinearLayout rootView,
      @NonNull NameValueLayout btnVrsSourceNode, @NonNull CheckBox cbInnerDiffDefaultSetting,
      @NonNull CheckBox cbUseDebugCmccServerAddress,
      @NonNull CheckBox cbUseDebugDynamicServerAddress, @NonNull CheckBox cbVrsUseRtcm1021,
      @NonNull CheckBox cbVrsUseRtcm1023, @NonNull CheckBox cbVrsUseRtcm1025,
      @NonNull NameValueLayout etCmccDeviceCode, @NonNull NameValueLayout etCmccUploadInterval,
      @NonNull NameValueLayout etDynamicUploadInterval, @NonNull NameValueLayout etMqttAddress,
      @NonNull NameValueLayout etMqttPassword, @NonNull NameValueLayout etMqttPort,
      @NonNull NameValueLayout etMqttTopic, @NonNull NameValueLayout etMqttUsername,
      @NonNull NameValueLayout etQianxunAddress, @NonNull NameValueLayout etQianxunPort,
      @NonNull NameValueLayout etQianxunSourceNode, @NonNull NameValueLayout etRadioAddressCode,
      @NonNull NameValueLayout etRadioBaseId, @NonNull NameValueLayout etRadioChannel,
      @NonNull NameValueLayout etRadioNetworkAddress, @NonNull NameValueLayout etRadioTargetAddress,
      @NonNull NameValueLayout etVrsAddress, @NonNull NameValueLayout etVrsPassword,
      @NonNull NameValueLayout etVrsPort, @NonNull NameValueLayout etVrsUploadInterval,
      @NonNull NameValueLayout etVrsUsername, @NonNull NameValueLayout etZhdAddress,
      @NonNull NameValueLayout etZhdBaseId, @NonNull NameValueLayout etZhdPort,
      @NonNull NameValueLayout etZhdRtcmType, @NonNull NameValueLayout etZhdUploadInterval,
      @NonNull NameValueLayout etZhdUserGroup, @NonNull NameValueLayout etZhdWorkGroup,
      @NonNull LinearLayout layoutCmcc, @NonNull LinearLayout layoutDynamic,
      @NonNull LinearLayout layoutQianxun, @NonNull LinearLayout layoutRadio,
      @NonNull LinearLayout layoutRadioUav, @NonNull LinearLayout layoutRadioUbase,
      @NonNull LinearLayout layoutVrs, @NonNull LinearLayout layoutZhd,
      @NonNull LinearLayout llDiffParams, @NonNull LinearLayout llMqttDiff,
      @NonNull LinearLayout llNetDiff, @NonNull LinearLayout llQhatTwoChannelCorsType,
      @NonNull LinearLayout llRadioDiff, @NonNull RadioButton rbCorsType4g,
      @NonNull RadioButton rbCorsTypeLora, @NonNull RadioButton rbCorsTypeWifi,
      @NonNull RadioGroup rgQhatTwoChannelCorsType, @NonNull NameValueLayout spCmccCoordinate,
      @NonNull NameValueLayout spCmccMountPoint, @NonNull NameValueLayout spCmccSourceNode,
      @NonNull NameValueLayout spDiffType, @NonNull NameValueLayout spDynamicCoordinate,
      @NonNull NameValueLayout spDynamicSourceNode, @NonNull NameValueLayout spGroupType,
      @NonNull NameValueLayout spMqttPlatformType, @NonNull NameValueLayout spNetType,
      @NonNull NameValueLayout spRadioSkyBaudRate, @NonNull NameValueLayout spRadioSkyBaudRateUav,
      @NonNull ToggleButton tbSameServerWithQhatMqtt) {
    // Each parameter is stored into the field of the same name. Many parameters share a type, so a
    // swapped argument in bind's constructor call would still compile but bind the wrong view to a
    // field.
    this.rootView = rootView;
    this.btnVrsSourceNode = btnVrsSourceNode;
    this.cbInnerDiffDefaultSetting = cbInnerDiffDefaultSetting;
    this.cbUseDebugCmccServerAddress = cbUseDebugCmccServerAddress;
    this.cbUseDebugDynamicServerAddress = cbUseDebugDynamicServerAddress;
    this.cbVrsUseRtcm1021 = cbVrsUseRtcm1021;
    this.cbVrsUseRtcm1023 = cbVrsUseRtcm1023;
    this.cbVrsUseRtcm1025 = cbVrsUseRtcm1025;
    this.etCmccDeviceCode = etCmccDeviceCode;
    this.etCmccUploadInterval = etCmccUploadInterval;
    this.etDynamicUploadInterval = etDynamicUploadInterval;
    this.etMqttAddress = etMqttAddress;
    this.etMqttPassword = etMqttPassword;
    this.etMqttPort = etMqttPort;
    this.etMqttTopic = etMqttTopic;
    this.etMqttUsername = etMqttUsername;
    this.etQianxunAddress = etQianxunAddress;
    this.etQianxunPort = etQianxunPort;
    this.etQianxunSourceNode = etQianxunSourceNode;
    this.etRadioAddressCode = etRadioAddressCode;
    this.etRadioBaseId = etRadioBaseId;
    this.etRadioChannel = etRadioChannel;
    this.etRadioNetworkAddress = etRadioNetworkAddress;
    this.etRadioTargetAddress = etRadioTargetAddress;
    this.etVrsAddress = etVrsAddress;
    this.etVrsPassword = etVrsPassword;
    this.etVrsPort = etVrsPort;
    this.etVrsUploadInterval = etVrsUploadInterval;
    this.etVrsUsername = etVrsUsername;
    this.etZhdAddress = etZhdAddress;
    this.etZhdBaseId = etZhdBaseId;
    this.etZhdPort = etZhdPort;
    this.etZhdRtcmType = etZhdRtcmType;
    this.etZhdUploadInterval = etZhdUploadInterval;
    this.etZhdUserGroup = etZhdUserGroup;
    this.etZhdWorkGroup = etZhdWorkGroup;
    this.layoutCmcc = layoutCmcc;
    this.layoutDynamic = layoutDynamic;
    this.layoutQianxun = layoutQianxun;
    this.layoutRadio = layoutRadio;
    this.layoutRadioUav = layoutRadioUav;
    this.layoutRadioUbase = layoutRadioUbase;
    this.layoutVrs = layoutVrs;
    this.layoutZhd = layoutZhd;
    this.llDiffParams = llDiffParams;
    this.llMqttDiff = llMqttDiff;
    this.llNetDiff = llNetDiff;
    this.llQhatTwoChannelCorsType = llQhatTwoChannelCorsType;
    this.llRadioDiff = llRadioDiff;
    this.rbCorsType4g = rbCorsType4g;
    this.rbCorsTypeLora = rbCorsTypeLora;
    this.rbCorsTypeWifi = rbCorsTypeWifi;
    this.rgQhatTwoChannelCorsType = rgQhatTwoChannelCorsType;
    this.spCmccCoordinate = spCmccCoordinate;
    this.spCmccMountPoint = spCmccMountPoint;
    this.spCmccSourceNode = spCmccSourceNode;
    this.spDiffType = spDiffType;
    this.spDynamicCoordinate = spDynamicCoordinate;
    this.spDynamicSourceNode = spDynamicSourceNode;
    this.spGroupType = spGroupType;
    this.spMqttPlatformType = spMqttPlatformType;
    this.spNetType = spNetType;
    this.spRadioSkyBaudRate = spRadioSkyBaudRate;
    this.spRadioSkyBaudRateUav = spRadioSkyBaudRateUav;
    this.tbSameServerWithQhatMqtt = tbSameServerWithQhatMqtt;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a new inflation.
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no LayoutParams from a container until
   * something adds it with its own params.
   */
  @NonNull
  public static LayoutCorsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. That combination skips the addView
    // branch, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the body calls
   * parent.addView without a check.
   */
  @NonNull
  public static LayoutCorsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. Inflating with attach true returns the parent
    // instead of the layout's own root, while bind needs the LinearLayout root. A non-null parent
    // still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.layout_cors_setup, parent, false);
    // Attaches by hand after inflation, so the returned binding's root is the LinearLayout whether
    // or not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind used for views inflated elsewhere, so both entry points apply identical
    // checks.
    return bind(root);
  }

  /**
   * Works on any view already inflated from layout_cors_setup. It returns a binding only if all 64
   * IDs resolve beneath rootView, and otherwise throws.
   */
  @NonNull
  public static LayoutCorsSetupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break and can name the failed ID
    // afterwards.
    int id;
    // The labeled block acts as a single exit for every failed lookup. Any break skips the
    // constructor call and falls through to the throw below.
    missingId: {
      // Each step assigns id before the lookup, so a break leaves id holding exactly the ID that
      // was not found. For example, if btn_vrs_source_node is found but
      // cb_inner_diff_default_setting is not, id ends as R.id.cb_inner_diff_default_setting and no
      // later IDs are tried.
      id = R.id.btn_vrs_source_node;
      // findChildViewById searches beneath rootView and returns null when nothing carries the ID.
      // Its generic result is cast to the declared type, so a view of another class with this ID
      // throws ClassCastException instead of breaking.
      NameValueLayout btnVrsSourceNode = ViewBindings.findChildViewById(rootView, id);
      // A null here is the only condition that leaves the block early. Every later lookup repeats
      // the same check against its own variable.
      if (btnVrsSourceNode == null) {
        break missingId;
      }

      id = R.id.cb_inner_diff_default_setting;
      CheckBox cbInnerDiffDefaultSetting = ViewBindings.findChildViewById(rootView, id);
      if (cbInnerDiffDefaultSetting == null) {
        break missingId;
      }

      id = R.id.cb_use_debug_cmcc_server_address;
      CheckBox cbUseDebugCmccServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (cbUseDebugCmccServerAddress == null) {
        break missingId;
      }

      id = R.id.cb_use_debug_dynamic_server_address;
      CheckBox cbUseDebugDynamicServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (cbUseDebugDynamicServerAddress == null) {
        break missingId;
      }

      // The three RTCM CheckBox lookups run back to back, in 1021, 1023, 1025 order. The first
      // absent one among them is the one reported.
      id = R.id.cb_vrs_use_rtcm1021;
      CheckBox cbVrsUseRtcm1021 = ViewBindings.findChildViewById(rootView, id);
      if (cbVrsUseRtcm1021 == null) {
        break missingId;
      }

      id = R.id.cb_vrs_use_rtcm1023;
      CheckBox cbVrsUseRtcm1023 = ViewBindings.findChildViewById(rootView, id);
      if (cbVrsUseRtcm1023 == null) {
        break missingId;
      }

      id = R.id.cb_vrs_use_rtcm1025;
      CheckBox cbVrsUseRtcm1025 = ViewBindings.findChildViewById(rootView, id);
      if (cbVrsUseRtcm1025 == null) {
        break missingId;
      }

      id = R.id.et_cmcc_device_code;
      NameValueLayout etCmccDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (etCmccDeviceCode == null) {
        break missingId;
      }

      id = R.id.et_cmcc_upload_interval;
      NameValueLayout etCmccUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCmccUploadInterval == null) {
        break missingId;
      }

      id = R.id.et_dynamic_upload_interval;
      NameValueLayout etDynamicUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (etDynamicUploadInterval == null) {
        break missingId;
      }

      id = R.id.et_mqtt_address;
      NameValueLayout etMqttAddress = ViewBindings.findChildViewById(rootView, id);
      if (etMqttAddress == null) {
        break missingId;
      }

      id = R.id.et_mqtt_password;
      NameValueLayout etMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (etMqttPassword == null) {
        break missingId;
      }

      id = R.id.et_mqtt_port;
      NameValueLayout etMqttPort = ViewBindings.findChildViewById(rootView, id);
      if (etMqttPort == null) {
        break missingId;
      }

      id = R.id.et_mqtt_topic;
      NameValueLayout etMqttTopic = ViewBindings.findChildViewById(rootView, id);
      if (etMqttTopic == null) {
        break missingId;
      }

      id = R.id.et_mqtt_username;
      NameValueLayout etMqttUsername = ViewBindings.findChildViewById(rootView, id);
      if (etMqttUsername == null) {
        break missingId;
      }

      id = R.id.et_qianxun_address;
      NameValueLayout etQianxunAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQianxunAddress == null) {
        break missingId;
      }

      id = R.id.et_qianxun_port;
      NameValueLayout etQianxunPort = ViewBindings.findChildViewById(rootView, id);
      if (etQianxunPort == null) {
        break missingId;
      }

      id = R.id.et_qianxun_source_node;
      NameValueLayout etQianxunSourceNode = ViewBindings.findChildViewById(rootView, id);
      if (etQianxunSourceNode == null) {
        break missingId;
      }

      id = R.id.et_radio_address_code;
      NameValueLayout etRadioAddressCode = ViewBindings.findChildViewById(rootView, id);
      if (etRadioAddressCode == null) {
        break missingId;
      }

      id = R.id.et_radio_base_id;
      NameValueLayout etRadioBaseId = ViewBindings.findChildViewById(rootView, id);
      if (etRadioBaseId == null) {
        break missingId;
      }

      id = R.id.et_radio_channel;
      NameValueLayout etRadioChannel = ViewBindings.findChildViewById(rootView, id);
      if (etRadioChannel == null) {
        break missingId;
      }

      id = R.id.et_radio_network_address;
      NameValueLayout etRadioNetworkAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRadioNetworkAddress == null) {
        break missingId;
      }

      id = R.id.et_radio_target_address;
      NameValueLayout etRadioTargetAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRadioTargetAddress == null) {
        break missingId;
      }

      id = R.id.et_vrs_address;
      NameValueLayout etVrsAddress = ViewBindings.findChildViewById(rootView, id);
      if (etVrsAddress == null) {
        break missingId;
      }

      id = R.id.et_vrs_password;
      NameValueLayout etVrsPassword = ViewBindings.findChildViewById(rootView, id);
      if (etVrsPassword == null) {
        break missingId;
      }

      id = R.id.et_vrs_port;
      NameValueLayout etVrsPort = ViewBindings.findChildViewById(rootView, id);
      if (etVrsPort == null) {
        break missingId;
      }

      id = R.id.et_vrs_upload_interval;
      NameValueLayout etVrsUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (etVrsUploadInterval == null) {
        break missingId;
      }

      id = R.id.et_vrs_username;
      NameValueLayout etVrsUsername = ViewBindings.findChildViewById(rootView, id);
      if (etVrsUsername == null) {
        break missingId;
      }

      id = R.id.et_zhd_address;
      NameValueLayout etZhdAddress = ViewBindings.findChildViewById(rootView, id);
      if (etZhdAddress == null) {
        break missingId;
      }

      id = R.id.et_zhd_base_id;
      NameValueLayout etZhdBaseId = ViewBindings.findChildViewById(rootView, id);
      if (etZhdBaseId == null) {
        break missingId;
      }

      id = R.id.et_zhd_port;
      NameValueLayout etZhdPort = ViewBindings.findChildViewById(rootView, id);
      if (etZhdPort == null) {
        break missingId;
      }

      id = R.id.et_zhd_rtcm_type;
      NameValueLayout etZhdRtcmType = ViewBindings.findChildViewById(rootView, id);
      if (etZhdRtcmType == null) {
        break missingId;
      }

      id = R.id.et_zhd_upload_interval;
      NameValueLayout etZhdUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (etZhdUploadInterval == null) {
        break missingId;
      }

      id = R.id.et_zhd_user_group;
      NameValueLayout etZhdUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (etZhdUserGroup == null) {
        break missingId;
      }

      id = R.id.et_zhd_work_group;
      NameValueLayout etZhdWorkGroup = ViewBindings.findChildViewById(rootView, id);
      if (etZhdWorkGroup == null) {
        break missingId;
      }

      // The container lookups start here. Each container is found directly from rootView, not from
      // a parent container, so nesting changes in the layout do not affect the lookup as long as
      // the ID stays beneath rootView.
      id = R.id.layout_cmcc;
      LinearLayout layoutCmcc = ViewBindings.findChildViewById(rootView, id);
      if (layoutCmcc == null) {
        break missingId;
      }

      id = R.id.layout_dynamic;
      LinearLayout layoutDynamic = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamic == null) {
        break missingId;
      }

      id = R.id.layout_qianxun;
      LinearLayout layoutQianxun = ViewBindings.findChildViewById(rootView, id);
      if (layoutQianxun == null) {
        break missingId;
      }

      id = R.id.layout_radio;
      LinearLayout layoutRadio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadio == null) {
        break missingId;
      }

      id = R.id.layout_radio_uav;
      LinearLayout layoutRadioUav = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadioUav == null) {
        break missingId;
      }

      id = R.id.layout_radio_ubase;
      LinearLayout layoutRadioUbase = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadioUbase == null) {
        break missingId;
      }

      id = R.id.layout_vrs;
      LinearLayout layoutVrs = ViewBindings.findChildViewById(rootView, id);
      if (layoutVrs == null) {
        break missingId;
      }

      id = R.id.layout_zhd;
      LinearLayout layoutZhd = ViewBindings.findChildViewById(rootView, id);
      if (layoutZhd == null) {
        break missingId;
      }

      id = R.id.ll_diff_params;
      LinearLayout llDiffParams = ViewBindings.findChildViewById(rootView, id);
      if (llDiffParams == null) {
        break missingId;
      }

      id = R.id.ll_mqtt_diff;
      LinearLayout llMqttDiff = ViewBindings.findChildViewById(rootView, id);
      if (llMqttDiff == null) {
        break missingId;
      }

      id = R.id.ll_net_diff;
      LinearLayout llNetDiff = ViewBindings.findChildViewById(rootView, id);
      if (llNetDiff == null) {
        break missingId;
      }

      id = R.id.ll_qhat_two_channel_cors_type;
      LinearLayout llQhatTwoChannelCorsType = ViewBindings.findChildViewById(rootView, id);
      if (llQhatTwoChannelCorsType == null) {
        break missingId;
      }

      id = R.id.ll_radio_diff;
      LinearLayout llRadioDiff = ViewBindings.findChildViewById(rootView, id);
      if (llRadioDiff == null) {
        break missingId;
      }

      // Each radio button is looked up before the group that holds it. If a button and its group
      // are both absent, the error names the button.
      id = R.id.rb_cors_type_4g;
      RadioButton rbCorsType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbCorsType4g == null) {
        break missingId;
      }

      id = R.id.rb_cors_type_lora;
      RadioButton rbCorsTypeLora = ViewBindings.findChildViewById(rootView, id);
      if (rbCorsTypeLora == null) {
        break missingId;
      }

      id = R.id.rb_cors_type_wifi;
      RadioButton rbCorsTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbCorsTypeWifi == null) {
        break missingId;
      }

      // The group is checked for presence like any other view. This class does not verify that the
      // three rb views are its children.
      id = R.id.rg_qhat_two_channel_cors_type;
      RadioGroup rgQhatTwoChannelCorsType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatTwoChannelCorsType == null) {
        break missingId;
      }

      id = R.id.sp_cmcc_coordinate;
      NameValueLayout spCmccCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (spCmccCoordinate == null) {
        break missingId;
      }

      id = R.id.sp_cmcc_mount_point;
      NameValueLayout spCmccMountPoint = ViewBindings.findChildViewById(rootView, id);
      if (spCmccMountPoint == null) {
        break missingId;
      }

      id = R.id.sp_cmcc_source_node;
      NameValueLayout spCmccSourceNode = ViewBindings.findChildViewById(rootView, id);
      if (spCmccSourceNode == null) {
        break missingId;
      }

      id = R.id.sp_diff_type;
      NameValueLayout spDiffType = ViewBindings.findChildViewById(rootView, id);
      if (spDiffType == null) {
        break missingId;
      }

      id = R.id.sp_dynamic_coordinate;
      NameValueLayout spDynamicCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (spDynamicCoordinate == null) {
        break missingId;
      }

      id = R.id.sp_dynamic_source_node;
      NameValueLayout spDynamicSourceNode = ViewBindings.findChildViewById(rootView, id);
      if (spDynamicSourceNode == null) {
        break missingId;
      }

      id = R.id.sp_group_type;
      NameValueLayout spGroupType = ViewBindings.findChildViewById(rootView, id);
      if (spGroupType == null) {
        break missingId;
      }

      id = R.id.sp_mqtt_platform_type;
      NameValueLayout spMqttPlatformType = ViewBindings.findChildViewById(rootView, id);
      if (spMqttPlatformType == null) {
        break missingId;
      }

      id = R.id.sp_net_type;
      NameValueLayout spNetType = ViewBindings.findChildViewById(rootView, id);
      if (spNetType == null) {
        break missingId;
      }

      id = R.id.sp_radio_sky_baud_rate;
      NameValueLayout spRadioSkyBaudRate = ViewBindings.findChildViewById(rootView, id);
      if (spRadioSkyBaudRate == null) {
        break missingId;
      }

      id = R.id.sp_radio_sky_baud_rate_uav;
      NameValueLayout spRadioSkyBaudRateUav = ViewBindings.findChildViewById(rootView, id);
      if (spRadioSkyBaudRateUav == null) {
        break missingId;
      }

      // The last of 64 lookups. Passing it means every local is non-null when the constructor is
      // called.
      id = R.id.tb_same_server_with_qhat_mqtt;
      ToggleButton tbSameServerWithQhatMqtt = ViewBindings.findChildViewById(rootView, id);
      if (tbSameServerWithQhatMqtt == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The LinearLayout cast of rootView happens here,
      // so a wrong root type surfaces as ClassCastException only when all child IDs were present.
      return new LayoutCorsSetupBinding((LinearLayout) rootView, btnVrsSourceNode,
          cbInnerDiffDefaultSetting, cbUseDebugCmccServerAddress, cbUseDebugDynamicServerAddress,
          cbVrsUseRtcm1021, cbVrsUseRtcm1023, cbVrsUseRtcm1025, etCmccDeviceCode,
          etCmccUploadInterval, etDynamicUploadInterval, etMqttAddress, etMqttPassword, etMqttPort,
          etMqttTopic, etMqttUsername, etQianxunAddress, etQianxunPort, etQianxunSourceNode,
          etRadioAddressCode, etRadioBaseId, etRadioChannel, etRadioNetworkAddress,
          etRadioTargetAddress, etVrsAddress, etVrsPassword, etVrsPort, etVrsUploadInterval,
          etVrsUsername, etZhdAddress, etZhdBaseId, etZhdPort, etZhdRtcmType, etZhdUploadInterval,
          etZhdUserGroup, etZhdWorkGroup, layoutCmcc, layoutDynamic, layoutQianxun, layoutRadio,
          layoutRadioUav, layoutRadioUbase, layoutVrs, layoutZhd, llDiffParams, llMqttDiff,
          llNetDiff, llQhatTwoChannelCorsType, llRadioDiff, rbCorsType4g, rbCorsTypeLora,
          rbCorsTypeWifi, rgQhatTwoChannelCorsType, spCmccCoordinate, spCmccMountPoint,
          spCmccSourceNode, spDiffType, spDynamicCoordinate, spDynamicSourceNode, spGroupType,
          spMqttPlatformType, spNetType, spRadioSkyBaudRate, spRadioSkyBaudRateUav,
          tbSameServerWithQhatMqtt);
    }
    // Reached only through a break, with id set to the first absent ID in lookup order.
    // getResourceName turns it into the package:type/entry form, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception, never a null binding. Callers get a NullPointerException whose
    // message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
