/*
 * Binds sideslipmenu_menu_item, a RelativeLayout row with an AwesomeTextView icon and a text
 * label. Unlike the other bindings in this package, its root and getRoot() are typed as
 * RelativeLayout. inflate creates the row and bind resolves both children by id, throwing if
 * either is absent.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public final class SideslipmenuMenuItemBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout. Binding a tree whose top element is, for
   * instance, a LinearLayout throws ClassCastException after both lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AwesomeTextView itemIcon;

  @NonNull
  public final TextView itemText;

  private SideslipmenuMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AwesomeTextView itemIcon, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideslipmenuMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideslipmenuMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself for bind. If attachToParent is true, the
    // row is added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.sideslipmenu_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideslipmenuMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // item_icon is checked before item_text, so when both are missing only item_icon is named in
    // the exception.
    missingId: {
      id = R.id.item_icon;
      AwesomeTextView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new SideslipmenuMenuItemBinding((RelativeLayout) rootView, itemIcon, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
