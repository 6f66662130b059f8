/*
 * Binds the views of the fragment_wifi_direct_operator layout to final, non-null fields: a
 * RelativeLayout root, four ButtonSimpleLayout views, a LinearLayout and a ListView. Both inflate
 * methods build the view tree and pass it to bind. bind looks up each child by ID and either
 * returns a filled binding or throws, naming the first ID it could not find.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class FragmentWifiDirectOperatorBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to RelativeLayout by the cast there; getRoot returns it so
   * the caller can host the whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnWifiDirectDeleteFile;

  @NonNull
  public final ButtonSimpleLayout btnWifiDirectDisconnectDevice;

  @NonNull
  public final ButtonSimpleLayout btnWifiDirectDownloadVideo;

  @NonNull
  public final ButtonSimpleLayout btnWifiDirectGetFile;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final ListView rvFileList;

  private FragmentWifiDirectOperatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnWifiDirectDeleteFile,
      @NonNull ButtonSimpleLayout btnWifiDirectDisconnectDevice,
      @NonNull ButtonSimpleLayout btnWifiDirectDownloadVideo,
      @NonNull ButtonSimpleLayout btnWifiDirectGetFile, @NonNull LinearLayout llBtn,
      @NonNull ListView rvFileList) {
    this.rootView = rootView;
    this.btnWifiDirectDeleteFile = btnWifiDirectDeleteFile;
    this.btnWifiDirectDisconnectDevice = btnWifiDirectDisconnectDevice;
    this.btnWifiDirectDownloadVideo = btnWifiDirectDownloadVideo;
    this.btnWifiDirectGetFile = btnWifiDirectGetFile;
    this.llBtn = llBtn;
    this.rvFileList = rvFileList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiDirectOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's LayoutParams from, so its
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiDirectOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams of the parent's type, and false stops it
    // from attaching the root. addView attaches it below instead, so a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wifi_direct_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiDirectOperatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before it searches, so a break leaves id holding the ID of
    // the first view not found. Java keeps labels in their own namespace, so this label and the
    // later String can both be named missingId.
    missingId: {
      id = R.id.btn_wifi_direct_delete_file;
      ButtonSimpleLayout btnWifiDirectDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiDirectDeleteFile == null) {
        break missingId;
      }

      id = R.id.btn_wifi_direct_disconnect_device;
      ButtonSimpleLayout btnWifiDirectDisconnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiDirectDisconnectDevice == null) {
        break missingId;
      }

      id = R.id.btn_wifi_direct_download_video;
      ButtonSimpleLayout btnWifiDirectDownloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiDirectDownloadVideo == null) {
        break missingId;
      }

      id = R.id.btn_wifi_direct_get_file;
      ButtonSimpleLayout btnWifiDirectGetFile = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiDirectGetFile == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rv_file_list;
      ListView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new FragmentWifiDirectOperatorBinding((RelativeLayout) rootView,
          btnWifiDirectDeleteFile, btnWifiDirectDisconnectDevice, btnWifiDirectDownloadVideo,
          btnWifiDirectGetFile, llBtn, rvFileList);
    }
    // Example: if every view but rv_file_list is found, the first five checks pass and id is still
    // R.id.rv_file_list. The message then ends with a name of the form package:id/rv_file_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
