/*
 * GPS protocol variant that adds one step to the inherited analysis: it decodes pending xyzBytes
 * as ASCII and parses base latitude, longitude and height into the data's GpsPoint. The
 * configuration and log hooks it overrides do nothing, and those that return boolean report true.
 */
package com.meldara.communication;

import android.os.Handler;

import com.meldara.communication.object.GpsPoint;

import java.io.UnsupportedEncodingException;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

public class ProtocolGpsUblox extends ProtocolGps {
    public ProtocolGpsUblox(Communication comm, Handler handler) {
        super(new GpsData(), comm, handler);
    }

    @Override
    public boolean handleData(BaseConfig cfg, String path) {
        return true;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onTime(EnumLogType type, float interval) {

    }

    @Override
    public void onBaseLocation(EnumLogType type, float base, boolean isSendPosition) {

    }

    @Override
    public void onEphemeris(EnumLogType type, float ephemeris) {

    }

    @Override
    public void onDop(EnumLogType logType, float interval) {

    }

    @Override
    public void onLocation(EnumLogType logType, float interval) {

    }

    @Override
    public boolean parseInfo(ValueHolder2<GpsInformation> info) {
        return true;
    }

    @Override
    public boolean configure(boolean ignoreInvalid, boolean setMasks, boolean setCutoff, boolean setLogs) {
        return true;
    }

    @Override
    public boolean handleRequest(SerialConfig cfg) {
        return true;
    }

    public final boolean parseBasePosition(String text) {
        // Fields are split on commas and the asterisk; fields 1, 2 and 3 become base latitude,
        // longitude and height. For "$X,1.5,2.5,3.5*hh" the items are $X, 1.5, 2.5, 3.5 and hh;
        // text giving four or fewer items returns false.
        String[] items = text.split(",|\\*");
        if (items != null && items.length > 3) {
            try {
                // The point is created on first use so the base fields have somewhere to go.
                if (getData().getPoint().value == null) {
                    getData().getPoint().value = new GpsPoint();
                }
                getData().getPoint().value.baseLatitude = CommonUtils.parseFloatSafe(items[1]);
                getData().getPoint().value.baseLongitude = CommonUtils.parseFloatSafe(items[2]);
                getData().getPoint().value.baseHeight = CommonUtils.parseFloatSafe(items[3]);
                return true;
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "ProtocolUblox -> analyzeGZXYZ");
            }
        }
        return false;
    }

    @Override
    public void analyze() {
        super.analyze();
        // Skipped when no bytes are pending or the inherited analysis marked the data invalid.
        if (xyzBytes != null && !dataInvalid) {
            try {
                String bufferGZ = new String(xyzBytes, 0, xyzBytes.length, CommonUtils.ASCII_NAME);

                if (parseBasePosition(bufferGZ)) {
                    postStatus(31120);
                }
            } catch (UnsupportedEncodingException e) {
                CommFileLogger.writeErrorReport(e, "ProtocolGpsUblox -> analyze");
            }
            // Cleared after the attempt, whether or not parsing succeeded, so the same bytes are
            // not parsed again on the next analyze.
            xyzBytes = null;
        }
    }
}
