/*
 * Analyzer for the device's own location service, fed Android Date, GpsStatus and Location objects
 * instead of native records. It converts them into GpsData and posts the same message kinds as the
 * receiver parsers.
 */
package com.meldara.comm.sdk.gnss.protocol;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Handler;

import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.SolutionType;
import com.meldara.core.data.base.Satellite;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ProtocolInnerGps extends ProtocolGps {
    public ProtocolInnerGps(Handler handler) {
        super(new GpsData(), handler);
    }

    public void analyzeDate(Date date) {
        // The time is copied into the existing Date object rather than replacing it, so every
        // holder of that object sees the change.
        getData().getDate().setTime(date.getTime());
        sendMessage(MSG_DATA_NEW_TIME);
    }


    /**
     * Each call builds a fresh table that replaces the old one, so satellites no longer reported
     * disappear. Platform PRNs are remapped by range: 33 to 64 add 87, 201 to 235 subtract 40 (205
     * becomes 165), 301 to 330 subtract 300, and values outside all listed ranges become UNKNOW.
     * Satellites that produce the same key collapse into one entry.
     */
    public void analyzeGpsStatus(GpsStatus gpsStatus) {

        Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
        HashMap<String, Satellite> ephemeris = new HashMap<>();
        while (it.hasNext()) {
            GpsSatellite s = it.next();
            Satellite sate = new Satellite();
            sate.prn = s.getPrn();
            if (sate.prn >= 1 && sate.prn <= 32) {
                sate.type = Satellite.Type.GPS;
            } else if (sate.prn >= 33 && sate.prn < 65) {
                sate.prn += 87;
                sate.type = Satellite.Type.SBAS;
            } else if (sate.prn >= 65 && sate.prn <= 96) {
                sate.type = Satellite.Type.GLONASS;
            } else if (sate.prn >= 193 && sate.prn <= 200) {
                sate.type = Satellite.Type.QZSS;
            } else if (sate.prn >= 201 && sate.prn <= 235) {
                sate.prn -= 40;
                sate.type = Satellite.Type.BD;
            } else if (sate.prn >= 301 && sate.prn <= 330) {
                sate.prn -= 300;
                sate.type = Satellite.Type.GALILEO;
            } else
                sate.type = Satellite.Type.UNKNOW;
            sate.elevation = (int) s.getElevation();
            sate.azimuth = (int) s.getAzimuth();
            sate.snr = (int) s.getSnr();

            ephemeris.put(sate.key(), sate);
        }

        // The count includes UNKNOW entries, and getPosition must be non-null here.
        int tracknum = ephemeris.size();

        getData().getPosition().TrackNum = tracknum;

        getData().setEphemeris(ephemeris);

        sendMessage(MSG_DATA_NEW_EPHEMERIS);
    }

    public void analyzeLocation(Location location) {

        GPSPosition pos = getData().getPosition();
        // Degrees are converted to radians. For example, an accuracy of 10 gives xrms and yrms of
        // 7.0717 and an hrms of 14.1434.
        pos.B = Math.toRadians(location.getLatitude());
        pos.L = Math.toRadians(location.getLongitude());
        pos.H = location.getAltitude();

        pos.xrms = location.getAccuracy() * 0.70717;
        pos.yrms = location.getAccuracy() * 0.70717;
        pos.hrms = location.getAccuracy() * 0.70717 * 2;


        pos.PositionType = SolutionType.SINGLE;
        pos.setTime(getData().getDate());

        // The live position object is sent, not a clone.
        sendMessage(MSG_DATA_NEW_POSITION, pos);
    }
}
