/*
 * Holds typed references to the eight child views of layout_button_setting, from btn and
 * layoutLeft through the two title TextViews, with the LinearLayout root kept privately. Creation
 * runs from inflate to bind: bind looks up each id in a fixed order and builds the instance only
 * when all eight exist, otherwise it reports the first absent id in a NullPointerException.
 * Instances do not change after construction, since every field is final and the constructor is
 * reachable only from bind.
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

public final class LayoutButtonSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BootstrapButton btn;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final AwesomeTextView tvLeftIcon;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final AwesomeTextView tvRightIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleWithoutDescription;

  private LayoutButtonSettingBinding(@NonNull LinearLayout rootView, @NonNull BootstrapButton btn,
      @NonNull LinearLayout layoutLeft, @NonNull TextView tvDescription,
      @NonNull AwesomeTextView tvLeftIcon, @NonNull TextView tvRight,
      @NonNull AwesomeTextView tvRightIcon, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleWithoutDescription) {
    this.rootView = rootView;
    this.btn = btn;
    this.layoutLeft = layoutLeft;
    this.tvDescription = tvDescription;
    this.tvLeftIcon = tvLeftIcon;
    this.tvRight = tvRight;
    this.tvRightIcon = tvRightIcon;
    this.tvTitle = tvTitle;
    this.tvTitleWithoutDescription = tvTitleWithoutDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate and is handled by the explicit addView, so the view
    // returned by inflate is always the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_button_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still holding the offending resource.
    missingId: {
      id = R.id.btn;
      BootstrapButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_left_icon;
      AwesomeTextView tvLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right_icon;
      AwesomeTextView tvRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_without_description;
      TextView tvTitleWithoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWithoutDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding some other view whose children
      // carry these ids would throw ClassCastException here.
      return new LayoutButtonSettingBinding((LinearLayout) rootView, btn, layoutLeft, tvDescription,
          tvLeftIcon, tvRight, tvRightIcon, tvTitle, tvTitleWithoutDescription);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
