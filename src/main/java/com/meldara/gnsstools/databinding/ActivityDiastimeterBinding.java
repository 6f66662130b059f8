/*
 * Gives typed access to the eight views of the activity_diastimeter layout, whose top view is a
 * LinearLayout. Instances come only from bind, called either directly on an existing view or
 * through inflate, which builds the layout first. bind looks up the ids in a fixed order and
 * throws on the first one absent, so every public field of a returned instance is non-null. The
 * fields are final and set only once, so each newly inflated layout needs its own binding.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonNameValueLayout;

public final class ActivityDiastimeterBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDiastimeterConnect;

  @NonNull
  public final Button btnDiastimeterMeasure;

  @NonNull
  public final Button btnDiastimeterReadData;

  /**
   * Typed as ButtonNameValueLayout; if the layout declares this id on a view of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ButtonNameValueLayout btnDiastimeterType;

  @NonNull
  public final CheckBox checkDiastimeterHex;

  @NonNull
  public final LinearLayout layoutDiastimeterContent;

  @NonNull
  public final TextView tvDiastimeterData;

  @NonNull
  public final TextView tvDiastimeterResult;

  private ActivityDiastimeterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDiastimeterConnect, @NonNull Button btnDiastimeterMeasure,
      @NonNull Button btnDiastimeterReadData, @NonNull ButtonNameValueLayout btnDiastimeterType,
      @NonNull CheckBox checkDiastimeterHex, @NonNull LinearLayout layoutDiastimeterContent,
      @NonNull TextView tvDiastimeterData, @NonNull TextView tvDiastimeterResult) {
    this.rootView = rootView;
    this.btnDiastimeterConnect = btnDiastimeterConnect;
    this.btnDiastimeterMeasure = btnDiastimeterMeasure;
    this.btnDiastimeterReadData = btnDiastimeterReadData;
    this.btnDiastimeterType = btnDiastimeterType;
    this.checkDiastimeterHex = checkDiastimeterHex;
    this.layoutDiastimeterContent = layoutDiastimeterContent;
    this.tvDiastimeterData = tvDiastimeterData;
    this.tvDiastimeterResult = tvDiastimeterResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiastimeterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so no container builds layout parameters for the new view and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiastimeterBinding inflate(@NonNull LayoutInflater parent,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflater never attaches here, so the view passed to bind is the layout's own top view
    // and not the parent.
    View root_ = parent.inflate(R.layout.activity_diastimeter, root, false);
    // A non-null root is required whenever attachToRoot is true.
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ActivityDiastimeterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id in "id".
    int id;
    missingId: {
      // The order of these checks decides which id the error reports: with connect and measure
      // present but btn_diastimeter_read_data absent, id holds R.id.btn_diastimeter_read_data when
      // the block is left.
      id = R.id.btn_diastimeter_connect;
      Button btnDiastimeterConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDiastimeterConnect == null) {
        break missingId;
      }

      id = R.id.btn_diastimeter_measure;
      Button btnDiastimeterMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnDiastimeterMeasure == null) {
        break missingId;
      }

      id = R.id.btn_diastimeter_read_data;
      Button btnDiastimeterReadData = ViewBindings.findChildViewById(rootView, id);
      if (btnDiastimeterReadData == null) {
        break missingId;
      }

      id = R.id.btn_diastimeter_type;
      ButtonNameValueLayout btnDiastimeterType = ViewBindings.findChildViewById(rootView, id);
      if (btnDiastimeterType == null) {
        break missingId;
      }

      id = R.id.check_diastimeter_hex;
      CheckBox checkDiastimeterHex = ViewBindings.findChildViewById(rootView, id);
      if (checkDiastimeterHex == null) {
        break missingId;
      }

      id = R.id.layout_diastimeter_content;
      LinearLayout layoutDiastimeterContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiastimeterContent == null) {
        break missingId;
      }

      id = R.id.tv_diastimeter_data;
      TextView tvDiastimeterData = ViewBindings.findChildViewById(rootView, id);
      if (tvDiastimeterData == null) {
        break missingId;
      }

      id = R.id.tv_diastimeter_result;
      TextView tvDiastimeterResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDiastimeterResult == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other class throws
      // ClassCastException here.
      return new ActivityDiastimeterBinding((LinearLayout) rootView, btnDiastimeterConnect,
          btnDiastimeterMeasure, btnDiastimeterReadData, btnDiastimeterType, checkDiastimeterHex,
          layoutDiastimeterContent, tvDiastimeterData, tvDiastimeterResult);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
