/*
 * Decodes a batch of GSV sentences into the satellite map held in GpsData and then posts status
 * 31109. Each satellite's elevation, azimuth and SNR update its map entry, which is cloned when it
 * already exists. BeiDou numbers are moved up by 160, and a signal field other than 1 sends the
 * SNR to snr2 instead of snr1. After the batch, entries with no snr1 are dropped, and so are
 * entries of a system the batch reported that the batch did not list.
 */
package com.meldara.communication;

import android.os.Handler;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.Satellite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CommFileLogger;

/**
 * 解析 gsv 的nmea协议
 */
public class GsvSatelliteProtocol extends NmeaGpsProtocol {
    public GsvSatelliteProtocol(Communication comm, Handler messageHandler) {
        super(comm, messageHandler);
    }

    /**
     * GPGSV,3,1,11,21,34,188,22,24,58,056,23,28,38,135,00,29,55,255,25,1*66
     * GPGSV,3,2,11,07,02,037,00,11,10,081,00,13,03,244,13,15,02,210,00,1*6D
     * GPGSV,3,3,11,20,00,002,,30,00,177,,3,13,208,30,0,12*58
     * BDGSV,2,1,05,01,22,120,14,02,45,036,26,05,10,252,25,07,32,163,27,0*44
     * BDGSV,2,2,05,11,61,200,25,0*45
     *
     */
    @Override
    public void parseGsv(List<String> segments) {
        // NmeaGpsProtocol.parseSentence gathers GSV lines and calls this with the whole group when
        // a non-GSV line arrives.
        if (segments.size() > 0) {
            List<Integer> gpsSvs = new ArrayList<Integer>();
            List<Integer> bdSvs = new ArrayList<Integer>();
            for (int i = 0; i < segments.size(); i++) {
                String segment = segments.get(i);
                // Splitting on commas and '*' gives 4 header fields, 4 per satellite, then the
                // signal field and the checksum. The first example line gives 22 values, so
                // (22-5)/4 = 4 satellites at fields 4-7, 8-11, 12-15 and 16-19.
                String[] values = segment.split(",|\\*");
                int cnt = (values.length - 5) / 4;
                for (int j = 0; j < cnt; j++) {
                    int baseIndex = j * 4;
                    // ID 在 baseIndex + 4 位置
                    if ("".equals(values[baseIndex + 4])) {
                        continue;
                    }

                    int id = (int) parseDouble(values[baseIndex + 4]);
                    // The second-to-last field is the signal field; 0 is read as 1, which sends
                    // the SNR to snr1.
                    int l2value = (int) parseDouble(values[values.length - 2]);
                    if(l2value ==0){
                        l2value =1;
                    }
                    CommFileLogger.writeLogToFile("gsv","l2value = " + values[values.length - 2] + "===" + values[values.length - 1]);
                    boolean isIdConvert = false;
                    boolean isBd;
                    // Only $BDGSV and $GPGSV lines can set isIdConvert; any other talker is stored
                    // as GPS with the SNR in snr1. BeiDou IDs under 160 get 160 added, so 05
                    // becomes 165.
                    if (segment.startsWith("$BDGSV")) {
                        if (id < 160) {
                            id = id + 160;
                        }
                        isBd = true;
                        isIdConvert = l2value != 1;
                    } else {
                        isBd = false;
                        if (segment.startsWith("$GPGSV")) {
                            isIdConvert = l2value != 1;
                        }
                    }
                    // Updating a clone of the stored satellite keeps the SNR already read from the
                    // other signal.
                    Satellite satellite = null;
                    if (getData().getSatellites().value.containsKey(id)) {
                        satellite = (Satellite) getData().getSatellites().value.get(id).clone();
                    }
                    if (satellite == null) {
                        satellite = new Satellite();
                        satellite.prn = id;
                    }

                    satellite.elevation = (int) parseDouble(values[baseIndex + 5]);
                    satellite.azimuth = (int) parseDouble(values[baseIndex + 6]);
                    int snr = (int) parseDouble(values[baseIndex + 7]);
                    if(isIdConvert){
                        satellite.snr2 = snr;
                    } else{
                        satellite.snr1 = snr;
                    }
                    if (isBd) {
                        satellite.satelliteType = EnumSatelliteType.BDS;
                    } else {
                        satellite.satelliteType = EnumSatelliteType.GPS;
                    }

                    switch (satellite.satelliteType) {
                        case GPS:
                            gpsSvs.add(satellite.prn);
                            break;
                        case BDS:
                            bdSvs.add(satellite.prn);
                            break;
                    }

                    getData().getSatellites().value.put(satellite.prn, satellite);
                }
            }

            // Iterates over a copy so entries can be removed from the live map during the loop.
            ConcurrentHashMap<Integer, Satellite> tmp = new ConcurrentHashMap<Integer, Satellite>(getData().getSatellites().value);
            for (Map.Entry<Integer, Satellite> entry : tmp.entrySet()) {
                // A satellite with snr1 still 0, including one seen only on the second signal, is
                // removed.
                if (entry.getValue().snr1 == 0) {
                    getData().getSatellites().value.remove(entry.getKey());
                } else {
                    switch (entry.getValue().satelliteType) {
                        case GPS:
                            // Only systems present in this batch are pruned; a batch with no GPS
                            // satellites leaves the GPS entries alone.
                            if (gpsSvs.size() > 0 && !gpsSvs.contains(entry.getKey())) {
                                getData().getSatellites().value.remove(entry.getKey());
                            }
                            break;
                        case BDS:
                            if (bdSvs.size() > 0 && !bdSvs.contains(entry.getKey())) {
                                getData().getSatellites().value.remove(entry.getKey());
                            }
                            break;
                    }
                }
            }
            postStatus(31109);
        }
    }

}
