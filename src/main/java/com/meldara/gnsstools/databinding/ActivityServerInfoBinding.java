/*
 * Binds the server-info layout, rooted in a RelativeLayout, to typed references for its seven
 * child views. Both inflate methods create the view tree and pass it to bind, which is also the
 * entry point for a tree inflated elsewhere. bind looks up every child before calling the private
 * constructor, so each public field is set exactly once and is non-null. If any child is absent,
 * binding fails with an exception and no partial object is returned.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityServerInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnSetServerInfo;

  @NonNull
  public final NameValueLayout etServerAddress;

  @NonNull
  public final NameValueLayout etServerPassword;

  @NonNull
  public final NameValueLayout etServerPort;

  @NonNull
  public final NameValueLayout etServerUsername;

  @NonNull
  public final RelativeLayout rlServerConfigEnableStatus;

  @NonNull
  public final ToggleButton tbServerConfigEnableStatus;

  /**
   * Private, so instances come only from bind after all seven lookups have succeeded.
   */
  private ActivityServerInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnSetServerInfo, @NonNull NameValueLayout etServerAddress,
      @NonNull NameValueLayout etServerPassword, @NonNull NameValueLayout etServerPort,
      @NonNull NameValueLayout etServerUsername, @NonNull RelativeLayout rlServerConfigEnableStatus,
      @NonNull ToggleButton tbServerConfigEnableStatus) {
    this.rootView = rootView;
    this.btnSetServerInfo = btnSetServerInfo;
    this.etServerAddress = etServerAddress;
    this.etServerPassword = etServerPassword;
    this.etServerPort = etServerPort;
    this.etServerUsername = etServerUsername;
    this.rlServerConfigEnableStatus = rlServerConfigEnableStatus;
    this.tbServerConfigEnableStatus = tbServerConfigEnableStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so parent only supplies layout
   * parameters for the root. Attaching happens afterwards through addView, which needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_server_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes its id before the lookup, so after a break id still holds the view that was
    // missing. For example, with both et_server_address and et_server_port absent, the address
    // check fails first and only its name is reported.
    missingId: {
      id = R.id.btn_set_server_info;
      // findChildViewById searches the views under rootView, not rootView itself, and yields null
      // for every id when rootView is not a ViewGroup.
      ButtonSimpleLayout btnSetServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSetServerInfo == null) {
        break missingId;
      }

      id = R.id.et_server_address;
      NameValueLayout etServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.et_server_password;
      NameValueLayout etServerPassword = ViewBindings.findChildViewById(rootView, id);
      if (etServerPassword == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      NameValueLayout etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.et_server_username;
      NameValueLayout etServerUsername = ViewBindings.findChildViewById(rootView, id);
      if (etServerUsername == null) {
        break missingId;
      }

      id = R.id.rl_server_config_enable_status;
      RelativeLayout rlServerConfigEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlServerConfigEnableStatus == null) {
        break missingId;
      }

      id = R.id.tb_server_config_enable_status;
      ToggleButton tbServerConfigEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbServerConfigEnableStatus == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException even after all children were found.
      return new ActivityServerInfoBinding((RelativeLayout) rootView, btnSetServerInfo,
          etServerAddress, etServerPassword, etServerPort, etServerUsername,
          rlServerConfigEnableStatus, tbServerConfigEnableStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
