/*
 * Wraps the views of the test_ble layout: inflate builds the layout and hands its root to bind,
 * which finds one button and three name/value rows by ID and stores them in a holder whose fields
 * never change. If any of these IDs is missing, bind throws rather than returning a holder with
 * gaps, so callers can use every public field without null checks.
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

public final class TestBleBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot as the view to attach or display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnSet;

  @NonNull
  public final NameValueLayout etBleHeartbeatInterval;

  @NonNull
  public final NameValueLayout etBlePerBytes;

  @NonNull
  public final NameValueLayout etBleSendInterval;

  private TestBleBinding(@NonNull LinearLayout rootView, @NonNull ButtonSimpleLayout btnSet,
      @NonNull NameValueLayout etBleHeartbeatInterval, @NonNull NameValueLayout etBlePerBytes,
      @NonNull NameValueLayout etBleSendInterval) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.etBleHeartbeatInterval = etBleHeartbeatInterval;
    this.etBlePerBytes = etBlePerBytes;
    this.etBleSendInterval = etBleSendInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not resolve the root's layout parameters against any
    // container, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand, because inflating with true
    // would return the parent instead of the new root, and bind would search the wrong tree. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.test_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labeled block leaves
    // id naming the first view not found. Later IDs are never checked, so only one missing view is
    // reported per call.
    missingId: {
      id = R.id.btn_set;
      ButtonSimpleLayout btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.et_ble_heartbeat_interval;
      NameValueLayout etBleHeartbeatInterval = ViewBindings.findChildViewById(rootView, id);
      if (etBleHeartbeatInterval == null) {
        break missingId;
      }

      id = R.id.et_ble_per_bytes;
      NameValueLayout etBlePerBytes = ViewBindings.findChildViewById(rootView, id);
      if (etBlePerBytes == null) {
        break missingId;
      }

      id = R.id.et_ble_send_interval;
      NameValueLayout etBleSendInterval = ViewBindings.findChildViewById(rootView, id);
      if (etBleSendInterval == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout.
      return new TestBleBinding((LinearLayout) rootView, btnSet, etBleHeartbeatInterval,
          etBlePerBytes, etBleSendInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
