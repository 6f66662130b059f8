/*
 * Android Handler that UpdateManager creates on the thread that builds the manager; it keeps that
 * manager so messages handled there can reach its updater list.
 */
package com.torbetra.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager updateManager;
	public UpdateHandler(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		for (int i = updateManager.updateList.size()-1; i >=0; --i) {
			
		}
	}
}
