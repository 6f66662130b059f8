/*
 * Binds the views of the `activity_about` layout to typed fields. `inflate` builds the layout and
 * hands its root to `bind`. `bind` looks up each required child by id in a fixed order and either
 * returns a binding holding all of them or throws, naming the first id it could not find. The
 * constructor is private and only `bind` calls it, so every public field refers to a view that was
 * found.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * `bind` casts the given root to `LinearLayout`, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnCheckUpdate;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSoftwareName;

  @NonNull
  public final TextView tvSoftwareUpdateDate;

  @NonNull
  public final TextView tvSoftwareVersion;

  @NonNull
  public final TextView tvSystemVersion;

  @NonNull
  public final TextView tvWebsite;

  @NonNull
  public final View viewSplit1;

  @NonNull
  public final View viewSplit2;

  @NonNull
  public final View viewSplit3;

  @NonNull
  public final View viewSplit4;

  @NonNull
  public final View viewSplit5;

  @NonNull
  public final View viewSplit6;

  @NonNull
  public final View viewSplit7;

  /**
   * Only stores the arguments; `bind` has already checked that each one was found.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSimpleLayout btnCheckUpdate, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llLogo, @NonNull TextView tvCopyright, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvSoftwareName, @NonNull TextView tvSoftwareUpdateDate,
      @NonNull TextView tvSoftwareVersion, @NonNull TextView tvSystemVersion,
      @NonNull TextView tvWebsite, @NonNull View viewSplit1, @NonNull View viewSplit2,
      @NonNull View viewSplit3, @NonNull View viewSplit4, @NonNull View viewSplit5,
      @NonNull View viewSplit6, @NonNull View viewSplit7) {
    this.rootView = rootView;
    this.btnCheckUpdate = btnCheckUpdate;
    this.ivIcon = ivIcon;
    this.llLogo = llLogo;
    this.tvCopyright = tvCopyright;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSoftwareName = tvSoftwareName;
    this.tvSoftwareUpdateDate = tvSoftwareUpdateDate;
    this.tvSoftwareVersion = tvSoftwareVersion;
    this.tvSystemVersion = tvSystemVersion;
    this.tvWebsite = tvWebsite;
    this.viewSplit1 = viewSplit1;
    this.viewSplit2 = viewSplit2;
    this.viewSplit3 = viewSplit3;
    this.viewSplit4 = viewSplit4;
    this.viewSplit5 = viewSplit5;
    this.viewSplit6 = viewSplit6;
    this.viewSplit7 = viewSplit7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so `root` is the layout's own top view rather than the
    // parent, which is what `bind` needs. Attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When `attachToParent` is true, `parent` must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block while `id` still holds the id that
    // failed, and the code after the block turns it into a message. `findChildViewById` searches
    // beneath `rootView`.
    missingId: {
      id = R.id.btn_check_update;
      ButtonSimpleLayout btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_software_name;
      TextView tvSoftwareName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareName == null) {
        break missingId;
      }

      id = R.id.tv_software_update_date;
      TextView tvSoftwareUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareUpdateDate == null) {
        break missingId;
      }

      id = R.id.tv_software_version;
      TextView tvSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_system_version;
      TextView tvSystemVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemVersion == null) {
        break missingId;
      }

      id = R.id.tv_website;
      TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      id = R.id.view_split_1;
      View viewSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit1 == null) {
        break missingId;
      }

      id = R.id.view_split_2;
      View viewSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit2 == null) {
        break missingId;
      }

      id = R.id.view_split_3;
      View viewSplit3 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit3 == null) {
        break missingId;
      }

      id = R.id.view_split_4;
      View viewSplit4 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit4 == null) {
        break missingId;
      }

      id = R.id.view_split_5;
      View viewSplit5 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit5 == null) {
        break missingId;
      }

      id = R.id.view_split_6;
      View viewSplit6 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit6 == null) {
        break missingId;
      }

      id = R.id.view_split_7;
      View viewSplit7 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit7 == null) {
        break missingId;
      }

      // The `LinearLayout` cast runs only after all seventeen lookups succeed. A different root
      // type throws `ClassCastException` here instead of the missing-id error.
      return new ActivityAboutBinding((LinearLayout) rootView, btnCheckUpdate, ivIcon, llLogo,
          tvCopyright, tvPhoneNumber, tvSoftwareName, tvSoftwareUpdateDate, tvSoftwareVersion,
          tvSystemVersion, tvWebsite, viewSplit1, viewSplit2, viewSplit3, viewSplit4, viewSplit5,
          viewSplit6, viewSplit7);
    }
    // `getResourceName` gives the full resource name, in the form `package:id/entry`, for the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
