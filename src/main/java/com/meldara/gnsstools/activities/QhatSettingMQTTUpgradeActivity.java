/*
 * Shows a connected device's upgrade state and launches the task that matches it. Each fetch runs
 * a DeviceManager call on a background task via app.async, stores the returned UpgradeInfo in the
 * shared upgradeInfo field and passes it to updateUI, which fills the text views and picks the
 * button label from the upgrade status. While the status is DOWNLOADING, updateUI starts a polling
 * thread that re-reads the status every three seconds and posts the result back to the UI thread.
 * Other states, or onDestroy, stop that thread through the isAutoRefreshing flag. The set button
 * reads upgradeInfo to decide which task, if any, to start.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumUpgradeStatus;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

import java.text.DecimalFormat;

import unnamed.FileLogger;
import unnamed.ErrorLoggingTask;
import unnamed.UpgradeInfo;

public class QhatSettingMQTTUpgradeActivity extends BaseActivity {


    private TextView tvStatus;
    private TextView tvCurrentVersion;
    private TextView tvNewVersion;
    private TextView tvNewVersionComment;
    private LinearLayout layoutProgress;
    private ProgressBar progressBarDownload;
    private TextView tvDownloadProgress;
    /**
     * Written by both the UI thread and the polling thread; volatile so that a false set by
     * stopAutoRefresh is seen by the loop on its next check.
     */
    private volatile boolean isAutoRefreshing;
    private ButtonSimpleLayout btnRefresh;
    private ButtonSimpleLayout btnSet;
    /**
     * Holds the latest status from any fetch or poll; the set button's click handler decides its
     * action from it, and null means the last fetch returned nothing.
     */
    private UpgradeInfo upgradeInfo;

    /**
     * Pattern ".0" keeps one decimal and drops a zero integer part, so 25 prints "25.0" and 0.5
     * prints ".5".
     */
    private DecimalFormat df;

    /**
     * Any status without its own case maps to the unknown-status text.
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
            default:
                return getString(R.string.upgrade_status_of_unknown);
        }
    }

    private void getUpgradeInfo() {
        // Without a connection nothing is fetched, and the screen keeps its previous content.
        if (!app.checkDeviceConnect()) {
            return;
        }
        showProgressbar(getString(R.string.qhat_layout_software_upgrade_get_upgrade_info));
        app.async(new GetUpgradeInfo());
    }

    public class GetUpgradeInfo extends ErrorLoggingTask {

        @Override
        public Object onBGThread(Object... params) {
            // Runs off the UI thread; onUIThread casts the result to UpgradeInfo, and a null
            // result makes updateUI show the failure texts.
            return DeviceManager.getInstance().getChannelStatus(3);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            // Hides the spinner shown by getUpgradeInfo so it does not stay up after a failed
            // fetch; the displayed info is left unchanged.
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            upgradeInfo = (UpgradeInfo) result;
            updateUI(upgradeInfo);
        }
    }

    // Polls the upgrade state every 3 seconds until stopAutoRefresh() is called
    private void startAutoRefresh() {
        // Prevents a second polling thread, since updateUI calls this again on every poll that
        // still reports DOWNLOADING.
        if (isAutoRefreshing) {
            return;
        }
        isAutoRefreshing = true;
        new Thread(() -> {
            try {
                while (isAutoRefreshing) {
                    // The field is overwritten here from the background thread, so the set
                    // button's click handler sees the polled state.
                    upgradeInfo = DeviceManager.getInstance().getChannelStatus(3);
                    if (btnRefresh != null) {
                        // Posting moves updateUI onto the UI thread; the runnable reads the field
                        // when it runs, so it shows the newest value rather than the one from this
                        // iteration.
                        btnRefresh.post(() -> updateUI(upgradeInfo));
                    }
                    // The flag is checked only after this sleep, so stopping can take up to three
                    // seconds to end the thread.
                    Thread.sleep(3000);
                }


            } catch (InterruptedException e) {
                e.printStackTrace();
                FileLogger.debug("阻塞被中断，退出线程");
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the flag here lets a later DOWNLOADING status start a fresh thread.
                isAutoRefreshing = false;
                FileLogger.debug("发生未知异常，退出线程");
            }
        } ).start();


    }

    private void stopAutoRefresh() {
        isAutoRefreshing = false;
    }

    private void updateProgress(float downloaded, float total) {
        if (progressBarDownload == null) {
            return;
        }
        // Gives the bar an integer percent, clamped to 100 once downloaded reaches total; for
        // example, 512 of 2048 gives 25. The same test also keeps a zero total out of the
        // division.
        int progress = downloaded >= total ? 100 : (int) ((downloaded) * 100 / total);
        progressBarDownload.setProgress(progress);
        // The text percent is not clamped like the bar: 512 of 2048 shows "25.0%", and a
        // downloaded size above total shows more than 100.
        float percent = total == 0 ? 100f : 100f * (downloaded / total);
        Log.e("更新进度", "更新进度:" + df.format(percent) + "%");
        tvDownloadProgress.setText(df.format(percent) + "%");
    }

    private void updateUI(UpgradeInfo upgradeInfo) {
        // Views are bound in onCreate, and until then nothing is drawn.
        if (tvStatus == null) {
            return;
        }
        // A null result fills every line with the failure text, hides the progress row and stops
        // polling.
        if (upgradeInfo == null) {
            tvStatus.setText(String.format(getString(R.string.s30_update_status), getString(R.string.s30_update_fail)));
            tvCurrentVersion.setText(String.format(getString(R.string.s30_update_current_version), getString(R.string.s30_update_fail)));
            tvNewVersion.setText(String.format(getString(R.string.s30_update_latest_version), getString(R.string.s30_update_fail)));
            tvNewVersionComment.setText(String.format(getString(R.string.s30_update_release_note), getString(R.string.s30_update_fail)));
            layoutProgress.setVisibility(View.GONE);
            btnSet.setText(getString(R.string.qhat_layout_software_upgrade_download));
            stopAutoRefresh();
        } else {
            tvStatus.setText(String.format(getString(R.string.s30_update_status), getStatus(upgradeInfo.getUpgradeStatus())));
            tvCurrentVersion.setText(String.format(getString(R.string.s30_update_current_version2), upgradeInfo.getCurrentVersion(), "" + upgradeInfo.getCurrentBuild()));
            if (upgradeInfo.hasNewVersion()){
                tvNewVersion.setText(String.format(getString(R.string.s30_update_latest_version2), upgradeInfo.getLatestVersion(), "" + upgradeInfo.getLatestBuild()));
                tvNewVersionComment.setText(String.format(getString(R.string.s30_update_release_note), upgradeInfo.getReleaseNote()));
            } else {
                tvNewVersion.setText(getString(R.string.s30_update_no_latest));
                tvNewVersionComment.setText(getString(R.string.s30_update_no_release_note));
            }


            // Also drives polling: DOWNLOADING starts it, NOT_STARTED_DOWNLOAD and
            // INSTALL_FINISHED stop it, and DOWNLOAD_FINISHED and INSTALLING leave it as it is.
            switch (upgradeInfo.getUpgradeStatus()) {
                case NOT_STARTED_DOWNLOAD:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_download);
                    stopAutoRefresh();
                    break;
                case DOWNLOADING:
                    layoutProgress.setVisibility(View.VISIBLE);
                    updateProgress(upgradeInfo.getDownloadedSize(), upgradeInfo.getTotalSize());
                    btnSet.setText(R.string.qhat_layout_software_upgrade_download);
                    startAutoRefresh();
                    break;
                case DOWNLOAD_FINISHED:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_install);
                    break;
                case INSTALLING:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_installing);
                    // Disabled here and re-enabled only by INSTALL_FINISHED, so any other status
                    // that follows leaves the button disabled.
                    btnSet.setEnabled(false);
                    break;

                case INSTALL_FINISHED:
                    layoutProgress.setVisibility(View.GONE);
                    btnSet.setText(R.string.qhat_layout_software_upgrade_download);
                    stopAutoRefresh();
                    btnSet.setEnabled(true);
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_software_upgrade;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_qhat_setting_mqtt_updata));
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        tvNewVersion = (TextView) findViewById(R.id.tv_new_version);
        tvNewVersionComment = (TextView) findViewById(R.id.tv_new_version_comment);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        progressBarDownload = (ProgressBar) findViewById(R.id.progress_download);
        tvDownloadProgress = (TextView) findViewById(R.id.tv_download_progress);
        btnRefresh = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_refresh);
        btnSet = (ButtonSimpleLayout) findViewById(R.id.btn_qhat_set);
        // The first fetch is posted so that it runs after onCreate returns, by which time df below
        // is assigned.
        tvStatus.post(() -> {
            getUpgradeInfo();
        });

        btnRefresh.setOnClickListener(v -> getUpgradeInfo());

        btnSet.setOnClickListener(view -> {
            // Every status is ignored with a toast when no info is loaded or no newer version is
            // reported.
            if (upgradeInfo == null || !upgradeInfo.hasNewVersion()) {
                app.toast(getString(R.string.qhat_layout_software_upgrade_already_latest_version));
                return;
            }
            // Only NOT_STARTED_DOWNLOAD and DOWNLOAD_FINISHED launch a task; the other statuses
            // just show a toast.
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
                default:
                    break;
            }
        });

        df=new DecimalFormat(".0");
    }

    public class StartDownloadTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            // The result is handled like a status fetch: it is cast to UpgradeInfo and shown
            // through updateUI, which starts polling if it reports DOWNLOADING.
            return DeviceManager.getInstance().getChannelInfo(3);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            upgradeInfo = (UpgradeInfo) result;
            updateUI(upgradeInfo);
        }
    }

    public class StartInstallTask extends ErrorLoggingTask {
        @Override
        public Object onBGThread(Object... params) {
            // Handled the same way as the download task; an INSTALLING result disables the set
            // button.
            return DeviceManager.getInstance().getChannelState(3);
        }

        @Override
        public void onException(Exception ex, Object... params) {
            super.onException(ex, params);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            super.onUIThread(result, params);
            hideProgressbar();
            upgradeInfo = (UpgradeInfo) result;
            updateUI(upgradeInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the flag, so the polling thread exits after its current sleep.
        stopAutoRefresh();
    }
}
