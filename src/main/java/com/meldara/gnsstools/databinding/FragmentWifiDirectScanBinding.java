/*
 * Binds the fragment_wifi_direct_scan layout, a RelativeLayout root holding one ButtonSimpleLayout
 * and one ListView, to final non-null fields. Inflating goes through bind, which looks up the two
 * views in order and either builds the binding or throws with the missing ID's resource name.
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

public final class FragmentWifiDirectScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnScan;

  @NonNull
  public final ListView rvDeviceList;

  private FragmentWifiDirectScanBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnScan, @NonNull ListView rvDeviceList) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.rvDeviceList = rvDeviceList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiDirectScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiDirectScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching the root, and addView does it instead.
    // A null parent with attachToParent true therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wifi_direct_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiDirectScanBinding bind(@NonNull View rootView) {
    int id;
    // If btn_scan is absent, id never moves on to rv_device_list, so the error names btn_scan even
    // when both views are missing.
    missingId: {
      id = R.id.btn_scan;
      ButtonSimpleLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      ListView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentWifiDirectScanBinding((RelativeLayout) rootView, btnScan, rvDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
