/*
 * Drives a GNSS receiver through the vendor SDK as one shared RTKManager instance, and relays its
 * positions, satellites and raw data to DeviceEvents. The static authorize must succeed before
 * getInstance creates the GPSDevice. connectBluetooth then blocks until ConnectListener reaches
 * progress 100, where it fetches the controllers and registers the data listeners. SDK callbacks
 * turn receiver data into GpsPoint and Satellite objects and post them to RTKHandler, which runs
 * them on the main looper. connectRover and connectBase check capabilities, build a GpsSetting,
 * may log in to a differential server and wait for the connecting listener, then apply the setting
 * and report progress to the caller's Handler. The static-recording methods query the receiver and
 * copy its state into DeviceEvents.staticCollection.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.meldara.comm.data.GPSPosition;
import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.sdk.ConnectPerformer;
import com.meldara.comm.sdk.GPSDevice;
import com.meldara.comm.sdk.ZhdCommLibSdk;
import com.meldara.comm.sdk.gnss.GNSSInterface;
import com.meldara.comm.sdk.gnss.controller.IDeviceController;
import com.meldara.comm.sdk.listener.OnConnectListener;
import com.meldara.comm.sdk.listener.OnNMEAReceiveListener;
import com.meldara.comm.sdk.listener.OnPositionUpdateListener;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.sdk.model.ConnectStatus;
import com.meldara.comm.sdk.model.NativesReturnStatus;
import com.meldara.comm.sdk.server.DiffServerController;
import com.meldara.comm.server.IServerConnectingListener;
import com.meldara.comm.server.IServerConnectionChangedListener;
import com.meldara.comm.server.IServerReceiveListener;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.DataLinkMode;
import com.meldara.comm.setting.DeviceSubType;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioSetting;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.ServerSetting;
import com.meldara.comm.setting.ServerType;
import com.meldara.comm.setting.SkyBaudrate;
import com.meldara.comm.setting.StaticInfo;
import com.meldara.comm.setting.WorkMode;
import com.meldara.communication.object.BaseServerInfo;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.OperationResult;
import com.meldara.communication.object.RadioPower;
import com.meldara.communication.object.Satellite;
import com.meldara.communication.object.SatelliteSystem;
import com.meldara.communication.object.ServerKind;
import com.meldara.communication.object.StationMode;
import com.meldara.communication.object.StatusStaticCollection;
import com.meldara.core.data.satellite.SatelliteData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class RTKManager {
  /**
   * Set only by authorize. getInstance checks it before creating the GPSDevice, and
   * connectBluetooth, disconnect and logoutServer check it before doing anything.
   */
  private static boolean authorized = false;

  /**
   * Passed with the context to ZhdCommLibSdk.authorize. Both credential fields are read only
   * there.
   */
  private static String appId = "YOUR_APP_ID";
  private static String appSecret = "YOUR_APP_SECRET";
  /**
   * Joins the product name and the subtype label in buildDeviceName, which trims it off again for
   * the NONE subtype.
   */
  private static String separator = " ";
  /**
   * Stored by authorize. buildDeviceName reads its subtype labels from this context, so authorize
   * must run before getDeviceName is used on a device with a labelled subtype.
   */
  private static Context appContext = null;
  /**
   * Written by startStaticRecord before its status is checked. queryStaticStatus copies it into
   * staticCollection, then replaces that value later in the same call from the current station
   * mode.
   */
  private static boolean pureStatic = false;
  /**
   * Created in connectBluetooth. sendMessage drops every message while it is null, which is the
   * case before the first connect and after resetInstance.
   */
  private RTKHandler messageHandler = null;
  /**
   * The last DiffServerInfo that connectRover applied with success. getRoverConnectState falls
   * back to it when the live setting describes no link, and logoutServer clears it.
   */
  private DiffServerInfo diffServerInfo = null;
  /**
   * The base-station counterpart of diffServerInfo: set by a successful connectBase, returned by
   * getBaseServerInfo as a fallback and cleared by disconnectServer.
   */
  private BaseServerInfo baseServerInfo = null;

  /**
   * The device listeners are kept in fields so that disconnect can remove the same instances that
   * onConnectProgressChange added.
   */
  private ConnectListener connectListener = null;
  private DeviceDataListener dataReceiveListener = null;
  private NmeaListener nmeaListener = null;
  private PositionListener positionListener = null;
  private EphemerisListener ephemerisListener = null;

  /**
   * Rover-side server listeners, replaced on each connectRover and removed by logoutServer.
   */
  private RoverConnectingListener serverConnectListener = null;
  private RoverStatusListener serverStatusListener = null;
  private BaseDataListener serverReceiveListener = null;
  /**
   * Base-side server listeners, replaced on each connectBase and removed by disconnectServer.
   */
  private BaseConnectingListener baseConnectingListener = null;
  private ServerStatusListener baseStatusListener = null;
  private EmptyServerReceiver baseReceiveListener = null;

  /**
   * connectBluetooth polls this flag. ConnectListener clears it once setup at progress 100
   * finishes or the connection fails, and the wait loop clears it on timeout. If progress 100
   * arrives while it is already false, the listener disconnects instead of setting up.
   */
  private boolean deviceConnecting = false;
  /**
   * connectRover sets the two rover flags, and RoverConnectingListener changes them.
   * roverConnecting going false ends the login wait, and roverConnected then decides whether the
   * login worked.
   */
  private boolean roverConnecting = false;
  private boolean roverConnected = false;
  /**
   * The base-station twins of the rover flags, driven by BaseConnectingListener during
   * connectBase.
   */
  private boolean baseConnecting = false;
  private boolean baseConnected = false;
  /**
   * Reset when a rover or base setting is applied. BaseDataListener divides each chunk's size by
   * the milliseconds since this stamp to get the data rate, then moves the stamp forward.
   */
  private long lastReceiveTime = 0;

  public int getUnknownValue() {
    return -1;
  }

  public boolean supportsRoverMode() {
    return false;
  }

  public boolean supportsBaseMode() {
    return false;
  }

  /**
   * Needs a connected device and a gnssInterface. gnssInterface is only assigned at connect
   * progress 100, so this is false until setup ends.
   */
  public boolean isStaticModeSupported() {
    if (!isDeviceConnected()) {
      return false;
    }
    return gnssInterface != null && gnssInterface.isSupportStaticMode();
  }

  public boolean supportsStaticPost() {
    return false;
  }

  public boolean isConnectionAllowed() {
    return true;
  }

  /**
   * Reads the shared base state. RECONNECTING counts as connected, as it does for the rover in
   * isRoverConnected.
   */
  public boolean isBaseConnected() {
    return DeviceEvents.baseState == EnumConnectStatus.CONNECTED || DeviceEvents.baseState == EnumConnectStatus.RECONNECTING;
  }

  /**
   * True when the receiver offers any of the five base link kinds. connectBase uses it as the
   * first capability gate before the link-specific checks.
   */
  public boolean supportsBaseDataLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSurpportBaseHpcDifDataLink() || this.gnssInterface.isSurpportBaseCorsInnerNetLink() || this.gnssInterface.isSurpportBaseZhdDeviceIdInnerNetLink() || this.gnssInterface.isSurpportBaseZhdGroupIdInnerNetLink() || this.gnssInterface.isSupportInnerRadioDataLink());
    }
  }

  public boolean supportsBaseHpcLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && this.gnssInterface.isSurpportBaseHpcDifDataLink();
    }
  }

  /**
   * True for any of the three inner-network variants. connectBase requires it before it accepts a
   * GPRS link for a base.
   */
  public boolean supportsBaseInnerNetLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSurpportBaseCorsInnerNetLink() || this.gnssInterface.isSurpportBaseZhdGroupIdInnerNetLink() || this.gnssInterface.isSurpportBaseZhdDeviceIdInnerNetLink());
    }
  }

  /**
   * Checked by connectBase when a ZHD server uses group type 0. The HPC link alone is also enough.
   */
  public boolean supportsBaseGroupLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSurpportBaseHpcDifDataLink() || this.gnssInterface.isSurpportBaseZhdGroupIdInnerNetLink());
    }
  }

  /**
   * Checked by connectBase when a ZHD server uses group type 1, which is addressed by base serial
   * number.
   */
  public boolean supportsBaseDeviceIdLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSurpportBaseHpcDifDataLink() || this.gnssInterface.isSurpportBaseZhdDeviceIdInnerNetLink());
    }
  }

  /**
   * Any of HPC, inner network or inner radio lets connectRover get past its first capability gate.
   */
  public boolean supportsRoverDataLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSupportHpcDifDataLink() || this.gnssInterface.isSupportInnerNetDataLink() || this.gnssInterface.isSupportInnerRadioDataLink());
    }
  }

  /**
   * Gates GPRS in connectRover. getRoverState and getBaseConnectState also use it to decide
   * whether a GPRS link counts as connected.
   */
  public boolean supportsInnerNetLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && this.gnssInterface.isSupportInnerNetDataLink();
    }
  }

  /**
   * Used by connectBase for InnerUHF. supportsRoverRadioLink asks the same interface question for
   * the rover paths.
   */
  public boolean supportsInnerRadioLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && this.gnssInterface.isSupportInnerRadioDataLink();
    }
  }

  public boolean supportsRoverRadioLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && this.gnssInterface.isSupportInnerRadioDataLink();
    }
  }

  /**
   * Checked by connectRover when a ZHD server uses group type 0.
   */
  public boolean supportsRoverGroupLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSurpportRoverZhdGroupIdHpcDifDataLink() || this.gnssInterface.isSurpportRoverZhdGroupIdInnerNetLink());
    }
  }

  /**
   * Checked by connectRover when a ZHD server uses group type 1.
   */
  public boolean supportsRoverDeviceIdLink() {
    if (!isDeviceConnected()) {
      return false;
    } else {
      return this.gnssInterface != null && (this.gnssInterface.isSurpportRoverZhdDeviceIdHpcDifDataLink() || this.gnssInterface.isSurpportRoverZhdDeviceIdInnerNetLink());
    }
  }

  /**
   * getBaudRates returns this array for the DEFAULT product type and uavBaudRates for UAV.
   */
  private final int[] baudRates = new int[]{9600, 19200};
  private final int[] uavBaudRates = new int[]{19200, 24700, 57600, 115200, 172800, 230000, 247000, 340000};
  /**
   * The order is a contract: toRefType maps index 0, 1 and 2 to RTCM32, RTCM30 and RTCM23.
   * getRefTypeNames hands out these same strings, so a caller that passes one back always matches.
   */
  private final String[] refTypeNames = new String[]{"RTCM(3.2)", "RTCM(3.0)", "RTCM(2.x)"};
  /**
   * Returned as is by getSupportedModes.
   */
  private final int[] supportedModes = new int[]{1, 2};
  private final int[] unusedModes = new int[]{1, 5};

  /**
   * Fills only the radio part of the setting. It returns false when the receiver lacks inner radio
   * or the type is not InnerUHF, and both callers turn false into PARAM_WRONG. Callers only pass
   * InnerUHF, so false in practice means the radio is unsupported.
   */
  private boolean configureInnerRadio(GpsSetting _settings, DiffServerInfo info, EnumDataLinkMode type) {
    if (this.gnssInterface != null && this.gnssInterface.isSupportInnerRadioDataLink()) {
      switch (type) {
        case InnerUHF:
          _settings.dateLink = DataLinkMode.InnerUHF;
          RadioSetting setting = new RadioSetting();
          setting.channel = info.getChannel();
          // Rates not listed keep HIGH. For example 9600 maps to LOW, 16000 to HIGHLOW, and 19200
          // or 12000 to HIGH. getBaseServerInfo and getRoverConnectState map HIGH back to 19200.
          SkyBaudrate baudRate = SkyBaudrate.HIGH;
          switch (info.getSkyBaudRate()) {
            case 4800:
              baudRate = SkyBaudrate.LOWEST;
              break;
            case 8000:
              baudRate = SkyBaudrate.LOWER;
              break;
            case 9600:
              baudRate = SkyBaudrate.LOW;
              break;
            case 16000:
              baudRate = SkyBaudrate.HIGHLOW;
          }

          setting.skyBaudRate = baudRate;
          _settings.radioSetting = setting;
          return true;
      }
    }

    return false;
  }

  /**
   * GPRS stays GPRS, and every other type, including HpcNetwork and ThirdGeneration, becomes
   * HpcNetwork. The server fields depend on the server kind, and the method always returns true,
   * so a caller's failure branch here never fires.
   */
  private boolean configureDataLink(GpsSetting _settings, DiffServerInfo info, EnumDataLinkMode type) {
    DataLinkMode dataLink;
    switch (type) {
      case GPRS:
        dataLink = DataLinkMode.GPRS;
        break;
      case InnerUHF:
      default:
        dataLink = DataLinkMode.HpcNetwork;
    }

    _settings.dateLink = dataLink;
    _settings.serverSetting = new ServerSetting();
    if (info.getServerType() == ServerKind.CORS) {
      _settings.serverSetting.serverType = ServerType.CORS;
      _settings.serverSetting.corsIp = info.getAddress();
      _settings.serverSetting.corsPort = info.getPort();
      _settings.serverSetting.userName = info.getUserName();
      _settings.serverSetting.password = info.getPassword();
      _settings.serverSetting.corsNode = info.getMountPoint();
      _settings.serverSetting.useRTCM1021 = info.isUseRTCM1021();
      _settings.serverSetting.useRTCM1023 = info.isUseRTCM1023();
      _settings.serverSetting.useRTCM1025 = info.isUseRTCM1025();
    } else if (info.getServerType() == ServerKind.ZHD) {
      _settings.serverSetting.serverType = ServerType.ZHD;
      _settings.serverSetting.zhdIp = info.getAddress();
      // Group type 0 addresses the server by port, city number and a work group padded to three
      // digits. For example, work group 7 becomes "007", which the getters parse back to 7.
      if (info.getGroupType() == 0) {
        _settings.serverSetting.groupType = 0;
        _settings.serverSetting.zhdPort = info.getPort();
        _settings.serverSetting.cityNumber = info.getUserGroup();
        _settings.serverSetting.workGroup = String.format("%03d", info.getWorkGroup());
      } else if (info.getGroupType() == 1) {
        _settings.serverSetting.groupType = 1;
        _settings.serverSetting.baseSN = Integer.parseInt(info.getZhdBaseId());
      }
    } else if (info.getServerType() == ServerKind.QIANXUN) {
      // Only the server type is set for this kind. No address, port or account is copied.
      _settings.serverSetting.serverType = ServerType.QX;
    }

    return true;
  }

  /**
   * Matches exactly against refTypeNames, so any other spelling or casing gives null, which
   * connectBase reports as PARAM_WRONG. A null name throws, and connectBase's catch turns that
   * into OTHER_ERROR.
   */
  private RefType toRefType(String refName) {
    if (refName.equals(this.refTypeNames[0])) {
      return RefType.RTCM32;
    } else if (refName.equals(this.refTypeNames[1])) {
      return RefType.RTCM30;
    } else {
      return refName.equals(this.refTypeNames[2]) ? RefType.RTCM23 : null;
    }
  }

  /**
   * Posts to the Handler supplied in connectBase with what 300, arg1 301 and arg2 set to the step
   * id (30102 to 30104), with the boolean outcome as obj. The message is dropped when no handler
   * is set.
   */
  private void sendBaseMessage(int msgId, Object obj) {
    if (DeviceEvents.baseHandler != null) {
      DeviceEvents.baseHandler.obtainMessage(300, 301, msgId, obj).sendToTarget();
    }
  }

  /**
   * Rover twin of sendBaseMessage. Besides the step ids it also carries correction bytes as 30105
   * from BaseDataListener.
   */
  private void sendRoverMessage(int msgId, Object obj) {
    if (DeviceEvents.roverHandler != null) {
      DeviceEvents.roverHandler.obtainMessage(300, 301, msgId, obj).sendToTarget();
    }
  }

  /**
   * Moves SDK callback data onto the main looper as what 300, arg1 type (311 from every listener
   * here) and arg2 the data kind. Nothing is sent once resetInstance has cleared the handler.
   */
  private void sendMessage(int type, int msgId, Object obj) {
    if (this.messageHandler != null) {
      this.messageHandler.obtainMessage(300, type, msgId, obj).sendToTarget();
    }
  }

  public static void prepareStorage(Context context, File path) {
  }

  public static boolean isAuthorized() {
    return authorized;
  }

  /**
   * Built on the main looper, so every DeviceEvents call made from here runs on the UI thread,
   * whatever thread the SDK callback came from.
   */
  private class RTKHandler extends Handler {
    public RTKHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      // Only what 300 with arg1 311 is handled. Any other message is ignored.
      switch (msg.what) {
        case 300:
          switch (msg.arg1) {
            case 311:
              switch (msg.arg2) {
                case 31101:
                  DeviceEvents.onRawData((byte[]) msg.obj);
                  break;
                // While DeviceEvents.ignoreData is set, positions and satellites are dropped, but
                // raw bytes and text commands still pass.
                case 31106:
                  if (DeviceEvents.ignoreData) {
                    return;
                  }

                  GpsPoint point = (GpsPoint) msg.obj;
                  if (point != null) {
                    // The point is changed in place: the altitude offset comes off before the
                    // geoid step, so the model gets the corrected height. For example, H 50.0 with
                    // an offset of 1.8 is passed as 48.2.
                    point.H -= DeviceEvents.altitudeOffset;
                    // N, E and Z are only overwritten when the model is ready and returns at least
                    // three values. Otherwise they stay as the GpsPoint was created.
                    if (GeoidModel.getInstance().isReady()) {
                      double[] newPosition = GeoidModel.getInstance().calculate(point.B, point.L, point.H);
                      if (newPosition != null && newPosition.length > 2) {
                        point.N = newPosition[0];
                        point.E = newPosition[1];
                        point.Z = newPosition[2];
                      }
                    }

                    DeviceEvents.onPositionData(point);
                  }
                  break;
                case 31109:
                  if (DeviceEvents.ignoreData) {
                    return;
                  }

                  DeviceEvents.onSatelliteData((ConcurrentHashMap) msg.obj);
                  break;
                // Text built by DeviceDataListener from the same bytes as 31101. A missing CRLF is
                // added, so "ABC" is written as "ABC\r\n", and null or empty strings are skipped.
                case 31131:
                  String str = (String) msg.obj;
                  if (str != null && str.length() > 0) {
                    if (!str.endsWith("\r\n")) {
                      str = str + "\r\n";
                    }

                    DeviceEvents.writeCommand(str);
                  }
              }
          }
      }

    }
  }

  /**
   * Creates the instance lazily. The GPSDevice is only built if authorize already succeeded at
   * that moment; otherwise gpsDevice stays null for this instance until release drops it.
   */
  public static RTKManager getInstance() {
    if (instance != null) {
      return instance;
    } else {
      instance = new RTKManager();
      if (authorized) {
        instance.gpsDevice = new GPSDevice();
      }

      return instance;
    }
  }

  /**
   * Expects an existing instance. It releases the SDK device, drops the controllers, cached
   * setting, handler and listeners, and clears the singleton, so the next getInstance builds a new
   * object and device.
   */
  private static void resetInstance() {
    if (instance.gpsDevice != null) {
      instance.gpsDevice.release();
      instance.gpsDevice = null;
    }

    instance.deviceController = null;
    instance.gnssInterface = null;
    instance.serverController = null;
    instance.gpsSetting = null;
    instance.outputDataSupportList.clear();
    instance.messageHandler = null;
    instance.diffServerInfo = null;
    instance.connectListener = null;
    instance.dataReceiveListener = null;
    instance.nmeaListener = null;
    instance.positionListener = null;
    instance.ephemerisListener = null;
    instance.serverConnectListener = null;
    instance.serverStatusListener = null;
    instance.serverReceiveListener = null;
    instance.expiredFlag = null;
    instance = null;
  }

  /**
   * ConnectListener.onDisconnected calls this, so every disconnect or failed connect ends with the
   * singleton cleared.
   */
  static void release() {
    resetInstance();
  }

  /**
   * The context is kept even when authorization fails. A zero result from the SDK means success,
   * and a throwable gives false without changing the previous authorized value.
   */
  public static boolean authorize(Context context) {
    try {
      appContext = context;
      authorized = ZhdCommLibSdk.authorize(context, appId, appSecret) == 0;
      return authorized;
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Created in getInstance. gnssInterface, serverController, deviceController and gpsSetting stay
   * null until connect progress reaches 100.
   */
  private GPSDevice gpsDevice = null;
  private GNSSInterface gnssInterface;
  private DiffServerController serverController;
  private IDeviceController deviceController;
  /**
   * The receiver's current setting as read from the device. It is read again after setRover,
   * setBase and startStatic, and isDeviceConnected requires it and its deviceProperty.
   */
  private GpsSetting gpsSetting;
  /**
   * Output type codes reported by the receiver at connect. Types 6, 8 and 10 are only sent to
   * setOutPutData when listed here.
   */
  private List<Integer> outputDataSupportList = new ArrayList<>();
  private static RTKManager instance;

  /**
   * A zero status means the code was accepted. The cached expiry flag is then dropped, so the next
   * isOverdue call reads the expiry date again.
   */
  public boolean setRegisterCode(String code) {
    if (this.deviceController == null) {
      return false;
    } else {
      int r = this.deviceController.setRegisterCode(code).getValue();
      if (r != 0) {
        return false;
      } else {
        this.expiredFlag = null;
        return true;
      }
    }
  }

  public void clearStatic() {
  }

  /**
   * Blocks the calling thread in one-second sleeps until ConnectListener clears deviceConnecting.
   * Success is judged afterwards from the device state, not from the loop ending.
   */
  public boolean connectBluetooth(@NonNull Context context, @NonNull BluetoothDevice device) {
    if (!authorized) {
      return false;
    } else if (device == null) {
      return false;
    } else {
      // The handler exists before the connect starts, so data posted by listeners set up at
      // progress 100 has a target.
      this.messageHandler = new RTKHandler();
      DeviceEvents.setDeviceState(EnumConnectStatus.CONNECTING);
      this.deviceConnecting = true;
      this.connectListener = new ConnectListener();
      // Added before connect so that progress, failure and disconnect callbacks are seen from the
      // start.
      this.gpsDevice.addOnConnectListeners(this.connectListener);
      ConnectPerformer.getInstance().connect(this.gpsDevice, CommType.BlueTooth, device.getAddress(), context);

      // waits until the connect listener finishes, for about 200 seconds at most
      int i = 0;
      while (this.deviceConnecting) {
        if (i > 200) {
          // Clearing the flag on timeout makes a late progress 100 disconnect in the listener
          // instead of finishing setup.
          this.deviceConnecting = false;
          break;
        }

        ++i;

        try {
          Thread.sleep(1000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      // isDeviceConnected needs a gpsSetting with deviceProperty, which only progress 100
      // provides. A timeout or failure therefore ends in disconnect, which clears any partial
      // state.
      if (!this.isDeviceConnected()) {
        this.disconnect();
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Clears the receiver's buffered output, then sends each output request followed by a 300 ms
   * pause. That is seven pauses, about 2.1 s, plus up to 0.6 s for the optional types. It runs at
   * connect, after a reconnect and in the finally block of both connect methods, and it blocks the
   * caller for that time.
   */
  public void requestOutputData() {
    if (this.gpsDevice != null) {
      if (this.deviceController != null) {
        this.deviceController.clearComAllData();
        ByteUtils.pause(300L);
        this.deviceController.requestZDA(3);
        ByteUtils.pause(300L);
        this.deviceController.requestGGA(3);
        ByteUtils.pause(300L);
        this.deviceController.requestBestposb(3);
        ByteUtils.pause(300L);
        this.deviceController.requestGSV(5);
        ByteUtils.pause(300L);
        this.deviceController.requestGST(3);
        ByteUtils.pause(300L);
        this.deviceController.requestSatelliteInfo(5);
        ByteUtils.pause(300L);
        // setOutPutData takes a pair of type code and value. Types 8 and 6 are only switched on
        // when the receiver listed them, and the list is cleared before the second pair is added.
        List<Integer> params = new ArrayList<>();
        if (this.outputDataSupportList.contains(8)) {
          params.add(8);
          params.add(1);
          this.deviceController.setOutPutData(params);
          ByteUtils.pause(300L);
        }

        if (this.outputDataSupportList.contains(6)) {
          params.clear();
          params.add(6);
          params.add(1);
          this.deviceController.setOutPutData(params);
          ByteUtils.pause(300L);
        }

      }
    }
  }

  /**
   * Stops the station service and logs out of both server roles before the device is touched. It
   * then removes the same listener instances added at connect and disconnects the device.
   */
  public void disconnect() {
    if (authorized) {
      StationService.getInstance().stop();
      this.logoutServer();
      this.disconnectServer();
      if (this.gpsDevice != null) {
        this.gpsDevice.removeGetEphemerisListener(this.ephemerisListener);
        this.gpsDevice.removeGetNewPositionListener(this.positionListener);
        this.gpsDevice.removeOnNMEAReceiveListener(this.nmeaListener);
        this.gpsDevice.removeDataReceiveListener(this.dataReceiveListener);
        this.gpsDevice.disconnect();
      }

    }
  }

  /**
   * A NativesReturnStatus of Success is the only outcome that gives OK. The checks run in the same
   * order as the other static methods, so a reconnecting device reports DEVICE_RECONNECTING rather
   * than NO_CONNECT.
   */
  public OperationResult deleteStaticFiles(String[] fileNames) {
    if (!this.isDeviceConnected()) {
      return OperationResult.DEVICE_NO_CONNECT;
    } else if (!this.isDeviceReady()) {
      return OperationResult.DEVICE_RECONNECTING;
    } else if (!this.isStaticModeSupported()) {
      return OperationResult.DEVICE_NOT_SUPPORT;
    } else if (this.deviceController == null) {
      return OperationResult.DEVICE_NO_CONNECT;
    } else {
      List<String> list = new ArrayList<>();
      for (String fileName : fileNames) {
        list.add(fileName);
      }

      NativesReturnStatus status = this.deviceController.deleteStaticFile(list);
      return status != NativesReturnStatus.Success ? OperationResult.OTHER_ERROR : OperationResult.OK;
    }
  }

  public boolean isHpcNetwork(EnumDataLinkMode dataLink) {
    return dataLink == EnumDataLinkMode.HpcNetwork;
  }

  public float getDefaultThreshold() {
    return 0.13F;
  }

  /**
   * The value goes unchanged to requestGGA, like the GST and GSV setters below. Each is a no-op
   * until the controller exists.
   */
  public void setGgaInterval(int output) {
    if (this.gpsDevice != null && this.deviceController != null) {
      this.deviceController.requestGGA(output);
    }
  }

  /**
   * Prefers what the receiver is actually set to. GPRS with CORS or ZHD, or InnerUHF with a radio
   * setting, yields a new info object; any other case returns the last info stored by connectBase,
   * which may be null.
   */
  public BaseServerInfo getBaseServerInfo() {
    if (this.isDeviceConnected() && this.gpsSetting != null) {
      if (this.gpsSetting.dateLink == DataLinkMode.GPRS) {
        if (this.gpsSetting.serverSetting != null) {
          if (this.gpsSetting.serverSetting.serverType == ServerType.CORS) {
            return new BaseServerInfo(this.gpsSetting.serverSetting.corsIp, this.gpsSetting.serverSetting.corsPort, this.gpsSetting.serverSetting.userName, this.gpsSetting.serverSetting.password, this.gpsSetting.serverSetting.corsNode, this.gpsSetting.serverSetting.useRTCM1021, this.gpsSetting.serverSetting.useRTCM1023, this.gpsSetting.serverSetting.useRTCM1025);
          }

          if (this.gpsSetting.serverSetting.serverType == ServerType.ZHD) {
            return new BaseServerInfo(this.gpsSetting.serverSetting.zhdIp, this.gpsSetting.serverSetting.zhdPort, this.gpsSetting.serverSetting.cityNumber, Integer.parseInt(this.gpsSetting.serverSetting.workGroup));
          }
        }
      } else {
        if (this.gpsSetting.dateLink == DataLinkMode.InnerUHF && this.gpsSetting.radioSetting != null) {
          // Reverses the sky baud mapping of configureInnerRadio. LOW gives 9600, and HIGH or any
          // unlisted value gives 19200. Power stays High unless the setting says Middle or Low.
          int baudRate = 19200;
          RadioPower radioPower = RadioPower.High;
          switch (this.gpsSetting.radioSetting.skyBaudRate) {
            case LOWEST:
              baudRate = 4800;
              break;
            case LOWER:
              baudRate = 8000;
              break;
            case LOW:
              baudRate = 9600;
              break;
            case HIGHLOW:
              baudRate = 16000;
          }

          switch (this.gpsSetting.radioSetting.power) {
            case Middle:
              radioPower = RadioPower.Middle;
              break;
            case Low:
              radioPower = RadioPower.Low;
          }

          return new BaseServerInfo(this.gpsSetting.radioSetting.channel, baudRate, radioPower);
        }

      }
    }

    return this.baseServerInfo;
  }

  /**
   * Output type 8 is only sent when the receiver listed it at connect; otherwise the call does
   * nothing.
   */
  public void setSatelliteOutput(int value) {
    if (this.gpsDevice != null && this.deviceController != null && this.outputDataSupportList.contains(8)) {
      List<Integer> params = new ArrayList<>();
      params.add(8);
      params.add(value);
      this.deviceController.setOutPutData(params);
    }
  }

  /**
   * Besides reading the state, it promotes the shared base state to CONNECTED when the ready
   * receiver is in base mode on a supported GPRS inner-network or InnerUHF radio link. Otherwise
   * the stored state is returned unchanged.
   */
  public EnumConnectStatus getBaseConnectState() {
    if (this.isDeviceReady() && this.gpsSetting.workMode == WorkMode.BaseStation && (this.supportsInnerNetLink() && this.getDataLinkType() == EnumDataLinkMode.GPRS || this.supportsRoverRadioLink() && this.getDataLinkType() == EnumDataLinkMode.InnerUHF)) {
      DeviceEvents.setBaseState(EnumConnectStatus.CONNECTED);
    }

    return DeviceEvents.baseState;
  }

  public void setGstInterval(int output) {
    if (this.gpsDevice != null && this.deviceController != null) {
      this.deviceController.requestGST(output);
    }
  }

  public Date getDate() {
    return new Date();
  }

  public void setGsvInterval(int output) {
    if (this.gpsDevice != null && this.deviceController != null) {
      this.deviceController.requestGSV(output);
    }
  }

  /**
   * Falls back to HpcNetwork when no device is connected or the mode is unlisted. logoutServer and
   * disconnectServer rely on this, so with no device they still take their HPC logout branch.
   */
  public EnumDataLinkMode getDataLinkType() {
    if (this.isDeviceConnected() && this.gpsSetting != null) {
      switch (this.gpsSetting.dateLink) {
        case GPRS:
          return EnumDataLinkMode.GPRS;
        case InnerUHF:
          return EnumDataLinkMode.InnerUHF;
        case ThirdGeneration:
          return EnumDataLinkMode.ThirdGeneration;
        case HpcNetwork:
          return EnumDataLinkMode.HpcNetwork;
        case OuterDataLink:
          return EnumDataLinkMode.OuterDataLink;
      }
    }

    return EnumDataLinkMode.HpcNetwork;
  }

  /**
   * Output type 10 is only sent when the receiver listed it at connect.
   */
  public void setChannelOutput(int value) {
    if (this.gpsDevice != null && this.deviceController != null && this.outputDataSupportList.contains(10)) {
      List<Integer> params = new ArrayList<>();
      params.add(10);
      params.add(value);
      this.deviceController.setOutPutData(params);
    }
  }

  public String getDeviceId() {
    return this.gpsSetting != null && this.gpsSetting.deviceProperty != null ? this.gpsSetting.deviceProperty.deviceID : "";
  }

  /**
   * Returns null when a precondition fails, but the list gathered so far when a page request fails
   * partway. Pages of 8 are read until one comes back empty: 19 files means reads at offsets 0, 8,
   * 16 and 24, returning 8, 8, 3 and 0.
   */
  public List<FileInfo> getStaticFileList() {
    if (!this.isDeviceConnected()) {
      return null;
    } else if (!this.isDeviceReady()) {
      return null;
    } else if (!this.isStaticModeSupported()) {
      return null;
    } else if (this.deviceController == null) {
      return null;
    } else {
      List<FileInfo> result = new ArrayList<>();
      List<com.meldara.comm.setting.FileInfo> files;
      int offset = 0;

      // the receiver lists its files in pages of 8 until an empty page comes back
      do {
        files = new ArrayList<>();
        NativesReturnStatus status = this.deviceController.getStaticFileList(offset, 8, files);
        if (status != NativesReturnStatus.Success) {
          return result;
        }

        for (com.meldara.comm.setting.FileInfo file : files) {
          result.add(new FileInfo(file.getName(), file.getCreateDate(), file.getSize()));
        }

        offset += 8;
      } while (files.size() > 0);

      return result;
    }
  }

  public String getDeviceName() {
    if (this.gpsSetting != null && this.gpsSetting.deviceProperty != null) {
      return this.buildDeviceName(this.gpsSetting.deviceProperty.deviceName, this.gpsSetting.deviceProperty.deviceSubType);
    } else {
      return "";
    }
  }

  /**
   * With product "X", NONE gives "X" because the separator is trimmed, and STANDARD gives "X "
   * followed by the standard label. A subtype not listed keeps the trailing separator with no
   * label.
   */
  private String buildDeviceName(String productName, DeviceSubType type) {
    StringBuilder builder = new StringBuilder(productName);
    builder.append(separator);
    switch (type) {
      case NONE:
        builder.setLength(builder.length() - separator.length());
        break;
      case STANDARD:
        builder.append(appContext.getString(R.string.standard));
        break;
      case LUXURY:
        builder.append(appContext.getString(R.string.luxury));
        break;
      case ULTIMATE:
        builder.append(appContext.getString(R.string.ultimate));
        break;
      case BASE:
        builder.append(appContext.getString(R.string.base));
        break;
      case PLUS:
        builder.append(appContext.getString(R.string.plus));
        break;
      case BX:
        builder.append(appContext.getString(R.string.bx));
        break;
      case PLANTE:
        builder.append(appContext.getString(R.string.plante));
        break;
      case CLASSIC:
        builder.append(appContext.getString(R.string.classic));
    }

    return builder.toString();
  }

  /**
   * A retry count of 0 reads the static state once without waiting for it to change.
   */
  public OperationResult getStaticStatus() {
    return this.queryStaticStatus(0, true);
  }

  /**
   * Rover twin of getBaseServerInfo. It builds a DiffServerInfo from the live setting when it can,
   * else it returns the info stored by the last successful connectRover.
   */
  public DiffServerInfo getRoverConnectState() {
    if (this.isDeviceConnected() && this.gpsSetting != null) {
      if (this.gpsSetting.dateLink == DataLinkMode.GPRS) {
        if (this.gpsSetting.serverSetting != null) {
          if (this.gpsSetting.serverSetting.serverType == ServerType.CORS) {
            return new DiffServerInfo(this.gpsSetting.serverSetting.corsIp, this.gpsSetting.serverSetting.corsPort, this.gpsSetting.serverSetting.userName, this.gpsSetting.serverSetting.password, this.gpsSetting.serverSetting.corsNode, this.gpsSetting.serverSetting.useRTCM1021, this.gpsSetting.serverSetting.useRTCM1023, this.gpsSetting.serverSetting.useRTCM1025);
          }

          if (this.gpsSetting.serverSetting.serverType == ServerType.ZHD) {
            return new DiffServerInfo(this.gpsSetting.serverSetting.zhdIp, this.gpsSetting.serverSetting.zhdPort, this.gpsSetting.serverSetting.cityNumber, Integer.parseInt(this.gpsSetting.serverSetting.workGroup));
          }
        }
      } else {
        if (this.gpsSetting.dateLink == DataLinkMode.InnerUHF && this.gpsSetting.radioSetting != null) {
          int baudRate = 19200;
          RadioPower radioPower = RadioPower.High;
          switch (this.gpsSetting.radioSetting.skyBaudRate) {
            case LOWEST:
              baudRate = 4800;
              break;
            case LOWER:
              baudRate = 8000;
              break;
            case LOW:
              baudRate = 9600;
              break;
            case HIGHLOW:
              baudRate = 16000;
          }

          switch (this.gpsSetting.radioSetting.power) {
            case Middle:
              radioPower = RadioPower.Middle;
              break;
            case Low:
              radioPower = RadioPower.Low;
          }

          return new DiffServerInfo(this.gpsSetting.radioSetting.channel, baudRate, radioPower);
        }

      }
    }

    return this.diffServerInfo;
  }

  public void clearDataBuffer() {
    if (this.gpsDevice != null && this.deviceController != null) {
      this.deviceController.clearComAllData();
    }
  }

  /**
   * Rover twin of getBaseConnectState: a ready receiver in rover mode on a supported GPRS or radio
   * link promotes the shared rover state to CONNECTED before it is returned.
   */
  public EnumConnectStatus getRoverState() {
    if (this.isDeviceReady() && this.gpsSetting.workMode == WorkMode.RoverStation && (this.supportsInnerNetLink() && this.getDataLinkType() == EnumDataLinkMode.GPRS || this.supportsRoverRadioLink() && this.getDataLinkType() == EnumDataLinkMode.InnerUHF)) {
      DeviceEvents.setRoverState(EnumConnectStatus.CONNECTED);
    }

    return DeviceEvents.roverState;
  }

  /**
   * The float is cast to int, so 2.9 is sent as 2. Output type 6 is only sent when the receiver
   * listed it.
   */
  public void setPositionOutput(float value) {
    if (this.gpsDevice != null && this.deviceController != null && this.outputDataSupportList.contains(6)) {
      List<Integer> params = new ArrayList<>();
      params.add(6);
      params.add(Integer.valueOf((int) value));
      this.deviceController.setOutPutData(params);
    }
  }

  /**
   * Returns the current time when no device or controller is available, not an expiry date.
   */
  public Date getExpiredDate() {
    if (this.isDeviceConnected() && this.deviceController != null) {
      Date expiredDate = this.deviceController.getExpiredDate();
      return expiredDate;
    } else {
      return new Date();
    }
  }

  /**
   * Validates in a fixed order (device, readiness, position, capability, link, server group,
   * expiry), and nothing is changed before the base state goes to CONNECTING. After that, each
   * failure sets NO_CONNECT again. The finally block runs even on the early returns.
   */
  public OperationResult connectBase(BaseServerInfo info, EnumDataLinkMode dataLink, Handler handler) {
    if (info == null) {
      return OperationResult.PARAM_WRONG;
    } else {
      try {
        if (!this.isDeviceConnected()) {
          return OperationResult.DEVICE_NO_CONNECT;
        }

        if (!this.isDeviceReady()) {
          return OperationResult.DEVICE_RECONNECTING;
        }

        // Every link except InnerUHF needs a position fix before a base can be set.
        if (dataLink != EnumDataLinkMode.InnerUHF && !DeviceManager.getInstance().hasPosition()) {
          return OperationResult.DEVICE_NO_POSITION;
        }

        if (!this.supportsBaseDataLink()) {
          return OperationResult.DEVICE_NOT_SUPPORT;
        }

        // GPRS without inner-network support skips this whole block and reaches DEVICE_NOT_SUPPORT
        // at its end.
        if (dataLink != EnumDataLinkMode.GPRS || this.supportsBaseInnerNetLink()) {
          if (dataLink == EnumDataLinkMode.InnerUHF && !this.supportsInnerRadioLink()) {
            return OperationResult.DEVICE_NOT_SUPPORT;
          }

          if (dataLink == EnumDataLinkMode.OuterDataLink) {
            return OperationResult.DEVICE_NOT_SUPPORT;
          }

          // The group-type capability checks only apply to ZHD servers on network links. Radio and
          // other server kinds skip them.
          if (dataLink == EnumDataLinkMode.GPRS || dataLink == EnumDataLinkMode.HpcNetwork) {
            if (info.getServerType() == ServerKind.ZHD) {
              if (info.getGroupType() == 0 && !this.supportsBaseGroupLink()) {
                return OperationResult.DEVICE_NOT_SUPPORT;
              }

              if (info.getGroupType() == 1 && !this.supportsBaseDeviceIdLink()) {
                return OperationResult.DEVICE_NOT_SUPPORT;
              }
            }
          }

          if (this.isOverdue()) {
            return OperationResult.DEVICE_OVERDUE;
          }

          // The caller's handler replaces any earlier one, so every following 30102 to 30104
          // message goes to this caller.
          DeviceEvents.setBaseState(EnumConnectStatus.CONNECTING);
          DeviceEvents.baseHandler = handler;

          // toRefType rejects names it does not know. The switch below then sets targetRefType
          // again from the same name, giving the same answer: "RTCM(3.0)" leads to RTCM30 both
          // ways, and "RTCM(2.x)" keeps the RTCM23 default.
          RefType refType = RefType.RTCM23;
          RefType targetRefType = this.toRefType(info.getRefType());
          if (targetRefType == null) {
            DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
            return OperationResult.PARAM_WRONG;
          }

          byte refIndex = -1;
          // Each hash case is confirmed with equals, so another string with the same hash code
          // leaves refIndex at -1 and the value from toRefType stands.
          switch (info.getRefType().hashCode()) {
            case -239070359:
              if (info.getRefType().equals("RTCM(2.x)")) {
                refIndex = 2;
              }
              break;
            case -239042800:
              if (info.getRefType().equals("RTCM(3.0)")) {
                refIndex = 1;
              }
              break;
            case -239042738:
              if (info.getRefType().equals("RTCM(3.2)")) {
                refIndex = 0;
              }
          }

          switch (refIndex) {
            case 0:
              refType = RefType.RTCM32;
              targetRefType = refType;
              break;
            case 1:
              refType = RefType.RTCM30;
              targetRefType = refType;
              break;
            case 2:
              targetRefType = refType;
          }

          // This local setting is what gets applied. The field this.gpsSetting holds the
          // receiver's current setting and is only read from the device.
          GpsSetting gpsSetting = new GpsSetting();
          switch (dataLink) {
            case InnerUHF:
              boolean result = this.configureInnerRadio(gpsSetting, info, dataLink);
              if (!result) {
                DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
                return OperationResult.PARAM_WRONG;
              }
              break;
            default:
              result = this.configureDataLink(gpsSetting, info, dataLink);
              if (!result) {
                DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
                return OperationResult.PARAM_WRONG;
              }
          }

          // Pure static recording is stopped before the receiver is switched to base mode.
          if (DeviceEvents.staticSnapshot != null && DeviceEvents.staticSnapshot.isRecording() && DeviceEvents.staticSnapshot.isPureStatic()) {
            StaticRecorder.getInstance().stop();
          }

          // A fresh set of listeners is added on each call. The connect listener is removed in
          // finally, while the status and receive listeners stay until disconnectServer or the
          // next call, which replaces them.
          this.baseConnectingListener = new BaseConnectingListener();
          this.serverController.addServerConnectListener(this.baseConnectingListener);
          if (this.baseStatusListener != null) {
            this.serverController.removeServerStatusChangedListener(this.baseStatusListener);
          }
          this.baseStatusListener = new ServerStatusListener();
          this.serverController.addServerStatusChangedListener(this.baseStatusListener);
          if (this.baseReceiveListener != null) {
            this.serverController.removeServerReceiveListener(this.baseReceiveListener);
          }
          this.baseReceiveListener = new EmptyServerReceiver();
          this.serverController.addServerReceiveListener(this.baseReceiveListener);
          this.baseConnecting = true;
          this.baseConnected = false;
          // If the receiver is on the HPC network now, the old server session is logged out before
          // a new login.
          this.gpsSetting = this.gpsDevice.getGpsSetting();
          if (this.gpsSetting != null && this.gpsSetting.dateLink == DataLinkMode.HpcNetwork) {
            this.serverController.logout();
          }

          // Only links mapped to HpcNetwork log in from here. A GPRS or radio setting goes
          // straight to setBase with no server wait.
          if (gpsSetting.dateLink == DataLinkMode.HpcNetwork) {
            // The login status is not used. The outcome comes only through BaseConnectingListener,
            // which clears baseConnecting.
            this.serverController.login(gpsSetting.serverSetting, WorkMode.BaseStation).getValue();
            int retryCount = 0;

            // the server connecting listener ends the wait, else it stops after about 60 seconds
            while (this.baseConnecting) {
              if (retryCount > 60) {
                this.baseConnecting = false;
                break;
              }

              ++retryCount;

              try {
                Thread.sleep(1000L);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }

            // baseConnected is only true if the listener reported status 3 before the wait ended.
            // A timeout leaves it false.
            if (!this.baseConnected) {
              DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
              return OperationResult.CONNECT_SERVER_FAILED;
            }
          }

          // Sends the setting with the base coordinates and reference type, and zero means
          // success. Either outcome is also reported to the caller's handler as 30104.
          int setBaseCallback = this.deviceController.setBase(gpsSetting, info.getB(), info.getL(), info.getH(), targetRefType).getValue();
          if (setBaseCallback != 0) {
            DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
            this.sendBaseMessage(30104, false);
            return OperationResult.SET_ROVER_FAILED;
          }

          this.sendBaseMessage(30104, true);
          // Resets the rate clock, so the first data-rate sample is measured from the moment the
          // base was set.
          this.lastReceiveTime = System.currentTimeMillis();
          this.gpsSetting = this.gpsDevice.getGpsSetting();
          DeviceEvents.setBaseState(EnumConnectStatus.CONNECTED);
          this.baseServerInfo = info;
          // Static recording starts again with the interval, cutoff, height and file name of the
          // last static snapshot, and only when PPK is requested and the receiver supports static
          // mode.
          if (DeviceEvents.staticSnapshot != null && !DeviceEvents.staticSnapshot.isRecording() && this.isStaticModeSupported() && info.isOpenPPK()) {
            StaticRecorder.getInstance().start();
            StaticRecorder.getInstance().startRecording(DeviceEvents.staticSnapshot.getInterval(), DeviceEvents.staticSnapshot.getEcutoff(), DeviceEvents.staticSnapshot.getSlantHeight(),
                    DeviceEvents.staticSnapshot.getFileName(), false);
          }

          return OperationResult.OK;
        }

        return OperationResult.DEVICE_NOT_SUPPORT;
      } catch (Exception e) {
        // Any exception after validation, such as from a bad base ID or a missing controller,
        // marks the base as not connected and reports OTHER_ERROR.
        DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
        return OperationResult.OTHER_ERROR;
      } finally {
        // The field can still hold a listener from an earlier call when this call returned early.
        // Removing it again and then requesting outputs happens on every exit, so even a rejected
        // call blocks for the 300 ms request pauses.
        if (this.baseConnectingListener != null) {
          this.serverController.removeServerConnectListener(this.baseConnectingListener);
        }

        this.requestOutputData();
      }
    }
  }

  public double getFirmwareVersion() {
    return this.gpsSetting != null && this.gpsSetting.deviceProperty != null ? this.gpsSetting.deviceProperty.firmwareVersion : 0.0D;
  }

  public void setElevationCutoff(int value) {
    if (this.gpsDevice != null && this.deviceController != null) {
      this.deviceController.setEcutoff(value);
    }
  }

  public Date getDeviceDate() {
    return this.isDeviceConnected() ? this.gpsDevice.getCurrentDate() : new Date();
  }

  /**
   * Mirrors connectBase with the rover capability checks. It has no reference type or coordinates,
   * and it registers BaseDataListener so that correction bytes from the server reach the caller as
   * 30105 messages.
   */
  public OperationResult connectRover(DiffServerInfo info, EnumDataLinkMode dataLink, Handler handler) {
    if (info == null) {
      return OperationResult.PARAM_WRONG;
    } else {
      try {
        if (!this.isDeviceConnected()) {
          return OperationResult.DEVICE_NO_CONNECT;
        }

        if (!this.isDeviceReady()) {
          return OperationResult.DEVICE_RECONNECTING;
        }

        if (dataLink != EnumDataLinkMode.InnerUHF && !DeviceManager.getInstance().hasPosition()) {
          return OperationResult.DEVICE_NO_POSITION;
        }

        if (!this.supportsRoverDataLink()) {
          return OperationResult.DEVICE_NOT_SUPPORT;
        }

        // GPRS without inner-network support goes to the else branch and gives DEVICE_NOT_SUPPORT.
        if (dataLink != EnumDataLinkMode.GPRS || this.supportsInnerNetLink()) {
          if (dataLink == EnumDataLinkMode.InnerUHF && !this.supportsRoverRadioLink()) {
            return OperationResult.DEVICE_NOT_SUPPORT;
          }

          if (dataLink == EnumDataLinkMode.OuterDataLink) {
            return OperationResult.DEVICE_NOT_SUPPORT;
          }

          if (dataLink == EnumDataLinkMode.GPRS || dataLink == EnumDataLinkMode.HpcNetwork) {
            if (info.getServerType() == ServerKind.ZHD) {
              if (info.getGroupType() == 0 && !this.supportsRoverGroupLink()) {
                return OperationResult.DEVICE_NOT_SUPPORT;
              }

              if (info.getGroupType() == 1 && !this.supportsRoverDeviceIdLink()) {
                return OperationResult.DEVICE_NOT_SUPPORT;
              }
            }
          }

          if (this.isOverdue()) {
            return OperationResult.DEVICE_OVERDUE;
          }

          DeviceEvents.setRoverState(EnumConnectStatus.CONNECTING);
          DeviceEvents.roverHandler = handler;
          GpsSetting gpsSetting = new GpsSetting();
          switch (dataLink) {
            case InnerUHF:
              boolean result = this.configureInnerRadio(gpsSetting, info, dataLink);
              if (!result) {
                DeviceEvents.setRoverState(EnumConnectStatus.NO_CONNECT);
                return OperationResult.PARAM_WRONG;
              }
              break;
            default:
              result = this.configureDataLink(gpsSetting, info, dataLink);
              if (!result) {
                DeviceEvents.setRoverState(EnumConnectStatus.NO_CONNECT);
                return OperationResult.PARAM_WRONG;
              }
          }

          this.serverConnectListener = new RoverConnectingListener();
          this.serverController.addServerConnectListener(this.serverConnectListener);
          if (this.serverStatusListener != null) {
            this.serverController.removeServerStatusChangedListener(this.serverStatusListener);
          }
          this.serverStatusListener = new RoverStatusListener();
          this.serverController.addServerStatusChangedListener(this.serverStatusListener);
          if (this.serverReceiveListener != null) {
            this.serverController.removeServerReceiveListener(this.serverReceiveListener);
          }
          // Server data from now on is forwarded to the rover handler and feeds the data-rate
          // figure.
          this.serverReceiveListener = new BaseDataListener();
          this.serverController.addServerReceiveListener(this.serverReceiveListener);
          this.roverConnecting = true;
          this.roverConnected = false;
          // Reads the receiver's current setting so that an active HPC session can be logged out
          // before the new login.
          this.gpsSetting = this.gpsDevice.getGpsSetting();
          if (this.gpsSetting != null && this.gpsSetting.dateLink == DataLinkMode.HpcNetwork) {
            this.serverController.logout();
          }

          // As for the base, only links mapped to HpcNetwork wait for a login. The setting's
          // server details come from configureDataLink.
          if (gpsSetting.dateLink == DataLinkMode.HpcNetwork) {
            this.serverController.login(gpsSetting.serverSetting, WorkMode.RoverStation).getValue();
            int retryCount = 0;

            // the server connecting listener ends the wait, else it stops after about 60 seconds
            while (this.roverConnecting) {
              if (retryCount > 60) {
                this.roverConnecting = false;
                break;
              }

              ++retryCount;

              try {
                Thread.sleep(1000L);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }

            if (!this.roverConnected) {
              DeviceEvents.setRoverState(EnumConnectStatus.NO_CONNECT);
              return OperationResult.CONNECT_SERVER_FAILED;
            }
          }

          // Zero means the receiver accepted the rover setting. Both outcomes are also posted as
          // 30104 to the caller's handler.
          int setRoverResult = this.deviceController.setRover(gpsSetting).getValue();
          if (setRoverResult != 0) {
            DeviceEvents.setRoverState(EnumConnectStatus.NO_CONNECT);
            this.sendRoverMessage(30104, false);
            return OperationResult.SET_ROVER_FAILED;
          } else {
            this.sendRoverMessage(30104, true);
            this.lastReceiveTime = System.currentTimeMillis();
            this.gpsSetting = this.gpsDevice.getGpsSetting();
            DeviceEvents.setRoverState(EnumConnectStatus.CONNECTED);
            // Stored for getRoverConnectState, which returns it when the live setting does not
            // describe the link.
            this.diffServerInfo = info;
            return OperationResult.OK;
          }
        } else {
          return OperationResult.DEVICE_NOT_SUPPORT;
        }
      } catch (Exception e) {
        DeviceEvents.setRoverState(EnumConnectStatus.NO_CONNECT);
        return OperationResult.OTHER_ERROR;
      } finally {
        // Runs on every exit. It removes this call's connect listener, or one left by an earlier
        // call, and requests the outputs again.
        if (this.serverConnectListener != null) {
          this.serverController.removeServerConnectListener(this.serverConnectListener);
        }

        this.requestOutputData();
      }
    }
  }

  public String getDeviceCode() {
    return "";
  }

  /**
   * Gives 0 when no controller exists and 100 when the query fails. A reading of 87.6 is truncated
   * to 87.
   */
  public int getBatteryLevel() {
    if (this.deviceController == null) {
      return 0;
    } else {
      double[] battery = {0.0D};
      int int_val = this.deviceController.getBatteryPercentage(battery).getValue();
      return int_val == 0 ? (int) battery[0] : 100;
    }
  }

  public OperationResult startStaticRecord(int interval, int ecutoff, float slantHeight, String fileName, boolean pure) {
    if (!this.isDeviceConnected()) {
      return OperationResult.DEVICE_NO_CONNECT;
    } else if (!this.isDeviceReady()) {
      return OperationResult.DEVICE_RECONNECTING;
    } else if (!this.isStaticModeSupported()) {
      return OperationResult.DEVICE_NOT_SUPPORT;
    } else if (!DeviceManager.getInstance().hasPosition()) {
      return OperationResult.DEVICE_NO_POSITION;
    } else if (this.deviceController == null) {
      return OperationResult.DEVICE_NOT_SUPPORT;
    } else {
      StaticInfo staticInfo = new StaticInfo();
      staticInfo.setInterval(interval);
      staticInfo.setEcutoff(ecutoff);
      // The slant height is cast to int before it is sent, so 1.8 is passed as 1.
      staticInfo.setAntennaHeight((int) slantHeight);
      staticInfo.setFileName(fileName);
      staticInfo.setRecord(false);
      NativesReturnStatus status = this.deviceController.startStatic(pure, staticInfo);
      // The pure flag is kept before the start status is checked. A pure static session also logs
      // out of the rover server.
      pureStatic = pure;
      if (pure) {
        this.logoutServer();
      }

      this.gpsSetting = this.gpsDevice.getGpsSetting();
      if (status != NativesReturnStatus.Success) {
        return OperationResult.DEVICE_NOT_SUPPORT;
      } else {
        // Polls for up to 5 seconds until the receiver reports that it is recording, then fills
        // the static state.
        int waitSeconds = 5;
        return this.queryStaticStatus(waitSeconds, true);
      }
    }
  }

  /**
   * Always clears the stored base info and state. The base listeners are removed and the server
   * logged out only when the link type reads as HpcNetwork, which includes the case with no
   * device.
   */
  public void disconnectServer() {
    this.baseServerInfo = null;
    DeviceEvents.setBaseState(EnumConnectStatus.NO_CONNECT);
    if (this.getDataLinkType() == EnumDataLinkMode.HpcNetwork) {
      if (this.serverController != null) {
        if (this.baseConnectingListener != null) {
          this.serverController.removeServerConnectListener(this.baseConnectingListener);
        }

        if (this.baseReceiveListener != null) {
          this.serverController.removeServerReceiveListener(this.baseReceiveListener);
        }

        if (this.baseStatusListener != null) {
          this.serverController.removeServerStatusChangedListener(this.baseStatusListener);
        }

        this.serverController.logout();
      }

    }
  }

  /**
   * Results of the CORS source-table search: corsNodes holds the nodes, sourceTableResult stays -1
   * until a worker stores its status, sourceTableDone marks the search finished, and
   * sourceTableInfo is the server the worker asks.
   */
  private List<CorsNode> corsNodes = new ArrayList<>();
  private volatile int sourceTableResult = -1;
  private volatile boolean sourceTableDone = false;
  private DiffServerInfo sourceTableInfo = null;
  /**
   * Runs on a worker thread and blocks in the receiver call. The result is stored under the
   * manager's lock only if the search is not done yet, so a worker that answers after the timeout
   * cannot overwrite it.
   */
  private Runnable sourceTableTask = new Runnable() {
    @Override
    public void run() {
      List<CorsNode> nodes = new ArrayList<>();
      int value = RTKManager.this.deviceController.getSourceTableByReceiver(RTKManager.this.sourceTableInfo.getAddress(), RTKManager.this.sourceTableInfo.getPort(), nodes).getValue();
      synchronized (RTKManager.this) {
        if (!RTKManager.this.sourceTableDone) {
          RTKManager.this.corsNodes = nodes;
          RTKManager.this.sourceTableResult = value;
          RTKManager.this.sourceTableDone = true;
        }
      }
    }
  };

  /**
   * Starts a new worker every 5 seconds until one stores a result or the attempts run out, then
   * converts the nodes. The result is null on timeout, on any nonzero status, or when the receiver
   * or server controller is not ready.
   */
  public ArrayList<com.meldara.communication.object.CorsNode> searchCorsNodes(DiffServerInfo info, long timeout) {
    if (!this.isDeviceReady()) {
      return null;
    } else if (this.serverController == null) {
      return null;
    } else {
      this.corsNodes = new ArrayList<>();
      this.sourceTableResult = -1;
      this.sourceTableDone = false;
      this.sourceTableInfo = info;
      int counter = 0;
      // One attempt per started 5 seconds: a timeout of 12000 ms gives ceil(2.4) = 3 attempts, and
      // a timeout of 0 gives none, so the search fails at once.
      int counterMax = (int) Math.ceil(timeout / 5000.0D);
      Thread thread = null;

      while (true) {
        if (!this.sourceTableDone) {
          if (++counter <= counterMax) {
            // each attempt stops the previous request and gives a new one 5 seconds
            try {
              // A worker still alive from the last attempt is stopped and given a second before
              // the next one starts.
              if (thread != null && thread.isAlive()) {
                thread.stop();
                Thread.sleep(1000L);
              }
            } catch (Exception e) {
              try {
                Thread.sleep(1000L);
              } catch (Exception ignored) {
              }
            } finally {
              try {
                // A new worker starts even when stopping the old one failed, and each attempt
                // waits 5 seconds before the done flag is checked again.
                thread = new Thread(this.sourceTableTask);
                thread.start();
                Thread.sleep(5000L);
              } catch (Exception ignored) {
              }

            }
            continue;
          }

          // Marks the search done with status -1 under the same lock the worker uses, so a late
          // worker cannot store its result afterwards.
          synchronized (this) {
            this.sourceTableDone = true;
            this.sourceTableResult = -1;
          }
        }

        if (this.sourceTableResult != 0) {
          return null;
        } else {
          ArrayList<com.meldara.communication.object.CorsNode> result = new ArrayList<>();

          // Null entries are skipped. Mount point, reference type, description and coordinates are
          // copied into the app's own node type.
          for (CorsNode node : this.corsNodes) {
            if (node != null) {
              com.meldara.communication.object.CorsNode corsNode = new com.meldara.communication.object.CorsNode();
              corsNode.MountPoint = node.corsNodeName;
              corsNode.RefType = node.corsRefType;
              corsNode.Description = node.refTypeDescription;
              corsNode.B = node.B;
              corsNode.L = node.L;
              result.add(corsNode);
            }
          }

          return result;
        }
      }
    }
  }

  public void clearCallbacks() {
  }

  public int[] getSupportedModes() {
    DeviceManager.getInstance().getSysType().ordinal();
    return this.supportedModes;
  }

  /**
   * Rover twin of disconnectServer, but it does nothing unless authorized. disconnect, a pure
   * static start and RoverStatusListener status 7 all call it.
   */
  public void logoutServer() {
    if (authorized) {
      this.diffServerInfo = null;
      DeviceEvents.setRoverState(EnumConnectStatus.NO_CONNECT);
      if (this.getDataLinkType() == EnumDataLinkMode.HpcNetwork) {
        if (this.serverController != null) {
          if (this.serverConnectListener != null) {
            this.serverController.removeServerConnectListener(this.serverConnectListener);
          }

          if (this.serverReceiveListener != null) {
            this.serverController.removeServerReceiveListener(this.serverReceiveListener);
          }

          if (this.serverStatusListener != null) {
            this.serverController.removeServerStatusChangedListener(this.serverStatusListener);
          }

          this.serverController.logout();
        }

      }
    }
  }

  public String[] getRefTypeNames() {
    return this.refTypeNames;
  }

  /**
   * After the stop command it polls for up to 5 seconds until the receiver reports that it is not
   * recording, then fills the static state.
   */
  public OperationResult stopStaticRecord() {
    if (!this.isDeviceConnected()) {
      return OperationResult.DEVICE_NO_CONNECT;
    } else if (!this.isDeviceReady()) {
      return OperationResult.DEVICE_RECONNECTING;
    } else if (!this.isStaticModeSupported()) {
      return OperationResult.DEVICE_NOT_SUPPORT;
    } else {
      NativesReturnStatus status = this.deviceController.stopStaticRecording();
      if (status != NativesReturnStatus.Success) {
        return OperationResult.OTHER_ERROR;
      } else {
        return this.queryStaticStatus(5, false);
      }
    }
  }

  /**
   * An empty array means either no device or a product type without a known rate list.
   */
  public int[] getBaudRates() {
    if (!this.isDeviceConnected()) {
      return new int[0];
    } else {
      switch (DeviceManager.getInstance().getProductType()) {
        case UAV:
          return this.uavBaudRates;
        case DEFAULT:
          return this.baudRates;
        default:
          return new int[0];
      }
    }
  }

  /**
   * Falls back to RoverStation when no device is connected or the mode is not static or base.
   */
  public StationMode getWorkMode() {
    if (this.isDeviceConnected() && this.gpsSetting != null) {
      switch (this.gpsSetting.workMode) {
        case StaticStation:
          return StationMode.StaticStation;
        case BaseStation:
          return StationMode.BaseStation;
        case RoverStation:
        default:
          return StationMode.RoverStation;
      }
    } else {
      return StationMode.RoverStation;
    }
  }

  /**
   * Also true while the SDK is reconnecting, unlike isDeviceReady, which needs a full connection.
   * The other methods test both, to tell DEVICE_NO_CONNECT apart from DEVICE_RECONNECTING.
   */
  public boolean isDeviceConnected() {
    return this.gpsDevice != null && (this.gpsDevice.getConnectStatus() == ConnectStatus.Connected || this.gpsDevice.getConnectStatus() == ConnectStatus.Reconnect) && this.gpsSetting != null && this.gpsSetting.deviceProperty != null;
  }

  public boolean isRoverConnected() {
    return DeviceEvents.roverState == EnumConnectStatus.CONNECTED || DeviceEvents.roverState == EnumConnectStatus.RECONNECTING;
  }

  public boolean isDeviceReady() {
    return this.gpsDevice != null && this.gpsDevice.getConnectStatus() == ConnectStatus.Connected;
  }

  /**
   * Cached expiry answer: null means not yet known. setRegisterCode and resetInstance clear it, so
   * it is normally computed once per connection.
   */
  private ValueHolder<Boolean> expiredFlag = null;

  public boolean isOverdue() {
    if (this.isDeviceConnected() && this.deviceController != null) {
      if (this.expiredFlag == null) {
        // a device clock before 2019 is not trusted for the expiry check
        if (this.gpsDevice.getCurrentDate().getYear() < 119) {
          return false;
        }

        // Overdue when the expiry time comes before the device's own clock: an expiry of 10:00
        // with the device at 10:05 gives a negative difference, so true. While the early-clock
        // check returns false, nothing is cached and every call checks again.
        this.expiredFlag = new ValueHolder<>(this.deviceController.getExpiredDate().getTime() - this.gpsDevice.getCurrentDate().getTime() < 0);
      }

      return this.expiredFlag.value;
    } else {
      return false;
    }
  }

  /**
   * Turns each ephemeris batch into Satellite objects keyed by PRN and posts them as 31109 for
   * RTKHandler to pass on.
   */
  private class EphemerisListener implements com.meldara.comm.data.RealTimeData.OnGetNewListener<HashMap<String, SatelliteData>> {
    private EphemerisListener() {
    }

    public SatelliteSystem toSatelliteSystem(int prn) {
      // The ranges are tested in this order, so PRN 193 to 195, which fall in both the QZSS and
      // BDS ranges, map to QZSS. For example, 170 maps to BDS and 60 to UNKNOWN.
      if (prn >= 1 && prn <= 32) {
        return SatelliteSystem.GPS;
      } else if (prn >= 65 && prn <= 96) {
        return SatelliteSystem.GLONASS;
      } else if (prn >= 120 && prn <= 158) {
        return SatelliteSystem.SBAS;
      } else if (prn >= 193 && prn <= 200) {
        return SatelliteSystem.QZSS;
      } else if (prn >= 161 && prn <= 195) {
        return SatelliteSystem.BDS;
      } else {
        return prn >= 201 && prn <= 252 ? SatelliteSystem.GALILEO : SatelliteSystem.UNKNOWN;
      }
    }

    @Override
    public void onGetNew(boolean isNew, HashMap<String, SatelliteData> ephemeridData) {
      if (ephemeridData != null && ephemeridData.size() >= 1) {
        if (RTKManager.this.isOverdue()) {
          return;
        }

        // Null or empty batches are ignored, and nothing is posted while the device is overdue.
        ConcurrentHashMap map = new ConcurrentHashMap<>();
        for (SatelliteData e : ephemeridData.values()) {
          Satellite sat = new Satellite();
          sat.Prn = e.prn;
          sat.Azimuth = e.azimuth;
          sat.Elevation = e.elevation;
          sat.NoiseL1 = e.noiseL1;
          sat.NoiseL2 = e.noiseL2;
          sat.NoiseL3 = e.noiseL3;
          sat.Type = this.toSatelliteSystem(sat.Prn);
          // Keyed by PRN, so two entries with the same PRN leave only the last one read.
          map.put(sat.Prn, sat);
        }

        RTKManager.this.sendMessage(311, 31109, map);
      }
    }
  }

  private class PositionListener implements OnPositionUpdateListener {
    private PositionListener() {
    }

    @Override
    public void onPositionUpdate(GPSPosition position) {
      if (position == null) {
        return;
      }
      if (isOverdue()) {
        return;
      }

      GpsPoint point = new GpsPoint();
      point.B = position.B;
      point.L = position.L;
      point.H = position.H;
      point.DiffAge = position.DiffAge;
      point.Undulation = position.undulation;
      point.UsedSats = position.SharedNum;
      point.SolutionUsedSats = position.SolutionUsedNum;
      // When the shared count is below 1, the solution count stands in for it: SharedNum 0 with
      // SolutionUsedNum 12 gives UsedSats 12.
      if (point.UsedSats < 1) {
        point.UsedSats = point.SolutionUsedSats;
      }

      // Each position type maps to a fixed quality code. A null or unlisted type leaves Quality as
      // the GpsPoint was created.
      if (position.PositionType != null) {
        switch (position.PositionType) {
          case NONE:
            point.Quality = 0;
            break;
          case UNKNOWN:
            point.Quality = -1;
            break;
          case SINGLE:
            point.Quality = 1;
            break;
          case WASS:
            point.Quality = 9;
            break;
          case Fix_POS:
            point.Quality = 7;
            break;
          case PPP_FLOAT:
            point.Quality = 11;
            break;
          case PPP_FIXED:
            point.Quality = 10;
            break;
          case RTD:
            point.Quality = 2;
            break;
          case RTK_FLOAT:
            point.Quality = 5;
            break;
          case RTK_FIXED:
            point.Quality = 4;
        }
      }

      point.DiffStationID = position.ReferenceStationID;
      point.XRms = position.xrms;
      point.YRms = position.yrms;
      point.HRms = position.hrms;
      point.PDop = position.pdop;
      point.HDop = position.hdop;
      point.VDop = position.vdop;
      point.Utc = position.getTime();
      point.IsVerified = position.IsVerified;

      // Posted rather than delivered directly, so the altitude offset and geoid step in RTKHandler
      // run on the main thread.
      sendMessage(311, 31106, point);
    }
  }

  private class NmeaListener implements OnNMEAReceiveListener {
    private NmeaListener() {
    }

    @Override
    public void onGetGGA(byte[] data) {
      if (data != null && data.length >= 1) {
        if (isOverdue()) {
          return;
        }
        // Unlike positions, GGA bytes go to DeviceEvents directly on the callback's thread,
        // without the message handler.
        DeviceEvents.onGgaData(data);
      }
    }
  }

  private class DeviceDataListener implements IDataReceiveListener {
    private DeviceDataListener() {
    }

    @Override
    public void onReceived(byte[] data, int type) {
      if (data != null && data.length >= 1) {
        if (isOverdue()) {
          return;
        }
        // Each chunk is posted twice: as raw bytes (31101) and as ASCII text (31131), which
        // RTKHandler writes back as a command line.
        sendMessage(311, 31101, data);
        try {
          String str = new String(data, "US-ASCII");
          sendMessage(311, 31131, str);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private class ConnectListener implements OnConnectListener {
    private ConnectListener() {
    }

    @Override
    public void onReconnecting() {
      DeviceEvents.setDeviceState(EnumConnectStatus.RECONNECTING);
      DeviceEvents.onReconnecting();
    }

    @Override
    public void onReconnected() {
      if (gpsDevice == null) {
        return;
      }
      // Only a full Connected status counts. The outputs are requested again before the reconnect
      // is announced.
      if (gpsDevice.getConnectStatus() == ConnectStatus.Connected) {
        DeviceEvents.setDeviceState(EnumConnectStatus.CONNECTED);
        requestOutputData();
        DeviceEvents.setReconnecting(true);
      }
    }

    @Override
    public void onConnectFailed(int type) {
      this.onDisconnected();
      // Clearing the flag after the teardown ends the wait in connectBluetooth, which then finds
      // the device not connected.
      deviceConnecting = false;
    }

    @Override
    public void onDisconnected() {
      if (gpsDevice != null) {
        // Removes itself first, then releases the whole singleton, so later callbacks cannot reach
        // the dropped instance through this listener.
        gpsDevice.removeOnConnectListeners(this);
      }
      release();
      // The reconnecting flag is only reset when the device was reconnecting before the drop.
      if (DeviceEvents.lastDeviceState == EnumConnectStatus.RECONNECTING) {
        DeviceEvents.setReconnecting(false);
      }
      DeviceEvents.setDeviceState(EnumConnectStatus.NO_CONNECT);
      DeviceEvents.onDisconnectCleanup();
    }

    @Override
    public void onConnectProgressChange(int progress) {
      DeviceEvents.setConnectProgress(progress);
      if (progress == 100) {
        // The wait in connectBluetooth already timed out, so the late connection is closed instead
        // of being set up.
        if (!deviceConnecting) {
          disconnect();
          return;
        }
        // Everything other code needs is set up here: controllers, setting, output type list,
        // device listeners, output requests and the station service.
        deviceController = gpsDevice.getDeviceController();
        gnssInterface = gpsDevice.getGNSSInterface();
        serverController = gpsDevice.getServerController();
        gpsSetting = gpsDevice.getGpsSetting();
        deviceController.getOutPutDataSupportList(outputDataSupportList);
        dataReceiveListener = new DeviceDataListener();
        gpsDevice.addDataReceiveListener(dataReceiveListener);
        nmeaListener = new NmeaListener();
        gpsDevice.addOnNMEAReceiveListener(nmeaListener);
        positionListener = new PositionListener();
        gpsDevice.addGetNewPositionListener(positionListener);
        ephemerisListener = new EphemerisListener();
        gpsDevice.addGetEphemerisListener(ephemerisListener);
        requestOutputData();
        StationService.getInstance().start();
        // Cleared only after setup ends, so connectBluetooth stops waiting when isDeviceConnected
        // can already see the setting.
        deviceConnecting = false;
        DeviceEvents.setDeviceState(EnumConnectStatus.CONNECTED);
      }
    }
  }

  /**
   * Reads the receiver's static state, and if it differs from isRecording, reads it again once a
   * second up to retryCount times. It then copies the state into DeviceEvents.staticCollection and
   * saves a clone as staticSnapshot.
   */
  private OperationResult queryStaticStatus(int retryCount, boolean isRecording) {
    if (!this.isDeviceConnected()) {
      return OperationResult.DEVICE_NO_CONNECT;
    } else if (!this.isDeviceReady()) {
      return OperationResult.DEVICE_RECONNECTING;
    } else if (!this.isStaticModeSupported()) {
      return OperationResult.DEVICE_NOT_SUPPORT;
    } else if (this.deviceController == null) {
      return OperationResult.DEVICE_NOT_SUPPORT;
    } else {
      StaticInfo info = new StaticInfo();
      NativesReturnStatus status = this.deviceController.getStaticFileInfo(info);
      if (status != NativesReturnStatus.Success) {
        return OperationResult.DEVICE_NOT_SUPPORT;
      } else {
        // polls once a second until the recording state is the expected one
        if (retryCount > 0 && info.isRecord() != isRecording) {
          // With retryCount 5 and the receiver still not recording, up to five more reads one
          // second apart are made. Whatever the last read shows is copied, even if it never
          // changed.
          for (int counter = 0; counter < retryCount; ++counter) {
            try {
              Thread.sleep(1000L);
            } catch (Exception ignored) {
            }

            this.deviceController.getStaticFileInfo(info);
            if (info.isRecord() == isRecording) {
              break;
            }
          }
        }

        // Created on first use and then reused, so fields not set here keep their earlier values.
        if (DeviceEvents.staticCollection == null) {
          DeviceEvents.staticCollection = new StatusStaticCollection();
        }
        DeviceEvents.staticCollection.setPureStatic(pureStatic);
        DeviceEvents.staticCollection.setFileName(info.getFileName() == null ? "" : info.getFileName());
        DeviceEvents.staticCollection.setSlantHeight(info.getAntennaHeight());
        DeviceEvents.staticCollection.setRecording(info.isRecord());
        DeviceEvents.staticCollection.setFileSize((int) info.getFileSize());
        DeviceEvents.staticCollection.setRecording(info.isRecord());

        DeviceSetting currentSetting = DeviceEvents.getCurrentSetting();
        // Replaces the value copied from pureStatic just above: the collection counts as pure
        // static when there is no current setting or its station mode is StaticStation.
        boolean isPureStatic = currentSetting == null || currentSetting.getStationMode() == StationMode.StaticStation;
        DeviceEvents.staticCollection.setPureStatic(isPureStatic);

        int[] interval = {0};
        int[] ecutoff = {0};
        // ZHDRTKController.getStaticInfo(timeInterval, ecutoff) fills its first argument with the
        // interval, so the local ecutoff holds the interval and the local interval the cutoff.
        this.deviceController.getStaticInfo(ecutoff, interval);
        // Non-positive values fall back to an interval of 5 and a cutoff of 10.
        if (interval[0] <= 0) {
          interval[0] = 10;
        }

        if (ecutoff[0] <= 0) {
          ecutoff[0] = 5;
        }
        // The swapped locals are written back to the matching fields: a receiver reporting
        // interval 0 and cutoff 15 is stored as interval 5 and cutoff 15.
        DeviceEvents.staticCollection.setEcutoff(interval[0]);
        DeviceEvents.staticCollection.setInterval(ecutoff[0]);
        // connectBase reads this clone to decide whether to stop or restart recording, so later
        // changes to staticCollection do not affect it until the next query.
        DeviceEvents.staticSnapshot = DeviceEvents.staticCollection.clone();
        return OperationResult.OK;
      }
    }
  }

  private class ServerStatusListener implements IServerConnectionChangedListener {
    private ServerStatusListener() {
    }

    @Override
    public void onChanged(int type, int status, String msg) {
      // Status 7 drops the base server session through disconnectServer. Other statuses are
      // ignored.
      switch (status) {
        case 7:
          disconnectServer();
      }

    }
  }

  /**
   * Base mode ignores incoming server data. An instance is still registered so that connectBase
   * and disconnectServer have one to replace and remove.
   */
  private class EmptyServerReceiver implements IServerReceiveListener {
    private EmptyServerReceiver() {
    }

    @Override
    public void onRecievedData(byte[] bytes, int length) {
    }
  }

  private class BaseConnectingListener implements IServerConnectingListener {
    private BaseConnectingListener() {
    }

    @Override
    public void onServerConnecting(int status) {
      // Status 1 is only reported. Statuses 2 and 4 end the wait in connectBase with failure, and
      // 3 ends it with success.
      switch (status) {
        case 1:
          sendBaseMessage(30102, true);
          break;
        case 2:
          sendBaseMessage(30102, false);
          baseConnecting = false;
          baseConnected = false;
          break;
        case 4:
          sendBaseMessage(30103, false);
          baseConnecting = false;
          baseConnected = false;
          break;
        case 3:
          sendBaseMessage(30103, true);
          baseConnecting = false;
          baseConnected = true;
      }

    }
  }

  private class BaseDataListener implements IServerReceiveListener {
    private BaseDataListener() {
    }

    @Override
    public void onRecievedData(byte[] bytes, int length) {
      // The bytes go to the rover handler before the null check, so a null chunk is still posted.
      // The rate only updates for real data.
      sendRoverMessage(30105, bytes);
      if (bytes != null) {
        // Bytes per second since the previous chunk: 500 bytes arriving 250 ms later give 500 ×
        // 1000 / 250 = 2000.
        DeviceEvents.setDataRate((long) (bytes.length * 1000.0F / (System.currentTimeMillis() - lastReceiveTime)));
        lastReceiveTime = System.currentTimeMillis();
      }
    }
  }

  private class RoverStatusListener implements IServerConnectionChangedListener {
    private RoverStatusListener() {
    }

    @Override
    public void onChanged(int type, int status, String msg) {
      // Status 7 drops the rover server session through logoutServer. Other statuses are ignored.
      switch (status) {
        case 7:
          logoutServer();
      }

    }
  }

  private class RoverConnectingListener implements IServerConnectingListener {
    private RoverConnectingListener() {
    }

    @Override
    public void onServerConnecting(int status) {
      // Mirrors BaseConnectingListener for connectRover: status 1 is only reported, 2 and 4 end
      // the wait with failure, and 3 ends it with success.
      switch (status) {
        case 1:
          sendRoverMessage(30102, true);
          break;
        case 2:
          sendRoverMessage(30102, false);
          roverConnecting = false;
          roverConnected = false;
          break;
        case 4:
          sendRoverMessage(30103, false);
          roverConnecting = false;
          roverConnected = false;
          break;
        case 3:
          sendRoverMessage(30103, true);
          roverConnecting = false;
          roverConnected = true;
      }

    }
  }
}
