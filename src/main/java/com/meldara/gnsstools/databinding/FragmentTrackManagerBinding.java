/*
 * Holds typed references to the six views of the fragment_track_manager layout, whose root is a
 * ScrollView. inflate builds the tree and hands it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind finds each view by id in a fixed order and constructs the binding only
 * when all six are present; otherwise it throws with the first missing id's resource name.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class FragmentTrackManagerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NameValueLayout btnLogin;

  @NonNull
  public final NameValueLayout etLoginUserName;

  @NonNull
  public final LinearLayout llLoginUserPassword;

  @NonNull
  public final RadioButton radioTrackManager;

  @NonNull
  public final RadioButton radioUserManager;

  @NonNull
  public final RadioGroup rgFunctionMenu;

  /**
   * Private, and only bind calls it, after every view has passed a null check.
   */
  private FragmentTrackManagerBinding(@NonNull ScrollView rootView,
      @NonNull NameValueLayout btnLogin, @NonNull NameValueLayout etLoginUserName,
      @NonNull LinearLayout llLoginUserPassword, @NonNull RadioButton radioTrackManager,
      @NonNull RadioButton radioUserManager, @NonNull RadioGroup rgFunctionMenu) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etLoginUserName = etLoginUserName;
    this.llLoginUserPassword = llLoginUserPassword;
    this.radioTrackManager = radioTrackManager;
    this.radioUserManager = radioUserManager;
    this.rgFunctionMenu = rgFunctionMenu;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root itself, the same view bind searched for the six children.
    return rootView;
  }

  @NonNull
  public static FragmentTrackManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by hand below, so the returned
    // view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_track_manager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackManagerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_login;
      // The view under btn_login must be a NameValueLayout; a view of another type fails this
      // implicit cast with ClassCastException.
      NameValueLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_login_user_name;
      NameValueLayout etLoginUserName = ViewBindings.findChildViewById(rootView, id);
      if (etLoginUserName == null) {
        break missingId;
      }

      id = R.id.ll_login_user_password;
      LinearLayout llLoginUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (llLoginUserPassword == null) {
        break missingId;
      }

      id = R.id.radio_track_manager;
      RadioButton radioTrackManager = ViewBindings.findChildViewById(rootView, id);
      if (radioTrackManager == null) {
        break missingId;
      }

      id = R.id.radio_user_manager;
      RadioButton radioUserManager = ViewBindings.findChildViewById(rootView, id);
      if (radioUserManager == null) {
        break missingId;
      }

      id = R.id.rg_function_menu;
      // Checked last: if only rg_function_menu is missing, the five earlier finds are discarded
      // and the exception names this id.
      RadioGroup rgFunctionMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgFunctionMenu == null) {
        break missingId;
      }

      // rootView must be a ScrollView for this cast to succeed.
      return new FragmentTrackManagerBinding((ScrollView) rootView, btnLogin, etLoginUserName,
          llLoginUserPassword, radioTrackManager, radioUserManager, rgFunctionMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
