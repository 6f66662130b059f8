/*
 * Wraps the views of the layout_button_name_value layout so callers reach atvIcon, btn, tvName and
 * tvValue as typed fields instead of repeated lookups. Both inflate overloads lead into bind,
 * which resolves every child id under the root and either returns a fully populated instance or
 * throws, naming the first id it could not find, so a returned binding never holds a null view.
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

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.meldara.gnsstools.R;

public final class LayoutButtonNameValueBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AwesomeTextView atvIcon;

  @NonNull
  public final BootstrapButton btn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  private LayoutButtonNameValueBinding(@NonNull LinearLayout rootView,
      @NonNull AwesomeTextView atvIcon, @NonNull BootstrapButton btn, @NonNull TextView tvName,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.atvIcon = atvIcon;
    this.btn = btn;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonNameValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonNameValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is
    // always deferred to the addView below; a true attachToParent with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_button_name_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonNameValueBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out leaves id set to the first missing
    // view; with atv_icon and btn both absent, the message names atv_icon.
    missingId: {
      id = R.id.atv_icon;
      AwesomeTextView atvIcon = ViewBindings.findChildViewById(rootView, id);
      if (atvIcon == null) {
        break missingId;
      }

      id = R.id.btn;
      BootstrapButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new LayoutButtonNameValueBinding((LinearLayout) rootView, atvIcon, btn, tvName,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
