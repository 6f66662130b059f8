/*
 * Edits the differential correction server settings held by the device: address, port, user name,
 * password and mount point. The current settings load after the address view is laid out and again
 * on refresh, through GetDiffServerSettingTask and updateUI. Set validates the form with
 * checkInput, marks the result as a CORS server and sends it with SetDiffServerSettingTask. The
 * mount-point button asks the server for its source nodes through HpcDiffManager in
 * GetMountPointTask and shows them in a picker dialog. A pick only fills the mount-point field,
 * and nothing reaches the device until Set is pressed. Every task hides the progress bar on both
 * success and exception.
 */
package com.meldara.gnsstools.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.util.ArrayList;

import com.meldara.communication.object.DiffServerInfo;
import unnamed.ErrorLoggingTask;

public class QhatSettingDiffServerActivity extends BaseActivity {

    private ButtonSimpleLayout btnDiffVrsRefresh;
    private ButtonSimpleLayout btnDiffVrsSet;

    private NameValueLayout etDiffVrsAddress;
    private NameValueLayout etDiffVrsPort;
    private NameValueLayout etDiffVrsUsername;
    private NameValueLayout etDiffVrsPassword;
    private NameValueLayout etMountPoint;
    private ButtonSimpleLayout btnMountPointGet;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_diff;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_diff));

        this.etDiffVrsAddress = findViewById(R.id.et_qhat_diff_vrs_address);
        this.etDiffVrsPort = findViewById(R.id.et_qhat_diff_vrs_port);
        this.etDiffVrsUsername = findViewById(R.id.et_qhat_diff_vrs_username);
        this.etDiffVrsPassword = findViewById(R.id.et_qhat_diff_vrs_password);
        this.etMountPoint = findViewById(R.id.et_qhat_diff_vrs_mount_point);

        this.btnDiffVrsRefresh = findViewById(R.id.btn_qhat_diff_refresh);
        this.btnDiffVrsSet = findViewById(R.id.btn_qhat_diff_set);
        this.btnMountPointGet = findViewById(R.id.btn_qhat_diff_vrs_request_mount_point);

        // View.post queues the first load on the view's message queue, so it runs after onCreate
        // returns and not inside it.
        etDiffVrsAddress.post(() -> getDiffServerSetting());
        btnDiffVrsRefresh.setOnClickListener(v -> getDiffServerSetting());
        btnDiffVrsSet.setOnClickListener(v -> {
            final DiffServerInfo d = checkInput();
            if (d == null) return;
            // checkInput leaves serverType unset, so it is filled in here and every save sends
            // CORS.
            d.serverType = EnumDiffServerType.CORS;
            showProgressbar(getString(R.string.qhat_set_diff_parameters));
            app.async(new SetDiffServerSettingTask(), d);
        });
        // Needs only the address and port, not the credentials, and does not apply the 0–65535
        // range check that checkInput uses.
        this.btnMountPointGet.setOnClickListener(v -> {
            if (!app.checkDeviceConnect()) return;
            final String address = this.etDiffVrsAddress.getValue().trim();
            // The number is read first, but emptiness is decided from the raw text below, so a
            // blank field is caught by its own message.
            final int port = this.etDiffVrsPort.getIntValue();
            if (address.length() < 1) {
                app.toast(getString(R.string.server_address_invalid_empty));
                return;
            }
            if (this.etDiffVrsPort.getValue().trim().length() < 1) {
                app.toast(getString(R.string.server_address_port_invalid_empty));
                return;
            }
            showProgressbar(getString(R.string.qhat_get_source_node_parameters));
            // The address and the autoboxed port arrive in GetMountPointTask as args[0] (String)
            // and args[1] (Integer).
            app.async(new GetMountPointTask(), address, port);
        });
    }

    /**
     * All values are read first, then checked in a fixed order; the first failed check shows its
     * toast and returns null, so at most one message appears per press. serverType is left for the
     * caller to set.
     */
    private DiffServerInfo checkInput() {
        if (!app.checkDeviceConnect()) return null;
        String address = etDiffVrsAddress.getValue().trim();
        int port = etDiffVrsPort.getIntValue();
        String user = etDiffVrsUsername.getValue().trim();
        String pwd = etDiffVrsPassword.getValue().trim();
        String node = etMountPoint.getValue().trim();
        if (address.length() < 1) {
            app.toast(getString(R.string.server_address_invalid_empty));
            return null;
        }
        if (etDiffVrsPort.getValue().trim().length() < 1) {
            app.toast(getString(R.string.server_address_port_invalid_empty));
            return null;
        }
        // Both ends are allowed: 0 and 65535 pass, while 70000 is rejected.
        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return null;
        }
        if (user.length() < 1) {
            app.toast(getString(R.string.user_name_invalid_empty));
            return null;
        }
        if (pwd.length() < 1) {
            app.toast(getString(R.string.password_invalid_empty));
            return null;
        }
        if (node.length() < 1) {
            app.toast(getString(R.string.source_node_invalid_empty));
            return null;
        }
        final DiffServerInfo d = new DiffServerInfo();
        d.address = address;
        d.port = port;
        d.userName = user;
        d.password = pwd;
        d.mountPoint = node;
        return d;
    }

    private void getDiffServerSetting() {
        if (!app.checkDeviceConnect()) return;
        this.showProgressbar(getString(R.string.qhat_get_diff_parameters));
        this.app.async(new GetDiffServerSettingTask());
    }

    public class GetMountPointTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return HpcDiffManager.getInstance().getSourceNodes((String) args[0], (Integer) args[1]);
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            QhatSettingDiffServerActivity.this.hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            QhatSettingDiffServerActivity.this.hideProgressbar();
            // A null or empty list is treated as failure, so the dialog is never shown with no
            // entries.
            final ArrayList<CorsNode> list = (ArrayList<CorsNode>) result;
            if (list == null || list.size() <= 0) {
                app.toast(getString(R.string.qhat_get_source_node_failed));
                return;
            }
            // Names are copied in list order, so the dialog's which index maps straight back to
            // nameList.
            final String[] nameList = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                nameList[i] = list.get(i).name;
            }
            // let the user pick one of the server's source nodes as mount point
            new AlertDialog.Builder(QhatSettingDiffServerActivity.this)
                    .setTitle(getString(R.string.qhat_select_source_node_title))
                    .setItems(nameList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the field changes here; the chosen node is saved to the device
                            // when Set is pressed.
                            QhatSettingDiffServerActivity.this.etMountPoint.setValue(nameList[which]);
                        }
                    }).create().show();
        }
    }

    public class SetDiffServerSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return DeviceManager.getInstance().setDiffServerInfo((DiffServerInfo) args[0]);
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();
            // Unboxes the value returned by setDiffServerInfo; it chooses between the success and
            // failure toasts.
            final boolean s = (boolean) result;
            if (s)
                app.toast(getString(R.string.common_setting_set_succeed));
            else
                app.toast(getString(R.string.common_setting_set_failed));
        }
    }

    public class GetDiffServerSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            return DeviceManager.getInstance().getDiffServerInfo();
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();
            DiffServerInfo diffServerInfo = (DiffServerInfo) result;
            updateUI(diffServerInfo);
        }
    }

    /**
     * Returns early if the views are not bound yet.
     */
    private void updateUI(DiffServerInfo diffServerInfo) {
        if (this.etDiffVrsAddress == null) return;
        // A null result clears every field, and the port is cleared to an empty string rather than
        // 0.
        if (diffServerInfo == null) {
            etDiffVrsAddress.setValue("");
            etDiffVrsPort.setValue("");
            etDiffVrsUsername.setValue("");
            etDiffVrsPassword.setValue("");
            etMountPoint.setValue("");
        } else {
            etDiffVrsAddress.setValue(diffServerInfo.address);
            // The port is written as decimal text, so a stored 2101 shows as "2101".
            etDiffVrsPort.setValue(String.valueOf(diffServerInfo.port));
            etDiffVrsUsername.setValue(diffServerInfo.userName);
            etDiffVrsPassword.setValue(diffServerInfo.password);
            etMountPoint.setValue(diffServerInfo.mountPoint);
        }
    }
}
