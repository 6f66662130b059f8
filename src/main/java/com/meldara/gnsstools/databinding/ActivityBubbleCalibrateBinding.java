/*
 * Binds the views of the activity_bubble_calibrate layout to typed final fields, so callers can
 * reach them without looking them up. An instance comes either from inflate, which builds the
 * layout and passes its top view to bind, or from calling bind directly on a view already inflated
 * from that layout. bind checks twelve child ids in a fixed order and throws on the first one that
 * is absent, so every field of a returned instance is non-null. The root must be a RelativeLayout,
 * because bind casts it to that type.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityBubbleCalibrateBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, readable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from bind's lookups and is
   * never reassigned.
   */
  @NonNull
  public final Button btnSetAgeLimit;

  @NonNull
  public final ButtonSimpleLayout btnStartCalibrate;

  @NonNull
  public final EditText etAgeLimit;

  @NonNull
  public final FrameLayout layoutBubbleContainer;

  @NonNull
  public final LinearLayout layoutElevation;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutLimit;

  @NonNull
  public final ProgressBar progressCalibratring;

  @NonNull
  public final TextView txtExpiration;

  @NonNull
  public final TextView txtLimit;

  @NonNull
  public final TextView txtPrompt;

  @NonNull
  public final TextView txtTiltedAngle;

  /**
   * Private, so instances come only from bind, which supplies every argument after its null
   * checks.
   */
  private ActivityBubbleCalibrateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSetAgeLimit, @NonNull ButtonSimpleLayout btnStartCalibrate,
      @NonNull EditText etAgeLimit, @NonNull FrameLayout layoutBubbleContainer,
      @NonNull LinearLayout layoutElevation, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutLimit, @NonNull ProgressBar progressCalibratring,
      @NonNull TextView txtExpiration, @NonNull TextView txtLimit, @NonNull TextView txtPrompt,
      @NonNull TextView txtTiltedAngle) {
    this.rootView = rootView;
    this.btnSetAgeLimit = btnSetAgeLimit;
    this.btnStartCalibrate = btnStartCalibrate;
    this.etAgeLimit = etAgeLimit;
    this.layoutBubbleContainer = layoutBubbleContainer;
    this.layoutElevation = layoutElevation;
    this.layoutInfo = layoutInfo;
    this.layoutLimit = layoutLimit;
    this.progressCalibratring = progressCalibratring;
    this.txtExpiration = txtExpiration;
    this.txtLimit = txtLimit;
    this.txtPrompt = txtPrompt;
    this.txtTiltedAngle = txtTiltedAngle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root-level layout_ attributes have no container to
   * build parameters from, and the new view is not attached anywhere.
   */
  @NonNull
  public static ActivityBubbleCalibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBubbleCalibrateBinding inflate(@NonNull LayoutInflater parent,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the new view; root only supplies layout parameters, and attaching is done below
    // by hand so that bind still gets this layout's own top view.
    View root_ = parent.inflate(R.layout.activity_bubble_calibrate, root, false);
    // When attachToRoot is true, root must be non-null, since addView is called on it.
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  /**
   * Looks up each required view below rootView by id, in the order written; a view with the right
   * id but the wrong class makes the typed assignment throw ClassCastException.
   */
  @NonNull
  public static ActivityBubbleCalibrateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id in "id".
    int id;
    missingId: {
      // Example: if btn_set_age_limit is found but btn_start_calibrate is not, the second check
      // leaves the block with id equal to R.id.btn_start_calibrate, and the exception names that
      // id.
      id = R.id.btn_set_age_limit;
      Button btnSetAgeLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAgeLimit == null) {
        break missingId;
      }

      id = R.id.btn_start_calibrate;
      ButtonSimpleLayout btnStartCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCalibrate == null) {
        break missingId;
      }

      id = R.id.et_age_limit;
      EditText etAgeLimit = ViewBindings.findChildViewById(rootView, id);
      if (etAgeLimit == null) {
        break missingId;
      }

      id = R.id.layout_bubble_container;
      FrameLayout layoutBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubbleContainer == null) {
        break missingId;
      }

      id = R.id.layout_elevation;
      LinearLayout layoutElevation = ViewBindings.findChildViewById(rootView, id);
      if (layoutElevation == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_limit;
      LinearLayout layoutLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimit == null) {
        break missingId;
      }

      id = R.id.progress_calibratring;
      ProgressBar progressCalibratring = ViewBindings.findChildViewById(rootView, id);
      if (progressCalibratring == null) {
        break missingId;
      }

      id = R.id.txt_expiration;
      TextView txtExpiration = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiration == null) {
        break missingId;
      }

      id = R.id.txt_limit;
      TextView txtLimit = ViewBindings.findChildViewById(rootView, id);
      if (txtLimit == null) {
        break missingId;
      }

      id = R.id.txt_prompt;
      TextView txtPrompt = ViewBindings.findChildViewById(rootView, id);
      if (txtPrompt == null) {
        break missingId;
      }

      id = R.id.txt_tilted_angle;
      TextView txtTiltedAngle = ViewBindings.findChildViewById(rootView, id);
      if (txtTiltedAngle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityBubbleCalibrateBinding((RelativeLayout) rootView, btnSetAgeLimit,
          btnStartCalibrate, etAgeLimit, layoutBubbleContainer, layoutElevation, layoutInfo,
          layoutLimit, progressCalibratring, txtExpiration, txtLimit, txtPrompt, txtTiltedAngle);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so callers
    // that catch failures here must expect a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
