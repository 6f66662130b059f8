/*
 * Binds a LinearLayout-rooted screen holding two ButtonSimpleLayout controls and one
 * NameValueLayout. The inflate overloads inflate activity_qhat_setting_voice unattached,
 * optionally add it to a parent, and then call bind. bind requires all three ids to be present
 * under the root. If one is absent, bind throws with that view's resource name instead of
 * returning a partly filled binding.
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

public final class ActivityQhatSettingVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatVoiceRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatVoiceSet;

  @NonNull
  public final NameValueLayout spAlarmRaiseHatEnable;

  private ActivityQhatSettingVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatVoiceRefresh, @NonNull ButtonSimpleLayout btnQhatVoiceSet,
      @NonNull NameValueLayout spAlarmRaiseHatEnable) {
    this.rootView = rootView;
    this.btnQhatVoiceRefresh = btnQhatVoiceRefresh;
    this.btnQhatVoiceSet = btnQhatVoiceSet;
    this.spAlarmRaiseHatEnable = spAlarmRaiseHatEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached, with no parent used for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false guarantees that the returned view is the layout root,
    // which bind casts.
    View root = inflater.inflate(R.layout.activity_qhat_setting_voice, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here on the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingVoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each search, so a break leaves it pointing at the view that was not
    // found. With btn_qhat_voice_set missing, the exception names it and sp_alarm_raise_hat_enable
    // is never searched.
    missingId: {
      id = R.id.btn_qhat_voice_refresh;
      ButtonSimpleLayout btnQhatVoiceRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatVoiceRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_voice_set;
      ButtonSimpleLayout btnQhatVoiceSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatVoiceSet == null) {
        break missingId;
      }

      id = R.id.sp_alarm_raise_hat_enable;
      NameValueLayout spAlarmRaiseHatEnable = ViewBindings.findChildViewById(rootView, id);
      if (spAlarmRaiseHatEnable == null) {
        break missingId;
      }

      // All three views were found. The cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new ActivityQhatSettingVoiceBinding((LinearLayout) rootView, btnQhatVoiceRefresh,
          btnQhatVoiceSet, spAlarmRaiseHatEnable);
    }
    // Converts the failing id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
