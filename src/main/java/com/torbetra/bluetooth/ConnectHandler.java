/*
 * Routes connection events from ConnectPerformer's connection layer to its listener lists, picking
 * the event by msg.arg1 and, for some events, a sub-code in msg.arg2. Each status branch first
 * notifies the plain listener lists and then the OnConnectStatusListener list, and it records the
 * new status on the performer through setBtConnectStatus after each callback. The 1286 branch
 * passes received byte arrays to every receive listener and then unregisters any listener that
 * threw. ConnectPerformer owns all of the lists and the status; this handler only reads them and
 * updates them.
 */
package com.torbetra.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;

class ConnectHandler extends Handler {

	ConnectHandler(ConnectPerformer performer) {
		// Binding to the main looper makes every listener callback below run on the UI thread,
		// whichever thread posts the message.
		super(Looper.getMainLooper());
		this.performer = performer;
	}


	final ConnectPerformer performer;

	@Override
	public void handleMessage(Message msg) {
		// For 1281, neither inner branch matches, so the only thing that happens is the break.
		switch (msg.arg1) {
		case 1281:
		case 1282:
		case 1284:
			// Sub-code 1285 sends 1282 down the path that also notifies the back listener and
			// calls disconnectBT, and it sends 1284 down the reconnect path. The break at the end
			// of this block stops the plain 1282 handling below from running a second time.
			if (msg.arg2 == 1285) {
				if (msg.arg1 == 1282) {
					if(performer.mBackDisConnectedListener != null){
						performer.mBackDisConnectedListener.onDisConnected();
					}
					int listenerCount = performer.mDisConnectedListeners.size();
					for (int i = 0; i < listenerCount; i++) {
						try {
							performer.mDisConnectedListeners.get(i)
									.onDisConnected();
						} catch (Exception e1) {
							L.e(e1);
						}
					}
					if (performer.mConnectStatusListeners != null) {
						// The status is read once, before the loop. The first listener sets it to
						// Disconnected, but every later listener is still notified. If the status
						// was already Disconnected, no status listener is called.
						boolean wasConnected = performer.mBtConnectStatus != BtConnectStatus.Disconnected;
						// Indexing from the end means a listener that removes itself during its
						// callback does not shift the entries that have not been visited yet.
						for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0; i--) {
							try {
								OnConnectStatusListener listener = performer.mConnectStatusListeners
										.get(i);
								if (listener != null  && wasConnected) {
									L.e("ConnectPerformer==ConnectStatusListener==ReConnectFail");
									listener.OnConnectStatus(BtConnectStatus.Disconnected);
									performer.setBtConnectStatus(BtConnectStatus.Disconnected);
								}
							} catch (Exception e1) {
							}
						}
					}

					// The link is torn down only after all listeners have heard about the
					// disconnect.
					GeneralBluetooth.getGeneralBluetooth(performer.mContext).disconnectBT();
				} else if (msg.arg1 == 1284) {
					int listenerCount = performer.mReConnectListeners.size();
					for (int i = 0; i < listenerCount; i++) {
						try {
							performer.mReConnectListeners.get(i).reconnect(
									true);
						} catch (Exception e1) {
							L.e(e1);
						}
					}

					if (performer.mConnectStatusListeners != null) {
						for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0; i--) {
							try {
								OnConnectStatusListener listener = performer.mConnectStatusListeners
										.get(i);
								if (listener != null) {
									listener.OnConnectStatus(BtConnectStatus.ReConnectSuc);
									L.e("ConnectPerformer==ConnectStatusListener==ReConnectSuc");
									performer.setBtConnectStatus(BtConnectStatus.ReConnectSuc);

									// This runs once for each non-null status listener, so two
									// registered listeners cause two data requests.
									performer.requestData();
								}
							} catch (Exception e1) {
							}
						}
					}
				}
				break;
			}
			// Without sub-code 1285, only 1282 does anything here: it notifies the listeners, but
			// it skips the back listener and does not call disconnectBT.
			if (msg.arg1 == 1282) {
				int listenerCount = performer.mDisConnectedListeners.size();
				for (int i = 0; i < listenerCount; i++) {
					try {
						performer.mDisConnectedListeners.get(i)
								.onDisConnected();
					} catch (Exception e1) {
						L.e(e1);
					}
				}
				if (performer.mConnectStatusListeners != null) {
					boolean wasConnected = performer.mBtConnectStatus != BtConnectStatus.Disconnected;
					for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0; i--) {
						try {
							OnConnectStatusListener listener = performer.mConnectStatusListeners
									.get(i);
							if (listener != null  && wasConnected) {
								listener.OnConnectStatus(BtConnectStatus.Disconnected);
								L.e("ConnectPerformer==ConnectStatusListener==Disconnected");
								performer.setBtConnectStatus(BtConnectStatus.Disconnected);
							}
						} catch (Exception e1) {
						}
					}
				}
			}
			break;

		case 1283:
			// The count is taken before the loop, so a listener added during a callback is not
			// called in this pass.
			int listenerCount = performer.mOnExceptionListeners.size();
			for (int i = 0; i < listenerCount; i++) {
				try {
					performer.mOnExceptionListeners.get(i).onException();
				} catch (Exception e) {
					L.e(e);
				}
			}
			if (performer.mConnectStatusListeners != null) {
				for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0; i--) {
					try {
						OnConnectStatusListener listener = performer.mConnectStatusListeners
								.get(i);
						if (listener != null) {
							L.e("ConnectPerformer==ConnectStatusListener==ReConnecting");
							listener.OnConnectStatus(BtConnectStatus.ReConnecting);
							 performer.setBtConnectStatus(BtConnectStatus.ReConnecting);
							//重连的时候，把请求帧定时器先停了
							performer.timeOut.cancelTimer();
						}
					} catch (Exception e1) {
					}
				}
			}
			break;

		case 1286:
			// received data: listeners that throw are removed afterwards
			byte[] data = (byte[]) msg.obj;
			// mErrorListeners is a scratch list shared across messages, so clearing it ensures
			// only this pass's failures are removed.
			performer.mErrorListeners.clear();
			
			// Removal is deferred until after this loop, so the list does not change while it is
			// being indexed.
			for (int index = 0; index < performer.mReceiveListeners.size(); index++) {
				OnReceiveListener listener = performer.mReceiveListeners.get(index);
				try {
					listener.onReceive(data);
				} catch (Exception e) {
					performer.mErrorListeners.add(listener);
				}
			}

			int errorCount = performer.mErrorListeners.size();
			for (int i = 0; i < errorCount; i++) {
				performer.removeOnReceiveListener(performer.mErrorListeners
						.get(i));
			}
			break;

		default:
			break;
		}
	}
}
