/*
 * Binds a RelativeLayout-rooted layout whose only required child is the SurfaceView
 * sv_video_player. inflate builds activity_qhat_setting_wifi_direct_video detached, adds it to the
 * parent on request, and calls bind. bind returns the binding holding the root and that
 * SurfaceView, or throws with the id's resource name if the view is absent.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class ActivityQhatSettingWifiDirectVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView svVideoPlayer;

  private ActivityQhatSettingWifiDirectVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView svVideoPlayer) {
    this.rootView = rootView;
    this.svVideoPlayer = svVideoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the caller receives an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs to cast.
    View root = inflater.inflate(R.layout.activity_qhat_setting_wifi_direct_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sv_video_player;
      // Because this is the single lookup, a missing view always leads to an error that names
      // sv_video_player.
      SurfaceView svVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (svVideoPlayer == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different root type throws ClassCastException.
      return new ActivityQhatSettingWifiDirectVideoBinding((RelativeLayout) rootView,
          svVideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
