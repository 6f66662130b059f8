/*
 * Binds the Wi-Fi scan screen layout to typed fields. Either inflate call builds the view tree
 * from R.layout.activity_wifi_scan and hands it to bind. bind finds the scan button and the list
 * by id and keeps them with the root. The binding only holds references to views that live in
 * their own hierarchy.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityWifiScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnScanWifi;

  @NonNull
  public final ListView lvWifi;

  private ActivityWifiScanBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnScanWifi, @NonNull ListView lvWifi) {
    this.rootView = rootView;
    this.btnScanWifi = btnScanWifi;
    this.lvWifi = lvWifi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view; the add happens just below, so a true flag with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wifi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_scan_wifi;
      ButtonSimpleLayout btnScanWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnScanWifi == null) {
        break missingId;
      }

      id = R.id.lv_wifi;
      ListView lvWifi = ViewBindings.findChildViewById(rootView, id);
      if (lvWifi == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityWifiScanBinding((RelativeLayout) rootView, btnScanWifi, lvWifi);
    }
    // Only a break reaches this line, so id holds the lookup that failed: if the button is found
    // but the list is not, the message names lv_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
