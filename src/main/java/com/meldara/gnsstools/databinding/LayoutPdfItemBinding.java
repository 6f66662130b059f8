/*
 * Wraps the layout_pdf_item layout, a ConstraintLayout root holding a PhotoView and a page
 * TextView. The inflate overloads build the tree and hand it to bind. bind fetches both children
 * by id and throws, naming the first one that is missing, if either is absent.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.meldara.gnsstools.R;

public final class LayoutPdfItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivItem;

  @NonNull
  public final TextView tvPage;

  private LayoutPdfItemBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView ivItem,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; with attachToParent true it is added through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pdf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdfItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The PhotoView is checked first, so if both children are missing the error names
      // R.id.iv_item.
      id = R.id.iv_item;
      PhotoView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // The root cast is to ConstraintLayout, matching the type that getRoot returns.
      return new LayoutPdfItemBinding((ConstraintLayout) rootView, ivItem, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
