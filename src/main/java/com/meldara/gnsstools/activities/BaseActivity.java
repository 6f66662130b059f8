/*
 * Base screen for the app's activities. It builds a shared layout with a top bar and puts the
 * subclass's own layout into its content area. While a device is connected it feeds battery,
 * satellite-signal and Wi-Fi-signal updates into the top bar, and it passes screen on/off
 * broadcasts to overridable hooks. On every resume it checks global permissions, resets the device
 * connection and registers its upgrade callback with OperationPlatformHelper. That callback moves
 * a single upgrade dialog through prompt, download progress, cancel, failure and install, sharing
 * the fields upgradeHintDialog, downloading, forceUpgrade and lastUpgradeInfo. A forced upgrade is
 * prompted again on each resume until the installed version code reaches the target.
 */
package com.meldara.gnsstools.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.arialyy.aria.core.task.DownloadTask;
import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.listener.IPowerListener;
import com.meldara.communication.listener.ISignalListener;
import com.meldara.communication.listener.IWifiSignalListener;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.constants.PermissionConstants;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.Topbar;
import com.meldara.gnsstools.ext.AppExtKt;
import com.meldara.gnsstools.upgrade.OperationPlatformHelper;
import com.meldara.gnsstools.utils.AppUtils;
import com.meldara.gnsstools.utils.DialogHelper;
import com.meldara.gnsstools.utils.permission.AppPermissionUtils;
import com.meldara.gnsstools.utils.permission.PermissionDialogUtils;
import com.meldara.op.upgrade.app.callback.IAppUpgradeCallback;
import com.meldara.op.upgrade.app.model.AppInstallType;
import com.meldara.op.upgrade.app.model.AppUpgradeInfo;
import com.meldara.op.upgrade.app.utils.AppUpgradeHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import unnamed.ApkInstaller;
import unnamed.ListenerRegistry;
import unnamed.PermissionListener;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this at the start of onCreate; the upgrade callbacks use it as the context for
     * dialogs and for reading the installed version.
     */
    protected Activity activity;

    protected Topbar topbar;

    private String[] permissions = PermissionConstants.PERMISSIONS_BELOW_M;

    /**
     * The one upgrade dialog on screen, or null. hideUpgradeHintDialog resets it to null, and
     * showUpgradeHintDialog will not open a new dialog while it is non-null.
     */
    private AlertDialog upgradeHintDialog;
    // 是否是强制升级
    private final AtomicBoolean forceUpgrade = new AtomicBoolean(false);
    // 是否正在下载
    private final AtomicBoolean downloading = new AtomicBoolean(false);
    // 保存未升级的最新升级包
    private AppUpgradeInfo lastUpgradeInfo;

    /**
     * Handed to OperationPlatformHelper in every onResume. Its methods drive the upgrade dialog
     * and the download notification from the prompt through to install.
     */
    private final IAppUpgradeCallback iAppUpgradeCallback = new IAppUpgradeCallback() {

        @Override
        public void showSoftwareUpgradeHint(boolean force, @NonNull AppUpgradeInfo appUpgradeInfo) {
            // Closes any earlier dialog, unless a download is showing its progress, so
            // upgradeHintDialog only ever refers to the dialog on screen.
            if (!downloading.get()) {
                hideUpgradeHintDialog();
            }
            // If a download is running, showUpgradeHintDialog returns early anyway, so the dialog
            // that shows the progress stays untouched.
            showUpgradeHintDialog(force, appUpgradeInfo);
        }

        @Override
        public void showDownloadFailedHint(@NonNull AppUpgradeInfo appUpgradeInfo, @Nullable String s) {
            // A failure replaces any open upgrade dialog with a hint whose only button closes it;
            // downloading is not cleared here.
            hideUpgradeHintDialog();
            //显示下载失败提示
            String dialogTitle = getString(R.string.msg_dialog_hint);

            String dialogMsg;
            // The reason, when given, is appended straight after the download_failed text with no
            // separator.
            if (TextUtils.isEmpty(s)) {
                dialogMsg = getString(R.string.download_failed);
            } else {
                dialogMsg = getString(R.string.download_failed) + s;
            }
            String positive = getString(R.string.msg_dialog_confirm);

            upgradeHintDialog = DialogHelper.getInstance().showHintDialog(activity, dialogTitle, dialogMsg, positive, (dialog, which) -> hideUpgradeHintDialog(), false);
        }

        @Override
        public void alreadyLatestVersion(AppUpgradeInfo appUpgradeInfo) {
            // A null info is ignored; otherwise the package is reported to the platform as
            // upgraded.
            if (appUpgradeInfo == null) {
                return;
            }
            OperationPlatformHelper.getInstance().reportUpgradeSuccess(appUpgradeInfo.getPackageName(),null);
        }

        // Nothing changes when a download for the package is already running, so the current
        // dialog keeps showing its progress.
        @Override
        public void alreadyDownloading(@NonNull AppUpgradeInfo appUpgradeInfo) {

        }

        // Silent packages are requested with false as the second argument, while the dialog's
        // positive button passes true.
        @Override
        public void downloadSilentInstallPackage(@NonNull AppUpgradeInfo appUpgradeInfo) {
            // 下载静默升级包
            OperationPlatformHelper.getInstance().downloadUpgradePkg(appUpgradeInfo, false);
        }

        @Override
        public void onDownloadEnd(@NonNull AppUpgradeInfo appUpgradeInfo, @NonNull DownloadTask downloadTask, boolean isSuccess, @NonNull String message) {
            // The flag is cleared before the dialog closes, so a later prompt is no longer blocked
            // by showUpgradeHintDialog.
            downloading.set(false);

            // 关闭升级提示对话框
            hideUpgradeHintDialog();

            AppInstallType appInstallType = appUpgradeInfo.getAppInstallType();
            // 下载成功，执行安装
            if (isSuccess) {
                // The installer is given the file path recorded by the finished download task.
                File apkFile = new File(downloadTask.getFilePath());
                // Only the Silent type uses silentInstall; every other install type goes through
                // normalInstall.
                if (appInstallType == AppInstallType.Silent) {
                    // 静默安装
                    AppUpgradeHelper.getInstance().silentInstall(apkFile);
                } else {
                    //普通安装,默认情况
                    AppUpgradeHelper.getInstance().normalInstall(apkFile);
                }
            } else {
                // On failure only the message is shown; forceUpgrade and lastUpgradeInfo stay set,
                // so a forced upgrade is prompted again on the next resume.
                OperationPlatformHelper.getInstance().showMsg(message);
            }
        }

        @Override
        public void onDownloadStart(@NonNull AppUpgradeInfo appUpgradeInfo, @NonNull DownloadTask downloadTask) {
            // Set before the dialog is reused, so any prompt arriving during the download is held
            // off by showUpgradeHintDialog.
            downloading.set(true);
            String packageName = appUpgradeInfo.getPackageName();
            AppInstallType appInstallType = appUpgradeInfo.getAppInstallType();
            String title = getString(R.string.downloading);
            // The notification starts at 0.0 formatted with the current_progress string, and its
            // integer progress is 0.
            String progress = String.format(getString(R.string.current_progress), 0.0);

            // 显示通知消息
            OperationPlatformHelper.getInstance().showUpgradeNotification(packageName, title, progress, 0);

            // 静默安装时，不显示弹框
            if (appInstallType == AppInstallType.Silent) {
                return;
            }

            // 更新升级提示对话框
            if (upgradeHintDialog != null) {
                // The existing prompt dialog is turned into a progress display: the positive
                // button becomes a percentage label with no click action.
                Button positiveBtn = upgradeHintDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeBtn = upgradeHintDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (positiveBtn != null) {
                    // 设置下载百分比，不能点击，防止在下载时再次下载
                    positiveBtn.setText("0" + ".0" + "%");
                    positiveBtn.setOnClickListener(null);
                }

                if (negativeBtn != null) {
                    // Only the Default install type gets a visible cancel button bound to this
                    // task; other types hide it, so their download cannot be cancelled here.
                    if (appInstallType == AppInstallType.Default) {
                        negativeBtn.setOnClickListener(v -> cancelAppDownload(appUpgradeInfo, downloadTask));
                        negativeBtn.setVisibility(View.VISIBLE);
                    } else {
                        negativeBtn.setVisibility(View.GONE);
                    }
                }

            }
        }

        @Override
        public void onDownloading(@NonNull AppUpgradeInfo appUpgradeInfo, @NonNull DownloadTask downloadTask, double progress, @NonNull String message) {
            // The notification gets the formatted progress plus the task message. Its integer
            // progress is truncated by the cast, so 42.7 becomes 42.
            String packageName = appUpgradeInfo.getPackageName();
            AppInstallType appInstallType = appUpgradeInfo.getAppInstallType();
            String title = getString(R.string.downloading);
            String progressTip = String.format(getString(R.string.current_progress), progress);
            // 显示通知消息
            OperationPlatformHelper.getInstance().showUpgradeNotification(packageName, title, progressTip + message, (int) progress);

            // 静默安装时，不显示弹框
            if (appInstallType == AppInstallType.Silent) {
                return;
            }

            // The raw double is used, so 42.5 shows as "42.5%" and 0 shows as "0.0%", not the
            // resource-formatted text.
            String msg = progress + "%";
            // 更新升级提示对话框
            if (upgradeHintDialog != null) {
                TextView positiveBtn = upgradeHintDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeBtn = upgradeHintDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (positiveBtn != null) {
                    positiveBtn.setText(msg);
                }
                if (negativeBtn != null) {
                    if (appInstallType == AppInstallType.Default) {
                        // The cancel listener is set again on each update, so it always refers to
                        // the downloadTask of the latest call.
                        negativeBtn.setOnClickListener(v -> cancelAppDownload(appUpgradeInfo, downloadTask));
                        negativeBtn.setVisibility(View.VISIBLE);
                    } else {
                        negativeBtn.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Used by the negative button both before a download starts (task null) and while it runs. It
     * cancels the task if there is one, drops the stored upgrade info for the package, shows a
     * toast, then clears downloading and closes the dialog.
     */
    private void cancelAppDownload(@NonNull AppUpgradeInfo appUpgradeInfo, DownloadTask downloadTask) {
        // 取消下载任务
        if (downloadTask != null) {
            AppUpgradeHelper.getInstance().cancelDownload(downloadTask);
        }
        // 清除下载的 升级任务信息
        AppUpgradeHelper.getInstance().removeDownloadUpgradeInfo(appUpgradeInfo.getPackageName());

        OperationPlatformHelper.getInstance().showMsg(getString(R.string.user_cancel_upgrade));

        downloading.set(false);
        hideUpgradeHintDialog();
    }


    // 关闭升级提示对话框
    private void hideUpgradeHintDialog() {
        // DialogHelper gets the current reference, which may already be null. Nulling the field
        // afterwards lets the next showUpgradeHintDialog open a fresh dialog.
        DialogHelper.getInstance().hideHintDialog(upgradeHintDialog);
        upgradeHintDialog = null;
    }

    // 显示升级提示对话框
    private void showUpgradeHintDialog(boolean forceUpgrade, AppUpgradeInfo appUpgradeInfo) {
        // 防止重复显示对话框
        if (downloading.get() || upgradeHintDialog != null) {
            // If downloading is true but no dialog exists, the flag is reset and the call still
            // returns. The dialog then appears only on the next call: with downloading true and
            // dialog null, this call clears the flag and the following call shows the prompt.
            if (upgradeHintDialog == null) {
                downloading.set(false);
            }
            return;
        }

        // 关闭已有的对话框
        hideUpgradeHintDialog();

        // 获取显示信息
        Pair<String, String> displayUpdateInfo = AppUpgradeHelper.getDisplayUpdateInfo(activity, appUpgradeInfo);

        String dialogTitle = getString(R.string.msg_dialog_hint);
        String dialogMsg = displayUpdateInfo.getFirst() + "\n" + displayUpdateInfo.getSecond();
        String positive = getString(R.string.update_dialog_positive);
        String negative = getString(R.string.update_dialog_negative);

        // Both values are kept so that onResume can prompt a forced upgrade again after the user
        // leaves and returns.
        this.forceUpgrade.set(forceUpgrade);
        this.lastUpgradeInfo = appUpgradeInfo;

        // 强制升级
        if (forceUpgrade) {
            // A forced upgrade gets only a positive button; the optional prompt also gets the
            // negative text and passes true as the last argument.
            upgradeHintDialog = DialogHelper.getInstance().showHintDialog(activity, dialogTitle, dialogMsg, positive, null, false);
        } else {
            upgradeHintDialog = DialogHelper.getInstance().showHintDialog(activity, dialogTitle, dialogMsg, positive, negative, null, null, true);
        }

        if (upgradeHintDialog != null) {
            Button positiveBtn = upgradeHintDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeBtn = upgradeHintDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

            // Replacing the AlertDialog button's click listener after the dialog is shown stops
            // the automatic dismiss. The dialog stays open and onDownloadStart turns it into the
            // progress display.
            if (positiveBtn != null)
                positiveBtn.setOnClickListener(v -> {
                    // 下载前台普通升级包
                    OperationPlatformHelper.getInstance().downloadUpgradePkg(appUpgradeInfo, true);
                });

            if (negativeBtn != null) {
                // Here the task is null, so cancelling only removes the stored upgrade info, shows
                // the toast and closes the dialog.
                negativeBtn.setOnClickListener(v -> cancelAppDownload(appUpgradeInfo, null));
            }
        }
    }

    public void checkAppGlobalPermission() {
        // The flag stops repeated onResume calls from starting overlapping checks. It is cleared
        // on grant, or when the denial warning's button is pressed; until then later resumes skip
        // the check.
        if (isInCheckAppGlobalPermission) {
            return;
        }
        isInCheckAppGlobalPermission = true;
        AppPermissionUtils.checkAppGlobalPermission(this, new PermissionListener() {
            @Override
            public void onDenied(@NonNull List<String> deniedList, boolean doNotAskAgain) {
                int message = R.string.app_permission_denied_toast;

                // 特殊处理一下 如果有后台定位权限的话
                if (deniedList.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    message = R.string.app_permission_denied_background_position;
                }

                // 给的权限不够
                PermissionDialogUtils.showGlobalDeniedWarningDialog(BaseActivity.this, message, (dialog, which) -> {
                    isInCheckAppGlobalPermission = false;
                });
            }

            @Override
            public void onGranted(@NonNull List<String> grantedList, boolean allGranted) {
                // 赋予权限成功
                isInCheckAppGlobalPermission = false;
                onPermissionsGranted();
            }
        });
    }

    /**
     * Holds the view from getContentView, set in onCreate before the toolbar is initialised.
     */
    protected View mainView = null;

    /**
     * The layout inflated into rl_content by initToolbar; a value of 0 or less adds no content.
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    public View getContentView() {
        // Inflates without a parent. initToolbar dereferences R.id.topbar and, for a positive
        // layout id, R.id.rl_content, so an overriding view must contain both.
        return LayoutInflater.from(this).inflate(R.layout.fragment_base, null);
    }

    /**
     * Created lazily by the first showProgressbar or showCancelableProgressbar call and reused
     * afterwards; hideProgressbar only dismisses it.
     */
    private ProgressDialog progressDlg = null;
    protected final AtomicBoolean firstInit = new AtomicBoolean(true);

    protected App app = null;

    /**
     * Guards checkAppGlobalPermission against starting again while a check or its denial dialog is
     * still pending.
     */
    private boolean isInCheckAppGlobalPermission = false;

    /**
     * 隐藏进度条
     */
    public void hideProgressbar() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }

    // 初始化标题
    public void initToolbar() {
        // The back chevron calls onBackPressed, the centre title is cleared, and the activity
        // title is shown as the left text.
        topbar = findViewById(R.id.topbar);

        topbar.setLeftIcon("fa_chevron_left");
        topbar.setTitle("");

        topbar.setLeftTextWithoutIcon(getTitle().toString());
        topbar.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 只有在连接状态下，并且是网络设备，才显示电池图标
        topbar.getRightIcon().setVisibility(DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().isNetworkDevice() ? View.VISIBLE : View.GONE);

        RelativeLayout rlContent = findViewById(R.id.rl_content);
        // The subclass layout is inflated against rl_content for its layout params but attached by
        // addView.
        if (getContentLayoutId() > 0) {
            rlContent.addView(LayoutInflater.from(this).inflate(getContentLayoutId(), rlContent, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);

        // 注册图标资源
        TypefaceProvider.registerDefaultIconSets();

        // The content view must be set before initToolbar, because initToolbar looks up topbar and
        // rl_content by id.
        mainView = getContentView();
        setContentView(mainView);

        app = App.getInstance();

        initToolbar();

        // 添加广播
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered for screen on and off; onDestroy removes it.
        AppUtils.addReceiver(this, screenStateReceiver, screenStateFilter);


        // The three device listeners are added only if a device is connected at creation, but
        // onDestroy removes all three in every case.
        if (DeviceManager.getInstance().isConnected()) {
            // 注册电量监听
            ListenerRegistry.addPowerListener(powerCheckListener);

            // 注册信号强度监听
            ListenerRegistry.addSignalListener(signalListener);

            //注册 wifi 信号强度监听
            ListenerRegistry.addWifiSignalListener(wifiSignalListener);

            // 多通道的话显示信号
            if (DeviceManager.getInstance().isMultiChannel()) {
                // Initial visibility only; the signal listeners show or hide these views again on
                // each update.
                topbar.getSignalIntensityView().setVisibility(View.VISIBLE);
            } else {
                topbar.getSignalIntensityView().setVisibility(View.GONE);
            }
            if(DeviceManager.getInstance().isQbox30Family()){
                topbar.getWifiSignalIntensityView().setVisibility(View.VISIBLE);
            } else {
                topbar.getWifiSignalIntensityView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Receiver and listeners are removed before super.onDestroy, so no update reaches the top
        // bar of a destroyed activity.
        AppUtils.removeReceiver(this, screenStateReceiver);
        ListenerRegistry.removePowerListener(powerCheckListener);
        ListenerRegistry.removeSignalListener(signalListener);
        ListenerRegistry.removeWifiSignalListener(wifiSignalListener);
        super.onDestroy();
    }

    /**
     * 回调函数
     * 权限获取后做相应处理
     */
    public void onPermissionsGranted() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this activity as the app's current one each time it comes to the front.
        app.setCurrentActivity(this);
        // 检测权限是否全部允许
        Log.i("BaseActivity", "onResume: checkAppGlobalPermission");
        // Runs on every resume, so permissions revoked in system settings are caught on return;
        // the guard flag skips it while a check is pending.
        checkAppGlobalPermission();

        // The device connection is reset every time the activity resumes.
        DeviceManager.getInstance().resetConnection();

        // 设置回调
        OperationPlatformHelper.getInstance().setUpgradeCallback(iAppUpgradeCallback);

        // 强制升级且存在未完成的升级信息时
        if (forceUpgrade.get() && lastUpgradeInfo != null) {
            //看是否应该继续提示升级

            // 比较当前版本和目标版本
            boolean need = ApkInstaller.getVersionCode(activity) < lastUpgradeInfo.getVersionNum();

            // 如果不需要重新升级，清空升级信息
            if (!need) {
                // The installed version code already reached the target, so the forced prompt is
                // dropped.
                forceUpgrade.set(false);
                lastUpgradeInfo = null;
            } else if (!downloading.get()) {
                // Example: installed 12, target 15 and no download running, so the forced dialog
                // is shown again.
                showUpgradeHintDialog(forceUpgrade.get(), lastUpgradeInfo);
            }
        }
    }

    public void showProgressbar(@NonNull String msg) {
        // Short form that keeps the dialog cancelable.
        showProgressbar(msg, true);
    }

    public void showProgressbar(@StringRes int resId) {
        showProgressbar(AppExtKt.getString(resId));
    }

    public void showProgressbar(@NonNull String msg, boolean cancelable) {
        // An existing dialog is reused: message and cancelable are updated on every call, and show
        // is called only if it is hidden.
        if (progressDlg == null) {
            progressDlg = DialogUtil.showProgressDialog(this, "", msg);
        }
        progressDlg.setMessage(msg);
        progressDlg.setCancelable(cancelable);
        if (!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }

    public void showProgressbar(@StringRes int resId, boolean cancelable) {
        showProgressbar(AppExtKt.getString(resId), cancelable);
    }

    /**
     * 显示可以取消的进度条
     */
    public void showCancelableProgressbar(@StringRes int resid, DialogInterface.OnCancelListener onCancelListener) {
        // The cancel listener is attached only when this call creates the dialog; a dialog already
        // created by showProgressbar keeps its current listener.
        if (progressDlg == null)
            progressDlg = DialogUtil.showProgressDialog(this, "", "", onCancelListener);
        progressDlg.setMessage(AppExtKt.getString(resid));
        if (!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }

    /**
     * 电池电量监听
     */
    private final IPowerListener powerCheckListener = new IPowerListener() {

        // Short form that flashes at medium speed without starting at once.
        private void setRightInfo(String bootstrapText, String desText, boolean flash) {
            setRightInfo(bootstrapText, desText, flash, false, AwesomeTextView.AnimationSpeed.MEDIUM);
        }

        private void reset() {
            // Clears both texts and stops any flashing.
            setRightInfo("", "", false);
        }

        private void setRightInfo(String bootstrapText, String desText, boolean flash, boolean now, AwesomeTextView.AnimationSpeed speed) {
            // Updates can arrive before initToolbar has set topbar, so a null topbar is ignored.
            if (topbar == null) {
                return;
            }

            topbar.setRightBootstrapText(bootstrapText);
            topbar.setRightDesText(desText);
            if (flash) {

                // Only the two lowest battery levels flash, and the empty level flashes fast and
                // at once.
                topbar.getRightIcon().startFlashing(now, speed);

            } else {

                topbar.getRightIcon().clearAnimation();
            }
        }

        @Override
        public void onUpdated(int voltage) {

            if (topbar == null) {
                return;
            }

            // Battery info applies only to network devices; for others the right info is cleared.
            if (!DeviceManager.getInstance().isNetworkDevice()) {
                reset();
                return;
            }

            String newText = voltage + "%";

            // Worked thresholds: 85 is full, 60 is three-quarters, 30 is half, 12 is a quarter and
            // flashes, 5 is empty and flashes fast, and any negative value clears the display.
            if (voltage >= 80) {
                setRightInfo("{fa_battery_full}", newText, false);
            } else if (voltage >= 55) {
                setRightInfo("{fa_battery_three_quarters}", newText, false);
            } else if (voltage >= 30) {
                setRightInfo("{fa_battery_half}", newText, false);
            } else if (voltage >= 10) {
                setRightInfo("{fa_battery_quarter}", newText, true);
            } else if (voltage >= 0) {
                setRightInfo("{fa_battery_empty}", newText, true, true, AwesomeTextView.AnimationSpeed.FAST);
            } else {
                reset();
            }

        }
    };

    /**
     * 卫星信号强度监听
     */
    private final ISignalListener signalListener = new ISignalListener() {
        @Override
        public void onUpdated(int signalValue) {
            // 显示卫星信号强度
            topbar.post(new Runnable() {
                @Override
                public void run() {
                    // A value of -1 or less, or a device that is not multi-channel, hides the
                    // view.
                    if (signalValue > -1 && DeviceManager.getInstance().isMultiChannel()) {
                        if (topbar.getSignalIntensityView().getVisibility() != View.VISIBLE) {
                            topbar.getSignalIntensityView().setVisibility(View.VISIBLE);
                        }
                        topbar.getSignalIntensityView().setSignalValue(signalValue);
                    } else {
                        topbar.getSignalIntensityView().setVisibility(View.GONE);
                    }
                }
            });

        }
    };

    /**
     * wifi 信号强度监听
     */
    private final IWifiSignalListener wifiSignalListener = new IWifiSignalListener() {
        @Override
        public void onUpdated(int signalValue) {
            // 显示 wifi 信号强度
            topbar.post(new Runnable() {
                @Override
                public void run() {
                    // A value of -1 or less, or a device outside the Qbox30 family, hides the
                    // Wi-Fi view.
                    if (signalValue > -1 && DeviceManager.getInstance().isQbox30Family()) {
                        if (topbar.getWifiSignalIntensityView().getVisibility() != android.view.View.VISIBLE) {
                            topbar.getWifiSignalIntensityView().setVisibility(View.VISIBLE);
                        }
                        topbar.getWifiSignalIntensityView().setSignalValue(signalValue);

                    } else {
                        topbar.getWifiSignalIntensityView().setVisibility(View.GONE);
                    }
                }
            });

        }
    };


    /**
     * Passes screen on and off broadcasts to onScreenOn and onScreenOff, which subclasses
     * override.
     */
    private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null context or intent and an empty action are ignored; matching ignores case.
            if (context != null && intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // 响应广播
                if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                    onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                    onScreenOff();
                }
            }
        }
    };

    /**
     * 当屏幕点亮
     */
    public void onScreenOn() {

    }

    /**
     * 当屏幕关闭
     */
    public void onScreenOff() {
    }

}
