/*
 * Wraps the layout_name_edittextbuttonvalue layout, whose RelativeLayout root holds a name
 * TextView, an AwesomeTextView icon, an EditText and a Button. Callers inflate through either
 * inflate overload or hand an existing view tree to bind. Both paths end in bind, which resolves
 * the four children by id and builds the holder only when all of them are present.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public final class LayoutNameEdittextbuttonvalueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button viewButtonValue;

  @NonNull
  public final EditText viewEdittextValue;

  @NonNull
  public final AwesomeTextView viewIcon;

  @NonNull
  public final TextView viewName;

  private LayoutNameEdittextbuttonvalueBinding(@NonNull RelativeLayout rootView,
      @NonNull Button viewButtonValue, @NonNull EditText viewEdittextValue,
      @NonNull AwesomeTextView viewIcon, @NonNull TextView viewName) {
    this.rootView = rootView;
    this.viewButtonValue = viewButtonValue;
    this.viewEdittextValue = viewEdittextValue;
    this.viewIcon = viewIcon;
    this.viewName = viewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameEdittextbuttonvalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameEdittextbuttonvalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout params, and addView runs
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_name_edittextbuttonvalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameEdittextbuttonvalueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The four ids are checked in this fixed order, so when several are missing the first in the
      // sequence is the one reported; with only the EditText absent, id stays
      // R.id.view_edittext_value.
      id = R.id.view_button_value;
      Button viewButtonValue = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonValue == null) {
        break missingId;
      }

      id = R.id.view_edittext_value;
      EditText viewEdittextValue = ViewBindings.findChildViewById(rootView, id);
      if (viewEdittextValue == null) {
        break missingId;
      }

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

      // The cast assumes the root of the bound tree is a RelativeLayout; any other root type fails
      // here with a ClassCastException.
      return new LayoutNameEdittextbuttonvalueBinding((RelativeLayout) rootView, viewButtonValue,
          viewEdittextValue, viewIcon, viewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
