/*
 * Gives typed access to the ten NameValueLayout controls of layout_gw_wg_mqtt_config, the
 * etEdgeId, etEdgeModule and etGwWgEdgeSn entries plus the HTTP and MQTT server address and port,
 * client id, username and password entries, all under a ScrollView root. Callers obtain it through
 * inflate or bind; bind checks all ten ids in declaration order and only then builds the instance,
 * so every field is non-null for the binding's lifetime. Nothing here reads or validates the
 * values held by those controls; the binding only locates them.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class LayoutGwWgMqttConfigBinding implements ViewBinding {
  /**
   * A ScrollView root, so getRoot narrows to ScrollView; the ten NameValueLayout controls are
   * found anywhere beneath it, not just as direct children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NameValueLayout etEdgeId;

  @NonNull
  public final NameValueLayout etEdgeModule;

  @NonNull
  public final NameValueLayout etGwWgEdgeSn;

  @NonNull
  public final NameValueLayout etGwWgHttpServerAddress;

  @NonNull
  public final NameValueLayout etGwWgHttpServerPort;

  @NonNull
  public final NameValueLayout etGwWgMqttClientId;

  @NonNull
  public final NameValueLayout etGwWgMqttPassword;

  @NonNull
  public final NameValueLayout etGwWgMqttServerAddress;

  @NonNull
  public final NameValueLayout etGwWgMqttServerPort;

  @NonNull
  public final NameValueLayout etGwWgMqttUsername;

  /**
   * Argument order matches the field order and the id checks in bind; adding a control means
   * updating all three together.
   */
  private LayoutGwWgMqttConfigBinding(@NonNull ScrollView rootView,
      @NonNull NameValueLayout etEdgeId, @NonNull NameValueLayout etEdgeModule,
      @NonNull NameValueLayout etGwWgEdgeSn, @NonNull NameValueLayout etGwWgHttpServerAddress,
      @NonNull NameValueLayout etGwWgHttpServerPort, @NonNull NameValueLayout etGwWgMqttClientId,
      @NonNull NameValueLayout etGwWgMqttPassword,
      @NonNull NameValueLayout etGwWgMqttServerAddress,
      @NonNull NameValueLayout etGwWgMqttServerPort, @NonNull NameValueLayout etGwWgMqttUsername) {
    this.rootView = rootView;
    this.etEdgeId = etEdgeId;
    this.etEdgeModule = etEdgeModule;
    this.etGwWgEdgeSn = etGwWgEdgeSn;
    this.etGwWgHttpServerAddress = etGwWgHttpServerAddress;
    this.etGwWgHttpServerPort = etGwWgHttpServerPort;
    this.etGwWgMqttClientId = etGwWgMqttClientId;
    this.etGwWgMqttPassword = etGwWgMqttPassword;
    this.etGwWgMqttServerAddress = etGwWgMqttServerAddress;
    this.etGwWgMqttServerPort = etGwWgMqttServerPort;
    this.etGwWgMqttUsername = etGwWgMqttUsername;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGwWgMqttConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived LayoutParams; the caller places getRoot() in
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGwWgMqttConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; passing parent here only lets it derive
    // LayoutParams, and addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.layout_gw_wg_mqtt_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGwWgMqttConfigBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if et_gw_wg_mqtt_password is absent, the six earlier lookups succeed, id holds
    // that id at the break, and the three later fields are never looked up.
    missingId: {
      id = R.id.et_edge_id;
      NameValueLayout etEdgeId = ViewBindings.findChildViewById(rootView, id);
      if (etEdgeId == null) {
        break missingId;
      }

      id = R.id.et_edge_module;
      NameValueLayout etEdgeModule = ViewBindings.findChildViewById(rootView, id);
      if (etEdgeModule == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_edge_sn;
      NameValueLayout etGwWgEdgeSn = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgEdgeSn == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_http_server_address;
      NameValueLayout etGwWgHttpServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgHttpServerAddress == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_http_server_port;
      NameValueLayout etGwWgHttpServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgHttpServerPort == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_mqtt_client_id;
      NameValueLayout etGwWgMqttClientId = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgMqttClientId == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_mqtt_password;
      NameValueLayout etGwWgMqttPassword = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgMqttPassword == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_mqtt_server_address;
      NameValueLayout etGwWgMqttServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgMqttServerAddress == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_mqtt_server_port;
      NameValueLayout etGwWgMqttServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgMqttServerPort == null) {
        break missingId;
      }

      id = R.id.et_gw_wg_mqtt_username;
      NameValueLayout etGwWgMqttUsername = ViewBindings.findChildViewById(rootView, id);
      if (etGwWgMqttUsername == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the cast requires the inflated root to
      // be a ScrollView.
      return new LayoutGwWgMqttConfigBinding((ScrollView) rootView, etEdgeId, etEdgeModule,
          etGwWgEdgeSn, etGwWgHttpServerAddress, etGwWgHttpServerPort, etGwWgMqttClientId,
          etGwWgMqttPassword, etGwWgMqttServerAddress, etGwWgMqttServerPort, etGwWgMqttUsername);
    }
    // Runs only on a break; the message ends with the resource name, for example the
    // package-qualified name of et_edge_id when that view is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
