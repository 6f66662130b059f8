/*
 * Holds typed references to the seven views of the fragment_upload_gps layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind, and bind can also be called on an
 * already inflated tree. bind finds each view by id in a fixed order and constructs the binding
 * only when all seven are present; otherwise it throws with the first missing id's resource name.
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
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class FragmentUploadGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnConnect;

  @NonNull
  public final NameValueLayout tvDeviceId;

  /**
   * The only plain TextView here; the other tv fields are NameValueLayout.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final NameValueLayout tvMonitorAddress;

  @NonNull
  public final NameValueLayout tvNetAddress;

  @NonNull
  public final NameValueLayout tvNetPort;

  @NonNull
  public final NameValueLayout tvServiceManufacturer;

  /**
   * Private, and called only from bind once every view has passed a null check.
   */
  private FragmentUploadGpsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnConnect, @NonNull NameValueLayout tvDeviceId,
      @NonNull TextView tvMessage, @NonNull NameValueLayout tvMonitorAddress,
      @NonNull NameValueLayout tvNetAddress, @NonNull NameValueLayout tvNetPort,
      @NonNull NameValueLayout tvServiceManufacturer) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.tvDeviceId = tvDeviceId;
    this.tvMessage = tvMessage;
    this.tvMonitorAddress = tvMonitorAddress;
    this.tvNetAddress = tvNetAddress;
    this.tvNetPort = tvNetPort;
    this.tvServiceManufacturer = tvServiceManufacturer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root under which every field was found.
    return rootView;
  }

  @NonNull
  public static FragmentUploadGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below, so root is the layout's own
    // root and not parent.
    View root = inflater.inflate(R.layout.fragment_upload_gps, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws even though root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUploadGpsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_connect;
      // id is set before each lookup so that a break leaves it holding the missing view's id.
      ButtonSimpleLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      NameValueLayout tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_message;
      // A view under tv_message that cannot be assigned to TextView fails this implicit cast with
      // ClassCastException.
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_monitor_address;
      NameValueLayout tvMonitorAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorAddress == null) {
        break missingId;
      }

      id = R.id.tv_net_address;
      NameValueLayout tvNetAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNetAddress == null) {
        break missingId;
      }

      id = R.id.tv_net_port;
      NameValueLayout tvNetPort = ViewBindings.findChildViewById(rootView, id);
      if (tvNetPort == null) {
        break missingId;
      }

      id = R.id.tv_service_manufacturer;
      // Checked last: if only tv_service_manufacturer is missing, the six earlier finds are
      // dropped and the message names this id.
      NameValueLayout tvServiceManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceManufacturer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentUploadGpsBinding((LinearLayout) rootView, btnConnect, tvDeviceId, tvMessage,
          tvMonitorAddress, tvNetAddress, tvNetPort, tvServiceManufacturer);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
