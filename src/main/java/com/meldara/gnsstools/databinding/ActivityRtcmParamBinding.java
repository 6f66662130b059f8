/*
 * Binds the layout R.layout.activity_rtcm_param to typed fields. inflate builds the tree and
 * passes its root to bind, which finds one ButtonSimpleLayout and three TextView children by id in
 * a fixed order. The first missing view throws a NullPointerException naming it, and otherwise all
 * four views are wrapped with the LinearLayout root.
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
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityRtcmParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnSaveRtcmParams;

  @NonNull
  public final TextView tvRtcm1021;

  @NonNull
  public final TextView tvRtcm1023;

  @NonNull
  public final TextView tvRtcm1025;

  private ActivityRtcmParamBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnSaveRtcmParams, @NonNull TextView tvRtcm1021,
      @NonNull TextView tvRtcm1023, @NonNull TextView tvRtcm1025) {
    this.rootView = rootView;
    this.btnSaveRtcmParams = btnSaveRtcmParams;
    this.tvRtcm1021 = tvRtcm1021;
    this.tvRtcm1023 = tvRtcm1023;
    this.tvRtcm1025 = tvRtcm1025;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRtcmParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtcmParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own top view. A true attachToParent
    // needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_rtcm_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRtcmParamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_save_rtcm_params;
      ButtonSimpleLayout btnSaveRtcmParams = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRtcmParams == null) {
        break missingId;
      }

      // id is set before each lookup, so a break leaves it naming the view that was not found.
      id = R.id.tv_rtcm1021;
      TextView tvRtcm1021 = ViewBindings.findChildViewById(rootView, id);
      if (tvRtcm1021 == null) {
        break missingId;
      }

      id = R.id.tv_rtcm1023;
      TextView tvRtcm1023 = ViewBindings.findChildViewById(rootView, id);
      if (tvRtcm1023 == null) {
        break missingId;
      }

      id = R.id.tv_rtcm1025;
      TextView tvRtcm1025 = ViewBindings.findChildViewById(rootView, id);
      if (tvRtcm1025 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups succeed, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new ActivityRtcmParamBinding((LinearLayout) rootView, btnSaveRtcmParams, tvRtcm1021,
          tvRtcm1023, tvRtcm1025);
    }
    // id holds the first id whose lookup returned null. For example, it is tv_rtcm1023 when the
    // button and tv_rtcm1021 were found but that view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
