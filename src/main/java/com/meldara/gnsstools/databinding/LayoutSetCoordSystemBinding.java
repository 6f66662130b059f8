/*
 * Wraps the layout_set_coord_system layout, a LinearLayout root holding five Buttons with the ids
 * btn_clear_dam, btn_manage_dam, btn_modify_dam, btn_new_dam and btn_select_dam. Inflation always
 * goes through bind, which looks up the five buttons one after another and creates the holder only
 * when every one is present. The binding only stores the views and sets no listeners on them.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutSetCoordSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearDam;

  @NonNull
  public final Button btnManageDam;

  @NonNull
  public final Button btnModifyDam;

  @NonNull
  public final Button btnNewDam;

  @NonNull
  public final Button btnSelectDam;

  private LayoutSetCoordSystemBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearDam,
      @NonNull Button btnManageDam, @NonNull Button btnModifyDam, @NonNull Button btnNewDam,
      @NonNull Button btnSelectDam) {
    this.rootView = rootView;
    this.btnClearDam = btnClearDam;
    this.btnManageDam = btnManageDam;
    this.btnModifyDam = btnModifyDam;
    this.btnNewDam = btnNewDam;
    this.btnSelectDam = btnSelectDam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetCoordSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetCoordSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only; attachToParent decides whether
    // addView runs, and when it does, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_set_coord_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetCoordSystemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The five lookups run in the order clear, manage, modify, new, select, and the first null
      // ends the block; with btn_new_dam and btn_select_dam both missing, the message names
      // btn_new_dam.
      id = R.id.btn_clear_dam;
      Button btnClearDam = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDam == null) {
        break missingId;
      }

      id = R.id.btn_manage_dam;
      Button btnManageDam = ViewBindings.findChildViewById(rootView, id);
      if (btnManageDam == null) {
        break missingId;
      }

      id = R.id.btn_modify_dam;
      Button btnModifyDam = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyDam == null) {
        break missingId;
      }

      id = R.id.btn_new_dam;
      Button btnNewDam = ViewBindings.findChildViewById(rootView, id);
      if (btnNewDam == null) {
        break missingId;
      }

      id = R.id.btn_select_dam;
      Button btnSelectDam = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDam == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast requires a LinearLayout root.
      return new LayoutSetCoordSystemBinding((LinearLayout) rootView, btnClearDam, btnManageDam,
          btnModifyDam, btnNewDam, btnSelectDam);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
