/*
 * Gives typed access to the eight views of the activity_qhat_setting_diff layout: three
 * ButtonSimpleLayout buttons and five NameValueLayout fields. Control flows from inflate to bind
 * to the private constructor. bind checks each ID in order and throws, naming the first ID it
 * could not find.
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

/**
 * Instances exist only through bind or inflate, so every public field holds a view found under the
 * root.
 */
public final class ActivityQhatSettingDiffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatDiffRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatDiffSet;

  @NonNull
  public final ButtonSimpleLayout btnQhatDiffVrsRequestMountPoint;

  @NonNull
  public final NameValueLayout etQhatDiffVrsAddress;

  @NonNull
  public final NameValueLayout etQhatDiffVrsMountPoint;

  @NonNull
  public final NameValueLayout etQhatDiffVrsPassword;

  @NonNull
  public final NameValueLayout etQhatDiffVrsPort;

  @NonNull
  public final NameValueLayout etQhatDiffVrsUsername;

  /**
   * The five NameValueLayout parameters share one type, so an argument swapped in bind compiles
   * and binds the wrong field. The order here must match the call.
   */
  private ActivityQhatSettingDiffBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatDiffRefresh, @NonNull ButtonSimpleLayout btnQhatDiffSet,
      @NonNull ButtonSimpleLayout btnQhatDiffVrsRequestMountPoint,
      @NonNull NameValueLayout etQhatDiffVrsAddress,
      @NonNull NameValueLayout etQhatDiffVrsMountPoint,
      @NonNull NameValueLayout etQhatDiffVrsPassword, @NonNull NameValueLayout etQhatDiffVrsPort,
      @NonNull NameValueLayout etQhatDiffVrsUsername) {
    this.rootView = rootView;
    this.btnQhatDiffRefresh = btnQhatDiffRefresh;
    this.btnQhatDiffSet = btnQhatDiffSet;
    this.btnQhatDiffVrsRequestMountPoint = btnQhatDiffVrsRequestMountPoint;
    this.etQhatDiffVrsAddress = etQhatDiffVrsAddress;
    this.etQhatDiffVrsMountPoint = etQhatDiffVrsMountPoint;
    this.etQhatDiffVrsPassword = etQhatDiffVrsPassword;
    this.etQhatDiffVrsPort = etQhatDiffVrsPort;
    this.etQhatDiffVrsUsername = etQhatDiffVrsUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingDiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, not parent. Attaching,
    // which needs a non-null parent, happens by hand just below.
    View root = inflater.inflate(R.layout.activity_qhat_setting_diff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingDiffBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block, leaving id set to the ID that failed, for the
    // error code after it.
    missingId: {
      id = R.id.btn_qhat_diff_refresh;
      ButtonSimpleLayout btnQhatDiffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatDiffRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_diff_set;
      ButtonSimpleLayout btnQhatDiffSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatDiffSet == null) {
        break missingId;
      }

      id = R.id.btn_qhat_diff_vrs_request_mount_point;
      ButtonSimpleLayout btnQhatDiffVrsRequestMountPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatDiffVrsRequestMountPoint == null) {
        break missingId;
      }

      id = R.id.et_qhat_diff_vrs_address;
      NameValueLayout etQhatDiffVrsAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQhatDiffVrsAddress == null) {
        break missingId;
      }

      id = R.id.et_qhat_diff_vrs_mount_point;
      NameValueLayout etQhatDiffVrsMountPoint = ViewBindings.findChildViewById(rootView, id);
      if (etQhatDiffVrsMountPoint == null) {
        break missingId;
      }

      id = R.id.et_qhat_diff_vrs_password;
      NameValueLayout etQhatDiffVrsPassword = ViewBindings.findChildViewById(rootView, id);
      if (etQhatDiffVrsPassword == null) {
        break missingId;
      }

      id = R.id.et_qhat_diff_vrs_port;
      NameValueLayout etQhatDiffVrsPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatDiffVrsPort == null) {
        break missingId;
      }

      id = R.id.et_qhat_diff_vrs_username;
      NameValueLayout etQhatDiffVrsUsername = ViewBindings.findChildViewById(rootView, id);
      if (etQhatDiffVrsUsername == null) {
        break missingId;
      }

      // Reached only if all eight lookups succeeded. The cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new ActivityQhatSettingDiffBinding((LinearLayout) rootView, btnQhatDiffRefresh,
          btnQhatDiffSet, btnQhatDiffVrsRequestMountPoint, etQhatDiffVrsAddress, etQhatDiffVrsMountPoint, etQhatDiffVrsPassword, etQhatDiffVrsPort, etQhatDiffVrsUsername);
    }
    // Turns the failed ID into its full "package:type/entry" resource name, so the error message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
