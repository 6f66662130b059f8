/*
 * Wraps the layout_name_editvalue layout, a RelativeLayout root with an AwesomeTextView icon, a
 * name TextView and an EditText value. The inflate overloads create the tree and pass its root to
 * bind. bind finds the three children by id and either returns a holder with all of them or
 * throws, naming the first one that is absent.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public final class LayoutNameEditvalueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AwesomeTextView viewIcon;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final EditText viewValue;

  private LayoutNameEditvalueBinding(@NonNull RelativeLayout rootView,
      @NonNull AwesomeTextView viewIcon, @NonNull TextView viewName, @NonNull EditText viewValue) {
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
  public static LayoutNameEditvalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameEditvalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater fit the root's layout params to that
    // parent, while the choice to attach stays with the caller.
    View root = inflater.inflate(R.layout.layout_name_editvalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameEditvalueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookup order is icon, name, value; if the icon and the EditText are both missing, only
      // R.id.view_icon is reported, because the block is left at the first null.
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

      id = R.id.view_value;
      EditText viewValue = ViewBindings.findChildViewById(rootView, id);
      if (viewValue == null) {
        break missingId;
      }

      return new LayoutNameEditvalueBinding((RelativeLayout) rootView, viewIcon, viewName,
          viewValue);
    }
    // Reached only through a break, so id holds one of the R ids above and getResourceName returns
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
