/*
 * Holds typed references to the six child views of the network gateway settings layout, which has
 * a LinearLayout root. Callers get an instance from inflate, which builds the view tree and passes
 * it on, or from bind on a tree that already exists. bind resolves the children by id in a fixed
 * order. It either returns a binding holding all of them or throws, naming the first id it could
 * not find, so a returned binding never holds a null field.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingNetworkGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatNetworkGatewayRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatNetworkGatewaySet;

  @NonNull
  public final ToggleButton tbNetworkGatewayStatus;

  @NonNull
  public final NameValueLayout tvQhatNetworkGatewayDefaultValue;

  @NonNull
  public final NameValueLayout tvQhatNetworkGatewayIp;

  @NonNull
  public final NameValueLayout tvQhatNetworkGatewayNetmask;

  /**
   * Private so that every instance comes from bind, after each argument has been found.
   */
  private ActivityQhatSettingNetworkGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatNetworkGatewayRefresh,
      @NonNull ButtonSimpleLayout btnQhatNetworkGatewaySet,
      @NonNull ToggleButton tbNetworkGatewayStatus,
      @NonNull NameValueLayout tvQhatNetworkGatewayDefaultValue,
      @NonNull NameValueLayout tvQhatNetworkGatewayIp,
      @NonNull NameValueLayout tvQhatNetworkGatewayNetmask) {
    this.rootView = rootView;
    this.btnQhatNetworkGatewayRefresh = btnQhatNetworkGatewayRefresh;
    this.btnQhatNetworkGatewaySet = btnQhatNetworkGatewaySet;
    this.tbNetworkGatewayStatus = tbNetworkGatewayStatus;
    this.tvQhatNetworkGatewayDefaultValue = tvQhatNetworkGatewayDefaultValue;
    this.tvQhatNetworkGatewayIp = tvQhatNetworkGatewayIp;
    this.tvQhatNetworkGatewayNetmask = tvQhatNetworkGatewayNetmask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingNetworkGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false means the new tree gets no parent layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingNetworkGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because an attached inflate returns the parent rather
    // than the new root, and bind needs the root. When a parent is given, it still supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.activity_qhat_setting_network_gateway, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingNetworkGatewayBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step sets id before searching, and any null result breaks out of this block, skipping
    // the return. For example, if only the netmask view is absent, the first five lookups succeed
    // and the exception names tv_qhat_network_gateway_netmask.
    missingId: {
      id = R.id.btn_qhat_network_gateway_refresh;
      ButtonSimpleLayout btnQhatNetworkGatewayRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatNetworkGatewayRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_network_gateway_set;
      ButtonSimpleLayout btnQhatNetworkGatewaySet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatNetworkGatewaySet == null) {
        break missingId;
      }

      id = R.id.tb_network_gateway_status;
      ToggleButton tbNetworkGatewayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbNetworkGatewayStatus == null) {
        break missingId;
      }

      id = R.id.tv_qhat_network_gateway_default_value;
      NameValueLayout tvQhatNetworkGatewayDefaultValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatNetworkGatewayDefaultValue == null) {
        break missingId;
      }

      id = R.id.tv_qhat_network_gateway_ip;
      NameValueLayout tvQhatNetworkGatewayIp = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatNetworkGatewayIp == null) {
        break missingId;
      }

      id = R.id.tv_qhat_network_gateway_netmask;
      NameValueLayout tvQhatNetworkGatewayNetmask = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatNetworkGatewayNetmask == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all child lookups have passed, so a root of
      // another type fails here with a ClassCastException.
      return new ActivityQhatSettingNetworkGatewayBinding((LinearLayout) rootView,
          btnQhatNetworkGatewayRefresh, btnQhatNetworkGatewaySet, tbNetworkGatewayStatus,
          tvQhatNetworkGatewayDefaultValue, tvQhatNetworkGatewayIp, tvQhatNetworkGatewayNetmask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
