/*
 * Binds the layout_user_name_password layout, whose LinearLayout root doubles as the field
 * llItemUserPassword and holds text views for the Qbox user name and password. inflate builds the
 * view tree and hands it to bind. bind takes the root directly, resolves the two text views by id,
 * and throws if either is absent.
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

public final class LayoutUserNamePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This references the same LinearLayout object as rootView, so it is interchangeable with
   * getRoot().
   */
  @NonNull
  public final LinearLayout llItemUserPassword;

  @NonNull
  public final TextView tvQboxPassword;

  @NonNull
  public final TextView tvQboxUserName;

  private LayoutUserNamePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemUserPassword, @NonNull TextView tvQboxPassword,
      @NonNull TextView tvQboxUserName) {
    this.rootView = rootView;
    this.llItemUserPassword = llItemUserPassword;
    this.tvQboxPassword = tvQboxPassword;
    this.tvQboxUserName = tvQboxUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserNamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserNamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the new root rather than the parent, which
    // bind needs. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_name_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserNamePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken by cast instead of being searched for, because the lookups below only
      // search beneath the root. If the root is not a LinearLayout, this throws ClassCastException
      // before any id is checked.
      LinearLayout llItemUserPassword = (LinearLayout) rootView;

      id = R.id.tv_qbox_password;
      TextView tvQboxPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvQboxPassword == null) {
        break missingId;
      }

      id = R.id.tv_qbox_user_name;
      TextView tvQboxUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvQboxUserName == null) {
        break missingId;
      }

      return new LayoutUserNamePasswordBinding((LinearLayout) rootView, llItemUserPassword,
          tvQboxPassword, tvQboxUserName);
    }
    // This is reached only through a break, so id names whichever of tv_qbox_password or
    // tv_qbox_user_name was absent. The password is checked first, so it is the one reported when
    // both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
