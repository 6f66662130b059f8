/*
 * Runs an app or firmware update flow built from three presenters: one that checks the server, one
 * that prompts the user and one that downloads. The presenters reach back into this class through
 * IUpdateProxy for the context, server URL, request params and username, and to trigger a version
 * comparison, a download or an install. UpdaterBuilder writes the configuration fields, then
 * build() starts the server check at once, so every setter must be called before build(). Download
 * progress arrives as Handler messages, which are passed on to the registered progress listeners.
 */
package com.meldara.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.update.constant.EnumUpgradeType;
import com.meldara.update.presenter.IUpdateCheckPresenter;
import com.meldara.update.presenter.IUpdateDownloadPresenter;
import com.meldara.update.presenter.IUpdatePromptPresenter;
import com.meldara.update.presenter.IUpdateProxy;
import com.meldara.update.presenter.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CheckPresenter;
import unnamed.DownloadPresenter;
import unnamed.ParamsBuilder;
import unnamed.PresenterTypes;
import unnamed.PromptPresenter;
import unnamed.TypedDownloadPresenter;
import unnamed.UpdateStrings;
import unnamed.UpgradeHelper;
import unnamed.VersionComparator;
import com.meldara.update.bean.VersionInfo;

public class Updater implements IUpdateProxy {
    public static final String TAG = Updater.class.getSimpleName();
    private Activity context;
    private IUpdateDownloadPresenter downloadPresenter;
    private IUpdateCheckPresenter checkPresenter;
    private IUpdatePromptPresenter promptPresenter;


    private String key;
    private String secret;
    private String serverUrl = "";
    private String username;
    private String currentVersion; //用于比较
    private int productType;
    private boolean isChecking = false;
    private boolean showLatestToast = false;
    private boolean compareFlag = false;
    EnumUpgradeType upgradeType;
    String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Each presenter gets this instance as its proxy. upgradeType decides whether the firmware or
     * the software paths and version info are used throughout.
     */
    private Updater(Activity context, EnumUpgradeType upgradeType) {
        this.context = context;
        this.upgradeType = upgradeType;
        checkPresenter = new CheckPresenter(context, this, upgradeType);
        promptPresenter = new PromptPresenter(context, this, upgradeType);
        downloadPresenter = new DownloadPresenter(context, this);

    }

    public static class UpdaterBuilder {
        private Updater updater;

        /**
         * updater is an instance field that starts null, so each builder constructs its own
         * Updater. The setters below write straight into it.
         */
        public UpdaterBuilder(Activity context, EnumUpgradeType upgradeType) {
            synchronized (Updater.class) {
                if (updater == null) {
                    synchronized (Updater.class) {
                        updater = new Updater(context, upgradeType);
                    }
                }
            }
        }

        public UpdaterBuilder setKey(String key) {
            this.updater.key = key;
            return this;
        }

        public UpdaterBuilder setSecret(String secret) {
            this.updater.secret = secret;
            return this;
        }

        public UpdaterBuilder setServerUrl(String serverUrl) {
            this.updater.serverUrl = serverUrl;
            return this;
        }

        public UpdaterBuilder setProductType(int productType) {
            this.updater.productType = productType;
            return this;
        }

        /**
         * TYPED replaces the download presenter with one that also receives the upgrade type.
         * DEFAULT and any other value keep the DownloadPresenter created in the constructor.
         */
        public UpdaterBuilder setPresenterType(String presenterType) {
            if (presenterType.equals(PresenterTypes.TYPED)) {
                updater.downloadPresenter = new TypedDownloadPresenter(updater.context, updater, updater.upgradeType);
            } else if (presenterType.equals(PresenterTypes.DEFAULT)) {

            }
            return this;
        }

        public UpdaterBuilder setUsername(String username) {
            this.updater.username = username;
            return this;
        }

        public UpdaterBuilder setCurrentVersion(String version) {
            this.updater.currentVersion = version;
            return this;
        }

        /**
         * Sends the version request right away, using the field values present at this moment.
         */
        public Updater build() {
            updater.requestVersion();
            return updater;
        }
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public void handleDownload(VersionInfo response) {
        downloadPresenter.beforeDownload(response);
    }

    @Override
    public boolean doUpdate(EnumUpgradeType upgradeType) {
        String filePath = getFilePath(upgradeType, getContext());
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File checkFile = new File(filePath);
        if (!checkFile.exists()) {
            return false;
        }
        downloadPresenter.doUpdate(upgradeType, filePath);
        return true;
    }

    public static String getFilePath(EnumUpgradeType upgradeType, Context context) {
        String filePath;
        // Only Firmware selects the firmware path, and every other type falls back to the software
        // path.
        if (upgradeType == EnumUpgradeType.Firmware) {
            filePath = UpgradeHelper.getFirmwareFilePath(context);
        } else {
            filePath = UpgradeHelper.getSoftwareFilePath(context);
        }
        return filePath;
    }

    @Override
    public void setUpdateFilePath(String filePath) {
        // Keyed by the upgradeType field, so the path is stored where getFilePath looks for this
        // updater's type.
        if (upgradeType == EnumUpgradeType.Firmware)
            UpgradeHelper.setFirmwareFilePath(context, filePath);
        else
            UpgradeHelper.setSoftwareFilePath(context, filePath);
    }

    @Override
    public void checkVersionCode() {
        VersionInfo response;
        // Reads version info that UpgradeHelper already holds for the context, rather than asking
        // the server again.
        if (upgradeType == EnumUpgradeType.Firmware)
            response = UpgradeHelper.getFirmwareVersionInfo(getContext());
        else
            response = UpgradeHelper.getSoftwareVersionInfo(getContext());
        // Returns without prompting when the current version was never set or no server version is
        // stored.
        if (TextUtils.isEmpty(currentVersion) || response == null || response.getVersion() == null) {
            return;
        }
        Log.d(TAG, "now: " + currentVersion + " web: " + response.getVersion());
        Log.e(TAG, VersionComparator.compare(currentVersion, response.getVersion(), compareFlag) + "");
        // A negative comparison result shows the update prompt and then notifies resultCallback.
        // Zero or positive shows only the latest-version toast, and only when showLatestToast is
        // set.
        if (VersionComparator.compare(currentVersion, response.getVersion(), compareFlag) < 0) {
            promptPresenter.showPrompt(response);
            if (resultCallback != null) {
                resultCallback.onResult(response);
            }
        } else if (showLatestToast) {
            promptPresenter.showAlreadyTheLatestToast();
        }
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Params are rebuilt from key and secret on every call, so they reflect the current field
        // values.
        return ParamsBuilder.build(key, secret);
    }

    @Override
    public String getUsername() {
        return username;
    }

    private void requestVersion() {
        // The checks run in order, URL first and then credentials. The first failure shows its
        // error, and no request is sent.
        if (TextUtils.isEmpty(serverUrl)) {
            Log.e(TAG, "serverUrl can not be null");
            promptPresenter.showError(context.getString(UpdateStrings.invalid_server_address));
            return;
        }

        // Missing either key or secret is enough to stop the request, with the same invalid-key
        // message in both cases.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
            Log.e(TAG, "key can not be null");
            promptPresenter.showError(context.getString(UpdateStrings.invalid_key));
            return;
        }
        HashMap<String, Object> params = ParamsBuilder.build(key, secret);
        checkPresenter.checkVersion(serverUrl, productType, params, new IUpdateCheckPresenter.CheckVersionCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Request success.");
            }

            @Override
            public void onFailed(String error) {
                String failedMsg;
                if (TextUtils.isEmpty(error)) {
                    Log.e(TAG, "Request failed.");
                    failedMsg = context.getString(UpdateStrings.check_update_failed);
                } else {
                    Log.e(TAG, "Request failed" + error);
                    // The server's error text is appended directly to the localized failure
                    // message.
                    failedMsg = context.getString(UpdateStrings.check_update_failed) + error;
                }
                promptPresenter.showError(failedMsg);
            }
        });
    }

    /**
     * 下载进度的监听器
     */
    private ArrayList<ProgressListener> progressListeners;

    /**
     * 更新进度信息
     */
    public Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Bundle getters return 0 for missing keys, so a message without data reports zero
            // bytes and zero progress.
            Bundle data = msg.getData();
            long downloadedBytes = data.getLong("curBytes");
            long totalBytes = data.getLong("totalBytes");
            int currentProgressStatus = data.getInt("progress");
            // Every listener gets the same values, total bytes before downloaded bytes. A null or
            // empty list skips the notification.
            if (progressListeners != null && !progressListeners.isEmpty()) {
                for (ProgressListener listener : progressListeners) {
                    listener.onProgressChange(totalBytes, downloadedBytes, currentProgressStatus);
                }
            }

            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });
    /**
     * Called only from checkVersionCode, and only when a newer version is found. A null callback
     * is skipped.
     */
    private ICheckResultCallback resultCallback;

    public interface ICheckResultCallback {
        void onResult(VersionInfo info);
    }

}
