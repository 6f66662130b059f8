/*
 * Binds the activity_upload_ggaex_54 layout, rooted in a LinearLayout, to five plain framework
 * widgets: a Button, a CheckBox, two EditText fields and a TextView. Every path ends in bind,
 * which resolves the five ids in order and throws, naming the first one that is absent. Otherwise
 * it returns a binding whose final fields are all non-null.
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

public final class ActivityUploadGgaex54Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartUpload;

  @NonNull
  public final CheckBox cbRefresh;

  @NonNull
  public final EditText etServerAddress;

  @NonNull
  public final EditText etServerPort;

  @NonNull
  public final TextView tvUploadMessage;

  private ActivityUploadGgaex54Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartUpload, @NonNull CheckBox cbRefresh,
      @NonNull EditText etServerAddress, @NonNull EditText etServerPort,
      @NonNull TextView tvUploadMessage) {
    this.rootView = rootView;
    this.btnStartUpload = btnStartUpload;
    this.cbRefresh = cbRefresh;
    this.etServerAddress = etServerAddress;
    this.etServerPort = etServerPort;
    this.tvUploadMessage = tvUploadMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadGgaex54Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadGgaex54Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attach false and leaves attaching to the next step, so the root is added to
    // parent at most once and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upload_ggaex_54, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadGgaex54Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block acts as an early exit: the first null lookup breaks out with id still set,
    // skipping every later lookup and the return.
    missingId: {
      id = R.id.btn_start_upload;
      Button btnStartUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpload == null) {
        break missingId;
      }

      id = R.id.cb_refresh;
      CheckBox cbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cbRefresh == null) {
        break missingId;
      }

      id = R.id.et_server_address;
      // Declared as EditText, so a view with this id that is not an EditText fails the implicit
      // cast with ClassCastException instead of being reported as missing.
      EditText etServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      EditText etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.tv_upload_message;
      TextView tvUploadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadMessage == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException at this cast.
      return new ActivityUploadGgaex54Binding((LinearLayout) rootView, btnStartUpload, cbRefresh,
          etServerAddress, etServerPort, tvUploadMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
