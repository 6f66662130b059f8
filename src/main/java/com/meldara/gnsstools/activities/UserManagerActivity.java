/*
 * Lists users and, depending on the integer "manager_type" extra, either returns a picked user to
 * the caller or deletes one after a warning dialog. onCreate asks DeviceManager for the user list
 * and then fills the adapter with ten generated entries. Type 1 wires item clicks to setResult,
 * type 2 wires long clicks to a confirm dialog and deleteUser, and any other value leaves the list
 * without actions.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ListView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.UserInfo;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.UserManagerAdapter;
import com.meldara.gnsstools.controls.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理页面
 */
public class UserManagerActivity extends BaseActivity {
    private static final String MANAGER_TYPE = "manager_type";
    private static final String USER_DATA = "user_data";

    /**
     * Result code returned together with the chosen user under USER_DATA.
     */
    private static final int RESULT_SELECT_USER = 2;

    private ListView lvUser;
    private UserManagerAdapter adapter;

    /**
     * Backing list shared with the adapter; the positions given to the listeners index into it.
     */
    private List<UserInfo> userInfos;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lvUser = (ListView) findViewById(R.id.lv_user);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_user_manager_bar));

        userInfos = new ArrayList<>();
        initView();

        // Ten generated entries, indices 0 to 9, are added whether or not the query above ran.
        for (int i = 0; i < 10; i++) {
            UserInfo userInfo = new UserInfo("用户名" + i, "密码" + i);
            userInfos.add(i, userInfo);

        }

        adapter = new UserManagerAdapter(this, userInfos);
        // A missing extra reads as 0 and matches neither branch.
        if (getIntent().getIntExtra(MANAGER_TYPE, 0) == 1) {
            adapter.setOnItemClickListener(new UserManagerAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Intent intent = new Intent();
                    // The chosen entry is cast to Parcelable for the intent, so UserInfo must
                    // implement it or this throws ClassCastException.
                    intent.putExtra(USER_DATA, (Parcelable) userInfos.get(pos));
                    setResult(RESULT_SELECT_USER, intent);
                    finish();
                }
            });
        } else if (getIntent().getIntExtra(MANAGER_TYPE, 0) == 2) {
            adapter.setOnItemLongClickListener(new UserManagerAdapter.onItemLongClickListener() {
                @Override
                public void onItemLongClick(final int pos) {
                    DialogUtil.showWarnDialog(UserManagerActivity.this, R.string.layout_track_manager_ask_clean_cache,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The name is read when the dialog is confirmed, not when it
                                    // opened.
                                    String userName = userInfos.get(pos).getUserName();
                                    deleteUser(userName);
                                }
                            });
                }
            });
        }
        lvUser.setAdapter(adapter);
    }

    /**
     * Without a connection, a toast is shown and no query is sent.
     */
    private void initView() {
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }

        DeviceManager.getInstance().queryUserList();
    }

    /**
     * Refuses without a connection or with an empty name, then passes the name to
     * DeviceManager.setServerName.
     */
    private void deleteUser(String userName) {
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            app.toast(R.string.layout_mobile_setup_user_name_empty);
            return;
        }

        DeviceManager.getInstance().setServerName(userName);

    }

}
