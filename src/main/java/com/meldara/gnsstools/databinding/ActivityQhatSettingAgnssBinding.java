/*
 * Binds the views of the activity_qhat_setting_agnss layout to typed final fields: a LinearLayout
 * root holding two ButtonSimpleLayout buttons and four NameValueLayout entry rows. inflate builds
 * the layout and passes its top view to bind. bind resolves the six ids in a fixed order and
 * throws a NullPointerException naming the first one absent. Otherwise it returns an instance
 * whose fields are all non-null.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingAgnssBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatAgnssRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatAgnssSet;

  /**
   * These four entry fields are typed NameValueLayout; bind's assignment throws ClassCastException
   * if the layout puts one of these ids on a view of another class.
   */
  @NonNull
  public final NameValueLayout etQhatAgnssAddress;

  @NonNull
  public final NameValueLayout etQhatAgnssPassword;

  @NonNull
  public final NameValueLayout etQhatAgnssPort;

  @NonNull
  public final NameValueLayout etQhatAgnssUsername;

  private ActivityQhatSettingAgnssBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatAgnssRefresh, @NonNull ButtonSimpleLayout btnQhatAgnssSet,
      @NonNull NameValueLayout etQhatAgnssAddress, @NonNull NameValueLayout etQhatAgnssPassword,
      @NonNull NameValueLayout etQhatAgnssPort, @NonNull NameValueLayout etQhatAgnssUsername) {
    this.rootView = rootView;
    this.btnQhatAgnssRefresh = btnQhatAgnssRefresh;
    this.btnQhatAgnssSet = btnQhatAgnssSet;
    this.etQhatAgnssAddress = etQhatAgnssAddress;
    this.etQhatAgnssPassword = etQhatAgnssPassword;
    this.etQhatAgnssPort = etQhatAgnssPort;
    this.etQhatAgnssUsername = etQhatAgnssUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingAgnssBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingAgnssBinding inflate(@NonNull LayoutInflater parent,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates detached even when attachToRoot is true, so the view handed to bind is this
    // layout's top view; attaching follows below and needs root to be non-null.
    View root_ = parent.inflate(R.layout.activity_qhat_setting_agnss, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ActivityQhatSettingAgnssBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id in "id".
    int id;
    missingId: {
      // The checks run in this order: refresh, set, address, password, port, username. Example: if
      // only the port row is missing, the first four checks pass and the fifth leaves the block
      // with id equal to R.id.et_qhat_agnss_port.
      id = R.id.btn_qhat_agnss_refresh;
      ButtonSimpleLayout btnQhatAgnssRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatAgnssRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_agnss_set;
      ButtonSimpleLayout btnQhatAgnssSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatAgnssSet == null) {
        break missingId;
      }

      id = R.id.et_qhat_agnss_address;
      NameValueLayout etQhatAgnssAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAgnssAddress == null) {
        break missingId;
      }

      id = R.id.et_qhat_agnss_password;
      NameValueLayout etQhatAgnssPassword = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAgnssPassword == null) {
        break missingId;
      }

      id = R.id.et_qhat_agnss_port;
      NameValueLayout etQhatAgnssPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAgnssPort == null) {
        break missingId;
      }

      id = R.id.et_qhat_agnss_username;
      NameValueLayout etQhatAgnssUsername = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAgnssUsername == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; casting the root throws ClassCastException if
      // it is not a LinearLayout.
      return new ActivityQhatSettingAgnssBinding((LinearLayout) rootView, btnQhatAgnssRefresh,
          btnQhatAgnssSet, etQhatAgnssAddress, etQhatAgnssPassword, etQhatAgnssPort,
          etQhatAgnssUsername);
    }
    // getResourceName gives the failing id's full name, so the exception message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
