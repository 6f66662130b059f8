/*
 * Confirms a link after reconnecting: a base device polls for a ready position, and any other
 * device logs in again and waits for data. On the main thread, the Boolean result leads either to
 * restarting the checks and the receiver or to disconnecting, and then the outcome is reported.
 */
package com.meldara.communication;

import com.meldara.communication.listener.IDataListener;

public class ReconnectTask extends ErrorReportingTask {
	public IDataListener dataListener;
	public boolean dataReceived = false;
	private final ReconnectListener owner;

	public ReconnectTask(ReconnectListener owner) {
		super();
		dataListener = new DataReceivedListener(this);
		this.owner = owner;
	}

	@Override
	public Object onBGThread(Object... args) throws InterruptedException {
		//如果是基站则直接检测定位有效性
		if (owner.manager.isBaseDevice()) {
			// Three checks 500 ms apart, so about 1.5 s at most.
			int recount = 3;
			while (recount-- > 0) {
				if (CommManager.getCommDevice().getNetwork().isPositionReady())
					return Boolean.valueOf(true);
				Thread.sleep(500);
			}

			return Boolean.valueOf(false);
		}

		//已经登录状态掉线，重连
		Thread.sleep(3000);
		// Cleared first so only data arriving after this login counts.
		dataReceived = false;
		boolean connected = CommManager.getCommDevice().getNetwork().tryLogin(true);
		int count = 3;
		while (!connected && count-- > 0) {
			Thread.sleep(1000);
			connected = CommManager.getCommDevice().getNetwork().tryLogin(true);
		}

		if (connected) {
			CommManager.addDataListener(dataListener);
			try {
				// Waits up to ten seconds for data; finally removes the listener even if the sleep
				// is interrupted.
				count = 10;
				while (!dataReceived && count-- > 0)
					Thread.sleep(1000);
			} finally {
				CommManager.removeDataListener(dataListener);
			}
		}
		return Boolean.valueOf(dataReceived);
	}

	@Override
	public void onUIThread(Object obj, Object... args) {
		super.onUIThread(obj, args);
		boolean connected = ((Boolean) obj).booleanValue();
		if (connected) {
			PowerCheckManager.getInstance().refresh();
			NetworkCheckManager.getInstance().refresh();
			owner.manager.restartReceiver();
		} else {
			owner.manager.disconnect(false);
		}
		CommManager.notifyReconnectResult(connected);
	}

	@Override
	public void onException(Exception e, Object... args) {
		super.onException(e, args);
		owner.manager.disconnect(false);
		CommManager.notifyReconnectResult(false);
	}

}
