/*
 * Shows the connected device's firmware upgrade state and keeps polling it until there is nothing
 * left to track. Two seconds after creation, and again after each press of the set button, a
 * main-thread runnable begins querying the device every 2000 ms. Each query runs as a background
 * task, and the resulting UpgradeInfo is handed back to the UI thread, where it is stored in a
 * field and rendered. Polling stops when the device reports no new version, or when the downloaded
 * size reaches the total size; in that case a dialog offers to close GNSS and return to the main
 * screen.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import unnamed.ErrorLoggingTask;
import unnamed.UpgradeInfo;

public class QhatSettingSoftwareUpgradeSystemActivity extends BaseActivity {


    public final static String EXTRA_UPGRADE_TYPE = "extra_upgrade_type";
    private TextView tvCurrentVersion;
    private TextView tvProgress;
    private ButtonSimpleLayout btnRefresh, btnSet;
    private TextView tvDownloadProgress;
    private ProgressBar progressBarDownload;
    private TextView tvStatus;
    private TextView tvNewVersion;
    private TextView tvNewVersionComment;
    private volatile boolean isAutoRefreshing;
    private LinearLayout layoutProgress;
    /**
     * Latest query result. It is assigned on the UI thread just before updateUI runs, and updateUI
     * reads both this field and its argument, which are then the same object.
     */
    private UpgradeInfo upgradeInfo;
    private DecimalFormat df;
    /**
     * Bound to the main looper, so the polling runnable and the UI work it triggers run on the UI
     * thread, and removeCallbacks on this same handler can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout llUploadType;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_software_upgrade_syatem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvStatus = findViewById(R.id.tv_status);
        tvCurrentVersion = findViewById(R.id.tv_current_version);
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvNewVersionComment = findViewById(R.id.tv_new_version_comment);
        tvProgress = findViewById(R.id.tv_progress);
        layoutProgress = findViewById(R.id.layout_progress);
        progressBarDownload = findViewById(R.id.progress_download);
        tvDownloadProgress = findViewById(R.id.tv_download_progress);
        btnRefresh = findViewById(R.id.btn_qhat_refresh);
        btnSet = findViewById(R.id.btn_qhat_set);
        llUploadType = findViewById(R.id.ll_upload_type);

        //设置软件升级标题
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_system_firmware_upgrade));

        //设置固件升级显示页面
        showProgressbar(getString(R.string.qhat_layout_software_upgrade_get_upgrade_info));
        df = new DecimalFormat(".0");//保留一位小数
        // The first query waits 2000 ms. The loading indicator shown above stays visible until a
        // task finishes, so it never goes away while no device is connected.
        handler.postDelayed(runnable, 2000);
        llUploadType.setVisibility(View.GONE);
        //重新获取升级信息
        btnSet.setOnClickListener(view -> {
            showProgressbar(getString(R.string.qhat_layout_software_upgrade_get_upgrade_info));
            // Cancelling the pending post first keeps only one polling chain alive; otherwise each
            // press would add another chain and multiply the query rate. The press also restarts
            // polling after it has stopped.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 2000);
        });
    }

    /**
     * Maps each listed upgrade phase to its display text; any enum value not listed falls through
     * to the unknown-status string.
     */
    private String getStatus(EnumUpgradeStatus upgradeStatus) {
        switch (upgradeStatus) {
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

    /**
     * Fetches the primary channel status off the UI thread, expecting an UpgradeInfo, and passes
     * it to onUIThread.
     */
    public class GetUpgradeInfo extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... objects) {
            return DeviceManager.getInstance().getPrimaryChannelStatus();
        }

        @Override
        public void onException(Exception e, Object... params) {
            super.onException(e, params);
            // Hides the loading indicator on failure; the runnable reposts itself regardless of
            // outcome, so another query is tried 2000 ms later.
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            // The field must be set before updateUI, because updateUI reads it as well as its
            // argument.
            upgradeInfo = (UpgradeInfo) result;
            updateUI(upgradeInfo);
        }
    }

    private void getUpgradeInfo() {
        // With no connected device no task is started, but the runnable still reschedules, so this
        // round is simply skipped.
        if (!app.checkDeviceConnect()) {
            return;
        }

        GetUpgradeInfo task = new GetUpgradeInfo();
        app.async(task);
    }

    /**
     * Polls the device every 2000 ms by reposting itself after each query. removeCallbacks, in
     * stopAutoRefresh or onDestroy, ends the chain.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            getUpgradeInfo();
            handler.postDelayed(this, 2000);
        }
    };

    private void showExitDialog() {
        DialogUtil.showToastDialog(this, getString(R.string.qhat_layout_software_upgrade_firmware)+getString(R.string.qhat_layout_software_upgrade_install_exit_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes GNSS, opens MainActivity and finishes this screen, whose
                // onDestroy then ends polling.
                app.closeGNSS();
                startActivity(new Intent(QhatSettingSoftwareUpgradeSystemActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    private void stopAutoRefresh() {
        isAutoRefreshing = false;
        handler.removeCallbacks(runnable);
    }

    private void updateProgress(float process, float total) {
        if (progressBarDownload == null) {
            return;
        }
        int progress;
        // Reaching or passing the total marks the download complete, and polling stops before the
        // dialog is shown so no further queries are scheduled.
        if (process >= total) {
            //更新完成展示对话框
            stopAutoRefresh();
            showExitDialog();
            progress = 100;
        } else {
            // Example: 300 of 1200 gives (int)(30000 / 1200) = 25 on the bar.
            progress = (int) (process * 100 / total);
            //更新进度条
        }
        progressBarDownload.setProgress(progress);
        Log.e("更新进度","更新进度:"+df.format(process / total * 100)+"%");
        // With the one-decimal pattern, 300 of 1200 shows 25.0%. DecimalFormat with pattern .0
        // keeps no integer digit for values below one, so 6 of 1200 shows .5%.
        tvDownloadProgress.setText(df.format(process / total * 100) + "%");
    }

    private void updateUI(UpgradeInfo upgradeInfo) {
        Log.e("升级信息","升级信息>"+upgradeInfo.getDownloadedSize());
        // With no new version there is nothing to download or install, so the progress area is
        // hidden and polling ends.
        if (!upgradeInfo.hasNewVersion()) {
            tvStatus.setText(String.format(getString(R.string.s30_update_status), getString(R.string.s30_update_no_update)));
            tvCurrentVersion.setText(String.format(getString(R.string.s30_update_current_version2), this.upgradeInfo.getCurrentVersion(), this.upgradeInfo.getCurrentBuild() + ""));
            tvNewVersion.setText(String.format(getString(R.string.s30_update_latest_version), getString(R.string.s30_update_no_update)));
            tvNewVersionComment.setText(String.format(getString(R.string.s30_update_release_note), getString(R.string.s30_update_no_update)));
            layoutProgress.setVisibility(View.GONE);
            stopAutoRefresh();
            return;
        }
        tvStatus.setText(String.format(getString(R.string.s30_update_status), getStatus(this.upgradeInfo.getUpgradeStatus())));
        tvCurrentVersion.setText(String.format(getString(R.string.s30_update_current_version), this.upgradeInfo.getCurrentVersion()));

        if (upgradeInfo.hasNewVersion()) {
            tvNewVersion.setText(String.format(getString(R.string.s30_update_latest_version), this.upgradeInfo.getLatestVersion()));
        } else {
            tvNewVersion.setText(getString(R.string.s30_update_no_latest));
            //更新日志:
            tvNewVersionComment.setText(getString(R.string.s30_update_release_note));
        }
        // Progress is only shown while total size is known and downloaded size does not exceed it.
        if (upgradeInfo.getTotalSize() > 0 && upgradeInfo.getDownloadedSize() <= upgradeInfo.getTotalSize()) {
            // Example: 600 of 1200 shows the area and sets the bar to 50, while 1200 of 1200 takes
            // the completion path in updateProgress.
            layoutProgress.setVisibility(View.VISIBLE);
            updateProgress(upgradeInfo.getDownloadedSize(), upgradeInfo.getTotalSize());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the polling chain so the main-thread handler stops querying the device once this
        // screen is gone.
        stopAutoRefresh();
        handler.removeCallbacks(runnable);
    }
}
