/*
 * Lists the .mp4 files found in the video activity's download folder. onCreate builds an empty
 * list and gives that same list to the adapter. loadFile then shows a progress dialog and scans
 * the folder on a background executor. The result is applied on the UI thread, where the list is
 * refilled, the adapter is notified and the dialog is dismissed.
 */
package com.meldara.gnsstools.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.WifiDirectVideoFileAdapter;
import com.meldara.wifidirectlib.util.ThreadUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QhatSettingWifiDirectVideoListActivity extends BaseActivity {
    private ListView rvVideo;
    private ProgressDialog progressDialog;
    private List<File> videoFiles;
    private WifiDirectVideoFileAdapter videoFileAdapter;

    private void loadFile() {
        // The dialog cannot be cancelled, so the user waits until the background scan posts its
        // result.
        progressDialog = ProgressDialog.show(this, getString(R.string.communication_toast), getString(R.string.msg_loading_data), false, false);
        ThreadUtils.newSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File downloadPath = new File(QhatSettingWifiDirectVideoActivity.DOWNLOAD_PATH);
                final File[] files = downloadPath.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The match is a case-sensitive check on the end of the name: clip.mp4 is
                        // listed but clip.MP4 is not. Files are kept in the order listFiles
                        // returns them, without sorting.
                        return name.endsWith(".mp4");
                    }
                });
                // The list and the adapter are only changed on the UI thread. The background
                // thread only passes the array over through the final local variable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is the same list object the adapter holds. It is cleared and refilled in
                        // place on the UI thread, so notifyDataSetChanged shows the new contents.
                        videoFiles.clear();
                        // listFiles returns null when the folder does not exist
                        if (files != null) {
                            Collections.addAll(videoFiles, files);
                        }

                        if (videoFileAdapter != null) {
                            videoFileAdapter.notifyDataSetChanged();
                        }

                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                });
            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_wifi_direct_video_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvVideo = findViewById(R.id.rv_video);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.wifi_direct_video_list));
        // Must exist before loadFile(), because its result clears and fills it.
        videoFiles = new ArrayList<>();
        videoFileAdapter = new WifiDirectVideoFileAdapter(this, videoFiles);

        rvVideo.setAdapter(videoFileAdapter);
        loadFile();
    }


}
