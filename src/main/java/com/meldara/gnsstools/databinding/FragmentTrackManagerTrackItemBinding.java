/*
 * Holds typed references to the views of the fragment_track_manager_track_item layout, whose root
 * is a RelativeLayout. inflate builds the tree and passes it to bind, which finds six child views
 * by id in order and throws with the first missing id's resource name if any is absent.
 * rlTrackItem is not looked up: bind takes it from the root itself, so that field and getRoot
 * return the same object.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class FragmentTrackManagerTrackItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnRefresh;

  @NonNull
  public final ButtonSimpleLayout btnTrackUpload;

  @NonNull
  public final NameValueLayout etUploadTimeInterval;

  @NonNull
  public final ImageView ivCleanCache;

  @NonNull
  public final LinearLayout llTrackUpload;

  @NonNull
  public final LinearLayout llUploadAndRefresh;

  /**
   * Same object as rootView; bind takes it from the root instead of searching, since the child
   * lookup never matches the root.
   */
  @NonNull
  public final RelativeLayout rlTrackItem;

  private FragmentTrackManagerTrackItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnRefresh, @NonNull ButtonSimpleLayout btnTrackUpload,
      @NonNull NameValueLayout etUploadTimeInterval, @NonNull ImageView ivCleanCache,
      @NonNull LinearLayout llTrackUpload, @NonNull LinearLayout llUploadAndRefresh,
      @NonNull RelativeLayout rlTrackItem) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnTrackUpload = btnTrackUpload;
    this.etUploadTimeInterval = etUploadTimeInterval;
    this.ivCleanCache = ivCleanCache;
    this.llTrackUpload = llTrackUpload;
    this.llUploadAndRefresh = llUploadAndRefresh;
    this.rlTrackItem = rlTrackItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackManagerTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackManagerTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the next lines do any attaching, so root is the layout's
    // own RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_track_manager_track_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing view throws even though root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTrackManagerTrackItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      // Each binding searches only its own rootView, so sharing the btn_refresh id with other
      // layouts causes no clash.
      ButtonSimpleLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_track_upload;
      ButtonSimpleLayout btnTrackUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackUpload == null) {
        break missingId;
      }

      id = R.id.et_upload_time_interval;
      NameValueLayout etUploadTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (etUploadTimeInterval == null) {
        break missingId;
      }

      id = R.id.iv_clean_cache;
      // A view under iv_clean_cache that is not an ImageView fails this implicit cast with
      // ClassCastException.
      ImageView ivCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanCache == null) {
        break missingId;
      }

      id = R.id.ll_track_upload;
      LinearLayout llTrackUpload = ViewBindings.findChildViewById(rootView, id);
      if (llTrackUpload == null) {
        break missingId;
      }

      id = R.id.ll_upload_and_refresh;
      LinearLayout llUploadAndRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llUploadAndRefresh == null) {
        break missingId;
      }

      // No null check is needed: rootView is non-null, so the cast yields either the root or a
      // ClassCastException.
      RelativeLayout rlTrackItem = (RelativeLayout) rootView;

      // rootView is passed twice, once as the private root and once as rlTrackItem.
      return new FragmentTrackManagerTrackItemBinding((RelativeLayout) rootView, btnRefresh,
          btnTrackUpload, etUploadTimeInterval, ivCleanCache, llTrackUpload, llUploadAndRefresh,
          rlTrackItem);
    }
    // Reached only after a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
