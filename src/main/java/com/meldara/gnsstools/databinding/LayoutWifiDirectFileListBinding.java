/*
 * Binds layout_wifi_direct_file_list, a LinearLayout row with delete and receive buttons and text
 * views for a file's name, path and size. inflate creates the row, optionally attaches it, and
 * passes it to bind. bind resolves all five children by id and throws, naming the first one
 * absent, so callers get either a complete binding or an exception.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutWifiDirectFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnReceive;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileSize;

  private LayoutWifiDirectFileListBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnReceive, @NonNull TextView tvFileName, @NonNull TextView tvFilePath,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnReceive = btnReceive;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiDirectFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false). The returned row is detached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiDirectFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because it would then return the parent instead of the
    // row, and bind needs the row. Adding to parent happens afterwards, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wifi_direct_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiDirectFileListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so a failed check can break out with the
    // offending id still in hand. The order btn_delete, btn_receive, tv_file_name, tv_file_path,
    // tv_file_size decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_receive;
      Button btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_path;
      TextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views. The cast requires the layout's
      // top element to be a LinearLayout.
      return new LayoutWifiDirectFileListBinding((LinearLayout) rootView, btnDelete, btnReceive,
          tvFileName, tvFilePath, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
