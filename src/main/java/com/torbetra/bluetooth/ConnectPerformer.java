/*
 * Holds the Bluetooth link to the receiver and the listener lists around it. performConnect
 * replaces the current Receive with one built on the given ICommunication, gives it a
 * ConnectHandler and opens it asynchronously. close shuts the link and drops the receive and
 * reconnect listeners. requestData writes periodic GGA, GST and GSV log requests, built by
 * TorbetraCommand, and arms a resend timer. requestDataAgain repeats those requests until the
 * count it is given reaches the timer's maximum. The handler, timer, timeout listener, GGA
 * listener and open task are each built with a reference to this instance.
 */
package com.torbetra.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;
import com.torbetra.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class ConnectPerformer {

	Receive receive;

	OnDisConnectedListener mBackDisConnectedListener;

	/**
	 * The listener lists are plain ArrayLists with no locking, and the add methods skip entries
	 * already present by equals.
	 */
	List<OnConnectStatusListener> mConnectStatusListeners = new ArrayList();

	Context mContext;
	private static ConnectPerformer mConnectPerformer;

	/**
	 * Starts at 1, and this class only stores and returns it.
	 */
	private int mHpcBluetoothConnectFlag = 1;

	/**
	 * Created on the first call. The public constructor can still make more instances, and each of
	 * them registers its own GGA listener with the shared TorbetraCommand.
	 */
	public static ConnectPerformer getConnectPerformer() {
		
		if (mConnectPerformer == null) {
			mConnectPerformer = new ConnectPerformer();
		}
		return mConnectPerformer;
	}

	List<OnGpsConnectedListener> mListeners = new ArrayList();
	List<OnReceiveListener> mReceiveListeners = new ArrayList();
	List<OnReceiveListener> mErrorListeners = new ArrayList();
	List<OnDisConnectedListener> mDisConnectedListeners = new ArrayList();
	List<OnExceptionListener> mOnExceptionListeners = new ArrayList();
	private List<OnRegisterResultListener> mRegisterResultListeners = new ArrayList();
	List<IReconnect> mReConnectListeners = new ArrayList();
	private IReconnect mReconnect;
	private boolean mIsConnectionStart = false;

	private GgaResetListener implOnGGAListener = new GgaResetListener(this);

	/**
	 * Starts as Disconnected, and this class changes it only through setBtConnectStatus.
	 */
	BtConnectStatus mBtConnectStatus = BtConnectStatus.Disconnected;

	PerformerTimer timeOut;

	/**
	 * Told by the resend timer each time it runs out, with the number of runs so far.
	 */
	interface OnTimeout {
		void notifyTimeOut(int timeoutCount);
	}

	public ConnectPerformer() {
		// The timer and its timeout listener both hold this instance. Registering the GGA listener
		// here means each ConnectPerformer built adds one more listener to the shared
		// TorbetraCommand.
		timeOut = new PerformerTimer(this, new PerformerTimeoutListener(this));
		TorbetraCommand.getTorbetraCommand().setOnGetGGAListener(
				implOnGGAListener);
	}

	public void addDisconnectListener(OnDisConnectedListener listener) {

		if (listener != null) {
			if (!this.mDisConnectedListeners.contains(listener)) {
				this.mDisConnectedListeners.add(listener);
				addOnDisConnectedListener(listener);
			}
		}
	}

	/**
	 * Returns true for any non-null listener, even one already in the list, and false only for
	 * null.
	 */
	public boolean addOnConnectStatusListener(OnConnectStatusListener listener) {
		if (listener != null) {
			if (!this.mConnectStatusListeners.contains(listener)) {
				this.mConnectStatusListeners.add(listener);
			}
			return true;
		}
		return false;
	}

	public boolean addOnDisConnectedListener(OnDisConnectedListener listener) {
		if (listener != null) {
			if (!this.mDisConnectedListeners.contains(listener)) {
				this.mDisConnectedListeners.add(listener);
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns true in every case, even when the listener is null and nothing is added;
	 * addRegisterResultListener behaves the same way.
	 */
	public boolean addOnExceptionListener(OnExceptionListener listener) {
		if ((listener != null) && (!this.mOnExceptionListeners.contains(listener))) {
			this.mOnExceptionListeners.add(listener);
		}
		return true;
	}

	public boolean addOnGpsConnectedListener(OnGpsConnectedListener listener) {
		if (listener != null) {
			if (!this.mListeners.contains(listener)) {
				this.mListeners.add(listener);
			}
			return true;
		}
		return false;
	}

	public void addOnReceiveListener(OnReceiveListener listener) {
		
		if ((listener != null) && (!this.mReceiveListeners.contains(listener))) {
			this.mReceiveListeners.add(listener);
		}
	}

	public void addReconnectListener(IReconnect reconnect) {
		if ((reconnect != null) && (!this.mReConnectListeners.contains(reconnect))) {
			this.mReConnectListeners.add(reconnect);
		}
	}

	

	public boolean addRegisterResultListener(OnRegisterResultListener listener) {
		if ((listener != null) && (!this.mRegisterResultListeners.contains(listener))) {
			this.mRegisterResultListeners.add(listener);
		}
		return true;
	}

	public void clearOnConnectStatusListener() {
		this.mConnectStatusListeners.clear();
	}

	public void clearOnDisConnectedListener() {
		this.mDisConnectedListeners.clear();
	}

	public void clearOnGpsConnectedListener() {
		this.mListeners.clear();
	}

	public void clearOnReceiveListener() {
		this.mReceiveListeners.clear();
	}

	/**
	 * With no Receive yet, returns false and leaves every list and the timer untouched. Otherwise
	 * it returns the Receive's close result after clearing the receive and reconnect listeners and
	 * cancelling the timer. The other lists and the receive reference stay, so isOpened then
	 * depends on the closed link's own flag.
	 */
	public boolean close() {
		if (this.receive == null) {
			return false;
		}
		boolean result = this.receive.close();
		this.mReceiveListeners.clear();
		this.mReConnectListeners.clear();
		this.timeOut.cancelTimer();
		return result;
	}

	public BtConnectStatus getBtConnectStatus() {
		return this.mBtConnectStatus;
	}

	public Context getContext() {
		return this.mContext;
	}

	public int getHpcBluetoothConnectFlag() {
		return this.mHpcBluetoothConnectFlag;
	}

	public Receive getReceive() {
		if (this.receive != null) {
			return this.receive;
		}
		return null;
	}

	public List<OnRegisterResultListener> getRegisterResultListeners() {
		return this.mRegisterResultListeners;
	}

	private boolean isConnectionWayOpen() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter.isEnabled();
	}

	public boolean isConnectionStart() {
		return this.mIsConnectionStart;
	}

	/**
	 * True only when a Receive exists and its communication reports open; sendCommand relies on
	 * this to drop writes while there is no link.
	 */
	public final boolean isOpened() {
		if (this.receive == null) {
			return false;
		}
		return this.receive.getComm().isOpen();
	}

	/**
	 * Does nothing when the device has no Bluetooth adapter or the adapter is off. Any previous
	 * Receive is closed before it is replaced. The connection-start flag is set before the open
	 * task is queued, so callers see a connect in progress while the open runs asynchronously.
	 */
	public void performConnect(ICommunication comm, String address) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if ((adapter == null) || (!adapter.isEnabled())) {
			return;
		}
		if (this.receive != null) {
			this.receive.close();
		}
		this.receive = new Receive(comm);
		this.receive.setHandler(new ConnectHandler(this));
		setOnBackDisConnectedListener(this.mBackDisConnectedListener);
		
		setConnectionStart(true);
		TaskManager.getInstance().async(new ConnectOpenTask(this));
	}

	/**
	 * Only asks for the adapter to be turned on. BluetoothAdapter.enable returns before the
	 * adapter is actually on, so a performConnect right after may still find it disabled and
	 * return.
	 */
	public void prepareAutoConnect() {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if ((adapter != null) && (!adapter.isEnabled())) {
			adapter.enable();
		}
	}

	public boolean removeOnConnectStatusListener(OnConnectStatusListener listener) {
		return this.mConnectStatusListeners.remove(listener);
	}

	public boolean removeOnDisConnectedListener(OnDisConnectedListener listener) {
		return this.mDisConnectedListeners.remove(listener);
	}

	public boolean removeOnExceptionListener(OnExceptionListener listener) {
		return this.mOnExceptionListeners.remove(listener);
	}

	public boolean removeOnGpsConnectedListener(OnGpsConnectedListener listener) {
		return this.mListeners.remove(listener);
	}

	/**
	 * Null is rejected up front and returns false.
	 */
	public boolean removeOnReceiveListener(OnReceiveListener listener) {
		if (listener != null) {
			return this.mReceiveListeners.remove(listener);
		}
		return false;
	}

	public boolean removeReconnectListener(IReconnect reconnect) {
		return this.mReConnectListeners.remove(reconnect);
	}

	public boolean removeRegisterResultListener(
			OnRegisterResultListener listener) {
		return this.mRegisterResultListeners.remove(listener);
	}

	/**
	 * The timer is set to delay 2000 and max count 3 and restarted before the three requests are
	 * written. So it runs even when every write is dropped because no link is open.
	 */
	public void requestData() {
		timeOut.setDelay(2000);
		timeOut.setMaxCount(3);
		timeOut.restart();
		sendCommand(TorbetraCommand.getTorbetraCommand().requestGGA());
		sendCommand(TorbetraCommand.getTorbetraCommand().requestGST());
		sendCommand(TorbetraCommand.getTorbetraCommand().requestGSV());
	}

	/**
	 * With the maximum of 3 set by requestData, a count of 2 re-arms the timer and resends all
	 * three requests, and a count of 3 or more returns with nothing sent.
	 */
	public void requestDataAgain(int aCount) {
		if (aCount >= timeOut.getMaxCount()) {
			return;
		}
		timeOut.start(false);
		sendCommand(TorbetraCommand.getTorbetraCommand().requestGGA());
		sendCommand(TorbetraCommand.getTorbetraCommand().requestGST());
		sendCommand(TorbetraCommand.getTorbetraCommand().requestGSV());
		L.i("TIMEOUT requestDataAgain ");
	}

	/**
	 * Returns false without writing when there is no open link; otherwise returns the Receive's
	 * write result.
	 */
	private boolean sendCommand(byte[] data) {
		
		boolean result = false;
		
				
		if (!isOpened()) {
			
			return result;
		}

		if (this.receive == null) {
			
			return result;
		}
		result = getReceive().write(data);

		return result;
	}

	public void setBtConnectStatus(BtConnectStatus status) {
		this.mBtConnectStatus = status;
	}

	public void setConnectionStart(boolean isConnectionStart) {
		this.mIsConnectionStart = isConnectionStart;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public void setHpcBluetoothConnectFlag(int mHpcBluetoothConnectFlag) {
		this.mHpcBluetoothConnectFlag = mHpcBluetoothConnectFlag;
	}

	/**
	 * Like stopReconnect, this is ignored until performConnect has created a Receive.
	 */
	public void setIsOverDay(boolean isOverDay) {
		if (this.receive == null) {
			return;
		}
		this.receive.setIsOverDay(isOverDay);
	}

	public void setOnBackDisConnectedListener(OnDisConnectedListener mBackDisConnectedListener) {
		this.mBackDisConnectedListener = mBackDisConnectedListener;
	}

	public void stopReconnect() {
		if (this.receive == null) {
			return;
		}
		this.receive.stopReconnect();
	}
}
