/*
 * Analyzer for HXHD and UNICORE boards backed by HxhdData, adding BESTPOSB and compressed range
 * records to the base NMEA dispatch. GSV merges satellites into the table, and range records then
 * refresh their status and prune lost ones. Positions come from BESTPOSB unless PPP is the source,
 * and are then normalized by solution type, with a base station pinned to one stored coordinate.
 */
package com.meldara.comm.sdk.gnss.protocol;

import android.os.Handler;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.RTKNatives;
import com.meldara.comm.data.Bestposb;
import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsGSV;
import com.meldara.comm.data.HxhdData;
import com.meldara.comm.data.NmeaData;
import com.meldara.comm.data.RangeCmp;
import com.meldara.comm.data.SolutionType;
import com.torbetra.model.BLH;

import java.util.List;

import unnamed.ParseUtils;

public class ProtocolHxhd extends ProtocolGps {

    public ProtocolHxhd(Handler handler) {
        super(new HxhdData(), handler);
    }


    @Override
    public void onNewRangeCMP(List<RangeCmp> rangecmp) {
        super.onNewRangeCMP(rangecmp);
        // After the ranges are stored, their noise values are applied to the ephemeris and the
        // table is announced.
        sendNewEphemeris();
    }

    @Override
    public void onNewGSV(List<GpsGSV> gsv) {
        super.onNewGSV(gsv);

        analyseGSV(gsv);
    }

    @Override
    public void onNewNmeaData(NmeaData data, long handle) {
        // The base switch handles the NMEA kinds, and the two binary kinds are handled here.
        super.onNewNmeaData(data, handle);
        switch (data) {

            case bestposb:

                analyzeBestPosB(ConnectDeviceNatives.getBestposb(handle));

                break;

            case range_cmpb:

                onNewRangeCMP(ConnectDeviceNatives.getRangeCmp(handle));

                break;
        }
    }

    public void analyzeBestPosB(Bestposb bestposb) {
        if (bestposb == null)
            return;
        getData().getRealTimeBestposb().data = bestposb;
        sendMessage(MSG_DATA_NEW_BESTPOSB);
        // The BESTPOSB message always goes out, but it drives the position only while PPP is not
        // the source, so a PPP fix is not overwritten.
        if (!isFromPPP)
            sendNewPosition();
    }


    @Override
    public void refreshRequest(long handle, int interval) {

        // BESTPOSB is requested first, and ParseUtils.sleep(300L) pauses before ZDA is requested.
        RTKNatives.requestBESTPOSB(handle, interval);
        ParseUtils.sleep(300L);
        RTKNatives.requestZDA(handle, interval);
    }

    @Override
    public void sendNewEphemeris() {

        // The range list must be non-null, because analyseRangeCMP reads its size.
        List<RangeCmp> rangecmps = getData().getRANGECMPList();
        analyseRangeCMP(rangecmps);
        if (rangecmps.size() >= 0) {
            sendMessage(MSG_DATA_NEW_EPHEMERIS);
        }
    }

    @Override
    public void sendNewPosition() {

        GPSPosition pos = getData().getPosition();

        if (pos == null) {
            pos = new GPSPosition();
            getData().getRealTimePosition().data = pos;

        }
        if (!isFromPPP) {
            pos.analyzeBestposB(getData().getBestposb());
            pos.setTime(getData().getDate());

            pos.analyzeGSA(getData().getGSA());
            //收敛状态的时候给个FIXED的状态
            if (pos.PositionType == SolutionType.PPP_FLOAT
                    && pos.xrms <= 0.05 && pos.yrms <= 0.05 && pos.hrms <= 0.10) {
                // For example, xrms 0.03, yrms 0.04 and hrms 0.08 become PPP_FIXED, while an hrms
                // of 0.11 stays PPP_FLOAT.
                pos.PositionType = SolutionType.PPP_FIXED;
            }


            /**基准站且有解的时候处理下*/
            HxhdData data = (HxhdData) (getData() instanceof HxhdData ? getData() : null);

            // For a base station with a solution, the first fix is stored in the static blhFix
            // while any of its B, L or H is 0. Later positions are replaced by a clone of that
            // shared coordinate, so the reported base position stays put.
            if (data != null && data.m_bl_IsBase && pos.PositionType != SolutionType.NONE) {
                if (HxhdData.blhFix.B == 0
                        || HxhdData.blhFix.L == 0
                        || HxhdData.blhFix.H == 0) {
                    HxhdData.blhFix = new BLH(pos.B, pos.L, pos.H);
                }
                BLH blh = (BLH) HxhdData.blhFix.clone();
                pos.B = blh.B;
                pos.L = blh.L;
                pos.H = blh.H;
                //基准站固定，状态改为"Fix_POS"
                pos.PositionType = SolutionType.Fix_POS;
            }

            // Fix_POS zeroes the shared count, age and RMS, and SINGLE zeroes the shared count and
            // age. NONE swaps in a fresh stored position, so an empty one is sent. Differential
            // and PPP types get an age of at least 1, so 0 becomes 1.
            if (pos.PositionType == SolutionType.Fix_POS) {

                pos.SharedNum = 0;
                pos.DiffAge = 0;
                pos.xrms = 0;
                pos.yrms = 0;
                pos.hrms = 0;
            } else if (pos.PositionType == SolutionType.SINGLE) {
                pos.SharedNum = 0;
                pos.DiffAge = 0;
            } else if (pos.PositionType == SolutionType.NONE) {

                pos = new GPSPosition();
                getData().getRealTimePosition().data = pos;

            } else if (pos.PositionType == SolutionType.RTK_FIXED || pos.PositionType == SolutionType.RTK_FLOAT
                    || pos.PositionType == SolutionType.RTD
                    || pos.PositionType == SolutionType.PPP_FLOAT
                    || pos.PositionType == SolutionType.PPP_FIXED) {

                if (pos.DiffAge == 0)
                    pos.DiffAge = 1;
            }
        } else {
            pos.analyzePPP(getData().getGpsPPP());
            pos.analyzeGSA(getData().getGSA());

        }
        sendMessage(MSG_DATA_NEW_POSITION, pos.clone());
    }


}
