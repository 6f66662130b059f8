/*
 * Binds the activity_setup_location_more layout, rooted in a LinearLayout, without resolving any
 * child views, so the binding exposes only its root through getRoot. Both inflate methods inflate
 * the layout, optionally add it to parent, and pass it to bind.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldara.gnsstools.R;

public final class ActivitySetupLocationMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySetupLocationMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupLocationMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupLocationMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup_location_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupLocationMoreBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below, which
    // throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySetupLocationMoreBinding((LinearLayout) rootView);
  }
}
