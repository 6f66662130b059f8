/*
 * Binds the views of the activity_qhat_setting_bracelet layout to five typed fields plus the
 * LinearLayout root, and instances come only from inflate or bind. inflate builds the tree and
 * passes its root to bind, which looks up each view by ID in order. bind throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class ActivityQhatSettingBraceletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as CheckBox, so the layout's view with this ID must be a CheckBox or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final CheckBox btnQhatBraceletAutoConnSwitch;

  @NonNull
  public final NameValueLayout btnQhatBraceletWaitTime;

  @NonNull
  public final ButtonSimpleLayout btnQhatRefresh;

  @NonNull
  public final ButtonSimpleLayout btnQhatSet;

  @NonNull
  public final NameValueLayout etQhatBraceletName;

  private ActivityQhatSettingBraceletBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox btnQhatBraceletAutoConnSwitch,
      @NonNull NameValueLayout btnQhatBraceletWaitTime, @NonNull ButtonSimpleLayout btnQhatRefresh,
      @NonNull ButtonSimpleLayout btnQhatSet, @NonNull NameValueLayout etQhatBraceletName) {
    this.rootView = rootView;
    this.btnQhatBraceletAutoConnSwitch = btnQhatBraceletAutoConnSwitch;
    this.btnQhatBraceletWaitTime = btnQhatBraceletWaitTime;
    this.btnQhatRefresh = btnQhatRefresh;
    this.btnQhatSet = btnQhatSet;
    this.etQhatBraceletName = etQhatBraceletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQhatSettingBraceletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQhatSettingBraceletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so root is the layout's own root and not parent. That
    // call requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qhat_setting_bracelet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQhatSettingBraceletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, if
    // et_qhat_bracelet_name is absent, four lookups succeed and the message reports that fifth ID.
    missingId: {
      id = R.id.btn_qhat_bracelet_auto_conn_switch;
      CheckBox btnQhatBraceletAutoConnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatBraceletAutoConnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_qhat_bracelet_wait_time;
      NameValueLayout btnQhatBraceletWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (btnQhatBraceletWaitTime == null) {
        break missingId;
      }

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

      id = R.id.et_qhat_bracelet_name;
      NameValueLayout etQhatBraceletName = ViewBindings.findChildViewById(rootView, id);
      if (etQhatBraceletName == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityQhatSettingBraceletBinding((LinearLayout) rootView,
          btnQhatBraceletAutoConnSwitch, btnQhatBraceletWaitTime, btnQhatRefresh, btnQhatSet,
          etQhatBraceletName);
    }
    // Turns the failing numeric ID into its resource name, so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
