/*
 * Binds the activity_main layout, a LinearLayout root that holds the fragment container and the
 * side menu. Instances come from bind, either directly or through inflate. bind requires both
 * children, checks fragment_container before sideSlipMenu, and throws a NullPointerException
 * naming the first one absent.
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
import com.meldara.gnsstools.controls.SideSlipMenu;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with the fragment_container id; this class only holds the reference and never
   * changes its children.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final SideSlipMenu sideSlipMenu;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull SideSlipMenu sideSlipMenu) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.sideSlipMenu = sideSlipMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater parent,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflater build layout parameters for the new view, while attachToRoot
    // false keeps the returned view as the layout's own top view.
    View root_ = parent.inflate(R.layout.activity_main, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id in "id".
    int id;
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Checked second, so this id is reported only when fragment_container was found.
      id = R.id.sideSlipMenu;
      SideSlipMenu sideSlipMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideSlipMenu == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer, sideSlipMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
