/*
 * Runs a two-panel screen, switched by a radio group, for uploading tracks and managing users on
 * the connected device through the DeviceManager singleton. Most device actions first check that a
 * device is connected, then validate the text fields, then make one DeviceManager call. Picking a
 * login user opens UserManagerActivity in mode 1 for a result, and the returned UserInfo fills the
 * login fields. Click listeners for the five action views are attached in onResume and removed in
 * onPause, and each resume also asks the device for its track-manager info.
 */
package com.meldara.gnsstools.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.UserInfo;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.UserManagerActivity;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;

public class TrackManagerFragment extends BaseFragment
        implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for the user-picking activity; onActivityResult only acts on results carrying
     * this code.
     */
    private final static int SELECT_USER_CODE = 1;
    /**
     * Intent extra key under which the picked UserInfo is read from the result.
     */
    private final static String USER_DATA = "user_data";
    /**
     * Intent extra key for the activity mode: 1 when picking a user for login, 2 when opening
     * plain user management.
     */
    private final static String MANAGER_TYPE = "manager_type";

    private RadioGroup rgFunctionMenu;
    private RadioButton rdTrackManager;
    private RadioButton rdUserManager;

    private RelativeLayout rlTrackManagerLayout;
    private NameValueLayout etUserName;
    private NameValueLayout btnLogin;
    private NameValueLayout etUploadTimeInterval;
    private ButtonSimpleLayout btnUpload;
    private ButtonSimpleLayout btnRefresh;

    private RelativeLayout rlUserManagerLayout;
    private NameValueLayout etUserAddUserName;
    private NameValueLayout etUserAddPassword;
    private ButtonSimpleLayout btnAddUser;
    private ButtonSimpleLayout btnUserManager;
    private ImageView ivCleanCache;

    /**
     * One shared listener that routes by view id, so any new action view needs a branch here as
     * well as a line in onResume and onPause.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_track_upload) {
                upLoadTrack(v);
            } else if (id == R.id.btn_refresh) {
                refreshUpLoadStatus(v);
            } else if (id == R.id.btn_add_user) {
                addUser(v);
            } else if (id == R.id.btn_user_manager) {
                userManager(v);
            } else if (id == R.id.iv_clean_cache) {
                cleanCache(v);
            }
        }
    };

    /**
     * The two panels are exclusive: showing one hides the other.
     */
    private void initTrackLayout() {
        rlTrackManagerLayout.setVisibility(View.VISIBLE);
        rlUserManagerLayout.setVisibility(View.GONE);
    }

    private void initUserLayout() {
        rlTrackManagerLayout.setVisibility(View.GONE);
        rlUserManagerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_track_manager;
    }

    @Override
    public void initialize(View view) {
        rgFunctionMenu = view.findViewById(R.id.rg_function_menu);
        rdTrackManager = view.findViewById(R.id.radio_track_manager);
        rdUserManager = view.findViewById(R.id.radio_user_manager);
        rlTrackManagerLayout = (RelativeLayout) view.findViewById(R.id.rl_track_item);
        rlUserManagerLayout = view.findViewById(R.id.rl_user_manager);
        etUserName = view.findViewById(R.id.et_login_user_name);
        btnLogin = view.findViewById(R.id.btn_login);
        etUploadTimeInterval = view.findViewById(R.id.et_upload_time_interval);
        etUserAddUserName = view.findViewById(R.id.et_user_add_user_name);
        etUserAddPassword = view.findViewById(R.id.et_user_add_password);
        btnUpload = view.findViewById(R.id.btn_track_upload);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnAddUser = view.findViewById(R.id.btn_add_user);
        btnUserManager = view.findViewById(R.id.btn_user_manager);
        ivCleanCache = view.findViewById(R.id.iv_clean_cache);

        // No panel is chosen here, so the visible panel until the first check change comes from
        // the layout.
        rgFunctionMenu.setOnCheckedChangeListener(this);
        etUserName.setButtonOnClickListener(userSelectListener);
        btnLogin.setButtonOnClickListener(loginListener);
    }

    /**
     * Opens the user list in picking mode; the choice comes back through onActivityResult.
     */
    private View.OnClickListener userSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            app.toast("点击了选择按钮");
            Intent intent = new Intent(getActivity(), UserManagerActivity.class);
            intent.putExtra(MANAGER_TYPE, 1);
            startActivityForResult(intent, SELECT_USER_CODE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for the picking request is handled; a missing UserInfo extra leaves
        // the fields unchanged.
        if (requestCode == SELECT_USER_CODE && resultCode == 2) {
            UserInfo userInfo = data.getParcelableExtra(USER_DATA);
            if (userInfo != null)
                initUserNameAndPassword(userInfo);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initialize(view);
        return view;
    }

    @Override
    public void release() {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        if (i == rdTrackManager.getId()) {
            // 轨迹上传
            initTrackLayout();
        } else if (i == rdUserManager.getId()) {
            // 用户管理
            initUserLayout();
        }
    }

    @Override
    public void onPause() {
        // Listeners are removed before the base pause, so clicks while paused do nothing.
        btnUpload.setOnClickListener(null);
        btnRefresh.setOnClickListener(null);
        btnAddUser.setOnClickListener(null);
        btnUserManager.setOnClickListener(null);
        ivCleanCache.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnUpload.setOnClickListener(onClickListener);
        btnRefresh.setOnClickListener(onClickListener);
        btnAddUser.setOnClickListener(onClickListener);
        btnUserManager.setOnClickListener(onClickListener);
        ivCleanCache.setOnClickListener(onClickListener);
        initView();
    }

    public void upLoadTrack(View view) {
        uploadTrackData();
    }

    public void refreshUpLoadStatus(View view) {
        refreshUpLoadStatus();
    }

    public void addUser(View view) {
        addUser();
    }

    public void userManager(View view) {
        userManager();
    }

    /**
     * The private cleanCache runs only from the warning dialog's click callback, not directly from
     * the click.
     */
    public void cleanCache(View view) {
        DialogUtil.showWarnDialog(getActivity(), R.string.layout_track_manager_ask_clean_cache,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleanCache();
                    }
                });
    }

    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            userLogin();
        }
    };

    /**
     * Checks run in order: connection, then name, then password. The first failure shows a toast
     * and stops, so addUser is only called with non-empty values.
     */
    private void addUser() {
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }
        if (etUserAddUserName.getValue().length() <= 0) {
            app.toast(app.getString(R.string.layout_mobile_setup_user_name_empty));
            return;
        }

        if (etUserAddPassword.getValue().length() <= 0) {
            app.toast(app.getString(R.string.layout_mobile_setup_password_empty));
            return;
        }
        UserInfo userInfo = new UserInfo(etUserAddUserName.getValue(),
                etUserAddPassword.getValue());
        DeviceManager.getInstance().addUser(userInfo);
    }

    private void cleanCache() {
        // Without a connected device only a toast appears and no device call is made.
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }
        DeviceManager.getInstance().isPowerOn();
    }

    private void uploadTrackData() {
        // Both checks run on their own, so a missing connection and an empty interval can each
        // show a toast on the same click.
        if (!DeviceManager.getInstance().isConnected())
            app.toast(R.string.app_no_connect);
        if (etUploadTimeInterval.getValue().length() <= 0) {
            app.toast(app.getString(R.string.upload_time_interval_toast));
        }
    }

    private void initUserNameAndPassword(UserInfo userInfo) {
        // The name goes into the name row and the password into the login row's value, and
        // userLogin later reads them back from there.
        etUserName.setValue(userInfo.getUserName());
        btnLogin.setValue(userInfo.getPassword());
    }

    private void initView() {
        // Shows a toast and skips the query when no device is connected.
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }
        //登录信息查询
        DeviceManager.getInstance().getTrackManagerInfo();
    }

    private void userManager() {
        // Mode 2 with startActivity, so no result comes back here.
        Intent intent = new Intent(getActivity(), UserManagerActivity.class);
        intent.putExtra(MANAGER_TYPE, 2);
        startActivity(intent);
    }

    /**
     * Uses the same validation order as addUser, but on the login fields, and sends the result
     * through updateUser.
     */
    private void userLogin() {
        if (!DeviceManager.getInstance().isConnected()) {
            app.toast(R.string.app_no_connect);
            return;
        }
        if (etUserName.getValue().length() <= 0) {
            app.toast(app.getString(R.string.layout_mobile_setup_user_name_empty));
            return;
        }
        if (btnLogin.getValue().length() <= 0) {
            app.toast(app.getString(R.string.layout_mobile_setup_password_empty));
            return;
        }
        UserInfo userInfo = new UserInfo(etUserName.getValue(), btnLogin.getValue());
        DeviceManager.getInstance().updateUser(userInfo);
    }

    private void refreshUpLoadStatus() {
        // Only shows a toast; no device call is made.
        app.toast("点击了刷新按钮");
    }
}
