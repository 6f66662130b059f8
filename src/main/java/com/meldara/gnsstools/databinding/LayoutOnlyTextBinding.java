/*
 * Wraps the layout_only_text layout, a LinearLayout root with one TextView for a user name. The
 * root itself is exposed twice, through getRoot and as llItemUser. Only the TextView is looked up
 * by id, so bind can fail on just that one view.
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

public final class LayoutOnlyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemUser;

  @NonNull
  public final TextView tvUserName;

  private LayoutOnlyTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemUser, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.llItemUser = llItemUser;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_only_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnlyTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // llItemUser is not searched for; it is the root view cast to LinearLayout, so llItemUser
      // and getRoot return the same object.
      LinearLayout llItemUser = (LinearLayout) rootView;

      // This is the only lookup, so any break out of the block leaves id at R.id.tv_user_name, and
      // that is the name reported.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new LayoutOnlyTextBinding((LinearLayout) rootView, llItemUser, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
