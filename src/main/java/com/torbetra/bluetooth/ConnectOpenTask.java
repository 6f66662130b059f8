/*
 * Opens the performer's receive channel on a background thread after a short pause, then reports
 * the outcome to the performer's listeners on the UI thread. On failure, GPS-connected listeners
 * hear false and Disconnected goes to the status listeners, unless the status is already
 * Disconnected. On success, GPS-connected listeners hear true and the status listeners hear
 * Connected. The GPS-connected list is cleared after either outcome, so those callbacks are
 * one-shot. Receiving is started only when mComm reports itself open.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;
import com.torbetra.util.SimpleTask;

class ConnectOpenTask extends SimpleTask {

	ConnectOpenTask(ConnectPerformer performer) {
		this.performer = performer;
	}



	final ConnectPerformer performer;


	@Override
	public Object onBGThread(Object... params) {
		try {
			// The 500 ms pause always comes before open(), and an interruption still lets open()
			// run.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		return performer.receive.open();
	}

	@Override
	public void onUIThread(Object result, Object... params) {
		// Unboxing means a null result throws here, so the result must carry open()'s Boolean.
		boolean isOpen = (Boolean) result;
		if (!isOpen) {
			for (OnGpsConnectedListener listener : performer.mListeners) {
				try {
					listener.OnGpsConnected(false);
				} catch (Exception e) {
					L.e("OnGpsConnected error");
				}
			}
			performer.clearOnGpsConnectedListener();

			// Sampled once, so each status listener gets Disconnected even after the first one
			// changes the status.
			boolean wasConnected = performer.mBtConnectStatus != BtConnectStatus.Disconnected;
			for (OnConnectStatusListener listener : performer.mConnectStatusListeners) {
				try {
					if (wasConnected) {
						listener.OnConnectStatus(BtConnectStatus.Disconnected);
						L.e("ConnectPerformer==ConnectStatusListener==Disconnected");
						performer.setBtConnectStatus(BtConnectStatus.Disconnected);
					}
				} catch (Exception e) {
					L.e("OnGpsConnected error");
				}
			}
		} else {
			// The two success paths notify the same way; they differ only in whether startReceive
			// runs.
			if (!performer.receive.mComm.isOpen()) {
				if (performer.mListeners != null) {
					for (int i = performer.mListeners.size() - 1; i >= 0; i--) {
						try {
							OnGpsConnectedListener listener = performer.mListeners.get(i);
							if (listener != null) {
								listener.OnGpsConnected(true);
							}
						} catch (Exception e) {
							
						}
					}
					performer.clearOnGpsConnectedListener();
				}
				if (performer.mConnectStatusListeners != null) {
					for (int i = performer.mConnectStatusListeners.size() - 1; i >= 0; i--) {
						try {
							OnConnectStatusListener listener = performer.mConnectStatusListeners.get(i);
							if (listener != null) {
								listener.OnConnectStatus(BtConnectStatus.Connected);
								performer.setBtConnectStatus(BtConnectStatus.Connected);
							}
						} catch (Exception e) {
						}
					}
					
				}
				// Returning here skips startReceive.
				return;
			}
			if (performer.mListeners != null) {
				for (int i = performer.mListeners.size() - 1; i >= 0; i--) {
					try {
						OnGpsConnectedListener listener = performer.mListeners.get(i);
						if (listener != null) {
							listener.OnGpsConnected(true);
						}
					} catch (Exception e) {
						
					}
				}
				performer.clearOnGpsConnectedListener();
			}
			if (performer.mConnectStatusListeners != null) {
					for (int i =  performer.mConnectStatusListeners.size() - 1; i >= 0; i--) {
						try {
							OnConnectStatusListener listener =  performer.mConnectStatusListeners.get(i);
							if (listener != null) {
								listener.OnConnectStatus(BtConnectStatus.Connected);
								 performer.setBtConnectStatus(BtConnectStatus.Connected);
							}
						} catch (Exception e) {
						}
					}
				}
			// Receiving starts only after the listeners have been told Connected.
			performer.receive.startReceive();
		}
	}

	@Override
	public void onException(Exception e, Object... params) {
	}
}
