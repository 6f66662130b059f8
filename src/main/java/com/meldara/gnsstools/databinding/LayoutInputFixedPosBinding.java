/*
 * Locates the nine views of layout_input_fixed_pos under a ScrollView root: the clFixedPos
 * container, the etFixedPosLat and etFixedPosLng EditTexts, the rgFixedPosFormat RadioGroup with
 * its two RadioButtons, and three title TextViews. The inflate overloads produce the root view and
 * pass it to bind, which looks each id up in turn and returns an instance only if all are found,
 * throwing with the first missing name otherwise. The binding only holds references; reading the
 * entered text or the checked button is left to whoever holds the fields.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutInputFixedPosBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Container reached by id inside the root, distinct from the ScrollView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clFixedPos;

  @NonNull
  public final EditText etFixedPosLat;

  @NonNull
  public final EditText etFixedPosLng;

  /**
   * Each radio button is bound as its own field in addition to rgFixedPosFormat.
   */
  @NonNull
  public final RadioButton rbFixedPosFormatDd;

  @NonNull
  public final RadioButton rbFixedPosFormatDdmmss;

  @NonNull
  public final RadioGroup rgFixedPosFormat;

  @NonNull
  public final TextView tvFixedPosLatTitle;

  @NonNull
  public final TextView tvFixedPosLngTitle;

  @NonNull
  public final TextView tvFixedPosTitle;

  private LayoutInputFixedPosBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clFixedPos, @NonNull EditText etFixedPosLat,
      @NonNull EditText etFixedPosLng, @NonNull RadioButton rbFixedPosFormatDd,
      @NonNull RadioButton rbFixedPosFormatDdmmss, @NonNull RadioGroup rgFixedPosFormat,
      @NonNull TextView tvFixedPosLatTitle, @NonNull TextView tvFixedPosLngTitle,
      @NonNull TextView tvFixedPosTitle) {
    this.rootView = rootView;
    this.clFixedPos = clFixedPos;
    this.etFixedPosLat = etFixedPosLat;
    this.etFixedPosLng = etFixedPosLng;
    this.rbFixedPosFormatDd = rbFixedPosFormatDd;
    this.rbFixedPosFormatDdmmss = rbFixedPosFormatDdmmss;
    this.rgFixedPosFormat = rgFixedPosFormat;
    this.tvFixedPosLatTitle = tvFixedPosLatTitle;
    this.tvFixedPosLngTitle = tvFixedPosLngTitle;
    this.tvFixedPosTitle = tvFixedPosTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputFixedPosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams from a container
    // at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputFixedPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the return value is the ScrollView root itself,
    // which bind requires; attaching then happens through addView.
    View root = inflater.inflate(R.layout.layout_input_fixed_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputFixedPosBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared; the first one returning null breaks out of
    // the block with id naming that view.
    missingId: {
      id = R.id.cl_fixed_pos;
      ConstraintLayout clFixedPos = ViewBindings.findChildViewById(rootView, id);
      if (clFixedPos == null) {
        break missingId;
      }

      id = R.id.et_fixed_pos_lat;
      EditText etFixedPosLat = ViewBindings.findChildViewById(rootView, id);
      if (etFixedPosLat == null) {
        break missingId;
      }

      id = R.id.et_fixed_pos_lng;
      EditText etFixedPosLng = ViewBindings.findChildViewById(rootView, id);
      if (etFixedPosLng == null) {
        break missingId;
      }

      id = R.id.rb_fixed_pos_format_dd;
      RadioButton rbFixedPosFormatDd = ViewBindings.findChildViewById(rootView, id);
      if (rbFixedPosFormatDd == null) {
        break missingId;
      }

      id = R.id.rb_fixed_pos_format_ddmmss;
      RadioButton rbFixedPosFormatDdmmss = ViewBindings.findChildViewById(rootView, id);
      if (rbFixedPosFormatDdmmss == null) {
        break missingId;
      }

      id = R.id.rg_fixed_pos_format;
      RadioGroup rgFixedPosFormat = ViewBindings.findChildViewById(rootView, id);
      if (rgFixedPosFormat == null) {
        break missingId;
      }

      id = R.id.tv_fixed_pos_lat_title;
      TextView tvFixedPosLatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedPosLatTitle == null) {
        break missingId;
      }

      id = R.id.tv_fixed_pos_lng_title;
      TextView tvFixedPosLngTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedPosLngTitle == null) {
        break missingId;
      }

      id = R.id.tv_fixed_pos_title;
      TextView tvFixedPosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedPosTitle == null) {
        break missingId;
      }

      // All nine views were found, so the private constructor receives only non-null references;
      // the ScrollView cast fails with ClassCastException if bind is given a root of another type.
      return new LayoutInputFixedPosBinding((ScrollView) rootView, clFixedPos, etFixedPosLat,
          etFixedPosLng, rbFixedPosFormatDd, rbFixedPosFormatDdmmss, rgFixedPosFormat,
          tvFixedPosLatTitle, tvFixedPosLngTitle, tvFixedPosTitle);
    }
    // getResourceName resolves the id through the root view's Resources, producing the qualified
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
