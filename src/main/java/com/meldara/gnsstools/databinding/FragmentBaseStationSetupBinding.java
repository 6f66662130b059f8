/*
 * Binds the base-station setup layout: a connect button, a progress group with its bar and a speed
 * text view, all inside a LinearLayout root. inflate builds the tree from
 * R.layout.fragment_base_station_setup and passes it to bind. bind can also take a view that
 * already exists. All four views are required, and the first missing one ends the bind with a
 * NullPointerException naming its id.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class FragmentBaseStationSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnBaseConnect;

  @NonNull
  public final LinearLayout layoutBaseProgress;

  /**
   * progressBaseCors is the bar itself; layoutBaseProgress is the group that holds it, and both
   * are bound separately.
   */
  @NonNull
  public final ProgressBar progressBaseCors;

  @NonNull
  public final TextView tvBaseCorsSpeed;

  private FragmentBaseStationSetupBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnBaseConnect, @NonNull LinearLayout layoutBaseProgress,
      @NonNull ProgressBar progressBaseCors, @NonNull TextView tvBaseCorsSpeed) {
    this.rootView = rootView;
    this.btnBaseConnect = btnBaseConnect;
    this.layoutBaseProgress = layoutBaseProgress;
    this.progressBaseCors = progressBaseCors;
    this.tvBaseCorsSpeed = tvBaseCorsSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStationSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseStationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the following branch, so the inflater never adds the root; passing a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_base_station_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseStationSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The button is looked up first; if it is missing, none of the progress views are checked
      // and the message names btn_base_connect.
      id = R.id.btn_base_connect;
      // The result is cast to ButtonSimpleLayout by the assignment; a plain view under this id
      // throws ClassCastException.
      ButtonSimpleLayout btnBaseConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseConnect == null) {
        break missingId;
      }

      id = R.id.layout_base_progress;
      LinearLayout layoutBaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseProgress == null) {
        break missingId;
      }

      id = R.id.progress_base_cors;
      ProgressBar progressBaseCors = ViewBindings.findChildViewById(rootView, id);
      if (progressBaseCors == null) {
        break missingId;
      }

      id = R.id.tv_base_cors_speed;
      TextView tvBaseCorsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseCorsSpeed == null) {
        break missingId;
      }

      // Built only when every lookup found its view; a root that is not a LinearLayout throws
      // ClassCastException in this cast.
      return new FragmentBaseStationSetupBinding((LinearLayout) rootView, btnBaseConnect,
          layoutBaseProgress, progressBaseCors, tvBaseCorsSpeed);
    }
    // Example: button and group are found but progress_base_cors is not; the break leaves id at
    // that value, and getResourceName gives the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
