/*
 * Binds the shared base fragment layout: a status icon and text, their LinearLayout, a
 * touch-intercepting content container and a top bar, all under a RelativeLayout root. inflate
 * builds the tree from R.layout.fragment_base and passes it to bind, which needs all five views.
 * The first view not found stops the lookups and throws with that view's resource name. The fields
 * are final and set once, so a binding always points at the tree it was built from.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.InterceptTouchRelativeLayout;
import com.meldara.gnsstools.controls.Topbar;

public final class FragmentBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AwesomeTextView atvIconStatus;

  @NonNull
  public final LinearLayout layoutStatus;

  /**
   * The container is stored under its own InterceptTouchRelativeLayout type, so callers can use
   * that class's members without a cast.
   */
  @NonNull
  public final InterceptTouchRelativeLayout rlContent;

  @NonNull
  public final Topbar topbar;

  @NonNull
  public final TextView tvStatus;

  private FragmentBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull AwesomeTextView atvIconStatus, @NonNull LinearLayout layoutStatus,
      @NonNull InterceptTouchRelativeLayout rlContent, @NonNull Topbar topbar,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.atvIconStatus = atvIconStatus;
    this.layoutStatus = layoutStatus;
    this.rlContent = rlContent;
    this.topbar = topbar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the view is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.atv_icon_status;
      // The status icon uses the AwesomeTextView class from the bootstrap library; if the layout
      // holds a different view type under this id, the implied cast throws ClassCastException.
      AwesomeTextView atvIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (atvIconStatus == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.rl_content;
      // rl_content must be an InterceptTouchRelativeLayout, not a plain RelativeLayout, for this
      // assignment to pass its type check.
      InterceptTouchRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.topbar;
      Topbar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentBaseBinding((RelativeLayout) rootView, atvIconStatus, layoutStatus,
          rlContent, topbar, tvStatus);
    }
    // Example: icon, status group and content are found but topbar is not; id is R.id.topbar at
    // the break, so the message names it and tv_status is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
