/*
 * Holds typed references to the views of the layout_source_code_info layout: a list view, an info
 * text view and a title row that is itself wrapped in a LayoutSourceNodeItemBinding. Callers
 * either inflate the layout with one of the inflate overloads or wrap an existing view tree with
 * bind. Both paths end in bind, which looks up each child by id and throws if one is absent, so a
 * returned binding has every field set.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;

public final class LayoutSourceCodeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a second binding over the title child rather than a raw view, so its inner views are
   * reached through it, for example layoutTitle.tvSourceNodeFormat.
   */
  @NonNull
  public final LayoutSourceNodeItemBinding layoutTitle;

  @NonNull
  public final ListView lvSourceNode;

  @NonNull
  public final TextView tvSourceNodeInfo;

  private LayoutSourceCodeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSourceNodeItemBinding layoutTitle, @NonNull ListView lvSourceNode,
      @NonNull TextView tvSourceNodeInfo) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.lvSourceNode = lvSourceNode;
    this.tvSourceNodeInfo = tvSourceNodeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceCodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceCodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here because LayoutInflater returns the parent, not the new tree,
    // when asked to attach, and bind needs the tree's own root. The parent still supplies layout
    // parameters. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_source_code_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceCodeInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The title child must be a LinearLayout that holds every view LayoutSourceNodeItemBinding
      // expects. If one of those is absent, that bind throws and names its own id, not one of this
      // layout's ids.
      LayoutSourceNodeItemBinding binding_layoutTitle = LayoutSourceNodeItemBinding.bind(layoutTitle);

      id = R.id.lv_source_node;
      ListView lvSourceNode = ViewBindings.findChildViewById(rootView, id);
      if (lvSourceNode == null) {
        break missingId;
      }

      id = R.id.tv_source_node_info;
      TextView tvSourceNodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceNodeInfo == null) {
        break missingId;
      }

      return new LayoutSourceCodeInfoBinding((LinearLayout) rootView, binding_layoutTitle,
          lvSourceNode, tvSourceNodeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
