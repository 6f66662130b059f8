/*
 * Parses a buffered batch of GSV satellite-in-view sentences into a map from one unified satellite
 * number to a Satellite holding elevation, azimuth and L1 signal-to-noise. Callers fill the shared
 * static nmeaGsvList with raw byte arrays and mark the batch ready with setNmeaGsvComplete(true).
 * analyzeGSV then consumes that flag, decodes the bytes as ASCII, walks each sentence in
 * four-field groups and remaps each satellite number by talker into the ranges getPrnType
 * classifies. The result replaces mEphemeris on every call and is read through getEphemeris.
 */
package com.torbetra.network;

import com.torbetra.model.Satellite;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NmeaUtil {


    /**
     * Shared batch buffer; analyzeGSV clears it only once it holds at least the sentence count
     * announced in its first entry.
     */
    protected static final ArrayList<byte[]> nmeaGsvList = new ArrayList<byte[]>();
    /**
     * analyzeGSV does nothing while this is false, and resets it to false as soon as it takes up a
     * batch.
     */
    protected static boolean isNmeaGsvComplete = false;
    private static HashMap<Integer, Satellite> mEphemeris;

    public static HashMap<Integer, Satellite> getEphemeris() {
        return mEphemeris;
    }


    public static void analyzeGSV() {
        // A fresh map is installed before any check, so a call that finds no complete batch leaves
        // getEphemeris returning an empty map rather than the previous result.
        mEphemeris = new HashMap<Integer, Satellite>();
        ArrayList<byte[]> nmeaGsvList = NmeaUtil.getNmeaGsvList();
        if (nmeaGsvList.size() > 0 && isNmeaGsvComplete) {
            isNmeaGsvComplete = false;
            // Reads one ASCII digit at byte 7, the total-sentence field: for "$GPGSV,2,1,..." it
            // gives '2' - '0' = 2.
            int sentenceCount = nmeaGsvList.get(0)[7] - '0';//第7位为本组GSV语句总数
            String[] gsvs = null;
            // With fewer buffered sentences than announced, gsvs stays null and the list is kept,
            // but the flag is already reset, so parsing waits until the flag is set again.
            if (nmeaGsvList.size() >= sentenceCount) {
                gsvs = new String[nmeaGsvList.size()];
                for (int i = 0; i < nmeaGsvList.size(); i++) {
                    try {
                        gsvs[i] = new String(nmeaGsvList.get(i), 0, nmeaGsvList.get(i).length, "US-ASCII");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                nmeaGsvList.clear();
            }
            if (gsvs != null) {
                ArrayList<Integer> gps = new ArrayList<Integer>();
                ArrayList<Integer> sbas = new ArrayList<Integer>();
                ArrayList<Integer> glonass = new ArrayList<Integer>();
                ArrayList<Integer> bds = new ArrayList<Integer>();
                ArrayList<Integer> galileo = new ArrayList<Integer>();
                ArrayList<Integer> qzss = new ArrayList<Integer>();
                for (int j = 0; j < gsvs.length; j++) {
                    String gsv = gsvs[j];
                    // Splitting on comma and asterisk makes the checksum its own last field, and
                    // limit -1 keeps empty fields, so blank elevation or azimuth slots still hold
                    // their positions.
                    String[] gss = gsv.split(",|\\*", -1);
                    // Four leading fields and the checksum are excluded: the GPGSV example below
                    // splits into 17 fields, giving (17 - 5) / 4 = 3 groups starting at indexes 4,
                    // 8 and 12.
                    int groupCount = (gss.length - 5) / 4; // 正常情况下卫星信息有四段，分别是卫星号，仰角，方位角，信噪比，每两个逗号之间算一段
                    for (int k = 0; k < groupCount; k++) {
                        //例如：
                        //$GPGSV,2,1,06,01,20,181,33,08,50,091,43,16,19,050,00*48
                        //$BDGSV,1,1,04,19,,,42,42,,,39,33,,,39,39,,,37*60
                        //卫星号或信噪比为空时跳过本次处理
                        if (!gss[4 * k + 4].equals("") && !gss[4 * k + 7].equals("")) {
                            int prn = 0;
                            double elevation = 0;
                            double azimuth = 0;
                            double snr = 0;
                            if (gss[4 * k + 4].equals("")) {
                                prn = 0;
                            } else {
                                prn = (int) Double.parseDouble(gss[4 * k + 4]);
                            }

                            // 按语句类型把卫星号转换到统一的卫星号段
                            if ((gsv.startsWith("$BDGSV") || gsv.startsWith("$GBGSV")) && prn < 160) {
                                prn = (160 + prn);
                            } else if ((gsv.startsWith("$GBDGSV") && prn < 160)
                                    || (gsv.startsWith("$GBGSV") && prn < 160))
                            {
                                prn = (60 + prn);
                            } else if (gsv.startsWith("$GAGSV") && prn < 200) {
                                prn = (200 + prn);
                            }else if(gsv.startsWith("$GQGSV")){  //QZSS卫星
                                prn=5 + prn;
                            }

                            // 33~64 转为 SBAS 号段 120~151
                            if(prn>=33 && prn <=64){
                                prn=prn+87;
                            }

                            Satellite satellite = null;
                            // mEphemeris was recreated at the start of this call, so a match is
                            // only a satellite seen earlier in the same batch; its clone is
                            // updated and then replaces the stored entry.
                            if (getEphemeris().containsKey(prn)) {
                                satellite = getEphemeris().get(prn);
                                satellite = (Satellite) satellite.clone();
                            }
                            if (satellite == null) {
                                satellite = new Satellite();
                                satellite.prn = prn;
                            }
                            // Numeric fields are parsed as doubles and truncated to int; an empty
                            // field becomes 0.
                            if (gss[4 * k + 5].equals("")) {
                                elevation = 0;
                            } else {
                                elevation = Double.parseDouble(gss[4 * k + 5]);
                            }
                            satellite.elevation = (int) elevation;
                            if (gss[4 * k + 6].equals("")) {
                                azimuth = 0;
                            } else {
                                azimuth = Double.parseDouble(gss[4 * k + 6]);
                            }
                            satellite.azimuth = (int) azimuth;
                            if (gss[4 * k + 7].equals("")) {
                                snr = 0;
                            } else {
                                snr = Double.parseDouble(gss[4 * k + 7]);
                            }
                            satellite.noiseL1 = (int) snr;


                            switch (NmeaUtil.getPrnType(satellite.prn)){
                                case GPS:     //常规PRN号从1开始
                                    gps.add(satellite.prn);
                                    break;
                                case SBAS:
                                    sbas.add(satellite.prn);
                                    break;
                                case GLONASS:
                                    glonass.add(satellite.prn);
                                    break;
                                case BDS:
                                    bds.add(satellite.prn);
                                    break;
                                case GALILEO:
                                    galileo.add(satellite.prn);
                                    break;
                                case QZSS:
                                    qzss.add(satellite.prn);
                                    break;
                                default:
                                    break;
                            }

                            // Keyed by the remapped number, so a later sentence repeating a
                            // satellite overwrites the earlier values.
                            getEphemeris().put(satellite.prn, satellite);
                        }
                    }
                }
                // Iterating a copy lets entries be removed from the live map without a
                // ConcurrentModificationException; satellites whose SNR parsed to 0, such as the
                // "00" for satellite 16 in the GPGSV example, are dropped.
                HashMap<Integer, Satellite> copyMap = new HashMap<>(getEphemeris());
                for (Map.Entry<Integer, Satellite> entry : copyMap.entrySet()) {
                    if (entry.getValue().noiseL1 == 0) {
                        getEphemeris().remove(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * Returns the shared buffer itself, not a copy, so callers add raw sentences directly to it.
     */
    public static ArrayList<byte[]> getNmeaGsvList() {
        return nmeaGsvList;
    }

    public static boolean isNmeaGsvComplete() {
        return isNmeaGsvComplete;
    }

    public static void setNmeaGsvComplete(boolean isNmeaGsvComplete) {
        NmeaUtil.isNmeaGsvComplete = isNmeaGsvComplete;
    }

    /**
     * 检查卫星号段类型
     * @param prn
     * @return
     */
    public final static GGA_Prn_Type getPrnType(int prn){
        // Ranges are inclusive; numbers outside them, such as 0, 33..64, 97..119, 159..160 or
        // above 252, stay UNKNOW.
        GGA_Prn_Type prnType = GGA_Prn_Type.UNKNOW;
        if(prn >= 1 && prn <= 32)
            prnType = GGA_Prn_Type.GPS;
        else if(prn >= 65 && prn <= 96)
            prnType = GGA_Prn_Type.GLONASS;
        else if(prn >= 120 && prn <= 158)
            prnType = GGA_Prn_Type.SBAS;
        else if(prn >= 161 && prn <= 195)
            prnType = GGA_Prn_Type.BDS;
        else if(prn >= 196 && prn <= 200)
            prnType = GGA_Prn_Type.QZSS;
        else if(prn >= 201 && prn <= 252)
            prnType = GGA_Prn_Type.GALILEO;
        return prnType;
    }

}
