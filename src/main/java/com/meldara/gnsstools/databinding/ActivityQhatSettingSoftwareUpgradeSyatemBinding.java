/*
 * Gives typed access to the views of the software upgrade screen layout, so callers need no
 * lookups of their own. A caller gets an instance from one of the inflate methods, or from bind on
 * a view tree it already inflated. Inflate builds the tree from
 * R.layout.activity_qhat_setting_software_upgrade_syatem and hands the root to bind. Bind finds
 * each of the eleven child views by id, rejects the tree if any is absent, and passes them all to
 * the private constructor. Each instance holds only its own root and child references.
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

public final class ActivityQhatSettingSoftwareUpgradeSyatemBinding implements ViewBinding {
  /**
   * The same View that bind received, cast to LinearLayout; getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is set once by the constructor. The constructor is reached only from bind
   * after every null check, so no field of a built instance is null.
   */
  @NonNull
  public final ButtonSimpleLayout btnQhatRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout llUploadType;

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
   * Private, so bind is the only way to get an instance; it stores its arguments without checking
   * them, relying on bind.
   */
  private ActivityQhatSettingSoftwareUpgradeSyatemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatRefresh, @NonNull ButtonSimpleLayout btnQhatSet,
      @NonNull LinearLayout layoutProgress, @NonNull LinearLayout llUploadType,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvNewVersion,
      @NonNull TextView tvNewVersionComment, @NonNull TextView tvProgress, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnQhatRefresh = btnQhatRefresh;
    this.btnQhatSet = btnQhatSet;
    this.layoutProgress = layoutProgress;
    this.llUploadType = llUploadType;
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
  public static ActivityQhatSettingSoftwareUpgradeSyatemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingSoftwareUpgradeSyatemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.activity_qhat_setting_software_upgrade_syatem, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingSoftwareUpgradeSyatemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Any failed check breaks out past the return to the error path, and id still holds the id
    // being sought.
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

      id = R.id.ll_upload_type;
      LinearLayout llUploadType = ViewBindings.findChildViewById(rootView, id);
      if (llUploadType == null) {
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

      // Runs only after all eleven lookups succeed; the cast throws ClassCastException if bind was
      // given a root that is not a LinearLayout.
      return new ActivityQhatSettingSoftwareUpgradeSyatemBinding((LinearLayout) rootView,
          btnQhatRefresh, btnQhatSet, layoutProgress, llUploadType, progressDownload,
          tvCurrentVersion, tvDownloadProgress, tvNewVersion, tvNewVersionComment, tvProgress,
          tvStatus);
    }
    // Example: if tv_new_version is absent, the first seven lookups succeed and the eighth breaks
    // with id set to R.id.tv_new_version. getResourceName turns that int into its
    // package:type/name form, so the message ends in id/tv_new_version. When several views are
    // missing, only the earliest in the lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
