/*
 * Binds the twelve widgets of the activity_qhat_setting_apn layout to typed fields: two
 * ButtonSimpleLayout buttons and ten NameValueLayout rows. Both inflate methods end in bind, which
 * resolves each id in a fixed order. It builds the binding only when all twelve are present, and
 * otherwise throws with the name of the first missing id. Each field is final and assigned once,
 * so the binding stays tied to one inflated tree.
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

/**
 * All public fields are non-null in any instance, because the only constructor call comes after
 * the last successful lookup in bind.
 */
public final class ActivityQhatSettingApnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnQhatApnRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatApnSet;

  @NonNull
  public final NameValueLayout etApn;

  @NonNull
  public final NameValueLayout etApnAgent;

  @NonNull
  public final NameValueLayout etApnMcc;

  @NonNull
  public final NameValueLayout etApnMnc;

  @NonNull
  public final NameValueLayout etApnName;

  @NonNull
  public final NameValueLayout etApnPort;

  @NonNull
  public final NameValueLayout etApnType;

  @NonNull
  public final NameValueLayout spApnEnable;

  @NonNull
  public final NameValueLayout spApnProtocol;

  @NonNull
  public final NameValueLayout spApnRoamingProtocol;

  /**
   * The argument order must match the call in bind: most parameters share the NameValueLayout
   * type, so a swap would still compile but wire the wrong view to a field.
   */
  private ActivityQhatSettingApnBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnQhatApnRefresh, @NonNull ButtonSimpleLayout btnQhatApnSet,
      @NonNull NameValueLayout etApn, @NonNull NameValueLayout etApnAgent,
      @NonNull NameValueLayout etApnMcc, @NonNull NameValueLayout etApnMnc,
      @NonNull NameValueLayout etApnName, @NonNull NameValueLayout etApnPort,
      @NonNull NameValueLayout etApnType, @NonNull NameValueLayout spApnEnable,
      @NonNull NameValueLayout spApnProtocol, @NonNull NameValueLayout spApnRoamingProtocol) {
    this.rootView = rootView;
    this.btnQhatApnRefresh = btnQhatApnRefresh;
    this.btnQhatApnSet = btnQhatApnSet;
    this.etApn = etApn;
    this.etApnAgent = etApnAgent;
    this.etApnMcc = etApnMcc;
    this.etApnMnc = etApnMnc;
    this.etApnName = etApnName;
    this.etApnPort = etApnPort;
    this.etApnType = etApnType;
    this.spApnEnable = spApnEnable;
    this.spApnProtocol = spApnProtocol;
    this.spApnRoamingProtocol = spApnRoamingProtocol;
  }

  /**
   * Returns the root as it was passed to bind, typed as LinearLayout because bind casts it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingApnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater does not turn the root's layout attributes into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingApnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the result always wraps the layout's own root; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_qhat_setting_apn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingApnBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id still held in id.
    int id;
    // Example: with et_apn_port missing, the lookups for the two buttons and for et_apn through
    // et_apn_name succeed. The break at et_apn_port leaves that id in id, and sp_apn_enable onward
    // are never searched.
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

      id = R.id.et_apn;
      NameValueLayout etApn = ViewBindings.findChildViewById(rootView, id);
      if (etApn == null) {
        break missingId;
      }

      id = R.id.et_apn_agent;
      NameValueLayout etApnAgent = ViewBindings.findChildViewById(rootView, id);
      if (etApnAgent == null) {
        break missingId;
      }

      id = R.id.et_apn_mcc;
      NameValueLayout etApnMcc = ViewBindings.findChildViewById(rootView, id);
      if (etApnMcc == null) {
        break missingId;
      }

      id = R.id.et_apn_mnc;
      NameValueLayout etApnMnc = ViewBindings.findChildViewById(rootView, id);
      if (etApnMnc == null) {
        break missingId;
      }

      id = R.id.et_apn_name;
      NameValueLayout etApnName = ViewBindings.findChildViewById(rootView, id);
      if (etApnName == null) {
        break missingId;
      }

      id = R.id.et_apn_port;
      NameValueLayout etApnPort = ViewBindings.findChildViewById(rootView, id);
      if (etApnPort == null) {
        break missingId;
      }

      id = R.id.et_apn_type;
      NameValueLayout etApnType = ViewBindings.findChildViewById(rootView, id);
      if (etApnType == null) {
        break missingId;
      }

      id = R.id.sp_apn_enable;
      NameValueLayout spApnEnable = ViewBindings.findChildViewById(rootView, id);
      if (spApnEnable == null) {
        break missingId;
      }

      id = R.id.sp_apn_protocol;
      NameValueLayout spApnProtocol = ViewBindings.findChildViewById(rootView, id);
      if (spApnProtocol == null) {
        break missingId;
      }

      id = R.id.sp_apn_roaming_protocol;
      NameValueLayout spApnRoamingProtocol = ViewBindings.findChildViewById(rootView, id);
      if (spApnRoamingProtocol == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityQhatSettingApnBinding((LinearLayout) rootView, btnQhatApnRefresh,
          btnQhatApnSet, etApn, etApnAgent, etApnMcc, etApnMnc, etApnName, etApnPort, etApnType,
          spApnEnable, spApnProtocol, spApnRoamingProtocol);
    }
    // Reachable only through a break, so id names the failing lookup, and the NullPointerException
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
