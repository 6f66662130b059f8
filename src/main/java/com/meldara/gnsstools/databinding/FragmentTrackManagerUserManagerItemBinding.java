/*
 * Holds typed references to the views of the fragment_track_manager_user_manager_item layout,
 * whose root is a RelativeLayout. inflate builds the tree and hands it to bind, which finds five
 * child views by id in order and throws with the first missing id's resource name if any is
 * absent. rlUserManager is taken from the root itself rather than searched for, so it is the same
 * object that getRoot returns.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

public final class FragmentTrackManagerUserManagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSimpleLayout btnAddUser;

  @NonNull
  public final ButtonSimpleLayout btnUserManager;

  @NonNull
  public final NameValueLayout etUserAddPassword;

  @NonNull
  public final NameValueLayout etUserAddUserName;

  @NonNull
  public final LinearLayout llAddUser;

  /**
   * Same object as rootView, since bind assigns the cast root to it and the child lookup never
   * matches the root.
   */
  @NonNull
  public final RelativeLayout rlUserManager;

  /**
   * Private; bind constructs it only after all five lookups have returned non-null views.
   */
  private FragmentTrackManagerUserManagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSimpleLayout btnAddUser, @NonNull ButtonSimpleLayout btnUserManager,
      @NonNull NameValueLayout etUserAddPassword, @NonNull NameValueLayout etUserAddUserName,
      @NonNull LinearLayout llAddUser, @NonNull RelativeLayout rlUserManager) {
    this.rootView = rootView;
    this.btnAddUser = btnAddUser;
    this.btnUserManager = btnUserManager;
    this.etUserAddPassword = etUserAddPassword;
    this.etUserAddUserName = etUserAddUserName;
    this.llAddUser = llAddUser;
    this.rlUserManager = rlUserManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackManagerUserManagerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackManagerUserManagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done below by hand, so root is the layout's
    // own root view.
    View root = inflater.inflate(R.layout.fragment_track_manager_user_manager_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackManagerUserManagerItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if btn_add_user is missing, the block breaks at once with id still
      // R.id.btn_add_user, and none of the other four ids is checked.
      id = R.id.btn_add_user;
      ButtonSimpleLayout btnAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUser == null) {
        break missingId;
      }

      id = R.id.btn_user_manager;
      ButtonSimpleLayout btnUserManager = ViewBindings.findChildViewById(rootView, id);
      if (btnUserManager == null) {
        break missingId;
      }

      id = R.id.et_user_add_password;
      // The view under et_user_add_password must be a NameValueLayout, or this implicit cast
      // throws ClassCastException.
      NameValueLayout etUserAddPassword = ViewBindings.findChildViewById(rootView, id);
      if (etUserAddPassword == null) {
        break missingId;
      }

      id = R.id.et_user_add_user_name;
      NameValueLayout etUserAddUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserAddUserName == null) {
        break missingId;
      }

      id = R.id.ll_add_user;
      LinearLayout llAddUser = ViewBindings.findChildViewById(rootView, id);
      if (llAddUser == null) {
        break missingId;
      }

      // The cast cannot give null, since rootView is non-null; a root of another type throws
      // ClassCastException here.
      RelativeLayout rlUserManager = (RelativeLayout) rootView;

      // rootView is passed both as the private root and as rlUserManager.
      return new FragmentTrackManagerUserManagerItemBinding((RelativeLayout) rootView, btnAddUser,
          btnUserManager, etUserAddPassword, etUserAddUserName, llAddUser, rlUserManager);
    }
    // Runs only after a break and names the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
