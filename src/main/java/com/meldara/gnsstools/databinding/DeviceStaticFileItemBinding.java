/*
 * Binds one row of the static-file list: the date, id, name and size text views are looked up
 * inside a LinearLayout root and stored with it. inflate builds the row from
 * R.layout.device_static_file_item and always passes it on to bind. bind can also take a row view
 * that already exists. The binding keeps no other state, so each row view gets its own binding
 * object.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class DeviceStaticFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textStaticfileDate;

  @NonNull
  public final TextView textStaticfileId;

  @NonNull
  public final TextView textStaticfileName;

  @NonNull
  public final TextView textStaticfileSize;

  private DeviceStaticFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textStaticfileDate, @NonNull TextView textStaticfileId,
      @NonNull TextView textStaticfileName, @NonNull TextView textStaticfileSize) {
    this.rootView = rootView;
    this.textStaticfileDate = textStaticfileDate;
    this.textStaticfileId = textStaticfileId;
    this.textStaticfileName = textStaticfileName;
    this.textStaticfileSize = textStaticfileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStaticFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStaticFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by the inflater itself; when attachToParent is true, it is added
    // to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.device_static_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStaticFileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Date is looked up first, so a row missing both date and size reports only the date id.
      id = R.id.text_staticfile_date;
      // A view with this id that is not a TextView fails the assignment's implied cast with
      // ClassCastException rather than returning null.
      TextView textStaticfileDate = ViewBindings.findChildViewById(rootView, id);
      if (textStaticfileDate == null) {
        break missingId;
      }

      id = R.id.text_staticfile_id;
      TextView textStaticfileId = ViewBindings.findChildViewById(rootView, id);
      if (textStaticfileId == null) {
        break missingId;
      }

      id = R.id.text_staticfile_name;
      TextView textStaticfileName = ViewBindings.findChildViewById(rootView, id);
      if (textStaticfileName == null) {
        break missingId;
      }

      id = R.id.text_staticfile_size;
      TextView textStaticfileSize = ViewBindings.findChildViewById(rootView, id);
      if (textStaticfileSize == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires a LinearLayout
      // root.
      return new DeviceStaticFileItemBinding((LinearLayout) rootView, textStaticfileDate,
          textStaticfileId, textStaticfileName, textStaticfileSize);
    }
    // id still holds the last value assigned before the break: if name is missing, the size lookup
    // never runs and the message names text_staticfile_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
