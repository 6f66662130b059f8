/*
 * Gives typed access to the views of the two-channel network screen layout. These are two buttons,
 * three pairs of 4G and WiFi radio buttons, two radio groups and one text view. Inflate builds the
 * tree from R.layout.activity_qhat_setting_two_channel_net and passes its root to bind, and
 * callers holding a tree can call bind directly. Bind finds the eleven views by id in a set order
 * and builds the instance only if every one is present. Otherwise it throws, naming the first
 * absent id.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityQhatSettingTwoChannelNetBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is set once by the constructor, which only bind calls, after checking every
   * lookup. No field of a built instance is therefore null.
   */
  @NonNull
  public final ButtonSimpleLayout btnQhatTwoChannelRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatTwoChannelSet;

  /**
   * The six radio buttons are looked up separately from the two radio groups; bind does not check
   * which group, if any, contains each button.
   */
  @NonNull
  public final RadioButton rbBusinessType4g;

  @NonNull
  public final RadioButton rbBusinessTypeWifi;

  @NonNull
  public final RadioButton rbCorsType4g;

  @NonNull
  public final RadioButton rbCorsTypeWifi;

  @NonNull
  public final RadioButton rbMattType4g;

  @NonNull
  public final RadioButton rbMattTypeWifi;

  @NonNull
  public final RadioGroup rgQhatTwoChannelBusinessType;

  @NonNull
  public final RadioGroup rgQhatTwoChannelCorsType;

  @NonNull
  public final TextView tvQhatTwoChannelBusinessType;

  /**
   * Private, so instances come only from bind; the arguments are stored as given.
   */
  private ActivityQhatSettingTwoChannelNetBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatTwoChannelRefresh,
      @NonNull ButtonSimpleLayout btnQhatTwoChannelSet, @NonNull RadioButton rbBusinessType4g,
      @NonNull RadioButton rbBusinessTypeWifi, @NonNull RadioButton rbCorsType4g,
      @NonNull RadioButton rbCorsTypeWifi, @NonNull RadioButton rbMattType4g,
      @NonNull RadioButton rbMattTypeWifi, @NonNull RadioGroup rgQhatTwoChannelBusinessType,
      @NonNull RadioGroup rgQhatTwoChannelCorsType,
      @NonNull TextView tvQhatTwoChannelBusinessType) {
    this.rootView = rootView;
    this.btnQhatTwoChannelRefresh = btnQhatTwoChannelRefresh;
    this.btnQhatTwoChannelSet = btnQhatTwoChannelSet;
    this.rbBusinessType4g = rbBusinessType4g;
    this.rbBusinessTypeWifi = rbBusinessTypeWifi;
    this.rbCorsType4g = rbCorsType4g;
    this.rbCorsTypeWifi = rbCorsTypeWifi;
    this.rbMattType4g = rbMattType4g;
    this.rbMattTypeWifi = rbMattTypeWifi;
    this.rgQhatTwoChannelBusinessType = rgQhatTwoChannelBusinessType;
    this.rgQhatTwoChannelCorsType = rgQhatTwoChannelCorsType;
    this.tvQhatTwoChannelBusinessType = tvQhatTwoChannelBusinessType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingTwoChannelNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the returned root is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingTwoChannelNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; false keeps it
    // from attaching here.
    View root = inflater.inflate(R.layout.activity_qhat_setting_two_channel_net, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingTwoChannelNetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // On any failed lookup, a break jumps past the return, with id left holding the id that was
    // not found.
    missingId: {
      id = R.id.btn_qhat_two_channel_refresh;
      ButtonSimpleLayout btnQhatTwoChannelRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatTwoChannelRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_two_channel_set;
      ButtonSimpleLayout btnQhatTwoChannelSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatTwoChannelSet == null) {
        break missingId;
      }

      id = R.id.rb_business_type_4g;
      // The lookup returns whatever type the variable expects, so a view with this id of another
      // type throws ClassCastException here.
      RadioButton rbBusinessType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbBusinessType4g == null) {
        break missingId;
      }

      id = R.id.rb_business_type_wifi;
      RadioButton rbBusinessTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbBusinessTypeWifi == null) {
        break missingId;
      }

      id = R.id.rb_cors_type_4g;
      RadioButton rbCorsType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbCorsType4g == null) {
        break missingId;
      }

      id = R.id.rb_cors_type_wifi;
      RadioButton rbCorsTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbCorsTypeWifi == null) {
        break missingId;
      }

      id = R.id.rb_matt_type_4g;
      RadioButton rbMattType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbMattType4g == null) {
        break missingId;
      }

      id = R.id.rb_matt_type_wifi;
      RadioButton rbMattTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbMattTypeWifi == null) {
        break missingId;
      }

      id = R.id.rg_qhat_two_channel_business_type;
      RadioGroup rgQhatTwoChannelBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatTwoChannelBusinessType == null) {
        break missingId;
      }

      id = R.id.rg_qhat_two_channel_cors_type;
      RadioGroup rgQhatTwoChannelCorsType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatTwoChannelCorsType == null) {
        break missingId;
      }

      id = R.id.tv_qhat_two_channel_business_type;
      TextView tvQhatTwoChannelBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatTwoChannelBusinessType == null) {
        break missingId;
      }

      // Runs only once all eleven views were found; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ActivityQhatSettingTwoChannelNetBinding((LinearLayout) rootView,
          btnQhatTwoChannelRefresh, btnQhatTwoChannelSet, rbBusinessType4g, rbBusinessTypeWifi,
          rbCorsType4g, rbCorsTypeWifi, rbMattType4g, rbMattTypeWifi, rgQhatTwoChannelBusinessType,
          rgQhatTwoChannelCorsType, tvQhatTwoChannelBusinessType);
    }
    // Example: if rb_cors_type_wifi is absent, the first five lookups succeed and the sixth breaks
    // with id set to R.id.rb_cors_type_wifi. getResourceName gives its package:type/name form, so
    // the message ends in id/rb_cors_type_wifi. If more than one view is missing, only the
    // earliest in the lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
