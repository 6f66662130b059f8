/*
 * Binds the activity_users_manage layout: a LinearLayout root with two buttons, a
 * ButtonSimpleLayout, two text fields and a list. The inflate methods create the tree and pass it
 * to bind. bind looks up the six ids in order and builds the object only when all six are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.meldara.gnsstools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

public final class ActivityUsersManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddQboxUser;

  @NonNull
  public final Button btnDeleteUser;

  /**
   * A ButtonSimpleLayout control from the app's controls package, not a platform Button, so it is
   * found and cast as that type.
   */
  @NonNull
  public final ButtonSimpleLayout btnSetUsers;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ListView lvUsersList;

  private ActivityUsersManageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddQboxUser, @NonNull Button btnDeleteUser,
      @NonNull ButtonSimpleLayout btnSetUsers, @NonNull EditText etPassword,
      @NonNull EditText etUserName, @NonNull ListView lvUsersList) {
    this.rootView = rootView;
    this.btnAddQboxUser = btnAddQboxUser;
    this.btnDeleteUser = btnDeleteUser;
    this.btnSetUsers = btnSetUsers;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.lvUsersList = lvUsersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent without attaching
    // it; attachment, if requested, happens on the next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_users_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Because the lookups
    // stop at the first failure, at most one missing id is reported per call.
    missingId: {
      id = R.id.btn_add_qbox_user;
      Button btnAddQboxUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQboxUser == null) {
        break missingId;
      }

      id = R.id.btn_delete_user;
      Button btnDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteUser == null) {
        break missingId;
      }

      id = R.id.btn_set_users;
      // The id must name a ButtonSimpleLayout; a view of another class under this id causes a
      // ClassCastException rather than the missing-view error.
      ButtonSimpleLayout btnSetUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnSetUsers == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.lv_users_list;
      ListView lvUsersList = ViewBindings.findChildViewById(rootView, id);
      if (lvUsersList == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type makes this cast
      // throw.
      return new ActivityUsersManageBinding((LinearLayout) rootView, btnAddQboxUser, btnDeleteUser,
          btnSetUsers, etPassword, etUserName, lvUsersList);
    }
    // Resolves the id of the failed lookup to a name such as one ending in id/et_password, so the
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
