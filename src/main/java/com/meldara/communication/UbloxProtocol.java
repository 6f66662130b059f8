/*
 * Adds one step to ProtocolGps's analyze: an XYZ line held in the inherited xyzBytes is decoded as
 * ASCII text, and its three fields after the sentence name become the point's base latitude,
 * longitude and height. Success posts status 31120. The other hooks do nothing, and the request,
 * configure, info and data methods return true.
 */
package com.meldara.communication;

import android.os.Handler;

import com.meldara.communication.object.GpsPoint;

import java.io.UnsupportedEncodingException;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

public class UbloxProtocol extends ProtocolGps {
    public UbloxProtocol(Communication communication, Handler messageHandler) {
        super(new GpsData(), communication, messageHandler);
    }

    @Override
    public void onBaseLocation(EnumLogType logType, float hdop, boolean gga) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onTime(EnumLogType logType, float offset) {

    }

    @Override
    public void onEphemeris(EnumLogType logType, float totalTime) {

    }

    @Override
    public void onDop(EnumLogType logType, float totalTime) {

    }

    @Override
    public void onLocation(EnumLogType logType, float totalTime) {

    }

    @Override
    public boolean handleRequest(SerialConfig config) {
        return true;
    }

    @Override
    public boolean configure(boolean isBaseStation, boolean isSendDifferentialData, boolean bluetooth, boolean rtd) {
        return true;
    }

    /**
     * Splits on commas and '*' and needs at least 4 fields; "H,1.5,2.5,3.5*00" stores 1.5, 2.5 and
     * 3.5. A GpsPoint is created when none exists yet.
     */
    public final boolean parseXyz(String line) {
        String[] values = line.split(",|\\*");
        if (values == null || values.length <= 3) {
            return false;
        }

        try {
            if (getData().getPoint().value == null) {
                getData().getPoint().value = new GpsPoint();
            }
            getData().getPoint().value.baseLatitude = CommonUtils.parseFloatSafe(values[1]);
            getData().getPoint().value.baseLongitude = CommonUtils.parseFloatSafe(values[2]);
            getData().getPoint().value.baseHeight = CommonUtils.parseFloatSafe(values[3]);
        } catch (Exception e) {
            // Any exception while parsing is logged and reported as false, so no status is posted.
            CommFileLogger.writeErrorReport(e, "ProtocolUblox -> analyzeGZXYZ");
            return false;
        }
        return true;
    }

    @Override
    public void analyze() {
        // ProtocolGps's analyze runs first, before the XYZ step.
        super.analyze();
        // The line is decoded only when dataInvalid is false. xyzBytes is cleared only on this
        // path, so while data is invalid the bytes stay until a later call.
        if (xyzBytes != null && !dataInvalid) {
            try {
                String receiverValues = new String(xyzBytes, 0, xyzBytes.length, CommonUtils.ASCII_NAME);
                if(parseXyz(receiverValues)){
                    postStatus(31120);
                }
            } catch (UnsupportedEncodingException e) {
                CommFileLogger.writeErrorReport(e, "ProtocolGpsUblox -> analyze");
            }
            xyzBytes = null;
        }
    }

    @Override
    public boolean parseInfo(ValueHolder2<GpsInformation> settings) {
        return true;
    }

    @Override
    public boolean handleData(BaseConfig cfg, String line) {
        return true;
    }
}
