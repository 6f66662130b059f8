/*
 * Shows satellites and the current position in a SatellitesView, fed by a satellite listener and a
 * position listener. The two are registered on each resume and removed in release. Each listener
 * limits its refresh rate with an elapsed-realtime timestamp. When the device is fully connected,
 * per-system satellite filters and the elevation cutoff are loaded from SharedPreferences and sent
 * to DeviceManager. They are sent and saved again each time the view's settings action fires.
 */
package com.meldara.gnsstools.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.coord.DamInfo;
import com.meldara.coord.EnumCoordSystemType;
import com.meldara.gnss.activity.SatellitesView;
import com.meldara.gnss.format.EnumCoordFormat;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.ext.AppExtKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GnssUtils;
import unnamed.ListenerRegistry;

public class SatelliteMapFragment extends BaseFragment {

    /**
     * The comparison is strictly less than, so with the value 5000 - 1 the next update passes at
     * 4999 ms. Example: last update at 10000, data at 14998 is dropped and data at 14999 is shown.
     */
    private static final long REFRESH_SATELLITE_INTERVAL = 5000 - 1;
    private static final long REFRESH_LOCATION_INTERVAL = 1000 - 1;
    /**
     * Preferences file holding the keys "satellite0" to "satellite4" and "cutoff".
     */
    private static final String SATELITESETTING = "satelite_setting";

    /**
     * A value of -1 means no update yet; the > 0 check in each listener lets the first callback
     * through.
     */
    private long lastUpdatePositionTime = -1;
    private long lastUpdateSatelliteTime = -1;
    private SatellitesView satellitesView = null;

    /**
     * Stays DD_MM_SS unless initialize finds a projected datum.
     */
    private EnumCoordFormat type = EnumCoordFormat.DD_MM_SS;

    /**
     * Called on every resume, and paired with the removals in release.
     */
    private void getLocation() {
        ListenerRegistry.addSatelliteListener(statusListener);
        ListenerRegistry.addPositionListener(locationListener);
    }

    public SharedPreferences preferences;

    /**
     * @param rootView 视图
     */
    @Override
    public void initialize(View rootView) {
        preferences = app.getSharedPreferences(SATELITESETTING, Context.MODE_PRIVATE);
        satellitesView = rootView.findViewById(R.id.view_satellites);
        // XYZ is used only when a datum is set and its coordinate system is PRJ.
        if (app.getDatumPar() != null
                && DamInfo.getCoordinateSystem(app.getDatumPar()) == EnumCoordSystemType.PRJ)
            type = EnumCoordFormat.XYZ;
        satellitesView.setCoordFormat(type);

        satellitesView.setCheckboxDrawable(R.drawable.bg_checkbox);
        // While a finger is down on the SNR scroll view, the parent's gesture handling is turned
        // off so the view can scroll.
        satellitesView.setOnTouchSnrScrollViewListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    parent.setAllowGesture(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    parent.setAllowGesture(true);
                }

                return false;
            }
        });
        // Filters and cutoff are set up only when fully connected; otherwise the cutoff control is
        // not made visible here.
        if (DeviceManager.getInstance().isFullyConnected()){
            satellitesView.setAngleCutOffVisibility(View.VISIBLE);
            List<Boolean> satResult = new ArrayList<>();
            // Indices 0 to 4 stand for GPS, SBAS, GLONASS, BeiDou and Galileo, in the order
            // setEcutoff reads them. Each defaults to true, and the cutoff defaults to "10".
            for (int i = 0; i < 5; i++){
                boolean hasAnimal = preferences.getBoolean("satellite" + i, true);
                satResult.add(hasAnimal);
            }
            satellitesView.setCbGpsFilter(satResult.get(0));
            satellitesView.setCbSbasFilter(satResult.get(1));
            satellitesView.setCbGloFilter(satResult.get(2));
            satellitesView.setCbBdFilter(satResult.get(3));
            satellitesView.setCbGalFilter(satResult.get(4));
            String angleCutOffValue = preferences.getString("cutoff", String.valueOf(10));
            satellitesView.setSpAngleCutOff(angleCutOffValue);
            // Stored settings are sent to the device every time the view is created, not only when
            // they change.
            setEcutoff(satResult, angleCutOffValue);
            satellitesView.setOnSettingClickListener(new SatellitesView.OnSettingClickListener() {
                @Override
                public void onSettingClick(String angleCutOffValue) {
                    // The same index order is used to save as to load, so the saved values are
                    // read back into the same boxes.
                    List<Boolean> satResult = satellitesView.getCheckboxStatus();
                    setEcutoff(satResult, angleCutOffValue);
                    // 保存数据
                    SharedPreferences.Editor editor = preferences.edit();
                    for (int i=0; i<satResult.size(); i++) {
                        editor.putBoolean("satellite" + i, satResult.get(i));
                    }
                    editor.putString("cutoff", angleCutOffValue);
                    editor.apply();
                }
            });
        }
        satellitesView.setShowSatelliteFilter(app.isShowSatelliteFilter());

    }

    /**
     * Needs at least five entries in satResult, and a cutoff string that Integer.parseInt accepts;
     * for example "10.5" throws NumberFormatException. Each flag is passed to DeviceManager
     * unchanged.
     */
    private void setEcutoff(List<Boolean> satResult, String angleCutOffValue) {
        boolean gpsChecked = satResult.get(0);
        if (gpsChecked){
            DeviceManager.getInstance().setGpsEnabled(true);
        }else {
            DeviceManager.getInstance().setGpsEnabled(false);
        }
        boolean sbasChecked = satResult.get(1);
        if (sbasChecked){
            DeviceManager.getInstance().setSbasEnabled(true);
        }else {
            DeviceManager.getInstance().setSbasEnabled(false);
        }
        boolean gloChecked = satResult.get(2);
        if (gloChecked){
            DeviceManager.getInstance().setGlonassEnabled(true);
        }else {
            DeviceManager.getInstance().setGlonassEnabled(false);
        }
        boolean bdChecked = satResult.get(3);
        if (bdChecked){
            DeviceManager.getInstance().setBeidouEnabled(true);
        }else {
            DeviceManager.getInstance().setBeidouEnabled(false);
        }
        boolean galChecked = satResult.get(4);
        if (galChecked){
            DeviceManager.getInstance().setGalileoEnabled(true);
        }else {
            DeviceManager.getInstance().setGalileoEnabled(false);
        }
        int value = Integer.parseInt(angleCutOffValue);
        DeviceManager.getInstance().setElevationCutoff(value);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_satellite_map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        app.checkDevice();
        initialize(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting both timestamps lets the first data after a resume show at once.
        lastUpdatePositionTime = -1;
        lastUpdateSatelliteTime = -1;
        GnssUtils.promptEnableLocation(getActivity());
        getLocation();
    }

    @Override
    public void release() {
        ListenerRegistry.removePositionListener(locationListener);
        ListenerRegistry.removeSatelliteListener(statusListener);
    }

    private final ISatelliteListener statusListener = new ISatelliteListener() {
        /**
         * 收到卫星数据
         * @param satellites 卫星数据
         */
        @Override
        public void onReceived(Map<EnumSatelliteType, Map<Integer, Satellite>> satellites) {
            // 限制卫星数据的刷新频率
            long currentTime = SystemClock.elapsedRealtime();
            if (lastUpdateSatelliteTime > 0 && (currentTime - lastUpdateSatelliteTime) < REFRESH_SATELLITE_INTERVAL)
                return;

            List<Satellite> list = null;
            // For a null or empty map the view gets null, and the timestamp is not updated, so the
            // next callback is not held back.
            if (satellites != null && satellites.size() > 0) {
                lastUpdateSatelliteTime = currentTime;
                list = new ArrayList<>();
                // With BDS-only export, other systems are left out. Otherwise each system's
                // satellites are sorted by prn and joined in the map's iteration order.
                if (app.getOnlyExportBd()){
                    Map<Integer, Satellite> bdsMaps = satellites.get(EnumSatelliteType.BDS);
                    if (bdsMaps != null) {
                        list.addAll(AppExtKt.sortMapValues(bdsMaps.values(), satellite -> satellite.prn));
                    }
                }else {
                    for (Map<Integer, Satellite> m: satellites.values()) {
                        if (m!=null) {
                            list.addAll(AppExtKt.sortMapValues(m.values(), satellite -> satellite.prn));
                        }
                    }
                }
            }
            satellitesView.setSatellites(list);
        }

        /**
         * The list keyed by id alone is no longer sent: CommManager hands every listener the map by
         * system, above.
         */
        @Override
        public void onReceived(ConcurrentHashMap<Integer, Satellite> satellites) {
        }

    };

    private final IPositionListener locationListener = new IPositionListener() {
        /**
         * @param point 位置
         */
        @Override
        public void onReceived(GpsPoint point) {
            // 限制位置的刷新频率
            long currentTime = SystemClock.elapsedRealtime();
            // Unlike the satellite listener, every point that passes the time check, null
            // included, updates the timestamp and goes to the view.
            if (lastUpdatePositionTime > 0 && (currentTime - lastUpdatePositionTime) < REFRESH_LOCATION_INTERVAL)
                return;
            lastUpdatePositionTime = currentTime;
            satellitesView.setGpsPoint(point);
        }
    };
}
