/*
 * Binds layout_wifi_direct_video_item, a LinearLayout row with text views for a video's name and
 * duration; its root is also exposed as llRoot. Both inflate overloads end in bind. bind checks
 * the two text views by id and either returns a fully populated binding or throws with the missing
 * view's resource name.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutWifiDirectVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout object as rootView, so llRoot and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvWifiDirectVideoDuration;

  @NonNull
  public final TextView tvWifiDirectVideoName;

  private LayoutWifiDirectVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvWifiDirectVideoDuration,
      @NonNull TextView tvWifiDirectVideoName) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvWifiDirectVideoDuration = tvWifiDirectVideoDuration;
    this.tvWifiDirectVideoName = tvWifiDirectVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiDirectVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiDirectVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the row root itself, which bind requires. When the
    // flag is set, the row is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_wifi_direct_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiDirectVideoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No id lookup is made for the root, since the searches below only look beneath it. A root
      // that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      // Duration is checked before name, so if both are missing the exception names
      // tv_wifi_direct_video_duration.
      id = R.id.tv_wifi_direct_video_duration;
      TextView tvWifiDirectVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiDirectVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_wifi_direct_video_name;
      TextView tvWifiDirectVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiDirectVideoName == null) {
        break missingId;
      }

      return new LayoutWifiDirectVideoItemBinding((LinearLayout) rootView, llRoot,
          tvWifiDirectVideoDuration, tvWifiDirectVideoName);
    }
    // getResourceName converts the recorded int id into its package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
