/*
 * Lets the user read an encryption chip's status from the connected device, then either pull an
 * authorization request file from the device into an "Authorization" folder under the app's root
 * path or send a chosen certificate and public key file back to it. onCreate binds the views and
 * primes the request fields from the spinners, then posts a chip query (GetChipInfo) whose result
 * fills the spinners and sets the flag that gates both operations. The radio group switches the
 * screen between the "get" and "set" modes. The request fields are shared state, rewritten by the
 * spinner listeners and the refresh methods and read when a task starts. GetAuthInfo and
 * SetAuthInfo run through app.async with positional arguments, return a Pair of success flag and
 * message, and hide the progress bar on the UI thread.
 */
package com.meldara.gnsstools.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meldara.communication.EnumS10AuthEncryptionChip;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumAuthFileOperationType;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.coord.activity.FileManageActivity;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;

import unnamed.ErrorLoggingTask;
import unnamed.ConfigEntry;

/**
 * 加密芯片授权文件设置界面
 */
public class QhatSettingAuthorizationFileActivity extends BaseActivity {

    private static final String TAG = QhatSettingAuthorizationFileActivity.class.getSimpleName();
    /**
     * Distinct request codes let onActivityResult tell which picker returned, so the chosen path
     * lands in the public key field or the certificate field.
     */
    private static final int REQUEST_CODE_FOR_PUBLIC_KEY = 10200;
    private static final int REQUEST_CODE_FOR_CERTIFICATE_KEY = 10201;

    private RadioGroup rgOperationType;
    private TextView tvChipId;
    private NameValueLayout spChipType;
    private NameValueLayout spAuthPlatform;
    private NameValueLayout spNegotiationType;
    private NameValueLayout etSerialNumber;
    private TextView tvRequestFilePath;
    private TextView tvPublicKeyFilePath;
    private TextView tvCertificateFilePath;
    private TextView tvOperationTypeTitle;
    private TextView tvSaveStatus;
    private ButtonSettingLayout btnSelectPublicKeyFile;
    private ButtonSettingLayout btnSelectCertificateFile;
    private ButtonSimpleLayout btnOperate;
    private RelativeLayout rlEncryptionChipEnableStatus;
    private ToggleButton tbEncryptionChipEnableStatus;

    private LinearLayout llChipVersion;
    private LinearLayout llSaveStatus;
    private LinearLayout llRequestFilePath;
    private LinearLayout llPublicKeyFilePath;
    private LinearLayout llCertificateFilePath;

    /**
     * Device type and identifier are read once in onCreate; the identifier is the fallback serial
     * whenever the serial field is empty.
     */
    private EnumDeviceType deviceType = EnumDeviceType.UNKNOWN;
    private String deviceSn = "";
    /**
     * Holds the code from EnumS10AuthEncryptionChip (set in refreshChipType), not the spinner
     * position, and is passed as the second argument of the request-file read.
     */
    private int requestEncryptionChip;
    private int requestPlatformIndex;
    private String serialNumber = "";
    private String requestTopic = "";
    private String requestFileName = "";
    /**
     * Negotiation index 1 is the strict mode: SetAuthInfo requires both files and a 64-byte public
     * key only when this is 1.
     */
    private int requestNegotiationTypeIndex;

    private String dirName = "Authorization";
    private File dir, rootPath;
    /**
     * requestFile is assigned on the background thread in GetAuthInfo and read on the UI thread in
     * its onUIThread; the other two come from the file picker and are cleared after a successful
     * set.
     */
    private File certificateFile, publicKeyFile, requestFile;
    /**
     * True only after GetChipInfo gets a visible entry; both getAuthRequestInfo and
     * setAuthResponseInfo refuse to run while it is false.
     */
    private final AtomicBoolean supportCryptographicChipInfo = new AtomicBoolean(false);
    /**
     * When true, pressing back asks for confirmation before leaving.
     */
    private final AtomicBoolean operating = new AtomicBoolean(false);

    public QhatSettingAuthorizationFileActivity() {
        // Defaults: no chip, platform 0, negotiation index 1; the same index 1 is applied to the
        // negotiation spinner in onCreate.
        requestEncryptionChip = EnumS10AuthEncryptionChip.None.getCode();
        requestPlatformIndex = 0;
        requestNegotiationTypeIndex = 1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_authorization_file;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvOperationTypeTitle = findViewById(R.id.tv_qhat_auth_file_operation_type_title);
        rgOperationType = findViewById(R.id.rg_qhat_auth_file_operation_type);
        llChipVersion = findViewById(R.id.ll_cryptographic_chip_version);
        tvChipId = findViewById(R.id.tv_qhat_cryptographic_chip_version);
        llSaveStatus = findViewById(R.id.ll_auth_info_save_status);
        tvSaveStatus = findViewById(R.id.tv_auth_info_save_status);
        llRequestFilePath = findViewById(R.id.ll_request_file);
        spChipType = findViewById(R.id.sp_qhat_auth_encryption_chip_type);
        spAuthPlatform = findViewById(R.id.sp_qhat_auth_platform_type);
        spNegotiationType = findViewById(R.id.sp_qhat_negotiation_type);
        etSerialNumber = findViewById(R.id.sp_qhat_serial_number);
        tvRequestFilePath = findViewById(R.id.tv_request_file_path);
        llCertificateFilePath = findViewById(R.id.ll_certificate_file_path);
        tvCertificateFilePath = findViewById(R.id.tv_certificate_file_path);
        llPublicKeyFilePath = findViewById(R.id.ll_public_key_file_path);
        tvPublicKeyFilePath = findViewById(R.id.tv_public_key_file_path);
        btnSelectPublicKeyFile = findViewById(R.id.btn_qhat_setting_select_public_key_file);
        btnSelectCertificateFile = findViewById(R.id.btn_qhat_setting_select_certificate_file);
        rlEncryptionChipEnableStatus = findViewById(R.id.rl_encryption_chip_enable_status);
        tbEncryptionChipEnableStatus = findViewById(R.id.tb_encryption_chip_enable_status);
        btnOperate = findViewById(R.id.btn_qhat_authorization_file_operation);

        this.topbar.setTitle("");
        this.topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_authorization_file_settings));

        this.deviceType = DeviceManager.getInstance().getDeviceType();
        this.deviceSn = DeviceManager.getInstance().getIdentifier();
        this.rootPath = app.getRootPath();
        // Pre-fills the serial field with the device identifier so refreshAuthRequestTopic has a
        // value before the user edits it.
        this.etSerialNumber.setValue(this.deviceSn);
        // Applied directly because the radio listener is only attached in onResume, so the initial
        // layout must be set here in "set" mode.
        this.refreshOperationType(R.id.rb_auth_file_type_of_set);

        String[] encryptionChipArray = getResources().getStringArray(R.array.array_s10_auth_encryption_chip);
        if (encryptionChipArray.length > 0) {
            this.spChipType.setAdapter(encryptionChipArray, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    refreshChipType(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Primes requestEncryptionChip for the first item so the field is valid even if no
            // selection event arrives.
            this.refreshChipType(0);
        }

        String[] platformArray = getResources().getStringArray(R.array.array_s10_auth_topic_platform);
        if (platformArray.length > 0) {
            this.spAuthPlatform.setAdapter(platformArray, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    refreshAuthRequestTopic(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Builds the initial topic and file name for platform 0, which clears the topic and
            // names the file from the serial.
            this.refreshAuthRequestTopic(0);
        }

        String[] negotiationTypeArray = getResources().getStringArray(R.array.array_s10_negotiation_type);
        if (negotiationTypeArray.length > 0) {
            this.spNegotiationType.setAdapter(negotiationTypeArray, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    refreshNegotiationType(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Index 1, not 0, to match the constructor's default negotiation type.
            this.refreshNegotiationType(1);
        }

        // Posting defers the chip query until the view hierarchy is attached, so the progress bar
        // and any dialog show on a laid-out screen.
        this.topbar.post(() -> getChipInfo());

        this.btnSelectCertificateFile.setOnClickListener(v -> selectFile(".cer", REQUEST_CODE_FOR_CERTIFICATE_KEY));

        this.btnSelectPublicKeyFile.setOnClickListener(v -> selectFile(".bin", REQUEST_CODE_FOR_PUBLIC_KEY));

        // The enable-status row is hidden. Its click handler inverts the checked state that the
        // ToggleButton has already flipped on tap, so a tap leaves the state unchanged.
        this.rlEncryptionChipEnableStatus.setVisibility(View.GONE);
        this.tbEncryptionChipEnableStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbEncryptionChipEnableStatus.setChecked(!tbEncryptionChipEnableStatus.isChecked());
            }
        });

        // Dispatches on the checked radio button. "Get" goes through a warning dialog whose first
        // callback only dismisses and whose second starts the read. "Set" runs at once. With
        // neither button checked, nothing happens.
        this.btnOperate.setOnClickListener(v -> {
            if (rgOperationType.getCheckedRadioButtonId() == R.id.rb_auth_file_type_of_get) {
                DialogUtil.showWarnDialog(activity, getString(R.string.layout_getting_qhat_authorization_request_file_warn), (dialog, which) -> {
                    dialog.dismiss();
                }, (dialog, which) -> {
                    getAuthRequestInfo();
                    dialog.dismiss();
                });
            } else if (rgOperationType.getCheckedRadioButtonId() == R.id.rb_auth_file_type_of_set) {
                setAuthResponseInfo();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The listener is detached while paused and reattached in onResume, so mode changes are
        // handled only while the screen is in the foreground.
        this.rgOperationType.setOnCheckedChangeListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.rgOperationType.setOnCheckedChangeListener(this.onCheckedChangeListener);
    }

    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            refreshOperationType(checkedId);
        }
    };

    @Override
    public void onBackPressed() {
        // Leaving during an operation requires confirmation. Cancel keeps the screen and OK
        // finishes it; a background task already started is not stopped here.
        if (this.operating.get()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_warn))
                    .setMessage(getString(R.string.layout_qhat_authorization_file_operating_warn_of_exit))
                    .setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
                        // The qualified super call runs the base back handling directly, so this
                        // override's operating check is not repeated and the dialog does not
                        // reopen.
                        QhatSettingAuthorizationFileActivity.super.onBackPressed();
                        dialog.dismiss();
                    })
                    .setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * SetInfo disables the radio buttons, the operate button and both picker buttons. Every other
     * type re-enables them all.
     */
    private void changeUiState(EnumAuthFileOperationType type) {
        switch (type) {
            case SetInfo:
                for (int i = 0; i < rgOperationType.getChildCount(); i++) {
                    rgOperationType.getChildAt(i).setEnabled(false);
                }
                btnOperate.setEnabled(false);
                btnSelectPublicKeyFile.setEnabled(false);
                btnSelectCertificateFile.setEnabled(false);
                break;
            default:
                for (int i = 0; i < rgOperationType.getChildCount(); i++) {
                    rgOperationType.getChildAt(i).setEnabled(true);
                }
                btnOperate.setEnabled(true);
                btnSelectPublicKeyFile.setEnabled(true);
                btnSelectCertificateFile.setEnabled(true);
                break;
        }
    }

    private void checkDir() {
        // rootPath is resolved lazily in case it was null in onCreate. The folder is created on
        // demand, so the first request write also creates it.
        if (rootPath == null) {
            rootPath = app.getRootPath();
        }
        dir = new File(rootPath, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void refreshChipType(int index) {
        // Maps the spinner position to a chip code. Positions 0–3 are covered. Any other position
        // matches no case and leaves the previous code in place.
        switch (index) {
            case 1:
                requestEncryptionChip = EnumS10AuthEncryptionChip.ZhiXinSC1777YM.getCode();
                break;
            case 2:
                requestEncryptionChip = EnumS10AuthEncryptionChip.ZhiXinSC1784YM.getCode();
                break;
            case 0:
                requestEncryptionChip = EnumS10AuthEncryptionChip.None.getCode();
                break;
            case 3:
                requestEncryptionChip = EnumS10AuthEncryptionChip.NrSec3000.getCode();
                break;
        }
    }

    private void refreshAuthRequestTopic(int index) {
        String productName;
        // The product name fills the first placeholder of the topic templates. The two device
        // families get fixed names; any other type uses its enum text with spaces removed.
        if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
            productName = "QboxS15";
        } else if (deviceType == EnumDeviceType.QBOXS10) {
            productName = "QboxS10";
        } else {
            productName = deviceType.toString().replace(" ", "");
        }

        // A local named like the field: the field takes the edited serial, or the device
        // identifier when the edit is empty. Example: an empty field with identifier "X1" gives
        // serialNumber "X1" and file name "X1.csr".
        String serialNumber = this.etSerialNumber.getValue();
        if (serialNumber.isEmpty()) {
            this.serialNumber = deviceSn;
        } else {
            this.serialNumber = serialNumber;
        }
        // Every branch names the request file serial + ".csr". Only platforms 1–5 produce a topic.
        // Case 5's template takes the serial alone, without the product name. Any other index,
        // including 0, clears the topic and resets the platform index to 0.
        switch (index) {
            case 1: // 江苏
                this.requestTopic = String.format(getString(R.string.qbox_auth_request_topic_jiangsu), productName, this.serialNumber);
                this.requestPlatformIndex = index;
                this.requestFileName = this.serialNumber + ".csr";
                break;
            case 2: // 浙江
                this.requestTopic = String.format(getString(R.string.qbox_auth_request_topic_zhejiang), productName, this.serialNumber);
                this.requestPlatformIndex = index;
                this.requestFileName = this.serialNumber + ".csr";
                break;
            case 3: // 新疆致芯
                this.requestTopic = String.format(getString(R.string.qbox_auth_request_topic_xinjiang_zhixin), productName, this.serialNumber);
                this.requestPlatformIndex = index;
                this.requestFileName = this.serialNumber + ".csr";
                break;
            case 4: // 山东致芯
                this.requestTopic = String.format(getString(R.string.qbox_auth_request_topic_shandong_zhixin), productName, this.serialNumber);
                this.requestPlatformIndex = index;
                this.requestFileName = this.serialNumber + ".csr";
                break;
            case 5: // 陕西
                this.requestTopic = String.format(getString(R.string.qbox_auth_request_topic_shanxi), this.serialNumber);
                this.requestPlatformIndex = index;
                this.requestFileName = this.serialNumber + ".csr";
                break;
            default: // 无
                this.requestTopic = "";
                this.requestPlatformIndex = 0;
                this.requestFileName = this.serialNumber + ".csr";
                break;
        }
    }

    private void refreshNegotiationType(int index) {
        // Only stores the index. Its meaning is applied in setAuthResponseInfo and SetAuthInfo.
        this.requestNegotiationTypeIndex = index;
    }

    private void refreshOperationType(int checkedId) {
        // "Get" mode shows the serial and request-path rows, lets the chip and platform spinners
        // change, and hides the negotiation spinner and both file rows. "Set" mode is the reverse.
        // Only the displayed paths are cleared; the chosen File fields keep their values.
        if (checkedId == R.id.rb_auth_file_type_of_get) {
            this.etSerialNumber.setVisibility(View.VISIBLE);
            this.spChipType.setEnabled(true);
            this.spAuthPlatform.setEnabled(true);
            this.spNegotiationType.setEnabled(false);
            this.spNegotiationType.setVisibility(View.GONE);
            this.llRequestFilePath.setVisibility(View.VISIBLE);
            this.llPublicKeyFilePath.setVisibility(View.GONE);
            this.llCertificateFilePath.setVisibility(View.GONE);
            this.btnSelectPublicKeyFile.setVisibility(View.GONE);
            this.btnSelectCertificateFile.setVisibility(View.GONE);
            this.btnOperate.setText(getString(R.string.layout_get_qhat_authorization_request_file_title));
            this.tvRequestFilePath.setText("");
        } else if (checkedId == R.id.rb_auth_file_type_of_set) {
            this.etSerialNumber.setVisibility(View.GONE);
            this.spChipType.setEnabled(false);
            this.spAuthPlatform.setEnabled(false);
            this.spNegotiationType.setEnabled(true);
            this.spNegotiationType.setVisibility(View.VISIBLE);
            this.llRequestFilePath.setVisibility(View.GONE);
            this.llPublicKeyFilePath.setVisibility(View.VISIBLE);
            this.llCertificateFilePath.setVisibility(View.VISIBLE);
            this.btnSelectPublicKeyFile.setVisibility(View.VISIBLE);
            this.btnSelectCertificateFile.setVisibility(View.VISIBLE);
            this.btnOperate.setText(getString(R.string.layout_set_qhat_authorization_file_title));
            this.tvCertificateFilePath.setText("");
            this.tvPublicKeyFilePath.setText("");
        }
    }

    /**
     * @param fileExt :".cer"或".bin"
     */
    private void selectFile(String fileExt, int requestCode) {
        // Opens the file manager rooted at the app's root path and filtered by the given
        // extension. The chosen paths come back to onActivityResult under this request code.
        Intent intent = new Intent(this, FileManageActivity.class);
        intent.putExtra("key_parent_file", rootPath.getAbsolutePath()); // 文件管理的根目录
        intent.putExtra("key_extensions", fileExt); // 选择的文件后缀名
        intent.putExtra("key_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取芯片信息
     */
    private void getChipInfo() {
        // Returns without starting the query when no device is connected, so the support flag
        // keeps its previous value.
        if (!this.app.checkDeviceConnect()) {
            return;
        }

        this.showProgressbar(getString(R.string.layout_getting_qhat_cryptographic_chip_info));
        // The progress bar is hidden in either GetChipInfo.onUIThread or onException.
        this.app.async(new GetChipInfo());
    }

    /**
     * 获取请求申请文件
     */
    private void getAuthRequestInfo() {
        // The checks run in this order: connection, chip support from the last chip query, then a
        // non-empty serial. Each failing check except the connection check shows a toast and
        // stops.
        if (!this.app.checkDeviceConnect()) {
            return;
        }
        if (!this.supportCryptographicChipInfo.get()) {
            this.app.toast(getString(R.string.layout_set_qhat_authorization_file_failed_device_not_supported));
            return;
        }
        if (etSerialNumber.getValue().isEmpty()) {
            this.app.toast(getString(R.string.layout_set_qhat_authorization_empty_serial_number));
            return;
        }

        // The serial field is locked until GetAuthInfo reports back, in either callback, so it
        // cannot change while the file name built from it is in use.
        this.etSerialNumber.setEnabled(false);
        // Recomputes the topic and file name from the current serial edit before the read, since
        // the platform listener only ran when the platform last changed.
        this.refreshAuthRequestTopic(this.requestPlatformIndex);
        this.showProgressbar(getString(R.string.layout_getting_qhat_authorization_request_file));
        // GetAuthInfo.onBGThread reads these as objects[0] topic, objects[1] chip code and
        // objects[2] platform index, so the order must match.
        this.app.async(new GetAuthInfo(), this.requestTopic, this.requestEncryptionChip, this.requestPlatformIndex);
    }

    /**
     * 设置申请结果文件
     */
    private void setAuthResponseInfo() {
        // No connection check is made here, only the support flag from the last successful chip
        // query.
        if (!this.supportCryptographicChipInfo.get()) {
            this.app.toast(getString(R.string.layout_set_qhat_authorization_file_failed_device_not_supported));
            return;
        }

        // Only negotiation index 1 demands both files before starting. Other indices may start
        // with either file null, and SetAuthInfo then sends an empty array in its place.
        if (requestNegotiationTypeIndex == 1) {
            if (certificateFile == null) {
                this.app.toast(getString(R.string.layout_set_qhat_authorization_file_select_cer_file));
                return;
            }
            if (publicKeyFile == null) {
                this.app.toast(getString(R.string.layout_set_qhat_authorization_file_select_public_key_file));
                return;
            }
        }

        this.showProgressbar(getString(R.string.layout_setting_qhat_authorization_file));
        // Arguments are read positionally in SetAuthInfo.onBGThread: certificate, public key,
        // negotiation index.
        this.app.async(new SetAuthInfo(), this.certificateFile, this.publicKeyFile, requestNegotiationTypeIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled pick leaves the earlier selection and its
        // displayed path untouched.
        if (resultCode == -1) {
            // 取所选的第1个文件
            switch (requestCode) {
                case REQUEST_CODE_FOR_PUBLIC_KEY: {
                    String[] fileList = data.getStringArrayExtra("key_result");
                    // Only the first returned path is used. A null or empty list leaves the
                    // previous file in place.
                    if (fileList != null && fileList.length > 0) {
                        publicKeyFile = new File(fileList[0]);
                        tvPublicKeyFilePath.setText(publicKeyFile.getAbsolutePath());
                    }
                }
                break;
                case REQUEST_CODE_FOR_CERTIFICATE_KEY: {
                    String[] fileList = data.getStringArrayExtra("key_result");
                    if (fileList != null && fileList.length > 0) {
                        certificateFile = new File(fileList[0]);
                        tvCertificateFilePath.setText(certificateFile.getAbsolutePath());
                    }
                }
                break;
            }
        }
    }

    /**
     * 获取芯片信息
     */
    public class GetChipInfo extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... objects) {
            // The receiver info comes back as a ConfigEntry, or null, which is handled on the UI
            // thread as a failed query.
            return DeviceManager.getInstance().getReceiverInfo();
        }

        @Override
        public void onUIThread(Object d, Object... objects) {
            super.onUIThread(d, objects);
            hideProgressbar();

            // Three outcomes. Null means the query failed: support is cleared, the spinners reset,
            // and a non-cancelable dialog offers a retry. A visible entry means the chip is
            // supported. An entry that is not visible means the device is not supported.
            ConfigEntry entry = (ConfigEntry) d;
            if (entry == null) {
                supportCryptographicChipInfo.set(false);
                tvChipId.setText(getString(R.string.device_status_unknown));
                tvSaveStatus.setText(getString(R.string.device_status_unknown));
                spChipType.setSelection(0);
                spAuthPlatform.setSelection(0);
                spNegotiationType.setSelection(0);
                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.msg_box_hint))
                        .setMessage(getString(R.string.layout_get_qhat_cryptographic_chip_info_failed))
                        .setPositiveButton(getString(R.string.app_retry), (dialog, which) -> {
                            getChipInfo();
                            dialog.dismiss();
                        })
                        .setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create().show();

            } else if (entry.isVisible()) {
                supportCryptographicChipInfo.set(true);
                tvChipId.setText(entry.getName());
                // The entry's priority, retry count and version give the chip, platform and
                // negotiation positions. isLocked decides whether the saved or not-saved text is
                // shown.
                spChipType.setSelection(entry.getPriority());
                spAuthPlatform.setSelection(entry.getRetryCount());
                spNegotiationType.setSelection(entry.getVersion());
                String saved = entry.isLocked() ?
                        getString(R.string.layout_qhat_authorization_file_already_saved) :
                        getString(R.string.layout_qhat_authorization_file_not_saved);
                tvSaveStatus.setText(saved);
            } else {
                supportCryptographicChipInfo.set(false);
                tvChipId.setText(getString(R.string.device_status_unknown));
                tvSaveStatus.setText(getString(R.string.device_status_unknown));
                spChipType.setSelection(0);
                spAuthPlatform.setSelection(0);
                spNegotiationType.setSelection(0);
                app.toast(getString(R.string.layout_set_qhat_authorization_file_failed_device_not_supported));
            }
            // In every outcome the request fields are re-synced from the spinner positions just
            // selected, so the next request uses the device's reported settings.
            requestEncryptionChip = spChipType.getSelectedItemPosition();
            refreshAuthRequestTopic(spAuthPlatform.getSelectedItemPosition());
            refreshNegotiationType(spNegotiationType.getSelectedItemPosition());
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);
            // On an exception the progress bar is hidden but the support flag and labels keep
            // their previous values.
            hideProgressbar();
        }
    }

    public class GetAuthInfo extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... objects) {
            Pair<Boolean, String> result;
            try {
                // Any exception from the read or the file write becomes a failure pair instead of
                // reaching onException, so the UI always gets a message.
                byte[] bytes = DeviceManager.getInstance().readBytes(((String) objects[0]), (int) objects[1], (int) objects[2]);
                // A null or zero-length read is a failure, and no file is created or replaced.
                if (bytes == null || bytes.length == 0) {
                    result = Pair.create(false, getString(R.string.layout_get_qhat_request_file_failed));
                } else {
                    checkDir();
                    requestFile = new File(dir, requestFileName);
                    try {
                        // An existing file is renamed to ".old", recreated empty, and the renamed
                        // copy deleted. The write below then replaces the content instead of
                        // appending.
                        if (requestFile.exists()) {
                            File f = new File(dir, requestFileName + ".old");
                            requestFile.renameTo(f);
                            requestFile.createNewFile();
                            f.delete();
                        }
                        FileUtils.writeByteArrayToFile(requestFile, bytes, false);
                        result = Pair.create(true, getString(R.string.layout_get_qhat_request_file_success));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = Pair.create(false, getString(R.string.layout_get_qhat_request_file_failed));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = Pair.create(false, getString(R.string.layout_get_qhat_request_file_failed));
            }

            return result;
        }

        @Override
        public void onUIThread(Object d, Object... objects) {
            super.onUIThread(d, objects);
            hideProgressbar();
            etSerialNumber.setEnabled(true);
            Pair<Boolean, String> result = (Pair<Boolean, String>) d;
            // The path is shown only on success. The toast shows the message in both cases.
            if (result.first) {
                tvRequestFilePath.setText(requestFile.getAbsolutePath());
            }
            app.toast(result.second);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);
            hideProgressbar();
            // Re-enables the serial field that getAuthRequestInfo locked, matching the normal
            // completion path.
            etSerialNumber.setEnabled(true);
        }
    }

    public class SetAuthInfo extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... objects) {
            File certificateFile = (File) objects[0];
            File publicKeyFile = (File) objects[1];
            int negotiationType;
            // A missing or non-integer third argument falls back to negotiation type 1, the strict
            // mode.
            try {
                negotiationType = (int) objects[2];
            } catch (Exception e) {
                negotiationType = 1;
            }

            byte[] certificate, publicKey;
            Pair<Boolean, String> result;

            // A null or unreadable file throws here. Under type 1 that yields null and a
            // decode-error message. Under other types an empty array is used and the send still
            // happens.
            try {
                certificate = FileUtils.readFileToByteArray(certificateFile);
            } catch (Exception e) {
                if (negotiationType == 1) {
                    certificate = null;
                } else {
                    certificate = new byte[]{};
                }
            }

            try {
                publicKey = FileUtils.readFileToByteArray(publicKeyFile);
            } catch (Exception e) {
                if (negotiationType == 1) {
                    publicKey = null;
                } else {
                    publicKey = new byte[]{};
                }
            }

            if (certificate == null) {
                result = Pair.create(false, getString(R.string.layout_set_qhat_authorization_file_failed_cer_file_decode_error));
            } else if (publicKey == null) {
                result = Pair.create(false, getString(R.string.layout_set_qhat_authorization_file_failed_public_key_file_decode_error));
            } else {
                // Type 1 requires a public key of exactly 64 bytes. For example, a 65-byte file
                // fails with the invalid-key message plus the check-file hint, and nothing is
                // sent.
                if (negotiationType == 1 && publicKey.length != 64) {
                    result = Pair.create(false, getString(R.string.layout_set_qhat_authorization_file_failed_invalid_public_key_file) +
                            getString(R.string.layout_set_qhat_authorization_file_failed_invalid_file_check_file));
                } else {
                    // The send result has three states: null is shown as a timeout, true as
                    // success, false as an invalid key file.
                    Boolean res = DeviceManager.getInstance().sendBinaryCommand(certificate, publicKey, negotiationType);

                    if (res == null) {
                        result = Pair.create(false, getString(R.string.layout_set_qhat_authorization_file_failed) + getString(R.string.app_time_out));
                    } else if (res) {
                        result = Pair.create(true, getString(R.string.layout_set_qhat_authorization_file_success));
                    } else {
                        result = Pair.create(false, getString(R.string.layout_set_qhat_authorization_file_failed) + getString(R.string.layout_set_qhat_authorization_file_failed_invalid_key_file));
                    }
                }
            }

            try {
                // Every outcome, including early validation failures, is delayed by two seconds
                // before the UI callback hides the progress bar.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onUIThread(Object d, Object... objects) {
            super.onUIThread(d, objects);
            hideProgressbar();
            Pair<Boolean, String> result = (Pair<Boolean, String>) d;
            // On success the selected files and their paths are cleared, so a further set needs
            // new picks. The chip info is then queried again to refresh the saved status.
            if (result.first) {
                tvCertificateFilePath.setText("");
                tvPublicKeyFilePath.setText("");
                certificateFile = null;
                publicKeyFile = null;

                // 重新获取
                getChipInfo();
            }

            app.toast(result.second);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);
            // Only the progress bar is hidden, so the file selections stay for another attempt.
            hideProgressbar();
        }
    }

}
