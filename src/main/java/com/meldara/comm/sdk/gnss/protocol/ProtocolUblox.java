/*
 * Decodes u-blox receiver output (NMEA GGA, GST, ZDA and GSV, plus UBX NAV-DOP and NAV-PVT
 * records), stores each record in the shared UbloxData and posts a handler message for it. GGA and
 * GST are grouped into epochs keyed by the first 8 characters of their UTC time. mStatus records
 * which of the two have arrived for the epoch in mLastUTCTime. A position is built and sent once
 * both are in, or earlier when a repeated GGA, a new time or a ZDA shows the epoch has ended.
 * sendNewPosition merges the stored records into one GPSPosition, adjusts its solution type and
 * posts a copy.
 */
package com.meldara.comm.sdk.gnss.protocol;

import android.os.Handler;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.RTKNatives;
import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.GpsGGA;
import com.meldara.comm.data.GpsGGK;
import com.meldara.comm.data.GpsGSA;
import com.meldara.comm.data.GpsGST;
import com.meldara.comm.data.GpsGSV;
import com.meldara.comm.data.GpsZDA;
import com.meldara.comm.data.NmeaData;
import com.meldara.comm.data.SolutionType;
import com.meldara.comm.data.UbloxData;
import com.meldara.comm.data.UbloxNavDop;
import com.meldara.comm.data.UbloxNavPvt;
import com.torbetra.model.BLH;
import com.meldara.core.data.base.Satellite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ParseUtils;
import unnamed.LogUtils;

public class ProtocolUblox extends ProtocolGps {

    /**
     * Bit values for mStatus: GGA is 0x01 and GST is 0x04, so MASK_NMEA_ALL (0x01 | 0x04 = 0x05)
     * means both records of the current epoch have arrived.
     */
    private static final byte MASK_NMEA_NONE = 0;
    private static final byte MASK_NMEA_GGA = 0x01;
    private static final byte MASK_NMEA_GST = 0x04;
    private static final byte MASK_NMEA_ALL = 0x05;

    /**
     * Truncated UTC time of the current epoch; starting empty makes the first valid GGA or GST
     * open a new epoch.
     */
    private String mLastUTCTime = "";
    /**
     * Bits of the records received for the epoch in mLastUTCTime, reset to none after each
     * position is sent.
     */
    private byte mStatus = MASK_NMEA_NONE;

    public ProtocolUblox(Handler handler) {
        super(new UbloxData(), handler);
    }

    /**
     * Merges the GSV batch into the shared ephemeris map, reusing existing entries, then prunes it
     * per constellation. Old entries are removed only when that constellation appeared in this
     * batch, so a batch without it keeps its previous satellites; a constellation disabled in the
     * board settings is removed regardless.
     */
    @Override
    public void analyseGSV(List<GpsGSV> list) {
        HashMap<String, Satellite> ephemeris = getData().getEphemeris();
        List<String> prnGPS = new ArrayList<>();
        List<String> prnSBAS = new ArrayList<>();
        List<String> prnGLONASS = new ArrayList<>();
        List<String> prnBD2 = new ArrayList<>();
        List<String> prnGALILEO = new ArrayList<>();
        List<String> prnQZSS = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            GpsGSV gsv = list.get(i);
            if (gsv == null) {
                continue;
            }

            // The talker prefix picks the constellation; an unmatched prefix stays UNKNOW, and
            // neither switch below has a case for it, so such entries are stored but never pruned.
            Satellite.Type satType = Satellite.Type.UNKNOW;
            int prn = gsv.prn;
            if (gsv.sateType.startsWith("$GBGSV")) {
                satType = Satellite.Type.BD;
            } else if (gsv.sateType.startsWith("$GAGSV")) {
                satType = Satellite.Type.GALILEO;
            } else if (gsv.sateType.startsWith("$GQGSV")) {
                satType = Satellite.Type.QZSS;
            } else if (gsv.sateType.startsWith("$GLGSV")) {
                satType = Satellite.Type.GLONASS;
                // GLONASS numbers above 64 are shifted down, e.g. 65 becomes 1.
                if (prn > 64)
                    prn = prn - 64;
            } else if (gsv.sateType.startsWith("$GPGSV")) {
                satType = Satellite.Type.GPS;
                // GPGSV numbers 33 to 64 are SBAS and map to 120 to 151 (33 → 120, 64 → 151);
                // numbers from 190 keep their value but are tagged QZSS.
                if (prn >= 33 && prn <= 64) {
                    prn = prn - 33 + 120;
                    satType = Satellite.Type.SBAS;
                } else if (prn >= 190) {
                    satType = Satellite.Type.QZSS;
                }
            }
            // Reusing the existing entry keeps any fields that toSatellite does not overwrite.
            Satellite sat = ephemeris.get(Satellite.formatKey(satType, prn));
            if (sat == null) {
                sat = new Satellite();
                sat.prn = prn;
                sat.type = satType;
            }
            gsv.toSatellite(sat);

            ephemeris.put(sat.key(), sat);

            switch (sat.type) {
                case GPS:
                    prnGPS.add(sat.key());
                    break;
                case SBAS:
                    prnSBAS.add(sat.key());
                    break;
                case GLONASS:
                    prnGLONASS.add(sat.key());
                    break;
                case BD:
                    prnBD2.add(sat.key());
                    break;
                case GALILEO:
                    prnGALILEO.add(sat.key());
                    break;
                case QZSS:
                    prnQZSS.add(sat.key());
                    break;
            }
        }

        // Iterating a copy lets entries be removed from ephemeris without a
        // ConcurrentModificationException.
        Map<String, Satellite> satellites = new HashMap<>(ephemeris);
        for (Map.Entry<String, Satellite> entry : satellites.entrySet()) {
            Satellite sat = entry.getValue();
            switch (sat.type) {
                case GPS:
                    if ((prnGPS.size() > 0 && !prnGPS.contains(entry.getKey())) || !mSetting.boardSetting.isUseGPS) {
                        ephemeris.remove(entry.getKey());
                    }
                    break;
                case SBAS:
                    if ((prnSBAS.size() > 0 && !prnSBAS.contains(entry.getKey())) || !mSetting.boardSetting.isUseSBAS) {
                        ephemeris.remove(entry.getKey());
                    }
                    break;
                case GLONASS:
                    if ((prnGLONASS.size() > 0 && !prnGLONASS.contains(entry.getKey())) || !mSetting.boardSetting.isUseGLONASS) {
                        ephemeris.remove(entry.getKey());
                    }
                    break;
                case BD:
                    if ((prnBD2.size() > 0 && !prnBD2.contains(entry.getKey())) || !mSetting.boardSetting.isUseBD2) {
                        ephemeris.remove(entry.getKey());
                    }
                    break;
                case GALILEO:
                    if ((prnGALILEO.size() > 0 && !prnGALILEO.contains(entry.getKey())) || !mSetting.boardSetting.isUseGALILEO) {
                        ephemeris.remove(entry.getKey());
                    }
                    break;
                case QZSS:
                    if ((prnQZSS.size() > 0 && !prnQZSS.contains(entry.getKey())) || !mSetting.boardSetting.isUseQZSS) {
                        ephemeris.remove(entry.getKey());
                    }
                    break;
            }
        }
    }

    @Override
    public void onNewGGA(GpsGGA gga) {
        if (gga == null) {
            return;
        }

        // A second GGA while the GGA bit is still set means the previous epoch got no GST, so it
        // is flushed first; the stored GGA is still the old one at this point.
        if ((mStatus & MASK_NMEA_GGA) != 0 && !isFromPPP) {
            sendNewPosition();
            mStatus = MASK_NMEA_NONE;
        }
        mStatus |= MASK_NMEA_GGA;

        String utcTime = gga.utcTime;
        // Too short a time leaves the GGA bit set but neither stores nor announces this record.
        if (utcTime.length() < 8) {
            return;
        }

        if (utcTime.length() > 8)
            utcTime = utcTime.substring(0, 8);

        // A new epoch restarts with only GGA, which drops a GST from another epoch.
        if (!mLastUTCTime.equals(utcTime)) {
            // Only the GGA bit stays set, dropping a GST flag that belonged to the old time.
            mStatus = MASK_NMEA_GGA;
            mLastUTCTime = utcTime;
        }

        getData().getRealTimeGGA().data = (GpsGGA) gga.clone();
        sendMessage(MSG_DATA_NEW_GGA);

        // Completes the epoch when its GST came first, giving status 0x05.
        if (mStatus == MASK_NMEA_ALL && !isFromPPP) {
            sendNewPosition();
            mStatus = MASK_NMEA_NONE;
        }
    }

    /**
     * GGK records are ignored.
     */
    @Override
    public void onNewGGK(GpsGGK ggk) {
    }

    /**
     * GSA records are ignored.
     */
    @Override
    public void onNewGSA(GpsGSA gsa) {
    }

    /**
     * Mirrors onNewGGA: a GST with a new time first flushes a pending GGA-only epoch, then opens
     * the new epoch with just the GST bit.
     */
    @Override
    public void onNewGST(GpsGST gst) {
        if (gst == null) {
            return;
        }

        String utcTime = gst.utcTime;
        if (utcTime.length() < 8) {
            return;
        }
        if (utcTime.length() > 8)
            utcTime = utcTime.substring(0, 8);
        if (!mLastUTCTime.equals(utcTime)) {
            if ((mStatus & MASK_NMEA_GGA) != 0 && !isFromPPP) {
                sendNewPosition();
            }
            // Reset happens even when nothing was sent, including in PPP mode, so a stale GGA bit
            // never leaks into the new epoch.
            mStatus = MASK_NMEA_NONE;
            mLastUTCTime = utcTime;
        }

        mStatus |= MASK_NMEA_GST;
        getData().setGST(gst);
        sendMessage(MSG_DATA_NEW_GST);

        // A GST that follows its epoch's GGA completes the pair and triggers the position.
        if (mStatus == MASK_NMEA_ALL && !isFromPPP) {
            sendNewPosition();
            mStatus = MASK_NMEA_NONE;
        }

        LogUtils.log("rms: " + gst.toString());
    }

    @Override
    public void onNewGSV(List<GpsGSV> gsvs) {
        // Each GSV update is followed by an ephemeris broadcast.
        super.onNewGSV(gsvs);
        sendNewEphemeris();
    }

    @Override
    public void onNewNmeaData(NmeaData type, long handle) {
        // The base class handles the common types; the two UBX record types are read from the
        // native handle here.
        super.onNewNmeaData(type, handle);

        switch (type) {
            case ubx_nav_dop:
                onNewUbloxNavDop(ConnectDeviceNatives.getUbloxNavDop(handle));
                break;
            case ubx_nav_pvt:
                onUbloxNavPvt(ConnectDeviceNatives.getUbloxNavPvt(handle));
                break;
        }
    }

    /**
     * Stores the latest NAV-DOP without triggering a position; the next sendNewPosition uses it.
     */
    public void onNewUbloxNavDop(UbloxNavDop navDop) {
        if (navDop == null) {
            return;
        }

        getData().setNavDop(navDop);
        sendMessage(MSG_DATA_NEW_NAV_DOP);
    }

    @Override
    public void onNewZDA(GpsZDA zda) {
        if (zda == null) {
            return;
        }

        String utcTime = zda.utcTime;
        if (utcTime.length() < 8) {
            return;
        }

        if (utcTime.length() > 8)
            utcTime = utcTime.substring(0, 8);

        // A ZDA with a different time ends a GGA-only epoch; unlike GGA and GST, it does not
        // update mLastUTCTime.
        if ((mStatus & MASK_NMEA_GGA) != 0 && !mLastUTCTime.equals(utcTime) && !isFromPPP) {
            sendNewPosition();
            mStatus = MASK_NMEA_NONE;
        }

        // The stored date becomes the time of the next position sent.
        getData().setDate(zda.date);
        sendMessage(MSG_DATA_NEW_TIME);
    }

    /**
     * Stores the latest NAV-PVT; the next sendNewPosition applies it.
     */
    public void onUbloxNavPvt(UbloxNavPvt navPvt) {
        if (navPvt == null) {
            return;
        }

        getData().setNavPvt(navPvt);
        sendMessage(MSG_DATA_NEW_NAV_PVT);
    }

    @Override
    public void refreshRequest(long handle, int interval) {
        // The requests are issued one after another with pauses between them, so this call blocks
        // for the sum of the four waits.
        RTKNatives.requestGGA(handle, interval);
        ParseUtils.sleep(300L);
        RTKNatives.requestGST(handle, interval);
        ParseUtils.sleep(300L);
        RTKNatives.requestZDA(handle, interval);
        ParseUtils.sleep(300L);
        RTKNatives.requestUbloxNavDop(handle, interval);
        ParseUtils.sleep(300L);
        RTKNatives.requestUbloxNavPvt(handle, interval);
    }

    @Override
    public void sendNewPosition() {
        // Reuses the current position object, or creates one and registers it as the real-time
        // position.
        Object newData;
        GPSPosition data = getData().getPosition();
        if (data == null) {
            data = new GPSPosition();
            getData().getRealTimePosition().data = data;
        }
        // GGA and GST are applied only when their bits are set, so callers must call this before
        // clearing mStatus, as every caller here does.
        if (!isFromPPP) {
            if ((mStatus & MASK_NMEA_GGA) != 0)
                data.analyzeGGA(getData().getGGA());
            if ((mStatus & MASK_NMEA_GST) != 0)
                data.analyzeGST(getData().getGST());
            data.setTime(getData().getDate());
            data.analyzeNavDop(getData().getNavDop());
            data.analyzeNavPvt(getData().getNavPvt());

            GpsData gpsData = getData();
            // Promotes PPP_FLOAT to PPP_FIXED when xrms and yrms are at most 0.05 and hrms at most
            // 0.1: for example 0.04, 0.03 and 0.08 are promoted, while an xrms of 0.06 stays
            // float.
            if (data.PositionType == SolutionType.PPP_FLOAT && data.xrms <= 0.05 && data.yrms <= 0.05 && data.hrms <= 0.1) {
                data.PositionType = SolutionType.PPP_FIXED;
            }

            UbloxData zedf9pData = gpsData instanceof UbloxData ? (UbloxData) gpsData : null;
            // In base mode, the first valid solution is latched into the static UbloxData.blhFix
            // while any of its B, L or H is zero. Every later position then reports that
            // coordinate as Fix_POS.
            if (zedf9pData != null && zedf9pData.m_bl_IsBase && data.PositionType != SolutionType.NONE) {
                if (UbloxData.blhFix.B == 0
                        || UbloxData.blhFix.L == 0
                        || UbloxData.blhFix.H == 0) {
                    UbloxData.blhFix = new BLH(data.B, data.L, data.H);
                }
                // Copying keeps the position from sharing the static BLH object.
                BLH blh = (BLH) UbloxData.blhFix.clone();
                data.B = blh.B;
                data.L = blh.L;
                data.H = blh.H;
                data.PositionType = SolutionType.Fix_POS;
            }

            // Fix_POS zeroes the shared count, age and accuracy; SINGLE zeroes the shared count
            // and age; NONE replaces the position with a blank object; differential and PPP types
            // with an age of 0 report 1.
            if (data.PositionType == SolutionType.Fix_POS) {
                data.SharedNum = 0;
                data.DiffAge = 0;
                data.xrms = 0;
                data.yrms = 0;
                data.hrms = 0;
            } else if (data.PositionType == SolutionType.SINGLE) {
                data.SharedNum = 0;
                data.DiffAge = 0;
            } else if (data.PositionType == SolutionType.NONE) {
                data = new GPSPosition();
                getData().getRealTimePosition().data = data;
            } else if ((data.PositionType == SolutionType.RTK_FIXED || data.PositionType == SolutionType.RTK_FLOAT || data.PositionType == SolutionType.RTD || data.PositionType == SolutionType.PPP_FLOAT || data.PositionType == SolutionType.PPP_FIXED) && data.DiffAge == 0) {
                data.DiffAge = 1;
            }

            // A copy is posted, so listeners do not see later changes to the reused object.
            newData = data.clone();
        } else {
            // The PPP path uses only the PPP and NAV-DOP data and skips the solution-type
            // adjustments.
            data.analyzePPP(getData().getGpsPPP());
            data.analyzeNavDop(getData().getNavDop());
            newData = data.clone();
        }

        sendMessage(MSG_DATA_NEW_POSITION, newData);
    }
}
