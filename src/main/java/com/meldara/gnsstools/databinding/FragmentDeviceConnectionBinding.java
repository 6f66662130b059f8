/*
 * Turns the fragment_device_connection layout into one object holding typed references to its root
 * and sixteen child views. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by id in a fixed order. It either builds the holder through
 * the private constructor or throws, naming the first id it could not find. The root is kept as a
 * plain View, so bind places no type requirement on the layout's root.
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
import com.meldara.gnsstools.controls.ButtonNameValueLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class FragmentDeviceConnectionBinding implements ViewBinding {
  /**
   * Root of the inflated or supplied layout, returned unchanged by getRoot. Typed as View because
   * bind never casts it.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public view field is final and set once in the constructor. bind builds an instance only
   * after all sixteen lookups return a view, so none of these fields holds null.
   */
  @NonNull
  public final ButtonNameValueLayout btnConnMode;

  @NonNull
  public final ButtonSimpleLayout btnConnect;

  @NonNull
  public final ButtonNameValueLayout btnManufacturer;

  @NonNull
  public final ButtonSimpleLayout btnRegist;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutDeviceInfo;

  @NonNull
  public final NameValueLayout tvAndroidVersion;

  /**
   * Unlike the other tv fields, which are NameValueLayout, tvConnStatus is looked up and stored as
   * a plain TextView.
   */
  @NonNull
  public final TextView tvConnStatus;

  @NonNull
  public final NameValueLayout tvDataVersion;

  @NonNull
  public final NameValueLayout tvDeviceModel;

  @NonNull
  public final NameValueLayout tvExpirationTime;

  @NonNull
  public final NameValueLayout tvFirmwareVersion;

  @NonNull
  public final NameValueLayout tvHardwareVersion;

  @NonNull
  public final NameValueLayout tvSupportDiff;

  @NonNull
  public final NameValueLayout tvSystemVersion;

  @NonNull
  public final NameValueLayout tvWorkPattern;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentDeviceConnectionBinding(@NonNull View rootView,
      @NonNull ButtonNameValueLayout btnConnMode, @NonNull ButtonSimpleLayout btnConnect,
      @NonNull ButtonNameValueLayout btnManufacturer, @NonNull ButtonSimpleLayout btnRegist,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutDeviceInfo,
      @NonNull NameValueLayout tvAndroidVersion, @NonNull TextView tvConnStatus,
      @NonNull NameValueLayout tvDataVersion, @NonNull NameValueLayout tvDeviceModel,
      @NonNull NameValueLayout tvExpirationTime, @NonNull NameValueLayout tvFirmwareVersion,
      @NonNull NameValueLayout tvHardwareVersion, @NonNull NameValueLayout tvSupportDiff,
      @NonNull NameValueLayout tvSystemVersion, @NonNull NameValueLayout tvWorkPattern) {
    this.rootView = rootView;
    this.btnConnMode = btnConnMode;
    this.btnConnect = btnConnect;
    this.btnManufacturer = btnManufacturer;
    this.btnRegist = btnRegist;
    this.layoutBottom = layoutBottom;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvConnStatus = tvConnStatus;
    this.tvDataVersion = tvDataVersion;
    this.tvDeviceModel = tvDeviceModel;
    this.tvExpirationTime = tvExpirationTime;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvHardwareVersion = tvHardwareVersion;
    this.tvSupportDiff = tvSupportDiff;
    this.tvSystemVersion = tvSystemVersion;
    this.tvWorkPattern = tvWorkPattern;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere;
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to that container. Passing false
    // makes the call return the layout's own root rather than the parent, which it would return
    // when attaching, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_device_connection, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // error code below with id still set to the id that failed.
    missingId: {
      id = R.id.btn_conn_mode;
      // findChildViewById returns null when no view with this id is found, and that null is what
      // triggers the break.
      ButtonNameValueLayout btnConnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnConnMode == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ButtonSimpleLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_manufacturer;
      ButtonNameValueLayout btnManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (btnManufacturer == null) {
        break missingId;
      }

      id = R.id.btn_regist;
      ButtonSimpleLayout btnRegist = ViewBindings.findChildViewById(rootView, id);
      if (btnRegist == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_device_info;
      LinearLayout layoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_android_version;
      NameValueLayout tvAndroidVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidVersion == null) {
        break missingId;
      }

      id = R.id.tv_conn_status;
      TextView tvConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnStatus == null) {
        break missingId;
      }

      id = R.id.tv_data_version;
      NameValueLayout tvDataVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDataVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      NameValueLayout tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      NameValueLayout tvExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      NameValueLayout tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_hardware_version;
      NameValueLayout tvHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_support_diff;
      NameValueLayout tvSupportDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportDiff == null) {
        break missingId;
      }

      id = R.id.tv_system_version;
      NameValueLayout tvSystemVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemVersion == null) {
        break missingId;
      }

      id = R.id.tv_work_pattern;
      NameValueLayout tvWorkPattern = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkPattern == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new FragmentDeviceConnectionBinding(rootView, btnConnMode, btnConnect,
          btnManufacturer, btnRegist, layoutBottom, layoutDeviceInfo, tvAndroidVersion, tvConnStatus,
          tvDataVersion, tvDeviceModel, tvExpirationTime, tvFirmwareVersion, tvHardwareVersion,
          tvSupportDiff, tvSystemVersion, tvWorkPattern);
    }
    // Example: if btn_connect is absent, id stays R.id.btn_connect and the message ends with its
    // full resource name, of the form package:id/btn_connect. Only the first absent id in lookup
    // order is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws before any constructor call, a partly filled binding never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
