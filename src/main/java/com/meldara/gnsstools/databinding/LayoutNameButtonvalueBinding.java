/*
 * Wraps the layout_name_buttonvalue layout, a RelativeLayout root holding a TextView and a Button.
 * Both inflate overloads pass the new tree to bind, which looks up each child by id, so each
 * instance holds non-null views taken from one inflated tree.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutNameButtonvalueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final Button viewValue;

  private LayoutNameButtonvalueBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewName, @NonNull Button viewValue) {
    this.rootView = rootView;
    this.viewName = viewName;
    this.viewValue = viewValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameButtonvalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameButtonvalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_name_buttonvalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameButtonvalueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still names the view that was
      // not found; for example, a missing Button leaves id at R.id.view_value.
      id = R.id.view_name;
      TextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.view_value;
      Button viewValue = ViewBindings.findChildViewById(rootView, id);
      if (viewValue == null) {
        break missingId;
      }

      return new LayoutNameButtonvalueBinding((RelativeLayout) rootView, viewName, viewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
