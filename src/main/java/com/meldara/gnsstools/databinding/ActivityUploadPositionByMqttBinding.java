/*
 * Binds the activity_upload_position_by_mqtt layout to typed view references. The inflate methods
 * build the view tree and pass its root to bind, which looks up twenty-six child views by id and
 * hands them to the private constructor. If any lookup fails, bind stops at the first missing id
 * and throws a NullPointerException naming it. A returned object therefore holds a non-null
 * reference in every public field. The view with id layout_gw_wg_mqtt is wrapped in its own
 * LayoutGwWgMqttConfigBinding instead of being kept as a plain View.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the full set of lookups.
 */
public final class ActivityUploadPositionByMqttBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartUpload;

  @NonNull
  public final CheckBox ckbEnableEncrypt;

  @NonNull
  public final EditText etMqttExtDatongerDeviceType;

  @NonNull
  public final EditText etMqttExtHelmetCode;

  @NonNull
  public final EditText etMqttExtHelmetName;

  @NonNull
  public final EditText etMqttExtHelmetUser;

  @NonNull
  public final EditText etMqttHost;

  /**
   * This field holds a Spinner, not an EditText, so its value is read as a selection rather than
   * as typed text.
   */
  @NonNull
  public final Spinner etMqttNetWordSp;

  @NonNull
  public final EditText etMqttPassword;

  @NonNull
  public final EditText etMqttPort;

  @NonNull
  public final EditText etMqttUserName;

  /**
   * This field, the four after it and spUploadLocationByMqttPlatformType are NameValueLayout
   * controls from the app's controls package, found the same way as the platform widgets.
   */
  @NonNull
  public final NameValueLayout etUploadLocationMqttAddress;

  @NonNull
  public final NameValueLayout etUploadLocationMqttDeviceId;

  @NonNull
  public final NameValueLayout etUploadLocationMqttPassword;

  @NonNull
  public final NameValueLayout etUploadLocationMqttPort;

  @NonNull
  public final NameValueLayout etUploadLocationMqttUsername;

  /**
   * Holds a nested binding rather than the raw View, so the views inside the included layout are
   * reached through this object's own fields.
   */
  @NonNull
  public final LayoutGwWgMqttConfigBinding layoutGwWgMqtt;

  /**
   * This container and the other LinearLayout fields are bound as whole groups, so each group's
   * visibility can be set with one call.
   */
  @NonNull
  public final LinearLayout llUploadLocationByMqttGwWg;

  @NonNull
  public final LinearLayout llUploadLocationByMqttOld;

  @NonNull
  public final LinearLayout llUploadLocationByMqttStd;

  @NonNull
  public final LinearLayout mqttExtDatongerLayout;

  @NonNull
  public final LinearLayout mqttExtHelmetLayout;

  @NonNull
  public final RelativeLayout rlAutoRunAfterBoot;

  @NonNull
  public final NameValueLayout spUploadLocationByMqttPlatformType;

  @NonNull
  public final ToggleButton tbAutoRunAfterBoot;

  @NonNull
  public final TextView tvGwWgMessage;

  /**
   * Only bind calls this, after it has checked every argument for null, so the constructor itself
   * does no checking.
   */
  private ActivityUploadPositionByMqttBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartUpload, @NonNull CheckBox ckbEnableEncrypt,
      @NonNull EditText etMqttExtDatongerDeviceType, @NonNull EditText etMqttExtHelmetCode,
      @NonNull EditText etMqttExtHelmetName, @NonNull EditText etMqttExtHelmetUser,
      @NonNull EditText etMqttHost, @NonNull Spinner etMqttNetWordSp,
      @NonNull EditText etMqttPassword, @NonNull EditText etMqttPort,
      @NonNull EditText etMqttUserName, @NonNull NameValueLayout etUploadLocationMqttAddress,
      @NonNull NameValueLayout etUploadLocationMqttDeviceId,
      @NonNull NameValueLayout etUploadLocationMqttPassword,
      @NonNull NameValueLayout etUploadLocationMqttPort,
      @NonNull NameValueLayout etUploadLocationMqttUsername,
      @NonNull LayoutGwWgMqttConfigBinding layoutGwWgMqtt,
      @NonNull LinearLayout llUploadLocationByMqttGwWg,
      @NonNull LinearLayout llUploadLocationByMqttOld,
      @NonNull LinearLayout llUploadLocationByMqttStd,
      @NonNull LinearLayout mqttExtDatongerLayout, @NonNull LinearLayout mqttExtHelmetLayout,
      @NonNull RelativeLayout rlAutoRunAfterBoot,
      @NonNull NameValueLayout spUploadLocationByMqttPlatformType,
      @NonNull ToggleButton tbAutoRunAfterBoot, @NonNull TextView tvGwWgMessage) {
    this.rootView = rootView;
    this.btnStartUpload = btnStartUpload;
    this.ckbEnableEncrypt = ckbEnableEncrypt;
    this.etMqttExtDatongerDeviceType = etMqttExtDatongerDeviceType;
    this.etMqttExtHelmetCode = etMqttExtHelmetCode;
    this.etMqttExtHelmetName = etMqttExtHelmetName;
    this.etMqttExtHelmetUser = etMqttExtHelmetUser;
    this.etMqttHost = etMqttHost;
    this.etMqttNetWordSp = etMqttNetWordSp;
    this.etMqttPassword = etMqttPassword;
    this.etMqttPort = etMqttPort;
    this.etMqttUserName = etMqttUserName;
    this.etUploadLocationMqttAddress = etUploadLocationMqttAddress;
    this.etUploadLocationMqttDeviceId = etUploadLocationMqttDeviceId;
    this.etUploadLocationMqttPassword = etUploadLocationMqttPassword;
    this.etUploadLocationMqttPort = etUploadLocationMqttPort;
    this.etUploadLocationMqttUsername = etUploadLocationMqttUsername;
    this.layoutGwWgMqtt = layoutGwWgMqtt;
    this.llUploadLocationByMqttGwWg = llUploadLocationByMqttGwWg;
    this.llUploadLocationByMqttOld = llUploadLocationByMqttOld;
    this.llUploadLocationByMqttStd = llUploadLocationByMqttStd;
    this.mqttExtDatongerLayout = mqttExtDatongerLayout;
    this.mqttExtHelmetLayout = mqttExtHelmetLayout;
    this.rlAutoRunAfterBoot = rlAutoRunAfterBoot;
    this.spUploadLocationByMqttPlatformType = spUploadLocationByMqttPlatformType;
    this.tbAutoRunAfterBoot = tbAutoRunAfterBoot;
    this.tvGwWgMessage = tvGwWgMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view of the inflated layout, which is the view to attach to a window
    // or parent.
    return rootView;
  }

  @NonNull
  public static ActivityUploadPositionByMqttBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a container and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPositionByMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to that parent's
    // type without attaching the view; attaching happens separately below, and only on request.
    View root = inflater.inflate(R.layout.activity_upload_position_by_mqtt, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown even though root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPositionByMqttBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block works like a jump: each failed lookup breaks out to the throw after the
    // block, and only a run with no failed lookups reaches the return inside it.
    missingId: {
      id = R.id.btn_start_upload;
      // findChildViewById searches below rootView for this id and returns null when the inflated
      // layout has no such view.
      Button btnStartUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpload == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first one in this
      // order is reported.
      id = R.id.ckb_enable_encrypt;
      CheckBox ckbEnableEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (ckbEnableEncrypt == null) {
        break missingId;
      }

      id = R.id.et_mqtt_ext_datonger_device_type;
      EditText etMqttExtDatongerDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (etMqttExtDatongerDeviceType == null) {
        break missingId;
      }

      id = R.id.et_mqtt_ext_helmet_code;
      EditText etMqttExtHelmetCode = ViewBindings.findChildViewById(rootView, id);
      if (etMqttExtHelmetCode == null) {
        break missingId;
      }

      id = R.id.et_mqtt_ext_helmet_name;
      EditText etMqttExtHelmetName = ViewBindings.findChildViewById(rootView, id);
      if (etMqttExtHelmetName == null) {
        break missingId;
      }

      id = R.id.et_mqtt_ext_helmet_user;
      EditText etMqttExtHelmetUser = ViewBindings.findChildViewById(rootView, id);
      if (etMqttExtHelmetUser == null) {
        break missingId;
      }

      id = R.id.et_mqtt_host;
      EditText etMqttHost = ViewBindings.findChildViewById(rootView, id);
      if (etMqttHost == null) {
        break missingId;
      }

      id = R.id.et_mqtt_net_word_sp;
      // The result is cast to the local variable's type, so a view of a different class under this
      // id raises a ClassCastException here instead of the missing-view error.
      Spinner etMqttNetWordSp = ViewBindings.findChildViewById(rootView, id);
      if (etMqttNetWordSp == null) {
        break missingId;
      }

      id = R.id.et_mqtt_password;
      EditText etMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (etMqttPassword == null) {
        break missingId;
      }

      id = R.id.et_mqtt_port;
      EditText etMqttPort = ViewBindings.findChildViewById(rootView, id);
      if (etMqttPort == null) {
        break missingId;
      }

      id = R.id.et_mqtt_user_name;
      EditText etMqttUserName = ViewBindings.findChildViewById(rootView, id);
      if (etMqttUserName == null) {
        break missingId;
      }

      id = R.id.et_upload_location_mqtt_address;
      NameValueLayout etUploadLocationMqttAddress = ViewBindings.findChildViewById(rootView, id);
      if (etUploadLocationMqttAddress == null) {
        break missingId;
      }

      id = R.id.et_upload_location_mqtt_device_id;
      NameValueLayout etUploadLocationMqttDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etUploadLocationMqttDeviceId == null) {
        break missingId;
      }

      id = R.id.et_upload_location_mqtt_password;
      NameValueLayout etUploadLocationMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (etUploadLocationMqttPassword == null) {
        break missingId;
      }

      id = R.id.et_upload_location_mqtt_port;
      NameValueLayout etUploadLocationMqttPort = ViewBindings.findChildViewById(rootView, id);
      if (etUploadLocationMqttPort == null) {
        break missingId;
      }

      id = R.id.et_upload_location_mqtt_username;
      NameValueLayout etUploadLocationMqttUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUploadLocationMqttUsername == null) {
        break missingId;
      }

      id = R.id.layout_gw_wg_mqtt;
      // Found as a plain View, because the next step turns it into a typed binding rather than
      // storing it directly.
      View layoutGwWgMqtt = ViewBindings.findChildViewById(rootView, id);
      if (layoutGwWgMqtt == null) {
        break missingId;
      }
      // The nested binding is built from the included view itself, so its own lookups search only
      // under layoutGwWgMqtt and not under the whole rootView.
      LayoutGwWgMqttConfigBinding binding_layoutGwWgMqtt = LayoutGwWgMqttConfigBinding.bind(layoutGwWgMqtt);

      id = R.id.ll_upload_location_by_mqtt_gw_wg;
      LinearLayout llUploadLocationByMqttGwWg = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLocationByMqttGwWg == null) {
        break missingId;
      }

      id = R.id.ll_upload_location_by_mqtt_old;
      LinearLayout llUploadLocationByMqttOld = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLocationByMqttOld == null) {
        break missingId;
      }

      id = R.id.ll_upload_location_by_mqtt_std;
      LinearLayout llUploadLocationByMqttStd = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLocationByMqttStd == null) {
        break missingId;
      }

      id = R.id.mqtt_ext_datonger_layout;
      LinearLayout mqttExtDatongerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mqttExtDatongerLayout == null) {
        break missingId;
      }

      id = R.id.mqtt_ext_helmet_layout;
      LinearLayout mqttExtHelmetLayout = ViewBindings.findChildViewById(rootView, id);
      if (mqttExtHelmetLayout == null) {
        break missingId;
      }

      id = R.id.rl_auto_run_after_boot;
      RelativeLayout rlAutoRunAfterBoot = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoRunAfterBoot == null) {
        break missingId;
      }

      id = R.id.sp_upload_location_by_mqtt_platform_type;
      NameValueLayout spUploadLocationByMqttPlatformType = ViewBindings.findChildViewById(rootView, id);
      if (spUploadLocationByMqttPlatformType == null) {
        break missingId;
      }

      id = R.id.tb_auto_run_after_boot;
      ToggleButton tbAutoRunAfterBoot = ViewBindings.findChildViewById(rootView, id);
      if (tbAutoRunAfterBoot == null) {
        break missingId;
      }

      id = R.id.tv_gw_wg_message;
      TextView tvGwWgMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGwWgMessage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, matching the layout's root element; any other root type
      // makes this cast throw ClassCastException.
      return new ActivityUploadPositionByMqttBinding((LinearLayout) rootView, btnStartUpload,
          ckbEnableEncrypt, etMqttExtDatongerDeviceType, etMqttExtHelmetCode, etMqttExtHelmetName,
          etMqttExtHelmetUser, etMqttHost, etMqttNetWordSp, etMqttPassword, etMqttPort,
          etMqttUserName, etUploadLocationMqttAddress, etUploadLocationMqttDeviceId,
          etUploadLocationMqttPassword, etUploadLocationMqttPort, etUploadLocationMqttUsername,
          binding_layoutGwWgMqtt, llUploadLocationByMqttGwWg, llUploadLocationByMqttOld,
          llUploadLocationByMqttStd, mqttExtDatongerLayout, mqttExtHelmetLayout,
          rlAutoRunAfterBoot, spUploadLocationByMqttPlatformType, tbAutoRunAfterBoot,
          tvGwWgMessage);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a name in
    // package:type/entry form. For example, if the first lookup failed, the name ends in
    // id/btn_start_upload.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
