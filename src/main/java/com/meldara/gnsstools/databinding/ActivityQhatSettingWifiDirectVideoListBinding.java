/*
 * Binds a RelativeLayout-rooted layout that holds one required ListView, rv_video. inflate creates
 * activity_qhat_setting_wifi_direct_video_list without attaching it, adds it to the parent only
 * when asked, and then calls bind. bind confirms the ListView exists and returns the binding, or
 * throws with the resource name of the missing id.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class ActivityQhatSettingWifiDirectVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView rvVideo;

  private ActivityQhatSettingWifiDirectVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView rvVideo) {
    this.rootView = rootView;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectVideoListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Yields a root with no parent; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectVideoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_qhat_setting_wifi_direct_video_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectVideoListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_video;
      // A null here means rv_video is absent, and the exception below will name it.
      ListView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityQhatSettingWifiDirectVideoListBinding((RelativeLayout) rootView, rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
