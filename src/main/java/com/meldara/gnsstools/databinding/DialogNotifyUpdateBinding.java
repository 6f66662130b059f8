/*
 * Binds the update-notice dialog layout: inflate builds it from R.layout.dialog_notify_update, and
 * bind collects two buttons, two LinearLayout groups, a progress bar and three text views. All
 * eight views are required. They are resolved one at a time in declaration order, and the first
 * one that is absent aborts the whole bind with its id in the message. Nothing here sets text,
 * visibility or listeners; the fields hand out the views as found. getRoot returns the dialog's
 * LinearLayout root.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class DialogNotifyUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNotUpdate;

  @NonNull
  public final Button btnUpdate;

  /**
   * layoutUpdateButton and layoutUpdateProgress are both plain LinearLayouts; only their ids tell
   * them apart, so a swapped id in the layout would still bind without error.
   */
  @NonNull
  public final LinearLayout layoutUpdateButton;

  @NonNull
  public final LinearLayout layoutUpdateProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateProgress;

  @NonNull
  public final TextView tvVersion;

  private DialogNotifyUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnNotUpdate,
      @NonNull Button btnUpdate, @NonNull LinearLayout layoutUpdateButton,
      @NonNull LinearLayout layoutUpdateProgress, @NonNull ProgressBar progressBar,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateProgress,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnNotUpdate = btnNotUpdate;
    this.btnUpdate = btnUpdate;
    this.layoutUpdateButton = layoutUpdateButton;
    this.layoutUpdateProgress = layoutUpdateProgress;
    this.progressBar = progressBar;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateProgress = tvUpdateProgress;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root comes back detached and the parent, if any, only
    // supplies layout params; with true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_notify_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so a break always carries the id of the view
      // that was just not found.
      id = R.id.btn_not_update;
      // The assignment casts the generic result to Button; a view of another type under this id
      // throws ClassCastException instead of taking the missing-view path.
      Button btnNotUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnNotUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.layout_update_button;
      LinearLayout layoutUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateButton == null) {
        break missingId;
      }

      id = R.id.layout_update_progress;
      LinearLayout layoutUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateProgress == null) {
        break missingId;
      }

      // This id is spelled progressBar, unlike the snake_case ids around it, so it must match that
      // exact name in the layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_progress;
      TextView tvUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogNotifyUpdateBinding((LinearLayout) rootView, btnNotUpdate, btnUpdate,
          layoutUpdateButton, layoutUpdateProgress, progressBar, tvUpdateContent, tvUpdateProgress,
          tvVersion);
    }
    // Example: both buttons and both groups are found but the progress bar is not; id is
    // R.id.progressBar at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
