/*
 * Gives typed access to every view in the activity_qhat_setting_business_server layout, so callers
 * don't look up views by ID themselves. The inflate methods inflate that layout and pass its root
 * to bind. bind finds 32 child views by ID in a fixed order and stops at the first missing one. If
 * all are found, it hands them to the private constructor. The fields are final and set once, so a
 * binding stays tied to the view tree it was built from; inflating again gives a new binding with
 * new views.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * Instances come only from bind or inflate, because the constructor is private, so every public
 * field is filled with a view found in the layout.
 */
public final class ActivityQhatSettingBusinessServerBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to LinearLayout, and getRoot returns it;
   * it is private so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnQhatRefresh and btnQhatSet are the app's own ButtonSimpleLayout controls, not platform
   * buttons, so click handling depends on that class's API.
   */
  @NonNull
  public final ButtonSimpleLayout btnQhatRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  /**
   * The nine NameValueLayout fields from here to etQhatWorkModeCarUploadIntervalWhileWorking are
   * all the same control type, so the compiler can't catch them being swapped in the constructor
   * call.
   */
  @NonNull
  public final NameValueLayout etQhatAddress;

  @NonNull
  public final NameValueLayout etQhatBusinessPassword;

  @NonNull
  public final NameValueLayout etQhatBusinessUsername;

  @NonNull
  public final NameValueLayout etQhatNatSerial;

  @NonNull
  public final NameValueLayout etQhatPort;

  /**
   * The four etQhatWorkModeCar fields each share a name stem with one of the tv...Description
   * fields further down, which makes the pairs easy to match.
   */
  @NonNull
  public final NameValueLayout etQhatWorkModeCarMotionDetectionThreshold;

  @NonNull
  public final NameValueLayout etQhatWorkModeCarSleepTime;

  @NonNull
  public final NameValueLayout etQhatWorkModeCarUploadIntervalWhileSleeping;

  @NonNull
  public final NameValueLayout etQhatWorkModeCarUploadIntervalWhileWorking;

  /**
   * The three LinearLayout fields are containers inside the root, not the root itself, even though
   * the root is also a LinearLayout.
   */
  @NonNull
  public final LinearLayout llQhatTwoChannelBusinessType;

  @NonNull
  public final LinearLayout llQhatWorkModeCarParams;

  @NonNull
  public final LinearLayout llQhatWorkModeParams;

  /**
   * The four RadioButton fields come in pairs by name, matching the two RadioGroup fields that
   * follow.
   */
  @NonNull
  public final RadioButton rbBusinessType4g;

  @NonNull
  public final RadioButton rbBusinessTypeWifi;

  @NonNull
  public final RadioButton rbQhatWorkModeCar;

  @NonNull
  public final RadioButton rbQhatWorkModePeople;

  @NonNull
  public final RadioGroup rgQhatTwoChannelBusinessType;

  @NonNull
  public final RadioGroup rgQhatWorkMode;

  /**
   * Each RelativeLayout field rl... has a ToggleButton tb... with the same name stem, giving three
   * row-and-toggle pairs.
   */
  @NonNull
  public final RelativeLayout rlBusinessConfigStatus;

  @NonNull
  public final RelativeLayout rlQhatNatEnableStatus;

  @NonNull
  public final RelativeLayout rlUseServerCorsConfig;

  @NonNull
  public final ToggleButton tbBusinessConfigStatus;

  @NonNull
  public final ToggleButton tbQhatNatEnableStatus;

  @NonNull
  public final ToggleButton tbUseServerCorsConfig;

  @NonNull
  public final TextView tvQhatTwoChannelBusinessType;

  @NonNull
  public final TextView tvQhatWorkMode;

  @NonNull
  public final TextView tvQhatWorkModeCarMotionDetectionThresholdDescription;

  @NonNull
  public final TextView tvQhatWorkModeCarSleepTimeDescription;

  @NonNull
  public final TextView tvQhatWorkModeCarUploadIntervalWhileSleepingDescription;

  @NonNull
  public final TextView tvQhatWorkModeCarUploadIntervalWhileWorkingDescription;

  /**
   * Stores references only and does no checks; bind has already made sure every argument is
   * non-null. The parameter order must match the argument order in bind exactly. Many neighbouring
   * parameters share a type, so a swapped argument still compiles and quietly binds the wrong
   * view.
   */
  private ActivityQhatSettingBusinessServerBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatRefresh, @NonNull ButtonSimpleLayout btnQhatSet,
      @NonNull NameValueLayout etQhatAddress, @NonNull NameValueLayout etQhatBusinessPassword,
      @NonNull NameValueLayout etQhatBusinessUsername, @NonNull NameValueLayout etQhatNatSerial,
      @NonNull NameValueLayout etQhatPort,
      @NonNull NameValueLayout etQhatWorkModeCarMotionDetectionThreshold,
      @NonNull NameValueLayout etQhatWorkModeCarSleepTime,
      @NonNull NameValueLayout etQhatWorkModeCarUploadIntervalWhileSleeping,
      @NonNull NameValueLayout etQhatWorkModeCarUploadIntervalWhileWorking,
      @NonNull LinearLayout llQhatTwoChannelBusinessType,
      @NonNull LinearLayout llQhatWorkModeCarParams, @NonNull LinearLayout llQhatWorkModeParams,
      @NonNull RadioButton rbBusinessType4g, @NonNull RadioButton rbBusinessTypeWifi,
      @NonNull RadioButton rbQhatWorkModeCar, @NonNull RadioButton rbQhatWorkModePeople,
      @NonNull RadioGroup rgQhatTwoChannelBusinessType, @NonNull RadioGroup rgQhatWorkMode,
      @NonNull RelativeLayout rlBusinessConfigStatus,
      @NonNull RelativeLayout rlQhatNatEnableStatus,
      @NonNull RelativeLayout rlUseServerCorsConfig, @NonNull ToggleButton tbBusinessConfigStatus,
      @NonNull ToggleButton tbQhatNatEnableStatus, @NonNull ToggleButton tbUseServerCorsConfig,
      @NonNull TextView tvQhatTwoChannelBusinessType, @NonNull TextView tvQhatWorkMode,
      @NonNull TextView tvQhatWorkModeCarMotionDetectionThresholdDescription,
      @NonNull TextView tvQhatWorkModeCarSleepTimeDescription,
      @NonNull TextView tvQhatWorkModeCarUploadIntervalWhileSleepingDescription,
      @NonNull TextView tvQhatWorkModeCarUploadIntervalWhileWorkingDescription) {
    this.rootView = rootView;
    this.btnQhatRefresh = btnQhatRefresh;
    this.btnQhatSet = btnQhatSet;
    this.etQhatAddress = etQhatAddress;
    this.etQhatBusinessPassword = etQhatBusinessPassword;
    this.etQhatBusinessUsername = etQhatBusinessUsername;
    this.etQhatNatSerial = etQhatNatSerial;
    this.etQhatPort = etQhatPort;
    this.etQhatWorkModeCarMotionDetectionThreshold = etQhatWorkModeCarMotionDetectionThreshold;
    this.etQhatWorkModeCarSleepTime = etQhatWorkModeCarSleepTime;
    this.etQhatWorkModeCarUploadIntervalWhileSleeping = etQhatWorkModeCarUploadIntervalWhileSleeping;
    this.etQhatWorkModeCarUploadIntervalWhileWorking = etQhatWorkModeCarUploadIntervalWhileWorking;
    this.llQhatTwoChannelBusinessType = llQhatTwoChannelBusinessType;
    this.llQhatWorkModeCarParams = llQhatWorkModeCarParams;
    this.llQhatWorkModeParams = llQhatWorkModeParams;
    this.rbBusinessType4g = rbBusinessType4g;
    this.rbBusinessTypeWifi = rbBusinessTypeWifi;
    this.rbQhatWorkModeCar = rbQhatWorkModeCar;
    this.rbQhatWorkModePeople = rbQhatWorkModePeople;
    this.rgQhatTwoChannelBusinessType = rgQhatTwoChannelBusinessType;
    this.rgQhatWorkMode = rgQhatWorkMode;
    this.rlBusinessConfigStatus = rlBusinessConfigStatus;
    this.rlQhatNatEnableStatus = rlQhatNatEnableStatus;
    this.rlUseServerCorsConfig = rlUseServerCorsConfig;
    this.tbBusinessConfigStatus = tbBusinessConfigStatus;
    this.tbQhatNatEnableStatus = tbQhatNatEnableStatus;
    this.tbUseServerCorsConfig = tbUseServerCorsConfig;
    this.tvQhatTwoChannelBusinessType = tvQhatTwoChannelBusinessType;
    this.tvQhatWorkMode = tvQhatWorkMode;
    this.tvQhatWorkModeCarMotionDetectionThresholdDescription = tvQhatWorkModeCarMotionDetectionThresholdDescription;
    this.tvQhatWorkModeCarSleepTimeDescription = tvQhatWorkModeCarSleepTimeDescription;
    this.tvQhatWorkModeCarUploadIntervalWhileSleepingDescription = tvQhatWorkModeCarUploadIntervalWhileSleepingDescription;
    this.tvQhatWorkModeCarUploadIntervalWhileWorkingDescription = tvQhatWorkModeCarUploadIntervalWhileWorkingDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which is the layout root from
    // R.layout.activity_qhat_setting_business_server when this binding came from inflate.
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes in the XML are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityQhatSettingBusinessServerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingBusinessServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params suited to it. attachToRoot is always false
    // here, because with true LayoutInflater returns the parent instead of the inflated root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_qhat_setting_business_server, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws only after the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the layout root: each ID is searched among its children, and the final cast
   * needs it to be a LinearLayout.
   */
  @NonNull
  public static ActivityQhatSettingBusinessServerBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so after a break it names the first view that was not
    // found.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error code below the
    // block, instead of repeating the throw after every lookup.
    missingId: {
      id = R.id.btn_qhat_refresh;
      // findChildViewById is generic, so the type of the result comes from this assignment. If a
      // view with this ID exists but is not a ButtonSimpleLayout, a ClassCastException is thrown
      // here rather than the missing-view error.
      ButtonSimpleLayout btnQhatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_set;
      ButtonSimpleLayout btnQhatSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSet == null) {
        break missingId;
      }

      id = R.id.et_qhat_address;
      NameValueLayout etQhatAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAddress == null) {
        break missingId;
      }

      id = R.id.et_qhat_business_password;
      NameValueLayout etQhatBusinessPassword = ViewBindings.findChildViewById(rootView, id);
      if (etQhatBusinessPassword == null) {
        break missingId;
      }

      id = R.id.et_qhat_business_username;
      NameValueLayout etQhatBusinessUsername = ViewBindings.findChildViewById(rootView, id);
      if (etQhatBusinessUsername == null) {
        break missingId;
      }

      id = R.id.et_qhat_nat_serial;
      NameValueLayout etQhatNatSerial = ViewBindings.findChildViewById(rootView, id);
      if (etQhatNatSerial == null) {
        break missingId;
      }

      id = R.id.et_qhat_port;
      NameValueLayout etQhatPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatPort == null) {
        break missingId;
      }

      // The lookups follow the same order as the constructor parameters. If et_qhat_port had been
      // missing, the five lookups before it would have succeeded and the error would name
      // et_qhat_port.
      id = R.id.et_qhat_work_mode_car_motion_detection_threshold;
      NameValueLayout etQhatWorkModeCarMotionDetectionThreshold = ViewBindings.findChildViewById(rootView, id);
      if (etQhatWorkModeCarMotionDetectionThreshold == null) {
        break missingId;
      }

      id = R.id.et_qhat_work_mode_car_sleep_time;
      NameValueLayout etQhatWorkModeCarSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (etQhatWorkModeCarSleepTime == null) {
        break missingId;
      }

      id = R.id.et_qhat_work_mode_car_upload_interval_while_sleeping;
      NameValueLayout etQhatWorkModeCarUploadIntervalWhileSleeping = ViewBindings.findChildViewById(rootView, id);
      if (etQhatWorkModeCarUploadIntervalWhileSleeping == null) {
        break missingId;
      }

      id = R.id.et_qhat_work_mode_car_upload_interval_while_working;
      NameValueLayout etQhatWorkModeCarUploadIntervalWhileWorking = ViewBindings.findChildViewById(rootView, id);
      if (etQhatWorkModeCarUploadIntervalWhileWorking == null) {
        break missingId;
      }

      id = R.id.ll_qhat_two_channel_business_type;
      LinearLayout llQhatTwoChannelBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (llQhatTwoChannelBusinessType == null) {
        break missingId;
      }

      id = R.id.ll_qhat_work_mode_car_params;
      LinearLayout llQhatWorkModeCarParams = ViewBindings.findChildViewById(rootView, id);
      if (llQhatWorkModeCarParams == null) {
        break missingId;
      }

      id = R.id.ll_qhat_work_mode_params;
      LinearLayout llQhatWorkModeParams = ViewBindings.findChildViewById(rootView, id);
      if (llQhatWorkModeParams == null) {
        break missingId;
      }

      id = R.id.rb_business_type_4g;
      RadioButton rbBusinessType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbBusinessType4g == null) {
        break missingId;
      }

      id = R.id.rb_business_type_wifi;
      RadioButton rbBusinessTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbBusinessTypeWifi == null) {
        break missingId;
      }

      id = R.id.rb_qhat_work_mode_car;
      RadioButton rbQhatWorkModeCar = ViewBindings.findChildViewById(rootView, id);
      if (rbQhatWorkModeCar == null) {
        break missingId;
      }

      id = R.id.rb_qhat_work_mode_people;
      RadioButton rbQhatWorkModePeople = ViewBindings.findChildViewById(rootView, id);
      if (rbQhatWorkModePeople == null) {
        break missingId;
      }

      id = R.id.rg_qhat_two_channel_business_type;
      RadioGroup rgQhatTwoChannelBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatTwoChannelBusinessType == null) {
        break missingId;
      }

      id = R.id.rg_qhat_work_mode;
      RadioGroup rgQhatWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatWorkMode == null) {
        break missingId;
      }

      id = R.id.rl_business_config_status;
      RelativeLayout rlBusinessConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlBusinessConfigStatus == null) {
        break missingId;
      }

      id = R.id.rl_qhat_nat_enable_status;
      RelativeLayout rlQhatNatEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlQhatNatEnableStatus == null) {
        break missingId;
      }

      id = R.id.rl_use_server_cors_config;
      RelativeLayout rlUseServerCorsConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlUseServerCorsConfig == null) {
        break missingId;
      }

      // The toggle buttons are looked up separately from the RelativeLayout rows that share their
      // name stems, so a layout that has the row but not the toggle still fails.
      id = R.id.tb_business_config_status;
      ToggleButton tbBusinessConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbBusinessConfigStatus == null) {
        break missingId;
      }

      id = R.id.tb_qhat_nat_enable_status;
      ToggleButton tbQhatNatEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbQhatNatEnableStatus == null) {
        break missingId;
      }

      id = R.id.tb_use_server_cors_config;
      ToggleButton tbUseServerCorsConfig = ViewBindings.findChildViewById(rootView, id);
      if (tbUseServerCorsConfig == null) {
        break missingId;
      }

      id = R.id.tv_qhat_two_channel_business_type;
      TextView tvQhatTwoChannelBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatTwoChannelBusinessType == null) {
        break missingId;
      }

      id = R.id.tv_qhat_work_mode;
      TextView tvQhatWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatWorkMode == null) {
        break missingId;
      }

      id = R.id.tv_qhat_work_mode_car_motion_detection_threshold_description;
      TextView tvQhatWorkModeCarMotionDetectionThresholdDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatWorkModeCarMotionDetectionThresholdDescription == null) {
        break missingId;
      }

      id = R.id.tv_qhat_work_mode_car_sleep_time_description;
      TextView tvQhatWorkModeCarSleepTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatWorkModeCarSleepTimeDescription == null) {
        break missingId;
      }

      id = R.id.tv_qhat_work_mode_car_upload_interval_while_sleeping_description;
      TextView tvQhatWorkModeCarUploadIntervalWhileSleepingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatWorkModeCarUploadIntervalWhileSleepingDescription == null) {
        break missingId;
      }

      id = R.id.tv_qhat_work_mode_car_upload_interval_while_working_description;
      TextView tvQhatWorkModeCarUploadIntervalWhileWorkingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatWorkModeCarUploadIntervalWhileWorkingDescription == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityQhatSettingBusinessServerBinding((LinearLayout) rootView, btnQhatRefresh,
          btnQhatSet, etQhatAddress, etQhatBusinessPassword, etQhatBusinessUsername, etQhatNatSerial, etQhatPort, etQhatWorkModeCarMotionDetectionThreshold, etQhatWorkModeCarSleepTime, etQhatWorkModeCarUploadIntervalWhileSleeping, etQhatWorkModeCarUploadIntervalWhileWorking, llQhatTwoChannelBusinessType, llQhatWorkModeCarParams, llQhatWorkModeParams, rbBusinessType4g, rbBusinessTypeWifi, rbQhatWorkModeCar, rbQhatWorkModePeople, rgQhatTwoChannelBusinessType, rgQhatWorkMode, rlBusinessConfigStatus, rlQhatNatEnableStatus, rlUseServerCorsConfig, tbBusinessConfigStatus, tbQhatNatEnableStatus, tbUseServerCorsConfig, tvQhatTwoChannelBusinessType, tvQhatWorkMode, tvQhatWorkModeCarMotionDetectionThresholdDescription, tvQhatWorkModeCarSleepTimeDescription, tvQhatWorkModeCarUploadIntervalWhileSleepingDescription, tvQhatWorkModeCarUploadIntervalWhileWorkingDescription);
    }
    // Runs only after a break. getResourceName gives the full "package:type/entry" form, so the
    // message names the exact resource, for example one ending in ":id/et_qhat_port".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException with the resource name tells the caller which view the layout is
    // missing, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
