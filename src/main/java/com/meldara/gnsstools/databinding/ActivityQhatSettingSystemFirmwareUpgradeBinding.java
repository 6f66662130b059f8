/*
 * Gives typed access to the views of the firmware upgrade screen layout, including the OTA file,
 * address, path and port fields, server type choice and download progress. Callers use inflate to
 * build the tree from R.layout.activity_qhat_setting_system_firmware_upgrade, or call bind on a
 * tree they built themselves. Bind looks up fourteen child views by id in a fixed order, stops at
 * the first one that is absent, and otherwise hands all of them to the private constructor. The
 * resulting object only holds references to the root and its children; it keeps no other state and
 * needs no further calls.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingSystemFirmwareUpgradeBinding implements ViewBinding {
  /**
   * Root of the tree, kept as the LinearLayout that bind cast it to; getRoot returns exactly this
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is assigned once in the constructor and never replaced. The constructor is
   * private and runs only after bind has checked each lookup, so all fourteen are non-null.
   */
  @NonNull
  public final ButtonSettingLayout btnQhatSettingSelectOtaFile;

  @NonNull
  public final ButtonSimpleLayout btnQhatUpgrade;

  @NonNull
  public final NameValueLayout etFirmwareVersion;

  @NonNull
  public final NameValueLayout etQhatOtaIp;

  @NonNull
  public final NameValueLayout etQhatOtaPath;

  @NonNull
  public final NameValueLayout etQhatOtaPort;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RadioButton rbOtaServerTypeOfCustom;

  @NonNull
  public final RadioButton rbOtaServerTypeOfLocal;

  @NonNull
  public final RadioGroup rgQhatOtaServerType;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvOtaHint;

  @NonNull
  public final TextView tvQhatHttpServerAddress;

  /**
   * The only caller is bind, which has already rejected nulls, so the arguments are stored without
   * checks.
   */
  private ActivityQhatSettingSystemFirmwareUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSettingLayout btnQhatSettingSelectOtaFile,
      @NonNull ButtonSimpleLayout btnQhatUpgrade, @NonNull NameValueLayout etFirmwareVersion,
      @NonNull NameValueLayout etQhatOtaIp, @NonNull NameValueLayout etQhatOtaPath,
      @NonNull NameValueLayout etQhatOtaPort, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progressDownload, @NonNull RadioButton rbOtaServerTypeOfCustom,
      @NonNull RadioButton rbOtaServerTypeOfLocal, @NonNull RadioGroup rgQhatOtaServerType,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvOtaHint,
      @NonNull TextView tvQhatHttpServerAddress) {
    this.rootView = rootView;
    this.btnQhatSettingSelectOtaFile = btnQhatSettingSelectOtaFile;
    this.btnQhatUpgrade = btnQhatUpgrade;
    this.etFirmwareVersion = etFirmwareVersion;
    this.etQhatOtaIp = etQhatOtaIp;
    this.etQhatOtaPath = etQhatOtaPath;
    this.etQhatOtaPort = etQhatOtaPort;
    this.layoutProgress = layoutProgress;
    this.progressDownload = progressDownload;
    this.rbOtaServerTypeOfCustom = rbOtaServerTypeOfCustom;
    this.rbOtaServerTypeOfLocal = rbOtaServerTypeOfLocal;
    this.rgQhatOtaServerType = rgQhatOtaServerType;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvOtaHint = tvOtaHint;
    this.tvQhatHttpServerAddress = tvQhatHttpServerAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingSystemFirmwareUpgradeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides later where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingSystemFirmwareUpgradeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets layout params come from the parent but leaves
    // attaching to the step below.
    View root = inflater.inflate(R.layout.activity_qhat_setting_system_firmware_upgrade, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which then requires parent to be non-null, or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingSystemFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // A break from any check skips the return and lands on the message lines, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.btn_qhat_setting_select_ota_file;
      ButtonSettingLayout btnQhatSettingSelectOtaFile = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSettingSelectOtaFile == null) {
        break missingId;
      }

      id = R.id.btn_qhat_upgrade;
      ButtonSimpleLayout btnQhatUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatUpgrade == null) {
        break missingId;
      }

      id = R.id.et_firmware_version;
      // The lookup is generic, so if a view with this id exists but is not a NameValueLayout, the
      // assignment throws ClassCastException instead of breaking.
      NameValueLayout etFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (etFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.et_qhat_ota_ip;
      NameValueLayout etQhatOtaIp = ViewBindings.findChildViewById(rootView, id);
      if (etQhatOtaIp == null) {
        break missingId;
      }

      id = R.id.et_qhat_ota_path;
      NameValueLayout etQhatOtaPath = ViewBindings.findChildViewById(rootView, id);
      if (etQhatOtaPath == null) {
        break missingId;
      }

      id = R.id.et_qhat_ota_port;
      NameValueLayout etQhatOtaPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatOtaPort == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.rb_ota_server_type_of_custom;
      // Bind checks only that each radio button and the radio group exist under the root; it does
      // not check that the buttons sit inside that group.
      RadioButton rbOtaServerTypeOfCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbOtaServerTypeOfCustom == null) {
        break missingId;
      }

      id = R.id.rb_ota_server_type_of_local;
      RadioButton rbOtaServerTypeOfLocal = ViewBindings.findChildViewById(rootView, id);
      if (rbOtaServerTypeOfLocal == null) {
        break missingId;
      }

      id = R.id.rg_qhat_ota_server_type;
      RadioGroup rgQhatOtaServerType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatOtaServerType == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_ota_hint;
      TextView tvOtaHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaHint == null) {
        break missingId;
      }

      id = R.id.tv_qhat_http_server_address;
      TextView tvQhatHttpServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatHttpServerAddress == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast needs the root to be a
      // LinearLayout.
      return new ActivityQhatSettingSystemFirmwareUpgradeBinding((LinearLayout) rootView,
          btnQhatSettingSelectOtaFile, btnQhatUpgrade, etFirmwareVersion, etQhatOtaIp, etQhatOtaPath,
          etQhatOtaPort, layoutProgress, progressDownload, rbOtaServerTypeOfCustom,
          rbOtaServerTypeOfLocal, rgQhatOtaServerType, tvDownloadProgress, tvOtaHint,
          tvQhatHttpServerAddress);
    }
    // Example: if et_qhat_ota_port is missing, the first five lookups succeed and the sixth breaks
    // with id equal to R.id.et_qhat_ota_port. getResourceName turns that into a package:type/name
    // string, so the message ends in id/et_qhat_ota_port. If several views are missing, only the
    // first in the lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
