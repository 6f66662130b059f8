/*
 * Stands in as a ProtocolGps that parses nothing of its own. Every hook is empty, and the request,
 * configure, info and data methods report true without doing anything, so callers treat each as
 * done. analyze is the only method that passes work on, to ProtocolGps.
 */
package com.meldara.communication;

import android.os.Handler;

import unnamed.ValueHolder2;

public class EmptyProtocol extends ProtocolGps {
    public EmptyProtocol(Communication communication, Handler messageHandler) {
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

    /**
     * Returns true without looking at config.
     */
    @Override
    public boolean handleRequest(SerialConfig config) {
        return true;
    }

    @Override
    public boolean configure(boolean isBaseStation, boolean isSendDifferentialData, boolean bluetooth, boolean rtd) {
        return true;
    }

    @Override
    public void analyze() {
        super.analyze();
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
