/*
 * Shows and edits the network settings of the connected receiver. On open and on each refresh, it
 * reads a ReceiverNetworkInfo from DeviceManager in the background and fills the mobile and Wi-Fi
 * rows; on Set, it sends an SSID and password back to the device. The device type read in onCreate
 * picks both the visible rows and the write path. QBOXS10, the Qbox15 family and JW7137A get the
 * detailed rows and SetNetworkTask with an encryption type, while other types get the simple rows
 * and SetSimpleNetworkTask. Each task hides the progress bar on success or exception, and a
 * successful write starts a fresh status read.
 */
package com.meldara.gnsstools.activities;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;
import com.meldara.gnsstools.utils.ModelConverterUtils;

import unnamed.IntentExtras;
import unnamed.ReceiverNetworkInfo;
import unnamed.ErrorLoggingTask;

/**
 * 网络参数配置
 */
public class QhatSettingNetworkActivity extends BaseActivity {
    /**
     * Starts at 2, the same value refreshSelectedWifi picks for a PSK network, so pressing Set
     * without picking a scanned network sends that type.
     */
    public QhatSettingNetworkActivity() {
        encryptType = 2;
    }

    /**
     * Encryption type code sent by SetNetworkTask: 2 for PSK, 1 for EAP and 0 for other non-WEP
     * capabilities, as derived in refreshSelectedWifi. Only the QBOXS10 / Qbox15 / JW7137A write
     * path sends it.
     */
    private int encryptType;

    /**
     * Matched in onActivityResult to recognise the result coming back from WifiScanActivity.
     */
    public final static int REQUEST_CODE_OF_WIFI_SCAN = 1010;

    /**
     * Read once in onCreate; the click handler and updateUI later test this cached value instead
     * of asking DeviceManager again.
     */
    private EnumDeviceType deviceType;
    private LinearLayout llMobileNetwork;
    private TextView tvMobileNetwork;
    private TextView tvMobileNetworkType;
    private TextView tvMobileNetworkStrength;
    private TextView tvMobileNetworkStatus;
    private LinearLayout llMobileNetworkStatus;
    private LinearLayout llMobileIccid;
    private TextView tvMobileIccid;
    private LinearLayout llMobileImei;
    private TextView tvMobileImei;
    private LinearLayout llMobileSim;
    private TextView tvMobileSim;
    private LinearLayout llMobileModuleVersion;
    private TextView tvMobileModuleVersion;
    private LinearLayout llWifiNetwork;
    private TextView tvWifiNetwork;
    private LinearLayout llWifiNetworkStatus;
    private TextView tvWifiNetworkStatus;
    private LinearLayout llWifiNetworkSource;
    private TextView tvWifiNetworkSource;
    private LinearLayout llWifiNetworkPwd;
    private TextView tvWifiNetworkPwd;
    private TextView tvWifiNetworkStrength;
    private ButtonSettingLayout bslSelectWifi;
    private NameValueLayout etWifiSourceName;
    private NameValueLayout etWifiSourcePassword;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;

    private ScanResult selectedWifi;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_network;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llMobileNetwork = findViewById(R.id.ll_qhat_network_mobile_network);
        tvMobileNetwork = findViewById(R.id.tv_qhat_network_mobile_network);
        tvMobileNetworkType = findViewById(R.id.tv_qhat_network_mobile_network_type);
        tvMobileNetworkStrength = findViewById(R.id.tv_qhat_network_mobile_network_strength);
        llMobileNetworkStatus = findViewById(R.id.ll_qhat_network_mobile_network_status);
        tvMobileNetworkStatus = findViewById(R.id.tv_qhat_network_mobile_network_status);
        llMobileIccid = findViewById(R.id.ll_qhat_network_mobile_network_iccid);
        tvMobileIccid = findViewById(R.id.tv_qhat_network_mobile_network_iccid);
        llMobileImei = findViewById(R.id.ll_qhat_network_mobile_network_imei);
        tvMobileImei = findViewById(R.id.tv_qhat_network_mobile_network_imei);
        llMobileSim = findViewById(R.id.ll_qhat_network_mobile_network_sim);
        tvMobileSim = findViewById(R.id.tv_qhat_network_mobile_network_sim);
        llMobileModuleVersion = findViewById(R.id.ll_qhat_network_mobile_module_version);
        tvMobileModuleVersion = findViewById(R.id.tv_qhat_network_mobile_network_module_version);
        llWifiNetwork = findViewById(R.id.ll_qhat_network_wifi_network);
        tvWifiNetwork = findViewById(R.id.tv_qhat_network_wifi_network);
        llWifiNetworkStatus = findViewById(R.id.ll_qhat_network_wifi_network_status);
        tvWifiNetworkStatus = findViewById(R.id.tv_qhat_network_wifi_network_status);
        llWifiNetworkSource = findViewById(R.id.ll_qhat_network_wifi_network_source);
        tvWifiNetworkSource = findViewById(R.id.tv_qhat_network_wifi_network_source);
        llWifiNetworkPwd = findViewById(R.id.ll_qhat_network_wifi_network_password);
        tvWifiNetworkPwd = findViewById(R.id.tv_qhat_network_wifi_network_password);
        tvWifiNetworkStrength = findViewById(R.id.tv_qhat_network_wifi_network_strength);
        bslSelectWifi = findViewById(R.id.btn_qhat_setting_network_select_wifi);
        etWifiSourceName = findViewById(R.id.et_qhat_network_wifi_source_name);
        etWifiSourcePassword = findViewById(R.id.et_qhat_network_wifi_source_password);
        btnRefresh = findViewById(R.id.btn_qhat_network_refresh);
        btnSet = findViewById(R.id.btn_qhat_network_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_network));

        deviceType = DeviceManager.getInstance().getDeviceType();
        // Detailed types show network status, ICCID, IMEI and SIM rows plus a Wi-Fi status row,
        // and hide the enable and source/password rows. Only Qbox15 and JW7137A also show the
        // module version row. Every other type gets the opposite set of rows.
        if (deviceType == EnumDeviceType.QBOXS10
                || DeviceManager.getInstance().isQbox15Family(deviceType)
                || deviceType == EnumDeviceType.JW7137A) {
            // 移动网络
            llMobileNetwork.setVisibility(View.GONE);
            llMobileNetworkStatus.setVisibility(View.VISIBLE);
            llMobileIccid.setVisibility(View.VISIBLE);
            llMobileImei.setVisibility(View.VISIBLE);
            llMobileSim.setVisibility(View.VISIBLE);
            if (DeviceManager.getInstance().isQbox15Family(deviceType)
                    || deviceType == EnumDeviceType.JW7137A) {
                llMobileModuleVersion.setVisibility(View.VISIBLE);
            } else {
                llMobileModuleVersion.setVisibility(View.GONE);
            }
            // WIFI
            llWifiNetwork.setVisibility(View.GONE);
            llWifiNetworkStatus.setVisibility(View.VISIBLE);
            llWifiNetworkSource.setVisibility(View.GONE);
            llWifiNetworkPwd.setVisibility(View.GONE);
        } else {
            // 移动网络
            llMobileNetwork.setVisibility(View.VISIBLE);
            llMobileNetworkStatus.setVisibility(View.GONE);
            llMobileIccid.setVisibility(View.GONE);
            llMobileImei.setVisibility(View.GONE);
            llMobileSim.setVisibility(View.GONE);
            // WIFI
            llWifiNetwork.setVisibility(View.VISIBLE);
            llWifiNetworkStatus.setVisibility(View.GONE);
            llWifiNetworkSource.setVisibility(View.VISIBLE);
            llWifiNetworkPwd.setVisibility(View.VISIBLE);
        }

        // The posted runnable runs on the main thread only after onCreate has returned, so the
        // first read starts once the screen is set up; false skips the one-second wait in
        // GetNetworkStatusTask.
        tvMobileNetwork.post(() -> {
            getNetworkStatus(false);
        });

        // 选择WIFI
        bslSelectWifi.setOnClickListener(v -> {
            Intent intent = new Intent(QhatSettingNetworkActivity.this, WifiScanActivity.class);
            // The scan screen hands its pick back through onActivityResult under this request
            // code.
            startActivityForResult(intent, REQUEST_CODE_OF_WIFI_SCAN);
        });

        // 刷新网络
        btnRefresh.setOnClickListener(v -> {
            getNetworkStatus(false);
        });

        // 设置
        btnSet.setOnClickListener(v -> {
            // checkInput returns null when the device is disconnected or the trimmed SSID is
            // empty, and then no progress bar is shown and nothing is sent.
            Pair<String, String> params = checkInput();
            if (params == null) return;
            String ssid = params.first;
            String pwd = params.second;

            showProgressbar(getString(R.string.layout_mobile_setup_setting_network_param));
            // This condition is the negation of the one in onCreate, so each type uses the write
            // task matching its layout: simple types send only SSID and password, the detailed
            // types also send encryptType and a true refresh flag.
            if (deviceType != EnumDeviceType.QBOXS10
                    && !DeviceManager.getInstance().isQbox15Family(deviceType)
                    && deviceType != EnumDeviceType.JW7137A) {
                app.async(new SetSimpleNetworkTask(), ssid, pwd);
            } else {
                app.async(new SetNetworkTask(), ssid, pwd, encryptType, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, so the fields and encryptType keep their current
        // values.
        if (requestCode == REQUEST_CODE_OF_WIFI_SCAN && resultCode == RESULT_OK) {
            // The local name shadows the field; refreshSelectedWifi copies the pick into the
            // field.
            ScanResult selectedWifi = IntentExtras.getParcelableExtra(data, "Tag_Selected_Wifi", ScanResult.class);
            if (selectedWifi != null) {
                refreshSelectedWifi(selectedWifi);
            }
        }
    }

    /**
     * Returns the trimmed (SSID, password) pair, or null. An empty password is accepted; only the
     * SSID is required. The connection check runs first, so with no device connected the SSID is
     * never examined.
     */
    private Pair<String, String> checkInput() {
        if (!app.checkDeviceConnect()) return null;

        String ssid = etWifiSourceName.getValue().trim();
        String pwd = etWifiSourcePassword.getValue().trim();

        if (ssid.isEmpty()) {
            app.toast(getString(R.string.layout_apn_name_empty));
            return null;
        }

        return Pair.create(ssid, pwd);
    }

    /**
     * Starts a GetNetworkStatusTask and passes isSet as its delay flag, so true, used after a
     * successful write, waits one second before reading. Does nothing when no device is connected.
     */
    private void getNetworkStatus(boolean isSet) {
        if (!app.checkDeviceConnect()) return;

        showProgressbar(getString(R.string.layout_mobile_setup_getting_network_status));
        app.async(new GetNetworkStatusTask(), isSet);
    }

    /**
     * Puts the picked network's name in the SSID field with the cursor at its end, then derives
     * encryptType from the upper-cased capabilities string. For example, [WPA2-PSK-CCMP][ESS]
     * contains PSK and gives 2, [WPA2-EAP-CCMP][ESS] gives 1, and [ESS] gives 0. A string
     * containing WEP, or an empty one, leaves encryptType at its previous value. The password
     * field is left as it is.
     */
    private void refreshSelectedWifi(ScanResult selectedWifi) {
        if (selectedWifi == null) return;

        this.selectedWifi = selectedWifi;
        String ssid = selectedWifi.SSID;// WiFi名称
        etWifiSourceName.setValue(ssid);
        etWifiSourceName.setSelection(ssid.length());
        //集合字段表示是支持的加密算法方式 说白了就是描述此网络的身份验证、密钥管理以及加密信息
        String capabilities = selectedWifi.capabilities;

        Log.i("Wifi", ssid + "--capabilities=" + capabilities);
        if (!TextUtils.isEmpty(capabilities)) {
            String tempCapabilities = capabilities.toUpperCase();
            //WEP即Wired Equivalent Privacy的意思，通常也被称为无线加密保护技术
            if (!tempCapabilities.contains("WEP")) {
                //PSK，即pre-shared key表示使用的是预设共享密钥
                if (tempCapabilities.contains("PSK")) {
                    this.encryptType = 2;
                } else if (tempCapabilities.contains("EAP")) {//这里表示拥有专业的认证机制
                    this.encryptType = 1;
                } else {
                    this.encryptType = 0;
                }
            }
        }
    }

    /**
     * Reads the device's network info off the UI thread and passes it to updateUI. args[0] is the
     * flag from getNetworkStatus; when it is true, the read first waits one second, which is the
     * path taken right after a successful write.
     */
    public class GetNetworkStatusTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            boolean showProgress = (boolean) args[0];
            if (showProgress) {
                try {
                    // A failed or interrupted sleep is only printed; the read still goes ahead.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return DeviceManager.getInstance().getWorkInfo();
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            // Without this, the progress bar shown by getNetworkStatus would stay up after a
            // failed read.
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();

            // A null result is passed on as is; updateUI resets every field for it.
            ReceiverNetworkInfo info = (ReceiverNetworkInfo) result;
            updateUI(info);
        }
    }

    /**
     * Writes a ReceiverNetworkInfo into the views, returning early if they are not yet bound. A
     * null info sets the statuses to disabled, none or unknown and clears every value text, so
     * nothing from an earlier read stays on screen. Rows are filled whether visible or not, since
     * visibility was fixed in onCreate.
     */
    private void updateUI(ReceiverNetworkInfo info) {
        if (tvMobileNetwork == null) return;
        if (info == null) {
            tvMobileNetwork.setText(getString(R.string.network_status_disabled));
            tvMobileNetworkType.setText("");
            tvMobileNetworkStrength.setText("");
            tvWifiNetwork.setText(getString(R.string.network_status_none));
            tvWifiNetworkStatus.setText(getString(R.string.network_status_disabled));
            tvWifiNetworkSource.setText("");
            tvWifiNetworkStrength.setText("");
            tvWifiNetworkPwd.setText("");
            tvMobileNetworkStatus.setText(getString(R.string.device_status_unknown));
            tvMobileIccid.setText("");
            tvMobileImei.setText("");
            tvMobileSim.setText("");
            tvMobileModuleVersion.setText("");
            return;
        }
        // Network type and strength are shown only while connected; otherwise they are cleared so
        // values from an earlier read do not linger.
        if (info.isConnected()) {
            tvMobileNetwork.setText(getString(R.string.network_status_enabled));
            tvMobileNetworkType.setText(ModelConverterUtils.getMobileNetworkType(this, info.getNetworkType()));
            tvMobileNetworkStrength.setText(String.valueOf(info.getRssi()));
        } else {
            tvMobileNetwork.setText(getString(R.string.network_status_disabled));
            tvMobileNetworkType.setText("");
            tvMobileNetworkStrength.setText("");
        }
        if (info.isReady()) {
            tvMobileNetworkStatus.setText(getString(R.string.network_status_networked));
        } else {
            tvMobileNetworkStatus.setText(getString(R.string.network_status_not_networked));
        }
        tvMobileIccid.setText(info.getIpAddress());
        tvMobileImei.setText(info.getMacAddress());
        tvMobileSim.setText(info.getCarrierName());
        // The module version row is only visible for these types, so its text is only set for
        // them.
        if (DeviceManager.getInstance().isQbox15Family(deviceType)
                || deviceType == EnumDeviceType.JW7137A) {
            tvMobileModuleVersion.setText(info.getSimOperator());
        }

        if (info.isWifiEnabled()) {
            tvWifiNetwork.setText(getString(R.string.network_status_enabled));
        } else {
            tvWifiNetwork.setText(getString(R.string.network_status_disabled));
        }
        // For the detailed types, the Wi-Fi status is a code: 0 is disabled, 1 is not connected
        // and 2 is connected. Any other value leaves the previous text in place. The edit fields
        // are then overwritten with the device's reported values, which replaces anything the user
        // typed. This also happens on the refresh that follows each successful write.
        if (deviceType == EnumDeviceType.QBOXS10
                || DeviceManager.getInstance().isQbox15Family(deviceType)
                || deviceType == EnumDeviceType.JW7137A) {
            int status = info.getSatelliteCount();
            switch (status) {
                case 0:
                    tvWifiNetworkStatus.setText(getString(R.string.network_status_disabled));
                    break;
                case 1:
                    tvWifiNetworkStatus.setText(getString(R.string.network_status_not_connected));
                    break;
                case 2:
                    tvWifiNetworkStatus.setText(getString(R.string.network_status_connected));
                    break;
            }
            etWifiSourceName.setValue(info.getSsid());
            etWifiSourcePassword.setValue(info.getBssid());
        }
        // These rows are filled for every device type, whether or not they are visible.
        tvWifiNetworkSource.setText(info.getSsid());
        tvWifiNetworkPwd.setText(info.getBssid());
        tvWifiNetworkStrength.setText(String.valueOf(info.getFrequency()));
    }

    /**
     * Write path for the detailed device types, calling setConfigParams with SSID, password and
     * encryptType. args is (ssid, pwd, encryptType, refresh flag) as passed by the Set button, and
     * the write result is paired with that flag for onUIThread.
     */
    public class SetNetworkTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            String ssid = (String) args[0];
            String pwd = (String) args[1];
            int encryptType = (int) args[2];
            boolean isGetNetworkStatus = (boolean) args[3];
            boolean setResult = DeviceManager.getInstance()
                    .setConfigParams(ssid, pwd, encryptType);
            return Pair.create(setResult, isGetNetworkStatus);
        }

        @Override
        public void onException(Exception e, Object... args) {
            super.onException(e, args);
            hideProgressbar();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onUIThread(Object result, Object... args) {
            super.onUIThread(result, args);
            hideProgressbar();
            // 结果为 (设置结果, 是否重新获取网络状态)
            Pair<Boolean, Boolean> pair = (Pair<Boolean, Boolean>) result;
            // On success, a status read follows with the one-second wait; on failure, only a toast
            // is shown and the fields keep their values.
            boolean ret = pair.first;
            if (ret) {
                app.toast(getString(R.string.common_setting_set_succeed));
                getNetworkStatus(true);
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }

    /**
     * Write path for the simple device types: sends only SSID and password through setCredentials,
     * with no encryption type.
     */
    public class SetSimpleNetworkTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... args) {
            String ssid = (String) args[0];
            String pwd = (String) args[1];
            boolean setResult = DeviceManager.getInstance()
                    .setCredentials(ssid, pwd);
            return setResult;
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
            // Unboxes the Boolean returned by onBGThread; success refreshes the status after the
            // one-second wait, as in SetNetworkTask.
            boolean ret = (boolean) result;
            if (ret) {
                app.toast(getString(R.string.common_setting_set_succeed));
                getNetworkStatus(true);
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
            }
        }
    }
}
