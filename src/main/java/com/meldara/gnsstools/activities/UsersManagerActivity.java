/*
 * Lets the user edit a local list of device user accounts and send a chosen subset of them to the
 * connected device. onCreate loads the device's current list through initView into userInfos and
 * hands that list to the adapter. Add and delete change it in place and then refresh the adapter.
 * onClickSetUsers sends only the users ticked in the adapter, and their count is capped by the
 * device's channel count. Button listeners are attached in onResume and removed in onPause, so
 * clicks reach the handlers only while the screen is resumed.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.UserInfo;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.UsersManageAdapter;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GnssToolsUtils;

public class UsersManagerActivity extends BaseActivity {
    /**
     * Cap on the size of the local list; onClickAddUser refuses to add a ninth entry.
     */
    private static final int MAX_USER_NUM_ONCE = 8;
    /**
     * These two caps are applied in onCreate as InputFilter.LengthFilter on the name and password
     * fields, so typing stops at 8 characters.
     */
    private static final int USER_NAME_MAX_LENGTH = 8;
    private static final int PASSWORD_MAX_LENGTH = 8;
    private ListView lvUsersList;
    private EditText etUserName;
    private EditText etPassword;
    private Button btnAddUser;
    private Button btnDeleteUser;
    private ButtonSimpleLayout btnSetUsers;
    private UsersManageAdapter adapter;
    /**
     * List handed to the adapter in onCreate; every edit changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<UserInfo> userInfos;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vId = view.getId();
            if (vId == R.id.btn_delete_user) {
                onClickDeleteSelectedUsers();
            } else if (vId == R.id.btn_add_qbox_user) {
                onClickAddUser();
            } else if (vId == R.id.btn_set_users) {
                onClickSetUsers();
            }
        }
    };

    /**
     * Fills userInfos from the device only when connected. Otherwise it shows a toast and keeps
     * the empty list onCreate set up.
     */
    private void initView() {
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }
        userInfos = DeviceManager.getInstance().getUserList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_users_manage;
    }

    /**
     * Runs the checks in order and stops at the first failure with a dialog: blank name, blank
     * password, list already holding 8, then a duplicate name. Names are compared after trimming,
     * so " bob" clashes with "bob".
     */
    public void onClickAddUser() {
        if (this.etUserName.getText().toString().trim().length() == 0) {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_user_name_no_empty, null);
            return;
        }
        if (this.etPassword.getText().toString().trim().length() == 0) {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_password_no_empty, null);
            return;
        }
        if (userInfos.size() >= MAX_USER_NUM_ONCE) {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_at_most_set_eight_user, null);
            return;
        }
        for (UserInfo u : userInfos) {
            if (u.getUserName().trim().equals(etUserName.getText().toString().trim())) {
                DialogUtil.showToastDialog(this, R.string.layout_users_manage_user_name_same, null);
                return;
            }
        }
        // Name and password are stored as typed, untrimmed, though the checks above used trimmed
        // text.
        UserInfo user = new UserInfo(this.etUserName.getText().toString(), this.etPassword.getText().toString());
        userInfos.add(user);
        // Selection is reset after every change to the list, and the fields are cleared for the
        // next entry.
        this.adapter.clearSelected();
        this.adapter.notifyDataSetChanged();
        this.etUserName.setText("");
        this.etPassword.setText("");
    }

    /**
     * Nothing is removed until the confirmation dialog's listener runs; with no selection it only
     * shows a dialog.
     */
    public void onClickDeleteSelectedUsers() {
        if (adapter.getSelectedUserlist().size() == 0) {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_no_selected_users_to_delete, null);
            return;
        }

        DialogUtil.showToastDialog(this, getString(R.string.layout_users_manage_sure_to_delete), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // removeAll drops every entry that equals any selected one.
                UsersManagerActivity.this.userInfos.removeAll(adapter.getSelectedUserlist());
                adapter.clearSelected();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the selected users only if there are between 1 and the device's channel count of them.
     * For example, with 4 channels and 5 selected, the dialog shows 4 and nothing is sent. The
     * keyboard is hidden only after a send attempt, not on the early returns.
     */
    public void onClickSetUsers() {
        List<UserInfo> selectedUsers = adapter.getSelectedUserlist();
        if (selectedUsers.size() == 0) {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_at_least_set_one_user, null);
            return;
        }
        int cc = DeviceManager.getInstance().getChannelCount();
        if (selectedUsers.size() > cc) {
            DialogUtil.showToastDialog(this, String.format(getString(R.string.layout_users_manage_at_most_set_special_user), cc), null);
            return;
        }
        if (DeviceManager.getInstance().setUserList(selectedUsers)) {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_set_users_success, null);
        } else {
            DialogUtil.showToastDialog(this, R.string.layout_users_manage_set_users_fail, null);
        }
        GnssToolsUtils.hideKeyboard(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_user_manager_bar));
        lvUsersList = findViewById(R.id.lv_users_list);
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        btnAddUser = findViewById(R.id.btn_add_qbox_user);
        btnDeleteUser = findViewById(R.id.btn_delete_user);
        btnSetUsers = findViewById(R.id.btn_set_users);
        // Set before initView so userInfos is non-null even when there is no connection and
        // initView returns early.
        userInfos = new ArrayList<>();
        initView();
        // Guards against a null list from the device, so the adapter always gets a list.
        if (userInfos == null) {
            userInfos = new ArrayList<>();
        }

        adapter = new UsersManageAdapter(this, userInfos);
        etUserName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(USER_NAME_MAX_LENGTH) {
                }
        });

        etPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(PASSWORD_MAX_LENGTH) {
                }
        });
        lvUsersList.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        btnAddUser.setOnClickListener(null);
        btnDeleteUser.setOnClickListener(null);
        btnSetUsers.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnAddUser.setOnClickListener(onClickListener);
        btnDeleteUser.setOnClickListener(onClickListener);
        btnSetUsers.setOnClickListener(onClickListener);
    }
}
