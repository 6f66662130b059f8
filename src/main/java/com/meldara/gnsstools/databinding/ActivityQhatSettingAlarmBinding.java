/*
 * Binds the thirteen widgets of the activity_qhat_setting_alarm layout to typed fields, so callers
 * can reach them without repeated lookups. An instance comes from one of the inflate methods or
 * from bind on a view that is already inflated. Both inflate paths end in bind, which looks up
 * each id in a fixed order and calls the private constructor only once every lookup has succeeded.
 * Every field is final and set once, so a binding stays tied to one inflated view tree.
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
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * Every public field is non-null in any instance, because bind will not build one while a view is
 * missing; callers need no null checks on these fields.
 */
public final class ActivityQhatSettingAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatAlarmRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatAlarmSet;

  @NonNull
  public final NameValueLayout etQhatAlarmClimbThreshold;

  @NonNull
  public final NameValueLayout etQhatAlarmSilentThreshold;

  @NonNull
  public final NameValueLayout spAlarmClimbEnable;

  @NonNull
  public final NameValueLayout spAlarmDropEnable;

  @NonNull
  public final NameValueLayout spAlarmHeartRateEnable;

  @NonNull
  public final NameValueLayout spAlarmNearCurrentEnable;

  @NonNull
  public final NameValueLayout spAlarmNearCurrentGear;

  @NonNull
  public final NameValueLayout spAlarmNearCurrentMode;

  @NonNull
  public final NameValueLayout spAlarmRaiseHatEnable;

  @NonNull
  public final NameValueLayout spAlarmSilentEnable;

  @NonNull
  public final NameValueLayout spAlarmSosEnable;

  /**
   * Private so that bind is the only caller, which ties the non-null guarantee of the fields to
   * its checks.
   */
  private ActivityQhatSettingAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatAlarmRefresh, @NonNull ButtonSimpleLayout btnQhatAlarmSet,
      @NonNull NameValueLayout etQhatAlarmClimbThreshold,
      @NonNull NameValueLayout etQhatAlarmSilentThreshold,
      @NonNull NameValueLayout spAlarmClimbEnable, @NonNull NameValueLayout spAlarmDropEnable,
      @NonNull NameValueLayout spAlarmHeartRateEnable,
      @NonNull NameValueLayout spAlarmNearCurrentEnable,
      @NonNull NameValueLayout spAlarmNearCurrentGear,
      @NonNull NameValueLayout spAlarmNearCurrentMode,
      @NonNull NameValueLayout spAlarmRaiseHatEnable,
      @NonNull NameValueLayout spAlarmSilentEnable, @NonNull NameValueLayout spAlarmSosEnable) {
    this.rootView = rootView;
    this.btnQhatAlarmRefresh = btnQhatAlarmRefresh;
    this.btnQhatAlarmSet = btnQhatAlarmSet;
    this.etQhatAlarmClimbThreshold = etQhatAlarmClimbThreshold;
    this.etQhatAlarmSilentThreshold = etQhatAlarmSilentThreshold;
    this.spAlarmClimbEnable = spAlarmClimbEnable;
    this.spAlarmDropEnable = spAlarmDropEnable;
    this.spAlarmHeartRateEnable = spAlarmHeartRateEnable;
    this.spAlarmNearCurrentEnable = spAlarmNearCurrentEnable;
    this.spAlarmNearCurrentGear = spAlarmNearCurrentGear;
    this.spAlarmNearCurrentMode = spAlarmNearCurrentMode;
    this.spAlarmRaiseHatEnable = spAlarmRaiseHatEnable;
    this.spAlarmSilentEnable = spAlarmSilentEnable;
    this.spAlarmSosEnable = spAlarmSosEnable;
  }

  /**
   * Returns the exact view passed to bind, already cast to LinearLayout there, so no lookup or
   * cast happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout size attributes are dropped; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards, so the returned binding wraps
    // the layout's own root rather than the parent, while the parent still supplies layout params;
    // if attachToParent is true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_qhat_setting_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingAlarmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id still held in id.
    int id;
    // Example: if only sp_alarm_sos_enable were absent, the first twelve lookups succeed, the
    // thirteenth returns null, and the break leaves R.id.sp_alarm_sos_enable in id for the message
    // below.
    missingId: {
      // The order matters only when several views are missing: the first absent one in this
      // sequence is the one reported.
      id = R.id.btn_qhat_alarm_refresh;
      ButtonSimpleLayout btnQhatAlarmRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatAlarmRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_alarm_set;
      ButtonSimpleLayout btnQhatAlarmSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatAlarmSet == null) {
        break missingId;
      }

      id = R.id.et_qhat_alarm_climb_threshold;
      NameValueLayout etQhatAlarmClimbThreshold = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAlarmClimbThreshold == null) {
        break missingId;
      }

      id = R.id.et_qhat_alarm_silent_threshold;
      NameValueLayout etQhatAlarmSilentThreshold = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAlarmSilentThreshold == null) {
        break missingId;
      }

      id = R.id.sp_alarm_climb_enable;
      NameValueLayout spAlarmClimbEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmClimbEnable == null) {
        break missingId;
      }

      id = R.id.sp_alarm_drop_enable;
      NameValueLayout spAlarmDropEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmDropEnable == null) {
        break missingId;
      }

      id = R.id.sp_alarm_heart_rate_enable;
      NameValueLayout spAlarmHeartRateEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmHeartRateEnable == null) {
        break missingId;
      }

      id = R.id.sp_alarm_near_current_enable;
      NameValueLayout spAlarmNearCurrentEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmNearCurrentEnable == null) {
        break missingId;
      }

      id = R.id.sp_alarm_near_current_gear;
      NameValueLayout spAlarmNearCurrentGear = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmNearCurrentGear == null) {
        break missingId;
      }

      id = R.id.sp_alarm_near_current_mode;
      NameValueLayout spAlarmNearCurrentMode = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmNearCurrentMode == null) {
        break missingId;
      }

      id = R.id.sp_alarm_raise_hat_enable;
      NameValueLayout spAlarmRaiseHatEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmRaiseHatEnable == null) {
        break missingId;
      }

      id = R.id.sp_alarm_silent_enable;
      NameValueLayout spAlarmSilentEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmSilentEnable == null) {
        break missingId;
      }

      id = R.id.sp_alarm_sos_enable;
      NameValueLayout spAlarmSosEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmSosEnable == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ActivityQhatSettingAlarmBinding((LinearLayout) rootView, btnQhatAlarmRefresh,
          btnQhatAlarmSet, etQhatAlarmClimbThreshold, etQhatAlarmSilentThreshold,
          spAlarmClimbEnable, spAlarmDropEnable, spAlarmHeartRateEnable, spAlarmNearCurrentEnable,
          spAlarmNearCurrentGear, spAlarmNearCurrentMode, spAlarmRaiseHatEnable,
          spAlarmSilentEnable, spAlarmSosEnable);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null;
    // getResourceName turns it into the readable package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
