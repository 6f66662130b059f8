/*
 * Gives one entry point for querying and configuring a GNSS receiver, and routes each call by
 * CommManager.manufacturer: ZHD_CH calls go to GpsManager, ZHD_BX calls go to
 * GnssReceiverController, and ZHD_MTXY calls go to the GpsCommunicator held by CommManager and its
 * protocol objects. A connect method (initialize, connectBluetooth or connectNetwork) sets the
 * manufacturer, installs a new communicator and records deviceType and deviceModel. The Bluetooth
 * and network paths also start the power and network checks and register reconnectListener, and
 * disconnect undoes these steps. Most getters and setters first test isConnected or isDeviceOnline
 * and the type from getDeviceType, and return null, false, -1 or a default when the device does
 * not qualify. Connection state lives in CommManager's static fields, which every method reads.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meldara.code.dev.DeviceType;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.communication.ble.Ble;
import com.meldara.communication.listener.ICoordConvertListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.BusinessWorkModeParam;
import com.meldara.communication.object.EnumBoardType;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceGGARecordStatus;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.EnumRadioType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.NatServerConfig;
import com.meldara.communication.object.Satellite;
import com.meldara.communication.object.ServerInfo;
import com.meldara.communication.object.TrackManagerInfo;
import com.meldara.communication.object.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.MqttAddressConfig;
import unnamed.DeviceLinkStatus;
import unnamed.AGnssParam;
import unnamed.AlarmSettings;
import unnamed.ApnSettings;
import unnamed.MqttServerConfig;
import unnamed.UpgradeServerParam;
import unnamed.NetworkGatewayParam;
import unnamed.BleLogger;
import unnamed.BleUuid;
import unnamed.BusinessServerConfig;
import unnamed.VideoParam;
import unnamed.UpgradeInfo;
import unnamed.CommonUtils;
import unnamed.ConfigEntry;
import unnamed.RtcmMountConfig;
import unnamed.BraceletParam;
import unnamed.StatusFlagParam;
import unnamed.ReceiverCoordConverter;
import unnamed.DateFormatUtils;
import unnamed.CommFileLogger;
import unnamed.FlagHolder;
import unnamed.GnssReceiver;
import unnamed.GnssReceiverController;
import unnamed.GpsManager;
import unnamed.IntercomSettingParam;
import unnamed.QboxS15LSettingParam;
import unnamed.ReceiverNetworkInfo;
import unnamed.ApnConfig;
import unnamed.PictureParam;
import unnamed.RadioConfig;
import unnamed.PositioningConfig;
import unnamed.RtkSettings;
import com.meldara.communication.object.DiffServerInfo;
import unnamed.SerialStateMonitor;
import unnamed.ServerEndpoint;
import unnamed.OtaInfo;
import unnamed.ServerParam;
import unnamed.IntValue;
import unnamed.TwoChannelNetParam;
import unnamed.ValueHolder2;
import com.meldara.tools.utils.ThreadUtils;

/**
 * 设备管理类：对外提供对设备公共操作的接口。
 */
public class DeviceManager {

	/**
	 * GGA output rate used by requestData for both GGA and BestPos on NovAtel-style boxes. When it
	 * equals 0.2f exactly, requestData drops the RMC and reference-station logs. Being static, it
	 * is shared by every caller and outlives a disconnect.
	 */
	public static float ggaRate=1.0F;

	/**
	 * Rate for the ephemeris and GSV logs. requestData overwrites it with 1 or 5 in the NovAtel
	 * branch and reads it for the Ephemeris log entry in the other branch, so the other branch
	 * uses whatever the last NovAtel request left, starting from 1.
	 */
	public static int ephemerisRate=1;

	/**
	 * Marked volatile so that the double-checked locking in getInstance publishes a fully
	 * constructed object to other threads.
	 */
	public static volatile DeviceManager instance;

	/**
	 * Added to the communicator after a successful connectBluetooth or connectNetwork and removed
	 * in disconnect; both calls pass this same object, which is why it is a final field and not
	 * created on each connect.
	 */
	public final IReconnectListener reconnectListener=new ReconnectListener(this);

	/**
	 * A device counts as P4 only when it is a BLE-only device whose name starts with "P4_". From
	 * Android 11 (API R), where BluetoothDevice.getAlias exists, the alias must start with "P4_"
	 * as well. A null name or alias gives false.
	 */
	public static boolean isP4Device(BluetoothDevice device)
	{
		boolean isP4=false;
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.R) {
			if(device.getType()==BluetoothDevice.DEVICE_TYPE_LE&&device.getName()!=null&&device.getName().startsWith("P4_")&&device.getAlias()!=null&&device.getAlias().startsWith("P4_"))
			{
				isP4=true;
			}
		}
		else
		{
			if(device.getType()==BluetoothDevice.DEVICE_TYPE_LE&&device.getName()!=null&&device.getName().startsWith("P4_"))
			{
				isP4=true;
			}
		}

		return isP4;
	}

	/**
	 * 获取设备标识码
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context)
	{
		// Uses the registered device code when ZHDRegister holds a registration, and otherwise
		// asks CommManager for an identifier built from the context.
		String deviceId="";

        if(isRegistered())
        {
            deviceId=getDeviceCode();
        }
        else
        {
            deviceId=CommManager.getDeviceId(context);
        }

		return deviceId;
	}

	public static void setLogEnabled(boolean enabled)
	{
		CommManager.setLogEnabled(enabled);
	}

	public static EnumDeviceType fromDeviceName(String name)
	{
		return CommManager.parseDeviceType(name);
	}

	public static String getHardwareVersion()
	{
		return CommManager.getSystemInfo();
	}

	public static String getDeviceCode()
	{
		return GnssReceiver.registeredDevice();
	}

	public static boolean isRegistered()
	{
		return ZHDRegister.get()!=null;
	}

	public static DeviceManager getInstance()
	{
		if(instance==null)
		{
			// The second null check inside the lock stops two threads that both saw null outside
			// it from each creating an instance.
			synchronized (DeviceManager.class)
			{
				if(instance==null)
				{
					instance=new DeviceManager();
				}
			}
		}
		return instance;
	}

	public static boolean isLoggingActive(){
		return CommManager.isLogEnabled();
	}

	public static String getSerialCode()
	{
		return CommManager.getDeviceModel();
	}

	public static boolean isSurveyActive(){
		return CommManager.isQpadLabel();
	}

	public static String getDeviceName()
	{
		return CommManager.getOsVersion();
	}

	public static boolean isLicenseValid(String license)
	{
		return CommManager.hasText(license);
	}

	public BraceletParam getBraceletParam()
	{
		BraceletParam config=null;
		// Only a connected QBOXS30 carries bracelet parameters; every other type, and a
		// disconnected device, gives null.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			config=CommManager.getCommDevice().getZhdProtocol().getBraceletParam();
		}
		return config;
	}

	/**
	 * 获取用户列表
	 * @return
	 */
	@Deprecated
	public ArrayList<UserInfo> getUserList()
	{
		// Returns null in three cases: the device is offline, it is not a ZHD_MTXY device, or the
		// protocol reports that filling the list failed. queryUserList does the same through
		// fillUserInfoList.
		if(!isDeviceOnline())
		{
			return null;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return null;
		}
		ArrayList<UserInfo> result=new ArrayList<UserInfo>();
		if(CommManager.getCommDevice().getZhdProtocol().getUserList(result))
		{
			return result;
		}
		return null;
	}

	/**
	 * 判断设备是否可用
	 * @return
	 */
	public boolean isDeviceAvailable()
	{
		// ZHD_CH and ZHD_BX delegate to their back ends. For ZHD_MTXY a SYSTEM device is available
		// only once a module type was detected, DEMO and UNKNOWN never are, and any other type
		// counts as available.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().isAvailable();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isHpcAvailable();
		}
		else
		{
			EnumDeviceType deviceType=getDeviceType();
			if(deviceType==EnumDeviceType.SYSTEM)
			{
				return CommManager.moduleType!= EnumModuleType.None;
			}
			else if(deviceType==EnumDeviceType.DEMO||deviceType==EnumDeviceType.UNKNOWN)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	/**
	 * 设置工作模式参数
	 * @param p
	 * @return
	 */
	public boolean setWorkModeParam(BusinessWorkModeParam p)
	{
		// Only a connected member of the QBOXS15 family (QBOXS15, QBOXS15L, QBOXS15B, QBOXS15S)
		// accepts work-mode parameters; the getter getWorkModeParam uses the same gate.
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType deviceType = this.getDeviceType();
		if(!DeviceManager.getInstance().isQbox15Family(deviceType))
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setWorkMode(p);
	}

	public Date getLastSyncTime()
	{
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().getCurrentDate();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().getCurrentTime();
		}
		// For ZHD_MTXY this is CommManager.systemDate, which initializeDevice replaces after it
		// reads the receiver's date and time successfully.
		return CommManager.systemDate;
	}

    public boolean isDifferentialEnabled() {
        if (!isBaseDevice()) {
            return false;
        }
        // The cached RtkSettings in the device status are read first. Only when none are cached is
        // the device queried through getOutputRate, and that queried result is not stored back.
        RtkSettings config = CommManager.getDeviceStatus().getRtkDevice();
        if (config == null) {
            config = CommManager.getCommDevice().getZhdProtocol().getOutputRate();
        }
        if (config != null) {
            return config.isDifferentialEnabled();
        }
        return false;
    }

	public boolean isAutoDetectEnabled()
	{
		// isSupported is false for ZHD_BX, and for ZHD_MTXY this method gives false as well, so
		// only a ZHD_CH back end can report true.
		if(!isSupported())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsBaseGroup();
		}
		else
		{
			return false;
		}
	}

	/**
	 * 设置坐标转换处理监听器
	 * @param listener
	 */
	public void setCoordConvertListener(ICoordConvertListener listener)
	{
		ReceiverCoordConverter.setListener(listener);
	}

	public ServerEndpoint getSatelliteConfig()
	{
		// Satellite configuration is read only from a connected QBOXS30.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getSatelliteConfig();
		}
		return null;
	}

	/**
	 * 获取上传间隔
	 * @return
	 */
	public float getUploadInterval()
	{
		// The returned field depends on the type. QBOXS30 is the only S-series type that reads
		// maskB; QBOXS10, the QBOXS15 family, JW7137A and QBOX20 read maskA. For example, a
		// connected QBOXS30 with a cached maskB of 2.0 returns 2.0.
		EnumDeviceType type=this.getDeviceType();
		if(this.isSeriesS(type)||type==EnumDeviceType.QBOX20||type==EnumDeviceType.JW7137A)
        {
            try {
                // As in isDifferentialEnabled, the cached settings are preferred and the device is
                // queried only when nothing is cached.
                RtkSettings config=CommManager.getDeviceStatus().getRtkDevice();
                if(config==null)
                {
                    config=CommManager.getCommDevice().getZhdProtocol().getOutputRate();
                }
                if(config!=null)
                {
                    if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A||type==EnumDeviceType.QBOX20)
                    {
                        return config.getMaskA();
                    }
                    else
                    {
                        return config.getMaskB();
                    }
                }
            } catch (Exception e) {
                // An exception from the status or protocol lookup falls through to the default of
                // 5 below.
                e.printStackTrace();
            }
        }

		// 5 is returned when the type does not qualify, when no settings can be obtained, or after
		// an exception.
		return 5;
	}

	public boolean isRtkEnabled()
	{

		// Nothing is reported while isDeviceAvailable is false; after that check a ZHD_MTXY device
		// always counts as RTK-capable.
		if(!isDeviceAvailable())
		{
			return false;
		}
		boolean result=false;
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			result = GpsManager.getInstance().supportsRoverGroup();
		}
		else if (CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			result=GnssReceiverController.getInstance().isCorsReady();
		}
		else
		{
			result=true;
		}
		return result;
	}

	/**
	 * 设置是否自动录制
	 * @param autoRecord
	 * @return
	 */
	public boolean setAutoRecord(boolean autoRecord)
	{
		// isQbox8Family covers QBOX8_U, QBOX10, QBOXM20 and QBOX20 but not plain QBOX8, so a QBOX8
		// gets false here.
		if(!isDeviceOnline())
		{
			return false;
		}
		if(!this.isQbox8Family())
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setRegisterFlag(autoRecord);
	}

	/**
	 * 获取工作模式参数
	 * @return
	 */
	public BusinessWorkModeParam getWorkModeParam()
	{
		// Mirror of setWorkModeParam: null unless a connected QBOXS15-family device is attached.
		if(!isConnected())
		{
			return null;
		}
		EnumDeviceType deviceType = this.getDeviceType();
		if(!DeviceManager.getInstance().isQbox15Family(deviceType))
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getWorkModeParam();
	}

	public NetworkGatewayParam getNetworkGatewayParam()
	{
		NetworkGatewayParam info = null;
		// isBaseDevice is true only for a connected S-series box (QBOXS30, QBOXS10 or the QBOXS15
		// family), so other devices get null without a query.
		if(!isBaseDevice())
		{
			return info;
		}
		info = CommManager.getCommDevice().getZhdProtocol().getNetworkGatewayParam();
		return info;
	}

	/**
	 * 是否支持作为移动站的任一数据链
	 * @return
	 */
	public boolean isDiffSupported()
	{
		// ZHD_CH and ZHD_BX ask their back ends whether any rover data link is ready.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().supportsRoverNetwork();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isGprsReady();
		}
		// A ZHD_MTXY receiver takes differential data as a rover whenever it is available.
		return isDeviceAvailable();
	}

	/**
	 * 判断设备是否支持ntrip
	 * @return
	 */
	public boolean isNtripSupported()
	{
		// Under ZHD_MTXY, NTRIP support follows isSupported directly, which excludes SYSTEM, DEMO,
		// UNKNOWN, QBOX20 and QBOXS30.
		if(!isSupported())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsBaseHpc();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * 设置差分服务器信息
	 * @return
	 */
	public boolean setDiffServerInfo(DiffServerInfo config)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// A new ValueHolder2 set to false is passed with the config and is not read
			// afterwards; only the boolean result of setNetworkParams is returned.
			return CommManager.getCommDevice().getZhdProtocol().setNetworkParams(new ValueHolder2<Boolean>(false), config);
		}
		return false;
	}

	/**
	 * 获取连接通讯对象
	 * @return
	 */
	public Communication getConnection()
	{
		// Returns null before any connect method has installed a communicator, or after one has
		// been cleared.
		GpsCommunicator manager=CommManager.getCommDevice();
		if(manager==null)
		{
			return null;
		}
		return manager.getComm();
	}

	/**
	 * 是否连接到服务器
	 * @return
	 */
	public boolean isConnectedToServer()
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// Only S-series boxes report a server session; for the rest the answer is false without
		// contacting the device.
		return CommManager.getCommDevice().getZhdProtocol().isStarted();
	}

	public boolean isRadioEnabled()
	{
		// Only ZHD_CH can answer true; ZHD_MTXY and ZHD_BX fall through to false.
		if(!isSupported())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsBaseCors();
		}
		return false;
	}

	/**
	 * 设置高度截止角
	 * @param value
	 */
	public void setElevationCutoff(int value)
	{
		// isFullyConnected limits this to QBOXM20, QBOX10 below two channels, QBOX8, QBOX8_U, RTK
		// and BX. The NovAtel-style boxes get text commands, while RTK and BX forward the value to
		// their back ends.
		if(!isFullyConnected())
		{
			return ;
		}
		EnumDeviceType dt=getDeviceType();
		if(dt==EnumDeviceType.QBOX8||dt==EnumDeviceType.QBOX8_U||dt==EnumDeviceType.QBOX10||dt==EnumDeviceType.QBOX20||dt==EnumDeviceType.QBOXM20)
		{
			// The cutoff applies to all constellations; the saveconfig line that follows is sent
			// after it, so the new cutoff is already in effect when the configuration is saved.
			// Each line goes through sendCommand, which repeats the online and manufacturer
			// checks.
			sendCommand("elevationcutoff all "+String.valueOf(value));
			sendCommand("saveconfig");
		}
		else if(dt==EnumDeviceType.RTK)
		{
			GpsManager.getInstance().setElevationCutoff(value);
		}else if(dt==EnumDeviceType.BX)
		{
			GnssReceiverController.getInstance().setElevationCutoff(value);
		}
	}

	/**
	 * Returns CommManager's shared status as it stands; no device query is made.
	 */
	public EnumConnectStatus getConnectStatus()
	{
		return CommManager.connectStatus;
	}

	/**
	 * The value is the minSatellites field of RtkSettings, read from the cache first and then from
	 * the device. setNmeaFrequency writes that same field, and 1 is the fallback for non-base
	 * devices or when no settings exist.
	 */
	public int getNmeaFrequency()
	{
		if(!isBaseDevice())
		{
			return 1;
		}
		RtkSettings config=CommManager.getDeviceStatus().getRtkDevice();
		if(config==null)
		{
			config=CommManager.getCommDevice().getZhdProtocol().getOutputRate();
		}
		if(config!=null)
		{
			return config.getMinSatellites();
		}
		return 1;
	}

	/**
	 * 是否支持内置网络差分
	 * @return
	 */
	public boolean isInnerDiffSupported()
	{
		// A device that is not available never reports built-in network differential support.
		if(!isDeviceAvailable())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsInnerNet();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isGprsAvailable();
		}
		else
		{
			EnumDeviceType deviceType=getDeviceType();
			// Under ZHD_MTXY the listed Qbox network boxes, the QBOXS15 family and JW7137A report
			// built-in network differential support; SYSTEM, DEMO and the other types do not.
			if(deviceType== EnumDeviceType.QBOX8_U ||
					deviceType== EnumDeviceType.QBOX10 ||
					deviceType== EnumDeviceType.QBOXM20 ||
					deviceType== EnumDeviceType.QBOX20 ||
					deviceType== EnumDeviceType.QBOXS30 ||
					deviceType== EnumDeviceType.QBOXS10 ||
					this.getInstance().isQbox15Family(deviceType) ||
					deviceType== EnumDeviceType.JW7137A)
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * 设置APN配置
	 * @param config
	 * @return
	 */
	public boolean setApnConfig(ApnConfig config)
	{
		// APN writes are accepted only by connected QBOXS10, QBOXS15-family and JW7137A devices;
		// getApnConfig reads back through queryApn under the same gate.
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
        {
            return CommManager.getCommDevice().getZhdProtocol().sendAuthInfo(config);
        }
		return false;
	}

	/**
	 * 获取接收机信息
	 * @return
	 */
	public ConfigEntry getReceiverInfo()
	{
		if(!isConnected())
		{
			return null;
		}
		EnumDeviceType type=this.getDeviceType();
		// Receiver information comes from the protocol's log configuration and only for QBOXS10
		// and the QBOXS15 family; JW7137A is not included here.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type))
        {
            return CommManager.getCommDevice().getZhdProtocol().getLogConfig();
        }
		return null;
	}

	public TwoChannelNetParam getPositionInfo()
	{
		if(!isBaseDevice())
		{
			return null;
		}
		// The queried config is cached in the device status, even when it is null, so that
		// getPositionStatus and setPositionInfo later work on this copy.
		TwoChannelNetParam config=CommManager.getCommDevice().getZhdProtocol().getPositionInfo();
		ReceiverSettings device=CommManager.getDeviceStatus();
		if(device!=null)
		{
			device.setConfig(config);
		}
		return config;
	}

	/**
	 * 是否为qbox20设备
	 * @return
	 */
	public boolean isQbox20Device()
	{
		// Reads the communicator's own type directly instead of getDeviceType, so demo mode and
		// the manufacturer choice do not affect the result; isQbox20Active and isQbox20Mode do the
		// same.
		if(CommManager.getCommDevice()!=null&&CommManager.getCommDevice().deviceType== EnumDeviceType.QBOX20)
		{
			return true;
		}
		return false;
	}

	/**
	 * requestData reads this flag in its non-NovAtel branch to decide whether to call
	 * startLogging; it starts true.
	 */
	public boolean ggaEnabled=true;

	public void setGgaEnabled(boolean enabled)
	{
		ggaEnabled=enabled;
	}

	/**
	 * 获取数据链路模式
	 * @return
	 */
	public EnumDataLinkMode getDataLinkMode()
	{
		// A disconnected device reports HpcNetwork as its data-link mode.
		if(!isConnected())
		{
			return EnumDataLinkMode.HpcNetwork;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().getDataLinkMode();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return  GnssReceiverController.getInstance().getDataLinkMode();
		}
		else
		{
			return CommManager.getCommDevice().getZhdProtocol().getSettings().getDataLinkMode();
		}
	}

	/**
	 * 获取无线类型
	 * @return
	 */
	public EnumRadioType getRadioType()
	{
		EnumRadioType type= EnumRadioType.DEFAULT;
		// Only devices with radio diff support report a radio type other than DEFAULT. For ZHD_MTXY, only
		// QminiA10UP is UBase and every other platform is UAV.
		if(!isRadioDiffSupported())
		{
			return type;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return EnumRadioType.DEFAULT;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return EnumRadioType.UBase;
		}
		else
		{
			// Under ZHD_MTXY this point is reached only when isRadioDiffSupported saw a SYSTEM
			// device with a non-null deviceProfile, so the profile is present here.
			if(CommManager.deviceProfile.getDeviceType() == DeviceType.QminiA10UP)
			{
				return EnumRadioType.UBase;
			}
			return EnumRadioType.UAV;
		}
	}

	/**
	 * 是否支持多通道
	 * @return
	 */
	public boolean isMultiChannel()
	{
		EnumDeviceType dt=getDeviceType();
		// Multi-channel devices are the Qbox network boxes QBOX8_U, QBOX10, QBOXM20, QBOX20,
		// QBOXS30, QBOXS10 and the QBOXS15 family; all other types, including SYSTEM and DEMO, are
		// single-channel.
		if(dt==EnumDeviceType.QBOX8_U||dt==EnumDeviceType.QBOX10||dt==EnumDeviceType.QBOXM20||dt==EnumDeviceType.QBOX20||dt==EnumDeviceType.QBOXS30||dt== EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(dt))
        {
            return true;
        }
		return false;
	}

	public void setGalileoEnabled(boolean ok)
	{
		// Only a fully connected ZHD_MTXY device is sent the command; "auto" assigns all Galileo
		// channels automatically and "idle" leaves them unused. The GLONASS, GPS, SBAS and BeiDou
		// setters follow the same pattern.
		if(!isFullyConnected())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		if(ok)
		{
			sendCommand("assignall galileo auto");
		}
		else
		{
			sendCommand("assignall galileo idle");
		}
	}

	public EnumDeviceGGARecordStatus getGgaRecordStatus()
	{
		// NOT_SUPPORT is returned when the device is offline, outside the Qbox8 family, or when
		// the protocol call throws.
		EnumDeviceGGARecordStatus result=EnumDeviceGGARecordStatus.NOT_SUPPORT;
		try {
			if(!isDeviceOnline())
			{
				return result;
			}
			if(!this.isQbox8Family())
			{
				return result;
			}
			return CommManager.getCommDevice().getZhdProtocol().getGgaRecordStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final GpsPoint getLastPosition()
	{
		// Returns the point CommManager currently holds; offline gives null. getPositionCopy
		// returns a clone of the point instead.
		if(isDeviceOnline()) {
			return CommManager.getCurrentGpsPoint();
		}
		return null;
	}

	public boolean isQpadPlatform()
	{
		if(!isSupported())
		{
			return false;
		}
		// ZHD_CH asks GpsManager; ZHD_BX is never a Qpad platform.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsInnerRadio();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return false;
		}
		else
		{
			boolean result=false;
			// Under ZHD_MTXY only a SYSTEM device whose registered profile is one of the QpadX100
			// variants qualifies; a missing profile gives false.
			if(this.getInstance().getDeviceType() == EnumDeviceType.SYSTEM)
			{
				if(CommManager.deviceProfile==null)
				{
					return false;
				}
				switch(CommManager.deviceProfile.getDeviceType())
				{
					case QpadX100:
					case QpadX100A:
					case QpadX100UAV:
						result=true;
						break;
					default:
						break;
				}
			}
			return result;
		}
	}

	public void setGlonassEnabled(boolean ok)
	{
		if(!isFullyConnected())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		if(ok)
		{
			sendCommand("assignall glonass auto");
		}
		else
		{
			sendCommand("assignall glonass idle");
		}
	}

	/**
	 * Returns the map object held in CommManager.satellitesByType, not a copy, or null when
	 * offline or when no map exists yet.
	 */
	public Map<EnumSatelliteType, Map<Integer, Satellite>> getSatelliteMap()
	{
		Map<EnumSatelliteType, Map<Integer, Satellite>> result = null;
		if (isDeviceOnline())
		{
			if(CommManager.satellitesByType!=null)
			{
				result=CommManager.satellitesByType;
			}
		}
		return result;
	}

	public boolean isRadioDiffSupported()
	{
		// isRadioDiffSupported gates getRadioType and getSkyBaudRates.
		if(!isDeviceAvailable())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsRadioRover();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isUhfAvailable();
		}
		else
		{
			// Under ZHD_MTXY only SYSTEM devices can support radio differential, and only for the
			// QpadX100 variants and QminiA10UP; QminiA10UP is the one type added compared with
			// isQpadPlatform.
			boolean result=false;
			EnumDeviceType type=this.getDeviceType();
			if(type == EnumDeviceType.SYSTEM)
			{
				if(CommManager.deviceProfile==null)
				{
					return false;
				}
				switch(CommManager.deviceProfile.getDeviceType())
				{
					case QpadX100:
					case QpadX100A:
					case QpadX100UAV:
					case QminiA10UP:
						result=true;
						break;
					default:
						break;
				}
			}
			return result;
		}
	}

	public void setGpsEnabled(boolean ok)
	{
		if(!isFullyConnected())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		if(ok)
		{
			sendCommand("assignall gps auto");
		}
		else
		{
			sendCommand("assignall gps idle");
		}
	}

	/**
	 * Delegates with the type recomputed by getDeviceType for this call.
	 */
	public String getIdentifier()
	{
		return this.getIdentifierByType(this.getDeviceType());
	}

	/**
	 * 获取服务器信息
	 * @return
	 */
	public ServerInfo getServerInfo()
	{
		if(!isDeviceOnline())
		{
			return null;
		}
		if(!this.isQbox10Family())
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getServerInfo();
	}

	public int getChannelCount()
	{
		// Only QBOX10 (8) and QBOX20 (1) have a known count; every other type returns 0.
		int result=0;
		EnumDeviceType type=this.getDeviceType();
		if(type==EnumDeviceType.QBOX10)
		{
			result=8;
		}
		else if(type==EnumDeviceType.QBOX20)
		{
			result=1;
		}
		return result;
	}

	public boolean isRawDataSupported()
	{
		// Raw-data support is read from the protocol's feature flag, and only for a connected
		// QBOXS30.
		if(!isConnected()||getDeviceType()!=EnumDeviceType.QBOXS30)
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().isFeatureEnabled();

	}

	/**
	 * The source depends on the given type: the phone serial for SYSTEM, the back-end ids for RTK
	 * and BX, a fixed "00000000" for DEMO, and the device name from the device status for the
	 * rest. A disconnected device, or a missing status, gives "".
	 */
	public String getIdentifierByType(EnumDeviceType deviceType)
	{
		String identifier="";
		if(isConnected())
		{
			if(deviceType==EnumDeviceType.SYSTEM)
			{
				identifier=CommManager.getDeviceSerial();
			}
			else if(deviceType==EnumDeviceType.RTK)
			{
				identifier=GpsManager.getInstance().getDeviceId();
			}
			else if(deviceType==EnumDeviceType.BX)
			{
				identifier=GnssReceiverController.getInstance().getSerialNumber();
			}
			else if(deviceType==EnumDeviceType.DEMO)
			{
				identifier="00000000";
			}
			else
			{
				ReceiverSettings config=CommManager.getDeviceStatus();
				if(config!=null)
				{
					identifier=config.getDeviceName();
				}
			}
		}
		return identifier;
	}

	/**
	 * 获取Qbox20的APN配置
	 * @return
	 */
	public ApnConfig getQbox20ApnConfig()
	{
		// QBOX20 has its own APN query and setter (setQbox20ApnConfig); the other APN methods
		// cover the QBOXS10 group.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOX20)
		{
			return CommManager.getCommDevice().getZhdProtocol().queryApnCredentials();
		}
		return null;
	}

	/**
	 * 是否为qmini系统
	 * @return
	 */
	public boolean isQminiSystem()
	{
		// True only when the current type is SYSTEM and the registered profile is QminiA20 or
		// QminiA10CM; without a profile it is false.
		GnssReceiver profile=CommManager.deviceProfile;
		if(profile==null)
		{
			return false;
		}
		DeviceType deviceType=profile.getDeviceType();
		return (this.getDeviceType().equals(EnumDeviceType.SYSTEM)&&(deviceType.equals(DeviceType.QminiA20)||deviceType.equals(DeviceType.QminiA10CM)));
	}

	public String getSerialNumber(Context context)
	{
		return this.getSerialNumberByType(context,this.getDeviceType());
	}

	/**
	 * 获取指定通道状态
	 * @param status
	 * @return
	 */
	public UpgradeInfo getChannelStatus(int status)
	{
		// The first argument is the caller's value and the second is fixed at 1. getChannelInfo
		// passes 2 and getChannelState passes 3, while getPrimaryChannelStatus fixes the first
		// argument at 2.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().queryUpgradeInfo(status,1);
		}
		return null;
	}

	/**
	 * True only for QBOXS30 and QBOXS10 while connected, since isSeriesS includes the QBOXS15
	 * family and this method removes it.
	 */
	public boolean isMqttDiffSupported()
	{
		EnumDeviceType type=this.getDeviceType();
		return (this.isSeriesS(type)&&!this.getInstance().isQbox15Family(type));
	}

	public boolean setIntercomSettingParam(IntercomSettingParam p)
	{
		// isSeriesS already fails when disconnected, so only a connected QBOXS15-family device
		// reaches the protocol write.
		EnumDeviceType type=this.getDeviceType();
		if(!this.isSeriesS(type))
		{
			return false;
		}
		if(!this.getInstance().isQbox15Family(type))
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().writeLoSettings(p);
	}

	public String getSerialNumberByType(Context context, EnumDeviceType dt)
	{
		String identifier="";
		if(isConnected())
		{
			if(dt==EnumDeviceType.SYSTEM)
			{
				// For SYSTEM the IMEI is read only below Android 10 (API Q), where ordinary apps
				// lose IMEI access, so from Q onward the SYSTEM serial stays "".
				if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.Q) {
					identifier=CommManager.getImei(context);
				}
			}
			else
			{
				ReceiverSettings config=CommManager.getDeviceStatus();
				if(config!=null)
				{
					identifier=config.getSerialNumber();
				}
			}
		}
		return identifier;
	}

	public int[] getLocalDataRates()
	{
		// When isSupported is true the rates always come from GpsManager, whatever the
		// manufacturer.
		if(!isSupported())
		{
			return new int[0];
		}
		return GpsManager.getInstance().getBaudRates();
	}

	/**
	 * 是否为qbox20
	 * @return
	 */
	public boolean isQbox20()
	{
		return this.getDeviceType()==EnumDeviceType.QBOX20;
	}

	public boolean setQboxS15LSettingParam(QboxS15LSettingParam config)
	{
		EnumDeviceType type=this.getDeviceType();
		if(!this.isSeriesS(type))
		{
			return false;
		}
		if(!this.getInstance().isQbox15Family(type))
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setLdConfig(config);
	}

	public int getSignalQuality()
	{
		// -1 means disconnected, no device status, or a status that has not started; otherwise the
		// status's maxRetries value is returned.
		int value=-1;
		if(isConnected())
		{
			if(CommManager.getDeviceStatus()!=null&&CommManager.getDeviceStatus().isStarted())
			{
				value=CommManager.getDeviceStatus().getMaxRetries();
			}
		}
		return value;
	}

	public String[] getRefTypeNames()
	{
		if(!isSupported())
		{
			return new String[0];
		}
		return GpsManager.getInstance().getRefTypeNames();
	}

	public boolean isSerialLinked()
	{
		EnumDeviceType type=getDeviceType();
		// Requires isSurveySupported, then excludes the Qbox network boxes, so mainly SYSTEM and
		// the serial-protocol receivers remain.
		return isSurveySupported()&&
				type!=EnumDeviceType.QBOXS30&&
				type!=EnumDeviceType.QBOXM20&&
				type!=EnumDeviceType.QBOX10&&
				type!=EnumDeviceType.QBOX20&&
				type!=EnumDeviceType.QBOX8_U&&
				type!=EnumDeviceType.QBOX8;
	}

	public boolean setRtcmMountConfig(RtcmMountConfig config)
	{
		// Any connected S-series box accepts the write, while getRtcmMountConfig reads back only
		// from QBOXS30 and QBOXS10.
		if(!isBaseDevice())
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().writeMountSettings(config);
	}

	public String getModelName()
	{
		// RTK and BX ask their back ends for a model name; every other type uses the enum name,
		// for example "QBOX20".
		String model="";
		if(getDeviceType()==EnumDeviceType.RTK)
		{
			model=GpsManager.getInstance().getDeviceName();
		}
		else if(getDeviceType()==EnumDeviceType.BX)
		{
			model=GnssReceiverController.getInstance().getDeviceType();
		}
		else
		{
			model=getDeviceType().toString();
		}
		return model;
	}

	public int[] getSkyBaudRates()
	{
		// Like getLocalDataRates, the list comes from GpsManager when the capability check passes.
		if(!isRadioDiffSupported())
		{
			return new int[0];
		}
		return GpsManager.getInstance().getBaudRateList();
	}

	/**
	 * 判断设备是否为网络设备
	 * @return
	 */
	public boolean isNetworkDevice()
	{
		boolean result=false;
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			result=GpsManager.getInstance().isSecondaryLinkSupported();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			result=GnssReceiverController.getInstance().isQxReady();
		}
		else
		{
			// Under ZHD_MTXY every type except SYSTEM and DEMO counts as a network device,
			// including UNKNOWN.
			EnumDeviceType dt=getDeviceType();
			result=dt!=EnumDeviceType.SYSTEM&&dt!=EnumDeviceType.DEMO;
		}
		return result;
	}

	public boolean setBandConfig(MqttServerConfig value)
	{
		// A null config is rejected before any type check. Only connected S-series boxes and
		// QBOX20 accept the write.
		if(value==null)
		{
			return false;
		}
		EnumDeviceType type=getDeviceType();
		if(!this.isSeriesS(type)&&type!=EnumDeviceType.QBOX20)
		{
			return false;
		}
		if(DeviceManager.getInstance().isQbox15Family(type))
		{
			// For the QBOXS15 family, a value equal to the second element of MqttServerConfig.MODE_PAIR
			// must pass checkBandConfig before it is written.
			if(value.getValue()==MqttServerConfig.MODE_PAIR.second)
			{
				// For that mode value writeMtConfig runs first, and its failure returns false
				// before writeDeviceInfo is tried; other values and non-QBOXS15 types go straight
				// to writeDeviceInfo.
				if(!CommManager.getCommDevice().getZhdProtocol().writeMtConfig(type, value))
				{
					return false;
				}
			}
		}
		return CommManager.getCommDevice().getZhdProtocol().writeDeviceInfo(type, value);
	}

	public EnumDeviceType getDeviceType()
	{
		// Demo mode (CommManager.ready) wins over everything, then the ZHD_CH and ZHD_BX
		// manufacturers, then the communicator's type. For example, ready true with manufacturer
		// ZHD_CH still yields DEMO, and no communicator under ZHD_MTXY yields UNKNOWN.
		EnumDeviceType deviceType=EnumDeviceType.UNKNOWN;
		if(CommManager.ready)
		{
			deviceType=EnumDeviceType.DEMO;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			deviceType=EnumDeviceType.RTK;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			deviceType=EnumDeviceType.BX;
		}
		else
		{
			if(CommManager.getCommDevice()!=null)
			{
				// The type is recomputed on every call from live state; getCurrentDeviceType
				// instead returns the value recorded at connect time.
				deviceType=CommManager.getCommDevice().deviceType;
			}
		}
		return deviceType;
	}

	/**
	 * 获取智能天线配置
	 * @return
	 */
	public OtaInfo getSmartAntennaConfig()
	{
		if(!isConnected())
		{
			return null;
		}
		EnumDeviceType type=this.getDeviceType();
		// Smart-antenna settings come from getOtaInfo on connected QBOXS10, QBOXS15-family and
		// JW7137A devices; setSmartAntenna writes to the same group.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
        {
            return CommManager.getCommDevice().getZhdProtocol().getOtaInfo();
        }
		return null;
	}

	public boolean isQbox56Device()
	{
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		// Both legacy types are accepted, since the connect methods map QBOX6 to QBOX5 before
		// creating the communicator.
		return type==EnumDeviceType.QBOX5||type==EnumDeviceType.QBOX6;
	}

	public boolean setNatServerConfig(NatServerConfig p)
	{
		EnumDeviceType type=this.getDeviceType();
		// getDeviceType only yields a QBOXS15-family type or QBOX20 from a live communicator, so
		// getCommDevice is non-null when the protocol is reached. No connection check is made
		// beyond that.
		if(!this.isQbox15Family(type)&&type!=EnumDeviceType.QBOX20)
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setNatServerConfig(p);
	}

	public UpgradeInfo getPrimaryChannelStatus()
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().queryUpgradeInfo(2,1);
		}
		return null;
	}

	public boolean isTrackingEnabled()
	{
		EnumDeviceType type=this.getDeviceType();
		// The QBOXS10 group always reports false. Under ZHD_MTXY every other type reports true,
		// and ZHD_CH and ZHD_BX ask their back ends.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
        {
            return false;
        }
        boolean result=true;
        if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
        {
            result= GpsManager.getInstance().isInternalRadioSupported();
        }
        else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
        {
            result= GnssReceiverController.getInstance().isNtripReady();
        }
		return result;
	}

	public boolean setSpeedConfig(ServerParam value)
	{
		EnumDeviceType type=this.getDeviceType();
		if(!this.isSeriesS(type)&&type!=EnumDeviceType.QBOX20)
		{
			return false;
		}
		// The ServerParam is repacked into an MqttAddressConfig from its address, port and enabled
		// flag; getPrimaryConfig maps the reply back into a ServerParam.
		return CommManager.getCommDevice().getZhdProtocol().sendMqttConfigMo(type, new MqttAddressConfig(value.getAddress(), value.getPort(), value.isEnabled()));
	}

	public int getSatelliteCount()
	{
		int value=-1;
		if(isConnected())
		{
			if(CommManager.getDeviceStatus()!=null&&CommManager.getDeviceStatus().isStarted())
			{
				// The count is the status's channelIndex, read only once the status has started;
				// getFrequency reads the same field without the connection and started checks.
				value=CommManager.getDeviceStatus().getChannelIndex();
			}
		}
		return value;
	}

	public boolean isQbox8Family()
	{
		EnumDeviceType type=this.getDeviceType();
		// Plain QBOX8 is not in the family; only the box types listed count.
		return type==EnumDeviceType.QBOX8_U||type == EnumDeviceType.QBOX10 || type == EnumDeviceType.QBOXM20|| type == EnumDeviceType.QBOX20;
	}

	public boolean setAgeingTestTime(IntValue v)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// The value is wrapped in a DeviceLinkStatus for the protocol; getAgeingTestTime
			// unwraps the same type coming back from getHoStatus.
			return CommManager.getCommDevice().getZhdProtocol().sendDeviceStatus(new DeviceLinkStatus(v.getValue()));
		}
		return false;
	}

	public DiffServerInfo getDiffServerInfo()
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getDiffServerInfo();
		}
		return null;
	}

	public TrackManagerInfo getTrackManagerInfo()
	{
		if(!isDeviceOnline())
		{
			return null;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getTrackManagerInfo();
	}

	public boolean isMultiFrequencySystem()
	{
		// Only SYSTEM devices qualify, and then only with an F9P or ICOE-only board;
		// setLogInterval uses this to decide whether to set the comm rate.
		EnumDeviceType type=getDeviceType();
		if(type!=EnumDeviceType.SYSTEM)
		{
			return false;
		}
		return isF9PSystem()||isIcoeBoard();
	}

	public boolean setBusinessServerConfig(BusinessServerConfig p)
	{
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		// Business-server settings apply to connected QBOX20, QBOXS10 and QBOXS15-family devices;
		// the getter uses the same gate.
		if(type!=EnumDeviceType.QBOX20&&type!=EnumDeviceType.QBOXS10&&!this.getInstance().isQbox15Family(type))
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setBusinessServerConfig(p);
	}

	public ApnConfig getApnConfig()
	{
		if(isConnected()&&(getDeviceType()==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(getDeviceType())||getDeviceType()==EnumDeviceType.JW7137A))
        {
            return CommManager.getCommDevice().getZhdProtocol().queryApn();
        }
		return null;
	}

	public UpgradeServerParam getUpgradeServerParam()
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getUpgradeServerParam();
		}
		return null;
	}

	public boolean isNovatelBoard()
	{
		EnumDeviceType type=getDeviceType();
		// QBOX10 counts as NovAtel only when its status reports a NovAtel board; QBOX8_U, QBOX8,
		// QBOXM20 and BX always count.
		if(type==EnumDeviceType.QBOX8_U||type == EnumDeviceType.QBOX8||(type == EnumDeviceType.QBOX10&&CommManager.getDeviceStatus()!=null&&CommManager.getDeviceStatus().getGpsBoardType()==EnumGPSBordType.NovAtel)||type ==EnumDeviceType.QBOXM20||type ==EnumDeviceType.BX)
        {
            return true;
        }
		// A SYSTEM device needs a NovAtel board in its profile and a module type that is neither
		// None nor DM_OR_CM; without a profile it is false.
		if(type==EnumDeviceType.SYSTEM)
		{
			if(CommManager.deviceProfile!=null)
			{
				if(CommManager.deviceProfile.getBoardType()!=EnumBoardType.Novatel)
				{
					return false;
				}
				return CommManager.moduleType!=EnumModuleType.None&&CommManager.moduleType!=EnumModuleType.DM_OR_CM;
			}
		}
		return false;
	}

	public boolean setMeasurementConfig(PictureParam p)
	{
		// Connected QBOXS30 only; the PictureParam is passed to sendWorkMode unchanged.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().sendWorkMode(p);
		}
		return false;
	}

	public Date getDeviceTime()
	{
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().getExpiredDate();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().getRegisterDate();
		}
		else
		{
			// For ZHD_MTXY this is zdaDate, which registerDevice sets to the new profile's
			// deadline for SYSTEM devices.
			return CommManager.zdaDate;
		}
	}

	/**
	 * 获取用户列表
	 * @return
	 */
	public ArrayList<UserInfo> queryUserList()
	{
		// The same guards as getUserList, but the list is filled by fillUserInfoList; a failed
		// fill gives null instead of a partial list.
		if(!isDeviceOnline())
		{
			return null;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return null;
		}
		ArrayList<UserInfo> result=new ArrayList<UserInfo>();
		if(CommManager.getCommDevice().getZhdProtocol().fillUserInfoList(result)) {
			return result;
		}
		return null;
	}

	public boolean isFullyConnected()
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		EnumDeviceType type=getDeviceType();
		// QBOX10 qualifies only while getFrequency is below 2; getFrequency gives -1 without a
		// status, which also passes. For example, a QBOX10 whose channelIndex is 3 is not fully
		// connected.
		return type==EnumDeviceType.QBOXM20||(type==EnumDeviceType.QBOX10&&getFrequency()<2)||
				type==EnumDeviceType.QBOX8||type==EnumDeviceType.QBOX8_U||type==EnumDeviceType.RTK||
				type==EnumDeviceType.BX;
	}

	/**
	 * 设置接收机配置
	 * @param config
	 * @return
	 */
	public boolean setReceiverConfig(PositioningConfig config)
	{
		EnumDeviceType type=this.getDeviceType();
		// For these types nothing is sent and true is returned, so callers can treat them as
		// configured.
		if(type==EnumDeviceType.SYSTEM||type==EnumDeviceType.DEMO||type==EnumDeviceType.UNKNOWN)
		{
			return true;
		}
		boolean result=CommManager.getCommDevice().getZhdProtocol().setReceiverConfig(config);
		// The cached receiver config is updated only after the device accepts the write, so a
		// failed write leaves the cache matching the device.
		if(result)
		{
			ReceiverSettings device=CommManager.getDeviceStatus();
			if(device!=null)
			{
				device.setReceiverConfig(config);
			}
		}
		return result;
	}

	public double getVersionNumber()
	{
		// -1 means disconnected or, under ZHD_MTXY, no device status. Qbox firmware packs the
		// version into an int that getVersionInfo unpacks.
		if(isConnected())
		{
			if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
			{
				return GpsManager.getInstance().getVersion();
			}
			else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
			{
				return GnssReceiverController.getInstance().getAntennaHeight();
			}
			else
			{
				ReceiverSettings config=CommManager.getDeviceStatus();
				if(config!=null)
				{
					return config.getHardwareVersion();
				}
			}
		}
		return -1;
	}

	/**
	 * 获取视频参数
	 * @return
	 */
	public VideoParam getVideoParam()
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getVideoParam();
		}
		return null;
	}

	/**
	 * 是否为qbox20
	 * @return
	 */
	public boolean isQbox20Active()
	{
		return CommManager.getCommDevice()!=null&&CommManager.getCommDevice().deviceType== EnumDeviceType.QBOX20;
	}

	/**
	 * 设置用户列表
	 * @param users
	 * @return
	 */
	@Deprecated
	public boolean setUserList(List<UserInfo> users)
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return false;
		}
		if(CommManager.getCommDevice().getZhdProtocol().setUserList(users))
		{
			return true;
		}
		return false;
	}

	/**
	 * 获取版本信息
	 * @return
	 */
	public String getVersionInfo()
	{
		String version="";
		if(isConnected())
		{
			EnumDeviceType type=this.getDeviceType();
			// SYSTEM devices have no receiver version and return "" at once.
			if(type==EnumDeviceType.SYSTEM)
			{
				return version;
			}
			else if(type==EnumDeviceType.QBOX5||type==EnumDeviceType.QBOX6)
			{
				// Legacy boxes print the number with one decimal and the type, for example 3.2 for
				// QBOX5 gives "3.2  QBOX5".
				version= String.format("%1$s  %2$s", CommonUtils.formatDecimal("#.#",this.getVersionNumber()),type.toString());
			}
			else if(type==EnumDeviceType.QBOX8_U||type == EnumDeviceType.QBOX10 || type == EnumDeviceType.QBOX20|| type ==EnumDeviceType.QBOXS30 ||type ==EnumDeviceType.QBOXM20||type==EnumDeviceType.QBOXS10|| this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
			{
				// The double is truncated to an int that holds three bytes, major, minor and
				// patch. For example 133635 (0x020A03) becomes "2.10.3".
				int i=(int)this.getVersionNumber();
				String ver=((i>>16)&0xFF)+"."+((i>>8)&0xFF)+"."+((i>>0)&0xFF);
				// For the QBOXS10 group a release date from the status is appended in brackets
				// when present, giving "2.10.3(yyyy-MM-dd)"; other packed types get the type name
				// after a space.
				if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
                {
                    Date releaseDate=null;
                    if(CommManager.getDeviceStatus()!=null)
                    {
                        releaseDate=CommManager.getDeviceStatus().getUpdateTime();
                    }
                    if(releaseDate!=null)
                    {
                        ver+="("+ DateFormatUtils.format(releaseDate,"yyyy-MM-dd")+")";
                    }
                    version=ver;
                    // QBOXS15-family and JW7137A devices add a second line with the note from
                    // getDeviceInfo.
                    if(this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
                    {
                        version+="\n"+this.getDeviceInfo();
                    }
                }
				else
				{
					version=ver+" "+type.toString();
				}
			}
			else
			{
				// Remaining types print the raw double, two spaces and the type, for example 1.5
				// and V90 give "1.5  V90".
				version=getVersionNumber()+"  "+type.toString();
			}
		}
		return version;
	}

	public FlagHolder getSpeechRecognitionConfig()
	{
		// Connected QBOXS30 only; the FlagHolder comes from getStatusConfig, and
		// setSpeechRecognitionConfig writes it back with setStatusConfigs.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getStatusConfig();
		}
		return null;
	}

	public boolean isInfoAvailable()
	{
		if(!isConnected())
		{
			return false;
		}
		// Under ZHD_MTXY the answer is the status's openSession flag; the other manufacturers ask
		// their back ends.
		boolean sessionEnabled=false;
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			sessionEnabled = GpsManager.getInstance().isReserved();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			sessionEnabled=GnssReceiverController.getInstance().isBaseMode();
		}
		else
		{
			sessionEnabled = CommManager.getDeviceStatus().isOpenSession();
		}
		return sessionEnabled;
	}

	public boolean setDifferentialEnabled(boolean enable)
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// When the cached value already equals the request, no command is sent and true is
		// returned.
		if(CommManager.getDeviceStatus().getRtkDevice()!=null&&CommManager.getDeviceStatus().getRtkDevice().isDifferentialEnabled()==enable)
		{
			return true;
		}
		if(CommManager.getDeviceStatus().getRtkDevice()==null)
		{
			// With no cached settings a default RtkSettings is created, so the write below sends
			// defaults for every other field.
			CommManager.getDeviceStatus().setRtkDevice(new RtkSettings());
		}
		boolean result=false;
		boolean oldValue=CommManager.getDeviceStatus().getRtkDevice().isDifferentialEnabled();
		CommManager.getDeviceStatus().getRtkDevice().setDifferentialEnabled(enable);
		// The whole RtkSettings object is written, so other cached fields go out too; on failure
		// only this flag is rolled back, which keeps the cache matching the device.
		result=CommManager.getCommDevice().getZhdProtocol().setRtkSettings(CommManager.getDeviceStatus().getRtkDevice());
		if(!result)
		{
			CommManager.getDeviceStatus().getRtkDevice().setDifferentialEnabled(oldValue);
		}
		return result;
	}

	public String getRegistrationCode()
	{
		// Under ZHD_MTXY the code is the status's deviceRegion; the other manufacturers and a
		// disconnected device give "".
		String regCode="";
		if(isConnected())
		{
			if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
			{
				return "";
			}
			else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
			{
				return "";
			}
			else
			{
				ReceiverSettings config=CommManager.getDeviceStatus();
				if(config!=null)
				{
					regCode=config.getDeviceRegion();
				}
			}
		}
		return regCode;
	}

	public int getFrameCount()
	{
		EnumDeviceType type=this.getDeviceType();
		// Only connected QBOXS10 and QBOXS15-family devices are asked. The gain level is read from
		// the status once readHardwareVersionLevel reports success, and 0 covers failures and
		// exceptions.
		if(isConnected()&&(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)))
        {
            try {
                if(CommManager.getCommDevice().getZhdProtocol().readHardwareVersionLevel())
                {
                    return CommManager.getDeviceStatus().getGainLevel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return 0;
	}

	public boolean isSurveySupported()
	{
		if(!isConnected())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().isStaticModeSupported();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().supportsSatellite();
		}
		else
		{
			EnumDeviceType type=getDeviceType();
			if(type==EnumDeviceType.SYSTEM)
			{
				// A SYSTEM device supports static survey only with the CM_With_Static module type.
				if(CommManager.moduleType== EnumModuleType.CM_With_Static)
				{
					return true;
				}
				return false;
			}
			else
			{
				// QBOX10 needs a NovAtel board. Of the remaining types, QBOX5, QBOX6, DEMO,
				// UNKNOWN, QBOX20 and QBOXS30 are excluded and all others are supported.
				if(type==EnumDeviceType.QBOX10 )
				{
					if(CommManager.getDeviceStatus().getGpsBoardType()==EnumGPSBordType.NovAtel)
					{
						return true;
					}
					return false;
				}
				return type!=EnumDeviceType.QBOX5&&type!=EnumDeviceType.QBOX6&&type!=EnumDeviceType.DEMO&&type!=EnumDeviceType.UNKNOWN&&type!=EnumDeviceType.QBOX20&&type!=EnumDeviceType.QBOXS30;
			}
		}
	}

	public boolean setUploadInterval(float value)
	{
		EnumDeviceType type=this.getDeviceType();
		// Same type rule as getUploadInterval: QBOXS30 writes maskB, while QBOXS10, the QBOXS15
		// family, JW7137A and QBOX20 write maskA.
		if(!this.isSeriesS(type)&&type!=EnumDeviceType.QBOX20&&type!=EnumDeviceType.JW7137A)
        {
            return false;
        }
		ReceiverSettings device=CommManager.getDeviceStatus();
		if(device==null)
		{
			return false;
		}
		RtkSettings config=device.getRtkDevice();
		if(config!=null)
		{
			// The comparison is exact float equality; an unchanged value returns true without a
			// device write.
			if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A||type==EnumDeviceType.QBOX20)
            {
                if (config.getMaskA() == value) {
                    return true;
                }
            }
			else
			{
				if(config.getMaskB()==value)
				{
					return true;
				}
			}
		}
		else
		{
			// With no cached settings a default object is created, and the write below sends it
			// with only this field changed.
			device.setRtkDevice(new RtkSettings());
		}
		float oldValue=0;

		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A||type==EnumDeviceType.QBOX20)
        {
            oldValue=CommManager.getDeviceStatus().getRtkDevice().getMaskA();
        }
		else
		{
			oldValue=CommManager.getDeviceStatus().getRtkDevice().getMaskB();
		}
		if(type!=EnumDeviceType.QBOXS10&&!this.getInstance().isQbox15Family(type)&&type!=EnumDeviceType.JW7137A&&type!=EnumDeviceType.QBOX20)
        {
            device.getRtkDevice().setMaskB(value);
        }
		else
		{
			device.getRtkDevice().setMaskA(value);
		}
		// The full settings object is sent; on failure the old mask value is restored in the cache
		// so it keeps matching the device.
		boolean result=CommManager.getCommDevice().getZhdProtocol().setRtkSettings(device.getRtkDevice());
		if(!result)
		{
			if(type!=EnumDeviceType.QBOXS10&&!this.getInstance().isQbox15Family(type)&&type!=EnumDeviceType.JW7137A&&type!=EnumDeviceType.QBOX20)
            {
                device.getRtkDevice().setMaskB(oldValue);
            }
			else
			{
				device.getRtkDevice().setMaskA(oldValue);
			}
		}
		return result;
	}

	public Date getTimestamp()
	{
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().getDeviceDate();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().getGpsTime();
		}
		else
		{
			// Date.getYear counts years from 1900; any GPS time with a year value below 119 is
			// replaced by the phone's current time.
			if(CommManager.lastGpsTime.getYear()<119)
			{
				return new Date();
			}
			return CommManager.lastGpsTime;
		}
	}

	/**
	 * 获取工作模式
	 * @return
	 */
	public EnumWorkMode getWorkMode()
	{
		// A disconnected device, or a ZHD_MTXY device without status, reports RoverStation as its
		// default mode.
		if(isConnected())
		{
			if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
			{
				return GpsManager.getInstance().getWorkMode();
			}
			else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
			{
				return GnssReceiverController.getInstance().getWorkMode();
			}
			else if(CommManager.getDeviceStatus()!=null)
			{
				return CommManager.getDeviceStatus().getWorkMode();
			}
		}
		return EnumWorkMode.RoverStation;
	}

	public boolean isQbox10Device()
	{
		switch (getDeviceType()) {
			case QBOX10:
				return true;
			default:
				return false;
		}
	}

	public boolean setNetworkGatewayParam(String ip,String netmask,String gateway)
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// The three strings are wrapped in a NetworkGatewayParam; only connected S-series boxes
		// are written.
		return CommManager.getCommDevice().getZhdProtocol().setNetworkGatewayParam(new NetworkGatewayParam(ip,netmask,gateway));
	}

	/**
	 * 添加用户
	 * @param user
	 * @return
	 */
	public boolean addUser(UserInfo user)
	{
		// The same online and ZHD_MTXY guards as the other user-list methods; addUser and
		// updateUser pass one UserInfo straight to the protocol.
		if(!isDeviceOnline())
		{
			return false;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().addUser(user);
	}

	public String getDeviceInfo()
	{
		// Returns the status note under ZHD_MTXY and "" otherwise; getVersionInfo appends it as a
		// second line for QBOXS15-family and JW7137A devices.
		String info="";
		if(isConnected())
		{
			if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
			{
				return "";
			}
			else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
			{
				return "";
			}
			else
			{
				ReceiverSettings config=CommManager.getDeviceStatus();
				if(config!=null)
				{
					info=config.getNote();
				}
			}
		}
		return info;
	}

	public boolean isQbox30Family()
	{
		EnumDeviceType type=this.getDeviceType();
		// Unlike isSeriesS this makes no connection check, and it adds JW7137A to the S-series
		// types.
		return type==EnumDeviceType.QBOXS30||type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A;
	}

	public boolean setAntennaLocked(boolean b)
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// Only connected S-series boxes are sent the switch command.
		return CommManager.getCommDevice().getZhdProtocol().sendHhSwitch(b);
	}

	public double[] convertCoordinate(double lat, double lng,double alt) {
		// Returns null until the coordinate converter reports ready; otherwise the converter's
		// array is returned.
		if(ReceiverCoordConverter.getInstance().isReady())
		{
			return ReceiverCoordConverter.getInstance().convert(lat, lng, alt);
		}
		return null;
	}

	public double getAltitude()
	{
		// -1 when disconnected or without a device status; getSatelliteStatus truncates this same
		// status value to an int.
		if(isConnected()&&CommManager.getDeviceStatus()!=null)
		{
			return CommManager.getDeviceStatus().getAltitude();
		}
		return -1;
	}

	public boolean setNmeaFrequency(int value)
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// Same write-if-changed pattern as setDifferentialEnabled: skip when equal, create
		// defaults when missing, write the whole object, and roll back the field on failure.
		if(CommManager.getDeviceStatus().getRtkDevice()!=null&&CommManager.getDeviceStatus().getRtkDevice().getMinSatellites()==value)
		{
			return true;
		}
		if(CommManager.getDeviceStatus().getRtkDevice()==null)
		{
			CommManager.getDeviceStatus().setRtkDevice(new RtkSettings());
		}
		boolean result=false;
		int oldValue=CommManager.getDeviceStatus().getRtkDevice().getMinSatellites();
		CommManager.getDeviceStatus().getRtkDevice().setMinSatellites(value);
		result=CommManager.getCommDevice().getZhdProtocol().setRtkSettings(CommManager.getDeviceStatus().getRtkDevice());
		if(!result)
		{
			CommManager.getDeviceStatus().getRtkDevice().setMinSatellites(oldValue);
		}
		return result;
	}

	/**
	 * 初始化
	 * @return
	 */
	public int initializeDevice()
	{
		// -1 is kept when the device is offline, when a ZHD_MTXY status has the service disabled,
		// or when an exception is swallowed before a result arrives.
		int result=-1;
		if(!isDeviceOnline())
		{
			return result;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().getRegistryCode();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().getInvalidIndex();
		}
		else
		{
			if(CommManager.getDeviceStatus().isServiceEnabled())
			{
				try
				{
					// A result of 0 from the retrying command is the only case that goes on to
					// read the device date.
					result=CommManager.getCommDevice().getCommandSender().sendCommandWithRetry(5, 2, true, 1, 20000);
					if(result==0)
					{
						// The holder starts at the phone's current time, and systemDate changes
						// only if readDateTime reports success, so a failed read leaves the
						// previous systemDate.
						ValueHolder2<Date> value=new ValueHolder2<Date>(new Date());
						if(CommManager.getCommDevice().getZhdProtocol().readDateTime(value))
						{
							CommManager.systemDate=value.value;
						}
					}
				}catch(Exception e)
				{
				}
			}
		}
		return result;
	}

	/**
	 * 获取当前设备类型
	 * @return
	 */
	public EnumDeviceType getCurrentDeviceType()
	{
		// Set after a successful connect and reset to UNKNOWN by disconnect; unlike getDeviceType
		// it does not follow demo mode or later changes to the communicator.
		return deviceType.get();
	}

	/**
	 * Holds the type recorded at connect time; AtomicReference lets other threads read it without
	 * locking.
	 */
	public final AtomicReference<EnumDeviceType> deviceType = new AtomicReference<EnumDeviceType>(EnumDeviceType.UNKNOWN);

	public boolean isDeviceReady() {
		EnumDeviceType type = this.getDeviceType();
		// Only the QBOXS10 group can be ready; it is ready when the data link is OuterDataLink or
		// the status reports rebooting, which matches isLocationOutputEnabled with type 2.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
        {
            ReceiverSettings device = CommManager.getDeviceStatus();
            if (device != null) {
                EnumDataLinkMode work = device.getDataLinkMode();
                boolean reboot = device.isRebooting();
                return (work == EnumDataLinkMode.OuterDataLink || reboot);
            } else {
                return false;
            }
        }
		return false;
	}

	public boolean setPositionInfo(TwoChannelNetParam config)
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// The cached config is updated only after the device accepts the write, and only when
		// getPositionInfo cached one earlier; otherwise the cache stays null.
		boolean result=CommManager.getCommDevice().getZhdProtocol().setIpAddress(config);
		if(result)
		{
			ReceiverSettings device=CommManager.getDeviceStatus();
			if(device!=null)
			{
				TwoChannelNetParam info=device.getConfig();
				if(info!=null)
				{
					info.setChannelB(config.getChannelB());
					info.setChannelA(config.getChannelA());
					info.setChannelC(config.getChannelC());
					info.setChannelD(config.getChannelD());
				}
			}
		}
		return result;
	}

	/**
	 * 停止仪器工作
	 */
	public void stopAll()
	{
		// stopping is set after disconnect returns; connectBluetooth and connectNetwork clear it
		// again.
		disconnect(false);
		stopping=true;
	}

	public TwoChannelNetParam getPositionStatus()
	{
		if(!isBaseDevice())
		{
			return null;
		}
		// Returns the cached copy from getPositionInfo without querying the device, so it stays
		// null until getPositionInfo has run.
		ReceiverSettings config=CommManager.getDeviceStatus();
		if(config!=null)
		{
			return config.getConfig();
		}
		return null;
	}

	/**
	 * 判断输出模式是否已启动
	 * @param type 0、1或其他值
	 * @return
	 */
	public boolean isLocationOutputEnabled(int type)
	{
		EnumDeviceType deviceType=getDeviceType();
		if(deviceType==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(deviceType)||deviceType==EnumDeviceType.JW7137A)
        {
            ReceiverSettings deviceStatus=CommManager.getDeviceStatus();
            if(deviceStatus==null)
            {
                return false;
            }
            // 0 reads the rebooting flag, 1 checks for OuterDataLink, and any other value accepts
            // either. For example, type 5 with OuterDataLink gives true.
            if(type==0)
            {
                return deviceStatus.isRebooting();
            }
            else if(type==1)
            {
                return deviceStatus.getDataLinkMode()==EnumDataLinkMode.OuterDataLink;
            }
            else
            {
                return (deviceStatus.isRebooting()||deviceStatus.getDataLinkMode()==EnumDataLinkMode.OuterDataLink);
            }
        }
		return false;
	}

	public boolean updateUser(UserInfo user)
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().updateUser(user);
	}

	/**
	 * 判断设备是否处于忙碌状态
	 * @return
	 */
	public boolean isDeviceBusy()
	{
		if(!isBaseDevice())
		{
			return false;
		}
		// Non-base devices are reported as not busy without a query.
		return CommManager.getCommDevice().getZhdProtocol().isDeviceBusy();
	}

	public boolean isQbox15Type(EnumDeviceType p)
	{
		// Narrows the family to QBOXS15 and QBOXS15L, so QBOXS15B and QBOXS15S give false.
		return this.isQbox15Family(p)&&(p==EnumDeviceType.QBOXS15||p==EnumDeviceType.QBOXS15L);
	}

	/**
	 * Registered device model recorded at connect from ZHDRegister; disconnect resets it to
	 * UnKnow.
	 */
	public final AtomicReference<DeviceType> deviceModel = new AtomicReference<DeviceType>(DeviceType.UnKnow);

	public DeviceType getDeviceModel() {
		return deviceModel.get();
	}

	/**
	 * 获取当前注册设备类型
	 *
	 * @return DeviceType
	 */
	public static DeviceType getRegisteredDeviceType() {
		// No registration yields UnKnow instead of null.
		ZHDCode zhdCode = ZHDRegister.get();
		if (zhdCode == null)
			return DeviceType.UnKnow;
		return zhdCode.type;
	}

	/**
	 * 初始化Ble
	 * @param context
	 * @param caheFile
	 * @return
	 */
	public boolean initBle(Context context,File caheFile)
	{
		if(context==null)
		{
			return false;
		}
		// The serial-state monitor is used only below Android 11 (API R); initialize,
		// connectBluetooth and disconnect follow the same version rule when registering and
		// unregistering it.
		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.R) {
			SerialStateMonitor.getInstance().init(context);
		}
		ToastHelper.getInstance().setContext(context);
		copyAssets(context,caheFile);
		// BLE is set up with 3 connect retries, a 10-second connect timeout, a 12-second scan
		// period and up to 7 connections. The service, write, read and notify characteristics use
		// four short UUIDs expanded by BleUuid.toFullUuid. Both callbacks only log.
		Ble.options().setLogEnabled(true).setThrowException(true).setLogTag("AndroidBLE").setAutoConnect(false).setIgnoreRepeat(false).setConnectRetryCount(3).setConnectTimeout(10000L).setScanPeriod(12000L).setMaxConnectNum(7).setServiceUuid(UUID.fromString(BleUuid.toFullUuid("fd00"))).setWriteUuid(UUID.fromString(BleUuid.toFullUuid("fd01"))).setReadUuid(UUID.fromString(BleUuid.toFullUuid("fd02"))).setNotifyUuid(UUID.fromString(BleUuid.toFullUuid("fd03"))).create(context, new Ble.InitCallback() {
			@Override
			public void failed(int code) {
				BleLogger.error("AndroidBLE","初始化失败："+code);
			}

			@Override
			public void success() {
				BleLogger.error("AndroidBLE","初始化成功");
			}
		});
		// BLE is already configured when authorization fails; false then skips the file-storage
		// setup of both back ends.
		if(!GpsManager.authorize(context))
		{
			return false;
		}
		GpsManager.onFileReady(context, caheFile);
		GnssReceiverController.initFileStorage(context, caheFile);
		return true;
	}

	public void resetConnection()
	{
		if(!isDeviceOnline())
		{
			return;
		}
		// Only S-series boxes and JW7137A trigger a refresh of the power check; other devices do
		// nothing.
		if(isBaseDevice()||getInstance().getDeviceType()== EnumDeviceType.JW7137A)
		{
			PowerCheckManager.getInstance().refresh();
		}
	}

	/**
	 * 设置SBAS是否生效
	 * @param enable
	 */
	public void setSbasEnabled(boolean enable)
	{
		if(!isFullyConnected())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		if(enable)
		{
			sendCommand("assignall sbas auto");
		}
		else
		{
			sendCommand("assignall sbas idle");
		}
	}

	public boolean isQbox15Series()
	{
		// Applies the family test to the live type; like isQbox15Family it makes no connection
		// check.
		return isQbox15Family(getDeviceType());
	}

	public boolean copyAssets(Context context,File caheFile)
	{
		if(context==null)
		{
			return false;
		}
		// Only the file logger is set up here; the method returns true for any non-null context.
		CommFileLogger.init(context, caheFile);
		return true;
	}

	/**
	 * 注册设备
	 * @param registerCode
	 * @return EnumCommResult
	 */
	public EnumCommResult registerDevice(String registerCode)
	{
		// Not connected at all gives DEVICE_NO_CONNECT, while connected but not online (for
		// example still reconnecting) gives DEVICE_RECONNECTING.
		if(!isConnected())
		{
			return EnumCommResult.DEVICE_NO_CONNECT;
		}
		if(!isDeviceOnline())
		{
			return EnumCommResult.DEVICE_RECONNECTING;
		}
		EnumDeviceType type=this.getDeviceType();
		if(!CommManager.isSupportedType(type) || (type==EnumDeviceType.SYSTEM&&CommManager.deviceProfile==null)||type==EnumDeviceType.DEMO)
        {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        // A code must be exactly 24 characters and parse as a double. For example a 24-digit
        // numeric string passes, while "1234" fails on length.
        if(registerCode==null||registerCode.length()!=24)
        {
            return EnumCommResult.REGIST_CODE_LENGTH_ERROR;
        }
        try
        {
            Double.parseDouble(registerCode);
        }
        catch(Exception e)
        {
            return EnumCommResult.REGIST_CODE_ERROR;
        }
        // ZHD_CH and ZHD_BX make one attempt through their back ends and map a failure to
        // REGIST_CODE_ERROR.
        if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
        {
            if(GpsManager.getInstance().registerDevice(registerCode) )
            {
                return EnumCommResult.OK;
            }
            else
            {
                return EnumCommResult.REGIST_CODE_ERROR;
            }
        }
        else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
        {
            if(GnssReceiverController.getInstance().registDevice(registerCode))
            {
                return EnumCommResult.OK;
            }
            else
            {
                return EnumCommResult.REGIST_CODE_ERROR;
            }
        }
        else
        {
            if(type==EnumDeviceType.SYSTEM)
            {
                if(CommManager.deviceProfile.signRegistration(registerCode))
                {

                    // After signing, the new profile is read once and then polled up to 10 more
                    // times with 100 ms sleeps, about one second in all; still null gives
                    // REGIST_CODE_ERROR.
                    GnssReceiver p=GnssReceiver.fromRegister();
                    int times=0;
                    while(p==null&&times<10)
                    {
                        p=GnssReceiver.fromRegister();
                        SystemClock.sleep(100);
                        times++;
                    }
                    if(p==null)
                    {
                        return EnumCommResult.REGIST_CODE_ERROR;
                    }
                    // The new profile replaces the old one, its deadline becomes zdaDate, and the
                    // communicator's connecting flag is set when that deadline is already past;
                    // isSatelliteReady reports this flag.
                    CommManager.deviceProfile=p;
                    CommManager.zdaDate=CommManager.deviceProfile.getDeadline();
                    CommManager.initResult=null;
                    CommManager.getCommDevice().setConnecting(CommManager.zdaDate.before(new Date()));
                    if(CommManager.deviceProfile.isDeviceGroup8())
                    {
                        // For group-8 profiles the comm rate is set to -1; the cast assumes the
                        // communicator's comm is an AndroidComm.
                        AndroidComm comm=(AndroidComm)CommManager.getCommDevice().getComm();
                        if(comm!=null)
                        {
                            comm.setRateHz(-1L);
                        }
                    }
                    return EnumCommResult.OK;
                }
                else
                {
                    return EnumCommResult.REGIST_CODE_ERROR;
                }
            }
            else if(CommManager.isLegacyDevice(type))
            {
                if(isSeriesS(type))
                {
                    // Legacy devices get up to two attempts; the first success returns OK and two
                    // failures return REGIST_CODE_ERROR. S-series types use registerDevice and the
                    // rest use registerDeviceOther.
                    int retry=2;
                    boolean result=false;
                    while(!result&&retry>0)
                    {
                        result=CommManager.getCommDevice().getZhdProtocol().registerDevice(registerCode);
                        if(result)
                        {
                            return EnumCommResult.OK;
                        }
                        retry--;
                    }
                    if(!result)
                    {
                        return EnumCommResult.REGIST_CODE_ERROR;
                    }
                    return EnumCommResult.OTHER_ERROR;
                }
                else
                {
                    int retry=2;
                    boolean result=false;
                    while(!result&&retry>0)
                    {
                        result=CommManager.getCommDevice().getZhdProtocol().registerDeviceOther(registerCode);
                        if(result)
                        {
                            return EnumCommResult.OK;
                        }
                        retry--;
                    }
                    if(!result)
                    {
                        return EnumCommResult.REGIST_CODE_ERROR;
                    }
                    return EnumCommResult.OTHER_ERROR;
                }
            }
            else if(isBaseDevice())
            {
                // Base devices that are not legacy make a single registerDevice attempt.
                if(CommManager.getCommDevice().getZhdProtocol().registerDevice(registerCode))
                {
                    return EnumCommResult.OK;
                }
                return EnumCommResult.REGIST_CODE_ERROR;
            }
            else
            {
                ValueHolder2<Integer> value=new ValueHolder2<Integer>(0);
                // The validator fills the holder with a status code when it rejects the code; the
                // switch below maps that status to a result.
                if(CommManager.getCommDevice().getZhdProtocol().validateSerialNumber(registerCode,value))
                {
                    boolean result=false;
                    // After a valid code the matching date or settings read is tried once, then
                    // retried up to 5 more times with 200 ms sleeps, about one second at most.
                    int retry=5;
                    if(type== EnumDeviceType.QBOX8_U)
                    {
                        result = CommManager.getCommDevice().getZhdProtocol().readVersionDate();
                    }
                    else if(type== EnumDeviceType.QBOX10||type== EnumDeviceType.QBOX20||type== EnumDeviceType.QBOXM20)
                    {
                        result = CommManager.getCommDevice().getZhdProtocol().getSettingByVp();
                    }
                    else
                    {
                        result = CommManager.getCommDevice().getZhdProtocol().readEndDate();
                    }
                    while(!result&&retry>0)
                    {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e1) {
                            CommFileLogger.ignore(e1);
                        }
                        retry--;
                        if(type== EnumDeviceType.QBOX8_U)
                        {
                            result = CommManager.getCommDevice().getZhdProtocol().readVersionDate();
                        }
                        else if(type== EnumDeviceType.QBOX10||type== EnumDeviceType.QBOX20||type== EnumDeviceType.QBOXM20)
                        {
                            result = CommManager.getCommDevice().getZhdProtocol().getSettingByVp();
                        }
                        else
                        {
                            result = CommManager.getCommDevice().getZhdProtocol().readEndDate();
                        }
                    }
                    if(result)
                    {
                        // The Qbox network boxes take the connecting flag from the status's
                        // started state. Others set it when the status's last time is before
                        // getTimestamp.
                        if(type== EnumDeviceType.QBOX8_U || type == EnumDeviceType.QBOX10 || type == EnumDeviceType.QBOX20 || type ==EnumDeviceType.QBOXM20)
                        {
                            CommManager.getCommDevice().setConnecting(CommManager.getDeviceStatus().isStarted());
                        }
                        else
                        {
                            if(CommManager.getDeviceStatus().getLastTime().before(getTimestamp()))
                            {
                                CommManager.getCommDevice().setConnecting(true);
                            }
                            else
                            {
                                CommManager.getCommDevice().setConnecting(false);
                            }
                        }
                        return EnumCommResult.OK;
                    }
                    else
                    {
                        return EnumCommResult.DEVICE_NOT_ANSWER;
                    }
                }
                else
                {
                    // -1 maps to DEVICE_NOT_ANSWER, -2 to a length error, -3 and -5 to a mismatch,
                    // and -4 to a code error; any other value becomes OTHER_ERROR.
                    switch(value.value)
                    {
                        case -1:
                            return EnumCommResult.DEVICE_NOT_ANSWER;
                        case -2:
                            return EnumCommResult.REGIST_CODE_LENGTH_ERROR;
                        case -3:
                        case -5:
                            return EnumCommResult.REGIST_CODE_NOT_MATCH_ERROR;
                        case -4:
                            return EnumCommResult.REGIST_CODE_ERROR;
                        default:
                            return EnumCommResult.OTHER_ERROR;
                    }
                }
            }
        }
	}

	/**
	 * 设置服务器地址
	 * @param server
	 * @return
	 */
	public boolean setServerInfo(ServerInfo server)
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		// isQbox10Family covers QBOX10, QBOXM20 and QBOX20; setServerAddress is the QBOX20-only
		// counterpart that uses setServerInfo2.
		if(!this.isQbox10Family())
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setServerInfo(server);
	}

	public boolean isQbox15Family(EnumDeviceType p)
	{
		// A pure type test with no connection check; isSeriesS adds that check for callers that
		// need it.
		return (p==EnumDeviceType.QBOXS15||p==EnumDeviceType.QBOXS15L||p==EnumDeviceType.QBOXS15B||p==EnumDeviceType.QBOXS15S);
	}

	/**
	 * 是否为安卓通讯对象
	 * @return
	 */
	public boolean isAndroidComm()
	{
		// An instanceof test on null is false, so no connection gives false.
		return getConnection() instanceof AndroidComm;
	}

	/**
	 * 开始记录数据
	 */
	public void startLogging()
	{
		if(!isDeviceOnline())
		{
			return;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().getData();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().onStationReset();
		}
		else
		{
			// Under ZHD_MTXY the rate command goes out only when the status has the service
			// enabled; stopLogging sends the same command with 0 as its second argument.
			if(CommManager.getDeviceStatus().isServiceEnabled())
			{
				CommManager.getCommDevice().getCommandSender().sendRate(5, 1, false);
			}
		}
	}

	public boolean setQbox20ApnConfig(ApnConfig config)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOX20)
		{
			// Connected QBOX20 only; it writes the same ApnConfig type that getQbox20ApnConfig
			// reads.
			return CommManager.getCommDevice().getZhdProtocol().setNetworkInfo(config);
		}
		return false;
	}

	public boolean isBaseDevice() {
		// Inherits isSeriesS's connection check, so a disconnected S-series box is not a base
		// device.
		return isSeriesS(getDeviceType());
	}

	public IntercomSettingParam getIntercomSettingParam()
	{
		EnumDeviceType type=this.getDeviceType();
		// The same gate as setIntercomSettingParam: a connected QBOXS15-family device.
		if(!this.isSeriesS(type))
		{
			return null;
		}
		if(!this.getInstance().isQbox15Family(type))
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().queryLoraConfig();
	}

	public boolean isIcoeBoard()
	{
		EnumDeviceType type=getDeviceType();
		if(type==EnumDeviceType.SYSTEM)
		{
			// SYSTEM devices use the profile's ICOE-only flag, and without a profile they fall
			// through to false.
			if(CommManager.deviceProfile!=null)
			{
				return CommManager.deviceProfile.isIcoeOnlyBoard();
			}
		}
		else
		{
			// Other types prefer the board type reported in the status; without a status the
			// QBOXS15 family and JW7137A are assumed ICOE.
			ReceiverSettings config=CommManager.getDeviceStatus();
			if(config!=null)
			{
				return config.getGpsBoardType()==EnumGPSBordType.ICOE;
			}
			return this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A;
		}
		return false;
	}

	public void restartReceiver()
	{
		if(!isDeviceOnline())
		{
			return;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().requestOutputData();
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().refreshStatus();
			return;
		}
		// Under ZHD_MTXY only non-legacy, non-SYSTEM devices are re-requested; the others return
		// without doing anything.
		if (!CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType)&&CommManager.getCommDevice().deviceType != EnumDeviceType.SYSTEM)
		{
			try {
				// stopDiffAndWait runs before the loop and pauseDiff runs in finally, so pauseDiff
				// also runs when an attempt throws; exceptions are swallowed.
				CommManager.stopDiffAndWait();
				// Up to 10 attempts: clear the OK flag, resend the log requests, wait 10 ms, and
				// stop once the protocol has seen an OK reply.
				for (int i = 0; i < 10; i++) {
					CommManager.getCommDevice().getProtocol().okReceived=false;
					requestData();
					try
					{
						Thread.sleep(10);
					} catch (InterruptedException e) {
						CommFileLogger.ignore(e);
					}
					if(CommManager.getCommDevice().getProtocol().okReceived)
					{
						break;
					}
				}
			} catch (Exception e) {
			}
			finally
			{
				CommManager.pauseDiff();
			}
		}
	}

	/**
	 * 设置智能天线配置
	 * @param index
	 * @param config
	 * @return
	 */
	public boolean setSmartAntenna(int index,OtaInfo config)
	{
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		// Same device group as getSmartAntennaConfig; index and config go to sendMqttFullConfig
		// together.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
        {
            return CommManager.getCommDevice().getZhdProtocol().sendMqttFullConfig(index, config);
        }
		return false;
	}

	public boolean isSeriesS(EnumDeviceType deviceType)
	{
		// Disconnected means false for any type, which also makes isBaseDevice and every S-series
		// gate fail.
		if(!isConnected())
		{
			return false;
		}
		// The S series is QBOXS30, QBOXS10 and the four QBOXS15-family types.
		return Arrays.asList(new EnumDeviceType[] {
			EnumDeviceType.QBOXS30,EnumDeviceType.QBOXS10
		}).contains(deviceType)||isQbox15Family(deviceType);
	}

	public QboxS15LSettingParam getQboxS15LSettingParam()
	{
		EnumDeviceType type=this.getDeviceType();
		// Same gate as setQboxS15LSettingParam: a connected QBOXS15-family device.
		if(!this.isSeriesS(type))
		{
			return null;
		}
		if(!this.getInstance().isQbox15Family(type))
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getLdConfig();
	}

	/**
	 * Volatile so that the value set by stopAll on one thread is seen by others calling isStopped.
	 */
	public volatile boolean stopping=false;

	public boolean isStopped()
	{
		return stopping;
	}

	public final void requestData()
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		// Legacy devices, QBOX10 without a NovAtel board, and S-series boxes are not sent log
		// requests.
		if(CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType))
		{
			return ;
		}
		if(CommManager.getCommDevice().deviceType==EnumDeviceType.QBOX10&&CommManager.getDeviceStatus().getGpsBoardType()!=EnumGPSBordType.NovAtel)
		{
			return ;
		}
		if(isBaseDevice())
		{
			return ;
		}

		CommFileLogger.writeLog("request data");
		if(CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX8_U ||CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX8||CommManager.getCommDevice().deviceType== EnumDeviceType.QBOX10|| CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX20||CommManager.getCommDevice().deviceType== EnumDeviceType.QBOXM20)
		{
			// NovAtel-style boxes first unlog everything, then request each log; the cast assumes
			// their protocol is a ProtocolNovatel.
			ProtocolNovatel p=(ProtocolNovatel)CommManager.getCommDevice().getProtocol();
			if(p!=null)
			{
				p.requestUnlogAll();
				// With the log flag or a Qpad label, every log is requested at rate 1 and
				// ephemerisRate is forced to 1. Only GGA and BestPos follow ggaRate.
				if(CommManager.isLogEnabled()||CommManager.isQpadLabel())
				{
					p.requestBestPos(ggaRate);
					p.requestGSA(1);
					p.requestRefStation(1);
					p.requestVTG(1);
					ephemerisRate=1;

					p.requestGSV(ephemerisRate);

					p.requestTrackStat(ephemerisRate);
					p.requestZDA(1);
					p.requestGGA(ggaRate);
					p.requestRMC(1);
					p.requestGST(1);
				}
				else
				{
					// Without the log flag, GGA and BestPos follow ggaRate. For example, ggaRate
					// 1.0 also adds RMC and RefStation and sets GSV and ephemerisRate to 5, while
					// ggaRate 0.2f skips those two logs and keeps GSV at 1.
					p.requestGGA(ggaRate);
					p.requestGST(1);
					p.requestZDA(1);
					p.requestBestPos(ggaRate);
					p.requestGSA(1);
					p.requestVTG(1);
					if(ggaRate!=0.2f)
					{
						p.requestRMC(1);
						p.requestRefStation(1);
						ephemerisRate=5;
						p.requestGSV(ephemerisRate);
					}
					else
					{
						ephemerisRate=1;
						p.requestGSV(ephemerisRate);
					}
				}
				// The config is saved and the log list requested after all log requests, so the
				// saved configuration includes them.
				p.requestSaveConfig();
				p.requestLogList();
			}
		}
		else
		{
			EnumLogType logType= EnumLogType.interval;
			// Other protocols get six interval or on-change entries; only the Ephemeris entry uses
			// ephemerisRate instead of 1.
			LogEntry[] entries=new LogEntry[] {
					new LogEntry(EnumLogData.Time,logType,1,false),
					new LogEntry(EnumLogData.Location,logType,1,false),
					new LogEntry(EnumLogData.Dop,logType,1,false),
					new LogEntry(EnumLogData.BaseLocation, EnumLogType.onchanged,1,false),
					new LogEntry(EnumLogData.Ephemeris,logType,ephemerisRate,false),
					new LogEntry(EnumLogData.SpeedAzi,logType,1,false),
			};
			CommManager.getCommDevice().getProtocol().dispatchEntries(entries);
			// startLogging runs only when the service is enabled and ggaEnabled is set; SYSTEM
			// NovAtel profiles then ask for the log list.
			if(CommManager.getDeviceStatus().isServiceEnabled())
			{
				if(ggaEnabled)
				{
					this.startLogging();
				}
			}
			if(this.getInstance().getDeviceType()==EnumDeviceType.SYSTEM&&CommManager.deviceProfile.isNovatel())
			{
				((NmeaGpsProtocol)(CommManager.getCommDevice().getProtocol())).logLogList();
			}
		}
	}

	/**
	 * 设置基站配置
	 * @param p
	 * @return
	 */
	public boolean setUpgradeServerParam(UpgradeServerParam p)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// Connected QBOXS30 only; getUpgradeServerParam reads the same parameter back.
			return CommManager.getCommDevice().getZhdProtocol().setUpgradeServerParam(p);
		}
		return false;
	}

	public boolean isPowerOn()
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return false;
		}
		// Only online ZHD_MTXY devices are asked for their run status; other manufacturers give
		// false.
		return CommManager.getCommDevice().getZhdProtocol().queryRunStatus();
	}

	/**
	 * 设备是否已连接
	 * @return
	 */
	public boolean isConnected()
	{
		// Demo mode always counts as connected, whatever the manufacturer.
		if(isDemoMode())
		{
			return true;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().isConnected();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isBtConnected();
		}
		else
		{
			if(CommManager.getCommDevice()==null)
			{
				return false;
			}
			// SYSTEM needs CONNECTED. Other ZHD_MTXY types also accept RECONNECTING, but only once
			// the status holds a device name, so a link still identifying the device counts as
			// disconnected.
			if(CommManager.getCommDevice().deviceType==EnumDeviceType.SYSTEM)
			{
				return CommManager.connectStatus==EnumConnectStatus.CONNECTED;
			}
			else if ((CommManager.connectStatus == EnumConnectStatus.CONNECTED||CommManager.connectStatus == EnumConnectStatus.RECONNECTING) && CommManager.getDeviceStatus() != null && CommManager.getDeviceStatus().getDeviceName() != null) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void setGgaInterval(float value)
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			// The ZHD_CH back end takes whole numbers, so the float is truncated; 0.5 becomes 0.
			GpsManager.getInstance().requestGga((int) value);
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().setGgaInterval(value);
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			// The cast assumes the protocol of any non-legacy, non-demo ZHD_MTXY device implements
			// INMEARequest; the GSA, GST, GSV, RMC and VTG setters make the same assumption.
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestGGA(value);
			}
		}
	}

	/**
	 * 设置通道配置
	 * @param p
	 * @return
	 */
	public boolean setVideoParam(VideoParam p)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// The VideoParam's pixel, period and autoDelete values are repacked into a
			// StatusFlagParam.
			return CommManager.getCommDevice().getZhdProtocol().sendStatusFlags(new StatusFlagParam(p.getPixel(), p.getPeriod(), p.isAutoDelete()));
		}
		return false;
	}

	/**
	 * Clears the receiver's history data (the software setup's "clear history data")
	 * @return true when the receiver cleared it
	 */
	public boolean isRecording()
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		// Accepted for connected S-series boxes, QBOX20 and JW7137A; every other type returns
		// false without a device call.
		if(this.isSeriesS(type)||type==EnumDeviceType.QBOX20||type==EnumDeviceType.JW7137A)
		{
			return CommManager.getCommDevice().getZhdProtocol().clearHistory();
		}
		else
		{
			return false;
		}
	}

	public EnumModuleType getModuleType()
	{
		// Returns CommManager's module type, which isDeviceAvailable and isNovatelBoard read for
		// SYSTEM devices.
		return CommManager.moduleType;
	}

	/**
	 * 是否为演示模式
	 * @return
	 */
	public boolean isDemoMode()
	{
		// This flag makes getDeviceType return DEMO and makes isConnected and isDeviceOnline
		// return true.
		return  CommManager.ready;
	}

	public void setGsaInterval(int value)
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			// Each back end has its own GSA setter; under ZHD_MTXY legacy and demo devices are
			// skipped.
			GpsManager.getInstance().setOutputRate8(value);
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().setGsaInterval(value);
			return;
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestGSA(value);
			}
		}
	}

	/**
	 * 设置状态配置
	 * @param p
	 * @return
	 */
	public boolean setSpeechRecognitionConfig(FlagHolder p)
	{
		if(!isConnected()||getDeviceType()!=EnumDeviceType.QBOXS30)
		{
			return false;
		}
		// Connected QBOXS30 only; the flags go to setStatusConfigs as given.
		return CommManager.getCommDevice().getZhdProtocol().setStatusConfigs(p);
	}

	public boolean initialize(@NonNull Context context)
	{
		if(context==null)
		{
			return false;
		}

		// The time sync starts before any old session is closed; disconnect cancels its task.
		DeviceTimeHelper.getInstance().startSync();
		if(this.isConnected())
		{
			// An existing session is closed before CommManager state is reset, so the teardown
			// still sees the old communicator.
			this.disconnect(false);
		}
		CommManager.appContext=context;
		CommManager.initState();
		// The system path is always ZHD_MTXY and never starts the power or network checks or adds
		// reconnectListener, unlike the Bluetooth and network paths.
		CommManager.manufacturer=EnumManufacturer.ZHD_MTXY;
		GpsCommunicator comm = GpsCommunicator.createSystemComm(context);
		CommManager.setCommDevice(comm);
		boolean result = comm.connect();
		if(result)
		{
			// The connect-time type and registered model are recorded only on success; a failure
			// resets the connection state.
			deviceType.set(comm.deviceType);
			deviceModel.set(getRegisteredDeviceType());
			CommManager.connectStatus=EnumConnectStatus.CONNECTED;
		}
		else
		{
			CommManager.resetConnection();
		}

		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.R) {
			SerialStateMonitor.getInstance().registerReceiver();
		}

		return result;
	}

	/**
	 * 获取记录配置
	 * @return
	 */
	public RtcmMountConfig getRtcmMountConfig()
	{
		EnumDeviceType type=this.getDeviceType();

		// Only connected QBOXS30 and QBOXS10 are queried, because the QBOXS15 family is excluded
		// even though setRtcmMountConfig accepts it.
		if(!this.isSeriesS(type))
		{
			return null;
		}
		if(getInstance().isQbox15Family(type))
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getMqttDiffConfig();
	}

	public boolean isGgaEnabled()
	{
		// Reports the flag set by setGgaEnabled; it starts true.
		return this.ggaEnabled;
	}

	public void setGstInterval(int value)
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().requestGst(value);
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().setGstInterval(value);
			return;
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestGST(value);
			}
		}
	}

	public boolean setBaseFrequency(int value)
	{
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		// Connected QBOXS10 and QBOXS15-family devices only; the value goes to setModeByte as
		// given.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type))
        {
            return CommManager.getCommDevice().getZhdProtocol().setModeByte(value);
        }
		return false;
	}

	/**
	 * 连接蓝牙
	 * @param context
	 * @param type
	 * @param device
	 * @param handler
	 * @return
	 */
	public boolean connectBluetooth(@NonNull Context context, EnumDeviceType type, @NonNull BluetoothDevice device,Handler handler)
	{
		if(context == null)
		{
			return false;
		}
		// A type that CommManager does not support is still accepted when the device looks like a
		// P4.
		if(!CommManager.isSupportedType(type) && !isP4Device(device))
		{
			return false;
		}
		if(device==null)
		{
			return false;
		}
		// Any current session is closed before state is reset, and the message handler is stored
		// for the new session.
		DeviceTimeHelper.getInstance().startSync();
		if(this.isConnected())
		{
			this.disconnect(false);
		}
		CommManager.appContext=context;
		CommManager.initState();
		CommManager.messageHandler=handler;
		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.R) {
			SerialStateMonitor.getInstance().registerReceiver();
		}

		// Non-Qbox types branch by device: BX goes to GnssReceiverController and other non-P4
		// devices to GpsManager, and both return without recording deviceType. P4 devices continue
		// as VCARD5 on the ZHD_MTXY path.
		if (!CommManager.isQboxFamily(type))
		{
			if(type==EnumDeviceType.BX)
			{
				CommManager.manufacturer = EnumManufacturer.ZHD_BX;
				return GnssReceiverController.getInstance().connectDevice(context, device);
			}
			else if(isP4Device(device))
			{
				type = EnumDeviceType.VCARD5;
			}
			else
			{
				CommManager.manufacturer = EnumManufacturer.ZHD_CH;
				return GpsManager.getInstance().connectBluetooth(context, device);
			}
		}
		CommManager.manufacturer = EnumManufacturer.ZHD_MTXY;
		// Variants are folded onto one type before the communicator is built: QBOX6 to QBOX5,
		// IRTK3 and A20 to V100, and the V90-style models to V90.
		if (type == EnumDeviceType.QBOX6) {
			type = EnumDeviceType.QBOX5;
		} else if (type == EnumDeviceType.IRTK3 || type == EnumDeviceType.A20) {
			type = EnumDeviceType.V100;
		} else if (type == EnumDeviceType.V90_PLUS || type == EnumDeviceType.IRTK2 || type == EnumDeviceType.A12 || type == EnumDeviceType.V30 || type == EnumDeviceType.V60 || type == EnumDeviceType.H32) {
			type = EnumDeviceType.V90;
		}
		// A previous stopAll is cleared so isStopped reads false for the new session.
		stopping=false;
		if(stopping)
		{
			return false;
		}


		GpsCommunicator comm = GpsCommunicator.createBluetoothComm(context, type, device);
		CommManager.setCommDevice(comm);
		boolean result = comm.connect();
		if(result)
		{
			deviceType.set(comm.deviceType);
			deviceModel.set(getRegisteredDeviceType());
			// Types outside this list get a 500 ms pause and then restartReceiver, which resends
			// the log requests.
			if (!CommManager.isLegacyDevice(comm.deviceType)&& comm.deviceType != EnumDeviceType.SYSTEM&& comm.deviceType != EnumDeviceType.QBOX8_U&& comm.deviceType != EnumDeviceType.QBOX10 && comm.deviceType != EnumDeviceType.QBOX20&& comm.deviceType != EnumDeviceType.QBOXM20&&comm.deviceType != EnumDeviceType.QBOXS30&& comm.deviceType != EnumDeviceType.QBOXS10) {
				try
				{
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.restartReceiver();
			}
			// The checks start and the reconnect listener is added only after a successful
			// connect; disconnect stops and removes them.
			PowerCheckManager.getInstance().start();
			NetworkCheckManager.getInstance().start();
			CommManager.getCommDevice().addReconnectListener(reconnectListener);
		}
		else
		{
			CommManager.resetConnection();
		}
		return result;
	}

	/**
	 * 获取频段配置
	 * @return
	 */
	public MqttServerConfig getBandConfig()
	{
		EnumDeviceType type=this.getDeviceType();
		if(!this.isSeriesS(type)&&type!=EnumDeviceType.QBOX20)
		{
			return null;
		}
		MqttServerConfig p=null;

		// For the QBOXS15 family, the MT host, user and password (the topics) from a second query
		// ($$Mt) replace those in the config.
		if(this.getInstance().isQbox15Family(type))
		{
			p=CommManager.getCommDevice().getZhdProtocol().getMqttTopicByMt(type);
		}
		MqttServerConfig result=CommManager.getCommDevice().getZhdProtocol().getMqttConfigByHm(type);
		// A null HM reply gives null even when the MT query succeeded; a null MT reply leaves the
		// HM config unchanged.
		if(result!=null&&p!=null)
		{
			result.setTopicType(p.getMtPassword());
			result.setTopicNode(p.getMtUser());
			result.setTopicDevice(p.getMtHost());
		}
		return result;
	}

	public boolean isF9PSystem()
	{
		EnumDeviceType type=getDeviceType();
		// SYSTEM devices use the profile. Other types prefer the board type in the status, and
		// without a status QBOX20, QBOXS10 and QBOXS30 are assumed F9P.
		if(type==EnumDeviceType.SYSTEM)
		{
			GnssReceiver profile=CommManager.deviceProfile;
			return profile!=null&&profile.isF9P();
		}
		ReceiverSettings config=CommManager.getDeviceStatus();
		if(config!=null)
		{
			return config.getGpsBoardType()==EnumGPSBordType.UBLOX_F9P;
		}
		return type==EnumDeviceType.QBOX20||type==EnumDeviceType.QBOXS10||type==EnumDeviceType.QBOXS30;
	}

	public void setGsvInterval(int value)
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().requestGsv(value);
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().setGsvInterval(value);
			return;
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestGSV(value);
			}
		}
	}

	/**
	 * 设置无线电配置
	 * @param value
	 * @return
	 */
	public boolean setRadioConfig(RadioConfig value)
	{
		// Connected QBOXS30 only; the protocol call takes no arguments.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().sendWirelessSetting();
		}
		return false;
	}

	/**
	 * 连接网络
	 * @param context
	 * @param type
	 * @param host
	 * @param port
	 * @param handler
	 * @return
	 */
	public boolean connectNetwork(@NonNull Context context, EnumDeviceType type, @NonNull String host, @NonNull int port,Handler handler)
	{
		if(context == null)
		{
			return false;
		}
		// This path reuses the Bluetooth flow without its support and P4 checks, and without the
		// time-sync start and serial monitor, and it always selects ZHD_MTXY.
		if(this.isConnected())
		{
			this.disconnect(false);
		}
		CommManager.appContext=context;
		CommManager.initState();
		CommManager.messageHandler=handler;
		CommManager.manufacturer=EnumManufacturer.ZHD_MTXY;
		// The same variant folding as connectBluetooth, so both paths build communicators for the
		// same base types.
		if (type == EnumDeviceType.QBOX6) {
			type = EnumDeviceType.QBOX5;
		} else if (type == EnumDeviceType.IRTK3 || type == EnumDeviceType.A20) {
			type = EnumDeviceType.V100;
		} else if (type == EnumDeviceType.V90_PLUS || type == EnumDeviceType.IRTK2|| type == EnumDeviceType.A12|| type == EnumDeviceType.V30|| type == EnumDeviceType.V60 || type == EnumDeviceType.H32) {
			type = EnumDeviceType.V90;
		}
		stopping=false;
		if(stopping)
		{
			return false;
		}


		GpsCommunicator comm = GpsCommunicator.createWifiComm(context, type, host, port);
		CommManager.setCommDevice(comm);
		boolean result = comm.connect();
		if(result)
		{
			// As in connectBluetooth, the types, checks and listener are set only on a successful
			// connect.
			deviceType.set(comm.deviceType);
			deviceModel.set(getRegisteredDeviceType());
			if (!CommManager.isLegacyDevice(comm.deviceType)&& comm.deviceType != EnumDeviceType.SYSTEM&& comm.deviceType != EnumDeviceType.QBOX8_U&& comm.deviceType != EnumDeviceType.QBOX10 && comm.deviceType != EnumDeviceType.QBOX20&& comm.deviceType != EnumDeviceType.QBOXM20&&comm.deviceType != EnumDeviceType.QBOXS30&& comm.deviceType != EnumDeviceType.QBOXS10) {
				try
				{
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.restartReceiver();
			}
			PowerCheckManager.getInstance().start();
			NetworkCheckManager.getInstance().start();
			CommManager.getCommDevice().addReconnectListener(reconnectListener);
		}
		else
		{
			CommManager.resetConnection();
		}
		return result;
	}

	/**
	 * 获取NAT服务器配置
	 * @return
	 */
	public NatServerConfig getNatServerConfig()
	{
		EnumDeviceType type=this.getDeviceType();
		// The same QBOXS15-family or QBOX20 gate as setNatServerConfig.
		if(!this.isQbox15Family(type)&&type!=EnumDeviceType.QBOX20)
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getNatServerConfig();
	}

	public void setLogInterval(int value)
	{
		// The NMEA interval in milliseconds is 1000 divided by the rate in Hz, with integer
		// division: 5 gives 200 ms and 3 gives 333 ms. Zero or negative values leave the interval
		// unchanged.
		if (value > 0) {
			CommManager.setNmeaIntervalMills(1000 / value);
		}
		if(!isConnected())
		{
			return ;
		}
		// Only SYSTEM devices with an F9P or ICOE board also have their comm rate set; the cast
		// assumes an AndroidComm.
		if(this.isMultiFrequencySystem())
		{
			AndroidComm nmeaComm=(AndroidComm)CommManager.getCommDevice().getComm();
			if(nmeaComm!=null)
			{
				nmeaComm.setRateHz(value);
			}
		}
	}

	public boolean setCredentials(String user,String password)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// Connected QBOXS30 only; the user and password go to the protocol as given.
			return CommManager.getCommDevice().getZhdProtocol().setCredentials(user, password);
		}
		return false;
	}

	/**
	 * Created lazily by scheduleTask, and shut down and cleared by a ZHD_MTXY disconnect; the next
	 * scheduleTask creates a new one.
	 */
	public ScheduledExecutorService scheduledPool=null;

	/**
	 * 计划任务
	 * @param runnable
	 * @param initialDelay
	 * @param period
	 * @param unit
	 * @param fixedDelay
	 * @return
	 */
	public ScheduledFuture<?> scheduleTask(Runnable runnable, long initialDelay, long period, TimeUnit unit, boolean fixedDelay)
	{
		// A null runnable gives null and creates no pool.
		if(runnable==null)
		{
			return null;
		}
		if(scheduledPool==null)
		{
			scheduledPool= ThreadUtils.createScheduledExecutor("DeviceManager");
		}
		return ThreadUtils.schedule(scheduledPool, runnable, initialDelay, period, unit, fixedDelay);
	}

	public ReceiverNetworkInfo getWorkInfo()
	{
		boolean result=false;
		EnumDeviceType type=this.getDeviceType();
		if(this.isSeriesS(type)||type==EnumDeviceType.JW7137A)
        {
            // QBOXS30 syncs the network state with one call. Other types load two settings groups
            // and go on when either load succeeds.
            if(type==EnumDeviceType.QBOXS30)
            {
                result=CommManager.getCommDevice().getZhdProtocol().syncNetworkState();
            }
            else
            {
                boolean value1=CommManager.getCommDevice().getZhdProtocol().loadHnSettings();
                boolean value2=CommManager.getCommDevice().getZhdProtocol().loadHwSettings();
                result=(value1||value2);
            }

            if(result)
            {
                // When the flags are set but there is no status, an empty ReceiverNetworkInfo is returned
                // rather than null.
                ReceiverNetworkInfo netMode=new ReceiverNetworkInfo();
                // The network info is loaded into the device status first, and the returned object
                // is then copied from that status.
                CommManager.getCommDevice().getZhdProtocol().loadNetworkInfo();
                ReceiverSettings config=CommManager.getDeviceStatus();
                if(config!=null)
                {
                    netMode.setConnected(config.isRegistered());
                    netMode.setNetworkType(config.getNetworkType());
                    netMode.setRssi(config.getRssi());
                    netMode.setWifiEnabled(config.isWifiEnabled());
                    netMode.setSsid(config.getSsid());
                    netMode.setFrequency(config.getFrequency());
                    // The QBOXS10 group adds mode, readiness, addresses and operator details;
                    // BSSID is added only for the QBOXS15 family and JW7137A.
                    if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
                    {
                        netMode.setMode(config.getDataLinkMode().getValue());
                        netMode.setReady(config.isRebooting());
                        netMode.setIpAddress(config.getIpAddress());
                        netMode.setSerialNumber(config.getSerialNumber());
                        netMode.setCarrierName(config.getCarrierName());
                        netMode.setMacAddress(config.getMacAddress());
                        netMode.setSimOperator(config.getSimOperator());
                        if(this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
                        {
                            netMode.setBssid(config.getBssid());
                        }
                    }
                }
                return netMode;
            }

        }
		// null means the type does not qualify or every load failed.
		return null;
	}

	public boolean isDeviceOnline() {

		// Demo mode is online; otherwise isConnected must pass first, so RECONNECTING alone is not
		// enough.
		if(isDemoMode())
		{
			return true;
		}
		if(!isConnected())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().isDeviceConnected();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isLinkReady();
		}
		else
		{
			// Non-SYSTEM, non-legacy ZHD_MTXY devices ask the communicator's own link state.
			// SYSTEM and legacy devices need CONNECTED.
			if(CommManager.getCommDevice().deviceType!=EnumDeviceType.SYSTEM&&!CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType))
			{
				return CommManager.getCommDevice().isCommConnected();
			}
			return getConnectStatus()==EnumConnectStatus.CONNECTED;
		}
	}

	public void setRmcInterval(int wait)
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			// The three back ends each take the RMC interval; under ZHD_MTXY legacy and demo
			// devices are skipped.
			GpsManager.getInstance().setOutputRate10(wait);
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().setRmcInterval(wait);
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestRMC(wait);
			}
		}
	}

	/**
	 * 配置参数
	 * @param ssid
	 * @param password
	 * @param encryptType
	 * @return
	 */
	public boolean setConfigParams(String ssid,String password,int encryptType)
	{
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType type=this.getDeviceType();
		// Wi-Fi settings go only to connected QBOXS10, QBOXS15-family and JW7137A devices.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type)||type==EnumDeviceType.JW7137A)
        {
            return CommManager.getCommDevice().getZhdProtocol().setConfigParams(ssid, password, encryptType);
        }
		return false;
	}

	/**
	 * 线程池
	 */
	public ExecutorService threadPool=null;

	/**
	 * 提交任务
	 * @param runnable
	 * @return
	 */
	public Future<?> submitTask(Runnable runnable)
	{
		// A null runnable gives null and creates no pool.
		if(runnable==null)
		{
			return null;
		}
		if(threadPool==null)
		{
			threadPool= ThreadUtils.createIoExecutor("DeviceManager");
		}
		return ThreadUtils.submit(threadPool, runnable);
	}

	/**
	 * 返回接收机输出频率
	 * @return
	 */
	public int getPositionRate()
	{
		// Rate in Hz from the last NMEA interval, using integer division: 200 ms gives 5 and 1500
		// ms gives 0. No interval yet gives 1.
		if(CommManager.lastNmeaMills<=0)
		{
			return 1;
		}
		return (int)(1000/CommManager.lastNmeaMills);
	}

	public boolean isSatelliteReady() {
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			// Under ZHD_MTXY this is the communicator's connecting flag, which registerDevice sets
			// from the deadline or status; no communicator gives false.
			return  GpsManager.getInstance().isExpired();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isOverdue2();
		}
		else
		{
			if(CommManager.getCommDevice()==null)
			{
				return false;
			}
			return CommManager.getCommDevice().isConnecting();
		}
	}

	/**
	 * 停止所有输出
	 */
	public void stopAllOutput()
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		// Each back end has its own way to stop output; under ZHD_MTXY legacy and demo devices are
		// skipped.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().clearCom();
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().unlogAll();
			return;
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestUnlogAll();
			}
		}
	}

	/**
	 * 设置演示模式下的坐标
	 * @param lat
	 * @param lon
	 * @param alt
	 */
	public void setDemoPosition(double lat,double lon,double alt)
	{
		// Starts the demo source at the given position; disconnect stops it through stopDemo when
		// demo mode is on.
		GPSDemoManager.instance.start(lat, lon,alt);
	}

	/**
	 * 设置服务器名称
	 * @param server
	 * @return
	 */
	public boolean setServerName(String server)
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		// Only online ZHD_MTXY devices get the server name.
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setServerName(server);
	}

	public long getPositionIntervalMs() {
		// Defaults to 1000 ms when no interval was measured, which matches the 1 Hz default of
		// getPositionRate.
		return (CommManager.lastNmeaMills <= 0 ? 1000L : CommManager.lastNmeaMills);
	}

	/**
	 * 是否定位有效（是否已有定位数据）
	 * @return boolean
	 */
	public boolean hasValidPosition() {
		if (!isDeviceOnline())
			return false;
		// Needs the device online and a stored point; the fix flag of that point decides the
		// answer.
		if (CommManager.gpsPoint != null)
			return CommManager.gpsPoint.hasFix();
		return false;
	}

	public void setVtgInterval(float value)
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			// The three back ends each take the VTG interval; under ZHD_MTXY legacy and demo
			// devices are skipped.
			GpsManager.getInstance().setOutputRate6(value);
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().setVtgInterval(value);
		}
		else
		{
			EnumDeviceType type=this.getDeviceType();
			if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
			{
				((INMEARequest)CommManager.getCommDevice().getProtocol()).requestVTG(value);
			}
		}
	}

	/**
	 * 获取指定通道信息
	 * @param value
	 * @return
	 */
	public UpgradeInfo getChannelInfo(int value)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// Connected QBOXS30 only; like getChannelStatus, with 2 as the second argument.
			return CommManager.getCommDevice().getZhdProtocol().queryUpgradeInfo(value,2);
		}
		return null;
	}

	/**
	 * 停止设备
	 */
	public void stopDevice()
	{
		// Unlike stopAll, this leaves the stopping flag unchanged.
		this.disconnect(false);
	}

	public ServerParam getPrimaryConfig()
	{
		EnumDeviceType type=this.getDeviceType();
		if(!this.isSeriesS(type)&&type!=EnumDeviceType.QBOX20)
		{
			return null;
		}
		// A null MQTT reply gives null; otherwise its address, interval and auto-reconnect values
		// become the ServerParam.
		MqttAddressConfig config=CommManager.getCommDevice().getZhdProtocol().getMqttConfigMo(type);
		return config==null?null:new ServerParam(config.getAddress(), config.getInterval(), config.isAutoReconnect());
	}

	public boolean isQbox20Mode()
	{
		return CommManager.getCommDevice()!=null&&CommManager.getCommDevice().deviceType== EnumDeviceType.QBOX20;
	}

	public boolean setServerAddress(ServerInfo info)
	{
		if(!isDeviceOnline())
		{
			return false;
		}
		// QBOX20 only, checked against the communicator's own type.
		if(!isQbox20Mode())
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setServerInfo2(info);
	}

	/**
	 * 获取通道状态
	 * @param value
	 * @return
	 */
	public UpgradeInfo getChannelState(int value)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// Connected QBOXS30 only; like getChannelStatus, with 3 as the second argument.
			return CommManager.getCommDevice().getZhdProtocol().queryUpgradeInfo(value,3);
		}
		return null;
	}

	/**
	 * 停止所有工作
	 * @param clearConfig
	 */
	public void disconnect(boolean clearConfig)
	{
		// Cancelling the time task and unregistering the serial monitor happen for every
		// manufacturer, before the per-manufacturer teardown.
		DeviceTimeHelper.getInstance().cancelTask();

		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.R) {
			SerialStateMonitor.getInstance().unregisterReceiver();
		}

		if(CommManager.ready)
		{
			this.stopDemo();
		}
		// The recorded type and model are cleared before teardown, so getCurrentDeviceType already
		// reads UNKNOWN while the rest runs.
		deviceType.set(EnumDeviceType.UNKNOWN);
		deviceModel.set(DeviceType.UnKnow);
		// ZHD_CH and ZHD_BX hand teardown to their back ends and return, so the checks, listener
		// and pools below are touched only for ZHD_MTXY.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().disconnect();
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().disconnectDevice();
			return;
		}
		else
		{
			if(CommManager.getCommDevice()==null)
			{
				// Without a communicator the listeners are still told NO_CONNECT and the shared
				// state is reset.
				CommManager.notifyStatus(EnumConnectStatus.NO_CONNECT);
				CommManager.resetConnection();
				return;
			}
			CommManager.getCommDevice().removeReconnectListener(reconnectListener);
			PowerCheckManager.getInstance().stop();
			NetworkCheckManager.getInstance().stop();
			// A differential setup still in progress is cancelled before rover differential is
			// stopped.
			if(CommManager.diffStatus==EnumConnectStatus.CONNECTING)
			{
				HpcDiffManager.getInstance().cancelDiffSetting();
			}
			HpcDiffManager.getInstance().stopRoverDiff();
			// getDeviceType still reads the open communicator, so SYSTEM is detected here although
			// the recorded type was just reset.
			if(this.getDeviceType()==EnumDeviceType.SYSTEM)
			{
				StaticCollector.getInstance().stopStaticCollection();
			}
			// Configuration is reset only when the caller asks and the device is a legacy QBOX5 or
			// QBOX6. The reset goes out before the session is closed, while the link still carries it.
			if(CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType))
			{
				if(clearConfig&&(CommManager.getCommDevice().deviceType== EnumDeviceType.QBOX5||CommManager.getCommDevice().deviceType== EnumDeviceType.QBOX6))
				{
					CommManager.getCommDevice().getZhdProtocol().resetConfig();
				}
			}
			// The communicator is closed before the shared state is reset, and the pools are shut
			// down last; an exception during shutdown is printed and leaves the pool fields as
			// they were.
			CommManager.getCommDevice().close();
			CommManager.resetConnection();
			try {
				ThreadUtils.shutdown(this.threadPool, 0, TimeUnit.SECONDS);
				this.threadPool=null;
				ThreadUtils.shutdown(this.scheduledPool, 0,TimeUnit.SECONDS);
				this.scheduledPool=null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取接收机版本
	 * @return
	 */
	public String getReceiverVersion()
	{
		if(!isConnected())
		{
			return "";
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().getRegistrationCode();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().getGpsFirmware();
		}
		String version="";
		GpsCommunicator communicator=CommManager.getCommDevice();
		if(communicator!=null)
		{
			// The Qbox network boxes and the V100-style receivers take the version from the
			// protocol's information block. QBOXS15-family and JW7137A devices use
			// getRegistrationCode, and other types give "".
			if(communicator.deviceType== EnumDeviceType.QBOX8||communicator.deviceType== EnumDeviceType.QBOX8_U||communicator.deviceType== EnumDeviceType.QBOX10||communicator.deviceType== EnumDeviceType.QBOX20||communicator.deviceType== EnumDeviceType.QBOXM20||communicator.deviceType== EnumDeviceType.QBOXS30||communicator.deviceType== EnumDeviceType.V100||communicator.deviceType== EnumDeviceType.IRTK3||communicator.deviceType== EnumDeviceType.A20||communicator.deviceType== EnumDeviceType.QBOXS10)
			{
				version=communicator.getProtocol().getData().getInformation().value.primaryAddress;
			}
			else if(this.getInstance().isQbox15Family(communicator.deviceType)||communicator.deviceType== EnumDeviceType.JW7137A)
			{
				version=this.getRegistrationCode();
			}

		}
		return version;
	}

	/**
	 * 判断设备是否支持
	 * @return
	 */
	public boolean isSupported()
	{
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().supportsBaseNetwork();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return false;
		}
		// Under ZHD_MTXY SYSTEM, DEMO, UNKNOWN, QBOX20 and QBOXS30 are unsupported and every other
		// type is supported.
		EnumDeviceType type=this.getDeviceType();
		if(type==EnumDeviceType.SYSTEM)
		{
			if(CommManager.deviceProfile==null)
			{
				return false;
			}
			CommManager.deviceProfile.getDeviceType();
			return false;
		}
		else if(type==EnumDeviceType.DEMO)
		{
			return false;
		}
		else if(type== EnumDeviceType.UNKNOWN || type == EnumDeviceType.QBOX20 || type == EnumDeviceType.QBOXS30)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public boolean setAgnssParam(AGnssParam p)
	{
		// Any connected S-series box accepts the AGNSS parameters; getAgnssParam reads them back
		// under the same check.
		if(!this.isSeriesS(this.getDeviceType()))
		{
			return false;
		}
		return CommManager.getCommDevice().getZhdProtocol().setDeviceInfo(p);
	}

	/**
	 * 停止记录
	 */
	public void stopLogging()
	{
		if(!isDeviceOnline())
		{
			return ;
		}
		// ZHD_BX calls onStationReset for both start and stop, while ZHD_CH cleans up through
		// GpsManager.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			GpsManager.getInstance().onCleanup();
			return;
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			GnssReceiverController.getInstance().onStationReset();
			return;
		}
		// Under ZHD_MTXY the command goes out only when the status has the service enabled.
		if(CommManager.getDeviceStatus().isServiceEnabled())
		{
			CommManager.getCommDevice().getCommandSender().sendRate(5, 0, false);
		}
	}

	/**
	 * 获取服务器配置
	 * @return
	 */
	public ServerInfo getServerConfig()
	{
		if(!isDeviceOnline())
		{
			return null;
		}
		// QBOX20 only; getServerInfo serves the wider QBOX10 family.
		if(!isQbox20Mode())
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getServerAddress();
	}

	/**
	 * 获取老化测试时间
	 * @return
	 */
	public IntValue getAgeingTestTime()
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// A null status reply gives null; otherwise its value is wrapped in an IntValue.
			DeviceLinkStatus status=CommManager.getCommDevice().getZhdProtocol().getHoStatus();
			return status==null?null:new IntValue(status.getValue());
		}
		return null;
	}

	public boolean isRtkOutputEnabled()
	{
		// Only ZHD_CH can report true.
		if(!isSupported())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().supportsBaseZhd();
		}
		else
		{
			return false;
		}
	}

	public boolean setAlarmSettings(AlarmSettings settings)
	{
		// Connected QBOXS30 only; getAlarmSettings reads the same settings back.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().setAlarmSettings(settings);
		}
		return false;
	}

	public void stopDemo()
	{
		// Called by disconnect when demo mode is on.
		GPSDemoManager.instance.stop();
	}

	public AGnssParam getAgnssParam()
	{
		if(!this.isSeriesS(this.getDeviceType()))
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getAgnssParam();
	}

	/**
	 * 获取业务服务器配置
	 * @return
	 */
	public BusinessServerConfig getBusinessServerConfig()
	{
		if(!isConnected())
		{
			return null;
		}
		EnumDeviceType type=this.getDeviceType();
		// The same QBOX20, QBOXS10 and QBOXS15-family gate as setBusinessServerConfig.
		if(type!=EnumDeviceType.QBOX20&&type!=EnumDeviceType.QBOXS10&&!this.getInstance().isQbox15Family(type))
		{
			return null;
		}
		return CommManager.getCommDevice().getZhdProtocol().getBusinessServerConfig();
	}

	public boolean isManufacturerSupported()
	{
		// Under ZHD_MTXY the answer is always false once availability passes.
		if(!isDeviceAvailable())
		{
			return false;
		}
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return GpsManager.getInstance().supportsRoverZhdDevice();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isZhdReady();
		}
		else
		{
			return false;
		}
	}

	public boolean setApnSettings(ApnSettings s)
	{
		// Connected QBOXS30 only; getApnSettings reads the same settings back.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().setApnSettings(s);
		}
		return false;
	}

	/**
	 * 发送字节码
	 * @param bytes byte
	 */
	public void sendRawData(byte[] bytes)
	{
		// Null or empty arrays are ignored before any state is checked.
		if(bytes==null||bytes.length<1)
		{
			return;
		}
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		EnumDeviceType type=this.getDeviceType();
		if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
		{
			// Non-SYSTEM devices have differential data stopped around the write and paused in
			// finally, with exceptions swallowed. SYSTEM writes through NmeaGpsProtocol with no
			// pause.
			if(type!=EnumDeviceType.SYSTEM)
			{
				try {
					CommManager.stopDiffAndWait();
					CommManager.getCommDevice().getProtocol().writeBytes(bytes, 0, bytes.length);
				} catch (Exception e) {
				}
				finally
				{
					CommManager.pauseDiff();
				}
			}
			else
			{
				try {
					NmeaGpsProtocol p=(NmeaGpsProtocol)CommManager.getCommDevice().getProtocol();
					p.writeBytes(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public AlarmSettings getAlarmSettings()
	{
		// Connected QBOXS30 only.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getAlarmSettings();
		}
		return null;
	}

	/**
	 * 获取测量配置
	 * @return
	 */
	public PictureParam getMeasurementConfig()
	{
		// Connected QBOXS30 only; setMeasurementConfig writes the same PictureParam type.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getMeasurementConfig();
		}
		return null;
	}

	/**
	 * 判断接收机是否已启动
	 * @return
	 */
	public boolean isReceiverActive()
	{
		if(!isConnected())
		{
			return false;
		}
		// Under ZHD_MTXY the communicator's data-ready flag decides, and no communicator gives
		// false.
		if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
		{
			return  GpsManager.getInstance().isDeviceReady();
		}
		else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
		{
			return GnssReceiverController.getInstance().isBtConnected();
		}
		else
		{
			return CommManager.getCommDevice()!=null&&CommManager.getCommDevice().isDataReady();
		}
	}

	public void setHeightOffset(float factor)
	{
		// Stores the factor in CommManager.signalQuality; this method sends nothing to the device.
		CommManager.signalQuality=factor;
	}

	/**
	 * 发送指令
	 * @param cmd
	 */
	public void sendCommand(String cmd)
	{
		// Null or empty commands are ignored; otherwise only online ZHD_MTXY devices that are
		// neither legacy nor demo are sent the line.
		if(cmd==null||cmd.length()<1)
		{
			return;
		}
		if(!isDeviceOnline())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		EnumDeviceType type=this.getDeviceType();
		if(!CommManager.isLegacyDevice(type)&&type!=EnumDeviceType.DEMO)
		{
			// Non-SYSTEM devices have differential data stopped around the send and paused in
			// finally, and exceptions are swallowed. SYSTEM devices send the line directly.
			if(type!=EnumDeviceType.SYSTEM)
			{
				try {
					CommManager.stopDiffAndWait();
					CommManager.getCommDevice().getProtocol().sendLine(cmd);
				} catch (Exception e) {
				}
				finally
				{
					CommManager.pauseDiff();
				}
			}
			else
			{
				CommManager.getCommDevice().getProtocol().sendLine(cmd);
			}
		}
	}

	public ApnSettings getApnSettings()
	{
		// Connected QBOXS30 only.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().getApnSettings();
		}
		return null;
	}

	/**
	 * 获取最后定位数据副本
	 * @return
	 */
	public GpsPoint getPositionCopy()
	{
		if(isDeviceOnline())
		{
			// Online with a stored point gives a clone, so callers cannot change the shared point;
			// otherwise getLastPosition supplies the fallback, which is null when offline.
			if(CommManager.gpsPoint!=null)
			{
				return (GpsPoint)CommManager.gpsPoint.clone();
			}
		}
		return getLastPosition();
	}

	public boolean isNonRtkType(EnumDeviceType deviceType) {
		// True for every type except RTK and BX, including UNKNOWN and DEMO.
		return deviceType != EnumDeviceType.RTK&& deviceType!=EnumDeviceType.BX;
	}

	/**
	 * 发送公用指令
	 * @param requestData
	 * @param responseData
	 * @param timeout
	 * @return
	 */
	public Boolean sendBinaryCommand(byte[] requestData, byte[] responseData, int timeout) {
		// The boxed Boolean is false for disconnected devices and for types other than QBOXS10 and
		// the QBOXS15 family.
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType deviceType = this.getDeviceType();
		if(deviceType==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(deviceType))
        {
            return CommManager.getCommDevice().getZhdProtocol().sendBinaryCommand(requestData, responseData, timeout);
        }
		return false;
	}

	public PositioningConfig getReceiverConfig()
	{
		PositioningConfig config=null;
		EnumDeviceType type=this.getDeviceType();
		// The cached config is preferred and the device is queried only when none is cached. The
		// queried result is not stored, and an exception leaves null.
		if(type!=EnumDeviceType.SYSTEM&&type!=EnumDeviceType.DEMO)
		{
			try {
				ReceiverSettings device=CommManager.getDeviceStatus();
				if(device!=null)
				{
					config=device.getReceiverConfig();
				}
				if(config==null)
				{
					config=CommManager.getCommDevice().getZhdProtocol().getReceiverConfig();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public boolean isSatelliteCapable() {
		if(!isConnected())
		{
			return false;
		}
		EnumDeviceType deviceType=this.getDeviceType();
		// Only connected QBOX10, QBOX20 and QBOXS30 devices count.
		return deviceType==EnumDeviceType.QBOX10||deviceType==EnumDeviceType.QBOX20||deviceType==EnumDeviceType.QBOXS30;
	}

	public void setBeidouEnabled(boolean ok)
	{
		// Same pattern as the other constellation setters, for BeiDou.
		if(!isFullyConnected())
		{
			return ;
		}
		if(CommManager.manufacturer != EnumManufacturer.ZHD_MTXY)
		{
			return;
		}
		if(ok)
		{
			sendCommand("assignall beidou auto");
		}
		else
		{
			sendCommand("assignall beidou idle");
		}
	}

	public float getAntennaHeight()
	{
		// Returns CommManager's device factor with no connection check.
		return CommManager.getDeviceFactor();
	}

	public int getSatelliteStatus()
	{
		if(isDeviceOnline())
		{
			if(CommManager.manufacturer == EnumManufacturer.ZHD_CH)
			{
				return GpsManager.getInstance().getBatteryPercentage();
			}
			else if(CommManager.manufacturer == EnumManufacturer.ZHD_BX)
			{
				return GnssReceiverController.getInstance().getBatteryLevel();
			}
			else
			{
				// Each type refreshes the status through its own query and then returns the status
				// altitude truncated to an int. A failed refresh gives -1.
				EnumDeviceType deviceType=CommManager.getCommDevice().deviceType;
				if(CommManager.isLegacyDevice(deviceType))
				{
					if(deviceType==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(deviceType)||deviceType==EnumDeviceType.JW7137A)
					{
						if(CommManager.getCommDevice().getZhdProtocol().queryHardwareInfo())
						{
							return (int)(CommManager.getDeviceStatus().getAltitude());
						}
					}
					else
					{
						// Other legacy types read the cached altitude without refreshing it.
						return (int) CommManager.getDeviceStatus().getAltitude();
					}
				}
				else
				{
					if(deviceType== EnumDeviceType.QBOX8_U)
					{
						if(CommManager.getCommDevice().getZhdProtocol().queryHardwareInfo())
						{
							return (int) CommManager.getDeviceStatus().getAltitude();
						}
					}
					else if(deviceType== EnumDeviceType.QBOX10||deviceType== EnumDeviceType.QBOX20||deviceType== EnumDeviceType.QBOXM20)
					{
						if(CommManager.getCommDevice().getZhdProtocol().getSettingByVp())
						{
							return (int) CommManager.getDeviceStatus().getAltitude();
						}
					}
					else if(deviceType== EnumDeviceType.QBOXS30)
					{
						if(CommManager.getCommDevice().getZhdProtocol().queryHardwareInfo())
						{
							return (int) CommManager.getDeviceStatus().getAltitude();
						}
					}
					else if(deviceType== EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(deviceType)||deviceType==EnumDeviceType.JW7137A)
					{
						if(CommManager.getCommDevice().getZhdProtocol().queryHardwareInfo())
						{
							return (int) CommManager.getDeviceStatus().getAltitude();
						}
					}
					else
					{
						if(CommManager.getCommDevice().getZhdProtocol().refreshStatus())
						{
							return (int) CommManager.getDeviceStatus().getAltitude();
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 是否为QBOX10系列
	 * @return
	 */
	public boolean isQbox10Family()
	{
		EnumDeviceType type=this.getDeviceType();
		// QBOX10, QBOXM20 and QBOX20 only; no connection check is made here.
		return type==EnumDeviceType.QBOX10||type==EnumDeviceType.QBOXM20||type==EnumDeviceType.QBOX20;
	}

	/**
	 * 设置手环参数
	 * @param p
	 * @return
	 */
	public boolean setBraceletParam(BraceletParam p)
	{
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			// Connected QBOXS30 only; getBraceletParam reads the same type back.
			return CommManager.getCommDevice().getZhdProtocol().setBraceletParam(p);
		}
		return false;
	}

	/**
	 * 发送命令，并读取相关返回字节码
	 * @param cmd
	 * @param timeout
	 * @param waitLimit
	 * @return
	 */
	public byte[] readBytes(String cmd,int timeout,int waitLimit)
	{
		if(!this.isConnected())
		{
			return null;
		}
		EnumDeviceType type=this.getDeviceType();
		// Connected QBOXS10 and QBOXS15-family devices only; the command, timeout and wait limit
		// go to the protocol unchanged.
		if(type==EnumDeviceType.QBOXS10||this.getInstance().isQbox15Family(type))
        {
            return CommManager.getCommDevice().getZhdProtocol().readBytes(cmd, timeout, waitLimit);
        }
		return null;
	}

	public int getFrequency()
	{
		// -1 without a status; isFullyConnected compares this value with 2 for QBOX10.
		if(CommManager.getDeviceStatus()!=null)
		{
			return CommManager.getDeviceStatus().getChannelIndex();
		}
		return -1;
	}

	public boolean setSatelliteConfigs(ServerEndpoint p)
	{
		// Connected QBOXS30 only; the ServerEndpoint goes to setServerAddress, and
		// getSatelliteConfig reads it back.
		if(isConnected()&&getDeviceType()==EnumDeviceType.QBOXS30)
		{
			return CommManager.getCommDevice().getZhdProtocol().setServerAddress(p);
		}
		return false;
	}
}
