/*
 * Adapts the device-controller interface to a native receiver library: nearly every method
 * forwards to a static RTKNatives call keyed by the device ID and turns the returned int into a
 * NativesReturnStatus. The device ID defaults to zero until setDeviceID is called, and
 * mProtocolGps must be set before setBase or setRover succeeds, since both dereference it. setBase
 * and setRover first configure the data link chosen in the GpsSetting, then switch the receiver's
 * role, and on success update the PPP flags on the shared ProtocolGps and the base flag on the
 * GpsData object in use. Raw text commands go out through send, and TCP transmit progress comes
 * back through the ITcpTransmitListener callbacks, which are relayed to the registered listener.
 */
package com.meldara.comm.sdk.gnss.controller;

import android.location.Location;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.RTKNatives;
import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.data.GpsData;
import com.meldara.comm.data.HxhdData;
import com.meldara.comm.data.TrimbleData;
import com.meldara.comm.data.UbloxData;
import com.meldara.comm.device.ITcpTransmitListener;
import com.meldara.comm.sdk.gnss.protocol.ProtocolGps;
import com.meldara.comm.sdk.listener.OnTcpTransmlitListener;
import com.meldara.comm.sdk.model.NativesReturnStatus;
import com.meldara.comm.setting.Antenna;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.DataLinkMode;
import com.meldara.comm.setting.FileInfo;
import com.meldara.comm.setting.GPSBordType;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioFre;
import com.meldara.comm.setting.RadioPower;
import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.RadioSetting;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.RtkSetting;
import com.meldara.comm.setting.ServerType;
import com.meldara.comm.setting.SkyBaudrate;
import com.meldara.comm.setting.StaticInfo;
import com.meldara.comm.setting.WorkMode;
import com.torbetra.model.BLH;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import unnamed.LogUtils;

/**
 * Holds no state beyond the four injected references, each replaced by its own setter; no setter
 * validates its argument.
 */
public class ZHDRTKController implements IDeviceController, ITcpTransmitListener {
    /**
     * Shared protocol state whose isPPPMode and isFromPPP flags setBase and setRover rewrite after
     * a successful role change; it is not null-checked before use.
     */
    private ProtocolGps mProtocolGps;
    /**
     * Parsed-data object whose concrete class decides the satellite-info request and whose base
     * flag setBase, setRover, fix and fixNone change; it may be null, and each use checks for
     * that.
     */
    private GpsData mGpsData;
    /**
     * Handle passed to every native call so the library knows which connected receiver is meant.
     */
    private long mDeviceID;

    /**
     * Receives the relayed TCP transmit callbacks; while null they are dropped.
     */
    private OnTcpTransmlitListener mOnTcpTransmlitListener;

    @Override
    public void setGpsData(GpsData gpsData) {
        mGpsData = gpsData;
    }

    @Override
    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    @Override
    public void setProtocol(ProtocolGps protocolGps) {
        mProtocolGps = protocolGps;
    }

    @Override
    public void setOnTcpTransmlitListener(OnTcpTransmlitListener listener) {
        mOnTcpTransmlitListener = listener;
    }


    @Override
    public NativesReturnStatus getAntenna(Antenna antenna) {
        return NativesReturnStatus.forValue(RTKNatives.getAntenna(mDeviceID, antenna));
    }

    @Override
    public NativesReturnStatus getBatteryPercentage(double[] percentage) {
        // The native library writes into the box it is handed: a box of this call's own, copied
        // out to the caller's array.
        Double value = new Double(percentage[0]);
        NativesReturnStatus status = NativesReturnStatus.forValue(RTKNatives.getBatteryPercentage(mDeviceID, value));
        percentage[0] = value;
        return status;
    }

    @Override
    public Date getExpiredDate() {
        return RTKNatives.getExpiredTime(mDeviceID);
    }


    @Override
    public String getRegisterCode() {
        return RTKNatives.getRegisterCode(mDeviceID);
    }

    @Override
    public NativesReturnStatus setRegisterCode(String code) {
        return NativesReturnStatus.forValue(RTKNatives.setRegisterCode(mDeviceID, code));
    }



    @Override
    public NativesReturnStatus setEcutoff(int ecutoff) {
        return NativesReturnStatus.forValue(RTKNatives.setEcutoff(mDeviceID, ecutoff));
    }

    @Override
    public NativesReturnStatus setFecSwitch(boolean fecSwitch) {
        // Boolean options go to the native layer as 1 for true and 0 for false, here and in the
        // other switch setters.
        return NativesReturnStatus.forValue(RTKNatives.setFecSwitch(mDeviceID, (fecSwitch ? 1 : 0)));
    }



    @Override
    public NativesReturnStatus setGoAndStop(boolean goAndStop) {
        return NativesReturnStatus.forValue(RTKNatives.setGoAndStop(mDeviceID, (goAndStop ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus setOneKeySetStation(boolean oneKeySet) {
        return NativesReturnStatus.forValue(RTKNatives.setOneKeySetStation(mDeviceID, (oneKeySet ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus setSatelliteSwitch(boolean isBeiDou, boolean isGlonass, boolean isGPS, boolean isGLIEO,
                                                  boolean isGalileo, boolean isQZSS) {
        // Six flags map to six int arguments in parameter order, so true, false, true, false,
        // false, false sends 1, 0, 1, 0, 0, 0.
        return NativesReturnStatus.forValue(RTKNatives.setSatelliteSwitch(mDeviceID, (isBeiDou ? 1 : 0),
                (isGlonass ? 1 : 0), (isGPS ? 1 : 0), (isGLIEO ? 1 : 0),
                (isGalileo ? 1 : 0), (isQZSS ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus setSmallFiveCoreSwitch(boolean isOpen) {
        return NativesReturnStatus.forValue(RTKNatives.setSmallFiveCoreSwitch(mDeviceID, (isOpen ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus setSound(int sound) {
        return NativesReturnStatus.forValue(RTKNatives.setSound(mDeviceID, sound));
    }

    @Override
    public NativesReturnStatus setStoreRenix(boolean storeRenix) {
        return NativesReturnStatus.forValue(RTKNatives.setStoreRenix(mDeviceID, (storeRenix ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus setUSBToCOM(boolean isUSBToCOM) {
        return NativesReturnStatus.forValue(RTKNatives.setUSBToCOM(mDeviceID, (isUSBToCOM ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus setVolume(int volume) {
        return NativesReturnStatus.forValue(RTKNatives.setVolume(mDeviceID, volume));
    }

    @Override
    public NativesReturnStatus setStaticFileSaveToSdCard(boolean isSave) {
        return NativesReturnStatus.forValue(RTKNatives.setSaveStaticPathToSdcard(mDeviceID, (isSave ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus getStaticFileSaveToSdCardStatus(boolean[] isSave) {
        // Same in/out pattern as getBatteryPercentage: the array's first element seeds a Boolean
        // box, the box goes to the native call, and its value is copied back; an empty array
        // throws ArrayIndexOutOfBoundsException before any native call.
        Boolean value = new Boolean(isSave[0]);
        NativesReturnStatus status = NativesReturnStatus.forValue(RTKNatives.getStaticPathToSdcardByCommand(mDeviceID, value));
        isSave[0] = value;
        return status;
    }

    @Override
    public NativesReturnStatus setSmallFiveCore(int type, List<Integer> list) {
        return NativesReturnStatus.forValue(RTKNatives.setSmallFiveCore(mDeviceID, type, list));
    }


    @Override
    public NativesReturnStatus clearComAllData() {
        return NativesReturnStatus.forValue(RTKNatives.clearComAllData(mDeviceID));
    }

    @Override
    public int initDeviceInfoByCommand() {
        // Returns the raw native int rather than a NativesReturnStatus, so callers must interpret
        // the code themselves.
        return RTKNatives.initDeviceInfoByCommand(mDeviceID);
    }



    @Override
    public NativesReturnStatus setNetWorkRelay(int channel, RadioProtocolType protocolType, SkyBaudrate relayRate,
                                               RadioPower relayPower) {
        // Each enum is sent as its getValue() code; a null enum argument throws
        // NullPointerException before the native call.
        return NativesReturnStatus.forValue(RTKNatives.setNetWorkRelay(mDeviceID, channel,
                protocolType.getValue(), relayRate.getValue(), relayPower.getValue()));
    }

    @Override
    public NativesReturnStatus setRadioFrequencyTable(List<RadioFre> radioFreList) {
        return NativesReturnStatus.forValue(RTKNatives.setRadioFrequencyTable(mDeviceID, radioFreList));
    }

    @Override
    public NativesReturnStatus setRadioRelay(int relayChannel, RadioPower relayPower) {
        return NativesReturnStatus.forValue(RTKNatives.setRadioRelay(mDeviceID, relayChannel, relayPower.getValue()));
    }

    @Override
    public NativesReturnStatus resetRadioFreqList() {
        return NativesReturnStatus.forValue(RTKNatives.resetRadioFreqList(mDeviceID));
    }



    @Override
    public NativesReturnStatus getRadioFreqTableCmd(List<RadioFre> list) {
        return NativesReturnStatus.forValue(RTKNatives.getRadioFreqTableCmd(mDeviceID, list));
    }

    @Override
    public NativesReturnStatus getSmallFiveCoreByCommand(Integer activeIndex, List<Integer> list) {
        return NativesReturnStatus.forValue(RTKNatives.getSmallFiveCoreByCommand(mDeviceID, activeIndex, list));
    }

    @Override
    public NativesReturnStatus getSourceTableByReceiver(String ip, int port, List<CorsNode> list) {
        return NativesReturnStatus.forValue(RTKNatives.getSourceTableByCommand(mDeviceID, ip, port, list));
    }

    @Override
    public NativesReturnStatus setIRTKSetting(RtkSetting rtkSetting) {
        return NativesReturnStatus.forValue(RTKNatives.setIRTKSetting(mDeviceID, rtkSetting));
    }

    @Override
    public NativesReturnStatus getIRTKSettingByCommand(RtkSetting rtkSetting) {
        return NativesReturnStatus.forValue(RTKNatives.getIRTKSettingByCommand(mDeviceID, rtkSetting));
    }

    @Override
    public NativesReturnStatus deleteStaticFile(List<String> fileNames) {
        return NativesReturnStatus.forValue(RTKNatives.deleteStaticFile(mDeviceID, fileNames));
    }

    @Override
    public NativesReturnStatus setOutPutData(List<Integer> outputList) {
        return NativesReturnStatus.forValue(RTKNatives.setOutPutData(mDeviceID, outputList));
    }

    @Override
    public NativesReturnStatus getOutPutDataSupportList(List<Integer> data) {
        return NativesReturnStatus.forValue(RTKNatives.getOutPutDataSupportList(mDeviceID, data));
    }



    @Override
    public NativesReturnStatus setBase(GpsSetting gpsSetting, double latitude, double longitude, double ellipsoid,
                                       RefType refplus) {
            // A null setting, protocol type or sky baud rate is rejected here, before any command
            // reaches the receiver, so none of the link configuration below runs.
            if(gpsSetting == null)
                throw  new NullPointerException("ZHDRTKController setRover GpsSetting is not null");
            RadioSetting radioSetting = gpsSetting.radioSetting;
            RadioProtocolType type = radioSetting.protocolType;
            SkyBaudrate baudRate = radioSetting.skyBaudRate;
            if(type == null)
                throw  new NullPointerException("ZHDRTKController setRover protocolType is not null");
            if(baudRate == null)
                throw  new NullPointerException("ZHDRTKController setRover protocolType is not null");
            // Seeding res with DEFAULT gives a data-link mode not matched by the switch a defined
            // result; a null dateLink makes the switch throw NullPointerException.
            int res = NativesReturnStatus.DEFAULT.getValue();
            switch (gpsSetting.dateLink) {
                case InnerUHF:
                    // The inner-UHF link reuses the FEC setting read back from the receiver's main
                    // info rather than any value in gpsSetting.
                    GpsSetting mainInfo = RTKNatives.getMainInfo(mDeviceID);
                    res = RTKNatives.setDataLinkOfInnerUHF(mDeviceID,
                            radioSetting.channel,
                            type.getValue(), baudRate.getValue(),
                            radioSetting.power.getValue(),
                            mainInfo.radioSetting.openFEC);
                    break;
                case OuterDataLink:
                    res = RTKNatives.setDataLinkOfOuterData(mDeviceID);
                    break;
                case GPRS:
                    res = RTKNatives.setDataLinkOfNetwork(mDeviceID, gpsSetting.serverSetting);
                    break;
                case HpcNetwork:
                    // For HpcNetwork the network link is set up first and its result is not kept;
                    // res comes only from the HPC difference call.
                    RTKNatives.setDataLinkOfNetwork(mDeviceID, gpsSetting.serverSetting);
                    res = RTKNatives.setDataLinkOfHpcDif(mDeviceID);
                    break;
                case RTXSatellite:
                    // Satellite difference returns at once, so no base is set and no flags change.
                    return NativesReturnStatus.FUNCTION_NOT_SUPPORT;
            }

            // The base position is sent only when the data link reported Success; otherwise the
            // link's status is returned as is.
            if(NativesReturnStatus.forValue(res) == NativesReturnStatus.Success) {
                // refplus is read only on this path, so a null refplus throws after the data link
                // has already been configured; the UHF power-save flag goes out as 1 or 0.
                res = RTKNatives.setBase(mDeviceID,
                        latitude, longitude, ellipsoid, refplus.getValue(),
                        gpsSetting.boardSetting.ecutOff,
                        gpsSetting.boardSetting.uhfSavePowerMode?1:0);
            }

            if(NativesReturnStatus.forValue(res) == NativesReturnStatus.Success) {

                // A base never runs in PPP mode, so both PPP flags are cleared.
                mProtocolGps.isPPPMode = false;
                mProtocolGps.isFromPPP = false;

                // blhFix is a static field on each data class, so the fixed base position is
                // shared by every instance of that class.
                if (mGpsData != null && mGpsData instanceof TrimbleData) {
                    ((TrimbleData) mGpsData).m_bl_IsBase = true;
                    TrimbleData.blhFix = new BLH(latitude, longitude, ellipsoid);
                }
                if (mGpsData != null && mGpsData instanceof HxhdData) {
                    ((HxhdData) mGpsData).m_bl_IsBase = true;
                    HxhdData.blhFix = new BLH(latitude, longitude, ellipsoid);
                }

                if (mGpsData != null && mGpsData instanceof UbloxData) {
                    ((UbloxData) mGpsData).m_bl_IsBase = true;
                    UbloxData.blhFix = new BLH(latitude, longitude, ellipsoid);
                }
            }

            return NativesReturnStatus.forValue(res);
    }

    @Override
    public NativesReturnStatus fixNone() {
        // Only the NovAtel board type gets a text command; other boards just clear the base flag,
        // and only on HxhdData or TrimbleData, leaving UbloxData as it was.
        if(RTKNatives.getMainInfo(mDeviceID).gpsBoardModule.gpsBordType == GPSBordType.NovAtel) {

            fixNoneCmd();
        }
        else {
            if (mGpsData != null && mGpsData instanceof HxhdData) {
                ((HxhdData) mGpsData).m_bl_IsBase = false;
            } else if (mGpsData != null && mGpsData instanceof TrimbleData) {
                ((TrimbleData) mGpsData).m_bl_IsBase = false;
            }
        }

        // Always reports Success; the byte count that send returns plays no part in the result.
        return NativesReturnStatus.Success;
    }

    @Override
    public NativesReturnStatus fix(BLH blhFix, GPSPosition bestPos) {

        if(RTKNatives.getMainInfo(mDeviceID).gpsBoardModule.gpsBordType == GPSBordType.NovAtel) {

            // A null fix or a zero latitude or longitude counts as no stored base position, and
            // the call returns Success without sending anything.
            if(blhFix == null || blhFix.B == 0  || blhFix.L == 0) {
                return NativesReturnStatus.Success;
            }
            float dis[] = new float[1];
            // B and L are radians, so they are converted to degrees for Location.distanceBetween,
            // which writes metres into dis[0]. Example: a stored fix 0.000002 rad of latitude from
            // the best position is about 12.7 m away and gets sent; 0.00001 rad is about 64 m and
            // does not.
            Location.distanceBetween(Math.toDegrees(blhFix.B), Math.toDegrees(blhFix.L), Math.toDegrees(bestPos.B), Math.toDegrees(bestPos.L), dis);

            if(dis[0] < 25f) {

                fixCmd(blhFix);
            }
        }
        else {
            // Boards other than NovAtel only mark the data object as a base; no command is sent
            // and the position is not stored.
            if (mGpsData != null && mGpsData instanceof HxhdData) {
                ((HxhdData) mGpsData).m_bl_IsBase = true;
            } else if (mGpsData != null && mGpsData instanceof TrimbleData) {
                ((TrimbleData) mGpsData).m_bl_IsBase = true;
            }
        }
        return NativesReturnStatus.Success;
    }

    @Override
    public NativesReturnStatus formatStaticRecord() {
        // Formatting the static record deletes every static file on the receiver.
        return NativesReturnStatus.forValue(RTKNatives.deleteAllStaticFile(mDeviceID));
    }

    @Override
    public NativesReturnStatus getStaticInfo(int[] timeInterval, int[] ecutoff) {
        // Same boxed in/out pattern as getBatteryPercentage, for two values; both arrays need at
        // least one element, and both are overwritten whatever the status.
        Integer interval = new Integer(timeInterval[0]);
        Integer cutoff = new Integer(ecutoff[0]);
        NativesReturnStatus status = NativesReturnStatus.forValue(RTKNatives.getStaticInfo(mDeviceID, interval, cutoff));
        timeInterval[0] = interval;
        ecutoff[0] = cutoff;
        return status;
    }

    @Override
    public NativesReturnStatus getStaticFileInfo(StaticInfo staticInfo) {
        return NativesReturnStatus.forValue(RTKNatives.getStaticFileInfo(mDeviceID, staticInfo));
    }

    @Override
    public NativesReturnStatus getStaticFileList(int start, int maxCount, List<FileInfo> fileInfos) {
        return NativesReturnStatus.forValue(RTKNatives.getStaticFileList(mDeviceID, start, maxCount, fileInfos));
    }

    @Override
    public NativesReturnStatus startStatic(boolean isStaticStationMode, StaticInfo staticInfo) {

        // res starts at 0 so that, when no mode switch is needed, that value is what the Success
        // comparison below sees.
        int res = 0;
        GpsSetting gpsSetting = RTKNatives.getMainInfo(mDeviceID);
        // The receiver is switched to static-station mode only when asked and not already in it;
        // with isStaticStationMode false the current mode is kept.
        if(isStaticStationMode &&  gpsSetting.workMode != WorkMode.StaticStation)
            res = RTKNatives.setStaticMode(mDeviceID);

        // Each step runs only if the one before returned Success: mode switch, then interval and
        // cutoff, then recording start; the first failing code is the one returned.
        if(res == NativesReturnStatus.Success.getValue()) {
            res = RTKNatives.setStaticInfo(mDeviceID, staticInfo.getInterval(), staticInfo.getEcutoff());

            if(res == NativesReturnStatus.Success.getValue()) {
                // The third argument is fixed at 0; antenna height, shutdown time and file name
                // all come from staticInfo.
                res = RTKNatives.startStatic(mDeviceID, staticInfo.getAntennaHeight(), 0, staticInfo.getShutdownTime(), staticInfo.getFileName());
            }
        }

        return  NativesReturnStatus.forValue(res);
    }

    @Override
    public NativesReturnStatus stopStaticRecording() {
        return NativesReturnStatus.forValue(RTKNatives.stopStaticRecording(mDeviceID));
    }

    @Override
    public NativesReturnStatus setStaticMode() {
        return NativesReturnStatus.forValue(RTKNatives.setStaticMode(mDeviceID));
    }

    @Override
    public NativesReturnStatus setAutoRequestMode(boolean bauto) {
        return NativesReturnStatus.forValue(RTKNatives.setAutoRequestMode(mDeviceID, (bauto ? 1 : 0)));
    }

    @Override
    public NativesReturnStatus requestGGA(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestGGA(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestZDA(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestZDA(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestBestposb(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestBESTPOSB(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestGST(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestGST(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestGSA(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestGSA(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestGGK(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestGGK(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestGSV(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestGSV(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestSatelliteInfo(int gap) {
        // The satellite message depends on the data class: TrimbleData asks for GSOF 48, UbloxData
        // for GSV, and anything else, a null mGpsData included, for RANGECMP followed by GSV.
        if(mGpsData != null && mGpsData instanceof TrimbleData) {
            return NativesReturnStatus.forValue(RTKNatives.requestTrimbleGsof48(mDeviceID, gap));
        }else if(mGpsData != null && mGpsData instanceof UbloxData){
            return NativesReturnStatus.forValue(RTKNatives.requestGSV(mDeviceID, gap));
        }else {
            // GSV is requested only after RANGECMP succeeds; a failed first request returns its
            // status and skips the second.
            NativesReturnStatus status = NativesReturnStatus.forValue(RTKNatives.requestRangeCmp(mDeviceID, gap));
            if(status != NativesReturnStatus.Success)
                return status;
            else
                return NativesReturnStatus.forValue(RTKNatives.requestGSV(mDeviceID, gap));
        }
    }

    @Override
    public NativesReturnStatus requestNavPvt(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestUbloxNavPvt(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus requestNavDop(int gap) {
        return NativesReturnStatus.forValue(RTKNatives.requestUbloxNavDop(mDeviceID, gap));
    }

    @Override
    public NativesReturnStatus setRover(GpsSetting gpsSetting) {

        // Same up-front null checks as setBase, so no link command runs with an incomplete
        // setting.
        if(gpsSetting == null)
            throw  new NullPointerException("ZHDRTKController setRover GpsSetting is not null");

        RadioSetting radioSetting = gpsSetting.radioSetting;

        RadioProtocolType type = radioSetting.protocolType;
        SkyBaudrate baudRate = radioSetting.skyBaudRate;

        if(type == null)
            throw  new NullPointerException("ZHDRTKController setRover protocolType is not null");
        if(baudRate == null)
            throw  new NullPointerException("ZHDRTKController setRover protocolType is not null");

        int res = NativesReturnStatus.DEFAULT.getValue();

        switch (gpsSetting.dateLink) {
            case InnerUHF:
                // As in setBase, the FEC flag comes from the receiver's main info, not from
                // gpsSetting.
                GpsSetting mainInfo = RTKNatives.getMainInfo(mDeviceID);
                res = RTKNatives.setDataLinkOfInnerUHF(mDeviceID,
                        radioSetting.channel,
                        type.getValue(), baudRate.getValue(),
                        radioSetting.power.getValue(),
                        mainInfo.radioSetting.openFEC);

                // The radio relay is set only after the inner UHF link succeeded and relay is on;
                // it uses the relay channel with the main link's power, and its status replaces
                // res.
                if(res == NativesReturnStatus.Success.getValue()) {
                    if(gpsSetting.radioSetting.radioRelayOn) {

                        res = RTKNatives.setRadioRelay(mDeviceID, radioSetting.radioRelayChannel,
                                radioSetting.power.getValue());
                    }
                }
                break;
            case OuterDataLink:
                res = RTKNatives.setDataLinkOfOuterData(mDeviceID);
                break;
            case GPRS:
                res = RTKNatives.setDataLinkOfNetwork(mDeviceID, gpsSetting.serverSetting);

                // Network relay is handled only when the link succeeded and the receiver reports
                // support with 1: it is opened with the radio relay settings or explicitly closed,
                // so a relay left on from earlier is turned off.
                if (res == NativesReturnStatus.Success.getValue() && RTKNatives.isSupportNetworkRelay(mDeviceID) == 1) {
                    if(gpsSetting.netRelayOn) {
                        res = RTKNatives.setNetWorkRelay(mDeviceID,
                                radioSetting.radioRelayChannel, radioSetting.protocolType.getValue(),
                                radioSetting.skyBaudRate.getValue(), radioSetting.power.getValue());
                    } else {
                        res = RTKNatives.closeNetWorkRelay(mDeviceID);
                    }
                }

                // For a CORS server, seven RTCM message switches go out as 1 or 0 in order from
                // 1021 to 1027; that call's result is ignored, so it cannot change res.
                if(res == NativesReturnStatus.Success.getValue()) {
                    if(gpsSetting.serverSetting.serverType == ServerType.CORS) {
                        RTKNatives.setTransferRtcmDataSwitch(mDeviceID,
                                (gpsSetting.serverSetting.useRTCM1021?1:0),
                                (gpsSetting.serverSetting.useRTCM1022?1:0),
                                (gpsSetting.serverSetting.useRTCM1023?1:0),
                                (gpsSetting.serverSetting.useRTCM1024?1:0),
                                (gpsSetting.serverSetting.useRTCM1025?1:0),
                                (gpsSetting.serverSetting.useRTCM1026?1:0),
                                (gpsSetting.serverSetting.useRTCM1027?1:0));
                    }
                }
                break;
            case HpcNetwork:
                // As in setBase, the network link result is dropped and only the HPC difference
                // call sets res.
                RTKNatives.setDataLinkOfNetwork(mDeviceID, gpsSetting.serverSetting);
                res = RTKNatives.setDataLinkOfHpcDif(mDeviceID);
                if(res == NativesReturnStatus.Success.getValue()) {
                    if(gpsSetting.serverSetting.serverType == ServerType.CORS) {
                        RTKNatives.setTransferRtcmDataSwitch(mDeviceID,
                                (gpsSetting.serverSetting.useRTCM1021?1:0),
                                (gpsSetting.serverSetting.useRTCM1022?1:0),
                                (gpsSetting.serverSetting.useRTCM1023?1:0),
                                (gpsSetting.serverSetting.useRTCM1024?1:0),
                                (gpsSetting.serverSetting.useRTCM1025?1:0),
                                (gpsSetting.serverSetting.useRTCM1026?1:0),
                                (gpsSetting.serverSetting.useRTCM1027?1:0));
                    }
                }

                break;
            case RTXSatellite:
                // Unlike setBase, a rover accepts satellite difference and sends the chosen
                // difference type's code.
                res = RTKNatives.setDataLinkOfSatelliteDiff(mDeviceID, gpsSetting.satelliteDifType.getValue());
                break;
        }

        if(NativesReturnStatus.forValue(res) == NativesReturnStatus.Success) {

            // Rover mode with the board cutoff is applied only after the data link and any relay
            // step reported Success.
            res = RTKNatives.setRover(mDeviceID, gpsSetting.boardSetting.ecutOff);
        }

        if(NativesReturnStatus.forValue(res) == NativesReturnStatus.Success) {
            // PPP mode is turned on only when the receiver advertises satellite difference support
            // and the RTX link was chosen; isFromPPP is left untouched then and cleared otherwise.
            if(RTKNatives.getMainInfo(mDeviceID).deviceProperty.deviceFunctionInfo.satelliteDifNet && gpsSetting.dateLink == DataLinkMode.RTXSatellite) {
                mProtocolGps.isPPPMode = true;
            } else {
                mProtocolGps.isPPPMode = false;
                mProtocolGps.isFromPPP = false;
            }

            // Unlike fixNone, all three data classes have their base flag cleared here.
            if (mGpsData != null && mGpsData instanceof TrimbleData) {
                ((TrimbleData) mGpsData).m_bl_IsBase = false;
            }
            if (mGpsData != null && mGpsData instanceof HxhdData) {
                ((HxhdData) mGpsData).m_bl_IsBase = false;
            }

            if (mGpsData != null && mGpsData instanceof UbloxData) {
                ((UbloxData) mGpsData).m_bl_IsBase = false;
            }
        }

        return NativesReturnStatus.forValue(res);
    }

    @Override
    public int send(byte[] buffer, int length) {

        // Returns the native send result; fixNoneCmd and fixCmd write their command text through
        // this method.
        return ConnectDeviceNatives.sendToDevice(buffer, length, mDeviceID);
    }

    @Override
    public void receive(byte[] buffer, int length) {
        // buffer and length are handed to the native receive call for this device; nothing is
        // returned to the caller.
        ConnectDeviceNatives.recvFromDevice(buffer, length, mDeviceID);
    }

    private void fixNoneCmd() {
        try {
            String fixNoneCmd = "\r\n fix none\r\n";
            byte[] bts = fixNoneCmd.getBytes("US-ASCII");
            send(bts, bts.length);
        } catch (UnsupportedEncodingException e) {
            LogUtils.log(e.getMessage());
        }
    }

    private void fixCmd(BLH bestPos) {
        try {
            // BLH holds radians; the command expects degrees
            String fixCmd = String.format("fix position %1$s %2$s %3$s\n", bestPos.B * 180.0d / Math.PI, bestPos.L * 180.0d / Math.PI, bestPos.H);
            byte[] bts = fixCmd.getBytes("US-ASCII");
            send(bts, bts.length);
        } catch (UnsupportedEncodingException e) {
            LogUtils.log(e.getMessage());
        }
    }

    @Override
    public int startTcpTransmit(String ip, int port) {
        // The listener is registered before the transfer starts so early callbacks reach this
        // controller, which relays them through onInitTransmit and onTransmitting.
        ConnectDeviceNatives.setTcpTransmitListener(this, mDeviceID);
        return ConnectDeviceNatives.startTcpTransmit(ip, port, mDeviceID);
    }

    @Override
    public int endTcpTransmit() {

        // Ends the transfer for this device; the listener registered in startTcpTransmit is not
        // unregistered here.
        return ConnectDeviceNatives.endTcpTransmit(mDeviceID);
    }


    @Override
    public void onInitTransmit(int status) {
        // Callbacks that arrive with no listener registered are dropped.
        if(mOnTcpTransmlitListener != null)
            mOnTcpTransmlitListener.onInitTransmit(status);
    }

    @Override
    public void onTransmitting(int length) {
        // The progress length is forwarded unchanged.
        if(mOnTcpTransmlitListener != null)
            mOnTcpTransmlitListener.onTransmitting(length);
    }

}
