package com.meldara.communication;

import android.os.Handler;

import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.communication.object.StatusStaticCollection;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The receiver events under the names the BX, RTK, BLE service and rangefinder layers use. The
 * listeners and the shared state are CommManager's own (static members are inherited), so each
 * event reaches the same listener lists as the ZHD path; the fields below are the state these
 * layers keep for themselves.
 */
public class DeviceEvents extends CommManager {
    private static final DeviceEvents instance = new DeviceEvents();

    /** Set while a demo run replaces the device's positions and satellites. */
    public static volatile boolean suspended;
    public static volatile boolean ignoreData;
    /** Subtracted from each height before the geoid step. */
    public static double heightOffset;
    public static double altitudeOffset;
    /** The last time the device reported; epoch zero until it has. */
    public static volatile Date deviceTime = new Date(0L);

    /** The device link as last set through setDeviceState or setConnectionState. */
    public static volatile EnumConnectStatus connectionState = EnumConnectStatus.NO_CONNECT;
    public static volatile EnumConnectStatus lastDeviceState = EnumConnectStatus.NO_CONNECT;
    /** The station (differential) link of the BX receiver, the RTK base and the RTK rover. */
    public static volatile EnumConnectStatus currentState = EnumConnectStatus.NO_CONNECT;
    public static volatile EnumConnectStatus baseState = EnumConnectStatus.NO_CONNECT;
    public static volatile EnumConnectStatus roverState = EnumConnectStatus.NO_CONNECT;
    /** Where the replies of a station setting are posted (what 300, arg1 301). */
    public static Handler uiHandler;
    public static Handler baseHandler;
    public static Handler roverHandler;

    /** The static collection being set up, and the copy taken once it is complete. */
    public static StatusStaticCollection staticCollection;
    public static StatusStaticCollection staticSnapshot;

    /** The type of the device on the BLE service link. */
    public EnumDeviceType deviceType = EnumDeviceType.UNKNOWN;

    public static DeviceEvents getInstance() {
        return instance;
    }

    public void onReconnectStart() {
        startReconnect();
    }

    public void onReconnectResult(boolean success) {
        CommManager.notifyReconnectResult(success);
    }

    /** True while a demo run feeds the data (CommManager.ready). */
    public static boolean isBusy() {
        return ready;
    }

    /** The station mode of the connected receiver; null while none is connected. */
    public static DeviceSetting getCurrentSetting() {
        if (!DeviceManager.getInstance().isConnected()) {
            return null;
        }
        return new DeviceSetting(DeviceManager.getInstance().getWorkMode());
    }

    public static void onRawData(byte[] data) {
        dispatchData(data);
    }

    public static void onRawBytes(byte[] data) {
        dispatchData(data);
    }

    public static void onPositionData(GpsPoint point) {
        notifyPosition(point);
    }

    public static void updatePosition(GpsPoint point) {
        notifyPosition(point);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onSatelliteData(ConcurrentHashMap satellites) {
        setSatellites((ConcurrentHashMap<Integer, Satellite>) satellites);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void updateSatellites(ConcurrentHashMap satellites) {
        setSatellites((ConcurrentHashMap<Integer, Satellite>) satellites);
    }

    public static void onSentence(String sentence) {
        dispatchNmea(sentence);
    }

    public static void sendRaw(String sentence) {
        dispatchNmea(sentence);
    }

    public static void writeCommand(String sentence) {
        dispatchNmea(sentence);
    }

    /** GGA from the receiver goes to the network-data listeners (GGA recording, upload). */
    public static void onGgaRaw(byte[] gga) {
        dispatchBaseData(gga);
    }

    public static void onGgaData(byte[] gga) {
        dispatchBaseData(gga);
    }

    public static void setConnectionState(EnumConnectStatus status) {
        setDeviceState(status);
    }

    public static void setDeviceState(EnumConnectStatus status) {
        lastDeviceState = status;
        connectionState = status;
        notifyStatus(status);
    }

    public static void onReconnecting() {
        startReconnect();
    }

    /** Ends a reconnect: true once the link is back, false when it is given up. */
    public static void setReconnectEnabled(boolean success) {
        CommManager.notifyReconnectResult(success);
    }

    public static void setReconnecting(boolean success) {
        CommManager.notifyReconnectResult(success);
    }

    public static void refreshStatus() {
        resetPositionData();
    }

    public static void onDisconnectCleanup() {
        resetPositionData();
    }

    public static void setProgress(int percent) {
        reportProgress(percent);
    }

    public static void showProgress(int percent) {
        reportProgress(percent);
    }

    public static void setConnectProgress(int percent) {
        reportProgress(percent);
    }

    public static void onDiffRate(int bytesPerSecond) {
        updateTransSpeed(bytesPerSecond);
    }

    public static void setDataRate(long bytesPerSecond) {
        updateTransSpeed(bytesPerSecond);
    }

    public static void setState(EnumConnectStatus status) {
        currentState = status;
        setDiffStatus(status);
    }

    public static void setBaseState(EnumConnectStatus status) {
        baseState = status;
        setDiffStatus(status);
    }

    public static void setRoverState(EnumConnectStatus status) {
        roverState = status;
        setDiffStatus(status);
    }

    /**
     * The rangefinder link: its data and reconnects go to the backup (aux) listeners. This hides
     * CommManager.notifyReconnectResult, so the device path above calls that one by its class.
     */
    public static void notifyData(byte[] data) {
        dispatchAuxData(data);
    }

    public static void notifyReconnectBegin() {
        notifyReconnectStart();
    }

    public static void notifyReconnectResult(boolean success) {
        notifyAuxReconnectResult(success);
    }

    public static void notifyConnectionState(EnumConnectStatus status) {
        notifyConnectStatus(status);
    }
}
