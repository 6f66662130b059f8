/*
 * Wraps the layout_name_spinnervalue layout, a RelativeLayout root holding an AwesomeTextView
 * icon, a name TextView and a Button for the value. Both inflate overloads end in bind. bind
 * checks the three children in a fixed order and builds the holder only if all are present;
 * otherwise it throws with the missing view's resource name.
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

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public final class LayoutNameSpinnervalueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AwesomeTextView viewIcon;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final Button viewValue;

  private LayoutNameSpinnervalueBinding(@NonNull RelativeLayout rootView,
      @NonNull AwesomeTextView viewIcon, @NonNull TextView viewName, @NonNull Button viewValue) {
    this.rootView = rootView;
    this.viewIcon = viewIcon;
    this.viewName = viewName;
    this.viewValue = viewValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameSpinnervalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameSpinnervalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attach stays false here so that addView
    // below is the single place where the root joins the parent.
    View root = inflater.inflate(R.layout.layout_name_spinnervalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameSpinnervalueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.view_icon;
      AwesomeTextView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      id = R.id.view_name;
      TextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // Last of the three lookups; if both name and value were missing, the earlier break means
      // only R.id.view_name is reported.
      id = R.id.view_value;
      Button viewValue = ViewBindings.findChildViewById(rootView, id);
      if (viewValue == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind accepts only trees whose top view is that
      // type.
      return new LayoutNameSpinnervalueBinding((RelativeLayout) rootView, viewIcon, viewName,
          viewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
