/*
 * Binds the views of the activity_qhat_setting_mqtt layout to typed, final fields, so callers can
 * reach each control without their own ID lookups. The inflate overloads turn the layout resource
 * into a view tree and hand its root to bind. bind looks up every required child by ID in a fixed
 * order and wraps the layout_gw_wg_mqtt child in its own nested binding. Only then does it build
 * the object through the private constructor. The result is either a binding in which every field
 * is set, or a NullPointerException naming the first missing ID. The object holds references to
 * live views and no other state.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * Instances can only come from bind, because the constructor is private. So every field of a
 * returned binding points at a view that was found under getRoot(). Reading or changing a field
 * reads or changes that view in the tree, since no view state is copied.
 */
public final class ActivityQhatSettingMqttBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to LinearLayout. A layout whose top element is
   * another type would fail with ClassCastException at the constructor call, after all lookups had
   * already passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor and is non-null for
   * the life of the binding.
   */
  @NonNull
  public final ButtonSimpleLayout btnQhatMqttRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatMqttSet;

  @NonNull
  public final Button btnResetSpiotDownCommandResponseTopic;

  @NonNull
  public final Button btnResetSpiotDownCommandTopic;

  @NonNull
  public final Button btnResetSpiotUploadDataTopic;

  @NonNull
  public final NameValueLayout etGwWgUploadInterval;

  @NonNull
  public final NameValueLayout etQhatMqttAddress;

  @NonNull
  public final NameValueLayout etQhatMqttBoxId;

  @NonNull
  public final NameValueLayout etQhatMqttClientId;

  @NonNull
  public final NameValueLayout etQhatMqttPassword;

  @NonNull
  public final NameValueLayout etQhatMqttPort;

  /**
   * Each of the three Spiot topics (DownCommandResponse, DownCommand, UploadData) has five fields:
   * an EditText, a NameValueLayout with the Title suffix, a LinearLayout, an AwesomeTextView icon
   * and a reset Button. bind requires all fifteen, so dropping one view from the layout makes bind
   * throw.
   */
  @NonNull
  public final EditText etQhatMqttSpiotDownCommandResponseTopic;

  @NonNull
  public final NameValueLayout etQhatMqttSpiotDownCommandResponseTopicTitle;

  @NonNull
  public final EditText etQhatMqttSpiotDownCommandTopic;

  @NonNull
  public final NameValueLayout etQhatMqttSpiotDownCommandTopicTitle;

  @NonNull
  public final EditText etQhatMqttSpiotUploadDataTopic;

  @NonNull
  public final NameValueLayout etQhatMqttSpiotUploadDataTopicTitle;

  @NonNull
  public final NameValueLayout etQhatMqttUsername;

  /**
   * A nested binding rather than a View: its own fields reach the views inside the included
   * layout, and its root is the view bind found under R.id.layout_gw_wg_mqtt.
   */
  @NonNull
  public final LayoutGwWgMqttConfigBinding layoutGwWgMqtt;

  /**
   * The LinearLayout fields are plain container references; nothing in this class changes their
   * visibility or children.
   */
  @NonNull
  public final LinearLayout llMqttType;

  @NonNull
  public final LinearLayout llQhatCommonMqttPlatformParams;

  @NonNull
  public final LinearLayout llQhatGwWgMqttPlatformParams;

  @NonNull
  public final LinearLayout llQhatMqttSpiotDownCommandResponseTopic;

  @NonNull
  public final LinearLayout llQhatMqttSpiotDownCommandTopic;

  @NonNull
  public final LinearLayout llQhatMqttSpiotUploadDataTopic;

  /**
   * rbMqttType4g, rbMqttTypeWifi and rgMqttType are three independent lookups. The binding does
   * not check that the buttons sit inside the group, and the checked state is kept only in the
   * views.
   */
  @NonNull
  public final RadioButton rbMqttType4g;

  @NonNull
  public final RadioButton rbMqttTypeWifi;

  @NonNull
  public final RadioGroup rgMqttType;

  /**
   * As with the radio group, the toggle and this RelativeLayout are found separately; nothing here
   * ties the toggle's checked state to this layout.
   */
  @NonNull
  public final RelativeLayout rlQhatMqttEnableStatus;

  @NonNull
  public final NameValueLayout spQhatMqttPlatformType;

  @NonNull
  public final ToggleButton tbQhatMqttEnableStatus;

  @NonNull
  public final TextView tvGwWgMessage;

  @NonNull
  public final AwesomeTextView viewIconQhatMqttSpiotDownCommandResponseTopic;

  @NonNull
  public final AwesomeTextView viewIconQhatMqttSpiotDownCommandTopic;

  @NonNull
  public final AwesomeTextView viewIconQhatMqttSpiotUploadDataTopic;

  /**
   * Called only from bind, with views that have already been null-checked. Many parameters share a
   * type, such as the twelve NameValueLayouts. If two same-typed arguments in the call from bind
   * are swapped, the code still compiles but stores a view in the wrong field, so the parameter
   * order and the call must change together.
   */
  private ActivityQhatSettingMqttBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatMqttRefresh, @NonNull ButtonSimpleLayout btnQhatMqttSet,
      @NonNull Button btnResetSpiotDownCommandResponseTopic,
      @NonNull Button btnResetSpiotDownCommandTopic, @NonNull Button btnResetSpiotUploadDataTopic,
      @NonNull NameValueLayout etGwWgUploadInterval, @NonNull NameValueLayout etQhatMqttAddress,
      @NonNull NameValueLayout etQhatMqttBoxId, @NonNull NameValueLayout etQhatMqttClientId,
      @NonNull NameValueLayout etQhatMqttPassword, @NonNull NameValueLayout etQhatMqttPort,
      @NonNull EditText etQhatMqttSpiotDownCommandResponseTopic,
      @NonNull NameValueLayout etQhatMqttSpiotDownCommandResponseTopicTitle,
      @NonNull EditText etQhatMqttSpiotDownCommandTopic,
      @NonNull NameValueLayout etQhatMqttSpiotDownCommandTopicTitle,
      @NonNull EditText etQhatMqttSpiotUploadDataTopic,
      @NonNull NameValueLayout etQhatMqttSpiotUploadDataTopicTitle,
      @NonNull NameValueLayout etQhatMqttUsername, @NonNull LayoutGwWgMqttConfigBinding layoutGwWgMqtt,
      @NonNull LinearLayout llMqttType, @NonNull LinearLayout llQhatCommonMqttPlatformParams,
      @NonNull LinearLayout llQhatGwWgMqttPlatformParams,
      @NonNull LinearLayout llQhatMqttSpiotDownCommandResponseTopic,
      @NonNull LinearLayout llQhatMqttSpiotDownCommandTopic,
      @NonNull LinearLayout llQhatMqttSpiotUploadDataTopic, @NonNull RadioButton rbMqttType4g,
      @NonNull RadioButton rbMqttTypeWifi, @NonNull RadioGroup rgMqttType,
      @NonNull RelativeLayout rlQhatMqttEnableStatus, @NonNull NameValueLayout spQhatMqttPlatformType,
      @NonNull ToggleButton tbQhatMqttEnableStatus, @NonNull TextView tvGwWgMessage,
      @NonNull AwesomeTextView viewIconQhatMqttSpiotDownCommandResponseTopic,
      @NonNull AwesomeTextView viewIconQhatMqttSpiotDownCommandTopic,
      @NonNull AwesomeTextView viewIconQhatMqttSpiotUploadDataTopic) {
    this.rootView = rootView;
    this.btnQhatMqttRefresh = btnQhatMqttRefresh;
    this.btnQhatMqttSet = btnQhatMqttSet;
    this.btnResetSpiotDownCommandResponseTopic = btnResetSpiotDownCommandResponseTopic;
    this.btnResetSpiotDownCommandTopic = btnResetSpiotDownCommandTopic;
    this.btnResetSpiotUploadDataTopic = btnResetSpiotUploadDataTopic;
    this.etGwWgUploadInterval = etGwWgUploadInterval;
    this.etQhatMqttAddress = etQhatMqttAddress;
    this.etQhatMqttBoxId = etQhatMqttBoxId;
    this.etQhatMqttClientId = etQhatMqttClientId;
    this.etQhatMqttPassword = etQhatMqttPassword;
    this.etQhatMqttPort = etQhatMqttPort;
    this.etQhatMqttSpiotDownCommandResponseTopic = etQhatMqttSpiotDownCommandResponseTopic;
    this.etQhatMqttSpiotDownCommandResponseTopicTitle = etQhatMqttSpiotDownCommandResponseTopicTitle;
    this.etQhatMqttSpiotDownCommandTopic = etQhatMqttSpiotDownCommandTopic;
    this.etQhatMqttSpiotDownCommandTopicTitle = etQhatMqttSpiotDownCommandTopicTitle;
    this.etQhatMqttSpiotUploadDataTopic = etQhatMqttSpiotUploadDataTopic;
    this.etQhatMqttSpiotUploadDataTopicTitle = etQhatMqttSpiotUploadDataTopicTitle;
    this.etQhatMqttUsername = etQhatMqttUsername;
    this.layoutGwWgMqtt = layoutGwWgMqtt;
    this.llMqttType = llMqttType;
    this.llQhatCommonMqttPlatformParams = llQhatCommonMqttPlatformParams;
    this.llQhatGwWgMqttPlatformParams = llQhatGwWgMqttPlatformParams;
    this.llQhatMqttSpiotDownCommandResponseTopic = llQhatMqttSpiotDownCommandResponseTopic;
    this.llQhatMqttSpiotDownCommandTopic = llQhatMqttSpiotDownCommandTopic;
    this.llQhatMqttSpiotUploadDataTopic = llQhatMqttSpiotUploadDataTopic;
    this.rbMqttType4g = rbMqttType4g;
    this.rbMqttTypeWifi = rbMqttTypeWifi;
    this.rgMqttType = rgMqttType;
    this.rlQhatMqttEnableStatus = rlQhatMqttEnableStatus;
    this.spQhatMqttPlatformType = spQhatMqttPlatformType;
    this.tbQhatMqttEnableStatus = tbQhatMqttEnableStatus;
    this.tvGwWgMessage = tvGwWgMessage;
    this.viewIconQhatMqttSpiotDownCommandResponseTopic = viewIconQhatMqttSpiotDownCommandResponseTopic;
    this.viewIconQhatMqttSpiotDownCommandTopic = viewIconQhatMqttSpiotDownCommandTopic;
    this.viewIconQhatMqttSpiotUploadDataTopic = viewIconQhatMqttSpiotUploadDataTopic;
  }

  /**
   * Narrows ViewBinding.getRoot()'s View return type to LinearLayout through a covariant override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingMqttBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to generate layout parameters from, so the
    // root's layout_ attributes in the XML are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when attachToParent is true. With attachToRoot
    // true, LayoutInflater returns the parent instead of the inflated root, and bind needs the
    // root. Passing parent still lets the inflater build layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_qhat_setting_mqtt, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, the addView call below
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a view is missing, the exception is thrown while
    // the root is already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout. Each lookup searches under it, and a null
   * result, meaning that ID was not found, ends the search.
   */
  @NonNull
  public static ActivityQhatSettingMqttBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // The block has one normal exit, the return at its end, so control only reaches the code after
    // the block through a break. For example, if btn_qhat_mqtt_set is absent, id still holds
    // R.id.btn_qhat_mqtt_set when the break fires, and every later lookup is skipped.
    missingId: {
      // Lookups run in the alphabetical order of the field names. When several views are missing,
      // only the one that comes first in this order is reported.
      id = R.id.btn_qhat_mqtt_refresh;
      // findChildViewById is generic, so its result is assigned without a visible cast. If the
      // view with this ID has an incompatible class, the implicit cast throws ClassCastException
      // here rather than the missing-view exception.
      ButtonSimpleLayout btnQhatMqttRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatMqttRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_mqtt_set;
      ButtonSimpleLayout btnQhatMqttSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatMqttSet == null) {
        break missingId;
      }

      id = R.id.btn_reset_spiot_down_command_response_topic;
      Button btnResetSpiotDownCommandResponseTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSpiotDownCommandResponseTopic == null) {
        break missingId;
      }

      id = R.id.btn_reset_spiot_down_command_topic;
      Button btnResetSpiotDownCommandTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSpiotDownCommandTopic == null) {
        break missingId;
      }

      id = R.id.btn_reset_spiot_upload_data_topic;
      Button btnResetSpiotUploadDataTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSpiotUploadDataTopic == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_upload_interval;
      NameValueLayout etGwWgUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgUploadInterval == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_address;
      NameValueLayout etQhatMqttAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttAddress == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_box_id;
      NameValueLayout etQhatMqttBoxId = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttBoxId == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_client_id;
      NameValueLayout etQhatMqttClientId = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttClientId == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_password;
      NameValueLayout etQhatMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttPassword == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_port;
      NameValueLayout etQhatMqttPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttPort == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_spiot_down_command_response_topic;
      EditText etQhatMqttSpiotDownCommandResponseTopic = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttSpiotDownCommandResponseTopic == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_spiot_down_command_response_topic_title;
      NameValueLayout etQhatMqttSpiotDownCommandResponseTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttSpiotDownCommandResponseTopicTitle == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_spiot_down_command_topic;
      EditText etQhatMqttSpiotDownCommandTopic = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttSpiotDownCommandTopic == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_spiot_down_command_topic_title;
      NameValueLayout etQhatMqttSpiotDownCommandTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttSpiotDownCommandTopicTitle == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_spiot_upload_data_topic;
      EditText etQhatMqttSpiotUploadDataTopic = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttSpiotUploadDataTopic == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_spiot_upload_data_topic_title;
      NameValueLayout etQhatMqttSpiotUploadDataTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttSpiotUploadDataTopicTitle == null) {
        break missingId;
      }

      id = R.id.et_qhat_mqtt_username;
      NameValueLayout etQhatMqttUsername = ViewBindings.findChildViewById(rootView, id);
      if (etQhatMqttUsername == null) {
        break missingId;
      }

      id = R.id.layout_gw_wg_mqtt;
      // Found as a plain View, because it is the root of an included layout that gets its own
      // binding on the next step.
      View layoutGwWgMqtt = ViewBindings.findChildViewById(rootView, id);
      if (layoutGwWgMqtt == null) {
        break missingId;
      }
      // Runs only after the null check above. If this nested bind fails, its exception propagates
      // out of this method unchanged and is not reported through the missingId path.
      LayoutGwWgMqttConfigBinding binding_layoutGwWgMqtt = LayoutGwWgMqttConfigBinding.bind(layoutGwWgMqtt);

      id = R.id.ll_mqtt_type;
      LinearLayout llMqttType = ViewBindings.findChildViewById(rootView, id);
      if (llMqttType == null) {
        break missingId;
      }

      id = R.id.ll_qhat_common_mqtt_platform_params;
      LinearLayout llQhatCommonMqttPlatformParams = ViewBindings.findChildViewById(rootView, id);
      if (llQhatCommonMqttPlatformParams == null) {
        break missingId;
      }

      id = R.id.ll_qhat_gw_wg_mqtt_platform_params;
      LinearLayout llQhatGwWgMqttPlatformParams = ViewBindings.findChildViewById(rootView, id);
      if (llQhatGwWgMqttPlatformParams == null) {
        break missingId;
      }

      id = R.id.ll_qhat_mqtt_spiot_down_command_response_topic;
      LinearLayout llQhatMqttSpiotDownCommandResponseTopic = ViewBindings.findChildViewById(rootView, id);
      if (llQhatMqttSpiotDownCommandResponseTopic == null) {
        break missingId;
      }

      id = R.id.ll_qhat_mqtt_spiot_down_command_topic;
      LinearLayout llQhatMqttSpiotDownCommandTopic = ViewBindings.findChildViewById(rootView, id);
      if (llQhatMqttSpiotDownCommandTopic == null) {
        break missingId;
      }

      id = R.id.ll_qhat_mqtt_spiot_upload_data_topic;
      LinearLayout llQhatMqttSpiotUploadDataTopic = ViewBindings.findChildViewById(rootView, id);
      if (llQhatMqttSpiotUploadDataTopic == null) {
        break missingId;
      }

      // The radio buttons are looked up before their group purely because of the alphabetical
      // order; each check stands alone.
      id = R.id.rb_mqtt_type_4g;
      RadioButton rbMqttType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbMqttType4g == null) {
        break missingId;
      }

      id = R.id.rb_mqtt_type_wifi;
      RadioButton rbMqttTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbMqttTypeWifi == null) {
        break missingId;
      }

      id = R.id.rg_mqtt_type;
      RadioGroup rgMqttType = ViewBindings.findChildViewById(rootView, id);
      if (rgMqttType == null) {
        break missingId;
      }

      id = R.id.rl_qhat_mqtt_enable_status;
      RelativeLayout rlQhatMqttEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlQhatMqttEnableStatus == null) {
        break missingId;
      }

      id = R.id.sp_qhat_mqtt_platform_type;
      NameValueLayout spQhatMqttPlatformType = ViewBindings.findChildViewById(rootView, id);
      if (spQhatMqttPlatformType == null) {
        break missingId;
      }

      // The same rule holds for the toggle: no check that it sits inside rlQhatMqttEnableStatus,
      // only that it exists somewhere under rootView.
      id = R.id.tb_qhat_mqtt_enable_status;
      ToggleButton tbQhatMqttEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbQhatMqttEnableStatus == null) {
        break missingId;
      }

      id = R.id.tv_gw_wg_message;
      TextView tvGwWgMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGwWgMessage == null) {
        break missingId;
      }

      id = R.id.view_icon_qhat_mqtt_spiot_down_command_response_topic;
      AwesomeTextView viewIconQhatMqttSpiotDownCommandResponseTopic = ViewBindings.findChildViewById(rootView, id);
      if (viewIconQhatMqttSpiotDownCommandResponseTopic == null) {
        break missingId;
      }

      id = R.id.view_icon_qhat_mqtt_spiot_down_command_topic;
      AwesomeTextView viewIconQhatMqttSpiotDownCommandTopic = ViewBindings.findChildViewById(rootView, id);
      if (viewIconQhatMqttSpiotDownCommandTopic == null) {
        break missingId;
      }

      id = R.id.view_icon_qhat_mqtt_spiot_upload_data_topic;
      AwesomeTextView viewIconQhatMqttSpiotUploadDataTopic = ViewBindings.findChildViewById(rootView, id);
      if (viewIconQhatMqttSpiotUploadDataTopic == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null views. The cast to
      // LinearLayout is the sole type check on the root itself. The arguments must follow the
      // constructor's parameter order exactly.
      return new ActivityQhatSettingMqttBinding((LinearLayout) rootView, btnQhatMqttRefresh,
          btnQhatMqttSet, btnResetSpiotDownCommandResponseTopic, btnResetSpiotDownCommandTopic,
          btnResetSpiotUploadDataTopic, etGwWgUploadInterval, etQhatMqttAddress, etQhatMqttBoxId,
          etQhatMqttClientId, etQhatMqttPassword, etQhatMqttPort,
          etQhatMqttSpiotDownCommandResponseTopic, etQhatMqttSpiotDownCommandResponseTopicTitle,
          etQhatMqttSpiotDownCommandTopic, etQhatMqttSpiotDownCommandTopicTitle,
          etQhatMqttSpiotUploadDataTopic, etQhatMqttSpiotUploadDataTopicTitle, etQhatMqttUsername,
          binding_layoutGwWgMqtt, llMqttType, llQhatCommonMqttPlatformParams,
          llQhatGwWgMqttPlatformParams, llQhatMqttSpiotDownCommandResponseTopic,
          llQhatMqttSpiotDownCommandTopic, llQhatMqttSpiotUploadDataTopic, rbMqttType4g,
          rbMqttTypeWifi, rgMqttType, rlQhatMqttEnableStatus, spQhatMqttPlatformType,
          tbQhatMqttEnableStatus, tvGwWgMessage, viewIconQhatMqttSpiotDownCommandResponseTopic,
          viewIconQhatMqttSpiotDownCommandTopic, viewIconQhatMqttSpiotUploadDataTopic);
    }
    // id here is always the ID of the first view that was not found. getResourceName gives the
    // package:type/entry form, so a missing refresh button would be reported as
    // "com.meldara.gnsstools:id/btn_qhat_mqtt_refresh". If the ID is not in the resources at all,
    // Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never get a partly
    // filled binding. The label and the String above share the name missingId; Java keeps labels
    // and variables in separate namespaces, so the two do not clash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
