/*
 * Singleton that runs a network differential-correction session, either against a QX RTCM service
 * or against a CORS or other server through HpcDiffTransmission. Each received correction is
 * forwarded to the receiver over Bluetooth and, when open, over UART. A startConnectHPC overload
 * stores its parameters and schedules ConnectHPCTask, whose worker thread calls connectHPC and
 * then sendDiffTrans. Progress is posted as FLAG_CONNSERVER_STATE messages carrying a
 * ConnectServerState ordinal and a 1/0 flag, which HpcDifHandler turns into status codes. The
 * active transmissions sit in synchronized setters' fields, and stop() tears all three down.
 */
package com.torbetra.hpcdif;

import android.content.Context;
import android.os.Message;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.TorbetraCommand;
import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.hpcdif.qx.QxRtcmDiffTransmission;
import com.torbetra.model.CorsNode;
import com.meldara.comm.setting.ServerType;
import com.torbetra.model.WirelessSetting;
import com.torbetra.uart.DiffUartControl;
import com.torbetra.util.CommUtils;
import com.torbetra.util.L;
import com.torbetra.util.NetworkHelper;
import com.torbetra.util.TaskManager;
import com.torbetra.util.U;
import com.qx.wz.sdk.rtcm.RtcmSnippet;
import com.qx.wz.sdk.rtcm.WzRtcmAccount;
import com.qx.wz.sdk.rtcm.WzRtcmListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 高级RTK服务类
 */
public class HpcDiffHelp {
	/**
	 * 设备网络差分连接状态更新标志
	 */
	static final int FLAG_CONNSERVER_STATE = 0x000FFF2;

	public static final int FLAG_STATIC_STATE = 0x0010003;

	/**
	 * 差分状态更新标志
	 */
	public static final int FLAG_UPDATE_DIF_STATE = 0x0010002;

	/**
	 * 基站断开连接标志
	 */
	public static final int FLAG_BASESTATION_DISCONNECT = 0x0010006;
	/**
	 * Created lazily by getHpcDiffHelp; the Context of the first caller is kept for every later
	 * call.
	 */
	private static HpcDiffHelp mHpcDiffHelp;

	/**
	 * 更新差分状态的监听接口列表
	 */
	private static List<HpcDiffHelp$IDifStatusUpdateListener> mDifStatusUpdateListeners = new ArrayList<HpcDiffHelp$IDifStatusUpdateListener>();

	/**
	 * GGA监听器
	 */
	OnGGARawListener<byte[]> getNewListener = null;

	/**
	 * 高级RTK的handler
	 */
	HpcDiffHelp$HpcDifHandler mHpcDifHandler;
	Context mContext;
	/**
	 * Set to true only by the appkey overload of startConnectHPC. It makes connectQX log in with
	 * the appkey credentials instead of the device serial number and type.
	 */
	private boolean isUseAppkey;
	/**
	 * These server address and login fields are read by connectServer. Each startConnectHPC
	 * overload writes only some of them, so fields not set by the latest overload keep their
	 * earlier values.
	 */
	private String ip;
	private int port;
	private String sn;
	private String user;
	private String pwd;
	private String node;

	/**
	 * 差分分组方式，1为按基站编号，0为按工作组和城市编号
	 */
	public int groupType = 1;
	/**
	 * QX routes connectHPC, sendDiffTrans and start to the QX transmission. Any other value uses
	 * HpcDiffTransmission, over TCP for CORS and UDP otherwise.
	 */
	ServerType mServerType;
	/**
	 * Reset to false by each startConnectHPC overload and read by ConnectHPCTask.
	 */
	boolean mIsCanceled = false;
	OnSourceNodeListener sourceNodeListener;
	public String cityNumber;
	public int baseSN = 0;
	public int workGroup = 0;
	/**
	 * Written by connectHPC: false when the device has no network, true once it has.
	 */
	boolean isNetFinished;
	private boolean mIsNetAvailable;
	private HpcDiffTransmission mHpcDiffTransmission;
	private QxRtcmDiffTransmission mQxHpcDiffTransmission;
	private HpcBaseDiffTransmission mHpcBaseDiffTransmission;

	/**
	 * Reused across getSourceNodes calls. The task reads mIP and mPort when it runs, so the latest
	 * values stored win.
	 */
	private HpcDiffHelp$GetSourceNodeTask mGetSourceNodeTask;
	/**
	 * Created on the first QX connect and rescheduled on each later one.
	 */
	private HpcDiffHelp$SendGGATask mSendGGATask;

	/**
	 * 从服务器获取的具体消息
	 */
	String mQxServerMsg = "";

	/**
	 * 上一次发送GGA语句的时间
	 */
	long lastReadTime;
	/**
	 * These credentials are passed to the QX connect only when isUseAppkey is set.
	 */
	private String qxAppKey = "";
	private String qxAppSecret = "";
	private String qxDeviceId = "";
	private String qxDeviceType = "";

	/**
	 * Defaults used by GetSourceNodeTask until getSourceNodes overwrites them.
	 */
	String mIP = "203.0.113.10";
	int mPort = 8000;
	/**
	 * Filled by getSourceNode and handed to the source-node listener. It is cleared at the start
	 * of each fetch, so a listener that keeps the reference sees it change.
	 */
	List<CorsNode> mCorsNodes = new ArrayList<CorsNode>();
	OnDiffRateListener onDiffRateListener;
	OnServerConnectedStatusListener onServerStatusListener;

	/**
	 * Private so instances come only from getHpcDiffHelp.
	 */
	private HpcDiffHelp(Context context) {
		mContext = context;
	}

	/**
	 * A listener already present is not added twice. The list is static, so a listener stays
	 * referenced until removeDifStatusUpdateListeners is called.
	 */
	public static void addDifStatusUpdateListeners(HpcDiffHelp$IDifStatusUpdateListener listener) {
		if (mDifStatusUpdateListeners != null && !mDifStatusUpdateListeners.contains(listener)) {
			mDifStatusUpdateListeners.add(listener);
		}
	}

	/**
	 * Runs on ConnectHPCTask's worker thread and relies on mHpcDifHandler, which every
	 * startConnectHPC overload creates. It first stops and clears any previous QX and server
	 * transmission so the new session starts alone, then checks the network, then dispatches on
	 * mServerType.
	 */
	final boolean connectHPC() {
		if (getQxRtcmDiffTrans() != null) {
			getQxRtcmDiffTrans().stop();
			setQxRtcmDiffTrans(null);
		}
		if (getHpcDiffTrans() != null) {
			getHpcDiffTrans().stop();
			setHpcNetDifTrans(null);
		}

		// With no network it posts NETWROK_ENABLED with 0, which the handler reports as code 102.
		if (!NetworkHelper.isAvailable(mContext)) {
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(),
					0).sendToTarget();
			isNetFinished = false;
			return false;
		}
		mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 1)
				.sendToTarget();
		isNetFinished = true;

		L.i("connectHPC mServerType :" + mServerType);

		boolean ok = false;
		if (mServerType == ServerType.QX) {
			ok = connectQX();
		} else {
			ok = connectServer();
		}
		return ok;
	}

	/**
	 * Builds a fresh QX transmission, starts the GGA task and registers listeners, then calls
	 * connect and polls for a result. The new object becomes the active QX transmission only
	 * inside the status-1000 callback, and only if no other one was installed first.
	 */
	private boolean connectQX() {
		final QxRtcmDiffTransmission mQxDifComm = new QxRtcmDiffTransmission(mContext);
		mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.PRE_SERVER_CONN.ordinal(), 1)
				.sendToTarget();
		if (mSendGGATask == null) {
			mSendGGATask = new HpcDiffHelp$SendGGATask(this);

			L.i("connectQX-==qx01==mSendGGATask = new SendGGATask()" + mSendGGATask);
		}
		// Reset so that the first GGA after connecting waits a full second under the listener's
		// 1000 ms throttle.
		lastReadTime = System.currentTimeMillis();
		TaskManager.getInstance().async(mSendGGATask);
		// Reports 201 straight to the status listener rather than through the handler, so it runs
		// on whichever thread raises the disconnect.
		mQxDifComm.addDisconnectedListener(new OnServerDisConnectedListener() {

			@Override
			public void onServerDisConnected() {
				L.e("onServerDisConnected:连接断开");
				if (onServerStatusListener != null) {
					onServerStatusListener.onStatusChanaged(201, "disconnect the server");
				}
				GeneralBluetooth.getGeneralBluetooth(mContext).removeOnGGAListener(getNewListener);
			}
		});
		mQxDifComm.setWzRtcmListener(new WzRtcmListener() {

			@Override
			public void onRtcmDatachanged(RtcmSnippet snippet) {

			}

			@Override
			public void onStatusChanaged(int status, String extras) {
				L.e("connectQX-==qx05==连接千寻状态status:" + status + "==extras==" + extras);
				switch (status) {
				// 连接成功
				case 1000:
					// The listener detaches itself first, leaving later session codes to the
					// listener installed by sendQxDiffTrans. If another QX transmission is already
					// active, this one is stopped instead of replacing it.
					mQxDifComm.setWzRtcmListener(null);
					if (getQxRtcmDiffTrans() != null) {
						mQxDifComm.stop();
					} else {
						setQxRtcmDiffTrans(mQxDifComm);
						GeneralBluetooth.getGeneralBluetooth(mContext).setOnGGARawListener(getNewListener);
					}
					if (mHpcDifHandler != null) {
						mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE,
								HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 1).sendToTarget();
						// The 100 ms pause gives the handler time to store SERVER_CONN in mState.
						// LOG_IN is posted only if no other state arrived meanwhile.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
						if (mHpcDifHandler.mState == HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal()) {
							mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE,
									HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 1).sendToTarget();
						}
					}
					// The return value is dropped; the call only logs the account expire time when
					// an account is returned.
					getRtcmAccount();
					break;
				// These codes set mQxServerMsg and post SERVER_CONN with 0, which the handler
				// shows as code 105 with the message appended.
				case 1019:
				case 2006:
					mQxServerMsg = "There is no avaiable account, please goto www.melvelia.com to bind you deviceID";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 1004:
					mQxServerMsg = "The network of device is disabled";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 0)
							.sendToTarget();
					break;
				// These codes are ignored: no message and no posted state.
				case 1001:
				case 1003:
				case 1007:
				case 1013:
				case 1014:
				case 1021:
					break;
				case 2002:
					mQxServerMsg = "Account Not Exist";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2003:
					mQxServerMsg = "Duplicate Account";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2004:
					mQxServerMsg = "Incorrect Password";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				// Expiry still posts a failure but also fetches the account. 2011 below only
				// stores the message and posts nothing.
				case 2010:
					mQxServerMsg = "Account Expire";
					Message mes = mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE,
							HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0);
					mes.sendToTarget();

					getRtcmAccount();
					break;
				case 2011:
					mQxServerMsg = "Account Will Expire";
					getRtcmAccount();
					break;
				case 2005:
					mQxServerMsg = "The account is not activated, please goto www.melvelia.com to enable your subscription";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 1005:
					mQxServerMsg = "User is full";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 1006:
					mQxServerMsg = "User not exist";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				default:
					// 未知错误
					mQxServerMsg = extras;
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				}

			}
		});
		// The appkey overload's credentials are used when set. Otherwise the serial number and
		// device type come from the current command structure. A connect call that returns false
		// fails at once with the transmission's own message.
		if (isUseAppkey) {
			if (!mQxDifComm.connect(qxAppKey, qxAppSecret, qxDeviceId, qxDeviceType)) {
				mQxServerMsg = mQxDifComm.getQxServerMsg();
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
						.sendToTarget();
				L.e("connectQX00-==qx03==千寻连接失败:" + mServerType);
				return false;
			}
		} else {
			if (!mQxDifComm.connect(TorbetraCommand.getTorbetraCommand().getCommandStructure().getSn(), TorbetraCommand
					.getTorbetraCommand().getCommandStructure().getDeviceType())) {
				mQxServerMsg = mQxDifComm.getQxServerMsg();
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
						.sendToTarget();
				L.e("connectQX11-==qx03==千寻连接失败:" + mServerType);
				return false;
			}
		}
		// Polls every 100 ms while timeOut goes from 1 to 79, so for at most about 7.9 s. It ends
		// early once the transmission is connected or reports an invalid response.
		int timeOut = 1;
		while (!mQxDifComm.isConnected() && !mQxDifComm.isInvalidResponded() && timeOut < 80) {
			timeOut++;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Detaches the connect-time listener on every outcome, so later statuses from this object
		// post nothing until sendQxDiffTrans installs its own.
		mQxDifComm.setWzRtcmListener(null);
		if (mQxDifComm.isConnected()) {
			return true;
		}

		mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
				.sendToTarget();
		mQxDifComm.stop();
		return false;
	}

	/**
	 * Opens an HpcDiffTransmission to ip:port, sets the login details for the server type,
	 * installs it as the active server transmission and logs in. Each step posts its state. Every
	 * failure posts a 0 flag and sleeps 1.5 s before returning false. The one exception is when
	 * another transmission is already active: it returns false with nothing posted.
	 */
	private boolean connectServer() {
		boolean isConnected = false;
		NetWorkComm.ProtocolType type = NetWorkComm.ProtocolType.UDP;
		if (mServerType == ServerType.CORS) {
			type = NetWorkComm.ProtocolType.TCP;
		}
		HpcDiffTransmission mNetDifComm = new HpcDiffTransmission(mContext, ip, port, type);
		int num = 0;
		// num starts at 0 and becomes 1 on the first pass, so the body runs exactly once: one 200
		// ms pause and one open attempt.
		while (num <= 0 && !isConnected) {
			try {
				Thread.sleep(200);
				num++;
				L.e("connectServerByHPC-==07==examplecorp或cors==isConnected:" + isConnected + "==num:" + num);
				isConnected = mNetDifComm.openNetDifComm();
				// num is 1 on that single pass, so NETWROK_ENABLED with 1 is posted again whether
				// or not the open succeeded.
				if (num == 1) {
					L.e("connectServerByHPC-==077==examplecorp或cors==isConnected:" + isConnected);
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE,
							HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 1).sendToTarget();
				}
			} catch (Exception e) {
				// An exception during the pause or the open is reported as no network (handler
				// code 102), not as a server failure.
				L.e("connectServerByHPC-==08==examplecorp或cors==isConnected:" + isConnected);
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(), 0)
						.sendToTarget();
				L.e("connectServerByHPC-==09==examplecorp或cors==mHpcDifHandler:" + mHpcDifHandler);
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e1) {

				}
				return false;
			}

		}
		if (!isConnected) {
			// The transmission's exception text becomes mQxServerMsg, which the handler appends to
			// code 105.
			mQxServerMsg = mNetDifComm.getServerExceptionMsg();
			mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
					.sendToTarget();
			L.e("connectServerByHPC-==099==examplecorp或cors=网络连接失败=isConnected:" + isConnected);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e1) {

			}
			return false;
		}
		mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 1)
				.sendToTarget();

		if (mServerType == ServerType.CORS) {

			// CORS credentials are joined as user:pwd and, with the node string, stored in
			// WirelessSetting. The transmission then reads them back from there, so each CORS
			// connect overwrites those global settings.
			WirelessSetting.setUserAndPassword(user + ":" + pwd);
			WirelessSetting.setCorsNodeString(node);

			mNetDifComm.setUserAndPassword(WirelessSetting.getUserAndPassword());
			mNetDifComm.setCorsNode(WirelessSetting.getCorsNodeString());
		} else if (mServerType == ServerType.ZHD) {
			// With groupType 1 the ID is sn:baseSN, e.g. "A1" and 5 give "A1:5". Otherwise
			// workGroup is formatted by U.toLocalizedString and the ID is sn:cityNumber.
			if (groupType == 1) {
				mNetDifComm.setIDAndBaseID(sn + ":" + baseSN);
			} else {
				mNetDifComm.setWorkGroup(U.toLocalizedString(3, workGroup));
				mNetDifComm.setIDAndCityNumber(sn + ":" + cityNumber);
			}
			mNetDifComm.setGroupType(groupType);
		}

		// connectHPC cleared this field at its start, so it is set here only if something
		// installed a transmission since then. In that case the new connection is dropped.
		if (getHpcDiffTrans() != null) {
			mNetDifComm.stop();
			return false;
		} else {
			// Installed before logIn, so stop() can reach it during login. If login fails it stays
			// installed, stopped when it was connected.
			setHpcNetDifTrans(mNetDifComm);
			boolean isLogIn = mNetDifComm.logIn();
			if (isLogIn) {
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 1)
						.sendToTarget();
				return true;
			} else {
				if (mNetDifComm.isConnected()) {
					mNetDifComm.stop();
				}
				mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(), 0)
						.sendToTarget();
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e1) {

				}
				return false;
			}
		}
	}

	/**
	 * Not synchronized; later calls ignore their context argument.
	 */
	public static HpcDiffHelp getHpcDiffHelp(Context context) {
		if (mHpcDiffHelp == null) {
			mHpcDiffHelp = new HpcDiffHelp(context);
		}
		return mHpcDiffHelp;
	}

	public static void removeDifStatusUpdateListeners(HpcDiffHelp$IDifStatusUpdateListener listener) {
		if (mDifStatusUpdateListeners != null) {
			mDifStatusUpdateListeners.remove(listener);
		}
	}

	/**
	 * ConnectHPCTask calls this only after connectHPC returned true. Neither branch checks the
	 * matching getter for null.
	 */
	final void sendDiffTrans() {
		if (mServerType == ServerType.QX) {
			sendQxDiffTrans();
		} else {
			sendServerDiffTrans();
		}
	}

	/**
	 * Replaces the connect-time status listener with one for the running session. The codes mirror
	 * connectQX, except that 2010 and 2011 no longer fetch the account. On 1000 it reports 104
	 * directly and, if mState is still SERVER_CONN, 106 directly and LOG_IN through the handler.
	 * The handler then also reports 106.
	 */
	private void sendQxDiffTrans() {
		getQxRtcmDiffTrans().setWzRtcmListener(new WzRtcmListener() {
			// Time of the previous snippet, 0 until the first one arrives; it feeds the rate
			// estimate.
			long times;

			@Override
			public void onStatusChanaged(int status, String extras) {
				L.i("sendQxDiffTrans-==连接千寻状态status:" + status + "==extras==" + extras);
				switch (status) {
				case 1000:
					if (mHpcDifHandler != null) {
						if (onServerStatusListener != null) {
							onServerStatusListener.onStatusChanaged(104,
									"Succeed to connect server, Logging in...");
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
						if (mHpcDifHandler.mState == HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal()) {
							mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.LOG_IN.ordinal(),
									1).sendToTarget();
							if (onServerStatusListener != null) {
								onServerStatusListener.onStatusChanaged(106,
										"The login params are passed to log in, setting the receiver...");
							}
						}
					}
					break;
				case 1001:
				case 1003:
				case 1007:
				case 1013:
				case 1014:
				case 1021:
					break;
				case 1019:
				case 2006:
					mQxServerMsg = "There is no avaiable account, please goto www.melvelia.com to bind you deviceID";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2002:
					mQxServerMsg = "Account Not Exist";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2003:
					mQxServerMsg = "Duplicate Account";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2004:
					mQxServerMsg = "Incorrect Password";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 1004:
					mQxServerMsg = "The network of device is disabled";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.NETWROK_ENABLED.ordinal(),
							0).sendToTarget();
					L.i("sendQxDiffTrans-==qx:1004==mQxServerMsg:" + mQxServerMsg);
					break;
				case 2005:
					mQxServerMsg = "The account is not activated, please goto www.melvelia.com to enable your subscription";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2010:
					mQxServerMsg = "Account Expire";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 2011:
					mQxServerMsg = "Account Will Expire";
					break;
				case 1005:
					mQxServerMsg = "User is full";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				case 1006:
					mQxServerMsg = "User not exist";
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				default:
					// 未知错误
					mQxServerMsg = extras;
					mHpcDifHandler.obtainMessage(FLAG_CONNSERVER_STATE, HpcNetDifComm.ConnectServerState.SERVER_CONN.ordinal(), 0)
							.sendToTarget();
					break;
				}

			}

			@Override
			public void onRtcmDatachanged(RtcmSnippet snippet) {
				byte[] bytes = snippet.getBuffer();
				if (U.isNull(bytes)) {
					return;
				}
				// 按790字节分包
				int subpackage = 0;
				// The rate is bytes per second since the previous snippet: 1580 bytes 2000 ms
				// later gives 790. The first snippet divides by the seconds since the epoch,
				// giving about 0. Two snippets in the same millisecond divide by 0.0, giving
				// Infinity, which the int cast turns into Integer.MAX_VALUE.
				double rate = bytes.length / ((float) (System.currentTimeMillis() - times) / 1000.0);

				rate = Math.floor(rate);
				times = System.currentTimeMillis();

				if (onDiffRateListener != null) {
					onDiffRateListener.onDiffRateChange((int) rate);
				}
				// Splits the buffer into chunks of at most 790 bytes. For example, 1700 bytes
				// become 790, 790 and 120, and 1580 bytes become exactly 790 and 790.
				while (bytes.length - subpackage * 790 > 0) {
					int length = 790;
					if (!(bytes.length - (subpackage + 1) * 790 > 0)) {
						length = bytes.length - subpackage * 790;
					}
					byte[] subBytes = new byte[length];
					System.arraycopy(bytes, subpackage * 790, subBytes, 0, length);
					subpackage++;

					// 进行RTK差分发送蓝牙
					byte[] rtkDiff = TorbetraCommand.getTorbetraCommand().sendDiffData(subBytes);

					// Bluetooth gets each chunk wrapped by sendDiffData; the UART gets the raw
					// chunk.
					GeneralBluetooth.getGeneralBluetooth(mContext).sendCommand(rtkDiff);

					// UART差分发送
					if (DiffUartControl.getDiffUartControl().isConnected()) {
						DiffUartControl.getDiffUartControl().write(subBytes, subBytes.length);
					}
				}

				if (mHpcDifHandler != null) {
					// A Boolean false is posted for every snippet, and the handler forwards it to
					// updateDifStatus.
					mHpcDifHandler.obtainMessage(FLAG_UPDATE_DIF_STATE, false).sendToTarget();
				}
			}

		});
	}

	/**
	 * Clears the transmission's buffered data filter, then attaches listeners. RTK frames are
	 * chunked and forwarded as in the QX path, base-station loss posts
	 * FLAG_BASESTATION_DISCONNECT, and connect or disconnect adds or removes the transmission's
	 * own GGA listener on Bluetooth.
	 */
	private void sendServerDiffTrans() {
		getHpcDiffTrans().clearDifMsgBufferDataFilter();
		getHpcDiffTrans().addDataTransmitListener(new OnDataTransmitListener() {
			long times;

			@Override
			public void onBaseStationDisconnect() {
				if (mHpcDifHandler != null) {
					mHpcDifHandler.obtainMessage(FLAG_BASESTATION_DISCONNECT).sendToTarget();
				}
			}

			@Override
			public void onHPCReceive(byte[] message, boolean isShort) {

			}

			@Override
			public void onRTKReceive(byte[] message, boolean isShort) {
				if (mHpcDifHandler != null) {
					// Posted before the empty-message check, so every frame updates the status
					// with its isShort flag.
					mHpcDifHandler.obtainMessage(FLAG_UPDATE_DIF_STATE, isShort).sendToTarget();
				}

				if (!U.isNull(message)) {
					byte[] bytes = message;
					// 按790字节分包
					int subpackage = 0;
					// Same bytes-per-second estimate and 790-byte chunking as the QX path, with
					// its own times field.
					double rate = bytes.length / ((float) (System.currentTimeMillis() - times) / 1000.0);

					rate = Math.floor(rate);

					times = System.currentTimeMillis();

					if (onDiffRateListener != null) {
						onDiffRateListener.onDiffRateChange((int) rate);
					}
					while (bytes.length - subpackage * 790 > 0) {
						int length = 790;
						if (!(bytes.length - (subpackage + 1) * 790 > 0)) {
							length = bytes.length - subpackage * 790;
						}
						byte[] subBytes = new byte[length];
						System.arraycopy(bytes, subpackage * 790, subBytes, 0, length);
						subpackage++;

						// 进行RTK差分发送蓝牙
						byte[] rtkDiff = TorbetraCommand.getTorbetraCommand().sendDiffData(subBytes);

						GeneralBluetooth.getGeneralBluetooth(mContext).sendCommand(rtkDiff);

						// UART差分发送
						if (DiffUartControl.getDiffUartControl().isConnected()) {
							DiffUartControl.getDiffUartControl().write(subBytes, subBytes.length);
						}
					}
				}
				try {
					// Blocks the thread delivering frames for 5 ms after each one, including empty
					// ones.
					Thread.sleep(5);
				} catch (Exception e) {

				}

			}
		});
		getHpcDiffTrans().addConnectedListener(new OnServerConnectedListener() {

			@Override
			public void OnServerConnected() {
				L.i("sendServerDiffTrans OnServerConnected setOnGGARawListener:");
				GeneralBluetooth.getGeneralBluetooth(mContext).setOnGGARawListener(getHpcDiffTrans().getNewListener);
			}
		});
		getHpcDiffTrans().addDisconnectedListener(new OnServerDisConnectedListener() {

			@Override
			public void onServerDisConnected() {
				GeneralBluetooth.getGeneralBluetooth(mContext).removeOnGGAListener(getHpcDiffTrans().getNewListener);
			}
		});

	}

	/**
	 * Called from HpcDifHandler on the main thread; notifies listeners in the order they were
	 * added.
	 */
	public static void updateDifStatus(boolean status) {
		for (int i = 0; i < mDifStatusUpdateListeners.size(); i++) {
			mDifStatusUpdateListeners.get(i).onDifStatusUpdate(status);
		}
	}

	public HpcBaseDiffTransmission getHpcBaseDiffTrans() {
		return mHpcBaseDiffTransmission;
	}

	public HpcDiffTransmission getHpcDiffTrans() {
		return mHpcDiffTransmission;
	}

	public QxRtcmDiffTransmission getQxRtcmDiffTrans() {
		return mQxHpcDiffTransmission;
	}

	/**
	 * Each call builds a new QxRtcmDiffTransmission just for the account query; the active session
	 * object is not used.
	 */
	public WzRtcmAccount getRtcmAccount() {
		QxRtcmDiffTransmission mQxDifComm = new QxRtcmDiffTransmission(mContext);
		WzRtcmAccount account = mQxDifComm.getRtcmAccount();
		if (account != null) {
			L.e("=====qx过期时间===:" + account.getExpireTime());
		}
		return account;
	}

	/**
	 * Sends an HTTP GET / with an NTRIP client header and reads for up to 20 s. After every read
	 * it re-decodes the whole accumulated buffer as GB2312, until it contains both SOURCETABLE 200
	 * OK and ENDSOURCETABLE. It returns true only after parsing that table. mCorsNodes is cleared
	 * first, so the other exits normally leave it empty.
	 */
	public boolean getSourceNode(String ip, int port) {
		NetWorkComm comm = null;
		try {
			mCorsNodes.clear();
			comm = new NetWorkComm(ip, port);
			boolean connected = comm.open();
			if (connected) {
				comm.write("GET / HTTP/1.1\r\nUser-Agent: NTRIP ExampleClient\r\nAccept: */*\r\nConnection: close\r\n\r\n");
				ArrayList<Byte> receive = new ArrayList<Byte>(4096);
				int len = 0;
				double start = System.currentTimeMillis();
				// 最多等待20秒
				while (System.currentTimeMillis() - start < 20000) {
					byte[] rece = new byte[1024];
					// A read returning 0 or less just loops again with no pause until the 20 s run
					// out.
					len = comm.read(rece, 0, rece.length);
					if (len > 0) {

						receive.addAll(CommUtils.toList(Arrays.copyOfRange(rece, 0, len)));
						String receString = new String(CommUtils.toByteArray(receive), "GB2312");
						if (receString.indexOf("SOURCETABLE 200 OK") != -1) {
							if (receString.indexOf("ENDSOURCETABLE") != -1) {
								String[] lines = receString.split("\r\n");
								for (int i = 0; i < lines.length; i++) {
									String str = lines[i];
									String[] usefulArr = str.split(";");
									try {
										// Only STR lines with at least 16 semicolon fields are
										// kept. Fields 9 and 10 are treated as degrees and
										// converted to radians, e.g. 30 becomes about 0.5236.
										if (usefulArr.length >= 16 && usefulArr[0].equals("STR")) {
											CorsNode node = new CorsNode();
											node.Name = usefulArr[1];
											node.Description = usefulArr[2];
											node.RefType = usefulArr[3];
											node.B = U.toDouble(usefulArr[9]) * 3.141592653589793 / 180.0;
											node.L = U.toDouble(usefulArr[10]) * 3.141592653589793 / 180.0;
											mCorsNodes.add(node);
										}
									} catch (Exception e) {
									}
								}
								comm.close();
								return true;
							}
						}
					}
				}
			} else {
				return false;
			}
			// The 20 s ran out without a complete table.
			comm.close();
			return false;
		} catch (Exception e) {
			if (comm != null) {
				try {
					comm.close();
				} catch (Exception e1) {
				}
			}
			return false;
		}
	}

	/**
	 * Stores the address for GetSourceNodeTask and schedules it; the result arrives through the
	 * source-node listener.
	 */
	public void getSourceNodes(String ip, int port) {
		mIP = ip;
		mPort = port;

		if (mGetSourceNodeTask == null) {
			mGetSourceNodeTask = new HpcDiffHelp$GetSourceNodeTask(this);
		}
		TaskManager.getInstance().async(mGetSourceNodeTask);
	}

	public boolean isNeedWaitWhenHpcDif() {
		return false;
	}

	/**
	 * A non-null object gets a no-op change listener and replaces the current one without stopping
	 * it. Only null stops and detaches the current one.
	 */
	public synchronized void setHpcBaseNetDifTrans(HpcBaseDiffTransmission baseDif) {
		if (baseDif != null) {
			baseDif.setOnServerChangedListener(new HpcNetDifComm.OnServerConnectionChangedListener() {

				@Override
				public void onChange(int updateType, String serverIP, String userName, int updatedPort, int isTCP) {

				}
			});
		} else {
			if (mHpcBaseDiffTransmission != null) {
				mHpcBaseDiffTransmission.setOnServerChangedListener(null);
				mHpcBaseDiffTransmission.stop();
			}
		}
		mHpcBaseDiffTransmission = baseDif;
	}

	/**
	 * Same replace rules as setHpcBaseNetDifTrans. connectHPC, connectServer and stop rely on null
	 * to release the old server transmission.
	 */
	public synchronized void setHpcNetDifTrans(HpcDiffTransmission difTrap) {
		if (difTrap != null) {
			difTrap.setOnServerChangedListener(new HpcNetDifComm.OnServerConnectionChangedListener() {

				@Override
				public void onChange(int updateType, String serverIP, String userName, int updatedPort, int isTCP) {

				}
			});
		} else {
			if (mHpcDiffTransmission != null) {
				mHpcDiffTransmission.setOnServerChangedListener(null);
				mHpcDiffTransmission.stop();
			}
		}
		mHpcDiffTransmission = difTrap;
	}

	public void setOnDiffRateListener(OnDiffRateListener diffRateListener) {
		onDiffRateListener = diffRateListener;
	}

	public void setOnServerConnectedStatusListener(OnServerConnectedStatusListener listenr) {
		this.onServerStatusListener = listenr;
	}

	public synchronized void setQxRtcmDiffTrans(QxRtcmDiffTransmission qxDif) {
		// 断开前一个Socket通信
		if (mQxHpcDiffTransmission != null) {
			// Stops the current object before the swap, whatever is passed in, including null.
			mQxHpcDiffTransmission.stop();
		}
		mQxHpcDiffTransmission = qxDif;
	}

	public void setSourceNodeListener(OnSourceNodeListener listener) {
		// Null is ignored, so the listener cannot be cleared through this setter.
		if (listener != null) {
			sourceNodeListener = listener;
		}
	}

	/**
	 * Starts the active transmission for the current server type; does nothing if none is
	 * installed.
	 */
	public void start() {
		if (mServerType == ServerType.QX) {
			if (getQxRtcmDiffTrans() != null) {
				getQxRtcmDiffTrans().start();
			}
		} else {
			if (getHpcDiffTrans() != null) {
				getHpcDiffTrans().start();
			}
		}
	}

	/**
	 * Station-number form: groupType 1, so a ZHD connect sends sn:baseSN. The handler is created
	 * once and reused, while a new ConnectHPCTask is scheduled on each call.
	 */
	public void startConnectHPC(ServerType type, String ip, int port, String serialNumber, int stationSerialNumber) {
		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}
		mIsCanceled = false;
		isUseAppkey = false;

		mServerType = type;
		groupType = 1;
		this.ip = ip;
		this.port = port;
		this.sn = serialNumber;

		baseSN = stationSerialNumber;

		TaskManager.getInstance().async(new HpcDiffHelp$ConnectHPCTask(this));
	}

	/**
	 * Stops the server, QX and base transmissions in that order and clears each field. A second
	 * call finds them all null and does nothing.
	 */
	public void stop() {
		// 手簿网络差分断开和服务器连接
		if (getHpcDiffTrans() != null) {
			L.e("HpcDiffHelp-==手簿网络差分断开CORS或EXAMPLECORP服务器连接:");
			getHpcDiffTrans().stop();
			setHpcNetDifTrans(null);
		}
		// 手簿差分断开和千寻服务器连接
		if (getQxRtcmDiffTrans() != null) {
			L.e("HpcDiffHelp-==手簿差分断开QX服务器连接:");
			getQxRtcmDiffTrans().stop();
			setQxRtcmDiffTrans(null);
		}

		// 移动站差分断开和基站通信
		if (getHpcBaseDiffTrans() != null) {
			getHpcBaseDiffTrans().stop();
			setHpcBaseNetDifTrans(null);
		}

	}

	/**
	 * City form: groupType 0, and stationSerialNumber goes into workGroup rather than baseSN.
	 */
	public void startConnectHPC(ServerType type, String ip, int port, String serialNumber, int stationSerialNumber,
			String cityNumber) {
		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}
		mIsCanceled = false;
		isUseAppkey = false;

		mServerType = type;
		groupType = 0;
		this.ip = ip;
		this.port = port;
		this.sn = serialNumber;

		workGroup = stationSerialNumber;
		this.cityNumber = cityNumber;
		TaskManager.getInstance().async(new HpcDiffHelp$ConnectHPCTask(this));
	}

	/**
	 * Credential form, read by connectServer for CORS. komi is stored as node and passed on
	 * through WirelessSetting; groupType keeps its earlier value.
	 */
	public void startConnectHPC(ServerType type, String ip, int port, String username, String password, String komi) {
		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}
		mIsCanceled = false;
		isUseAppkey = false;

		mServerType = type;
		this.ip = ip;
		this.port = port;
		user = username;
		this.pwd = password;
		node = komi;
		L.i("startConnectHPC-==mServerType:" + mServerType + ";;=IP:" + ip + ";;PORT:" + port);
		TaskManager.getInstance().async(new HpcDiffHelp$ConnectHPCTask(this));
	}

	/**
	 * Appkey form for QX: isUseAppkey becomes true, and ip, port and the other login fields keep
	 * their earlier values.
	 */
	public void startConnectHPC(ServerType type, String appkey, String appsecret, String deviceid, String devicetype) {

		if (mHpcDifHandler == null) {
			mHpcDifHandler = new HpcDiffHelp$HpcDifHandler(this);
		}
		mIsCanceled = false;
		isUseAppkey = true;

		mServerType = type;
		qxAppKey = appkey;
		qxAppSecret = appsecret;
		qxDeviceId = deviceid;
		qxDeviceType = devicetype;
		TaskManager.getInstance().async(new HpcDiffHelp$ConnectHPCTask(this));
	}

}
