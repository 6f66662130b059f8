/*
 * Binds the views of the `activity_bluetooth_connect` layout to typed fields. `inflate` builds the
 * layout and passes its root to `bind`. `bind` finds the seven required children by id in a fixed
 * order and builds the binding only when all of them exist. Otherwise it throws with the name of
 * the first missing id. The private constructor is reached only from `bind`, so no public field
 * can hold null.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityBluetoothConnectBinding implements ViewBinding {
  /**
   * `bind` casts the root to `RelativeLayout`, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnFind;

  @NonNull
  public final LinearLayout layoutPaired;

  @NonNull
  public final LinearLayout layoutUnpaired;

  @NonNull
  public final ListView lvPaired;

  @NonNull
  public final ListView lvUnpaired;

  @NonNull
  public final ProgressBar progressBarUnpaired;

  @NonNull
  public final ToggleButton tbBluetoothStatus;

  /**
   * Stores the views exactly as `bind` found them.
   */
  private ActivityBluetoothConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnFind, @NonNull LinearLayout layoutPaired,
      @NonNull LinearLayout layoutUnpaired, @NonNull ListView lvPaired, @NonNull ListView lvUnpaired,
      @NonNull ProgressBar progressBarUnpaired, @NonNull ToggleButton tbBluetoothStatus) {
    this.rootView = rootView;
    this.btnFind = btnFind;
    this.layoutPaired = layoutPaired;
    this.layoutUnpaired = layoutUnpaired;
    this.lvPaired = lvPaired;
    this.lvUnpaired = lvUnpaired;
    this.progressBarUnpaired = progressBarUnpaired;
    this.tbBluetoothStatus = tbBluetoothStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root unattached, since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so `root` stays the layout's own top view for `bind`.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_bluetooth_connect, parent, false);
    // `parent` must not be null when `attachToParent` is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup that fails breaks out with `id` holding that id. Lookups run in declaration
    // order, so the first missing one is the one reported.
    missingId: {
      id = R.id.btn_find;
      ButtonSimpleLayout btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.layout_paired;
      LinearLayout layoutPaired = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaired == null) {
        break missingId;
      }

      id = R.id.layout_unpaired;
      LinearLayout layoutUnpaired = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnpaired == null) {
        break missingId;
      }

      id = R.id.lv_paired;
      ListView lvPaired = ViewBindings.findChildViewById(rootView, id);
      if (lvPaired == null) {
        break missingId;
      }

      id = R.id.lv_unpaired;
      ListView lvUnpaired = ViewBindings.findChildViewById(rootView, id);
      if (lvUnpaired == null) {
        break missingId;
      }

      id = R.id.progressBar_unpaired;
      ProgressBar progressBarUnpaired = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUnpaired == null) {
        break missingId;
      }

      id = R.id.tb_bluetooth_status;
      ToggleButton tbBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (tbBluetoothStatus == null) {
        break missingId;
      }

      // The `RelativeLayout` cast happens only after every child is found. A root of another type
      // throws `ClassCastException` here.
      return new ActivityBluetoothConnectBinding((RelativeLayout) rootView, btnFind, layoutPaired,
          layoutUnpaired, lvPaired, lvUnpaired, progressBarUnpaired, tbBluetoothStatus);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
