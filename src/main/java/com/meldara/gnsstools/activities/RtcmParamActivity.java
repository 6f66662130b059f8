/*
 * Shows three values from HpcDiffManager, labelled RTCM1021, RTCM1023 and RTCM1025, and lets the
 * user save them to a text file. The screen closes at once with a toast when the app has no diff
 * server info. An empty value is shown as the no-data string. The save button writes whatever the
 * text views display, so that string is what gets saved for a missing value.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldara.communication.HpcDiffManager;
import com.meldara.coord.CoordSystemManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.GnssToolsUtils;

public class RtcmParamActivity extends BaseActivity {
    private TextView tvRtcm1021, tvRtcm1023, tvRtcm1025;
    private ButtonSimpleLayout btnSave;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rtcm_param;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvRtcm1021 = findViewById(R.id.tv_rtcm1021);
        tvRtcm1023 = findViewById(R.id.tv_rtcm1023);
        tvRtcm1025 = findViewById(R.id.tv_rtcm1025);
        btnSave = findViewById(R.id.btn_save_rtcm_params);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_rtcm_params));
        // finish() followed by return stops the rest of onCreate from running, including the setup
        // of the button listener.
        if (app.getDiffServerInfo() == null) {
            app.toast(R.string.layout_set_rtcm_no_data);
            finish();
            return;
        }

        String mtxyKey = HpcDiffManager.getInstance().getMtxyKey();
        if (TextUtils.isEmpty(mtxyKey)) {
            tvRtcm1021.setText(R.string.layout_set_rtcm_no_data);
        } else {
            tvRtcm1021.setText(mtxyKey);
        }

        String mtxyUser = HpcDiffManager.getInstance().getMtxyUser();
        if (TextUtils.isEmpty(mtxyUser)) {
            tvRtcm1023.setText(R.string.layout_set_rtcm_no_data);
        } else {
            tvRtcm1023.setText(mtxyUser);
        }

        String mtxyPwd = HpcDiffManager.getInstance().getMtxyPassword();
        if (TextUtils.isEmpty(mtxyPwd)) {
            tvRtcm1025.setText(R.string.layout_set_rtcm_no_data);
        } else {
            tvRtcm1025.setText(mtxyPwd);
        }

        // Each click overwrites rtcm params.txt under the geo path, because the stream is opened
        // without append. The file holds one block: a timestamp line, three label and value pairs,
        // and a dashed separator, with every line ending in CRLF.
        btnSave.setOnClickListener((View v) -> {
            File saveFile = new File(CoordSystemManager.getGeoPath(), "rtcm params.txt");
            // If the folder cannot be created, opening the stream below throws and the failure
            // toast is shown.
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }

            FileOutputStream outputStream = null;
            try {
                StringBuilder sb = new StringBuilder()
                        .append(GnssToolsUtils.currentTimestamp()).append("\r\n")
                        .append("RTCM1021:").append("\r\n").append(tvRtcm1021.getText().toString()).append("\r\n")
                        .append("RTCM1023:").append("\r\n").append(tvRtcm1023.getText().toString()).append("\r\n")
                        .append("RTCM1025:").append("\r\n").append(tvRtcm1025.getText().toString()).append("\r\n")
                        .append("----------------------------------------------------------\r\n");
                outputStream = new FileOutputStream(saveFile);
                // getBytes() with no argument encodes the text in the platform default charset.
                outputStream.write(sb.toString().getBytes());
                app.toast(R.string.msg_save_success);
            } catch (Exception e) {
                e.printStackTrace();
                app.toast(R.string.msg_save_failed);
            } finally {
                // flush and close run after both success and failure. An error on close is only
                // printed, and by then the success toast may already have been shown.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
