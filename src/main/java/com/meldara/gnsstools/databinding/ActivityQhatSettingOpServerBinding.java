/*
 * Holds the root LinearLayout plus eleven child views of the activity_qhat_setting_op_server
 * layout: two buttons, two name-value fields, a radio group with two radio buttons, a toggle, a
 * text view and two layout containers. Instances come only from bind, reached directly or through
 * inflate. bind looks the children up by id in a fixed order and, at the first one not found,
 * throws instead of returning. Every field is final and set once, so a binding always refers to
 * the tree it was bound to.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingOpServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  @NonNull
  public final NameValueLayout etQhatAddress;

  @NonNull
  public final NameValueLayout etQhatPort;

  @NonNull
  public final LinearLayout llQhatTwoChannelOpType;

  @NonNull
  public final RadioButton rbOpType4g;

  @NonNull
  public final RadioButton rbOpTypeWifi;

  @NonNull
  public final RadioGroup rgQhatTwoChannelOpType;

  @NonNull
  public final RelativeLayout rlQhatOpEnableStatus;

  @NonNull
  public final ToggleButton tbQhatOpEnableStatus;

  @NonNull
  public final TextView tvQhatTwoChannelOpType;

  /**
   * Arguments follow the same order as the lookups in bind. Three pairs share a type: the two
   * ButtonSimpleLayouts, the two NameValueLayouts and the two RadioButtons. Swapping the members
   * of a pair would still compile but would bind the wrong views.
   */
  private ActivityQhatSettingOpServerBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatRefresh, @NonNull ButtonSimpleLayout btnQhatSet,
      @NonNull NameValueLayout etQhatAddress, @NonNull NameValueLayout etQhatPort,
      @NonNull LinearLayout llQhatTwoChannelOpType, @NonNull RadioButton rbOpType4g,
      @NonNull RadioButton rbOpTypeWifi, @NonNull RadioGroup rgQhatTwoChannelOpType,
      @NonNull RelativeLayout rlQhatOpEnableStatus, @NonNull ToggleButton tbQhatOpEnableStatus,
      @NonNull TextView tvQhatTwoChannelOpType) {
    this.rootView = rootView;
    this.btnQhatRefresh = btnQhatRefresh;
    this.btnQhatSet = btnQhatSet;
    this.etQhatAddress = etQhatAddress;
    this.etQhatPort = etQhatPort;
    this.llQhatTwoChannelOpType = llQhatTwoChannelOpType;
    this.rbOpType4g = rbOpType4g;
    this.rbOpTypeWifi = rbOpTypeWifi;
    this.rgQhatTwoChannelOpType = rgQhatTwoChannelOpType;
    this.rlQhatOpEnableStatus = rlQhatOpEnableStatus;
    this.tbQhatOpEnableStatus = tbQhatOpEnableStatus;
    this.tvQhatTwoChannelOpType = tvQhatTwoChannelOpType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingOpServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root has no parent layout parameters
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingOpServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so that bind receives the new root. An
    // attached inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_qhat_setting_op_server, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingOpServerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom, and the first null breaks out with id left at that view's
    // resource, so when several views are missing only the earliest is reported. For example, if
    // both rb_op_type_4g and rg_qhat_two_channel_op_type are absent, the message names
    // rb_op_type_4g.
    missingId: {
      id = R.id.btn_qhat_refresh;
      ButtonSimpleLayout btnQhatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_set;
      ButtonSimpleLayout btnQhatSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatSet == null) {
        break missingId;
      }

      id = R.id.et_qhat_address;
      NameValueLayout etQhatAddress = ViewBindings.findChildViewById(rootView, id);
      if (etQhatAddress == null) {
        break missingId;
      }

      id = R.id.et_qhat_port;
      NameValueLayout etQhatPort = ViewBindings.findChildViewById(rootView, id);
      if (etQhatPort == null) {
        break missingId;
      }

      id = R.id.ll_qhat_two_channel_op_type;
      LinearLayout llQhatTwoChannelOpType = ViewBindings.findChildViewById(rootView, id);
      if (llQhatTwoChannelOpType == null) {
        break missingId;
      }

      id = R.id.rb_op_type_4g;
      RadioButton rbOpType4g = ViewBindings.findChildViewById(rootView, id);
      if (rbOpType4g == null) {
        break missingId;
      }

      id = R.id.rb_op_type_wifi;
      RadioButton rbOpTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (rbOpTypeWifi == null) {
        break missingId;
      }

      id = R.id.rg_qhat_two_channel_op_type;
      RadioGroup rgQhatTwoChannelOpType = ViewBindings.findChildViewById(rootView, id);
      if (rgQhatTwoChannelOpType == null) {
        break missingId;
      }

      id = R.id.rl_qhat_op_enable_status;
      RelativeLayout rlQhatOpEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlQhatOpEnableStatus == null) {
        break missingId;
      }

      id = R.id.tb_qhat_op_enable_status;
      ToggleButton tbQhatOpEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbQhatOpEnableStatus == null) {
        break missingId;
      }

      id = R.id.tv_qhat_two_channel_op_type;
      TextView tvQhatTwoChannelOpType = ViewBindings.findChildViewById(rootView, id);
      if (tvQhatTwoChannelOpType == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, not the missing-view exception.
      return new ActivityQhatSettingOpServerBinding((LinearLayout) rootView, btnQhatRefresh,
          btnQhatSet, etQhatAddress, etQhatPort, llQhatTwoChannelOpType, rbOpType4g, rbOpTypeWifi,
          rgQhatTwoChannelOpType, rlQhatOpEnableStatus, tbQhatOpEnableStatus, tvQhatTwoChannelOpType);
    }
    // getResourceName yields the full package:type/entry form, so the message carries the readable
    // id name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
