/*
 * Wraps the layout_source_node_item layout: a LinearLayout root holding an icon text view, an
 * inner info LinearLayout and three text views for format, identifier and mountpoint. The class
 * serves both standalone inflation and, through bind, the title row nested inside
 * LayoutSourceCodeInfoBinding. Both inflate overloads funnel into bind, which resolves all five
 * children or throws. A caller therefore never receives a partly populated binding.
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

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public final class LayoutSourceNodeItemBinding implements ViewBinding {
  /**
   * This is always the view passed to bind, cast to LinearLayout. If the root is any other type,
   * bind throws ClassCastException, but only after all five lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * AwesomeTextView comes from the Android Bootstrap library. The layout must declare that class
   * here, or assigning the generic lookup result fails with ClassCastException.
   */
  @NonNull
  public final AwesomeTextView atvInfo;

  @NonNull
  public final LinearLayout layoutSourceNodeInfo;

  @NonNull
  public final TextView tvSourceNodeFormat;

  @NonNull
  public final TextView tvSourceNodeIdentifier;

  @NonNull
  public final TextView tvSourceNodeMountpoint;

  private LayoutSourceNodeItemBinding(@NonNull LinearLayout rootView,
      @NonNull AwesomeTextView atvInfo, @NonNull LinearLayout layoutSourceNodeInfo,
      @NonNull TextView tvSourceNodeFormat, @NonNull TextView tvSourceNodeIdentifier,
      @NonNull TextView tvSourceNodeMountpoint) {
    this.rootView = rootView;
    this.atvInfo = atvInfo;
    this.layoutSourceNodeInfo = layoutSourceNodeInfo;
    this.tvSourceNodeFormat = tvSourceNodeFormat;
    this.tvSourceNodeIdentifier = tvSourceNodeIdentifier;
    this.tvSourceNodeMountpoint = tvSourceNodeMountpoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceNodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container. It is left
    // unattached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself, which bind requires. If attachToParent
    // is true, the row is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_source_node_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceNodeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break out of the block leaves the first missing
    // id in it. Lookups run in field order, so if atv_info and tv_source_node_format are both
    // absent, only atv_info is reported.
    missingId: {
      id = R.id.atv_info;
      AwesomeTextView atvInfo = ViewBindings.findChildViewById(rootView, id);
      if (atvInfo == null) {
        break missingId;
      }

      id = R.id.layout_source_node_info;
      LinearLayout layoutSourceNodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSourceNodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_source_node_format;
      TextView tvSourceNodeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceNodeFormat == null) {
        break missingId;
      }

      id = R.id.tv_source_node_identifier;
      TextView tvSourceNodeIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceNodeIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_source_node_mountpoint;
      TextView tvSourceNodeMountpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceNodeMountpoint == null) {
        break missingId;
      }

      return new LayoutSourceNodeItemBinding((LinearLayout) rootView, atvInfo, layoutSourceNodeInfo,
          tvSourceNodeFormat, tvSourceNodeIdentifier, tvSourceNodeMountpoint);
    }
    // getResourceName turns the int id back into its package:id/name form, such as
    // package:id/tv_source_node_mountpoint, which keeps the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
