/*
 * Provides a do-nothing implementation of IDeviceController that talks to no receiver. It has no
 * fields. Every method returning NativesReturnStatus answers FUNCTION_NOT_SUPPORT, the int methods
 * return fixed codes, and the void methods ignore their arguments. Because nothing is stored
 * between calls, no method depends on another having run first, and callers can tell "unsupported"
 * apart from a device error by the returned status.
 */
package com.meldara.comm.sdk.gnss.controller;

import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.sdk.gnss.protocol.ProtocolGps;
import com.meldara.comm.sdk.listener.OnTcpTransmlitListener;
import com.meldara.comm.sdk.model.NativesReturnStatus;
import com.meldara.comm.setting.Antenna;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.FileInfo;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioFre;
import com.meldara.comm.setting.RadioPower;
import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.RtkSetting;
import com.meldara.comm.setting.SkyBaudrate;
import com.meldara.comm.setting.StaticInfo;
import com.torbetra.model.BLH;

import java.util.Date;
import java.util.List;

/**
 * With no instance state, two instances behave identically, and the order of calls never changes
 * any result.
 */
public class InnerGPSController implements IDeviceController {


    @Override
    public int initDeviceInfoByCommand() {
        // Returns 0 without sending any command, while send, startTcpTransmit and endTcpTransmit
        // return -1, so callers reading int codes get different values from equally inert calls.
        return 0;
    }

    /**
     * The protocol object is dropped rather than kept, so send and receive never go through it.
     */
    @Override
    public void setProtocol(ProtocolGps protocol) {

    }

    /**
     * The GpsData object is not retained, so nothing received here is ever handed to it.
     */
    @Override
    public void setGpsData(GpsData data) {

    }

    /**
     * The ID is not stored, and no later call can report it back.
     */
    @Override
    public void setDeviceID(long lIndex) {

    }

    @Override
    public NativesReturnStatus getOutPutDataSupportList(List<Integer> lstHz) {
        // lstHz is neither cleared nor filled, so it keeps whatever it held before the call;
        // callers must check the status before reading it.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus clearComAllData() {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus deleteStaticFile(List<String> lstFileNames) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public int endTcpTransmit() {
        return -1;
    }

    @Override
    public NativesReturnStatus fix(BLH blhFix, GPSPosition bestPos) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus fixNone() {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus formatStaticRecord() {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getAntenna(Antenna antenna) {
        // The Antenna argument is left unmodified, so its fields still hold the caller's values.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getBatteryPercentage(double[] tmp) {
        // tmp[0] is never written, so a caller that skips the status check would read its own
        // prior value as a percentage.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public Date getExpiredDate() {
        // A new Date is built on each call, so a caller changing the returned mutable object
        // cannot affect what the next caller gets. Month 0 is January under this constructor.
        return new Date(2100, 0, 1);
    }

    @Override
    public NativesReturnStatus getIRTKSettingByCommand(RtkSetting settingTmp) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getRadioFreqTableCmd(List<RadioFre> lstRadioFre) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public String getRegisterCode() {
        // Returns a non-null empty string, so callers can use string methods on the result without
        // a null check.
        return "";
    }

    @Override
    public NativesReturnStatus getSmallFiveCoreByCommand(Integer nBoard, List<Integer> lstVersion) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getSourceTableByReceiver(String ip, int port, List<CorsNode> lstCorsNode) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getStaticFileInfo(StaticInfo info) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getStaticFileList(int pageindex, int pagesize, List<FileInfo> lstInfo) {
        // pageindex and pagesize are not range-checked, and lstInfo stays unchanged whatever page
        // is asked for.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getStaticFileSaveToSdCardStatus(boolean[] sdcardFlag) {
        // sdcardFlag[0] is not written, so the array keeps whatever the caller placed in it.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus getStaticInfo(int[] nProCol, int[] nBoard) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    /**
     * Incoming bytes are discarded, and nLen is never compared with buffer.length, so a mismatched
     * length raises nothing.
     */
    @Override
    public void receive(byte[] buffer, int nLen) {

    }

    @Override
    public NativesReturnStatus requestBestposb(int gap) {
        // The gap interval is ignored, so no value, zero or negative included, triggers an error;
        // the same holds for every request method below.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestGGA(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestGGK(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestGSA(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestGST(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestGSV(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestNavDop(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestNavPvt(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestSatelliteInfo(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus requestZDA(int gap) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus resetRadioFreqList() {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public int send(byte[] bytes, int nLen) {
        // Nothing is written anywhere, and -1 comes back for any buffer or length, including a
        // null buffer.
        return -1;
    }

    @Override
    public NativesReturnStatus setAutoRequestMode(boolean isReq) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setBase(GpsSetting gpsSetting, double latitude, double longitude, double mSea, RefType type) {
        // The coordinates and reference type are not validated, so out-of-range latitude or
        // longitude still yields only FUNCTION_NOT_SUPPORT.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setEcutoff(int nValue) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setFecSwitch(boolean isOpen) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setGoAndStop(boolean bGoAndStop) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setIRTKSetting(RtkSetting settingTmp) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setNetWorkRelay(int channel, RadioProtocolType protocolType, SkyBaudrate relayRate, RadioPower relayPower) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public void setOnTcpTransmlitListener(OnTcpTransmlitListener listener) {

    }

    @Override
    public NativesReturnStatus setOneKeySetStation(boolean isAutoBase) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setOutPutData(List<Integer> nHz) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setRadioFrequencyTable(List<RadioFre> lstRadioFre) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setRadioRelay(int relayChannel, RadioPower relayPower) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setRegisterCode(String strCode) {
        // The code is neither checked nor saved, so getRegisterCode still returns an empty string
        // after this call.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setRover(GpsSetting gpsSetting) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }


    @Override
    public NativesReturnStatus setSatelliteSwitch(boolean bGPS, boolean bGLS, boolean bBD2, boolean bQZSS, boolean bBD3, boolean bGAlileo) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setSmallFiveCore(int nContent, List<Integer> lstLatLog) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setSmallFiveCoreSwitch(boolean isOpen) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setSound(int sound) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setStaticFileSaveToSdCard(boolean sdcardFlag) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setStaticMode() {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setStoreRenix(boolean store) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setUSBToCOM(boolean isUSBToCOM) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus setVolume(int volume) {
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public NativesReturnStatus startStatic(boolean isStaticStationMode, StaticInfo staticInfo) {
        // staticInfo is not read or filled, so its fields keep the caller's values.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }

    @Override
    public int startTcpTransmit(String ip, int port) {
        // No connection is opened and ip and port are not checked, so a null or malformed address
        // still just yields -1.
        return -1;
    }

    @Override
    public NativesReturnStatus stopStaticRecording() {
        // No earlier startStatic call is required, because there is no recording state to check or
        // clear.
        return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
    }
}
