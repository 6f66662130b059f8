/*
 * Binds sideslipmenu_menu, a LinearLayout holding a side menu. It contains a RelativeLayout header
 * with an icon and a header text view, a list view, and two AwesomeTextView controls for setup and
 * exit. inflate creates the tree, optionally attaches it to a parent, and hands it to bind. bind
 * resolves all six children by id, so a returned binding never has an unset field, and a missing
 * child produces an exception naming its resource id.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public final class SideslipmenuMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AwesomeTextView comes from the Android Bootstrap library. The layout must use that class for
   * both controls, or assigning the generic lookup result fails with ClassCastException.
   */
  @NonNull
  public final AwesomeTextView atvSoftwareExit;

  @NonNull
  public final AwesomeTextView atvSoftwareSetup;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The icon and header text are resolved from the root independently, not through this header, so
   * moving them elsewhere in the tree still binds.
   */
  @NonNull
  public final RelativeLayout sideSlipMenuHeader;

  @NonNull
  public final TextView sideSlipMenuHeaderTv;

  @NonNull
  public final ListView sideSlipMenuList;

  private SideslipmenuMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AwesomeTextView atvSoftwareExit, @NonNull AwesomeTextView atvSoftwareSetup,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout sideSlipMenuHeader,
      @NonNull TextView sideSlipMenuHeaderTv, @NonNull ListView sideSlipMenuList) {
    this.rootView = rootView;
    this.atvSoftwareExit = atvSoftwareExit;
    this.atvSoftwareSetup = atvSoftwareSetup;
    this.ivIcon = ivIcon;
    this.sideSlipMenuHeader = sideSlipMenuHeader;
    this.sideSlipMenuHeaderTv = sideSlipMenuHeaderTv;
    this.sideSlipMenuList = sideSlipMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideslipmenuMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false). The result is detached and gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideslipmenuMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred because an attaching inflate would return the parent rather than this
    // menu's root, which bind needs. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.sideslipmenu_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideslipmenuMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in the order exit, setup, icon, header, header text, list. id is updated
    // before each, so a break leaves the first missing one for the message.
    missingId: {
      id = R.id.atv_software_exit;
      AwesomeTextView atvSoftwareExit = ViewBindings.findChildViewById(rootView, id);
      if (atvSoftwareExit == null) {
        break missingId;
      }

      id = R.id.atv_software_setup;
      AwesomeTextView atvSoftwareSetup = ViewBindings.findChildViewById(rootView, id);
      if (atvSoftwareSetup == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // These mixed-case ids are referenced exactly as the resource names are written. Renaming
      // them in the layout changes the R.id names used here.
      id = R.id.sideSlipMenu_header;
      RelativeLayout sideSlipMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (sideSlipMenuHeader == null) {
        break missingId;
      }

      id = R.id.sideSlipMenu_header_tv;
      TextView sideSlipMenuHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (sideSlipMenuHeaderTv == null) {
        break missingId;
      }

      id = R.id.sideSlipMenu_list;
      ListView sideSlipMenuList = ViewBindings.findChildViewById(rootView, id);
      if (sideSlipMenuList == null) {
        break missingId;
      }

      return new SideslipmenuMenuBinding((LinearLayout) rootView, atvSoftwareExit, atvSoftwareSetup,
          ivIcon, sideSlipMenuHeader, sideSlipMenuHeaderTv, sideSlipMenuList);
    }
    // For example, if only the list is absent, the message ends with package:id/sideSlipMenu_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
