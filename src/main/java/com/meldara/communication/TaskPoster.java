/*
 * Lazily created singleton that wraps each posted listener and its arguments in a TaskRequest and
 * sends it down its dispatcher's thread-pool path.
 */
package com.meldara.communication;

import com.meldara.core.utils.BaseTaskListener;

public class TaskPoster {
	public static TaskPoster instance = null;

	public TaskDispatcher dispatcher = new TaskDispatcher();

	public static TaskPoster getInstance() {
		if (instance == null) {
			instance = new TaskPoster();
		}

		return instance;
	}

	public void post(BaseTaskListener listener, Object... args) {
		if (dispatcher != null) {
			TaskRequest request = new TaskRequest(listener, args);
			dispatcher.sendTask(request);
		}
	}
}
