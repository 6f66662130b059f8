/*
 * A ListView that owns a string ArrayAdapter over the platform's one-line row layout.
 * setAllSatellites rebuilds every row from a satellite list, and clearSatellites empties it.
 */
package com.meldara.gnss.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldara.communication.object.Satellite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Detail list of the satellites in view: one row per satellite with its system, PRN, elevation,
 * azimuth and SNR.
 */
public class SatellitesDetialListView extends ListView {
    private final ArrayAdapter<String> adapter;

    public SatellitesDetialListView(Context context) {
        this(context, null);
    }

    public SatellitesDetialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        setAdapter(adapter);
    }

    public void setAllSatellites(List<? extends Satellite> satellites) {
        // Notification is suspended so that the clear and each add do not redraw; the single
        // notifyDataSetChanged below redraws once and also turns ArrayAdapter's notify-on-change
        // back on.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (Satellite sat : satellites) {
            // Only snr1 is shown, and Locale.US keeps the digits ASCII whatever the device locale,
            // e.g. "UNKNOWN 12  E 45°  A 230°  SNR 41".
            adapter.add(String.format(Locale.US, "%s %d  E %d°  A %d°  SNR %d",
                    sat.satelliteType.name(), sat.prn, sat.elevation, sat.azimuth, sat.snr1));
        }
        adapter.notifyDataSetChanged();
    }

    public void clearSatellites() {
        adapter.clear();
    }
}
