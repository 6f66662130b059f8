/*
 * Android service that connects to a tracking server, logs in, then uploads the device position
 * every 10 s and sends a heartbeat every 180 s. A client binds, sets a Handler and calls start. A
 * background thread then opens a ZTNetworkComm and logs in before either timer starts, and each
 * stage and all traffic are reported to the Handler. stop, cancelConnect and unbinding tear
 * everything down. The volatile socket field is shared by the connect thread, the timer threads
 * and callers.
 */
package com.meldara.gnsstools.upload.zt;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.AppConstant;
import com.meldara.gnsstools.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.FileLogger;

/**
 * 位置上传服务
 *
 */
public class ZTUploadService extends Service {

    public class MyBinder extends Binder {
	    public ZTUploadService getService() {
		    return ZTUploadService.this;
	    }
    }

	private App app = null;
	private MyBinder binder = new MyBinder();
	private String manufacturer = "";
	private String monitorAddress = "http://www.monitor.example/carweb/";
	private String ip = "common.monitor.example";
	private int port = 9998;
	private String deviceId = "YOUR_DEVICE_ID";

	private static final int SEND_GPS_INTERVAL = 10000;
	private static final int SEND_HEART_INTERVAL = 180000;
	/**
	 * SharedPreferences keys read in onCreate to override the default server address and port.
	 */
	public static final String PREF_SERVER_IP = "zt_server_ip";
	public static final String PREF_SERVER_PORT = "zt_server_port";
	private Timer heartBeatTimer = null;
	private Timer sendGpsTimer = null;

	/** 与服务器通信的对象 */
	private volatile ZTNetworkComm socket = null;
	/** 与服务器连接的线程 */
	private Thread connectThread = null;
	private ZTGpsInfo gpsInfo = null;
	private Handler handler = null;

	/**
	 * Relays each block the connection transports to the Handler, choosing the state constant by
	 * the direction flag.
	 */
	private ZTNetworkComm.OnServerDataTransportListener dataTransportListener = new ZTNetworkComm.OnServerDataTransportListener() {
		@Override
		public void onDataTransport(boolean isNetTrafficOut, byte[] data) {
			if (isNetTrafficOut) {
				toldResult(AppConstant.STATE_SERVER_RECEIVE_DATA, data);
			} else {
				toldResult(AppConstant.STATE_SERVER_SEND_DATA, data);
			}
		}
	};

	/**
	 * 开始与服务器的心跳保持连接
	 *
	 */
	private void startHeartBeat() {
		if (null == heartBeatTimer) {
			heartBeatTimer = new Timer();
			heartBeatTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				    // Reads the field once so that a concurrent stop which nulls it cannot break
				    // the check. A failed heartbeat tries one reconnect unless the service was
				    // stopped in the meantime, and a failed reconnect stops the service from
				    // inside this timer.
				    ZTNetworkComm s = socket;
				    if(null!=s && !s.sendHeartBeat()){
                        if(null!=socket && !s.reconnect()){
                            stop();
                        }
                    }
				}
			}, 5000, SEND_HEART_INTERVAL);
		}
	}

	/**
	 * 开始发送GPS状态数据
	 *
	 */
	private void startSendGps() {
		if (null == sendGpsTimer) {
			sendGpsTimer = new Timer();
			sendGpsTimer.schedule(new TimerTask() {
				private GpsPoint position = null;

				@Override
				public void run() {
					position = DeviceManager.getInstance().getPositionCopy();
					// A fresh object on each run; with no position it keeps its defaults and has
					// no date, and it is still passed to sendGpsInfo.
					gpsInfo = new ZTGpsInfo();

					if (null != position) {
						gpsInfo.setDate(position.time);
						gpsInfo.setSatelliteNum(position.satelliteCount);
						// Positions arrive in radians and the sign becomes the hemisphere flag, so
						// -0.5 radians is stored as about 28.65 degrees with north false; exactly
						// 0 counts as south or west.
						gpsInfo.setLatitude(Math.abs(Math.toDegrees(position.latitude)));
						gpsInfo.setNorth(position.latitude > 0);
						gpsInfo.setLongitude(Math.abs(Math.toDegrees(position.longitude)));
						gpsInfo.setEast(position.longitude > 0);
						gpsInfo.setSpeed((int) (position.zStdDev * 3.6));
						gpsInfo.setDiff(position.isDifferential());
						gpsInfo.setPosition(position.hasFix());
						gpsInfo.setAzi(position.xStdDev);
					}
					ZTNetworkComm s = socket;
					if (null != s)
						s.sendGpsInfo(gpsInfo);
				}
			}, 1000, SEND_GPS_INTERVAL);
		}
	}

	/**
	 * 停止发送心跳
	 *
	 */
	private void stopHeartBeat() {
		if (null != heartBeatTimer) {
			heartBeatTimer.cancel();
			heartBeatTimer = null;
		}
	}

	/**
	 * 停止发送GPS状态数据
	 *
	 */
	private void stopSendGps() {
		if (null != sendGpsTimer) {
			sendGpsTimer.cancel();
			sendGpsTimer = null;
		}
	}

	/**
	 * 通知界面层结果
	 *
	 * @param state 数据类型
	 * @param obj 数据
	 */
	private void toldResult(int state, Object obj) {
		// Messages are dropped until setHandler has been called; arg1 is always 3 and arg2 carries
		// the state.
		if (null != handler)
			handler.obtainMessage(AppConstant.HANDLER_WHAT_UPLOAD_GPS, 3, state, obj).sendToTarget();
	}

	/**
	 * 取消连接到服务器
	 *
	 */
	public void cancelConnect() {
		// Same teardown as stop, but it reports a failed connection instead of a disconnection.
		stopHeartBeat();
		stopSendGps();

		if (null != this.connectThread && this.connectThread.isAlive()) {
			connectThread.interrupt();
			connectThread = null;
		}

		if (null != socket) {
			socket.close();
			socket.removeOnDataListener(dataTransportListener);
			socket = null;
		}

		toldResult(AppConstant.STATE_SERVER_CONNECT_FAILED, null);
	}

	public String getIp() {
		return ip;
	}

	public String getManufacturer() {
		return this.manufacturer;
	}

	public String getMonitorAddress() {
	    return this.monitorAddress;
    }

	public int getPort() {
		return port;
	}

	public String getUploadDeviceId() {
		return this.deviceId;
	}

	public boolean isConnected() {
		// socket is null before the connect thread creates it and again after stop or
		// cancelConnect.
		return null != socket && socket.isOpen();
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.manufacturer = getString(R.string.layout_upload_company);
		app = App.getInstance();
		// The server address is a setting, so that runs and tests can point it at this machine.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		ip = sp.getString(PREF_SERVER_IP, ip);
		port = sp.getInt(PREF_SERVER_PORT, port);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding tears down the timers, the connect thread and the connection.
		stop();
		return super.onUnbind(intent);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 开启连接到服务器，并发送GPS状态信息
	 *
	 */
	public void start() {
		// The socket field is assigned on this thread, so isConnected stays false for a moment
		// after start returns.
		connectThread = new Thread(new Runnable() {
			@Override
			public void run() {
				(socket = new ZTNetworkComm(ZTUploadService.this, ip, port, deviceId)).
						addOnDataListener(dataTransportListener);
				if (socket.open()) {
					toldResult(AppConstant.STATE_SERVER_CONNECTED, null);

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						FileLogger.ignoreException(e);
					}

					// Rechecked because stop may have cleared the connection during the pause. An
					// interrupt in that pause is only logged, so this check is what ends the run
					// in that case.
					if (null != socket && socket.logIn()) {
						toldResult(AppConstant.STATE_SERVER_LOGIN_SUCCESS, null);

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							FileLogger.ignoreException(e);
							// An interrupt here means a teardown is under way, so the timers are
							// not started.
							return;
						}

						startSendGps();
						startHeartBeat();
					} else {
						toldResult(AppConstant.STATE_SERVER_LOGIN_FAILED, null);

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							FileLogger.ignoreException(e);
						}

						// Closes the connection that failed to log in and reports a disconnection
						// after the failure.
						stop();
					}
				} else {
					toldResult(AppConstant.STATE_SERVER_CONNECT_FAILED, null);
				}
			}
		});

		connectThread.start();
	}

	/**
	 * 断开连接到服务器
	 *
	 */
	public void stop() {
		stopHeartBeat();
		stopSendGps();

		if (null != connectThread && connectThread.isAlive()) {
			connectThread.interrupt();
			connectThread = null;
		}

		if (null != socket) {
			socket.close();
			socket.removeOnDataListener(dataTransportListener);
			socket = null;
		}

		toldResult(AppConstant.STATE_SERVER_DISCONNECTED, null);
	}
}
