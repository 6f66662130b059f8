/*
 * Binds the layout_base_setup layout, rooted at a LinearLayout, to fifteen final fields: ten
 * NameValueLayout views, three RadioButtons and two LinearLayout containers. inflate builds the
 * tree and passes it to bind, which looks the views up one by one in declaration order. bind calls
 * the private constructor only once all fifteen are found; otherwise it throws a
 * NullPointerException naming the first missing ID. The binding holds references into that one
 * tree and keeps no other state, so calling bind again on the same root gives an equivalent
 * binding.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class LayoutBaseSetupBinding implements ViewBinding {
  /**
   * Held as a LinearLayout by the cast in bind, and returned by getRoot for the caller to place on
   * screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NameValueLayout etBaseB;

  @NonNull
  public final NameValueLayout etBaseElevationMask;

  @NonNull
  public final NameValueLayout etBaseH;

  @NonNull
  public final NameValueLayout etBaseL;

  @NonNull
  public final NameValueLayout etBaseSmoothTimes;

  @NonNull
  public final NameValueLayout etBaseTargetHigh;

  /**
   * Field names keep the spelling of their IDs, for example llBaseCoordiante from
   * R.id.ll_base_coordiante. A rename in the layout must be matched here and at every use.
   */
  @NonNull
  public final LinearLayout llBaseCoordiante;

  @NonNull
  public final LinearLayout llStationMode;

  @NonNull
  public final RadioButton rbBaseCoordinate;

  @NonNull
  public final RadioButton rbBasePpk;

  @NonNull
  public final RadioButton rbBaseSmooth;

  @NonNull
  public final NameValueLayout spBaseDiffMode;

  @NonNull
  public final NameValueLayout spBaseLocalDataRate;

  @NonNull
  public final NameValueLayout spBaseRefType;

  /**
   * etBaseSmoothTimes and spBaseSmoothTimes are separate views with distinct IDs,
   * et_base_smooth_times and sp_base_smooth_times.
   */
  @NonNull
  public final NameValueLayout spBaseSmoothTimes;

  /**
   * Arguments come in the same order as the field declarations and the lookups in bind. With
   * fifteen views of only three types, swapping two NameValueLayout arguments still compiles, so
   * keep that order when adding a view.
   */
  private LayoutBaseSetupBinding(@NonNull LinearLayout rootView, @NonNull NameValueLayout etBaseB,
      @NonNull NameValueLayout etBaseElevationMask, @NonNull NameValueLayout etBaseH,
      @NonNull NameValueLayout etBaseL, @NonNull NameValueLayout etBaseSmoothTimes,
      @NonNull NameValueLayout etBaseTargetHigh, @NonNull LinearLayout llBaseCoordiante,
      @NonNull LinearLayout llStationMode, @NonNull RadioButton rbBaseCoordinate,
      @NonNull RadioButton rbBasePpk, @NonNull RadioButton rbBaseSmooth,
      @NonNull NameValueLayout spBaseDiffMode, @NonNull NameValueLayout spBaseLocalDataRate,
      @NonNull NameValueLayout spBaseRefType, @NonNull NameValueLayout spBaseSmoothTimes) {
    this.rootView = rootView;
    this.etBaseB = etBaseB;
    this.etBaseElevationMask = etBaseElevationMask;
    this.etBaseH = etBaseH;
    this.etBaseL = etBaseL;
    this.etBaseSmoothTimes = etBaseSmoothTimes;
    this.etBaseTargetHigh = etBaseTargetHigh;
    this.llBaseCoordiante = llBaseCoordiante;
    this.llStationMode = llStationMode;
    this.rbBaseCoordinate = rbBaseCoordinate;
    this.rbBasePpk = rbBasePpk;
    this.rbBaseSmooth = rbBaseSmooth;
    this.spBaseDiffMode = spBaseDiffMode;
    this.spBaseLocalDataRate = spBaseLocalDataRate;
    this.spBaseRefType = spBaseRefType;
    this.spBaseSmoothTimes = spBaseSmoothTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams built from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes the root's LayoutParams, while attaching is left to addView below.
    // addView throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_base_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left alone after a success, so when a check breaks out it
    // still holds the ID that failed.
    missingId: {
      id = R.id.et_base_b;
      NameValueLayout etBaseB = ViewBindings.findChildViewById(rootView, id);
      if (etBaseB == null) {
        break missingId;
      }

      id = R.id.et_base_elevation_mask;
      NameValueLayout etBaseElevationMask = ViewBindings.findChildViewById(rootView, id);
      if (etBaseElevationMask == null) {
        break missingId;
      }

      id = R.id.et_base_h;
      NameValueLayout etBaseH = ViewBindings.findChildViewById(rootView, id);
      if (etBaseH == null) {
        break missingId;
      }

      id = R.id.et_base_l;
      NameValueLayout etBaseL = ViewBindings.findChildViewById(rootView, id);
      if (etBaseL == null) {
        break missingId;
      }

      id = R.id.et_base_smooth_times;
      NameValueLayout etBaseSmoothTimes = ViewBindings.findChildViewById(rootView, id);
      if (etBaseSmoothTimes == null) {
        break missingId;
      }

      id = R.id.et_base_target_high;
      NameValueLayout etBaseTargetHigh = ViewBindings.findChildViewById(rootView, id);
      if (etBaseTargetHigh == null) {
        break missingId;
      }

      id = R.id.ll_base_coordiante;
      LinearLayout llBaseCoordiante = ViewBindings.findChildViewById(rootView, id);
      if (llBaseCoordiante == null) {
        break missingId;
      }

      id = R.id.ll_station_mode;
      LinearLayout llStationMode = ViewBindings.findChildViewById(rootView, id);
      if (llStationMode == null) {
        break missingId;
      }

      id = R.id.rb_base_coordinate;
      RadioButton rbBaseCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (rbBaseCoordinate == null) {
        break missingId;
      }

      id = R.id.rb_base_ppk;
      RadioButton rbBasePpk = ViewBindings.findChildViewById(rootView, id);
      if (rbBasePpk == null) {
        break missingId;
      }

      id = R.id.rb_base_smooth;
      RadioButton rbBaseSmooth = ViewBindings.findChildViewById(rootView, id);
      if (rbBaseSmooth == null) {
        break missingId;
      }

      id = R.id.sp_base_diff_mode;
      NameValueLayout spBaseDiffMode = ViewBindings.findChildViewById(rootView, id);
      if (spBaseDiffMode == null) {
        break missingId;
      }

      id = R.id.sp_base_local_data_rate;
      NameValueLayout spBaseLocalDataRate = ViewBindings.findChildViewById(rootView, id);
      if (spBaseLocalDataRate == null) {
        break missingId;
      }

      id = R.id.sp_base_ref_type;
      NameValueLayout spBaseRefType = ViewBindings.findChildViewById(rootView, id);
      if (spBaseRefType == null) {
        break missingId;
      }

      id = R.id.sp_base_smooth_times;
      NameValueLayout spBaseSmoothTimes = ViewBindings.findChildViewById(rootView, id);
      if (spBaseSmoothTimes == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new LayoutBaseSetupBinding((LinearLayout) rootView, etBaseB, etBaseElevationMask,
          etBaseH, etBaseL, etBaseSmoothTimes, etBaseTargetHigh, llBaseCoordiante, llStationMode,
          rbBaseCoordinate, rbBasePpk, rbBaseSmooth, spBaseDiffMode, spBaseLocalDataRate,
          spBaseRefType, spBaseSmoothTimes);
    }
    // Example: if the layout lacks rb_base_ppk, the nine lookups before it pass and the tenth
    // breaks. The message ends with a name of the form package:id/rb_base_ppk, and the five views
    // after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
