/*
 * Sends the current GNSS fix to a network server as a "$GPGGAEx" text sentence. Position callbacks
 * are registered only between onResume and onPause. Each callback builds a sentence, stores it in
 * toUploadStr and, when the refresh box is ticked, appends it to an on-screen log. The start
 * button checks the address and port, then starts a background thread that opens a NetWorkComm and
 * writes the stored sentence once per second until isUploading is cleared. The same button stops
 * the upload, and onDestroy also stops it when one is running.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.communication.NetWorkComm;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnss.format.EnumCoordFormat;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;

import java.text.DecimalFormat;

import unnamed.CoordFormatter;
import unnamed.ListenerRegistry;
import unnamed.GnssToolsUtils;

public class UploadGgaex54Activity extends BaseActivity implements IPositionListener {
    /**
     * 是否在上传中
     */
    private boolean isUploading = false;

    // Views
    private EditText etServerAddress;
    private EditText etServerPort;
    private Button btnStartUpload;
    private TextView tvUploadMessage;
    private CheckBox cbRefresh;

    /**
     * 数据发送通道对象
     */
    private NetWorkComm comm = null;
    /**
     * 发送上传数据线程
     */
    private Thread uploadThread = null;

    /**
     * Written by the position callback and read by the upload thread. It is never cleared, so the
     * same sentence is resent every second until a newer fix replaces it, and nothing is sent
     * before the first fix.
     */
    private String toUploadStr = null;

    private final CoordFormatter coordFormatter = new CoordFormatter();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upload_ggaex_54;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Views
        etServerAddress = findViewById(R.id.et_server_address);
        etServerPort = findViewById(R.id.et_server_port);
        btnStartUpload = findViewById(R.id.btn_start_upload);
        tvUploadMessage = findViewById(R.id.tv_upload_message);
        cbRefresh = findViewById(R.id.cb_refresh);

        // Setup topbar
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon("Upload GGAEX");
        tvUploadMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        // Reuses the toggle's stop path so the flag is cleared and the thread is interrupted
        // before the activity goes away.
        if (isUploading) {
            btnStartUploadOnClick();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // While paused, clicks cannot toggle the upload and no new sentences are built. A running
        // upload thread keeps resending the last stored sentence.
        btnStartUpload.setOnClickListener(null);
        ListenerRegistry.removePositionListener(this);
        super.onPause();
    }

    @Override
    public void onReceived(GpsPoint gpsPoint) {
        // Null points, points without a fix and points that arrive while stopped are ignored, so
        // toUploadStr keeps its previous value.
        if (isUploading && gpsPoint != null && gpsPoint.hasFix()) {
            String ggaStr = constructGGAEX(gpsPoint);

            if (cbRefresh.isChecked()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Caps the log: once it reaches 3072 characters, only the last 2048 are
                        // kept before appending. For example, 3100 characters are cut to
                        // characters 1052 to 3099.
                        int tLen = tvUploadMessage.getText().length();
                        if (tLen >= 3072) {
                            final CharSequence cs = tvUploadMessage.getText().subSequence(tLen - 2048, tLen);
                            tvUploadMessage.setText(cs);
                        }
                        tvUploadMessage.append(ggaStr + "\r\n");
                    }
                });
            }


            toUploadStr = ggaStr;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ListenerRegistry.addPositionListener(this);
        btnStartUpload.setOnClickListener(onClickListener);
    }

    /**
     * Writes latitude and longitude as DD_MM text of their absolute values, with the hemisphere
     * letter taken from the sign, so exactly 0 gives S or W. The height field is height minus
     * velocityStdDev to one decimal: 52.37 and 12.3 give "40.1". The checksum is taken before CRLF
     * is added, so the line ending is not part of it.
     */
    private String constructGGAEX(GpsPoint gpsPoint) {
        StringBuilder sb = new StringBuilder();
        sb.append("$GPGGAEx,1234567,");

        sb.append(GnssToolsUtils.formatDate("HHmmss.00", gpsPoint.time));
        sb.append(",");
        sb.append(radianToDDMM(Math.abs(gpsPoint.latitude), true));
        sb.append(gpsPoint.latitude > 0 ? ",N," : ",S,");
        sb.append(radianToDDMM(Math.abs(gpsPoint.longitude), false));
        sb.append(gpsPoint.longitude > 0 ? ",E,," : ",W,,");
        sb.append(gpsPoint.satelliteCount); //卫星数
        sb.append(",");
        sb.append(gpsPoint.latStdDev); //水平精度因子
        sb.append(",");
        sb.append(df1.format(gpsPoint.height - gpsPoint.velocityStdDev));
        sb.append(",");
        sb.append("U,"); //高程单位
        sb.append(gpsPoint.velocityStdDev); //海潮高
        sb.append(",U,"); //海潮高单位
        sb.append(","); //差分时间
        sb.append(","); //差分站ID
        sb.append(gpsPoint.heightStdDev);
        sb.append("*");
        sb.append(getCheckSum(sb.toString()));
        sb.append("\r\n");

        return sb.toString();
    }

    /**
     * XORs every character after index 0 up to the first '*' and prints the result as two
     * uppercase hex digits. A '*' must follow index 0, or the loop runs past the array. For
     * "$AB*": 0x41 ^ 0x42 = 0x03, giving "03".
     */
    public String getCheckSum(String sentence) {
        char[] chars = sentence.toCharArray();
        int checkSum = 0;
        // XOR of all characters between the leading '$' and '*'
        for (int i = 1; chars[i] != '*'; i++) {
            checkSum ^= chars[i];
        }
        return String.format("%02X", checkSum);
    }

    /**
     * The formatter is shared and holds the value between setValue and format, so these two calls
     * must not interleave with another caller.
     */
    public String radianToDDMM(double value, boolean lat) {
        coordFormatter.setValue(value);

        return coordFormatter.format(EnumCoordFormat.DD_MM, lat, false);
    }

    private void btnStartUploadOnClick() {
        // The flag is cleared first so onReceived and the loop stop acting. The interrupt ends a
        // pending sleep at once, and both references are nulled so the next start builds new ones.
        if (isUploading) { // stop upload
            isUploading = false;
            btnStartUpload.setText("Start");
            if (uploadThread != null) {
                uploadThread.interrupt();
                uploadThread = null;
            }
            if (comm != null) {
                comm.open();
                comm = null;
            }
        } else { // do upload
            // Refuses to start without a connected device, with a blank address or port, or with a
            // port outside 0 to 65535. A non-numeric port such as "80a" leaves port at -1, and
            // "70000" is also out of range.
            if (!app.checkDeviceConnect()) {
                return;
            }

            // Get params
            final String serverAddr = etServerAddress.getText().toString().trim();
            final String serverPort = etServerPort.getText().toString().trim();

            // Validate
            if (serverAddr.length() < 1) {
                app.toast(R.string.layout_mobile_setup_net_ip_empty);
                return;
            }
            if (serverPort.trim().length() < 1) {
                app.toast(R.string.layout_mobile_setup_net_port_empty);
                return;
            }
            // Check server port
            int port = -1;
            try {
                port = Integer.parseInt(serverPort);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (port < 0 || port > 65535) {
                app.toast(R.string.layout_mobile_setup_net_port_range);
                return;
            }

            // Start upload
            showProgressbar(getString(R.string.layout_upload_connecting_server));
            // Set before the thread starts so the loop runs on entry and a click while connecting
            // takes the stop path.
            isUploading = true;

            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Connecting happens on the worker thread, so the UI thread does not block.
                    // One of the two UI posts below hides the progress bar.
                    comm = new NetWorkComm(
                            etServerAddress.getText().toString(),
                            Integer.parseInt(serverPort));
                    // isUploading is still true here, so the toggle runs its stop path and resets
                    // the button and flag.
                    if (!comm.isReady()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressbar();
                                App.getInstance().toast(getString(R.string.app_connect_failed));
                                btnStartUploadOnClick();
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressbar();
                            App.getInstance().toast(getString(R.string.app_connect_success));
                            btnStartUpload.setText("Stop");
                        }
                    });

                    // Upload data
                    while (isUploading) {
                        try {
                            // A stop interrupt lands here and ends the loop, so nothing more is
                            // sent after the stop.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                        if (TextUtils.isEmpty(toUploadStr)) {
                            continue;
                        }

                        // The local copy guards against the stop path nulling comm between the
                        // null check and the write.
                        final NetWorkComm c = comm;
                        if (c != null && c.isOpened()) {
                            c.writeString(toUploadStr);
                        }
                    }
                }
            });
            uploadThread.start();
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_start_upload) {
                btnStartUploadOnClick();
            }
        }
    };

    private final DecimalFormat df = new DecimalFormat("0.000000");
    private final DecimalFormat df1 = new DecimalFormat("0.0");
}
