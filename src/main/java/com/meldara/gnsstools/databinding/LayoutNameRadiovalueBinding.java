/*
 * Wraps the layout_name_radiovalue layout, a RelativeLayout root holding a name TextView and a
 * RadioGroup. Inflation goes through bind, which resolves both children by id and throws a
 * NullPointerException naming the first one missing instead of returning a partly filled holder.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutNameRadiovalueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final RadioGroup viewValue;

  private LayoutNameRadiovalueBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewName, @NonNull RadioGroup viewValue) {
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
  public static LayoutNameRadiovalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameRadiovalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater, so the returned binding is built
    // the same way whether or not attachToParent is set; parent must be non-null when it is.
    View root = inflater.inflate(R.layout.layout_name_radiovalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameRadiovalueBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.view_name;
      TextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // Reaching this lookup means view_name was found; a null here leaves id at R.id.view_value
      // for the error message.
      id = R.id.view_value;
      RadioGroup viewValue = ViewBindings.findChildViewById(rootView, id);
      if (viewValue == null) {
        break missingId;
      }

      return new LayoutNameRadiovalueBinding((RelativeLayout) rootView, viewName, viewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
