/*
 * Binds layout_wifi_direct_scan_device, a LinearLayout row showing a device's name, status and MAC
 * address, with the root also exposed as llRoot. inflate creates the row and passes it to bind.
 * bind takes the root by cast, then resolves the three text views by id and throws if any is
 * absent.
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

public final class LayoutWifiDirectScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the same LinearLayout as rootView and getRoot(), not to a child of it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvMacAddress;

  private LayoutWifiDirectScanDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvMacAddress) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvMacAddress = tvMacAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiDirectScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiDirectScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation because LayoutInflater returns the parent, not the new
    // row, when asked to attach, and bind needs the row itself. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_wifi_direct_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiDirectScanDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken by cast because the id lookups only search beneath it. The cast runs
      // before any lookup, so a root that is not a LinearLayout throws ClassCastException rather
      // than the missing-view exception.
      LinearLayout llRoot = (LinearLayout) rootView;

      // Lookups run name, status, MAC address. The first absent one stops the block with its id
      // recorded for the message.
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_mac_address;
      TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacAddress == null) {
        break missingId;
      }

      return new LayoutWifiDirectScanDeviceBinding((LinearLayout) rootView, llRoot, tvDeviceName,
          tvDeviceStatus, tvMacAddress);
    }
    // For an absent MAC address view, the message reads "Missing required view with ID: " followed
    // by the package:id/tv_mac_address name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
