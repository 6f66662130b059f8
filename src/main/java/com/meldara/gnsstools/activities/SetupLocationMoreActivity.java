/*
 * Settings screen with four toggles for GPS upload, automatic GPS upload, mock GPS data and GGA
 * recording. onCreate binds the views, sets each toggle from the app's current state, then
 * attaches a listener that writes the new value back to the app. Two toggles also refresh the main
 * activity using the device connection state, and the GGA toggle starts or stops recording.
 */
package com.meldara.gnsstools.activities;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.meldara.communication.DeviceManager;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSettingLayout;

import butterknife.ButterKnife;

public class SetupLocationMoreActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate; they are null until then and after unbind.
     */
    ButtonSettingLayout btnMenuTestGps;
    ButtonSettingLayout btnMenuUploadGps;
    ButtonSettingLayout btnAutoUploadGpsZT;
    ButtonSettingLayout btnRecordGGA;

    @Override
    public int getContentLayoutId(){
        return R.layout.activity_setup_location_more;
    }

    /**
     * Preference key under which the automatic-upload toggle state is persisted.
     */
    public static final String PREF_AUTO_UPLOAD_GPS_ZT = "auto_upload_gps_zt";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any toggle field is used below, since binding assigns those fields.
        ButterKnife.bind(this);

        topbar.setTitle(getString(R.string.layout_set_more_function));
        topbar.setLeftTextWithoutIcon(getString(R.string.function_software_setup));

        //上传GPS
        btnMenuUploadGps.setChecked(app.isUploadGpsEnabled());
        btnMenuUploadGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                app.setUploadGpsEnabled(isChecked);
                // Upload affects the main screen, so the main activity is updated with the current
                // connection state right away.
                app.getMainActivity().updateUI(DeviceManager.getInstance().isConnected());

            }
        });

        btnAutoUploadGpsZT.setChecked(app.isAutoUploadGpsZT());
        btnAutoUploadGpsZT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 是否自动上传GPS PREF_AUTO_UPLOAD_GPS_ZT
                app.getPrefs().edit().putBoolean(PREF_AUTO_UPLOAD_GPS_ZT, isChecked).commit();
                app.setAutoUploadGpsZT(isChecked);
            }
        });

        //模拟数据
        btnMenuTestGps.setChecked(app.isTestMockGps());
        btnMenuTestGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                app.setTestMockGps(isChecked);
                // Mock data also changes what the main screen shows, so it is refreshed in the
                // same way as the upload toggle.
                app.getMainActivity().updateUI(DeviceManager.getInstance().isConnected());

            }
        });

        //保存GGA
        btnRecordGGA.setChecked(app.isRecordGGA());
        btnRecordGGA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                app.setRecordGGA(isChecked);

                // The flag is stored first, and recording is then started or stopped to match the
                // new state.
                if (isChecked) {
                    app.startRecordGGA();
                } else {
                    app.stopRecordGGA();
                }

            }
        });

    }
}
