package com.meldara.communication.ntrip.base;

import com.meldara.communication.ntrip.EnumConnStatus;
import com.meldara.communication.ntrip.ICorsDataListener;
import com.meldara.communication.object.GpsPoint;

import java.util.concurrent.TimeUnit;

/**
 * A client that logs in to a CORS service, sends the rover's GGA and hands the corrections it
 * receives to its ICorsDataListener.
 */
public interface IBaseCorsClient {
    void connect();

    void disconnect(int status);

    boolean isConnected();

    boolean isLoggedIn();

    void sendGga(String gga);

    void sendGga(String gga, GpsPoint point);

    EnumConnStatus getCurrentConnStatus();

    int getCurrentStatusCode();

    long getTimeoutMills();

    void setCorsDataListener(ICorsDataListener listener);

    void setReceiveTimeout(long timeout, TimeUnit unit);
}
