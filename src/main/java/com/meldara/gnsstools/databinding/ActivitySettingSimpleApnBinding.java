/*
 * Binds the simple APN settings layout, rooted in a LinearLayout, to six typed child views: two
 * ButtonSimpleLayout controls and four NameValueLayout rows. The inflate methods produce the tree
 * and hand it to bind, which resolves all six ids in declaration order. It constructs the binding
 * only when each lookup returns a view. The resulting fields are final and never null, so callers
 * may use them without checks.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivitySettingSimpleApnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatApnRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatApnSet;

  @NonNull
  public final NameValueLayout etSimpleApnOperator;

  @NonNull
  public final NameValueLayout etSimpleApnPassword;

  @NonNull
  public final NameValueLayout etSimpleApnUsername;

  @NonNull
  public final NameValueLayout spQhatApnAuthenticationMethod;

  private ActivitySettingSimpleApnBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatApnRefresh, @NonNull ButtonSimpleLayout btnQhatApnSet,
      @NonNull NameValueLayout etSimpleApnOperator, @NonNull NameValueLayout etSimpleApnPassword,
      @NonNull NameValueLayout etSimpleApnUsername,
      @NonNull NameValueLayout spQhatApnAuthenticationMethod) {
    this.rootView = rootView;
    this.btnQhatApnRefresh = btnQhatApnRefresh;
    this.btnQhatApnSet = btnQhatApnSet;
    this.etSimpleApnOperator = etSimpleApnOperator;
    this.etSimpleApnPassword = etSimpleApnPassword;
    this.etSimpleApnUsername = etSimpleApnUsername;
    this.spQhatApnAuthenticationMethod = spQhatApnAuthenticationMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSimpleApnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSimpleApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the parent's layout
    // parameters on the root while leaving attachment up to attachToParent. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_setting_simple_apn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSimpleApnBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that view's id; only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.btn_qhat_apn_refresh;
      ButtonSimpleLayout btnQhatApnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatApnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_qhat_apn_set;
      ButtonSimpleLayout btnQhatApnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatApnSet == null) {
        break missingId;
      }

      id = R.id.et_simple_apn_operator;
      NameValueLayout etSimpleApnOperator = ViewBindings.findChildViewById(rootView, id);
      if (etSimpleApnOperator == null) {
        break missingId;
      }

      id = R.id.et_simple_apn_password;
      NameValueLayout etSimpleApnPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSimpleApnPassword == null) {
        break missingId;
      }

      id = R.id.et_simple_apn_username;
      NameValueLayout etSimpleApnUsername = ViewBindings.findChildViewById(rootView, id);
      if (etSimpleApnUsername == null) {
        break missingId;
      }

      id = R.id.sp_qhat_apn_authentication_method;
      // A view with this id but a class other than NameValueLayout is not treated as missing: the
      // assignment's implicit cast throws a ClassCastException instead.
      NameValueLayout spQhatApnAuthenticationMethod = ViewBindings.findChildViewById(rootView, id);
      if (spQhatApnAuthenticationMethod == null) {
        break missingId;
      }

      return new ActivitySettingSimpleApnBinding((LinearLayout) rootView, btnQhatApnRefresh,
          btnQhatApnSet, etSimpleApnOperator, etSimpleApnPassword, etSimpleApnUsername,
          spQhatApnAuthenticationMethod);
    }
    // getResourceName converts the numeric id into its full package:type/entry name, so the
    // message names the missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
