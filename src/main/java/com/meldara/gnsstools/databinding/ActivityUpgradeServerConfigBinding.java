/*
 * Binds the upgrade-server configuration layout, rooted in a LinearLayout, to two
 * ButtonSimpleLayout buttons and two NameValueLayout fields. Inflation goes through bind, which
 * resolves btn_reset_config, btn_save_config, et_server_address and et_server_port in that order.
 * It constructs the binding only when all four exist.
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

public final class ActivityUpgradeServerConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnResetConfig;

  @NonNull
  public final ButtonSimpleLayout btnSaveConfig;

  @NonNull
  public final NameValueLayout etServerAddress;

  @NonNull
  public final NameValueLayout etServerPort;

  /**
   * Stores the root and the four children found by bind; private so that no binding exists with a
   * null field.
   */
  private ActivityUpgradeServerConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnResetConfig, @NonNull ButtonSimpleLayout btnSaveConfig,
      @NonNull NameValueLayout etServerAddress, @NonNull NameValueLayout etServerPort) {
    this.rootView = rootView;
    this.btnResetConfig = btnResetConfig;
    this.btnSaveConfig = btnSaveConfig;
    this.etServerAddress = etServerAddress;
    this.etServerPort = etServerPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeServerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload delegates here with a null parent and no attachment, so the root
   * then gets no layout parameters from a parent.
   */
  @NonNull
  public static ActivityUpgradeServerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upgrade_server_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeServerConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_reset_config;
      ButtonSimpleLayout btnResetConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnResetConfig == null) {
        break missingId;
      }

      id = R.id.btn_save_config;
      ButtonSimpleLayout btnSaveConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveConfig == null) {
        break missingId;
      }

      // The id et_server_address is also used by other layouts, but the lookup only searches
      // beneath this rootView, so views from other screens cannot satisfy it.
      id = R.id.et_server_address;
      NameValueLayout etServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      NameValueLayout etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      return new ActivityUpgradeServerConfigBinding((LinearLayout) rootView, btnResetConfig,
          btnSaveConfig, etServerAddress, etServerPort);
    }
    // Reached only after a break, when id holds the first of the four ids whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
