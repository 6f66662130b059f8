/*
 * Checks a remote update server for new firmware or app versions and uploads a chosen firmware
 * file to the device over Bluetooth OBEX. checkUpdate starts a CheckUpdateTask, which calls
 * checkRemoteUpdate in the background; that method downloads a versionInfo_cn.txt file and parses
 * it into updateInfo or softUpdateInfo. Back on the UI thread, the task calls handleHaveUpdate or
 * handleNoUpdate to notify listeners and clear mIsChecking. startUpdate opens the firmware channel
 * and sends the file on a worker thread. The handler receives transfer progress and results and
 * forwards them to the single upload listener.
 */
package com.torbetra.update;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.torbetra.bluetooth.BluetoothComm;
import com.torbetra.bluetooth.ConnectPerformer;
import com.torbetra.command.CommandStructure;
import com.torbetra.util.FileHelper;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.TaskManager;
import com.torbetra.util.U;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 固件更新接口的通用实现类
 * 
 */
public class IUpdateOperateImp implements IUpdateOperate {

    /**
     * Used for package version lookups and passed to the firmware channel and the Bluetooth file
     * send.
     */
    Context mContext;
    // 版本信息数据
    UpdateInfo updateInfo = new UpdateInfo();
    // 软件版本信息数据
    SoftwareUpdateInfo softUpdateInfo = new SoftwareUpdateInfo();

    // 更新类型
    private UpdateType mUpdateType;
    // 更新检查监听器
    private List<UpdateCheckListener> updateCheckListeners = new ArrayList<UpdateCheckListener>();

    /**
     * Only one upload listener is kept; adding another replaces it, and every upload callback
     * checks it for null first.
     */
    OnUploadProcessListener mUploadListener;
    // 蓝牙访问接口
    BluetoothComm mComm;
    // 上传开始时间
    long time;
    // 是否取消上传
    private boolean mCancelUpload = false;
    // 要发送的文件的长度
    long sendFmFileLength;
    // 是否检查更新中
    protected boolean mIsChecking;

    /**
     * Not set or read anywhere in this class.
     */
    private static IUpdateOperateImp instance;

    /**
     * Holds the most recently started check task; a new one is created on each checkUpdate because
     * an AsyncTask can be executed only once.
     */
    private CheckUpdateTask checkUpdateThread;

    /**
     * For Software updates, softUpdateInfo is filled with the installed app's version code and
     * name at construction, so current-version data exists before any remote check. If the package
     * lookup fails, the exception is only printed and those fields keep their defaults.
     */
    public IUpdateOperateImp(Context context, UpdateType type) {
        this.mContext = context;
        setUpdateType(type);

        if (type == UpdateType.Software) {
            getSoftUpdateInfo().updateType = UpdateType.Software;
            getSoftUpdateInfo().subDir = "Hi-UAV";

            // 获取当前版本和版本号
            try {
                PackageManager pm = mContext.getPackageManager();
                getSoftUpdateInfo().currentVersionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
                getSoftUpdateInfo().currentVersionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
                L.i("IUpdateOperateImp currentVersionCode:" + getSoftUpdateInfo().currentVersionCode + "-currentVersionName:" + getSoftUpdateInfo().currentVersionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 派发无新版本信息
     */
    final void handleNoUpdate() {
        // The flag is cleared before listeners run, so a listener may call checkUpdate again from
        // inside its callback.
        mIsChecking = false;
        for (UpdateCheckListener l : updateCheckListeners) {
            if (l == null)
                continue;
            // Listeners are asked in order of registration, and the first one that returns true
            // stops the rest from being told.
            if (l.onNoUpdate(this))
                break;
        }
    }

    @Override
    public void addOnUploadListener(OnUploadProcessListener listener) {
        mUploadListener = listener;
    }

    @Override
    public final void addUpdateCheckListener(UpdateCheckListener l) {
        // Null listeners and repeated registrations of the same listener are ignored, so each
        // listener is notified at most once per result.
        if (null != l && !updateCheckListeners.contains(l)) {
            updateCheckListeners.add(l);
        }
    }

    /**
     * 从版本信息文件中获取更新信息
     * 
     * @param reader
     */
    @Override
    public UpdateInfo analyzeUpdateInfo(Reader reader) {
        // Only firmware types are parsed here; for Software this returns null, and
        // analyzeSoftUpdateInfo handles that format instead.
        if (getUpdateType() == UpdateType.RTKFirmware || getUpdateType() == UpdateType.BoardFirmware) {
            BufferedReader bufferedReader = null;
            try {
                UpdateInfo up = new UpdateInfo();
                bufferedReader = new BufferedReader(reader);
                String line;
                // Each line is matched by substring in a fixed order, and only the first matching
                // key is applied. A line is therefore classified by whichever key text it contains
                // first in this chain, not by where that text appears.
                while ((line = bufferedReader.readLine()) != null) {
                    // 内置机板版本或差分固件
                    /*
                     * Eg: name:update.bin version:1.0 forceDownload:0
                     * forceUpdate:0 updateInfo:优化了连续启动多次失败的处理过程 updateInfo:修改
                     * type: md5:
                     */
                    if (line.contains("name:")) {
                        // split(":") keeps only the text between the first and second colon, so a
                        // value containing a colon is cut short. A bare "name:" leaves no second
                        // element, and the resulting exception makes the whole parse return null.
                        up.name = line.split(":")[1];

                    } else if (line.contains("version:")) {
                        up.newVersion = U.toDouble(line.split(":")[1].trim());

                    } else if (line.contains("updateInfo:")) {
                        // Each updateInfo line adds one entry, so several lines build a multi-line
                        // change list.
                        up.updateInfo.add(line.split(":")[1]);

                    } else if (line.contains("forceDownload:")) {
                        // Only the integer 1 enables this; "0" or "2" give false. Non-numeric text
                        // throws, which makes the whole parse return null.
                        up.forceDownload = Integer.parseInt(line.split(":")[1].trim()) == 1 ? true : false;

                    } else if (line.contains("forceUpdate:")) {
                        up.forceUpdate = Integer.parseInt(line.split(":")[1].trim()) == 1 ? true : false;

                    } else if (line.contains("type:")) {
                        // The -1 limit keeps trailing empty strings: "type:" splits to ["type",
                        // ""], giving an empty tag instead of an index exception. The same applies
                        // to md5 below.
                        up.remoteTag = line.split(":", -1)[1].trim();
                    } else if (line.contains("md5:")) {
                        up.md5 = line.split(":", -1)[1].trim();
                    }
                }
                return up;
            } catch (Exception e) {
                // Any read or parse failure is logged, and the method falls through to return
                // null.
                L.e(e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                        bufferedReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses the app's version file. It accepts apkName:, apk: or name: as the file name, and also
     * reads versionCode and versionName lines alongside the numeric version.
     */
    public SoftwareUpdateInfo analyzeSoftUpdateInfo(Reader reader) {
        if (getUpdateType() == UpdateType.Software) {
            BufferedReader bufferedReader = null;
            try {
                SoftwareUpdateInfo up = new SoftwareUpdateInfo();
                bufferedReader = new BufferedReader(reader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    /*
                     * Eg: apk:xxx version:12 updateInfo:修复部分bug
                     * updateInfo:增加apk升级功能 forceDownload:0
                     */
                    if (line.contains("apkName:") | line.contains("apk:") | line.contains("name:")) {
                        up.name = line.split(":")[1];

                    } else if (line.contains("version:")) {
                        up.newVersion = U.toDouble(line.split(":")[1].trim());

                    } else if (line.contains("versionCode:")) {
                        // "versionCode:" does not contain the lowercase "version:", so these lines
                        // skip the branch above and are handled here. The same holds for
                        // "versionName:".
                        up.newVersionCode = Integer.parseInt(line.split(":")[1].trim());

                    } else if (line.contains("versionName:")) {
                        up.newVersionName = line.split(":")[1];

                    } else if (line.contains("updateInfo:")) {
                        up.updateInfo.add(line.split(":")[1]);

                    } else if (line.contains("forceUpdate:")) {
                        up.forceUpdate = (Integer.parseInt(line.split(":")[1].trim()) == 1) ? true : false;

                    } else if (line.contains("forceDownload:")) {
                        up.forceDownload = (Integer.parseInt(line.split(":")[1].trim()) == 1) ? true : false;
                    }
                }
                // After parsing, the result gets the fixed Software type and subdirectory, plus
                // the installed app's version code and name. This lets the caller compare the
                // remote and installed versions from one object.
                up.updateType = UpdateType.Software;
                up.subDir = "Hi-UAV";

                // 获取当前版本和版本号
                try {
                    PackageManager pm = mContext.getPackageManager();
                    up.currentVersionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    up.currentVersionName = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
                    L.i("IUpdateOperateImp analyzeSoftUpdateInfo name:" + up.name + " currentVersionCode:" + up.currentVersionCode + "-currentVersionName:" + up.currentVersionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // 标识从网上下载的数据
                up.isDetail = true;
                L.i("IUpdateOperateImp analyzeSoftUpdateInfo info:" + up.toString());
                return up;
            } catch (Exception e) {
                // Failures are logged with the exception text, and the method returns null.
                L.e("Failed to analyze UpdateInfo.\r\n" + Logger.getString(e, false));
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                        bufferedReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Hook called after each successful remote check; it does nothing in this class.
     */
    @Override
    public void checkLocalUpdateInfo() {

    }

    /**
     * 检查最新版固件、软件的远程更新信息
     * 
     * @return 是否检查成功
     */
    @Override
    public boolean checkRemoteUpdate() {
        // Firmware and Software results go to different fields, updateInfo or softUpdateInfo, and
        // each branch reports success only after storing its parsed result.
        if (getUpdateType() == UpdateType.RTKFirmware || getUpdateType() == UpdateType.BoardFirmware) {
            HttpURLConnection con = null;
            InputStream is = null;
            UpdateInfo up = null;

            try {
                con = (HttpURLConnection) new URL(U.getURLString(getUpdateInfoURL())).openConnection();

                // Connect and read timeouts of 4000 ms bound how long the background check can
                // block before returning false.
                con.setConnectTimeout(4000);
                con.setReadTimeout(4000);
                con.setRequestMethod("GET");
                con.connect();
                if (con.getResponseCode() == 200) {
                    is = con.getInputStream();
                    // The version file is decoded with the GB_2312 charset.
                    up = analyzeUpdateInfo(new InputStreamReader(is, "GB_2312"));
                    // The parser creates a fresh object, so subDir, type, currentTag and
                    // currentVersion are copied over from the previous updateInfo. This keeps the
                    // device's current version next to the new remote data for haveUpdate.
                    up.subDir = this.getUpdateInfo().subDir;
                    up.updateType = this.getUpdateInfo().updateType;

                    // 绑定当前版本的
                    up.currentTag = getUpdateInfo().currentTag;
                    up.currentVersion = getUpdateInfo().currentVersion;

                    // 远程检查标识
                    up.isDetail = true;
                    setUpdateInfo(up);
                    checkLocalUpdateInfo();
                    L.i("IUpdateOperateImp checkRemoteUpdate UpdateInfo:" + up.toString());
                    return true;

                }
            } catch (Exception e) {
                // Exceptions are logged, and execution continues to the final return false after
                // the connection and stream are closed.
                L.e(e);
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                // The finally block runs even on the early return true, so the connection and
                // stream are released on every path.
                FileHelper.close(is);
            }

        } else if (getUpdateType() == UpdateType.Software) {
            HttpURLConnection con = null;
            InputStream is = null;

            SoftwareUpdateInfo up = null;
            try {
                con = (HttpURLConnection) new URL(U.getURLString(getUpdateInfoURL())).openConnection();
                con.setConnectTimeout(4000);
                con.setReadTimeout(4000);
                con.setRequestMethod("GET");
                con.connect();
                if (con.getResponseCode() == 200) {
                    is = con.getInputStream();
                    up = analyzeSoftUpdateInfo(new InputStreamReader(is, "GB_2312"));
                } else {
                    // A non-200 response counts as a failed check; the finally block still closes
                    // the connection first.
                    return false;
                }

            } catch (Exception e) {
                L.e(e);
                return false;
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                FileHelper.close(is);
            }
            // A null result means the parse failed, which leads to the final return false.
            if (up != null) {
                // 检查更新
                up.updateType = UpdateType.Software;
                up.subDir = "Hi-UAV";

                // 获取当前版本和版本号
                try {
                    PackageManager pm = mContext.getPackageManager();
                    up.currentVersionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    up.currentVersionName = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
                    L.i("IUpdateOperateImp checkRemoteUpdate currentVersionCode:" + up.currentVersionCode + "-currentVersionName:" + up.currentVersionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // 远程检查标识
                up.isDetail = true;

                // The parsed result replaces softUpdateInfo as a whole.
                setSoftUpdateInfo(up);
                checkLocalUpdateInfo();
                return true;
            }
        }
        return false;
    }

    /**
     * 检查更新信息
     */
    @Override
    public void checkUpdate() {
        // Guards against overlapping checks; the flag is cleared only when the task reports
        // through handleHaveUpdate or handleNoUpdate. AsyncTask.execute must be called from the
        // main thread.
        if (mIsChecking)
            return;
        mIsChecking = true;
        checkUpdateThread = new CheckUpdateTask(this);
        checkUpdateThread.execute();
    }

    /**
     * 获取文件名
     * 
     * @return
     */
    public String getFileName() {
        // Firmware uses the name from the version file as given. The app name is built from the
        // name and versionName, for example "app" and "1.2" give "app 1.2.apk".
        switch (getUpdateType()) {
            case BoardFirmware:
            case RTKFirmware:
                return getUpdateInfo().name;
            case Software:
                return getSoftUpdateInfo().name + " " + getSoftUpdateInfo().newVersionName + ".apk";
        }
        return "";
    }

    /**
     * 获取远程路径
     * 
     * @return
     */
    @Override
    public String getRemoteFullPath() {
        // Builds the download path from a fixed update-server base per type plus a subfolder and
        // getFileName. Board firmware uses updateInfo.subDir, RTK firmware uses the connected
        // device type, and Software uses softUpdateInfo.subDir.
        String path = "";
        switch (getUpdateType()) {
            case BoardFirmware:
                path = "https://cloud.update-host.example:8888/UAV_Update/GNSS-Board-FW/" + getUpdateInfo().subDir + File.separator + getFileName();
                break;
            case RTKFirmware:
                path = "https://cloud.update-host.example:8888/UAV_Update/Firmware/" + CommandStructure.getCommandStructure().getDeviceType() + File.separator + getFileName();
                break;
            case Software:
                path = "https://cloud.update-host.example:8888/UAV_Update/Software/" + getSoftUpdateInfo().subDir + File.separator + getFileName();
                break;
            default:
                break;
        }
        L.i(this.mContext + "IUpdateOperateImp getRemoteFullPath path:" + path);
        return path;
    }

    @Override
    public SoftwareUpdateInfo getSoftUpdateInfo() {
        return softUpdateInfo;
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * 获取当前设备的固件更新链接
     * 
     * @return
     */
    @Override
    public String getUpdateInfoURL() {
        // The version file sits in a per-type folder: the board style for board firmware, the
        // device type for RTK firmware, and a fixed folder for the app. An unknown type leaves the
        // path as just the file name.
        String path = "";
        switch (getUpdateType()) {
            case BoardFirmware:
                path = "https://cloud.update-host.example:8888/UAV_Update/GNSS-Board-FW/" + CommandStructure.getCommandStructure().getBoardStyle() + "/";
                break;
            case RTKFirmware:
                path = "https://cloud.update-host.example:8888/UAV_Update/Firmware/" + CommandStructure.getCommandStructure().getDeviceType() + "/";
                break;
            case Software:
                path = "https://cloud.update-host.example:8888/UAV_Update/Software/Hi-UAV/";
                break;
            default:
                break;
        }
        path = path + "versionInfo_cn.txt";
        L.i(this.mContext + "IUpdateOperateImp getUpdateInfoURL path:" + path);
        return path;
    }

    public UpdateType getUpdateType() {
        return mUpdateType;
    }

    /**
     * Same dispatch rule as handleNoUpdate: the flag is cleared first, then listeners are called
     * in order until one returns true.
     */
    public void handleHaveUpdate() {
        mIsChecking = false;
        for (UpdateCheckListener l : updateCheckListeners) {
            if (l == null)
                continue;
            if (l.onHaveUpdate(this))
                break;
        }
    }

    @Override
    public void rebootDevice() {
        // The reboot runs as an asynchronous task through TaskManager, so this call returns at
        // once.
        TaskManager.getInstance().async(new RebootTask(this));
    }

    /**
     * 删除更新检查的监听器
     */
    @Override
    public final void removeUpdateCheckListener(UpdateCheckListener l) {
        updateCheckListeners.remove(l);
    }

    @Override
    public final void removeUploadListener(OnUploadProcessListener listener) {
        // TODO 不应该直接赋值为null
        mUploadListener = null;
    }

    @Override
    public void setSoftUpdateInfo(SoftwareUpdateInfo updateInfo) {
        this.softUpdateInfo = updateInfo;

    }

    @Override
    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;

    }

    public void setUpdateType(UpdateType type) {
        mUpdateType = type;
    }

    /**
     * 开始文件上传进度
     * 
     * @param remoteUri
     */
    @Override
    public void startUpdate(String remoteUri) {
        // The argument is used as a local file path. If no file exists there, the method returns
        // without telling the upload listener.
        final File f = new File(remoteUri);
        L.i("IUpdateOperateImp startUpdate f.exists():" + f.exists());
        if (f.exists()) {
            // 超过发送文件大小1%的修正，
            sendFmFileLength = (int) f.length() + (int) f.length() / 100;
            mCancelUpload = false;
            // The Bluetooth link is taken from the current connection and kept in mComm, so the
            // handler and stopUpdate can close OBEX later.
            mComm = (BluetoothComm) ConnectPerformer.getConnectPerformer().getReceive().getComm();
            L.i("IUpdateOperateImp startUpdate isSupportObex mComm is:" + mComm);
            // 是否支持OBEX
            if (CommandStructure.getCommandStructure().isSupportObex()) {
                // 打开软件上传,打开正确返回true,否则false
                boolean startFlag = UpdateOperate.getUpdateOperate(mContext).startUpdateFM(f.getName(), f.length(), 0);
                L.i("IUpdateOperateImp startUpdate isSupportObex startUpdateFM is:" + startFlag);
                if (mUploadListener != null) {
                    // 传递开始上传信号
                    mUploadListener.onUploadProcess((int) sendFmFileLength, 0, 0);
                }
                // 该文件存在，且打开固件上传通道后才开始上传文件
                if (startFlag) {
                    // The send runs on its own thread so the blocking transfer stays off the
                    // caller's thread. time marks the start point for the elapsed seconds reported
                    // in progress messages.
                    final Uri uri = Uri.fromFile(f);
                    new Thread(new Runnable() {
                        public void run() {
                            time = System.currentTimeMillis();
                            mComm.sendFile(uri, handler, mContext);
                        }
                    }).start();
                } else {
                    if (mUploadListener == null)
                        return;
                    mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_FAIL, UpdateUtil.UPLOAD_MSG_FAIL);
                }
            } else {
                if (mUploadListener == null)
                    return;
                // Devices without OBEX support get a failure result without any channel being
                // opened.
                mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_FAIL, UpdateUtil.UPLOAD_MSG_NOT_SUPPORT);
            }
        }

    }

    /**
     * Created when this object is constructed, so messages are handled on that thread's looper. It
     * receives status messages from mComm.sendFile.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Codes 0, 2, 3 and 4 end the transfer. Each one first closes OBEX and ends the
            // firmware channel, then reports success, session error, interruption or timeout.
            switch (msg.what) {
                case 0:
                case 3:
                case 2:
                case 4:
                    mComm.closeObex();
                    UpdateOperate.getUpdateOperate(mContext).endUpdateFM();
                    switch (msg.what) {
                        case 0:// 成功
                            if (mUploadListener == null)
                                return;
                            mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_SUCCESS, UpdateUtil.UPLOAD_MSG_SUCCESS);
                            break;
                        case 2: // send file error
                            if (mUploadListener == null)
                                return;
                            mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_FAIL, UpdateUtil.UPLOAD_MSG_SESSION_ERROR);
                            break;
                        case 3: // Interrupted when
                            if (mUploadListener == null)
                                return;
                            mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_FAIL, UpdateUtil.UPLOAD_MSG_SHARE_INTERRUPTED);
                            break;
                        case 4: // upload time out
                            if (mUploadListener == null)
                                return;
                            mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_FAIL, UpdateUtil.UPLOAD_MSG_TIMEOUT);
                            break;
                        default:
                            break;
                    }
                    break;
                case 6:
                    // arg1 carries the bytes sent so far and arg2 the progress value, and both are
                    // passed straight to the listener.
                    int CurrentLength = msg.arg1;
                    int progress = msg.arg2;
                    // Elapsed time is in whole seconds by integer division; for example, 4500 ms
                    // gives 4.
                    String str = "上传文件总大小:" + sendFmFileLength + "\r\n;上传文件大小:" + CurrentLength + "\r\n;上传时间:" + (System.currentTimeMillis() - time) / 1000 + "s";
                    L.i("IUpdateOperateImp Sending file:" + str);
                    if (mUploadListener != null) {
                        mUploadListener.onUploadProcess(progress, CurrentLength, (System.currentTimeMillis() - time) / 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void stopUpdate() {
        // Closes the OBEX link only if an upload has obtained one, then reports a cancel result to
        // the listener if one is set.
        mCancelUpload = true;
        if (mComm != null)
            mComm.closeObex();
        if (mUploadListener == null)
            return;
        mUploadListener.onUploadResult(UpdateUtil.UPLOAD_CODE_CANCEL, UpdateUtil.UPLOAD_MSG_CANCEL);
    }

    /**
     * 检查更新的任务
     * 
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static class CheckUpdateTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Kept as an explicit owner reference in a static nested class, so the task reaches the
         * updater only through this field.
         */
        final IUpdateOperateImp owner;

        public CheckUpdateTask(IUpdateOperateImp owner) {
            this.owner = owner;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Runs the network check on the AsyncTask background thread.
            return owner.checkRemoteUpdate();
        }

        @Override
        public void onPostExecute(Boolean isSuccessful) {
            // Runs on the main thread. A failed check and a check with no newer version both end
            // in handleNoUpdate, so exactly one of the two dispatch methods runs per task and
            // mIsChecking is always cleared.
            if (isSuccessful) {
                // 检查是否有新版本可更新
                if (owner.getUpdateType() == UpdateType.Software) {
                    // Marks the stored info as coming from the remote check rather than a local
                    // one, before haveUpdate compares versions.
                    owner.softUpdateInfo.localUpdate = false;
                    if (owner.getSoftUpdateInfo().haveUpdate()) {
                        owner.handleHaveUpdate();
                        return;
                    }
                } else {

                    owner.updateInfo.localUpdate = false;
                    if (owner.getUpdateInfo().haveUpdate()) {
                        owner.handleHaveUpdate();
                        return;
                    }
                }
            }
            owner.handleNoUpdate();
        }

    }

}
