/*
 * Runs listener callbacks off the main thread and delivers their outcome on it. sendTask routes a
 * request through the main-thread handler to a cached thread pool, while enqueue appends to a FIFO
 * queue that one AsyncTask worker drains in order. Both paths wrap the return value or exception
 * in a TaskResult, which forwardResult posts back as message 1 for onUIThread or message 2 for
 * onException. The queue, worker and running flag together decide when a new worker must start.
 */
package com.meldara.communication;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class TaskDispatcher {
	/**
	 * Bound to the main looper, so each listener's onUIThread and onException calls made here run
	 * on the main thread.
	 */
	public MainHandler handler = new MainHandler();
	public ExecutorService executor;
	public TaskDispatcher.AsyncWorker worker;
	public LinkedList<TaskRequest> queue;
	public boolean running = false;

	public class MainHandler extends Handler {
		public MainHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					TaskResult result = (TaskDispatcher.TaskResult) msg.obj;

					// An exception from onUIThread goes to the same listener's onException rather
					// than out of the handler.
					try {
						result.request.listener.onUIThread(result.value, result.request.args);
					} catch (Exception e) {
						result.request.listener.onException(e, result.request.args);
					}

					break;

				case 2:
					result = (TaskDispatcher.TaskResult) msg.obj;
					result.request.listener.onException(result.error, result.request.args);
					break;

				// Message 3 from sendTask hands the request to the pool, so runInBackground starts
				// from the main thread.
				case 3:
					TaskRequest request = (TaskRequest) msg.obj;
					runInBackground(request);
					break;

				case 4:
					request = (TaskRequest) msg.obj;
					enqueue(request);
			}
		}
	}

	/**
	 * Catches any Exception from onBGThread into the result, so a failure travels as result.error
	 * instead of failing the future.
	 */
	public class CallableTask implements Callable<TaskDispatcher.TaskResult> {
		public TaskDispatcher.TaskResult result;

		public CallableTask(TaskRequest request) {
			this.result = new TaskDispatcher.TaskResult();
			this.result.request = request;
		}

		@Override
		public TaskDispatcher.TaskResult call() {
			try {
				Process.setThreadPriority(10);
				this.result.value = this.result.request.listener.onBGThread(this.result.request.args);
			} catch (Exception e) {
				this.result.error = e;
			}

			return this.result;
		}
	}

	public class FutureWorker extends FutureTask<TaskDispatcher.TaskResult> {
		public TaskRequest request;

		public FutureWorker(TaskRequest request, TaskDispatcher.CallableTask callable) {
			super(callable);
			this.request = request;
		}

		@Override
		public void done() {
			TaskDispatcher.TaskResult result;
			try {
				result = (TaskDispatcher.TaskResult) get();
			} catch (Exception e) {
				result = new TaskDispatcher.TaskResult();
				result.request = this.request;
				result.error = e;
			}

			forwardResult(result);
		}
	}

	public class TaskResult {
		public Exception error;
		public TaskRequest request;
		public Object value;
	}

	public class AsyncWorker extends AsyncTask<Object, TaskDispatcher.TaskResult, TaskRequest> {
		@Override
		public TaskRequest doInBackground(Object... args) {
			TaskRequest request = null;

			while (running) {
				// Only the removal is locked; the listener runs outside the lock so enqueue can
				// add requests meanwhile.
				synchronized (TaskDispatcher.this) {
					if (queue.isEmpty())
						break;

					request = queue.removeFirst();
				}

				if (request != null && request.listener != null) {
					TaskDispatcher.TaskResult result = new TaskDispatcher.TaskResult();
					result.request = request;

					try {
						result.value = request.listener.onBGThread(request.args);
					} catch (Exception e) {
						result.error = e;
					}

					// onProgressUpdate receives this on the main thread and forwards it, so each
					// result is posted as soon as its run ends.
					publishProgress(result);
				}
			}

			return request;
		}

		@Override
		public void onPostExecute(TaskRequest request) {
			super.onPostExecute(request);
			// An empty queue is dropped here, so the next enqueue creates a new one and starts a
			// new worker.
			TaskDispatcher.this.running = false;

			if (TaskDispatcher.this.queue != null && !TaskDispatcher.this.queue.isEmpty()) {
				// Requests added after the loop ended are still waiting, so a new worker takes them.
				TaskDispatcher.this.worker = new TaskDispatcher.AsyncWorker();
				TaskDispatcher.this.running = true;
				TaskDispatcher.this.worker.execute();
			} else if (TaskDispatcher.this.queue != null) {
				TaskDispatcher.this.queue.clear();
				TaskDispatcher.this.queue = null;
			}
		}

		@Override
		public void onProgressUpdate(TaskDispatcher.TaskResult... results) {
			TaskDispatcher.TaskResult result = results[0];
			TaskDispatcher.this.forwardResult(result);
		}
	}

	public void sendTask(TaskRequest request) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = request;
			msg.what = 3;
			msg.sendToTarget();
		}
	}

	/**
	 * The cached pool is made on first use and reuses idle threads across requests.
	 */
	public ExecutorService getExecutor() {
		if (executor == null)
			executor = Executors.newCachedThreadPool();

		return executor;
	}

	public final void forwardResult(TaskDispatcher.TaskResult result) {
		if (handler != null && result != null) {
			Message msg = handler.obtainMessage();
			msg.obj = result;

			// A null error selects message 1 even when the value is null.
			if (result.error == null)
				msg.what = 1;
			else
				msg.what = 2;

			msg.sendToTarget();
		}
	}

	public final void runInBackground(TaskRequest request) {
		if (request != null && request.listener != null) {
			TaskDispatcher.CallableTask callable = new TaskDispatcher.CallableTask(request);
			TaskDispatcher.FutureWorker worker = new TaskDispatcher.FutureWorker(request, callable);
			getExecutor().submit(worker);
		}
	}

	public final void enqueue(TaskRequest request) {
		if (request != null && request.listener != null) {
			if (queue == null) {
				queue = new LinkedList<>();
			}

			synchronized (this) {
				queue.add(request);
			}

			// If a worker is running, its loop takes the request, or onPostExecute restarts a
			// worker if the loop has just ended.
			if (!running) {
				worker = new TaskDispatcher.AsyncWorker();
				running = true;
				worker.execute();
			}
		}
	}
}
