/*
 * Shows the device software upgrade state and drives it from not started through download and
 * install. Each query or action task fetches an UpgradeInfo from DeviceManager on a background
 * thread, stores it in upgradeInfo and hands it to updateUI, which fills the labels, sets the
 * button text and decides whether progress polling runs. While the status is DOWNLOADING a
 * background thread polls every three seconds and posts each result back to the UI thread. Any
 * other status, a null result or onDestroy clears the flag that keeps that thread looping. The
 * action button reads the stored upgradeInfo, so it acts on the last fetched state.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumUpgradeStatus;
import com.meldara.gnsstools.MainActivity;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;

import java.text.DecimalFormat;

import unnamed.FileLogger;
import unnamed.ErrorLoggingTask;
import unnamed.UpgradeInfo;

/**
 * 软件升级
 */
public class QhatSettingSoftwareUpgradeActivity extends BaseActivity {
    private TextView tvStatus;
    private TextView tvCurrentVersion;
    private TextView tvNewVersion;
    private TextView tvNewVersionComment;
    private LinearLayout layoutProgress;
    private ProgressBar progressBarDownload;
    private TextView tvDownloadProgress;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;
    /**
     * Last fetched state, written only on the UI thread (task callbacks and posted runnables) and
     * read by the button handler and updateUI.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Loop flag for the polling thread; volatile so a clear made on the UI thread is seen by that
     * thread on its next check. It also keeps startAutoRefresh from launching a second thread.
     */
    private volatile boolean isAutoRefreshing;
    private DecimalFormat df = null;

    /**
     * Maps each upgrade status to its label; any value not listed falls through to the unknown
     * label.
     */
    private String getStatus(EnumUpgradeStatus status) {
        switch (status) {
            case NOT_STARTED_DOWNLOAD:
                return getString(R.string.upgrade_status_of_not_start);
            case DOWNLOADING:
                return getString(R.string.upgrade_status_of_downloading);
            case DOWNLOAD_FINISHED:
                return getString(R.string.upgrade_status_of_download_finished);
            case INSTALLING:
                return getString(R.string.upgrade_status_of_installing);
            case INSTALL_FINISHED:
                return getString(R.string.upgrade_status_of_installed);
        }

        return getString(R.string.upgrade_status_of_unknown);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_software_upgrade;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvStatus = findViewById(R.id.tv_status);
        tvCurrentVersion = findViewById(R.id.tv_current_version);
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvNewVersionComment = findViewById(R.id.tv_new_version_comment);
        layoutProgress = findViewById(R.id.layout_progress);
        progressBarDownload = findViewById(R.id.progress_download);
        tvDownloadProgress = findViewById(R.id.tv_download_progress);

        btnRefresh = findViewById(R.id.btn_qhat_refresh);
        btnSet = findViewById(R.id.btn_qhat_set);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_software_upgrade));

        // Posting runs the first query after onCreate has finished rather than inside it, so df
        // below is already assigned when the result reaches updateProgress.
        tvStatus.post(() -> {
            getUpgradeInfo();
        });


        btnRefresh.setOnClickListener(v -> getUpgradeInfo());
        btnSet.setOnClickListener(v -> {
            // A missing query result and a result without a newer version are both reported as
            // already up to date, and nothing is started.
            if (upgradeInfo == null || upgradeInfo.hasNewVersion() == false) {
                app.toast(getString(R.string.qhat_layout_software_upgrade_already_latest_version));
                return;
            }

            // Only NOT_STARTED_DOWNLOAD and DOWNLOAD_FINISHED start a task; the other states just
            // report themselves by toast.
            switch (upgradeInfo.getUpgradeStatus()) {
                case NOT_STARTED_DOWNLOAD:
                    showProgressbar(getString(R.string.qhat_layout_software_upgrade_start_download));
                    app.async(new StartDownloadTask());
                    break;
                case DOWNLOADING:
                    app.toast(getString(R.string.qhat_layout_software_upgrade_downloading));
                    break;
                case DOWNLOAD_FINISHED:
                    showProgressbar(getString(R.string.qhat_layout_software_upgrade_start_install));
                    app.async(new StartInstallTask());
                    break;
                case INSTALLING:
                    app.toast(getString(R.string.qhat_layout_software_upgrade_installing));
                    break;
                case INSTALL_FINISHED:
                    app.toast(getString(R.string.qhat_layout_software_upgrade_finished));
                    break;
            }
        });

        // The pattern ".0" gives one decimal place and no forced leading zero, so 25 formats as
        // "25.0" and 0.5 as ".5".
        df = new DecimalFormat(".0");
    }

    private void getUpgradeInfo() {
        // Without a connection nothing is requested and the screen keeps its previous values.
        if (!app.checkDeviceConnect()) return;

        showProgressbar(getString(R.string.qhat_layout_software_upgrade_get_upgrade_info));
        app.async(new GetUpgradeInfo());
    }

    // 显示退出提醒窗口
    private void showExitDialog() {
        // Shown when a result reports INSTALLING; confirming calls app.closeGNSS, opens
        // MainActivity and finishes this screen.
        DialogUtil.showToastDialog(QhatSettingSoftwareUpgradeActivity.this,
                getString(R.string.qhat_layout_software_upgrade_software) + getString(R.string.qhat_layout_software_upgrade_install_exit_tip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int which ) {
                        app.closeGNSS();

                        Intent intent = new Intent(QhatSettingSoftwareUpgradeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void startAutoRefresh() {
        // This guard keeps one polling thread at a time, because updateUI calls this method on
        // every DOWNLOADING result, including results from the polling thread itself.
        if (isAutoRefreshing) return;

        isAutoRefreshing = true;

        new Thread(() -> {
            try{
                while(isAutoRefreshing){
                    // This is the same query GetUpgradeInfo makes, run here on the polling thread.
                    UpgradeInfo info = DeviceManager.getInstance().getChannelStatus(1);
                    // The field and the views are updated on the UI thread through post. The
                    // posted updateUI may clear the flag when the status leaves DOWNLOADING, but
                    // this thread only sees that after its current sleep.
                    if(btnRefresh != null) btnRefresh.post(() -> {
                        upgradeInfo = info;
                        updateUI(info);
                    });

                    // The flag is rechecked after each three-second sleep.
                    Thread.sleep(3000);
                }
            }catch (InterruptedException e1) {
                e1.printStackTrace();
                FileLogger.debug("阻塞被中断，退出线程");
            }catch (Exception e2) {
                e2.printStackTrace();
                FileLogger.debug("发生未知异常，退出线程");
                isAutoRefreshing = false;
            }
        }).start();

    }

    private void stopAutoRefresh() {
        isAutoRefreshing = false;
    }

    // 更新进度条、进度框
    private void updateProgress(float done, float total) {
        if (progressBarDownload == null) return;

        // The bar is set to 100 once done reaches total, which also covers a total of 0; otherwise
        // it is the truncated percentage, for example 1 of 3 gives 33.
        progressBarDownload.setProgress(done >= total ? 100 : (int) (done * 100 / total));

        // The text uses the float ratio with one decimal, for example 1 of 3 gives "33.3%"; a
        // total of 0 shows "100.0%" instead of dividing by zero.
        float percent = total == 0 ? 100f : done / total * 100;
        Log.e("更新进度", "更新进度:" + df.format(percent) + "%");

        tvDownloadProgress.setText(df.format(percent) + "%");
    }

    private void updateUI(UpgradeInfo info) {
        if (tvStatus == null) return;

        // A null result means the query failed: every label shows the failure text, the progress
        // row is hidden and polling stops.
        if (info == null) {
            tvStatus.setText(String.format(getString(R.string.s30_update_status), getString(R.string.s30_update_fail)));
            tvCurrentVersion.setText(String.format(getString(R.string.s30_update_current_version), getString(R.string.s30_update_fail)));
            tvNewVersion.setText(String.format(getString(R.string.s30_update_latest_version), getString(R.string.s30_update_fail)));
            tvNewVersionComment.setText(String.format(getString(R.string.s30_update_release_note), getString(R.string.s30_update_fail)));
            layoutProgress.setVisibility(View.GONE);
            btnSet.setText(getString(R.string.qhat_layout_software_upgrade_download));
            stopAutoRefresh();
        } else {
            // The labels read the upgradeInfo field, not the info argument; every caller assigns
            // info to that field first, so both hold the same object.
            tvStatus.setText(String.format(getString(R.string.s30_update_status), getStatus(upgradeInfo.getUpgradeStatus())));
            tvCurrentVersion.setText(String.format(getString(R.string.s30_update_current_version2), upgradeInfo.getCurrentVersion(), upgradeInfo.getCurrentBuild() + ""));

            if (info.hasNewVersion()) {
                tvNewVersion.setText(String.format(getString(R.string.s30_update_latest_version2), upgradeInfo.getLatestVersion(), upgradeInfo.getLatestBuild() + ""));
                tvNewVersionComment.setText(String.format(getString(R.string.s30_update_release_note), upgradeInfo.getReleaseNote()));
            } else {
                tvNewVersion.setText(getString(R.string.s30_update_no_latest));
                tvNewVersionComment.setText(getString(R.string.s30_update_no_release_note));
            }

            // Only DOWNLOADING shows progress and keeps polling; every other status hides the row
            // and stops it. The button shows the install label for DOWNLOAD_FINISHED and
            // INSTALLING, and the download label otherwise.
            switch (info.getUpgradeStatus()) {
                case NOT_STARTED_DOWNLOAD:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_download);
                    stopAutoRefresh();
                    break;
                case DOWNLOADING:
                    layoutProgress.setVisibility(View.VISIBLE);
                    updateProgress(info.getDownloadedSize(), info.getTotalSize());
                    btnSet.setText(R.string.qhat_layout_software_upgrade_download);
                    startAutoRefresh();
                    break;
                case DOWNLOAD_FINISHED:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_install);
                    stopAutoRefresh();
                    break;
                case INSTALLING:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_install);
                    stopAutoRefresh();
                    // Polling is already stopped for this status, so the dialog comes from a task
                    // result.
                    showExitDialog();
                    break;
                case INSTALL_FINISHED:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_download);
                    stopAutoRefresh();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the flag lets the polling thread exit after its current sleep.
        stopAutoRefresh();
    }

    //获取升级信息任务
    public class GetUpgradeInfo extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            // This status query serves the first load and the refresh button.
            return DeviceManager.getInstance().getChannelStatus(1);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);

            hideProgressbar();
        }

        @Override
        public void onUIThread(Object o, Object... objects) {
            super.onUIThread(o, objects);

            hideProgressbar();
            upgradeInfo = (UpgradeInfo) o;
            updateUI(upgradeInfo);
        }
    }

    // 开始下载任务
    public class StartDownloadTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            // Runs when the button is pressed in NOT_STARTED_DOWNLOAD; the returned UpgradeInfo
            // replaces the stored state, and if it reports DOWNLOADING, updateUI starts polling.
            return DeviceManager.getInstance().getChannelInfo(1);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object o, Object... objects) {
            super.onUIThread(o, objects);
            hideProgressbar();
            upgradeInfo = (UpgradeInfo) o;
            updateUI(upgradeInfo);
        }

    }

    // 开始安装任务
    public class StartInstallTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            // Runs when the button is pressed in DOWNLOAD_FINISHED; a returned INSTALLING status
            // makes updateUI show the exit dialog.
            return DeviceManager.getInstance().getChannelState(1);
        }

        @Override
        public void onException(Exception e, Object... objects) {
            super.onException(e, objects);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object o, Object... objects) {
            super.onUIThread(o, objects);
            hideProgressbar();
            upgradeInfo = (UpgradeInfo) o;
            updateUI(upgradeInfo);
        }

    }
}
