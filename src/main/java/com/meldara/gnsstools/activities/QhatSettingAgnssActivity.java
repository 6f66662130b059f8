/*
 * Lets the user read and write the connected device's AGNSS server address, port, username and
 * password. onCreate binds four input rows and two buttons, then posts a first fetch. The initial
 * fetch and the refresh button both go through getAGnssSetting, which shows a progress bar and
 * runs GetAGnssSettingTask; its result fills the rows through updateUI. The set button runs
 * checkInput and, only when it returns an AGnssParam, passes that object to SetAGnssSettingTask,
 * whose boolean result picks a success or failure toast. Each task hides the progress bar on both
 * its result and its exception path.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.view.View;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import unnamed.AGnssParam;
import unnamed.ErrorLoggingTask;

/**
 * 设置QHat的AGNSS参数
 */
public class QhatSettingAgnssActivity extends BaseActivity {

    /**
     * Besides holding the address row, updateUI checks this field as the sign that onCreate has
     * already bound the views.
     */
    private NameValueLayout etAGnssAddress;
    private NameValueLayout etAGnssPort;
    private NameValueLayout etAGnssUsername;
    private NameValueLayout etAGnssPassword;
    private ButtonSimpleLayout btnAGnssRefresh;
    private ButtonSimpleLayout btnAGnssSet;

    /**
     * 检测AGNSS的输入参数是否合法
     *
     * @return AGNSS的输入参数对象
     */
    private AGnssParam checkInput() {
        // A disconnected device also yields null, so the set handler treats it the same as invalid
        // input and sends nothing.
        if (!app.checkDeviceConnect()) {
            return null;
        }

        String address = etAGnssAddress.getValue().trim();
        // The port is read as a number here, but its raw text is checked for emptiness below, so
        // an empty field gets the "empty" message before any range check.
        int port = etAGnssPort.getIntValue();
        String username = etAGnssUsername.getValue().trim();
        String password = etAGnssPassword.getValue().trim();

        if (address.length() < 1) {
            app.toast(getString(R.string.server_address_invalid_empty));
            return null;
        }

        if (etAGnssPort.getValue().trim().length() < 1) {
            app.toast(getString(R.string.server_address_port_invalid_empty));
            return null;
        }

        // Both bounds are inclusive: 0 and 65535 pass, while 65536 or -1 is rejected.
        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return null;
        }

        if (username.length() < 1) {
            app.toast(getString(R.string.user_name_invalid_empty));
            return null;
        }

        if (password.length() < 1) {
            app.toast(getString(R.string.password_invalid_empty));
            return null;
        }

        // The 8-character limit applies only to a QBOXS10 device; a 9-character password passes
        // for any other device type.
        if (EnumDeviceType.QBOXS10 == DeviceManager.getInstance().getDeviceType() && password.length() > 8) {
            app.toast(getString(R.string.password_invalid_length_exceed_8));
            return null;
        }

        // The trimmed strings are stored, so leading or trailing spaces typed by the user never
        // reach the device.
        AGnssParam param = new AGnssParam();
        param.setAddress(address);
        param.setPort(port);
        param.setUsername(username);
        param.setPassword(password);
        return param;
    }

    /**
     * 获取AGNSS配置
     */
    private void getAGnssSetting() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.qhat_get_agnss_parameters));
        app.async(new GetAGnssSettingTask());
    }

    /**
     * onBGThread runs the device read, and its return value comes back to onUIThread as tObj.
     */
    public class GetAGnssSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... tParams) {
            return DeviceManager.getInstance().getAgnssParam();
        }

        @Override
        public void onUIThread(Object tObj, Object... tParams) {
            super.onUIThread(tObj, tParams);
            hideProgressbar();

            // A null result is passed straight on, and updateUI then clears all four rows.
            AGnssParam param = (AGnssParam) tObj;
            updateUI(param);
        }

        @Override
        public void onException(Exception ex, Object... tParams) {
            super.onException(ex, tParams);
            hideProgressbar();
        }
    }

    /**
     * 设置AGNSS参数
     */
    public class SetAGnssSettingTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... tParams) {
            // tParams[0] is the AGnssParam passed as the second argument to app.async by the set
            // button handler.
            return DeviceManager.getInstance().setAgnssParam((AGnssParam) tParams[0]);
        }

        @Override
        public void onUIThread(Object tObj, Object... tParams) {
            super.onUIThread(tObj, tParams);
            hideProgressbar();

            // Unboxes the result of setAgnssParam: true shows the success toast and false the
            // failure toast.
            boolean result = (boolean) tObj;
            if (result) {
                app.toast(getString(R.string.common_setting_set_succeed));
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }

        @Override
        public void onException(Exception ex, Object... tParams) {
            super.onException(ex, tParams);
            hideProgressbar();
        }
    }

    /**
     * 刷新界面
     *
     * @param param the AGNSS settings object
     */
    private void updateUI(AGnssParam param) {
        // Returns early if the views are not bound yet, so a task result that arrives before
        // onCreate binds them is ignored.
        if (etAGnssAddress == null) {
            return;
        }

        if (param == null) {
            etAGnssAddress.setValue("");
            etAGnssPort.setValue("");
            etAGnssUsername.setValue("");
            etAGnssPassword.setValue("");
        } else {
            etAGnssAddress.setValue(param.getAddress());
            // The port is written back as decimal text, so a later set can parse it again with
            // getIntValue.
            etAGnssPort.setValue(String.valueOf(param.getPort()));
            etAGnssUsername.setValue(param.getUsername());
            etAGnssPassword.setValue(param.getPassword());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_agnss;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_agnss));

        etAGnssAddress = (NameValueLayout) findViewById(R.id.et_qhat_agnss_address);
        etAGnssPort = (NameValueLayout) findViewById(R.id.et_qhat_agnss_port);
        etAGnssUsername = (NameValueLayout) findViewById(R.id.et_qhat_agnss_username);
        etAGnssPassword = (NameValueLayout) findViewById(R.id.et_qhat_agnss_password);
        btnAGnssRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_agnss_refresh);
        btnAGnssSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_agnss_set);

        // Posting queues the first fetch on the UI thread, so it runs after onCreate has finished
        // binding views and listeners.
        etAGnssAddress.post(this::getAGnssSetting);

        btnAGnssRefresh.setOnClickListener((View v) -> {
            getAGnssSetting();
        });
        btnAGnssSet.setOnClickListener((View view) -> {
            // checkInput shows its own toast for each failure, so this handler only returns on
            // null.
            AGnssParam param = checkInput();
            if (param == null) {
                return;
            }

            showProgressbar(getString(R.string.qhat_set_agnss_parameters));
            app.async(new SetAGnssSettingTask(), param);
        });
    }
}
