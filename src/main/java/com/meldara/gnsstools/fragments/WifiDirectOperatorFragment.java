/*
 * Shows the video files held by a connected Wi-Fi Direct peer and lets the user delete or download
 * each one. The three listeners are registered with the WifiDirectResolver singleton in onResume
 * and cleared in onPause, so peer replies reach this fragment only while it is resumed. Replies
 * that touch the list or the dialog are posted to the UI thread through ThreadUtils before they do
 * so. A single progressDialog field serves both list loading and file receiving; whichever flow
 * ends dismisses it and sets it back to null. Connect and disconnect events are passed on to the
 * host's statusCallback.
 */
package com.meldara.gnsstools.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectActivity;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectVideoActivity;
import com.meldara.gnsstools.activities.QhatSettingWifiDirectVideoListActivity;
import com.meldara.gnsstools.adpters.WifiDirectFileAdapter;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.wifidirect.WifiDirectResolver;
import com.meldara.tools.application.BaseApp;
import com.meldara.wifidirectlib.callback.OnProgressChangListener;
import com.meldara.wifidirectlib.callback.WifiDirectActionListener;
import com.meldara.wifidirectlib.callback.WifiDirectTaskSolveCallback;
import com.meldara.wifidirectlib.protocol.ProtocolDeleteFileRequest;
import com.meldara.wifidirectlib.protocol.ProtocolFileListRequest;
import com.meldara.wifidirectlib.protocol.ProtocolFileSenderRequest;
import com.meldara.wifidirectlib.protocol.bean.FileInfo;
import com.meldara.wifidirectlib.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AndroidFileUtils;

public class WifiDirectOperatorFragment extends Fragment {
    /**
     * Built over fileInfos, so refreshing the list means changing that same list in place and then
     * calling notifyDataSetChanged.
     */
    private WifiDirectFileAdapter wifiDirectFileAdapter;
    private ListView fileListView;

    private ButtonSimpleLayout btnDisconnect;
    private ButtonSimpleLayout btnGetFileList;
    private ButtonSimpleLayout btnDownloadVideo;

    /**
     * Created once in initView and handed to the adapter; onGetFileList clears and refills it
     * rather than replacing it, because the adapter keeps this reference.
     */
    private List<FileInfo> fileInfos;

    /**
     * Time in milliseconds of the last dialog progress update, used by onProgressChanged to
     * throttle updates.
     */
    private long preRefresh;

    /**
     * Null when no dialog is open; every path that dismisses it also sets it to null.
     */
    private ProgressDialog progressDialog;

    /**
     * Full local path of the file currently being received, set in onStartReceiveFile and read in
     * onReceiveFileFinish.
     */
    private String receiveName;

    /**
     * Kept so onDestroyView can cancel the delayed first list request.
     */
    private Runnable firstRefresh;

    /** Closes the receive progress dialog when a receive ends, finished or failed. */
    private final Runnable dismissReceiveDialog = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    };

    /**
     * Handles the peer's replies to the protocol requests this fragment sends through the
     * resolver.
     */
    private WifiDirectTaskSolveCallback solveCallback = new WifiDirectTaskSolveCallback() {
        // The boolean is not consulted: any delete reply reloads the list and shows the same
        // toast.
        @Override
        public void onDeleteFile(boolean result) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFileList();
                    App.getInstance().toast(getString(R.string.function_delete) + getString(R.string.function_finish));
                }
            });
        }

        // Closes the loading dialog opened by refreshFileList, then replaces the list's content
        // with the peer's entries.
        @Override
        public void onGetFileList(final List<FileInfo> list) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    fileInfos.clear();
                    fileInfos.addAll(list);
                    wifiDirectFileAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onSendFileList(boolean result) {

        }

        // receiveName is set on the calling thread before the UI post, so it is already set when
        // the finish callback reads it.
        @Override
        public void onStartReceiveFile(int index, int count, final String name) {
            receiveName = QhatSettingWifiDirectVideoActivity.DOWNLOAD_PATH + name;

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setTitle(getString(R.string.communication_toast));
                    progressDialog.setMessage(String.format(getString(R.string.receive_file_ing), name));
                    progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                    // Max is 100, so onProgressChanged's value is cast to int and treated as a
                    // value from 0 to 100.
                    progressDialog.setMax(100);
                    progressDialog.show();

                    // Resetting the clock here means progress updates in the first 500 ms after
                    // the dialog appears are skipped.
                    preRefresh = System.currentTimeMillis();
                }
            });
        }

        @Override
        public void onStartSendFile(int index, int count, String name) {
            Log.d("zhd_wifi_socket--solve", "onStartSendFile");
        }

        @Override
        public void onReceiveFileFinish() {

            // When no name has been recorded, no file is passed to AndroidFileUtils.scanFile; the
            // dialog is still closed.
            if (!TextUtils.isEmpty(receiveName)) {
                AndroidFileUtils.scanFile(BaseApp.getInstance().getContext(), new File(receiveName));
            }
            ThreadUtils.runOnUiThread(dismissReceiveDialog);

            Log.d("zhd_wifi_socket--solve", "onReceiveFileFinish");
        }

        @Override
        public void onSendFileFinish() {
            Log.d("zhd_wifi_socket--solve", "onSendFileFinish");
        }

        @Override
        public void onReceiveFileFail(String message) {
            // Failure closes the dialog the same way finish does, but skips the file scan.
            ThreadUtils.runOnUiThread(dismissReceiveDialog);
            Log.d("zhd_wifi_socket--solve", "onReceiveFileFail: " + message);
        }

        @Override
        public void onSendFileFail(String message) {
            Log.d("zhd_wifi_socket--solve", "onSendFileFail: " + message);
        }

        // A socket error only disconnects through the resolver and logs.
        @Override
        public void socketError() {
            WifiDirectResolver.getInstance().disConnect();
            Log.d("zhd_wifi_socket", "socket 异常，重连");
        }
    };

    private OnProgressChangListener onProgressChangListener = new OnProgressChangListener() {
        @Override
        public void onProgressChanged(final String filePath, final double progress) {
            // throttle dialog updates to at most one every 500 ms
            if (System.currentTimeMillis() - preRefresh >= 500) {
                // Example: if preRefresh is 1000, an update at 1300 is dropped; one at 1500 passes
                // and moves preRefresh to 1500.
                preRefresh = System.currentTimeMillis();

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may already have been dismissed by a finish or failure before
                        // this posted update runs.
                        if (progressDialog != null) {
                            progressDialog.setProgress((int) progress);
                        }
                    }
                });
            }
            Log.d("zhd_wifi_socket", "file name:" + filePath + "progress:" + progress);
        }
    };


    /**
     * Set by the host through setStatusCallback and cleared in onDestroyView.
     */
    private QhatSettingWifiDirectActivity.IWifiDirectConnectStatusCallback statusCallback;
    private WifiDirectActionListener wifiDirectActionListener = new WifiDirectActionListener() {
        @Override
        public void wifiP2pEnabled(boolean enable) {

        }

        @Override
        public void onPeersAvailable(Collection<WifiP2pDevice> devices) {

        }

        @Override
        public void onSelfDeviceAvailable(WifiP2pDevice device) {

        }

        // Only connect and disconnect are forwarded; the other listener methods do nothing here.
        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
            if (statusCallback != null) {
                statusCallback.onConnectStatusChange(true);
            }
        }

        @Override
        public void onDisconnection() {
            if (statusCallback != null) {
                statusCallback.onConnectStatusChange(false);
            }
        }

        @Override
        public void onChannelDisconnected() {

        }
    };

    /**
     * Binds the buttons, builds the list and adapter, and schedules the first list request.
     */
    private void initView(View rootView) {
        fileListView = (ListView) rootView.findViewById(R.id.rv_file_list);

        btnDisconnect = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_wifi_direct_disconnect_device);
        btnGetFileList = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_wifi_direct_get_file);
        btnDownloadVideo = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_wifi_direct_download_video);

        btnDisconnect.setOnClickListener(onClickListener);
        btnGetFileList.setOnClickListener(onClickListener);
        btnDownloadVideo.setOnClickListener(onClickListener);

        fileInfos = new ArrayList<>();
        wifiDirectFileAdapter = new WifiDirectFileAdapter(getActivity(), fileInfos);
        wifiDirectFileAdapter.setOnItemClickListener(new WifiDirectFileAdapter.OnItemClickListener() {
            // Sends a delete request for this one path; the list reloads only when the
            // onDeleteFile reply arrives.
            @Override
            public void onDeleteFile(int position, FileInfo fileInfo) {
                ProtocolDeleteFileRequest request = new ProtocolDeleteFileRequest();
                request.filePaths = new String[]{fileInfo.fileFullPath};
                WifiDirectResolver.getInstance().sendMsg(request);
            }

            // The file is registered with addReceiveFiles before the request is sent, so the
            // resolver already has it when reply callbacks can arrive.
            @Override
            public void onRetrievalFile(int index, FileInfo fileInfo) {
                App.getInstance().toast(R.string.wifi_direct_request_file_list);
                ProtocolFileSenderRequest request = new ProtocolFileSenderRequest();
                request.localFileNames = new String[]{fileInfo.fileFullPath};
                request.fileCount = 1;

                List<FileInfo> files = new ArrayList<>();
                files.add(fileInfo);
                WifiDirectResolver.getInstance().addReceiveFiles(files);
                WifiDirectResolver.getInstance().sendMsg(request);
            }
        });
        fileListView.setAdapter(wifiDirectFileAdapter);

        // The first list request waits 1 s after the view is built instead of running immediately;
        // onDestroyView cancels it if the view goes first.
        ThreadUtils.runOnUiThreadDelayed(firstRefresh = new Runnable() {
            @Override
            public void run() {
                refreshFileList();
            }
        }, 1, TimeUnit.SECONDS);
    }

    /**
     * Opens a loading dialog, which is cancelable by the user, and asks the peer for .mp4 files
     * under a fixed remote directory; onGetFileList closes the dialog.
     */
    private void refreshFileList() {
        App.getInstance().toast(R.string.wifi_direct_request_file_list);
        progressDialog = ProgressDialog.show(getContext(), getString(R.string.communication_toast), getString(R.string.msg_loading_data), false, true);
        ProtocolFileListRequest request = new ProtocolFileListRequest();
        request.path = "/storage/emulated/0/QboxS30/HPSPSystem/WorkSpace";
        request.extensions = new String[]{".mp4"};
        WifiDirectResolver.getInstance().sendMsg(request);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_direct_operator, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Cancels a first refresh that has not yet run, closes any open dialog and drops the status
     * callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThreadUtils.mainHandler.removeCallbacks(firstRefresh);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        statusCallback = null;
    }

    /**
     * Unregistering all three listeners stops the resolver from calling into this fragment while
     * it is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        WifiDirectResolver.getInstance().setProgressListener(null);
        WifiDirectResolver.getInstance().setSolveCallback(null);
        WifiDirectResolver.getInstance().setWifiDirectActionListener(null);
    }

    /**
     * Reregisters the listeners removed in onPause; the two methods must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        WifiDirectResolver.getInstance().setProgressListener(onProgressChangListener);
        WifiDirectResolver.getInstance().setSolveCallback(solveCallback);
        WifiDirectResolver.getInstance().setWifiDirectActionListener(wifiDirectActionListener);
    }

    public void setStatusCallback(QhatSettingWifiDirectActivity.IWifiDirectConnectStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_wifi_direct_disconnect_device:
                    WifiDirectResolver.getInstance().disConnect();
                    break;
                case R.id.btn_wifi_direct_get_file:
                    refreshFileList();
                    break;
                case R.id.btn_wifi_direct_download_video:
                    Intent intent = new Intent(getContext(), QhatSettingWifiDirectVideoListActivity.class);

                    startActivity(intent);
                    break;
            }
        }
    };
}
