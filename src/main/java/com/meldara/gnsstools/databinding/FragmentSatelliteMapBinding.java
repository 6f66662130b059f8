/*
 * Turns the fragment_satellite_map layout into one object holding its LinearLayout root and a
 * single SatellitesView child. Both inflate overloads inflate the layout and pass the root to
 * bind. bind finds the child by id, then casts the root and constructs the holder, or throws
 * naming the missing id.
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

import com.meldara.gnss.activity.SatellitesView;
import com.meldara.gnsstools.R;

public final class FragmentSatelliteMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and set once in the constructor, and bind constructs only after the lookup found it, so
   * it is never null.
   */
  @NonNull
  public final SatellitesView viewSatellites;

  private FragmentSatelliteMapBinding(@NonNull LinearLayout rootView,
      @NonNull SatellitesView viewSatellites) {
    this.rootView = rootView;
    this.viewSatellites = viewSatellites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSatelliteMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSatelliteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for LayoutParams but not attached here, so the returned root is the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_satellite_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSatelliteMapBinding bind(@NonNull View rootView) {
    // The lookup records its id first so a missing view can be reported.
    int id;
    // If the lookup fails, the break skips the return and falls through to the error below with id
    // set.
    missingId: {
      id = R.id.view_satellites;
      SatellitesView viewSatellites = ViewBindings.findChildViewById(rootView, id);
      if (viewSatellites == null) {
        break missingId;
      }

      // The cast happens only after the child is found. A root that is not a LinearLayout then
      // throws a ClassCastException.
      return new FragmentSatelliteMapBinding((LinearLayout) rootView, viewSatellites);
    }
    // Example: without view_satellites in the layout, the message ends with its full resource
    // name, of the form package:id/view_satellites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
