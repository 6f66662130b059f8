/*
 * Binds the two child views of the activity_qhat_setting_old layout, whose root is a LinearLayout:
 * a ButtonSimpleLayout and a NameValueLayout named etOldTime. inflate builds the tree and hands it
 * to bind. bind finds both children by id in order and either wraps them or throws, naming the
 * missing one.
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

public final class ActivityQhatSettingOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  @NonNull
  public final NameValueLayout etOldTime;

  private ActivityQhatSettingOldBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatSet, @NonNull NameValueLayout etOldTime) {
    this.rootView = rootView;
    this.btnQhatSet = btnQhatSet;
    this.etOldTime = etOldTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attached inflate returns the parent. Adding the view by hand
    // keeps root pointing at the new tree for bind.
    View root = inflater.inflate(R.layout.activity_qhat_setting_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingOldBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // If btn_qhat_set is missing, the block exits at once and etOldTime is never searched, so the
    // message names btn_qhat_set even when both views are absent.
    missingId: {
      id = R.id.btn_qhat_set;
      ButtonSimpleLayout btnQhatSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSet == null) {
        break missingId;
      }

      id = R.id.et_old_time;
      NameValueLayout etOldTime = ViewBindings.findChildViewById(rootView, id);
      if (etOldTime == null) {
        break missingId;
      }

      return new ActivityQhatSettingOldBinding((LinearLayout) rootView, btnQhatSet, etOldTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
