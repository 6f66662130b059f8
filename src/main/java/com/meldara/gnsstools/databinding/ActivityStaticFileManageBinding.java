/*
 * Binds the static-file management layout, rooted in a LinearLayout, to seven child views: four
 * ButtonSimpleLayout buttons, two LinearLayout containers and one HVListView. Callers inflate the
 * layout through either inflate method or pass an existing tree to bind. Every route ends in bind,
 * which looks up the seven ids in a fixed order and only then builds the binding. The fields are
 * final and set once, so a binding always reflects the tree it was created from.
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

import com.meldara.control.view.HVListView;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityStaticFileManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnStaticFileDelete;

  @NonNull
  public final ButtonSimpleLayout btnStaticFileDownload;

  @NonNull
  public final ButtonSimpleLayout btnStaticFileFormat;

  @NonNull
  public final ButtonSimpleLayout btnStaticFileRefresh;

  @NonNull
  public final LinearLayout layoutDownloadDelete;

  @NonNull
  public final LinearLayout layoutFormatRefresh;

  @NonNull
  public final HVListView listStaticFile;

  /**
   * Private so every instance is created by bind, with each argument already checked against null.
   */
  private ActivityStaticFileManageBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnStaticFileDelete,
      @NonNull ButtonSimpleLayout btnStaticFileDownload,
      @NonNull ButtonSimpleLayout btnStaticFileFormat,
      @NonNull ButtonSimpleLayout btnStaticFileRefresh,
      @NonNull LinearLayout layoutDownloadDelete, @NonNull LinearLayout layoutFormatRefresh,
      @NonNull HVListView listStaticFile) {
    this.rootView = rootView;
    this.btnStaticFileDelete = btnStaticFileDelete;
    this.btnStaticFileDownload = btnStaticFileDownload;
    this.btnStaticFileFormat = btnStaticFileFormat;
    this.btnStaticFileRefresh = btnStaticFileRefresh;
    this.layoutDownloadDelete = layoutDownloadDelete;
    this.layoutFormatRefresh = layoutFormatRefresh;
    this.listStaticFile = listStaticFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaticFileManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticFileManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; parent still provides the
    // layout parameters. Attachment is left to the addView step, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_static_file_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticFileManageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup sets id first, and a null result breaks out of this block with id naming the
    // missing view. If list_static_file were the only one absent, the six earlier lookups would
    // succeed and the message would name list_static_file.
    missingId: {
      id = R.id.btn_static_file_delete;
      ButtonSimpleLayout btnStaticFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnStaticFileDelete == null) {
        break missingId;
      }

      id = R.id.btn_static_file_download;
      ButtonSimpleLayout btnStaticFileDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnStaticFileDownload == null) {
        break missingId;
      }

      id = R.id.btn_static_file_format;
      ButtonSimpleLayout btnStaticFileFormat = ViewBindings.findChildViewById(rootView, id);
      if (btnStaticFileFormat == null) {
        break missingId;
      }

      id = R.id.btn_static_file_refresh;
      ButtonSimpleLayout btnStaticFileRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnStaticFileRefresh == null) {
        break missingId;
      }

      // findChildViewById is generic, so the LinearLayout type here comes from the assignment. A
      // view with this id but of another class throws ClassCastException rather than reaching the
      // missing-id path.
      id = R.id.layout_download_delete;
      LinearLayout layoutDownloadDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadDelete == null) {
        break missingId;
      }

      id = R.id.layout_format_refresh;
      LinearLayout layoutFormatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormatRefresh == null) {
        break missingId;
      }

      id = R.id.list_static_file;
      HVListView listStaticFile = ViewBindings.findChildViewById(rootView, id);
      if (listStaticFile == null) {
        break missingId;
      }

      // Binding fails here with ClassCastException when the root of the tree is not a
      // LinearLayout, even though every child was found.
      return new ActivityStaticFileManageBinding((LinearLayout) rootView, btnStaticFileDelete,
          btnStaticFileDownload, btnStaticFileFormat, btnStaticFileRefresh, layoutDownloadDelete,
          layoutFormatRefresh, listStaticFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
