/*
 * Binds the test_mock_location layout: inflate creates the view tree, and bind resolves twelve
 * child views into one holder whose fields are fixed at construction. The twelve are two
 * LinearLayout sections and ten TextViews for position, altitude, speed, bearing, accuracy, time,
 * provider, device connection status and mock data status. Lookup is all or nothing: if any ID is
 * absent, bind throws, so a returned holder never has a null field. Code that already holds the
 * inflated root can skip inflate and call bind on it directly.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class TestMockLocationBinding implements ViewBinding {
  /**
   * Top of the inflated tree. getRoot hands it out, and bind casts it to LinearLayout before
   * storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These two are typed as LinearLayout containers, not text views. If the layout puts either ID
   * on another view type, the assignment in bind fails with a ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final LinearLayout layoutDirection;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvBearing;

  @NonNull
  public final TextView tvDeviceConnectStatus;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvMockDataStatus;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private TestMockLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDirection, @NonNull LinearLayout layoutSpeed,
      @NonNull TextView tvAccuracy, @NonNull TextView tvAltitude, @NonNull TextView tvBearing,
      @NonNull TextView tvDeviceConnectStatus, @NonNull TextView tvLatitude,
      @NonNull TextView tvLongitude, @NonNull TextView tvMockDataStatus,
      @NonNull TextView tvProvider, @NonNull TextView tvSpeed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layoutDirection = layoutDirection;
    this.layoutSpeed = layoutSpeed;
    this.tvAccuracy = tvAccuracy;
    this.tvAltitude = tvAltitude;
    this.tvBearing = tvBearing;
    this.tvDeviceConnectStatus = tvDeviceConnectStatus;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvMockDataStatus = tvMockDataStatus;
    this.tvProvider = tvProvider;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestMockLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestMockLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the view manually, so that root is the new
    // layout and not the parent. Bind then searches the right tree. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.test_mock_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestMockLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in field order, and id is overwritten before each lookup, so a break
      // leaves it holding the first missing one. For example, if tv_bearing is absent, the checks
      // for layout_direction through tv_altitude pass, id ends as tv_bearing, and
      // tv_device_connect_status onward is never searched.
      id = R.id.layout_direction;
      LinearLayout layoutDirection = ViewBindings.findChildViewById(rootView, id);
      if (layoutDirection == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_bearing;
      TextView tvBearing = ViewBindings.findChildViewById(rootView, id);
      if (tvBearing == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_status;
      TextView tvDeviceConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_latitude;
      TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = R.id.tv_longitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = R.id.tv_mock_data_status;
      TextView tvMockDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMockDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_provider;
      TextView tvProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new TestMockLocationBinding((LinearLayout) rootView, layoutDirection, layoutSpeed,
          tvAccuracy, tvAltitude, tvBearing, tvDeviceConnectStatus, tvLatitude, tvLongitude,
          tvMockDataStatus, tvProvider, tvSpeed, tvTime);
    }
    // getResourceName turns the numeric ID into its resource name, such as
    // "com.meldara.gnsstools:id/tv_time", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, and the message
    // names the first missing ID found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
