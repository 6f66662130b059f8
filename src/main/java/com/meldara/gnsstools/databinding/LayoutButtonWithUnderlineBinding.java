/*
 * Binds the layout_button_with_underline layout, exposing btn, the two AwesomeTextView icons and
 * the two text views as final fields beside a private LinearLayout root. inflate hands the
 * inflated root to bind, which requires all five ids to be present below the root and throws for
 * the first one missing. Callers then read and configure the views through the fields.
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
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.meldara.gnsstools.R;

public final class LayoutButtonWithUnderlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BootstrapButton btn;

  @NonNull
  public final AwesomeTextView tvLeftIcon;

  @NonNull
  public final AwesomeTextView tvRightIcon;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvText;

  private LayoutButtonWithUnderlineBinding(@NonNull LinearLayout rootView,
      @NonNull BootstrapButton btn, @NonNull AwesomeTextView tvLeftIcon,
      @NonNull AwesomeTextView tvRightIcon, @NonNull TextView tvRightText,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btn = btn;
    this.tvLeftIcon = tvLeftIcon;
    this.tvRightIcon = tvRightIcon;
    this.tvRightText = tvRightText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonWithUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_width and layout_height attributes are not turned
    // into LayoutParams at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonWithUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_button_with_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonWithUnderlineBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order btn, tv_leftIcon, tv_rightIcon, tv_right_text, tv_text; if
    // several are absent, only the first in that order is reported.
    missingId: {
      id = R.id.btn;
      BootstrapButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tv_leftIcon;
      AwesomeTextView tvLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_rightIcon;
      AwesomeTextView tvRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutButtonWithUnderlineBinding((LinearLayout) rootView, btn, tvLeftIcon,
          tvRightIcon, tvRightText, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException, so nothing forces callers to catch
    // it; a layout missing one of these ids fails at bind time rather than when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
