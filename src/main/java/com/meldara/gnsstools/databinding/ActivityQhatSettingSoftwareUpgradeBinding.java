/*
 * Gives typed access to the software upgrade screen's views: two ButtonSimpleLayouts, a
 * LinearLayout named layoutProgress, a ProgressBar and six TextViews covering versions, progress
 * and status. Both inflate paths end in bind. bind resolves ten children by id against the root
 * and builds the binding only when all are found; otherwise it throws NullPointerException, naming
 * the first missing id. Fields are final and set once in the private constructor, so a binding
 * keeps the views it was bound with even if the tree is later changed.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityQhatSettingSoftwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNewVersionComment;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  /**
   * The only caller is bind, whose argument order must match this list, since the compiler cannot
   * tell the six TextView parameters apart.
   */
  private ActivityQhatSettingSoftwareUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatRefresh, @NonNull ButtonSimpleLayout btnQhatSet,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressDownload,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNewVersionComment,
      @NonNull TextView tvProgress, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnQhatRefresh = btnQhatRefresh;
    this.btnQhatSet = btnQhatSet;
    this.layoutProgress = layoutProgress;
    this.progressDownload = progressDownload;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvNewVersion = tvNewVersion;
    this.tvNewVersionComment = tvNewVersionComment;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingSoftwareUpgradeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, leaving the inflated tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingSoftwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this step. A true attach would make inflate return the parent, but
    // bind must see the inflated root.
    View root = inflater.inflate(R.layout.activity_qhat_setting_software_upgrade, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingSoftwareUpgradeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // All ten lookups must succeed to reach the return. For example, if tv_progress alone is
    // missing, eight lookups pass, the ninth breaks out with id set to R.id.tv_progress, and
    // tv_status is never searched.
    missingId: {
      id = R.id.btn_qhat_refresh;
      ButtonSimpleLayout btnQhatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_set;
      ButtonSimpleLayout btnQhatSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSet == null) {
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

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version_comment;
      TextView tvNewVersionComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionComment == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of the wrong
      // type shows up as a ClassCastException, not as the missing-view message.
      return new ActivityQhatSettingSoftwareUpgradeBinding((LinearLayout) rootView, btnQhatRefresh,
          btnQhatSet, layoutProgress, progressDownload, tvCurrentVersion, tvDownloadProgress,
          tvNewVersion, tvNewVersionComment, tvProgress, tvStatus);
    }
    // The integer id is turned into its resource name only on this failure path, so a successful
    // bind never does that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
