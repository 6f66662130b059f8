/*
 * Sends the current fix to a SOAP web service once per second. Position callbacks, registered only
 * between onResume and onPause, turn each fixed GpsPoint into an UploadPosition. Each one is shown
 * as JSON in a capped log and published through the volatile uploadPosition field. The start
 * button sets the AtomicBoolean loop and submits a task to DeviceManager. The task reads the
 * address, method and namespace, saves them, and then calls the service with the latest position
 * every second until loop is cleared or the task is cancelled. The three settings are restored
 * from preferences in onCreate and saved again in onDestroy.
 */
package com.meldara.gnsstools.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.R;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import unnamed.ListenerRegistry;
import unnamed.JsonHelper;
import unnamed.GnssToolsUtils;

public class UploadPositionByWebServiceActivity extends BaseActivity implements IPositionListener {
    /**
     * Preference keys for the last server address, method and namespace, kept between visits.
     */
    private static final String PREF_SERVER_ADDRESS = "pref_server_address";
    private static final String PREF_SERVER_METHOD = "pref_server_method";
    private static final String PREF_SERVER_NAMESPACE = "pref_server_namespace";

    // Views
    private EditText etServerAddress;
    private EditText etServerMethod;
    private EditText etServerNamespace;
    private Button btnStartUpload;
    private TextView tvUploadMessage;
    private CheckBox cbRefresh;

    private SharedPreferences sp = null;
    /**
     * Run flag shared by the UI thread, the position callback and the upload task. It is atomic so
     * the task sees a stop at its next check.
     */
    private final AtomicBoolean loop = new AtomicBoolean(false);
    /**
     * Handle of the submitted task, kept so the stop path can cancel it with an interrupt.
     */
    private Future<?> uploadTask = null;

    /**
     * Latest converted fix, volatile so the upload task sees each new object. It stays null until
     * the first fix, so nothing is sent before then.
     */
    private volatile UploadPosition uploadPosition = null;

    private final JsonHelper jsonHelper = new JsonHelper();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upload_position_by_webservice;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get views
        etServerAddress = findViewById(R.id.et_server_address);
        etServerMethod = findViewById(R.id.et_server_method);
        etServerNamespace = findViewById(R.id.et_server_namespace);
        btnStartUpload = findViewById(R.id.btn_start_upload);
        tvUploadMessage = findViewById(R.id.tv_upload_message);
        cbRefresh = findViewById(R.id.cb_refresh);


        // Get and set last params
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        String serverAddress = sp.getString(PREF_SERVER_ADDRESS, "");
        String serverMethod = sp.getString(PREF_SERVER_METHOD, "");
        String serverNamespace = sp.getString(PREF_SERVER_NAMESPACE, "");
        // An empty stored value leaves the field's layout default in place.
        if (!TextUtils.isEmpty(serverAddress))
            etServerAddress.setText(serverAddress);
        if (!TextUtils.isEmpty(serverMethod))
            etServerMethod.setText(serverMethod);
        if (!TextUtils.isEmpty(serverNamespace))
            etServerNamespace.setText(serverNamespace);

        // Setup topbar
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_set_upload_position_by_webservice));

        // 可滚动
        tvUploadMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (etServerAddress.getText().length() > 0) GnssToolsUtils.hideKeyboard(this, etServerAddress);

        // 如果没有连接，则设置默认点
        if (!DeviceManager.getInstance().isConnected()) {
            DeviceManager.getInstance().setDemoPosition(22.0, 113.0, 0.0);
        }
    }

    @Override
    public void onDestroy() {
        // A running upload is stopped through the toggle before the settings are saved.
        if (loop.get()) btnStartUploadOnClick();
        savePrefs();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        btnStartUpload.setOnClickListener(null);
        ListenerRegistry.removePositionListener(this);
        super.onPause();
    }

    @Override
    public void onReceived(final GpsPoint gpsPoint) {
        // Every accepted fix is logged, but the task sends only the one that is current at each
        // one-second tick, so some logged fixes are never sent.
        if (loop.get() && gpsPoint != null && gpsPoint.hasFix()) {
            final UploadPosition point = constructUploadPosition(gpsPoint);
            showMessage(jsonHelper.toJson(point));

            uploadPosition = point;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ListenerRegistry.addPositionListener(this);
        btnStartUpload.setOnClickListener(onClickListener);
    }

    private void btnStartUploadOnClick() {
        // Clearing loop ends the task's while condition. cancel(true) interrupts a sleeping task
        // so it exits at once instead of after the current second.
        if (loop.get()) { // stop upload
            loop.set(false);
            btnStartUpload.setText(R.string.layout_upload_position_by_webservice_start);

            if (uploadTask != null) {
                uploadTask.cancel(true);
                uploadTask = null;
            }
        } else { // do upload
            // Refuses to start without a connected device or without a valid position from
            // DeviceManager.
            if (!app.checkDeviceConnect()) return;

            if (!DeviceManager.getInstance().hasValidPosition()) {
                app.toast(R.string.msg_gps_no_location);
                return;
            }
            
            // Set before submission so the task's loop runs on entry and a second click takes the
            // stop path.
            loop.set(true);
            btnStartUpload.setText(R.string.layout_upload_position_by_webservice_stop);
            
            //Upload Task
            uploadTask = DeviceManager.getInstance().submitTask(() -> {
                String sServer = etServerAddress.getText().toString();
                String sMethod = etServerMethod.getText().toString();
                String sNamespace = etServerNamespace.getText().toString();

                // Address and method are required, but the namespace may be empty. On failure the
                // toast and toggle run on the UI thread, where loop is still true, so the toggle
                // stops and resets the button.
                if (TextUtils.isEmpty(sServer) || TextUtils.isEmpty(sMethod)) {
                    ThreadUtils.runOnUiThread(() -> {
                        Toast.makeText(this, R.string.layout_upload_position_by_webservice_param_empty,
                                Toast.LENGTH_SHORT).show();
                        btnStartUploadOnClick();
                    });

                    return;
                }

                // Save params
                savePrefs();

                while (loop.get()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag before leaving so the cancellation stays
                        // visible to the executor.
                        Thread.currentThread().interrupt();
                        break;
                    }

                    // A single read of the volatile field, so every property below comes from the
                    // same fix even if a newer one arrives meanwhile.
                    final UploadPosition current = uploadPosition;
                    if (current == null) continue;

                    SoapObject request = new SoapObject(sNamespace, sMethod);
                    request.addProperty("deviceId", current.deviceId);
                    request.addProperty("localTime", current.localTime);
                    // Numeric fields are sent as decimal strings, while deviceId and localTime are
                    // already strings.
                    request.addProperty("satelliteNum", String.valueOf(current.satelliteNum));
                    request.addProperty("b", String.valueOf(current.b));
                    request.addProperty("l", String.valueOf(current.l));
                    request.addProperty("h", String.valueOf(current.h));
                    request.addProperty("gpsQuality", String.valueOf(current.gpsQuality));
                    request.addProperty("speed", String.valueOf(current.speed));
                    request.addProperty("azi", String.valueOf(current.azi));

                    SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    soapEnvelope.bodyOut = request;
                    soapEnvelope.dotNet = true;

                    // Each call has a 5000 ms timeout, and a new transport is built every second.
                    HttpTransportSE transport = new HttpTransportSE(sServer, 5000);
                    transport.debug = true;
                    try{
                        // The SOAP action is the namespace followed directly by the method, with
                        // no separator: "urn:gps/" and "Upload" give "urn:gps/Upload".
                        transport.call(sNamespace+ sMethod, soapEnvelope);

                        // Only a non-null response with a SoapObject body is logged as OK. Any
                        // exception, including timeouts and faults, is logged, and the loop
                        // carries on with the next second.
                        if (soapEnvelope.getResponse() != null){
                            SoapObject r = (SoapObject)soapEnvelope.bodyIn;
                            if (r != null) {
                                showMessage("==> OK: " + r.toString());
                            }

                        }
                    }catch (Exception e){
                        showMessage("==> Error: " + e.getMessage());
                    }
                }
            });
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

    /**
     * Converts both angles from radians to degrees and narrows height to float. speed is filled
     * from zStdDev and azi from xStdDev, and deviceId comes from DeviceManager rather than the
     * point. For example, a latitude of 0.384 rad gives b ≈ 22.0016.
     */
    private UploadPosition constructUploadPosition(GpsPoint gpsPoint) {
        UploadPosition position = new UploadPosition();
        position.deviceId = DeviceManager.getInstance().getIdentifier();
        position.localTime = GnssToolsUtils.formatDateDefault(gpsPoint.getDate());
        position.satelliteNum = gpsPoint.satelliteCount;
        position.b = Math.toDegrees(gpsPoint.latitude);
        position.l = Math.toDegrees(gpsPoint.longitude);
        position.h = (float)gpsPoint.height;
        position.gpsQuality = gpsPoint.quality;
        position.speed = (float)gpsPoint.zStdDev;
        position.azi = (float)gpsPoint.xStdDev;

        return position;
    }

    /**
     * Data holder whose public fields are both what jsonHelper writes to the log and what the task
     * sends. toString keeps Object's default, so the log relies on the JSON form.
     */
    public class UploadPosition {
        public String deviceId; /// 采集器id,标识采集器唯一性
        public String localTime;
        public int satelliteNum;
        public double b;
        public double l;
        public float h;
        public int gpsQuality;
        public float speed;
        public float azi;

        private UploadPosition() {}

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Writes the current text of all three fields, empty ones included, using apply, which commits
     * in the background.
     */
    private void savePrefs() {
        String serverAddress = etServerAddress.getText().toString();
        String serverMethod = etServerMethod.getText().toString();
        String serverNamespace = etServerNamespace.getText().toString();

        sp.edit()
                .putString(PREF_SERVER_ADDRESS, serverAddress)
                .putString(PREF_SERVER_METHOD, serverMethod)
                .putString(PREF_SERVER_NAMESPACE, serverNamespace)
                .apply();
    }

    /**
     * Does nothing when refresh is off or the message is empty. Otherwise, on the UI thread, it
     * trims the log to its last 2048 characters once it reaches 3072 and separates entries with a
     * blank line. It can be called from any thread.
     */
    private void showMessage(String message){
        if (!cbRefresh.isChecked())
            return;

        if (TextUtils.isEmpty(message)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int tLen = tvUploadMessage.getText().length();
                if (tLen >= 3072) {
                    final CharSequence cs = tvUploadMessage.getText().subSequence(tLen - 2048, tLen);
                    tvUploadMessage.setText(cs);
                }
                tvUploadMessage.append(message + "\r\n\r\n");
            }
        });
    }
}
