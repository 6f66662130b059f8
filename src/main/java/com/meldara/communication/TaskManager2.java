package com.meldara.communication;

import com.meldara.core.utils.BaseTaskListener;

public class TaskManager2 {
	public static TaskManager2 instance = null;

	public TaskDispatcher dispatcher = new TaskDispatcher();

	public static TaskManager2 getInstance() {
		if (instance == null) {
			instance = new TaskManager2();
		}

		return instance;
	}

	/**
	 * Posts with code 3, so each call runs on the thread pool, not the serial queue.
	 */
	public void post(BaseTaskListener listener, Object... args) {
		if (dispatcher != null) {
			TaskRequest request = new TaskRequest(listener, args);
			dispatcher.sendTask(request);
		}
	}
}
