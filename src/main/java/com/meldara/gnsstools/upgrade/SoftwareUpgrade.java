/*
 * Wraps TMSelfUpdateSDK in a lazily built singleton, and every static method does nothing until
 * getInstance has built one whose SDK initialised. One listener receives the update-check result,
 * stores it in updateInfo and, if a user-started check set isNeedNotify, shows either a dialog
 * that leads to AboutActivity or a toast. startSaveUpdate builds an UpgradeDialog from that stored
 * info, and the download callbacks are posted to the main thread to drive it. onResume and release
 * forward to the SDK, and release also drops the singleton.
 */
package com.meldara.gnsstools.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.MainActivity;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.AboutActivity;
import com.meldara.gnsstools.controls.DialogUtil;

import java.text.DecimalFormat;

import unnamed.FileLogger;

public class SoftwareUpgrade {
    private static final String TAG = "SoftwareUpgrade";
    private static final long APP_ID = 0L;                          // 应用的APPID
    private static final String CHANNEL_ID = "YOUR_CHANNEL_ID";     // 渠道的ID

    /**
     * Null until getInstance succeeds, and null again after a failed SDK init or after release.
     */
    private static SoftwareUpgrade instance = null;

    /**
     * Set only by checkNeedUpdateNeedNotify and read by the next check callback.
     */
    private Context ctx = null;
    private TMSelfUpdateSDK sdk = null;
    private Handler handler = null;
    private boolean isNeedNotify = false;
    /**
     * Replaced on every check callback, so it keeps its defaults (hasNewVersion false) when the
     * callback reports no new version.
     */
    private SoftwareUpdateInfo updateInfo = null;
    /**
     * The dialog from the latest startSaveUpdate, which the download callbacks read on the main
     * thread.
     */
    private UpgradeDialog updateDialog = null;

    public class SoftwareUpdateInfo {
        public boolean hasNewVersion = false;
        public String newVersion = "";
        public String updateContent = "";
        public String updateSize = "";
    }

    private SoftwareUpgrade() {
        // Posting to the main looper lets the download callbacks touch the dialog on the UI
        // thread, whatever thread invokes them.
        handler = new Handler(Looper.getMainLooper());

        // Any exception while getting or initialising the SDK leaves sdk null, which getInstance
        // treats as failure.
        try {
            sdk = TMSelfUpdateSDK.k();
            sdk.l(App.getInstance().getApplicationContext(), APP_ID, CHANNEL_ID, selfUpdateSDKListener);
        } catch (Exception e) {
            sdk = null;
            FileLogger.debugWithTag(TAG, "Init TMSelfUpdateSDK failed!");
        }
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener is already
     * assigned when the constructor passes it to l(...).
     */
    private ITMSelfUpdateSDKListener selfUpdateSDKListener = new ITMSelfUpdateSDKListener() {
        @Override
        public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo info) {
            // Taken once per callback and cleared, so the singleton does not keep the activity.
            final Context notifyCtx = ctx;
            ctx = null;
            updateInfo = new SoftwareUpdateInfo();
            // The same a() value is later formatted as the update size by getDataSize.
            if (info != null && info.c() == 0 && info.a() > 0) {
                // 有新的版本
                String newVersion = info.d();
                String[] versions;
                // A version string of at least three "_" parts keeps the second part, e.g.
                // "x_1.2.3_y" gives "1.2.3". Anything shorter becomes "".
                if (newVersion != null && newVersion.length() > 0
                        && (versions = newVersion.split("_")).length > 2) {
                    newVersion = versions[1];
                } else {
                    newVersion = "";
                }
                updateInfo.hasNewVersion = true;
                updateInfo.newVersion = newVersion;
                updateInfo.updateContent = info.b();
                updateInfo.updateSize = getDataSize(info.a());
            }

            // The dialog or toast appears only for checks started through
            // checkNeedUpdateNeedNotify. checkNeedUpdate clears this flag, so its callback only
            // refreshes updateInfo.
            if (isNeedNotify) {
                if (updateInfo.hasNewVersion) {
                    DialogUtil.showWarnDialog(notifyCtx, R.string.msg_has_new_version,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Needs the context given to checkNeedUpdateNeedNotify to be a
                                    // MainActivity, or the cast throws.
                                    MainActivity ctx = (MainActivity) notifyCtx;
                                    if (ctx != null) {
                                        ctx.startActivity(new Intent(ctx, AboutActivity.class));
                                    }
                                }
                            });
                } else {
                    App.getInstance().toast(R.string.msg_current_lastest_version_software);
                }
            }
        }

        // APP本身的更新包下载进度
        @Override
        public void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen) {

        }

        // APP本身的更新包下载状态变化通知
        @Override
        public void OnDownloadAppStateChanged(int resultCode, int state, String errorMessage) {

        }

        // 开启应用宝进行更新，应用宝的下载进度
        @Override
        public void OnDownloadYYBProgressChanged(String taskName, long receiveDataLen, long totalDataLen) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (updateDialog != null) {
                        // Percentage by double division, e.g. 512 of 2048 bytes gives 100 * 0.25 =
                        // 25.
                        updateDialog.setProgress((int) (100 * (double) receiveDataLen / totalDataLen));
                        updateDialog.setProgressText(getDataSize(receiveDataLen) + " / " + getDataSize(totalDataLen));
                    }
                }
            });
        }

        // 开启应用宝进行更新，应用宝的下载更新状态
        @Override
        public void OnDownloadYYBStateChanged(String taskName, int state, int resultCode, String errorMessage) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // State codes other than 1, 4 and 5 are ignored.
                    switch (state) {
                        case 1:     // 下载started
                            if (updateDialog != null) {
                                updateDialog.startProgress();
                                updateDialog.setProgressText(R.string.msg_waiting_install_yyb);
                            }
                            break;
                        case 4:     // 下载成功
                            if (updateDialog != null) {
                                updateDialog.setProgressText(R.string.msg_download_yyb_success);
                                updateDialog.dismiss();
                            }
                            break;
                        case 5:     // 下载失败
                            if (updateDialog != null) {
                                updateDialog.dismiss();
                                App.getInstance().toast(R.string.msg_download_yyb_failed);
                            }
                            break;
                    }
                }
            });
        }
    };

    /**
     * Below 1024 KB the result is whole kilobytes, e.g. 500000 bytes gives 488 and "488k". Above
     * that, megabytes get 0.05 added and are shown to one decimal, e.g. 1300000 bytes gives 1.2398
     * + 0.05 = 1.2898 and "1.3M".
     */
    private String getDataSize(long size) {
        long len = size / 1024;
        if (len < 1024) {
            return len + "k";
        } else {
            DecimalFormat format = new DecimalFormat(".0");//保留一位小数
            return format.format(1.0 * size / 1024 / 1024 + 0.05) + "M";
        }
    }

    /**
     * 以单例模式获取SoftwareUpgrade的引用
     *
     * @return 返回SoftwareUpgrade的引用
     */
    public static SoftwareUpgrade getInstance() {
        // Builds the singleton on first use.
        if (instance == null) {
            instance = new SoftwareUpgrade();
        }
        // If the SDK failed to initialise, the instance is discarded and null is returned, so the
        // next call tries construction again.
        if (instance.sdk == null) {
            instance = null;
        }
        return instance;
    }

    /**
     * 检查是否有新版本升级，用户发起的升级检查，此种情况下自动根据是否有新版本进行返回提示
     */
    public static void checkNeedUpdateNeedNotify(Context ctx) {
        // Stores the caller's context and turns notification on before calling f(), so the
        // callback knows to report the result to the user.
        if (instance != null && instance.sdk != null) {
            instance.ctx = ctx;
            instance.isNeedNotify = true;
            instance.sdk.f();
        }
    }

    /**
     * 检查是否有新版本升级，非用户发起的升级检查，此种情况下不需要进行返回提示
     */
    public static void checkNeedUpdate() {
        if (instance != null && instance.sdk != null) {
            instance.isNeedNotify = false;
            instance.sdk.f();
        }
    }

    /**
     * 获取更新内容
     *
     * @return 更新内容信息
     */
    public static SoftwareUpdateInfo getUpdateInfo() {
        // Returns null before a successful getInstance or after release. Until the first check
        // callback it returns null as well.
        if (instance != null) {
            return instance.updateInfo;
        } else {
            return null;
        }
    }

    /**
     * 启动开始保存升级包程序
     *
     * @param ctx 窗体上下文
     */
    public static void startSaveUpdate(final Context ctx) {
        // Expects updateInfo to have been filled by an earlier check callback, since its fields
        // are read straight away.
        if (instance != null && instance.sdk != null) {
            instance.updateDialog = new UpgradeDialog(ctx);
            instance.updateDialog.setVersion(instance.updateInfo.newVersion);
            instance.updateDialog.setUpdateContent(instance.updateInfo.updateContent);
            instance.updateDialog.setUpdateSize(instance.updateInfo.updateSize);
            instance.updateDialog.setUpdateButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When g() returns 1, a warning dialog asks for confirmation before u(ctx)
                        // is called, and the upgrade dialog stays open. Otherwise u(ctx) is called
                        // at once and the dialog is dismissed.
                        if (instance.sdk.g() == 1) {
                            // 没有安装应用宝
                            DialogUtil.showWarnDialog(ctx, R.string.msg_no_yyb,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            instance.sdk.u(ctx);
                                        }
                                    });
                        } else {
                            // 已安装有应用宝，直接启动保存升级包
                            instance.sdk.u(ctx);
                            instance.updateDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        // Exceptions from the SDK calls are logged, not rethrown, so the click
                        // handler never throws.
                        FileLogger.logError(ex);
                    }
                }
            });
        }
    }

    /**
     * 只在重新激活的时候，应用OnResume调用，否则不要调用
     *
     * @throws Exception 抛出异常
     */
    public static void onResume() throws Exception {
        // Uses the application context, not an activity.
        if (instance != null && instance.sdk != null) {
            instance.sdk.o(App.getInstance().getApplicationContext());
        }
    }

    /**
     * 释放资源，只在应用真的彻底退出的时候调用
     */
    public static void release() {
        if (instance != null && instance.sdk != null) {
            // Passes the same listener that was given at init, then drops the singleton, so a
            // later getInstance builds and initialises a new one.
            instance.sdk.h(instance.selfUpdateSDKListener);
            instance = null;
        }
    }
}
