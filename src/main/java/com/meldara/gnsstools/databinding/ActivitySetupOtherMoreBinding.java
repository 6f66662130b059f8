/*
 * Binds the activity_setup_other_more layout, rooted in a LinearLayout, to its two
 * ButtonSettingLayout children. Both inflate methods end in bind, which resolves
 * btn_auto_check_software_update first and btn_auto_record_operator_log second. It builds the
 * binding only once both are found; otherwise it throws with the resource name of the first absent
 * id.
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
import com.meldara.gnsstools.controls.ButtonSettingLayout;

public final class ActivitySetupOtherMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSettingLayout btnAutoCheckSoftwareUpdate;

  @NonNull
  public final ButtonSettingLayout btnAutoRecordOperatorLog;

  /**
   * Only reachable from bind, which guarantees both buttons are non-null before they are stored.
   */
  private ActivitySetupOtherMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSettingLayout btnAutoCheckSoftwareUpdate,
      @NonNull ButtonSettingLayout btnAutoRecordOperatorLog) {
    this.rootView = rootView;
    this.btnAutoCheckSoftwareUpdate = btnAutoCheckSoftwareUpdate;
    this.btnAutoRecordOperatorLog = btnAutoRecordOperatorLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupOtherMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupOtherMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever attachToParent says, so the root is added to parent at most
    // once, by the addView below.
    View root = inflater.inflate(R.layout.activity_setup_other_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupOtherMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If both buttons are absent, the break on the first lookup leaves id at
    // btn_auto_check_software_update, and only that name appears in the message.
    missingId: {
      id = R.id.btn_auto_check_software_update;
      ButtonSettingLayout btnAutoCheckSoftwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoCheckSoftwareUpdate == null) {
        break missingId;
      }

      id = R.id.btn_auto_record_operator_log;
      ButtonSettingLayout btnAutoRecordOperatorLog = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordOperatorLog == null) {
        break missingId;
      }

      return new ActivitySetupOtherMoreBinding((LinearLayout) rootView, btnAutoCheckSoftwareUpdate,
          btnAutoRecordOperatorLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
