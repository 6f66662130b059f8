/*
 * Holds typed references to the fourteen views of the fragment_static_collection layout, so
 * callers can reach them without repeated id lookups. A caller gets an instance from inflate,
 * which builds the view tree and passes it to bind, or by calling bind directly on a tree inflated
 * elsewhere. bind finds each view by id in a fixed order and constructs the object only when all
 * of them are present; otherwise it throws with the name of the first missing id. Every field is
 * final, so an instance keeps the same view references for its whole life, and getRoot returns the
 * LinearLayout they were found under.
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

public final class FragmentStaticCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnRefresh;

  @NonNull
  public final ButtonSimpleLayout btnStart;

  @NonNull
  public final ButtonSimpleLayout btnStaticFileManage;

  @NonNull
  public final ButtonSimpleLayout btnStop;

  @NonNull
  public final CheckBox checkPpk;

  @NonNull
  public final NameValueLayout currentFileSize;

  @NonNull
  public final NameValueLayout currentFileUpdateTime;

  @NonNull
  public final NameValueLayout deviceSetstaticEcutoff;

  @NonNull
  public final NameValueLayout deviceSetstaticFilename;

  @NonNull
  public final NameValueLayout deviceSetstaticInterval;

  @NonNull
  public final NameValueLayout deviceSetstaticSlantHeight;

  @NonNull
  public final LinearLayout layoutBarStart;

  @NonNull
  public final LinearLayout layoutBarStop;

  @NonNull
  public final LinearLayout layoutTool;

  private FragmentStaticCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnRefresh, @NonNull ButtonSimpleLayout btnStart,
      @NonNull ButtonSimpleLayout btnStaticFileManage, @NonNull ButtonSimpleLayout btnStop,
      @NonNull CheckBox checkPpk, @NonNull NameValueLayout currentFileSize,
      @NonNull NameValueLayout currentFileUpdateTime,
      @NonNull NameValueLayout deviceSetstaticEcutoff,
      @NonNull NameValueLayout deviceSetstaticFilename,
      @NonNull NameValueLayout deviceSetstaticInterval,
      @NonNull NameValueLayout deviceSetstaticSlantHeight, @NonNull LinearLayout layoutBarStart,
      @NonNull LinearLayout layoutBarStop, @NonNull LinearLayout layoutTool) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnStart = btnStart;
    this.btnStaticFileManage = btnStaticFileManage;
    this.btnStop = btnStop;
    this.checkPpk = checkPpk;
    this.currentFileSize = currentFileSize;
    this.currentFileUpdateTime = currentFileUpdateTime;
    this.deviceSetstaticEcutoff = deviceSetstaticEcutoff;
    this.deviceSetstaticFilename = deviceSetstaticFilename;
    this.deviceSetstaticInterval = deviceSetstaticInterval;
    this.deviceSetstaticSlantHeight = deviceSetstaticSlantHeight;
    this.layoutBarStart = layoutBarStart;
    this.layoutBarStop = layoutBarStop;
    this.layoutTool = layoutTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root from it;
    // attaching is left to the next lines, so the view returned here is the layout's own root and
    // not parent.
    View root = inflater.inflate(R.layout.fragment_static_collection, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown even though
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStaticCollectionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it holds exactly the id that was not found;
    // views found before that point are dropped.
    missingId: {
      id = R.id.btn_refresh;
      // findChildViewById searches the views below rootView and does not match rootView itself, so
      // none of these ids can sit on the root.
      ButtonSimpleLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ButtonSimpleLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_static_file_manage;
      ButtonSimpleLayout btnStaticFileManage = ViewBindings.findChildViewById(rootView, id);
      if (btnStaticFileManage == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ButtonSimpleLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.check_ppk;
      // The lookup's generic return type makes the cast implicit, so a view of another type under
      // check_ppk fails here with ClassCastException rather than returning null.
      CheckBox checkPpk = ViewBindings.findChildViewById(rootView, id);
      if (checkPpk == null) {
        break missingId;
      }

      id = R.id.current_file_size;
      NameValueLayout currentFileSize = ViewBindings.findChildViewById(rootView, id);
      if (currentFileSize == null) {
        break missingId;
      }

      id = R.id.current_file_update_time;
      // Example: if current_file_update_time is absent, the six lookups before it succeed, id
      // becomes R.id.current_file_update_time, this check breaks, and the exception message
      // carries that id's resource name.
      NameValueLayout currentFileUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (currentFileUpdateTime == null) {
        break missingId;
      }

      id = R.id.device_setstatic_ecutoff;
      NameValueLayout deviceSetstaticEcutoff = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetstaticEcutoff == null) {
        break missingId;
      }

      id = R.id.device_setstatic_filename;
      NameValueLayout deviceSetstaticFilename = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetstaticFilename == null) {
        break missingId;
      }

      id = R.id.device_setstatic_interval;
      NameValueLayout deviceSetstaticInterval = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetstaticInterval == null) {
        break missingId;
      }

      id = R.id.device_setstatic_slant_height;
      NameValueLayout deviceSetstaticSlantHeight = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetstaticSlantHeight == null) {
        break missingId;
      }

      id = R.id.layout_bar_start;
      LinearLayout layoutBarStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarStart == null) {
        break missingId;
      }

      id = R.id.layout_bar_stop;
      LinearLayout layoutBarStop = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarStop == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      LinearLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView must itself be a LinearLayout
      // or this cast throws ClassCastException.
      return new FragmentStaticCollectionBinding((LinearLayout) rootView, btnRefresh, btnStart,
          btnStaticFileManage, btnStop, checkPpk, currentFileSize, currentFileUpdateTime,
          deviceSetstaticEcutoff, deviceSetstaticFilename, deviceSetstaticInterval,
          deviceSetstaticSlantHeight, layoutBarStart, layoutBarStop, layoutTool);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name
    // for the message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
