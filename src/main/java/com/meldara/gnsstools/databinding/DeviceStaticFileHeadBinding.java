/*
 * Wraps the static-file header layout: inflate builds the tree from
 * R.layout.device_static_file_head, and bind resolves four text cells and an inner RelativeLayout
 * by id. Every one of the five views is required. The lookups run in a fixed order and stop at the
 * first missing view, so one failed call reports exactly one absent id. Callers reach the found
 * views through the final fields and the LinearLayout root through getRoot.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class DeviceStaticFileHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item4;

  @NonNull
  public final RelativeLayout layoutStaticfileHead;

  private DeviceStaticFileHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull TextView item3, @NonNull TextView item4,
      @NonNull RelativeLayout layoutStaticfileHead) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.layoutStaticfileHead = layoutStaticfileHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStaticFileHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStaticFileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater here; attaching is done separately
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_static_file_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStaticFileHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item1;
      // findChildViewById is generic, so assigning its result to a TextView inserts a type check
      // that throws ClassCastException if item1 names another kind of view.
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // Checked last, so if an item cell is also missing, that cell's name is reported instead of
      // this layout's.
      id = R.id.layout_staticfile_head;
      RelativeLayout layoutStaticfileHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutStaticfileHead == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DeviceStaticFileHeadBinding((LinearLayout) rootView, item1, item2, item3, item4,
          layoutStaticfileHead);
    }
    // Example: item1 and item2 are found and item3 is missing; the break leaves id at R.id.item3,
    // and getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
