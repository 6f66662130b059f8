/*
 * Binds the CORS connect screen: a connect button, a nested binding for an included setup layout,
 * and a progress group with a bar and a speed text view, under a RelativeLayout root. inflate
 * builds the tree from R.layout.fragment_cors_connect and passes it to bind. bind first finds the
 * included view by id and then binds it with LayoutCorsSetupBinding. The remaining lookups run
 * after that, so the nested bind takes place before the later views are checked.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class FragmentCorsConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnConnect;

  /**
   * The field holds the nested binding object, not a view; the included layout's views are reached
   * through it.
   */
  @NonNull
  public final LayoutCorsSetupBinding include;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressCors;

  @NonNull
  public final TextView tvCorsSpeed;

  private FragmentCorsConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnConnect, @NonNull LayoutCorsSetupBinding include,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressCors,
      @NonNull TextView tvCorsSpeed) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.include = include;
    this.layoutProgress = layoutProgress;
    this.progressCors = progressCors;
    this.tvCorsSpeed = tvCorsSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorsConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorsConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cors_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCorsConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_connect;
      ButtonSimpleLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is fetched as a plain View because its own binding, not this lookup, checks
      // its inner views and type.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught by the labeled block and goes straight to
      // the caller; on success, id is overwritten by the next lookup, so a later miss still
      // reports the correct id.
      LayoutCorsSetupBinding binding_include = LayoutCorsSetupBinding.bind(include);

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress_cors;
      ProgressBar progressCors = ViewBindings.findChildViewById(rootView, id);
      if (progressCors == null) {
        break missingId;
      }

      id = R.id.tv_cors_speed;
      TextView tvCorsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCorsSpeed == null) {
        break missingId;
      }

      // Reached only when the button, the include and all three progress views were found; the
      // root must be a RelativeLayout or this cast throws.
      return new FragmentCorsConnectBinding((RelativeLayout) rootView, btnConnect, binding_include,
          layoutProgress, progressCors, tvCorsSpeed);
    }
    // Example: button and include bind, but progress_cors is missing; id holds R.id.progress_cors
    // at the break, so the message names it and tv_cors_speed is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
