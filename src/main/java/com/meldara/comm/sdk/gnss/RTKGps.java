/*
 * Drives an RTK GNSS receiver through native connection and receiver libraries, on top of
 * GeneralGps. connect opens a Bluetooth or Wi-Fi device handle and registers this object as the
 * native callback target for NMEA, analysis, status and raw data, then starts the connection to
 * mAddress on port 4545. Status callbacks then drive the rest: a first connection starts a
 * device-info thread whose progress comes back through onProgressChange, and a reconnection
 * re-enables auto request mode on its own thread. Most capability queries ask RTKNatives with the
 * current device ID and treat a return of 1 as true. onConnectedComplete fills the shared
 * mGpsSetting, resolves the antenna and pushes it to the native layer before the superclass runs.
 */
package com.meldara.comm.sdk.gnss;

import android.content.Context;
import android.os.Message;
import android.util.Pair;

import com.meldara.comm.ConnectDeviceNatives;
import com.meldara.comm.RTKNatives;
import com.meldara.comm.bluetooth.BluetoothComm;
import com.meldara.comm.data.NmeaData;
import com.meldara.comm.data.NmeaType;
import com.meldara.comm.device.IConnectStatusListener;
import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.device.IGetDeviceInfoListener;
import com.meldara.comm.device.INmeaAnalyzeListener;
import com.meldara.comm.device.INmeaReceiveListener;
import com.meldara.comm.sdk.gnss.controller.ZHDRTKController;
import com.meldara.comm.sdk.gnss.protocol.ProtocolGps;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.sdk.model.ConnectStatus;
import com.meldara.comm.sdk.model.RadioProtocolComparator;
import com.meldara.comm.sdk.server.DiffServerController;
import com.meldara.comm.setting.Antenna;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.SkyBaudrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AntennaManager;
import unnamed.LogUtils;
import unnamed.OperatorLog;
import unnamed.ParseUtils;

public class RTKGps extends GeneralGps implements IDataReceiveListener, IConnectStatusListener, IGetDeviceInfoListener, INmeaReceiveListener, INmeaAnalyzeListener {
    private static final String TAG = RTKGps.class.getName();
    /**
     * Reconnect count at which onReconnecting gives up: attempts reported as 0 to 9 are tolerated,
     * and 10 or more calls disconnect().
     */
    private static final int RECONNECT_MAX_T = 10;
    /**
     * Port passed to connectDevice with mAddress; the same value is used for both Bluetooth and
     * Wi-Fi.
     */
    private final int mPort = 4545;
    /**
     * Destination recorded by setConnectParams and read by connect, so setConnectParams must run
     * first.
     */
    private String mAddress;
    /**
     * Reused buffer for onReceived: it is refilled with the current listeners on each call, so
     * listeners added or removed during dispatch don't change the list being walked.
     */
    private List<IDataReceiveListener> mTempDataReceiveListeners = new ArrayList<>();
    public RTKGps(Context context) {
        // The server controller is bound to this instance here, but its listeners are only
        // registered later in connect.
        super(new ZHDRTKController(), context);
        setServerController(new DiffServerController(this));
    }

    @Override
    public boolean setConnectParams(CommType commType, String dest, Object... args) {
        setCommType(commType);
        mAddress = dest;
        return false;
    }

    @Override
    public boolean isSupportExternalDataLink() {
        return true;
    }

    @Override
    public boolean isSupportExternalNetDataLink() {
        return false;
    }

    /**
     * Returns -1 without touching native state when the comm type is neither Bluetooth nor Wi-Fi.
     * Otherwise returns 0 once the connection is started; success or failure arrives later through
     * onConnectStatusChange.
     */
    @Override
    public int connect() {
        if (getCommType() == CommType.BlueTooth){
            // The Bluetooth handle is built on the default BluetoothComm, while Wi-Fi passes null.
            setDeviceID(ConnectDeviceNatives.initDevice(BluetoothComm.getDefault()));
            LogUtils.debug(TAG+"bluetooth connect");
        }else if (getCommType() == CommType.WiFi){
            setDeviceID(ConnectDeviceNatives.initDevice(null));
            LogUtils.debug(TAG+"wifi connect");
        }else return -1;
        // All callbacks are registered before connectDevice, so the first status change and any
        // early data from the native side reach this object.
        ConnectDeviceNatives.setNmeaReceiveListener(this, getDeviceID());
        ConnectDeviceNatives.setNmeaAnalyzeListener(this, getDeviceID());
        ConnectDeviceNatives.setConnectStatusListener(this, getDeviceID());
        ConnectDeviceNatives.setDataReceiveListener(this, getDeviceID());
        getServerController().registerListeners();
        RTKNatives.setGetDeviceInfoListener(getDeviceID(), this);
        // The comm type's numeric value tells the native layer which transport to use for mAddress
        // and mPort.
        ConnectDeviceNatives.connectDevice(getCommType().getValue(), mAddress, mPort, getDeviceID());
        return 0;
    }

    @Override
    public int disconnect() {
        ConnectDeviceNatives.disconnectDevice(getDeviceID());
        setConnectStatus(ConnectStatus.Disconnected);
        sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_DISCONNECTED);
        return 0;
    }

    @Override
    public void onConnectStatusChange(int statusCode) {
        LogUtils.debug(TAG+"statuscode="+statusCode);
        ConnectStatus preStatus = getConnectStatus();
        ConnectStatus status = ConnectStatus.forValue(statusCode);
        setConnectStatus(status);
        if (status == ConnectStatus.Connected){
            if (preStatus == ConnectStatus.Reconnect){
                sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_RECONNECT_SUCCESS);
                new SetAutoRequestThread().start();
            }else{
                sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_PHYSICAL_CONNECTED);
                new GetDeviceInfoThread().start();
            }
        }else if (status == ConnectStatus.Disconnected){
            if (preStatus == ConnectStatus.Disconnected){
                sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_CONNECT_FAILED, -1);
            }else sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_DISCONNECTED);

            // The native device is disconnected on every Disconnected status, whether or not it
            // was ever connected.
            ConnectDeviceNatives.disconnectDevice(getDeviceID());
        }else if (status == ConnectStatus.Reconnect){
            sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_RECONNECT);
        }
    }

    /**
     * Runs initDeviceInfoByCommand off the callback thread; its progress and result come back
     * through onProgressChange.
     */
    public class GetDeviceInfoThread extends Thread{
        private GetDeviceInfoThread() {}

        @Override
        public void run() {
            getController().initDeviceInfoByCommand();
        }
    }
    /**
     * Sends setAutoRequestMode(true) five times, 3000 ms apart, so the loop runs for about 15
     * seconds after a reconnect.
     */
    public class SetAutoRequestThread extends Thread{
        private SetAutoRequestThread() {}

        @Override
        public void run() {
            int i = 0;
            do{
                getController().setAutoRequestMode(true);
                ParseUtils.sleep(3000L);
                ++i;
            }while(i < 5);
        }
    }

    @Override
    public void onProgressChange(int progress, int resultCode) {
        if (resultCode == -1 || resultCode == 0 || resultCode == 1){
            LogUtils.debug(TAG+"获取主机信息失败");
            sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_CONNECT_FAILED, resultCode);
            disconnect();
        }else{
            sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_PROGRESS_CHANGE, progress);
        }
    }

    @Override
    public GpsSetting getGpsSetting() {
        RTKNatives.getMainInfoByParam(getDeviceID(), mGpsSetting);
        LogUtils.info("maininfo deviceID :" + mGpsSetting.deviceProperty.deviceID + "date:" + mGpsSetting.deviceProperty.registedDate);
        return mGpsSetting;
    }

    /**
     * Like the feature queries below, this is meaningful only after connect has set the device ID;
     * only a native result of 1 means supported, and 0 or any other value means not.
     */
    @Override
    public boolean isSupportSmallFiveCore() {
        return RTKNatives.isSupportSmallFiveCore(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportRTXNetDatalink() {
        return RTKNatives.isSurpportRTPSatellite(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportPowerSaveMode() {
        return RTKNatives.isSupportPowerSaveMode(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportSaveToSdcard() {
        return RTKNatives.isSupportToSdcard(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportOneKeySetStation() {
        return RTKNatives.isSupportOneKeySetStation(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportFEC() {
        return RTKNatives.isSupportFEC(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportRadioRelay() {
        return RTKNatives.isSupportRadioRelay(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportSiteName() {
        return RTKNatives.isSupportSiteName(getDeviceID()) == 1;
    }

    /**
     * Returns a new list on each call, filled by the native layer; it is empty if the native side
     * adds nothing.
     */
    @Override
    public List<RefType> getRefTypes() {
        List<RefType> refTypes = new ArrayList<>();
        RTKNatives.getReftypes(getDeviceID(), refTypes);
        return refTypes;
    }

    @Override
    public boolean isSupportInnerWiFiDataLink() {
        return false;
    }

    @Override
    public boolean isSupportInnerRadioDataLink() {
        return RTKNatives.isSupportUHF(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportInnerNetDataLink() {
        return RTKNatives.isSupportNetWork(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportGoAndStop() {
        return RTKNatives.isSupportGoAndStop(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportNetRelay() {
        return RTKNatives.isSupportNetworkRelay(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportStaticMode() {
        return RTKNatives.isSupportStaticMode(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverZhdGroupIdHpcDifDataLink() {
        return RTKNatives.isSurpportRoverZhdGroupIdHpcDifDataLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverZhdDeviceIdHpcDifDataLink() {
        return RTKNatives.isSurpportRoverZhdDeviceIdHpcDifDataLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverZhdGroupIdInnerNetLink() {
        return RTKNatives.isSurpportRoverZhdGroupIdInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverZhdDeviceIdInnerNetLink() {
        return RTKNatives.isSurpportRoverZhdDeviceIdInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverCorsInnerNetLink() {
        return RTKNatives.isSurpportRoverCorsInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverCorsHpcDifDataLink() {
        return RTKNatives.isSurpportRoverCorsHpcDifDataLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportBaseHpcDifDataLink() {
        return RTKNatives.isSurpportBaseHpcDifDataLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportRoverGSMInnerNetLink() {
        return RTKNatives.isSurpportRoverGSMInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportBaseZhdDeviceIdInnerNetLink() {
        return RTKNatives.isSurpportBaseZhdDeviceIdInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportBaseCorsInnerNetLink() {
        return RTKNatives.isSurpportBaseCorsInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportBaseGSMInnerNetLink() {
        return RTKNatives.isSurpportBaseGSMInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportBaseZhdGroupIdInnerNetLink() {
        return RTKNatives.isSurpportBaseZhdGroupIdInnerNetLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportSetVolume() {
        return RTKNatives.isSupportSetVolume(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportRTP() {
        return RTKNatives.isSupportRTP(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportDurationStop() {
        return RTKNatives.isSupportDurationStop(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportUSBToCOM() {
        return RTKNatives.isSupportUSBToCOM(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportSound() {
        return RTKNatives.isSupportSound(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportSoundDIY() {
        return RTKNatives.isSupportSoundDIY(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportRTXSatelliteDataLink() {
        return RTKNatives.isSurpportRTXSatellite(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportHpcDifDataLink() {
        return RTKNatives.isSupportHPCDif(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportBaseZhdGroupIdHpcDifDataLink() {
        return RTKNatives.isSupportBaseZhdGroupIdHpcDifDataLink(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportFrequencyOfFiveDecimal() {
        return RTKNatives.isSupportFrequencyOfFiveDecimal(getDeviceID()) == 1;
    }

    /**
     * The native layer fills the pairs, then RadioProtocolComparator puts them in a fixed order
     * before they are returned.
     */
    @Override
    public List<Pair<RadioProtocolType, SkyBaudrate>> getRadioSupportProtocolAndSkyBaudrate() {
        List<Pair<RadioProtocolType, SkyBaudrate>> cas = new ArrayList<>();
        RTKNatives.getRadioSupportProtocolAndSkyBaudrate(getDeviceID(), cas);
        Collections.sort(cas, new RadioProtocolComparator());
        return cas;
    }

    @Override
    public boolean isSupportGetRadioFreqList() {
        return RTKNatives.isSupportGetRadioFreqList(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportGetRadioProtocolList() {
        return RTKNatives.isSupportGetRadioProtocolList(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportGetStaticStartTime() {
        return RTKNatives.isSupportGetStaticStartTime(getDeviceID()) == 1;
    }

    @Override
    public boolean isSupportGetStaticDuration() {
        return RTKNatives.isSupportGetStaticDuration(getDeviceID()) == 1;
    }

    @Override
    public boolean getIsSatelRadio() {
        return RTKNatives.isSatelRadio(getDeviceID()) == 1;
    }

    @Override
    public boolean getSupportNetType() {
        return RTKNatives.isSupportNetType(getDeviceID()) == 1;
    }

    @Override
    public List<RadioProtocolType> getRadioSupportProtocol() {
        List<RadioProtocolType> cas = new ArrayList<>();
        RTKNatives.getRadioSupportProtocol(getDeviceID(), cas);
        return cas;
    }

    @Override
    public boolean isSupportStoreRenix() {
        return RTKNatives.isSupportStoreRenix(getDeviceID()) == 1;
    }

    /**
     * Enum arguments are passed by their numeric values, so both must be non-null.
     */
    @Override
    public boolean isProtocolSupportNetRelay(RadioProtocolType type, SkyBaudrate skyBaudrate) {
        return RTKNatives.isProtocolSupportNetRelay(getDeviceID(), type.getValue(), skyBaudrate.getValue()) == 1;
    }

    @Override
    public boolean isProtocolSupportRadioRelay(RadioProtocolType type, SkyBaudrate skyBaudrate) {
        return RTKNatives.isProtocolSupportRadioRelay(getDeviceID(), type.getValue(), skyBaudrate.getValue()) == 1;
    }

    @Override
    public boolean isSupportGetReftypes() {
        return RTKNatives.isSupportGetReftypes(getDeviceID()) == 1;
    }

    @Override
    public boolean isSurpportGetCorsNode() {
        return true;
    }

    /**
     * The interval goes unchanged to the data analyzer with this device's ID.
     */
    @Override
    public void refreshRequest(int interval) {
        getDataAnalyzer().refreshRequest(getDeviceID(), interval);
    }

    /**
     * Like getRefTypes, it returns a new list filled natively with the interval values the
     * receiver accepts for static mode.
     */
    @Override
    public List<Integer> getSupportStaticIntervals() {
        List<Integer> intervals = new ArrayList<>();
        RTKNatives.getStaticSupportIntervalList(getDeviceID(), intervals);
        return intervals;
    }

    /**
     * Once the reported attempt count reaches RECONNECT_MAX_T, the device is disconnected; every
     * attempt is still logged.
     */
    @Override
    public void onReconnecting(int times) {
        if (times >= RECONNECT_MAX_T){
            disconnect();
        }
        LogUtils.debug("reconnect="+times);
    }

    /**
     * Reads the main receiver info into mGpsSetting, derives the model name from it, and stamps
     * the antenna with a fixed manufacturer, that model, a fixed description and the firmware
     * version. The resolved antenna is stored back into mGpsSetting and sent to the receiver
     * before the superclass completion runs.
     */
    @Override
    public void onConnectedComplete() {
        RTKNatives.getMainInfoByParam(getDeviceID(), mGpsSetting);
        String model = AntennaManager.getReceiverModelName(mGpsSetting);
        Antenna antenna = mGpsSetting.antenna;
        antenna.setManiFator("Hi-Target");
        antenna.setModel(model);
        antenna.setDescription("GNSS Antenna");
        // The firmware version is narrowed to float for the antenna record.
        antenna.setFirmwareVersion((float) mGpsSetting.deviceProperty.firmwareVersion);
        if(getContext() != null){
            AntennaManager antennaMgt = AntennaManager.getInstance(getContext(), "Hi-Target");
            // A valid antenna updates the stored record and the current antenna is read back.
            // Otherwise one is looked up by manufacturer and model and made current.
            if (antenna.isValid()) {
                AntennaManager.updateAntenna(getContext(), antenna);
                antenna = antennaMgt.getCurrentAntenna();
            } else {
                antenna = antennaMgt.findAntenna("Hi-Target", model);
                antennaMgt.setCurrentAntenna(antenna, true);
            }
        }else{
            // With no context, the antenna built above from receiver info is used as it is.
            OperatorLog.write(TAG+" getContext is null",true);
        }
        mGpsSetting.antenna = antenna;
        RTKNatives.setAntenna(getDeviceID(), antenna);
        super.onConnectedComplete();
    }

    @Override
    public void onNmeaReceive(NmeaType type) {
        // Only GGA notifications are handled; other NMEA types are ignored here.
        switch (type){
            case gga:
                // The native layer copies the sentence into a 512-byte buffer and returns its
                // length. That length is capped at the buffer size, so 600 gives a 512-byte array
                // and 80 gives an 80-byte array.
                byte[] buffer = new byte[512];
                int size = ConnectDeviceNatives.getGGA(buffer, getDeviceID());
                size = size > buffer.length ? buffer.length : size;
                byte[] b = new byte[size];
                System.arraycopy(buffer, 0, b, 0, b.length);
                // Listeners are called from the last index to the first, each receiving the same
                // array.
                for (int i = mOnNMEAReceiveListeners.size() - 1; i >= 0; --i){
                    mOnNMEAReceiveListeners.get(i).onGetGGA(b);
                }
                break;
        }
    }

    @Override
    public void onNmeaAnalyze(NmeaData nmeaData) {
        // mProtocol is read once into a local, so the null check and the call use the same
        // reference.
        ProtocolGps gpsProtocol = mProtocol;
        if (gpsProtocol != null){
            gpsProtocol.onNewNmeaData(nmeaData, getDeviceID());
        }
    }

    @Override
    public void onReceived(byte[] data, int len) {
        // The snapshot is rebuilt from the current listener list before each dispatch, then walked
        // from the last index to the first.
        mTempDataReceiveListeners.clear();
        mTempDataReceiveListeners.addAll(getDataReceiveListeners());
        for (int i = mTempDataReceiveListeners.size() - 1; i >= 0; --i){
            mTempDataReceiveListeners.get(i).onReceived(data, len);
        }
    }

    /**
     * Passes straight to the superclass with no handling of its own.
     */
    @Override
    public void onNewMessage(Message msg) {
        super.onNewMessage(msg);
    }

    /**
     * Release is left entirely to the superclass.
     */
    @Override
    public void release() {
        super.release();
    }
}
