/*
 * Wraps the layout_name_textvaule layout, whose LinearLayout root holds two TextViews for a name
 * and a value. bind resolves both by id, name first and then value. The inflate overloads only
 * create the tree and optionally attach it before delegating to bind.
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

public final class LayoutNameTextvauleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final TextView viewValue;

  private LayoutNameTextvauleBinding(@NonNull LinearLayout rootView, @NonNull TextView viewName,
      @NonNull TextView viewValue) {
    this.rootView = rootView;
    this.viewName = viewName;
    this.viewValue = viewValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameTextvauleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameTextvauleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, addView below would throw, so callers that attach
    // must supply a parent.
    View root = inflater.inflate(R.layout.layout_name_textvaule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameTextvauleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.view_name;
      TextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.view_value;
      // Only reached once view_name was found; a missing value view leaves id at R.id.view_value
      // for the message below.
      TextView viewValue = ViewBindings.findChildViewById(rootView, id);
      if (viewValue == null) {
        break missingId;
      }

      // Unlike the RelativeLayout bindings, this cast requires the root to be a LinearLayout.
      return new LayoutNameTextvauleBinding((LinearLayout) rootView, viewName, viewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
