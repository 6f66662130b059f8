/*
 * Binds a LinearLayout-rooted settings screen that exposes two ButtonSimpleLayout controls and
 * three NameValueLayout controls. inflate creates the view tree from the
 * activity_qhat_setting_video layout and passes it to bind. bind resolves the five ids one after
 * another and builds the binding only when all of them exist. If any is absent, the resource name
 * of the first missing id is reported in a NullPointerException.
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

public final class ActivityQhatSettingVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatVideoRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatVideoSet;

  @NonNull
  public final NameValueLayout spVideoAutoDelete;

  @NonNull
  public final NameValueLayout spVideoPeriod;

  @NonNull
  public final NameValueLayout spVideoPixel;

  private ActivityQhatSettingVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatVideoRefresh, @NonNull ButtonSimpleLayout btnQhatVideoSet,
      @NonNull NameValueLayout spVideoAutoDelete, @NonNull NameValueLayout spVideoPeriod,
      @NonNull NameValueLayout spVideoPixel) {
    this.rootView = rootView;
    this.btnQhatVideoRefresh = btnQhatVideoRefresh;
    this.btnQhatVideoSet = btnQhatVideoSet;
    this.spVideoAutoDelete = spVideoAutoDelete;
    this.spVideoPeriod = spVideoPeriod;
    this.spVideoPixel = spVideoPixel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: there is no parent to size against and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the layout root itself, which
    // bind needs to cast. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_qhat_setting_video, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in declaration order, and a failure stops the search. If
    // sp_video_auto_delete is missing, both buttons have already been found, but sp_video_period
    // and sp_video_pixel are never looked up, and the error names sp_video_auto_delete.
    missingId: {
      id = R.id.btn_qhat_video_refresh;
      ButtonSimpleLayout btnQhatVideoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatVideoRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_video_set;
      ButtonSimpleLayout btnQhatVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatVideoSet == null) {
        break missingId;
      }

      id = R.id.sp_video_auto_delete;
      NameValueLayout spVideoAutoDelete = ViewBindings.findChildViewById(rootView, id);
      if (spVideoAutoDelete == null) {
        break missingId;
      }

      id = R.id.sp_video_period;
      NameValueLayout spVideoPeriod = ViewBindings.findChildViewById(rootView, id);
      if (spVideoPeriod == null) {
        break missingId;
      }

      id = R.id.sp_video_pixel;
      NameValueLayout spVideoPixel = ViewBindings.findChildViewById(rootView, id);
      if (spVideoPixel == null) {
        break missingId;
      }

      // Only reached when none of the five lookups broke out. rootView must really be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ActivityQhatSettingVideoBinding((LinearLayout) rootView, btnQhatVideoRefresh,
          btnQhatVideoSet, spVideoAutoDelete, spVideoPeriod, spVideoPixel);
    }
    // id still holds the value set just before the failed lookup, so this resolves the missing
    // view's name rather than the last one attempted successfully.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
