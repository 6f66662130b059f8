/*
 * Shows and edits a server address on the connected device in one of two modes, chosen by an int
 * extra. Server-info mode covers address and port, plus an enable toggle on QBOX20 devices. AGNSS
 * mode covers address, port, user name and password. onCreate reads the device type and mode,
 * initView shows or hides fields for that mode, initListener wires the toggle row and the set
 * button, and initData fills the fields from DeviceManager. The enableConfig flag is shared by the
 * toggle listener, the warning dialog callbacks and the set button; callers launch the screen
 * through newIntent with one of the TYPE constants.
 */
package com.meldara.gnsstools.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.ServerInfo;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;

/**
 * 服务器信息
 */
public class ServerInfoActivity extends BaseActivity {
    /**
     * Extras key for the mode, written by newIntent and read in onCreate.
     */
    private static final String INTENT_KEY_TYPE = "type";

    /**
     * Stays server-info mode when the intent carries no extras at all.
     */
    private int curType = ServerInfoActivity.TYPE_SERVER_INFO;
    private EnumDeviceType deviceType;

    private NameValueLayout etServerAddress;
    private NameValueLayout etServerPort;
    private NameValueLayout etServerUserName;
    private NameValueLayout etServerPassword;

    // 设置服务器信息
    private ButtonSimpleLayout btnSetServerInfo;

    // qbox20 配置按钮状态
    private RelativeLayout rlServerConfigStatus;
    private ToggleButton tbServerConfigStatus;

    /**
     * Filled by initData; stays null when the device is not connected or when mode and device
     * family don't match, which makes initData show defaults.
     */
    private ServerInfo serverInfo;
    /**
     * Mirrors the toggle: set by initData, by the toggle's checked listener and by the set button,
     * and read by changeConfigStatus to choose whether to switch on or off.
     */
    private boolean enableConfig;

    // 配置状态变化
    private void changeConfigStatus() {
        // Switching on needs confirmation: the first dialog callback only dismisses, leaving the
        // toggle off, and the second checks it. Switching off happens at once with no dialog.
        if (!enableConfig) {
            DialogUtil.showWarnDialog(activity,
                    getString(R.string.layout_set_qhat_setting_business_server_enable_warning), (dialog, which) -> {
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        tbServerConfigStatus.setChecked(true);
                        dialog.dismiss();
                    });
        } else {
            tbServerConfigStatus.setChecked(false);
        }
    }

    private void initData() {
        if (!app.checkDeviceConnect()) {
            return;
        }

        // The device is only queried when mode and family agree: server info needs the Qbox10
        // family, AGNSS needs Qbox20 mode. Otherwise serverInfo keeps its current value.
        if (curType == TYPE_SERVER_INFO && DeviceManager.getInstance().isQbox10Family()) {
            serverInfo = DeviceManager.getInstance().getServerInfo();
        } else if (curType == TYPE_AGNSS_INFO && DeviceManager.getInstance().isQbox20Mode()) {
            serverInfo = DeviceManager.getInstance().getServerConfig();
        }

        if (null != serverInfo) {
            etServerAddress.setValue(serverInfo.getAddress());
            etServerPort.setValue(String.valueOf(serverInfo.getPort()));
            etServerUserName.setValue(serverInfo.getLogin());
            etServerPassword.setValue(serverInfo.getPassword());

            // qbox20 信息配置
            enableConfig = serverInfo.getType() != 0;
            // A stored type of 0 reads as disabled and any other value as enabled, matching the 1
            // or 0 that the set button writes.
            tbServerConfigStatus.setChecked(enableConfig);
        } else {
            etServerAddress.setValue("");
            // With nothing read, the fields are empty and the port defaults to 80. The toggle
            // starts off on QBOX20 devices and on for all others.
            etServerPort.setValue("80");
            etServerUserName.setValue("");
            etServerPassword.setValue("");

            // qbox20 信息配置
            enableConfig = deviceType != EnumDeviceType.QBOX20;
            tbServerConfigStatus.setChecked(enableConfig);
        }
    }

    private void initListener() {

        // qbox20 配置按钮状态
        rlServerConfigStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeConfigStatus();
            }
        });

        // Taps on the toggle itself are blocked so that every change goes through the row's click
        // handler and its confirmation dialog. setChecked still fires the listener below, which
        // keeps enableConfig in step.
        tbServerConfigStatus.setClickable(false);
        tbServerConfigStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() != tbServerConfigStatus.getId()) {
                    return;
                }
                enableConfig = isChecked;
            }
        });

        btnSetServerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!app.checkDeviceConnect()) {
                    return;
                }

                String ip, port, userName, pwd;
                ip = etServerAddress.getValue();
                // The address is only checked for being non-empty and is not trimmed; the port
                // text is trimmed before its check.
                if (ip.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_ip_empty);
                    return;
                }

                port = etServerPort.getValue().trim();
                if (port.length() < 1) {
                    app.toast(R.string.layout_mobile_setup_net_port_empty);
                    return;
                }

                int portNumeric = etServerPort.getIntValue();
                // Ports 0 through 65535 are accepted; for example, 70000 shows the range message
                // and nothing is sent.
                if (portNumeric >= 0 && portNumeric <= 65535) {
                    boolean result = false;
                    // AGNSS mode also requires a user name and password and sends them through
                    // setServerAddress. Any other mode sends only address and port, with the
                    // enable flag as type, through setServerInfo.
                    if (curType == TYPE_AGNSS_INFO) {
                        userName = etServerUserName.getValue();
                        if (userName.length() < 1) {
                            app.toast(R.string.layout_mobile_setup_user_name_empty);
                            return;
                        }

                        pwd = etServerPassword.getValue();
                        if (pwd.length() < 1) {
                            app.toast(R.string.layout_mobile_setup_password_empty);
                            return;
                        }
                        ServerInfo serverInfo = new ServerInfo(ip, portNumeric, userName, pwd);
                        result = DeviceManager.getInstance().setServerAddress(serverInfo);
                    } else {
                        ServerInfo serverInfo = new ServerInfo(ip, portNumeric);

                        // qbox20 配置状态
                        enableConfig = tbServerConfigStatus.isChecked();
                        serverInfo.setType(enableConfig ? 1 : 0);
                        result = DeviceManager.getInstance().setServerInfo(serverInfo);
                    }
                    if (result) {
                        app.toast(R.string.layout_mobile_setup_set_success);
                    } else {
                        app.toast(R.string.layout_mobile_setup_set_failed);
                    }
                } else {
                    app.toast(R.string.layout_mobile_setup_net_port_range);
                }
            }
        });
    }

    private void initView() {
        etServerAddress = (NameValueLayout) findViewById(R.id.et_server_address);
        etServerPort = (NameValueLayout) findViewById(R.id.et_server_port);
        etServerUserName = (NameValueLayout) findViewById(R.id.et_server_username);
        etServerPassword = (NameValueLayout) findViewById(R.id.et_server_password);
        btnSetServerInfo = (ButtonSimpleLayout) findViewById(R.id.btn_set_server_info);

        rlServerConfigStatus = (RelativeLayout) findViewById(R.id.rl_server_config_enable_status);
        tbServerConfigStatus = (ToggleButton) findViewById(R.id.tb_server_config_enable_status);

        // The title is blanked and the screen name is shown as left-side text instead.
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_server_info));

        // 服务器信息只修改ip、端口
        if (curType == TYPE_SERVER_INFO) {
            etServerPassword.setVisibility(View.GONE);
            etServerUserName.setVisibility(View.GONE);
            // qbox20才需要配置打开关闭
            if (deviceType == EnumDeviceType.QBOX20) {
                rlServerConfigStatus.setVisibility(View.VISIBLE);
            } else {
                rlServerConfigStatus.setVisibility(View.GONE);
            }
        } else {
            // Every mode other than server info, AGNSS included, shows the credential fields; the
            // toggle row keeps its layout visibility.
            etServerPassword.setVisibility(View.VISIBLE);
            etServerUserName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_server_info;
    }

    public static final int TYPE_SERVER_INFO = 1;
    public static final int TYPE_AGNSS_INFO = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceType = DeviceManager.getInstance().getDeviceType();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // If the bundle lacks this key, getInt yields 0, which matches neither constant. The
            // credential fields are then shown, initData loads nothing, and the set button takes
            // the server-info branch.
            this.curType = bundle.getInt(INTENT_KEY_TYPE);
        }

        // Views must be bound first because the listeners and the data loading use these fields.
        // initData runs after initListener so its setChecked also passes through the checked
        // listener.
        initView();
        initListener();
        initData();
    }

    /**
     * type is expected to be TYPE_SERVER_INFO or TYPE_AGNSS_INFO; any other value falls into the
     * non-server-info paths described in onCreate.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, ServerInfoActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        return intent;
    }
}
