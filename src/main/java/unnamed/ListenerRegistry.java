/*
 * Static entry points for registering and unregistering listeners in the shared lists held by
 * CommunicationContext, plus power listeners that are handed to PowerCheckManager. Adds ignore
 * null and skip a listener already in its list, and removes ignore null or absent listeners, so
 * repeated calls are harmless. Several adds replay current state to the new listener at once:
 * cached connection and diff status, transfer speed, signal and wifi levels, the last fixed
 * position and the satellite map. Because method names do not always match list names, each remove
 * must be paired with the add that targets the same list.
 */
package unnamed;

import static com.meldara.communication.CommunicationContext.auxDataListeners;
import static com.meldara.communication.CommunicationContext.auxReconnectListeners;
import static com.meldara.communication.CommunicationContext.baseDataListeners;
import static com.meldara.communication.CommunicationContext.bubbleListeners;
import static com.meldara.communication.CommunicationContext.connectStatusCache;
import static com.meldara.communication.CommunicationContext.connectStatusListeners;
import static com.meldara.communication.CommunicationContext.connectStatusNotifyListeners;
import static com.meldara.communication.CommunicationContext.dataListeners;
import static com.meldara.communication.CommunicationContext.deviceLocationListeners;
import static com.meldara.communication.CommunicationContext.diffStatus;
import static com.meldara.communication.CommunicationContext.diffStatusListeners;
import static com.meldara.communication.CommunicationContext.getDeviceStatus;
import static com.meldara.communication.CommunicationContext.nmeaListeners;
import static com.meldara.communication.CommunicationContext.positionListeners;
import static com.meldara.communication.CommunicationContext.reconnectListeners;
import static com.meldara.communication.CommunicationContext.rtcmListeners;
import static com.meldara.communication.CommunicationContext.satelliteListeners;
import static com.meldara.communication.CommunicationContext.signalListeners;
import static com.meldara.communication.CommunicationContext.transSpeed;
import static com.meldara.communication.CommunicationContext.transSpeedListeners;
import static com.meldara.communication.CommunicationContext.wifiSignalListeners;

import com.meldara.communication.CommunicationContext;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.PowerCheckManager;
import com.meldara.communication.listener.IBubbleDataListener;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.listener.IDeviceLocationCheckListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.IPowerListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.listener.IRtcmAnalysisListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.listener.ISignalListener;
import com.meldara.communication.listener.IWifiSignalListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.util.Map;

public class ListenerRegistry {
    /**
     * Pairs with addReconnectListener; both use reconnectListeners.
     */
    public static void removeReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener != null && reconnectListeners.contains(iReconnectListener)) {
            reconnectListeners.remove(iReconnectListener);
        }
    }

    /**
     * Pairs with addSignalListener; removal stops later updates but cannot take back a level
     * already replayed on add.
     */
    public static void removeSignalListener(ISignalListener iSignalListener) {
        if (iSignalListener != null && signalListeners.contains(iSignalListener)) {
            signalListeners.remove(iSignalListener);
        }
    }

    /**
     * Skips the contains check the other removes use and calls remove directly, so only a null
     * listener is filtered out here.
     */
    public static void removeWifiSignalListener(IWifiSignalListener iWifiSignalListener) {
        if (iWifiSignalListener != null) {
            wifiSignalListeners.remove(iWifiSignalListener);
        }
    }

    /**
     * Despite its name this removes from auxDataListeners, the list filled by addAuxDataListener;
     * listeners from addMainDataListener live in dataListeners and need removeMainDataListener.
     */
    public static void removeDataListener(IDataListener iDataListener) {
        if (iDataListener != null && auxDataListeners.contains(iDataListener)) {
            auxDataListeners.remove(iDataListener);
        }
    }

    /**
     * Pairs with addBackupReconnectListener on auxReconnectListeners.
     */
    public static void removeBackupReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener != null && auxReconnectListeners.contains(iReconnectListener)) {
            auxReconnectListeners.remove(iReconnectListener);
        }
    }

    /**
     * Removes from diffStatusListeners, the list filled by addConnectStatusListenerDefault; a
     * listener added with addConnectStatusListener sits in connectStatusNotifyListeners and needs
     * removeNotifyConnectStatusListener.
     */
    public static void removeConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener != null && diffStatusListeners.contains(iConnectStatusListener)) {
            diffStatusListeners.remove(iConnectStatusListener);
        }
    }

    /**
     * Pairs with addDataTransSpeedListener on transSpeedListeners.
     */
    public static void removeDataTransSpeedListener(IDataTransSpeedListener iDataTransSpeedListener) {
        if (iDataTransSpeedListener != null && transSpeedListeners.contains(iDataTransSpeedListener)) {
            transSpeedListeners.remove(iDataTransSpeedListener);
        }
    }

    /**
     * Pairs with addNetworkDataListener; both use baseDataListeners.
     */
    public static void removeNetworkDataListener(IDataListener iDataListener) {
        if (iDataListener != null && baseDataListeners.contains(iDataListener)) {
            baseDataListeners.remove(iDataListener);
        }
    }

    /**
     * Pairs with addNmeaListener on nmeaListeners.
     */
    public static void removeNmeaListener(INmeaListener iNmeaListener) {
        if (iNmeaListener != null && nmeaListeners.contains(iNmeaListener)) {
            nmeaListeners.remove(iNmeaListener);
        }
    }

    /**
     * Pairs with addPositionListener on positionListeners.
     */
    public static void removePositionListener(IPositionListener iPositionListener) {
        if (iPositionListener != null && positionListeners.contains(iPositionListener)) {
            positionListeners.remove(iPositionListener);
        }
    }

    /**
     * Pairs with addRtcmAnalysisListener on rtcmListeners.
     */
    public static void removeRtcmAnalysisListener(IRtcmAnalysisListener iRtcmAnalysisListener) {
        if (iRtcmAnalysisListener != null && rtcmListeners.contains(iRtcmAnalysisListener)) {
            rtcmListeners.remove(iRtcmAnalysisListener);
        }
    }

    /**
     * Pairs with addSatelliteListener on satelliteListeners.
     */
    public static void removeSatelliteListener(ISatelliteListener iSatelliteListener) {
        if (iSatelliteListener != null && satelliteListeners.contains(iSatelliteListener)) {
            satelliteListeners.remove(iSatelliteListener);
        }
    }

    /**
     * Registers in connectStatusNotifyListeners and replays connectStatusCache immediately.
     */
    public static void addConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        addConnectStatusListenerNotify(iConnectStatusListener, true);
    }

    /**
     * Unlike most adds, the replay runs even when the listener was already registered, as long as
     * replay is true. It sends connectStatusCache as it is at call time.
     */
    public static void addConnectStatusListenerNotify(IConnectStatusListener iConnectStatusListener, boolean replay) {
        // A null listener is neither registered nor sent the cached status.
        if (iConnectStatusListener != null) {
            if (!connectStatusNotifyListeners.contains(iConnectStatusListener)) {
                connectStatusNotifyListeners.add(iConnectStatusListener);
            }
            if (replay) {
                iConnectStatusListener.onChanged(connectStatusCache);
            }
        }
    }

    /**
     * Pairs with removeBubbleDataListener on bubbleListeners.
     */
    public static void addBubbleDataListener(IBubbleDataListener iBubbleDataListener) {
        if (iBubbleDataListener != null && !bubbleListeners.contains(iBubbleDataListener)) {
            bubbleListeners.add(iBubbleDataListener);
        }
    }

    /**
     * dataListeners is separate from auxDataListeners and baseDataListeners, so each data listener
     * must be added and removed through the same pair of methods.
     */
    public static void addMainDataListener(IDataListener iDataListener) {
        if (iDataListener != null && !dataListeners.contains(iDataListener)) {
            dataListeners.add(iDataListener);
        }
    }

    /**
     * Goes into connectStatusListeners, which gets no replay and can be emptied in one step by
     * clearPendingConnectStatusListeners.
     */
    public static void addPendingConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener != null && !connectStatusListeners.contains(iConnectStatusListener)) {
            connectStatusListeners.add(iConnectStatusListener);
        }
    }

    /**
     * No method in this class removes from deviceLocationListeners, so a listener added here stays
     * registered as far as this registry goes.
     */
    public static void addDeviceLocationCheckListener(IDeviceLocationCheckListener iDeviceLocationCheckListener) {
        if (iDeviceLocationCheckListener != null && !deviceLocationListeners.contains(iDeviceLocationCheckListener)) {
            deviceLocationListeners.add(iDeviceLocationCheckListener);
        }
    }

    /**
     * Delegates to PowerCheckManager instead of a CommunicationContext list; null and duplicate
     * handling is whatever that manager does.
     */
    public static void addPowerListener(IPowerListener iPowerListener) {
        PowerCheckManager.getInstance().addListener(iPowerListener);
    }

    public static void addReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener != null && !reconnectListeners.contains(iReconnectListener)) {
            reconnectListeners.add(iReconnectListener);
        }
    }

    /**
     * The current level is replayed only when the listener is newly added, and only if a device
     * status exists and the level is not below 0.
     */
    public static void addSignalListener(ISignalListener iSignalListener) {
        if (iSignalListener != null && !signalListeners.contains(iSignalListener)) {
            signalListeners.add(iSignalListener);
            if (getDeviceStatus() != null) {
                int signalLevel = getDeviceStatus().getSignalLevel();
                // A level of -1 or lower sends nothing, while 0 is replayed as 0 for every device
                // type.
                if (signalLevel > -1) {
                    EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
                    // For QBOXS10, the Qbox15 family and JW7137A the raw level is halved with
                    // integer division, so 7 is reported as 3; other devices get the raw value.
                    if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                        iSignalListener.onUpdated(signalLevel / 2);
                    } else {
                        iSignalListener.onUpdated(signalLevel);
                    }
                }
            }
        }
    }

    public static void addWifiSignalListener(IWifiSignalListener iWifiSignalListener) {
        if (iWifiSignalListener != null && !wifiSignalListeners.contains(iWifiSignalListener)) {
            wifiSignalListeners.add(iWifiSignalListener);
            if (getDeviceStatus() != null) {
                int wifiSignalLevel = getDeviceStatus().getWifiSignalLevel();
                // Same replay rules as addSignalListener, but the scaled devices divide by 20, so
                // a raw wifi level of 85 is reported as 4 and anything under 20 as 0.
                if (wifiSignalLevel > -1) {
                    EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
                    if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
                        iWifiSignalListener.onUpdated(wifiSignalLevel / 20);
                    } else {
                        iWifiSignalListener.onUpdated(wifiSignalLevel);
                    }
                }
            }
        }
    }

    /**
     * Pairs with removeDataListener, which removes from auxDataListeners.
     */
    public static void addAuxDataListener(IDataListener iDataListener) {
        if (iDataListener != null && !auxDataListeners.contains(iDataListener)) {
            auxDataListeners.add(iDataListener);
        }
    }

    /**
     * Pairs with removeBackupReconnectListener on auxReconnectListeners.
     */
    public static void addBackupReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener != null && !auxReconnectListeners.contains(iReconnectListener)) {
            auxReconnectListeners.add(iReconnectListener);
        }
    }

    /**
     * Registers in diffStatusListeners and replays diffStatus immediately;
     * removeConnectStatusListener undoes it.
     */
    public static void addConnectStatusListenerDefault(IConnectStatusListener iConnectStatusListener) {
        addConnectStatusListenerDefaultNotify(iConnectStatusListener, true);
    }

    /**
     * Like addConnectStatusListenerNotify but on diffStatusListeners with diffStatus: with replay
     * true, the current diffStatus is sent even if the listener was already registered.
     */
    public static void addConnectStatusListenerDefaultNotify(IConnectStatusListener iConnectStatusListener, boolean replay) {
        if (iConnectStatusListener != null) {
            if (!diffStatusListeners.contains(iConnectStatusListener)) {
                diffStatusListeners.add(iConnectStatusListener);
            }
            if (replay) {
                iConnectStatusListener.onChanged(diffStatus);
            }
        }
    }

    /**
     * transSpeed is sent on every call, with no replay flag, including when the listener was
     * already registered and so is not added again.
     */
    public static void addDataTransSpeedListener(IDataTransSpeedListener iDataTransSpeedListener) {
        if (iDataTransSpeedListener != null) {
            if (!transSpeedListeners.contains(iDataTransSpeedListener)) {
                transSpeedListeners.add(iDataTransSpeedListener);
            }
            iDataTransSpeedListener.onUpdated(transSpeed);
        }
    }

    public static void addNetworkDataListener(IDataListener iDataListener) {
        if (iDataListener != null && !baseDataListeners.contains(iDataListener)) {
            baseDataListeners.add(iDataListener);
        }
    }

    /**
     * NMEA and RTCM listeners get no replay on add; they receive nothing at registration time.
     */
    public static void addNmeaListener(INmeaListener iNmeaListener) {
        if (iNmeaListener != null && !nmeaListeners.contains(iNmeaListener)) {
            nmeaListeners.add(iNmeaListener);
        }
    }

    /**
     * The last position is replayed only to a newly added listener, and only when
     * CommunicationContext.gpsPoint is non-null and hasFix returns true.
     */
    public static void addPositionListener(IPositionListener iPositionListener) {
        if (iPositionListener != null && !positionListeners.contains(iPositionListener)) {
            positionListeners.add(iPositionListener);
            // Read once into a local so the fix check and the replay see the same point.
            GpsPoint gpsPoint = CommunicationContext.gpsPoint;
            if (gpsPoint != null && gpsPoint.hasFix()) {
                iPositionListener.onReceived(gpsPoint);
            }
        }
    }

    public static void addRtcmAnalysisListener(IRtcmAnalysisListener iRtcmAnalysisListener) {
        if (iRtcmAnalysisListener != null && !rtcmListeners.contains(iRtcmAnalysisListener)) {
            rtcmListeners.add(iRtcmAnalysisListener);
        }
    }

    public static void addSatelliteListener(ISatelliteListener iSatelliteListener) {
        if (iSatelliteListener != null && !satelliteListeners.contains(iSatelliteListener)) {
            satelliteListeners.add(iSatelliteListener);
            // A newly added listener receives the current satellite map, keyed by satellite type
            // and then by an integer key, when DeviceManager has one; a null map sends nothing.
            Map<EnumSatelliteType, Map<Integer, Satellite>> satelliteMap = DeviceManager.getInstance().getSatelliteMap();
            if (satelliteMap != null) {
                iSatelliteListener.onReceived(satelliteMap);
            }
        }
    }

    /**
     * Drops every pending connect-status listener at once; the other lists have no bulk clear
     * here.
     */
    public static void clearPendingConnectStatusListeners() {
        connectStatusListeners.clear();
    }

    /**
     * Undoes addConnectStatusListener and addConnectStatusListenerNotify, which both use
     * connectStatusNotifyListeners.
     */
    public static void removeNotifyConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener != null && connectStatusNotifyListeners.contains(iConnectStatusListener)) {
            connectStatusNotifyListeners.remove(iConnectStatusListener);
        }
    }

    public static void removeBubbleDataListener(IBubbleDataListener iBubbleDataListener) {
        if (iBubbleDataListener != null && bubbleListeners.contains(iBubbleDataListener)) {
            bubbleListeners.remove(iBubbleDataListener);
        }
    }

    /**
     * Pairs with addMainDataListener on dataListeners.
     */
    public static void removeMainDataListener(IDataListener iDataListener) {
        if (iDataListener != null && dataListeners.contains(iDataListener)) {
            dataListeners.remove(iDataListener);
        }
    }

    /**
     * Pairs with addPendingConnectStatusListener; clearPendingConnectStatusListeners empties the
     * same list.
     */
    public static void removePendingConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener != null && connectStatusListeners.contains(iConnectStatusListener)) {
            connectStatusListeners.remove(iConnectStatusListener);
        }
    }

    /**
     * Delegates to PowerCheckManager, matching addPowerListener.
     */
    public static void removePowerListener(IPowerListener iPowerListener) {
        PowerCheckManager.getInstance().removeListener(iPowerListener);
    }
}
