/*
 * Binds the activity_upload_position_by_webservice layout to six typed child views under a
 * LinearLayout root. The inflate methods create the tree and pass it to bind. bind looks up each
 * id in turn and returns a filled object only if all six are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

/**
 * Every public field is final and non-null once bind returns, so callers need no null checks on
 * them.
 */
public final class ActivityUploadPositionByWebserviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartUpload;

  @NonNull
  public final CheckBox cbRefresh;

  @NonNull
  public final EditText etServerAddress;

  @NonNull
  public final EditText etServerMethod;

  @NonNull
  public final EditText etServerNamespace;

  @NonNull
  public final TextView tvUploadMessage;

  private ActivityUploadPositionByWebserviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartUpload, @NonNull CheckBox cbRefresh, @NonNull EditText etServerAddress,
      @NonNull EditText etServerMethod, @NonNull EditText etServerNamespace,
      @NonNull TextView tvUploadMessage) {
    this.rootView = rootView;
    this.btnStartUpload = btnStartUpload;
    this.cbRefresh = cbRefresh;
    this.etServerAddress = etServerAddress;
    this.etServerMethod = etServerMethod;
    this.etServerNamespace = etServerNamespace;
    this.tvUploadMessage = tvUploadMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadPositionByWebserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPositionByWebserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates layout params for parent without attaching; when attachToParent is true, parent must
    // be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_upload_position_by_webservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPositionByWebserviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after the block, and success returns from inside it, so
    // the code after the block only ever runs on failure.
    missingId: {
      id = R.id.btn_start_upload;
      Button btnStartUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpload == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both this view and a later one are missing, only
      // cb_refresh is reported.
      id = R.id.cb_refresh;
      CheckBox cbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cbRefresh == null) {
        break missingId;
      }

      id = R.id.et_server_address;
      EditText etServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.et_server_method;
      EditText etServerMethod = ViewBindings.findChildViewById(rootView, id);
      if (etServerMethod == null) {
        break missingId;
      }

      id = R.id.et_server_namespace;
      EditText etServerNamespace = ViewBindings.findChildViewById(rootView, id);
      if (etServerNamespace == null) {
        break missingId;
      }

      id = R.id.tv_upload_message;
      TextView tvUploadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityUploadPositionByWebserviceBinding((LinearLayout) rootView, btnStartUpload,
          cbRefresh, etServerAddress, etServerMethod, etServerNamespace, tvUploadMessage);
    }
    // Converts the id left over from the failed lookup into its resource name for the message, for
    // example one ending in id/tv_upload_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
