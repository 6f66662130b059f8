/*
 * Shows the latest fix from the system GPS provider, along with the device connection state and
 * whether mock GPS is turned on. The location listener is registered in onResume and removed in
 * onPause, so updates arrive only while the fragment is resumed. Each fix is posted to the UI
 * thread before the text views are written. The direction and speed rows are hidden for a
 * connected QBOX5 or QBOX6.
 */
package com.meldara.gnsstools.fragments;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gnsstools.R;

import java.util.Date;

import unnamed.FileLogger;
import unnamed.GnssToolsUtils;

public class TestMockLocationFragment extends BaseFragment {
    private TextView tvProvider;
    private TextView tvTime;
    private TextView tvLatitude;
    private TextView tvLongitude;
    private TextView tvAltitude;
    private TextView tvBearing;
    private TextView tvSpeed;
    private TextView tvAccuracy;
    private TextView tvDeviceConnectStatus;
    private TextView tvMockDataStatus;
    private LinearLayout layoutDirection;
    private LinearLayout layoutSpeed;
    /**
     * Updates may arrive off the UI thread, so onLocationChanged hands the view updates to
     * runOnUiThread. The other three callbacks are left empty.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(final Location location) {
            try {
                // If the fragment is detached, getActivity() returns null. The resulting exception
                // is caught and logged rather than ending the callback abnormally.
                TestMockLocationFragment.this.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        TestMockLocationFragment.this.tvProvider.setText(location.getProvider());
                        // Location time is in milliseconds since the epoch, and it is wrapped in a
                        // Date for formatting.
                        TestMockLocationFragment.this.tvTime.setText(GnssToolsUtils.formatDateDefault(new Date(location.getTime())));
                        // The values are shown as raw doubles and floats with a unit suffix,
                        // without rounding.
                        TestMockLocationFragment.this.tvLatitude.setText(location.getLatitude() + " °");
                        TestMockLocationFragment.this.tvLongitude.setText(location.getLongitude() + " °");
                        TestMockLocationFragment.this.tvAltitude.setText(location.getAltitude() + " m");
                        TestMockLocationFragment.this.tvBearing.setText(location.getBearing() + " °");
                        TestMockLocationFragment.this.tvSpeed.setText(location.getSpeed() + " m/s");
                        TestMockLocationFragment.this.tvAccuracy.setText(location.getAccuracy() + " m");
                    }
                });
            } catch (Exception e) {
                FileLogger.logErrorWithMessage(e, "TestMockLocationFragment" + " -> " + "onLocationChanged");
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.test_mock_location;
    }

    @Override
    public void initialize(View v) {
        this.tvProvider = ((TextView) v.findViewById(R.id.tv_provider));
        this.tvTime = ((TextView) v.findViewById(R.id.tv_time));
        this.tvLatitude = ((TextView) v.findViewById(R.id.tv_latitude));
        this.tvLongitude = ((TextView) v.findViewById(R.id.tv_longitude));
        this.tvAltitude = ((TextView) v.findViewById(R.id.tv_altitude));
        this.tvBearing = ((TextView) v.findViewById(R.id.tv_bearing));
        this.tvSpeed = ((TextView) v.findViewById(R.id.tv_speed));
        this.tvAccuracy = ((TextView) v.findViewById(R.id.tv_accuracy));
        this.tvDeviceConnectStatus = ((TextView) v.findViewById(R.id.tv_device_connect_status));
        this.tvMockDataStatus = ((TextView) v.findViewById(R.id.tv_mock_data_status));
        this.layoutDirection = (LinearLayout) v.findViewById(R.id.layout_direction);
        this.layoutSpeed = (LinearLayout) v.findViewById(R.id.layout_speed);
        // The rows are hidden once, at binding time. A later connection or device change does not
        // show them again.
        if (DeviceManager.getInstance().isConnected()
                && (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX5 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX6)) {
            this.layoutDirection.setVisibility(View.GONE);
            this.layoutSpeed.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initialize(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Removing the listener here pairs with the request in onResume, so no fixes reach this
        // fragment after it is paused.
        this.app.getLocationManager().removeUpdates(this.locationListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Three states are shown: connected and online, connected but reconnecting, and not
        // connected.
        if (DeviceManager.getInstance().isConnected()) {
            if (DeviceManager.getInstance().isDeviceOnline()) {
                this.tvDeviceConnectStatus.setText(R.string.layout_test_mock_position_has_connected);
            } else {
                this.tvDeviceConnectStatus.setText(R.string.layout_test_mock_position_reconnecting);
            }
        } else {
            this.tvDeviceConnectStatus.setText(R.string.layout_test_mock_position_no_connect);
        }
        if (this.app.isUseMockGps()) {
            this.tvMockDataStatus.setText(R.string.layout_test_mock_position_has_open);
        } else {
            this.tvMockDataStatus.setText(R.string.layout_test_mock_position_not_open);
        }
        // A minimum time of 0 ms and a minimum distance of 0 m request every update the GPS
        // provider produces.
        this.app.getLocationManager().requestLocationUpdates("gps", 0, 0f, this.locationListener);
    }

    @Override
    public void release() {
    }
}
