/*
 * Base for the receiver protocol analyzers: each decoded record is stored in the shared GpsData
 * and announced by posting a Message to the Android Handler. onNewNmeaData pulls records from
 * native code through a handle and dispatches by NmeaData kind to the onNewXxx hooks, which
 * subclasses override to add receiver-specific steps. The satellite table lives in the GpsData
 * ephemeris map keyed by Satellite.key(), and is filtered against the board flags supplied through
 * setGpsSetting. Position messages carry pos.clone() rather than the live object that later
 * records keep updating.
 */
package com.meldara.comm.sdk.gnss.protocol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.data.GPSPPP;
import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.GpsGGA;
import com.meldara.comm.data.GpsGGK;
import com.meldara.comm.data.GpsGSA;
import com.meldara.comm.data.GpsGST;
import com.meldara.comm.data.GpsGSV;
import com.meldara.comm.data.GpsZDA;
import com.meldara.comm.data.NmeaData;
import com.meldara.comm.data.RangeCmp;
import com.meldara.comm.data.SolutionType;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.core.data.base.Satellite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ProtocolGps {
    /**
     * Every message uses this as its what value, and the MSG_DATA_* kind is placed in arg1.
     */
    public static final int MSG_TYPE_DATA = 0x100;


    public static final int MSG_DATA_NEW_TIME = 0x101;
    public static final int MSG_DATA_NEW_POSITION = 0x102;
    public static final int MSG_DATA_NEW_EPHEMERIS = 0x104;
    public static final int MSG_DATA_NEW_GST = 0x108;
    public static final int MSG_DATA_NEW_BESTPOSB = 0x109;

    public static final int MSG_DATA_NEW_GGA = 0x110;
    public static final int MSG_DATA_NEW_GGK = 0x111;
    public static final int MSG_DATA_NEW_PPP = 0x112;
    public static final int MSG_DATA_NEW_GSV = 0x113;
    public static final int MSG_DATA_NEW_RANGECMP = 0x115;
    public static final int MSG_DATA_NEW_GSA = 0x116;
    public static final int MSG_DATA_NEW_NAV_DOP = 0x117;
    public static final int MSG_DATA_NEW_NAV_PVT = 0x118;
    public static final int MSG_DATA_NEW_GSOF48 = 0x114;
    /**
     * A default instance lets analyseGSV read boardSetting before setGpsSetting runs;
     * setGpsSetting replaces the object rather than copying into it.
     */
    protected GpsSetting mSetting = new GpsSetting();
    public boolean isPPPMode = false;
    /**
     * Set by onNewPPP: it is true while the last PPP record had a solution, and sendNewPosition
     * then builds the position from PPP instead of GGA or BESTPOSB.
     */
    public boolean isFromPPP = false;

    /**
     * Each subclass supplies its own container through the constructor, and every hook writes into
     * it.
     */
    private GpsData mData;

    public GpsData getData() {
        return mData;
    }

    /**
     * sendMessage uses this without a null check, so the constructor must receive a non-null
     * Handler.
     */
    private Handler mHandler;

    public ProtocolGps(GpsData data, Handler handler) {
        mData = data;
        mHandler = handler;
    }

    /**
     * Does nothing in the base class; ProtocolHxhd overrides it to request periodic output through
     * the native handle.
     */
    public void refreshRequest(long handle, int interval) {
    }

    public enum GGA_Prn_Type {
        GPS,
        SBAS,
        GLONASS,
        BDS,
        GALILEO,
        QZSS,
        UNKNOW;

        /**
         * Any value outside 0..6 gives UNKNOW instead of throwing; for example, 3 gives BDS and 7
         * gives UNKNOW.
         */
        public static GGA_Prn_Type forValue(int value) {
            if (value < 0 || value >= GGA_Prn_Type.values().length)
                return UNKNOW;
            return GGA_Prn_Type.values()[value];
        }

        /**
         * Get ordinal value
         *
         * @return ordinal value
         */
        public int getValue() {
            return ordinal();
        }
    }

    public void onNewZDA(GpsZDA zda) {
        if (zda == null)
            return;
        // The date is stored before the message is posted, so a handler reading GpsData sees the
        // new date.
        getData().setDate(zda.date);
        sendMessage(MSG_DATA_NEW_TIME);
    }

    /**
     * Each case fetches the decoded record for that kind from native code and passes it to the
     * matching hook, and every hook returns early on null. Kinds not listed here are ignored in
     * this class and left to subclass overrides.
     */
    public void onNewNmeaData(NmeaData data, long handle) {

        switch (data) {

            case gpsgsa:

                onNewGSA(ConnectDeviceNatives.getGpsGSA(handle));
                break;

            case gpsgga:

                onNewGGA(ConnectDeviceNatives.getGpsGGA(handle));
                break;

            case gpsggk:

                onNewGGK(ConnectDeviceNatives.getGpsGGK(handle));
                break;

            case gpszda:

                onNewZDA(ConnectDeviceNatives.getGpsZDA(handle));
                break;

            case gpsgst:
                onNewGST(ConnectDeviceNatives.getGpsGST(handle));
                break;

            case gpsgsv:

                onNewGSV(ConnectDeviceNatives.getGpsGSV(handle));
                break;


            case gpsppp:

                GPSPPP gpsppp = ConnectDeviceNatives.getGpsppp(handle);

                // The PPP record is logged before the null check in onNewPPP, so a null record is
                // logged too.
                Log.i("GPSPPP", String.valueOf(gpsppp));

                onNewPPP(gpsppp);
                break;


        }
    }

    public void onNewGST(GpsGST gst) {
        if (gst == null)
            return;
        getData().setGST(gst);

        sendMessage(MSG_DATA_NEW_GST);

    }

    /**
     * Only the real-time GGA holder is replaced; a full position is rebuilt only when
     * sendNewPosition runs.
     */
    public void onNewGGA(GpsGGA data) {
        if (data == null)
            return;


        getData().getRealTimeGGA().data = data;

        sendMessage(MSG_DATA_NEW_GGA);

    }

    public void onNewPPP(GPSPPP data) {
        if (data == null)
            return;

        // A NONE solution clears isFromPPP and sends nothing, so later positions come from the
        // non-PPP path again.
        if (data.positiontype == SolutionType.NONE) {
            isFromPPP = false;
            return;
        } else {
            isFromPPP = true;
            // While PPP has a solution, a GGK type of SINGLE is relabeled PPP_SINGLE before the
            // PPP message and a full position are sent.
            if (getData().getGGK().positiontype == SolutionType.SINGLE) {
                getData().getGGK().positiontype = SolutionType.PPP_SINGLE;
            }
            getData().getRealTimeGpsPPP().data = data;
            sendMessage(MSG_DATA_NEW_PPP);

            sendNewPosition();
        }
    }

    public void onNewGGK(GpsGGK data) {
        if (data == null)
            return;

        getData().getRealTimeGGK().data = data;

        sendMessage(MSG_DATA_NEW_GGK);

    }

    public void onNewGSA(GpsGSA data) {
        if (data == null)
            return;


        getData().getRealTimeGSA().data = data;

        sendMessage(MSG_DATA_NEW_GSA);

    }

    /**
     * This only stores and announces the list; the satellite table is rebuilt by analyseGSV, which
     * ProtocolHxhd calls from its override and sendNewEphemeris calls here.
     */
    public void onNewGSV(List<GpsGSV> gsv) {

        if (gsv == null)
            return;
        getData().setGSV(gsv);

        sendMessage(MSG_DATA_NEW_GSV);

    }

    public void onNewRangeCMP(List<RangeCmp> rangecmp) {

        if (rangecmp == null)
            return;
        getData().setRANGECMPList(rangecmp);

        sendMessage(MSG_DATA_NEW_RANGECMP);

    }

    /**
     * Copies each observation's L2 noise into the status of the matching satellite already in the
     * ephemeris, and never adds satellites. Entries with PRN 0 are skipped. SBAS codes 2 and 10
     * leave status at the Satellite default, and unknown system codes keep the type a new
     * Satellite starts with. The list must be non-null, and an empty list skips the
     * removeSatellite pruning as well.
     */
    public void analyseRangeCMP(List<RangeCmp> rangeCmps) {

        if (rangeCmps.size() > 0) {
            for (int i = 0; i < rangeCmps.size(); i++) {
                RangeCmp rangeCmp = rangeCmps.get(i);
                Satellite sate = new Satellite();
                sate.prn = rangeCmp.prn;
                if (rangeCmp.prn == 0)
                    continue;

                switch (rangeCmp.svSysten) {

                    case 0:
                        sate.type = Satellite.Type.GPS;
                        sate.status = rangeCmp.noiseL2;
                        break;

                    case 1:
                        sate.type = Satellite.Type.GLONASS;
                        sate.status = rangeCmp.noiseL2;
                        break;

                    case 2:
                        sate.type = Satellite.Type.SBAS;
                        break;

                    case 3:
                        sate.type = Satellite.Type.GALILEO;
                        sate.status = rangeCmp.noiseL2;
                        break;

                    case 4:
                        sate.type = Satellite.Type.BD;
                        sate.status = rangeCmp.noiseL2;
                        // BDS PRNs are shifted to match the ephemeris keys, so PRN 7 looks up 167.
                        sate.prn += 160;
                        break;

                    case 5:
                        sate.type = Satellite.Type.QZSS;
                        sate.status = rangeCmp.noiseL2;
                        break;

                    case 10:
                        sate.type = Satellite.Type.SBAS;
                        break;
                }
                // The lookup is by key, so type and PRN must match how analyseGSV keyed the same
                // satellite.
                if (getData().getEphemeris().containsKey(sate.key())) {
                    getData().getEphemeris().get(sate.key()).status = sate.status;
                }

            }
            removeSatellite();
        }
    }


    /**
     * Merges GSV records into the ephemeris and then prunes it, deriving each satellite's
     * constellation and key PRN from the sentence prefix and raw PRN. The gsv list must be
     * non-null.
     */
    public void analyseGSV(List<GpsGSV> gsv) {

        HashMap<String, Satellite> ephemeris = getData().getEphemeris();

        List<String> gpslist = new ArrayList<String>();
        List<String> sbaslist = new ArrayList<String>();
        List<String> glonassList = new ArrayList<String>();
        List<String> bdslist = new ArrayList<String>();
        List<String> galileolist = new ArrayList<String>();
        List<String> qzsslist = new ArrayList<String>();
        for (int i = 0; i < gsv.size(); i++) {
            GpsGSV g = gsv.get(i);
            if (g == null) continue;

            // Records with zero L1 noise are skipped, so their satellites are not listed below and
            // may be pruned.
            if (gsv != null && gsv.get(i).noiseL1 == 0)
                continue;

            Satellite.Type type = Satellite.Type.UNKNOW;
            int prn = g.prn;
            if (g.sateType.startsWith("$BDGSV") || g.sateType.startsWith("$GBDGSV")
                    || g.sateType.startsWith("$GBGSV")) {

                // For BDS prefixes, a PRN below 60 gets 160 added and 60 to 159 gets 60 added, so
                // 12 becomes 172 and 101 becomes 161; 160 or more is kept.
                if (prn < 60)
                    prn += 160;
                else if (prn < 160)
                    prn += 60;
                type = Satellite.Type.BD;

            } else if (g.sateType.startsWith("$GAGSV")) {

                // A Galileo PRN of 200 or more drops 200, so 211 becomes 11.
                if (prn >= 200) {
                    prn -= 200;
                }

                type = Satellite.Type.GALILEO;
            } else if (g.sateType.startsWith("$GQGSV")) {
                type = Satellite.Type.QZSS;
            } else if (g.sateType.startsWith("$GLGSV")) {

                type = Satellite.Type.GLONASS;
            } else if (g.sateType.startsWith("$GPGSV")) {

                type = Satellite.Type.GPS;
                // The GP prefix also carries other systems: 33 to 64 becomes SBAS with 87 added,
                // so 40 becomes 127, and 190 or more is marked QZSS with its PRN kept. Prefixes
                // not matched here leave the type UNKNOW.
                if (prn >= 33 && prn <= 64) {
                    prn += 87;
                    type = Satellite.Type.SBAS;
                } else if (prn >= 190) {
                    type = Satellite.Type.QZSS;
                }
            }

            // An existing entry is reused when present, so the same Satellite object is updated
            // across batches.
            Satellite sate = ephemeris.get(Satellite.formatKey(type, prn));
            if (sate == null) {
                sate = new Satellite();
                sate.prn = prn;
                sate.type = type;
            }

            g.toSatellite(sate);//转换成卫星
            ephemeris.put(sate.key(), sate);

            // Keys seen in this batch are collected per constellation; UNKNOW entries are stored
            // but are not listed anywhere.
            switch (sate.type) {

                case GPS:
                    gpslist.add(sate.key());
                    break;
                case SBAS:
                    sbaslist.add(sate.key());
                    break;

                case GLONASS:
                    glonassList.add(sate.key());
                    break;

                case BD:
                    bdslist.add(sate.key());
                    break;

                case GALILEO:
                    galileolist.add(sate.key());
                    break;

                case QZSS:
                    qzsslist.add(sate.key());
                    break;
            }

        }
        //移除失锁的卫星
        HashMap<String, Satellite> temp = new HashMap<String, Satellite>(ephemeris);
        // Iterating a copy lets entries be removed from the live map, whose own iterator would
        // throw on such removal. An entry is dropped when its SNR is 0. It is also dropped when
        // its constellation had keys in this batch that do not include it, or when that
        // constellation is turned off in boardSetting. A constellation absent from this batch
        // keeps its old entries.
        for (Map.Entry<String, Satellite> sate : temp.entrySet()) {
            if (sate.getValue().snr == 0)
                ephemeris.remove(sate.getKey());
            else {

                switch (sate.getValue().type) {

                    case GPS:
                        if (gpslist.size() > 0 && !gpslist.contains(sate.getKey())) {
                            ephemeris.remove(sate.getKey());
                        } else if (!mSetting.boardSetting.isUseGPS) {
                            ephemeris.remove(sate.getKey());
                        }
                        break;

                    case BD:
                        if (bdslist.size() > 0 && !bdslist.contains(sate.getKey())) {

                            ephemeris.remove(sate.getKey());
                        } else if (!mSetting.boardSetting.isUseBD2) {
                            ephemeris.remove(sate.getKey());
                        }

                        break;

                    case SBAS:
                        if (sbaslist.size() > 0 && !sbaslist.contains(sate.getKey())) {

                            ephemeris.remove(sate.getKey());

                        } else if (!mSetting.boardSetting.isUseSBAS) {
                            ephemeris.remove(sate.getKey());
                        }

                        break;

                    case GALILEO:
                        if (galileolist.size() > 0 && !galileolist.contains(sate.getKey())) {
                            ephemeris.remove(sate.getKey());
                        } else if (!mSetting.boardSetting.isUseGALILEO) {
                            ephemeris.remove(sate.getKey());
                        }
                        break;

                    case QZSS:
                        if (qzsslist.size() > 0 && !qzsslist.contains(sate.getKey())) {
                            ephemeris.remove(sate.getKey());
                        } else if (!mSetting.boardSetting.isUseQZSS) {
                            ephemeris.remove(sate.getKey());
                        }
                        break;

                    case GLONASS:
                        if (glonassList.size() > 0 && !glonassList.contains(sate.getKey())) {
                            ephemeris.remove(sate.getKey());
                        } else if (!mSetting.boardSetting.isUseGLONASS) {
                            ephemeris.remove(sate.getKey());
                        }
                        break;
                    // UNKNOW entries are kept whatever the settings say.
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 移除失锁的卫星
     */
    public void removeSatellite() {

        // An entry is removed only when SNR, status and channel are all 0; the iterator's remove
        // is used so the map can change during the walk.
        for (Iterator<Map.Entry<String, Satellite>> it = getData().getEphemeris().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Satellite> item = it.next();
            if (item.getValue().snr == 0
                    && item.getValue().status == 0
                    && item.getValue().channel == 0) {
                it.remove();
            }

        }
    }


    public void sendMessage(int type) {
        Message msg;
        // Delivery is asynchronous on the handler's thread, so a reader sees GpsData as it is when
        // the message is handled, not when it was posted.
        msg = mHandler.obtainMessage(MSG_TYPE_DATA, type, 0);
        msg.sendToTarget();
    }

    /**
     * 发送解算消息
     *
     * @param type    消息类型
     * @param message
     */
    public void sendMessage(int type, Object message) {
        Message msg;
        // Same as the one-argument form, with the payload carried in obj.
        msg = mHandler.obtainMessage(MSG_TYPE_DATA, type, 0, message);
        msg.sendToTarget();
    }

    public void sendNewEphemeris() {

        // The table is rebuilt from the stored GSV list before it is announced, so getGSV must
        // return a non-null list.
        analyseGSV(getData().getGSV());

        sendMessage(MSG_DATA_NEW_EPHEMERIS);
    }


    public void sendNewPosition() {
        GPSPosition pos = getData().getPosition();

        // The first call creates the position and stores it in the real-time holder, and later
        // calls update that same object.
        if (pos == null) {
            pos = new GPSPosition();
            getData().getRealTimePosition().data = pos;

        }
        // The GGA path combines GGA, date, GST and GSA, while the PPP path combines only PPP and
        // GSA.
        if (!isFromPPP) {

            pos.analyzeGGA(getData().getGGA());


            pos.setTime(getData().getDate());
            pos.analyzeGST(getData().getGST());
            pos.analyzeGSA(getData().getGSA());
        } else {
            pos.analyzePPP(getData().getGpsPPP());
            pos.analyzeGSA(getData().getGSA());
        }
        sendMessage(MSG_DATA_NEW_POSITION, pos.clone());

    }

    /**
     * 设置GPS配置
     *
     * @param setting
     */
    public void setGpsSetting(GpsSetting setting) {
        // The whole settings object is replaced, and later analyseGSV calls read its flags.
        this.mSetting = setting;
    }


}
