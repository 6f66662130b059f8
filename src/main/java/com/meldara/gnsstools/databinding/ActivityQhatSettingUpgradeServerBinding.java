/*
 * Wraps an inflated view tree whose root is a LinearLayout and exposes five required child views
 * as final fields. Both inflate overloads build the tree and hand it to bind, which looks up each
 * child by id in a fixed order. If every view is found, bind builds the binding; otherwise it
 * throws, naming the first id it could not find. Callers may also call bind directly on a tree
 * they inflated themselves, and getRoot returns that same root.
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

public final class ActivityQhatSettingUpgradeServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  @NonNull
  public final NameValueLayout etQhatAddress;

  @NonNull
  public final NameValueLayout etQhatPort;

  @NonNull
  public final NameValueLayout etQhatSerialId;

  private ActivityQhatSettingUpgradeServerBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatRefresh, @NonNull ButtonSimpleLayout btnQhatSet,
      @NonNull NameValueLayout etQhatAddress, @NonNull NameValueLayout etQhatPort,
      @NonNull NameValueLayout etQhatSerialId) {
    this.rootView = rootView;
    this.btnQhatRefresh = btnQhatRefresh;
    this.btnQhatSet = btnQhatSet;
    this.etQhatAddress = etQhatAddress;
    this.etQhatPort = etQhatPort;
    this.etQhatSerialId = etQhatSerialId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingUpgradeServerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToParent false, so the returned root is detached and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingUpgradeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind receives the layout's own root rather than the
    // parent. A non-null parent still lets the inflater derive the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_qhat_setting_upgrade_server, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingUpgradeServerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before searching, so after a break id names exactly the missing view. For
    // example, if btn_qhat_refresh is found but btn_qhat_set is not, the message names
    // btn_qhat_set and the last three lookups never run.
    missingId: {
      id = R.id.btn_qhat_refresh;
      ButtonSimpleLayout btnQhatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_set;
      ButtonSimpleLayout btnQhatSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSet == null) {
        break missingId;
      }

      id = R.id.et_qhat_address;
      NameValueLayout etQhatAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAddress == null) {
        break missingId;
      }

      id = R.id.et_qhat_port;
      NameValueLayout etQhatPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatPort == null) {
        break missingId;
      }

      id = R.id.et_qhat_serial_id;
      NameValueLayout etQhatSerialId = ViewBindings.findChildViewById(rootView, id);
      if (etQhatSerialId == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast needs rootView to be a LinearLayout;
      // any other type throws ClassCastException.
      return new ActivityQhatSettingUpgradeServerBinding((LinearLayout) rootView, btnQhatRefresh,
          btnQhatSet, etQhatAddress, etQhatPort, etQhatSerialId);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
