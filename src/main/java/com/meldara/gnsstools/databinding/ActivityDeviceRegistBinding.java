/*
 * Binds the registration button and code input of the activity_device_regist layout to typed
 * fields. inflate builds the layout and passes its top view to bind. bind finds both children by
 * id, throws on the first one missing, and casts the root to RelativeLayout, so a returned
 * instance always holds both views.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityDeviceRegistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnRegistDevice;

  @NonNull
  public final EditText etRegistCode;

  private ActivityDeviceRegistBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnRegistDevice, @NonNull EditText etRegistCode) {
    this.rootView = rootView;
    this.btnRegistDevice = btnRegistDevice;
    this.etRegistCode = etRegistCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRegistBinding inflate(@NonNull LayoutInflater parent,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated with attachToRoot false so the returned view is the layout's own top view even when
    // a parent is given; the view is added to the parent by hand afterwards, which needs root to
    // be non-null.
    View root_ = parent.inflate(R.layout.activity_device_regist, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ActivityDeviceRegistBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id in "id".
    int id;
    missingId: {
      // Checked first, so if both views are missing the exception names btn_regist_device.
      id = R.id.btn_regist_device;
      ButtonSimpleLayout btnRegistDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistDevice == null) {
        break missingId;
      }

      id = R.id.et_regist_code;
      EditText etRegistCode = ViewBindings.findChildViewById(rootView, id);
      if (etRegistCode == null) {
        break missingId;
      }

      return new ActivityDeviceRegistBinding((RelativeLayout) rootView, btnRegistDevice,
          etRegistCode);
    }
    // The message carries the full resource name of whichever id failed, for example the
    // et_regist_code entry when only the button exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
