/*
 * A lazily made singleton runs each SimpleTask's onBGThread on a cached thread pool, then posts
 * onUIThread with that result to the main looper. An exception thrown by either step is passed to
 * onException on the main thread.
 */
package com.torbetra.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SimpleTasks on a thread pool and hands their results to the main thread.
 */
public class TaskManager {
	private static TaskManager mInstance;
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized TaskManager getInstance() {
		if (mInstance == null) {
			mInstance = new TaskManager();
		}
		return mInstance;
	}

	public void async(final SimpleTask task, final Object... params) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = task.onBGThread(params);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// An exception from onUIThread is caught here as well, so it reaches
							// onException rather than escaping on the main thread.
							try {
								task.onUIThread(result, params);
							} catch (Exception e) {
								task.onException(e, params);
							}
						}
					});
				} catch (final Exception e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							task.onException(e, params);
						}
					});
				}
			}
		});
	}
}
