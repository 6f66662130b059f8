/*
 * Lets the user send a firmware image to the connected device over the air. In local mode it
 * serves a chosen .bin file from an HTTP server on the phone and gives the device that address. In
 * custom mode it sends an address and path the user typed. The upgrade button runs checkInput,
 * then either startServer, whose onStarted callback calls setUpgradeInfo, or setUpgradeInfo
 * directly. A successful SetInfo task calls startUpgrade, and a successful Upgrade task starts a
 * scheduled poll of the device config that drives the progress bar. The radio listener, the three
 * updateUI overloads and checkInput all share the address and path fields.
 */
package com.meldara.gnsstools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldara.tools.utils.NetHelper;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumOtaOperationType;
import com.meldara.communication.object.EnumOtaUpgradeStatus;
import com.meldara.coord.activity.FileManageActivity;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.FileHandler;
import unnamed.OtaInfo;
import unnamed.GnssToolsUtils;
import unnamed.CommonUtils;
import unnamed.HttpServer;
import unnamed.ErrorLoggingTask;
import unnamed.ServerFactory;

public class QhatSettingSystemFirmwareUpgradeActivity extends BaseActivity {
    /**
     * Also names the scheduled executor created in initExecutorService.
     */
    private static final String TAG = "QhatSettingSystemFirmwareUpgradeActivity";
    /**
     * Matched in onActivityResult to pick up the file chosen in FileManageActivity.
     */
    private static final int REQUEST_CODE_FOR_OTA = 10203;

    /**
     * localIp is re-read from NetHelper each time the string updateUI runs in local mode. remoteIp
     * and remotePort hold the address last reported by the device or entered in custom mode.
     */
    private String localIp = "";
    private String remoteIp = "";
    /**
     * checkInput overwrites this with the validated port field, and startServer binds to it.
     */
    private int localPort = 8081;       // 本地服务端口
    /**
     * The radio listener uses this value unless it is outside 0..65535, in which case it falls
     * back to the port field.
     */
    private int remotePort = 8080;      // 远程服务端口

    /**
     * rootPath is the external storage root, the base of the picker's start folder.
     * otaFileRouterPath is the encoded "/name" route of the picked file, which checkInput sends as
     * the path in local mode.
     */
    private String rootPath = "";
    private String otaFileRouterPath = "";
    /**
     * Last path reported by the device; the custom branch of the radio listener copies it back
     * into the path field.
     */
    private String deviceOtaFilePath = ""; // 设备端的文件路径

    private NameValueLayout etVersion;
    private RadioGroup rgOtaServerType;
    private NameValueLayout etIp;
    private NameValueLayout etPort;
    // 自带服务时输入的文件路径
    private NameValueLayout etFilePath;
    // 完整地址，仅用于显示
    private TextView tvCompleteAddress;
    private ButtonSettingLayout btnSelectOtaFile;
    private TextView tvOtaHint;
    private LinearLayout llProgress;
    private ProgressBar pbUpgrade;
    private TextView tvUpgradeProgress;
    private ButtonSimpleLayout btnUpgrade;

    /**
     * otaFile is the picked local image, and its parent folder is what the server serves. otaInfo
     * holds the last validated settings that startUpgrade resends.
     */
    private File otaFile;
    private OtaInfo otaInfo;

    /**
     * The executor is created in onCreate and shut down in onDestroy. upgradeTask is the handle of
     * the running poll, or null when there is none.
     */
    private ScheduledExecutorService upgradeExecutorService = null;
    private ScheduledFuture<?> upgradeTask = null;

    /**
     * Set while the device reports Upgrading, so that a back press asks for confirmation first.
     */
    private boolean upgrading;
    /**
     * Follows the radio choice and selects the local or custom branch in checkInput, both updateUI
     * string paths and changeUiState.
     */
    private boolean localServer = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_system_firmware_upgrade;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOR_OTA:
                if (resultCode == Activity.RESULT_OK) {
                    String[] filesPath = data.getStringArrayExtra("key_result");
                    if (filesPath != null && filesPath.length > 0) {
                        otaFile = new File(filesPath[0]);
                        updateUI(etIp.getValue(), etPort.getIntValue(), otaFile);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (upgrading) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_warn))
                    .setMessage(getString(R.string.ota_upgrade_warn_of_exit))
                    .setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
                        super.onBackPressed();
                        dialog.dismiss();
                    })
                    .setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss())
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.etVersion = findViewById(R.id.et_firmware_version);
        this.rgOtaServerType = findViewById(R.id.rg_qhat_ota_server_type);
        this.etIp = findViewById(R.id.et_qhat_ota_ip);
        this.etPort = findViewById(R.id.et_qhat_ota_port);
        this.etFilePath = findViewById(R.id.et_qhat_ota_path);
        this.tvCompleteAddress = findViewById(R.id.tv_qhat_http_server_address);
        this.btnSelectOtaFile = findViewById(R.id.btn_qhat_setting_select_ota_file);
        this.tvOtaHint = findViewById(R.id.tv_ota_hint);
        this.llProgress = findViewById(R.id.layout_progress);
        this.pbUpgrade = findViewById(R.id.progress_download);
        this.tvUpgradeProgress = findViewById(R.id.tv_download_progress);
        this.btnUpgrade = findViewById(R.id.btn_qhat_upgrade);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_system_firmware_upgrade));

        this.localIp = NetHelper.getInstance().getLocalIp();

        this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        initExecutorService();

        etVersion.setEnabled(false);
        // localServer still holds its initial true here, so the IP field starts read-only and the
        // port field takes focus.
        if (localServer) {
            etIp.setEnabled(false);
            etPort.requestFocus();
        } else {
            etIp.setEnabled(true);
        }
        // Posting runs the first device query on the UI thread after onCreate returns rather than
        // inside it.
        topbar.post(this::getUpgradeInfo);

        // The picker opens in a folder named after the app under the storage root, filtered to
        // .bin files, with mode 0 passed through.
        this.btnSelectOtaFile.setOnClickListener(v -> {
            Intent intent = new Intent(this, FileManageActivity.class);
            intent.putExtra("key_parent_file", rootPath + File.separator + getString(R.string.app_name));
            intent.putExtra("key_extensions", ".bin");
            intent.putExtra("key_mode", 0);
            startActivityForResult(intent, REQUEST_CODE_FOR_OTA);
        });

        this.btnUpgrade.setOnClickListener(v -> setUpgradeParameters());
    }

    @Override
    public void onDestroy() {
        // The poll is cancelled before its executor is shut down, and the server is stopped so
        // that it does not outlive the screen.
        stopServer();
        stopUpgradeTimer();
        shutdownExecutorService();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The listener is attached only between onResume and onPause, so a checked change while
        // paused does not run it.
        rgOtaServerType.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rgOtaServerType.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Local mode shows the file picker, locks the IP field and rebuilds the address from the
     * picked file. Custom mode shows the path field and prefers the device-reported remoteIp and
     * remotePort over the fields. For example, a remotePort of -1 makes it use the port field
     * instead. A known device path is copied into the field and shown encoded.
     */
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (radioGroup, id) -> {
        if (id == R.id.rb_ota_server_type_of_local) { // 本地服务
            btnSelectOtaFile.setVisibility(View.VISIBLE);
            etFilePath.setVisibility(View.GONE);
            tvOtaHint.setText(getString(R.string.ota_upgrade_hint_of_local));
            localServer = true;
            etIp.setEnabled(false);
            updateUI(etIp.getValue(), etPort.getIntValue(), otaFile);
        } else if (id == R.id.rb_ota_server_type_of_custom) { // 自带服务
            btnSelectOtaFile.setVisibility(View.GONE);
            etFilePath.setVisibility(View.VISIBLE);
            tvOtaHint.setText(getString(R.string.ota_upgrade_hint_of_custom));
            localServer = false;
            etIp.setEnabled(true);
            etIp.requestFocus();

            String ip;
            if (TextUtils.isEmpty(remoteIp)) {
                ip = etIp.getValue();
            } else {
                ip = remoteIp;
            }
            int port;
            if (remotePort < 0 || remotePort > 65535) {
                port = etPort.getIntValue();
            } else {
                port = remotePort;
            }

            if (TextUtils.isEmpty(deviceOtaFilePath)) {
                updateUI(ip, port, etFilePath.getValue());
            } else {
                etFilePath.setValue(deviceOtaFilePath);
                updateUI(ip, port, CommonUtils.urlEncode(deviceOtaFilePath));
            }
        }
    };

    /**
     * Returns silently with no device. Otherwise the progress indicator it shows is hidden by
     * GetUpgradeInfo when the task finishes or fails.
     */
    private void getUpgradeInfo() {
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.qhat_layout_software_upgrade_get_upgrade_info));
        app.async(new GetUpgradeInfo());
    }

    /**
     * Input is checked before anything starts, so no server is built for bad input. In local mode
     * setUpgradeInfo waits for the server's onStarted callback. In custom mode the address is
     * recorded and sent at once.
     */
    private void setUpgradeParameters() {
        OtaInfo info = checkInput();
        if (info == null) {
            return;
        }
        if (localServer) { // 本地服务
            startServer();
        } else {           // 自带服务
            remoteIp = info.getIp();
            remotePort = info.getPort();
            updateUI(remoteIp, remotePort, info.getFilePath());
            setUpgradeInfo();
        }
    }

    /**
     * Validates again because it is also reached from the server callback. It stores the result
     * for startUpgrade and locks the fields while leaving the upgrade button enabled.
     */
    private void setUpgradeInfo() {
        OtaInfo info = checkInput();
        if (info == null) {
            return;
        }
        otaInfo = info;
        showProgressbar(getString(R.string.qhat_layout_software_upgrade_set_upgrade_info));
        changeUiState(EnumOtaOperationType.SetInfo);
        app.async(new SetUpgradeInfo(), EnumOtaOperationType.SetInfo.getCode(), info);
    }

    /**
     * Sends the stored otaInfo with the Upgrade code through the same task as SetInfo, and locks
     * the upgrade button as well.
     */
    private void startUpgrade() {
        if (otaInfo == null) {
            return;
        }
        showProgressbar(getString(R.string.qhat_layout_software_upgrade_start_download));
        changeUiState(EnumOtaOperationType.Upgrade);
        app.async(new SetUpgradeInfo(), EnumOtaOperationType.Upgrade.getCode(), otaInfo);
    }

    /**
     * Any earlier poll is cancelled first, so at most one runs. Each run reads the device config
     * in the background and applies it on the UI thread with running set to true.
     */
    private void startUpgradeTimer() {
        stopUpgradeTimer();
        upgradeTask = ThreadUtils.schedule(upgradeExecutorService, () -> {
            OtaInfo info = DeviceManager.getInstance().getSmartAntennaConfig();
            ThreadUtils.runOnUiThread(() -> updateUI(info, true));
        }, 0, 5, TimeUnit.SECONDS, false);
    }

    /**
     * cancel(true) may interrupt a run in progress. Clearing the handle lets a later
     * startUpgradeTimer begin afresh.
     */
    private void stopUpgradeTimer() {
        if (upgradeTask != null) {
            upgradeTask.cancel(true);
            upgradeTask = null;
        }
    }

    /**
     * Upgrade locks every control. SetInfo does the same but keeps the upgrade button usable. Any
     * other type, in practice GetInfo, unlocks everything, with the IP field editable only in
     * custom mode.
     */
    private void changeUiState(EnumOtaOperationType operationType) {
        switch (operationType) {
            case Upgrade:
                for (int i = 0; i < rgOtaServerType.getChildCount(); i++) {
                    rgOtaServerType.getChildAt(i).setEnabled(false);
                }
                etIp.setEnabled(false);
                etPort.setEnabled(false);
                etFilePath.setEnabled(false);
                btnUpgrade.setEnabled(false);
                btnSelectOtaFile.setEnabled(false);
                break;
            case SetInfo:
                for (int i = 0; i < rgOtaServerType.getChildCount(); i++) {
                    rgOtaServerType.getChildAt(i).setEnabled(false);
                }
                etIp.setEnabled(false);
                etPort.setEnabled(false);
                etFilePath.setEnabled(false);
                btnUpgrade.setEnabled(true);
                btnSelectOtaFile.setEnabled(false);
                break;
            default:
                for (int i = 0; i < rgOtaServerType.getChildCount(); i++) {
                    rgOtaServerType.getChildAt(i).setEnabled(true);
                }
                if (localServer) {
                    etIp.setEnabled(false);
                } else {
                    etIp.setEnabled(true);
                }
                etPort.setEnabled(true);
                etFilePath.setEnabled(true);
                btnUpgrade.setEnabled(true);
                btnSelectOtaFile.setEnabled(true);
                break;
        }
    }

    /**
     * A null config is ignored. The shown path is empty in local mode with no picked file, the
     * device path or the file name in local mode with a file, and the device path in custom mode.
     * remoteIp and remotePort always take the device values, though local mode displays localIp
     * instead.
     */
    private void updateUI(OtaInfo info, boolean running) {
        if (info == null) {
            return;
        }
        etVersion.setValue(DeviceManager.getInstance().getVersionInfo());

        deviceOtaFilePath = info.getFilePath();
        String value;
        if (localServer) {
            if (otaFile == null) {
                value = "";
            } else {
                if (TextUtils.isEmpty(deviceOtaFilePath)) {
                    value = otaFile.getName();
                } else {
                    value = deviceOtaFilePath;
                }
            }
        } else {
            value = deviceOtaFilePath;
        }
        remoteIp = info.getIp();
        remotePort = info.getPort();
        updateUI(remoteIp, remotePort, CommonUtils.urlEncode(value));

        // Status is acted on only for poll results (running true). GetUpgradeInfo passes false, so
        // it only refreshes the fields.
        if (btnUpgrade.getVisibility() == View.VISIBLE) {
            if (running) {
                EnumOtaUpgradeStatus status = info.getStatus();
                switch (status) {
                    case Upgrading:
                        upgrading = true;
                        llProgress.setVisibility(View.VISIBLE);
                        int upgradeProgress;
                        // Zero total size shows 0 instead of dividing by zero. The multiplication
                        // uses long arithmetic. Example: 512000 of 1024000 bytes gives 51200000 /
                        // 1024000 = 50.
                        if (info.getTotalSize() == 0) {
                            upgradeProgress = 0;
                        } else {
                            // 进度不超过100
                            upgradeProgress = (int) Math.min(info.getDownloadedSize() * 100L / info.getTotalSize(), 100);
                        }
                        pbUpgrade.setProgress(upgradeProgress);
                        tvUpgradeProgress.setText(String.format(getString(R.string.layout_update_software_update_now), upgradeProgress + "%"));
                        break;
                    // Completion toasts, hides and resets the bar, unlocks the controls and stops
                    // polling. Any other status does the same without the toast or the bar reset.
                    case Complete:
                        upgrading = false;
                        llProgress.setVisibility(View.GONE);
                        pbUpgrade.setProgress(0);
                        app.toast(getString(R.string.common_str_of_complete));
                        changeUiState(EnumOtaOperationType.GetInfo);
                        stopUpgradeTimer();
                        break;
                    default:
                        upgrading = false;
                        llProgress.setVisibility(View.GONE);
                        changeUiState(EnumOtaOperationType.GetInfo);
                        stopUpgradeTimer();
                        break;
                }
            }
        }
    }

    /**
     * With a null file the path shown is empty and otaFileRouterPath keeps its previous value.
     */
    private void updateUI(String ip, int port, File file) {
        String value = "";
        if (file != null) {
            // The server serves the file's folder, so its route is the file's name.
            value = CommonUtils.urlEncode(File.separator + file.getName());
            otaFileRouterPath = value;
        }
        updateUI(ip, port, value);
    }

    /**
     * In local mode the ip argument is replaced by a freshly read local IP, and an empty result
     * only toasts. The path is joined with exactly one separator: "/fw.bin" is appended as is, and
     * "fw.bin" gets a separator first.
     */
    private void updateUI(String ip, int port, String filePath) {
        if (localServer) { // 本地服务
            localIp = NetHelper.getInstance().getLocalIp();
            if (TextUtils.isEmpty(localIp)) {
                app.toast(getString(R.string.common_str_of_get_local_ip_failed));
            }
            ip = localIp;
        }
        etIp.setValue(ip);
        etPort.setValue(String.valueOf(port));

        String fullAddress = String.format(getString(R.string.local_http_server_address_format), ip, port);
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith(File.separator)) {
                fullAddress += filePath;
            } else {
                fullAddress += File.separator + filePath;
            }
        }
        tvCompleteAddress.setText(fullAddress);
    }

    /**
     * Each failure toasts and returns null. The checks run in order: device connection, host, port
     * range 0..65535, then file. localPort is updated as soon as the port passes, even if a later
     * check fails.
     */
    private OtaInfo checkInput() {
        if (!app.checkDeviceConnect()) {
            return null;
        }

        String ip = etIp.getValue().trim();
        int port = etPort.getIntValue();

        if (!GnssToolsUtils.isValidHost(ip)) {
            app.toast(getString(R.string.server_address_invalid));
            return null;
        }

        if (port < 0 || port > 65535) {
            app.toast(getString(R.string.server_address_port_invalid_range));
            return null;
        }
        localPort = port;

        String filePath = null;
        int fileSize = 0;
        // Local mode sends the encoded route and the file length as the size. Custom mode sends
        // the typed path with a size of 0.
        if (localServer) { // 本地服务
            if (otaFile == null) {
                app.toast(getString(R.string.select_ota_file));
                return null;
            }

            if (!otaFile.exists()) {
                app.toast(getString(R.string.ota_file_not_exist));
                return null;
            }

            filePath = otaFileRouterPath;
            fileSize = Long.valueOf(otaFile.length()).intValue();
        } else {           // 自带服务
            filePath = etFilePath.getValue().trim();
            if (TextUtils.isEmpty(filePath)) {
                app.toast(getString(R.string.ota_file_path_empty));
                return null;
            }
        }
        // In local mode this catches an empty route, since only the custom branch checks the path
        // above.
        if (TextUtils.isEmpty(filePath)) {
            app.toast(getString(R.string.ota_file_path_empty));
            return null;
        }
        // In local mode the limit is applied to the encoded route, so characters added by encoding
        // count towards it.
        if (filePath.length() > 63) {
            app.toast(String.format(getString(R.string.app_warn_length_limit), getString(R.string.ota_file_path_str), 63));
            return null;
        }
        return new OtaInfo(ip, port, filePath, fileSize);
    }

    private void initExecutorService() {
        // Creates the executor only once, even if called again.
        if (upgradeExecutorService == null) {
            upgradeExecutorService = ThreadUtils.createScheduledExecutor(TAG);
        }
    }

    private void shutdownExecutorService() {
        // The reference is cleared so that no later call uses a shut-down executor.
        ThreadUtils.shutdown(upgradeExecutorService, 0, TimeUnit.SECONDS);
        upgradeExecutorService = null;
    }

    /**
     * server is null whenever no server is held. The builder is kept so that onStopped can detach
     * the listener from it.
     */
    private HttpServer server;
    private HttpServer.Builder serverBuilder;

    public void startServer() {
        // Any previous server is stopped, and stopServer nulls the field, so a new server is built
        // for the current file, address and port.
        if (server != null) {
            stopServer();
        }

        if (server == null) {
            // Resolving localIp, building the handler or building the server can throw. Any
            // failure toasts and abandons the upgrade before the device is told anything.
            try {
                InetAddress address = InetAddress.getByName(localIp);
                FileHandler fileHandler = new FileHandler(otaFile.getParent());
                serverBuilder = ServerFactory.builder()
                        .address(address)
                        .port(localPort)
                        .handler(fileHandler)
                        .listener(serverListener);
                server = serverBuilder.build();
            } catch (Exception e) {
                e.printStackTrace();
                app.toast(getString(R.string.common_setting_set_failed) + getString(R.string.start_http_server_failed));
                return;
            }
        }

        // If the server is already running, the start callback is invoked directly so the chain
        // still reaches setUpgradeInfo.
        if (server.isRunning()) {
            serverListener.onStarted();
        } else {
            server.start();
        }
    }

    public void stopServer() {
        // A server that is held but not running is only logged. Either way the reference is
        // dropped.
        if (server == null) {
            return;
        }
        if (server.isRunning()) {
            server.shutdown();
        } else {
            Log.w("AndServer", "The server has not started yet.");
        }
        server = null;
    }

    /**
     * Continues the upgrade chain once the server is serving, and tears it down on error.
     */
    private final HttpServer.Listener serverListener = new HttpServer.Listener() {

        @Override
        public void onStarted() {
            // The callback touches views, so its work is posted to the UI thread.
            runOnUiThread(() -> {
                updateUI(localIp, localPort, otaFile);
                setUpgradeInfo();
            });
        }

        @Override
        public void onStopped() {
            if (serverBuilder != null) {
                serverBuilder.listener(null);
            }
        }

        @Override
        public void onError(Exception e) {
            app.toast(getString(R.string.common_setting_set_failed) + getString(R.string.start_http_server_failed));
            stopServer();
        }
    };

    /**
     * values[0] is the operation code and values[1] is the OtaInfo. The background step sends the
     * command and then waits 2 seconds before reporting the result.
     */
    public class SetUpgradeInfo extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... values) {
            boolean success = DeviceManager.getInstance().setSmartAntenna((int) values[0], (OtaInfo) values[1]);
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        public void onUIThread(Object object, Object... values) {
            super.onUIThread(object, values);
            hideProgressbar();
            boolean success = (boolean) object;
            if (success) {
                if ((int) values[0] == EnumOtaOperationType.SetInfo.getCode()) {
                    app.toast(getString(R.string.common_setting_set_succeed));
                }
                // 获取一次info
                getUpgradeInfo();

                if ((int) values[0] == EnumOtaOperationType.Upgrade.getCode()) {
                    startUpgradeTimer();
                } else if ((int) values[0] == EnumOtaOperationType.SetInfo.getCode()) {
                    startUpgrade();
                }
            } else {
                app.toast(getString(R.string.common_setting_set_failed));
                changeUiState(EnumOtaOperationType.GetInfo);
            }
        }

        @Override
        public void onException(Exception e, Object... values) {
            super.onException(e, values);
            hideProgressbar();
        }
    }

    /**
     * A single config read whose result fills the fields with running set to false, so progress
     * and lock state are left as they are.
     */
    public class GetUpgradeInfo extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... values) {
            return DeviceManager.getInstance().getSmartAntennaConfig();
        }

        @Override
        public void onUIThread(Object object, Object... values) {
            super.onUIThread(object, values);
            hideProgressbar();
            OtaInfo info = (OtaInfo) object;
            updateUI(info, false);
        }

        @Override
        public void onException(Exception e, Object... values) {
            super.onException(e, values);
            hideProgressbar();
        }
    }
}
