/*
 * Binds a RelativeLayout-rooted layout that contains one required LinearLayout with the id
 * wifi_direct_fragment_container. inflate creates the activity_qhat_setting_wifi_direct tree,
 * optionally attaches it, and delegates to bind. bind returns the binding only if that single
 * child is found, and otherwise throws naming its id.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class ActivityQhatSettingWifiDirectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout wifiDirectFragmentContainer;

  private ActivityQhatSettingWifiDirectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout wifiDirectFragmentContainer) {
    this.rootView = rootView;
    this.wifiDirectFragmentContainer = wifiDirectFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the result is the RelativeLayout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_qhat_setting_wifi_direct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingWifiDirectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wifi_direct_fragment_container;
      // This is the only required lookup, so a null result always makes the exception name
      // wifi_direct_fragment_container.
      LinearLayout wifiDirectFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiDirectFragmentContainer == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityQhatSettingWifiDirectBinding((RelativeLayout) rootView,
          wifiDirectFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
