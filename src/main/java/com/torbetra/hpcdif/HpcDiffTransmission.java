/*
 * Runs a reader thread over an HpcNetDifComm. openNetDifComm and logIn must succeed before start,
 * which checks isConnected and otherwise does nothing. Each chunk read is copied and passed to
 * every data listener twice, as HPC data and as RTK data, while GGA given to getNewListener goes
 * up the same socket. stop ends the thread, tells disconnect listeners and drops all three
 * listener lists, so a later start needs them added again.
 */
package com.torbetra.hpcdif;

import android.content.Context;

import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A rover's correction transmission: reads corrections from the server and hands them to the
 * data listeners (onRTKReceive); the receiver's GGA goes up to the server through getNewListener.
 */
public class HpcDiffTransmission {

	/**
	 * Owns the link; every setter here only forwards to it.
	 */
	final HpcNetDifComm mNetDiffSocket;
	/**
	 * Volatile so the reader thread sees stop's false without locking.
	 */
	volatile boolean mRun = false;
	private Thread mThread;
	private final List<OnServerConnectedListener> mConnectedListeners = new ArrayList<OnServerConnectedListener>();
	private final List<OnServerDisConnectedListener> mDisconnectedListeners = new ArrayList<OnServerDisConnectedListener>();
	/**
	 * Copy-on-write, since the reader thread walks it while callers add or clear.
	 */
	final List<OnDataTransmitListener> mReceiveListeners = new CopyOnWriteArrayList<OnDataTransmitListener>();

	/**
	 * Sends each receiver GGA to the server.
	 */
	public final OnGGARawListener<byte[]> getNewListener = new OnGGARawListener<byte[]>() {
		@Override
		public void onGetNew(byte[] gga) {
			// A null GGA is skipped; write failures are only logged, so the caller never sees
			// them.
			if (gga == null) {
				return;
			}
			try {
				mNetDiffSocket.write(gga);
			} catch (IOException e) {
				L.e("HpcDiffTransmission send GGA error: " + e);
			}
		}
	};

	public HpcDiffTransmission(Context context, String ip, int port, NetWorkComm.ProtocolType type) {
		mNetDiffSocket = new HpcNetDifComm(context, ip, port, type, false);
	}

	public boolean openNetDifComm() {
		return mNetDiffSocket.open();
	}

	public String getServerExceptionMsg() {
		return mNetDiffSocket.getServerExceptionMsg();
	}

	public boolean logIn() {
		return mNetDiffSocket.logIn();
	}

	public boolean isConnected() {
		return mNetDiffSocket.isOpen();
	}

	public void setUserAndPassword(String user) {
		mNetDiffSocket.setUserAndPassword(user);
	}

	public void setCorsNode(String node) {
		mNetDiffSocket.setCorsNode(node);
	}

	public void setIDAndBaseID(String idAndBaseId) {
		mNetDiffSocket.setIDAndBaseID(idAndBaseId);
	}

	public void setIDAndCityNumber(String idAndCityNumber) {
		mNetDiffSocket.setIDAndCityNumber(idAndCityNumber);
	}

	public void setWorkGroup(String workGroup) {
		mNetDiffSocket.setWorkGroup(workGroup);
	}

	public void setGroupType(int groupType) {
		mNetDiffSocket.setGroupType(groupType);
	}

	public void setOnServerChangedListener(HpcNetDifComm.OnServerConnectionChangedListener l) {
		mNetDiffSocket.setOnServerChangedListener(l);
	}

	public void addConnectedListener(OnServerConnectedListener l) {
		if (l != null && !mConnectedListeners.contains(l)) {
			mConnectedListeners.add(l);
		}
	}

	public void addDisconnectedListener(OnServerDisConnectedListener l) {
		if (l != null && !mDisconnectedListeners.contains(l)) {
			mDisconnectedListeners.add(l);
		}
	}

	public void addDataTransmitListener(OnDataTransmitListener l) {
		if (l != null && !mReceiveListeners.contains(l)) {
			mReceiveListeners.add(l);
		}
	}

	/**
	 * Drops the listeners of an earlier hook-up, so each message is forwarded once.
	 */
	public void clearDifMsgBufferDataFilter() {
		mReceiveListeners.clear();
	}

	/**
	 * Starts reading when connected; connected listeners are told first.
	 */
	public void start() {
		if (!isConnected() || mRun) {
			return;
		}
		// Iterates a copy so a listener may add or remove listeners during its callback.
		for (OnServerConnectedListener l : new ArrayList<OnServerConnectedListener>(mConnectedListeners)) {
			l.OnServerConnected();
		}
		mRun = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[4096];
				while (mRun) {
					try {
						int n = mNetDiffSocket.read(buffer);
						if (n < 0) {
							// the server closed the link: try once to come back
							for (OnDataTransmitListener l : new ArrayList<OnDataTransmitListener>(mReceiveListeners)) {
								l.onBaseStationDisconnect();
							}
							// When stopped, no reconnect is tried; the pause also keeps a failing
							// reconnect from spinning.
							if (!mRun || !mNetDiffSocket.reconnect()) {
								Thread.sleep(1000);
							}
							continue;
						}
						if (n > 0) {
							// A fresh copy of exactly n bytes, because the next read reuses the
							// buffer.
							byte[] data = Arrays.copyOf(buffer, n);
							for (OnDataTransmitListener l : new ArrayList<OnDataTransmitListener>(mReceiveListeners)) {
								l.onHPCReceive(data, true);
								l.onRTKReceive(data, false);
							}
						}
					} catch (Exception e) {
						// After stop closes the socket the read throws; checking mRun keeps that
						// from being logged or delayed.
						if (mRun) {
							L.e("HpcDiffTransmission read error: " + e);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException ignored) {
							}
						}
					}
				}
			}
		});
		mThread.start();
	}

	/**
	 * Stops reading and closes the link; disconnected listeners are told, then all are dropped.
	 */
	public void stop() {
		// Cleared before close so the reader thread treats the resulting exception as shutdown.
		mRun = false;
		mNetDiffSocket.close();
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
		for (OnServerDisConnectedListener l : new ArrayList<OnServerDisConnectedListener>(mDisconnectedListeners)) {
			l.onServerDisConnected();
		}
		// Listeners are not kept across stop; add them again before the next start.
		mConnectedListeners.clear();
		mDisconnectedListeners.clear();
		mReceiveListeners.clear();
	}
}
