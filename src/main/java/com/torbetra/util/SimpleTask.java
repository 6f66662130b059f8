package com.torbetra.util;

/**
 * A task for TaskManager: work in the background, the result on the main thread, errors to
 * onException (on the main thread too). Each step does nothing unless overridden.
 */
public class SimpleTask {

	public Object onBGThread(Object... params) {
		return null;
	}

	public void onUIThread(Object result, Object... params) {
	}

	public void onException(Exception e, Object... params) {
		L.e(e);
	}
}
