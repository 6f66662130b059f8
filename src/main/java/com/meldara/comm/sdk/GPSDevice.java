/*
 * A facade that forwards each call to one replaceable engine, mGps, a GeneralGps. initRTKGps and
 * initInnerGps build a new engine, copy five kinds of listener from the old one, and then release
 * the old one, so listeners added before a swap are registered on the new engine. Ephemeris
 * listeners are attached to the engine's device data, and deliverListener does not copy them. The
 * three status checks each compare the engine's ConnectStatus with a single value.
 */
package com.meldara.comm.sdk;

import android.content.Context;

import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.RealTimeData;
import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.sdk.gnss.GNSSInterface;
import com.meldara.comm.sdk.gnss.GeneralGps;
import com.meldara.comm.sdk.gnss.InnerGPS;
import com.meldara.comm.sdk.gnss.RTKGps;
import com.meldara.comm.sdk.gnss.controller.IDeviceController;
import com.meldara.comm.sdk.listener.OnConnectListener;
import com.meldara.comm.sdk.listener.OnNMEAReceiveListener;
import com.meldara.comm.sdk.listener.OnPositionUpdateListener;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.sdk.model.ConnectStatus;
import com.meldara.comm.sdk.server.DiffServerController;
import com.meldara.comm.server.IServerReceiveListener;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.core.data.base.Satellite;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GPSDevice {
    /**
     * Read at every call, so a result obtained earlier from getGNSSInterface, getDeviceController,
     * getDeviceData or getServerController can belong to an engine that a later init call has
     * released. Fetch these again after a swap.
     */
    private GeneralGps mGps;

    /**
     * Starts as an RTKGps built with a null Context. ConnectPerformer.connect replaces it for
     * BlueTooth, WiFi and GPS before connecting.
     */
    public GPSDevice() {
        mGps = new RTKGps(null);
    }

    /**
     * Copies each of oldGps's five listener lists into a local ArrayList, then registers every
     * entry on newGps. Duplicates in an old list are passed on unchanged. Both init methods call
     * this before oldGps.release(), so the lists are read from an engine that has not yet been
     * released.
     */
    private void deliverListener(GeneralGps oldGps, GeneralGps newGps) {
        List<OnConnectListener> connectListeners = new ArrayList<>();
        List<IServerReceiveListener> serverListeners = new ArrayList<>();
        List<IDataReceiveListener> dataListeners = new ArrayList<>();
        List<OnPositionUpdateListener> positionListeners = new ArrayList<>();
        List<OnNMEAReceiveListener> nmeaListeners = new ArrayList<>();

        connectListeners.addAll(oldGps.getOnConnectListeners());
        // Server listeners are held by the engine's DiffServerController rather than by the engine
        // itself, so they are read, and later re-added, through getServerController().
        serverListeners.addAll(oldGps.getServerController().getServerReceiveListeners());
        dataListeners.addAll(oldGps.getDataReceiveListeners());
        positionListeners.addAll(oldGps.getGetNewPositionListeners());
        nmeaListeners.addAll(oldGps.getOnNMEAReceiveListeners());

        for (OnConnectListener onConnectListener : connectListeners) {
            newGps.addOnConnectListeners(onConnectListener);
        }
        for (IDataReceiveListener onDataReceiveListener : dataListeners) {
            newGps.addDataReceiveListener(onDataReceiveListener);
        }
        for (IServerReceiveListener onServerReceiveListener : serverListeners) {
            newGps.getServerController().addServerReceiveListener(onServerReceiveListener);
        }
        for (OnPositionUpdateListener onGetNewPositionListener : positionListeners) {
            newGps.addGetNewPositionListener(onGetNewPositionListener);
        }
        for (OnNMEAReceiveListener onNMEAReceiveListener : nmeaListeners) {
            newGps.addOnNMEAReceiveListener(onNMEAReceiveListener);
        }
    }

    public void addDataReceiveListener(IDataReceiveListener listener) {
        mGps.addDataReceiveListener(listener);
    }

    /**
     * Registers on the current engine's real-time ephemeris. deliverListener does not copy these,
     * so after initRTKGps or initInnerGps the listener must be registered again if it is still
     * wanted.
     */
    public void addGetEphemerisListener(RealTimeData.OnGetNewListener<HashMap<String, Satellite>> listener) {
        mGps.getDeviceData().getRealTimeEphemeris().addGetNewListener(listener);
    }

    public void addGetNewPositionListener(OnPositionUpdateListener getNewPositionListener) {
        mGps.addGetNewPositionListener(getNewPositionListener);
    }

    public void addOnConnectListeners(OnConnectListener onConnectListener) {
        mGps.addOnConnectListeners(onConnectListener);
    }

    public void addOnNMEAReceiveListener(OnNMEAReceiveListener onNMEAReceiveListener) {
        mGps.addOnNMEAReceiveListener(onNMEAReceiveListener);
    }

    public void addServerReceiveListener(IServerReceiveListener listener) {
        mGps.getServerController().addServerReceiveListener(listener);
    }

    public int connect() {
        return mGps.connect();
    }

    public int disconnect() {
        return mGps.disconnect();
    }

    public CommType getCommType() {
        return mGps.getCommType();
    }

    public ConnectStatus getConnectStatus() {
        return mGps.getConnectStatus();
    }

    /**
     * Get the date of position
     *
     * @return the date of position
     */
    public Date getCurrentDate() {
        return mGps.getDeviceData().getDate();
    }

    public IDeviceController getDeviceController() {
        return mGps.getController();
    }

    public GpsData getDeviceData() {
        return mGps.getDeviceData();
    }

    public GNSSInterface getGNSSInterface() {
        return mGps;
    }

    public GpsSetting getGpsSetting() {
        return mGps.getGpsSetting();
    }

    public DiffServerController getServerController() {
        return mGps.getServerController();
    }

    /**
     * Order matters: the new engine is built and assigned first, listeners are then copied from
     * the old one, and only after that is the old one released.
     */
    public void initInnerGps(Context context) {
        GeneralGps oldGps = mGps;
        mGps = new InnerGPS(context);
        deliverListener(oldGps, mGps);
        oldGps.release();
    }

    /**
     * Same swap as initInnerGps, but builds an RTKGps. The new engine does not receive the old
     * one's connect parameters, which is why ConnectPerformer calls setConnectParams after this.
     */
    public void initRTKGps(Context context) {
        GeneralGps oldGps = mGps;
        mGps = new RTKGps(context);
        deliverListener(oldGps, mGps);
        oldGps.release();
    }

    /**
     * These three checks each test one ConnectStatus value. Note that isOffline means Reconnect.
     * Any other status makes all three return false.
     */
    public boolean isDisconnected() {
        return getConnectStatus() == ConnectStatus.Disconnected;
    }

    public boolean isOffline() {
        return getConnectStatus() == ConnectStatus.Reconnect;
    }

    public boolean isOnline() {
        return getConnectStatus() == ConnectStatus.Connected;
    }

    /**
     * Releases only the current engine; engines replaced earlier were already released during
     * their swap.
     */
    public void release() {
        mGps.release();
    }

    public void removeDataReceiveListener(IDataReceiveListener listener) {
        mGps.removeDataReceiveListener(listener);
    }

    public void removeGetEphemerisListener(RealTimeData.OnGetNewListener<HashMap<String, Satellite>> listener) {
        mGps.getDeviceData().getRealTimeEphemeris().removeGetNewListener(listener);
    }

    public void removeGetNewPositionListener(OnPositionUpdateListener getNewPositionListener) {
        mGps.removeGetNewPositionListener(getNewPositionListener);
    }

    public void removeOnConnectListeners(OnConnectListener onConnectListener) {
        mGps.removeOnConnectListeners(onConnectListener);
    }

    public void removeOnNMEAReceiveListener(OnNMEAReceiveListener onNMEAReceiveListener) {
        mGps.removeOnNMEAReceiveListener(onNMEAReceiveListener);
    }

    public void removeServerReceiveListener(IServerReceiveListener listener) {
        mGps.getServerController().removeServerReceiveListener(listener);
    }

    /**
     * Stores the link type and target on the current engine only. An engine built by a later init
     * call starts without them.
     */
    public boolean setConnectParams(CommType commType, String target) {
        return mGps.setConnectParams(commType, target);
    }
}
