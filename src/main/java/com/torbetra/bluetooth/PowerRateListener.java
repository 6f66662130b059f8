/*
 * When a mainframe read completes, copies the battery percentage from the shared GeneralBluetooth
 * command structure into the manager. It then posts that value as the handler's message code and
 * ignores the flag argument.
 */
package com.torbetra.bluetooth;

class PowerRateListener implements OnReadMainframeListener {

	final PowerCheckTimerTask timerTask;
	
	public PowerRateListener(PowerCheckTimerTask checktask) {
		this.timerTask = checktask;
	}

	@Override
	public void OnReadMainframe(boolean flag) {
		timerTask.manager.mPowerRate = (int) GeneralBluetooth.getGeneralBluetooth(timerTask.manager.mContext).getCommandStructure().getBatteryPresent();
		timerTask.manager.mHandler.sendEmptyMessage(timerTask.manager.mPowerRate);
	}
	
}
