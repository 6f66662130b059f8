/*
 * A ProgressDialog that can dismiss itself after a timeout. show() records the start time and
 * launches a background task, which polls every 500 ms while the timeout flag is set. When the
 * elapsed time reaches mTimeOut, the task posts a message tagged with itself. The handler then
 * dismisses the dialog and shows a time-out toast, but only if that task is still current and not
 * cancelled. dismiss() cancels the task and clears the flag, which ends the polling loop.
 */
package com.meldara.gnsstools.controls;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meldara.gnsstools.R;

import java.util.Date;

import unnamed.FileLogger;

public class TimeOutProgressDialog extends ProgressDialog {

    private static final int TIMEOUT_TAG = 1;
    private boolean mIsTimeOutStyle = false;
    private long mStartTimeTick;
    /**
     * In milliseconds, measured from the most recent show().
     */
    private int mTimeOut = 10 * 1000;
    private Context mContext;
    private MyTimeoutTask myTimeoutTask;

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEOUT_TAG:
                    // Ignores messages from a task that a later show() replaced or that dismiss()
                    // cancelled, so a stale timeout cannot close a dialog that has been shown
                    // again.
                    if (msg.obj != myTimeoutTask || myTimeoutTask.isCancelled()) {
                        break;
                    }
                    mIsTimeOutStyle = false;
                    TimeOutProgressDialog.this.dismiss();
                    Toast.makeText(getContext(), mContext.getString(R.string.app_time_out), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public TimeOutProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public TimeOutProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public TimeOutProgressDialog(Context context, int timeOut, boolean isTimeOutStyle) {
        this(context);
        mIsTimeOutStyle = isTimeOutStyle;
        mTimeOut = timeOut;
    }


    @Override
    public void dismiss() {
        if (myTimeoutTask != null) {
            myTimeoutTask.cancel(true);
        }
        mIsTimeOutStyle = false;
        super.dismiss();
    }

    @Override
    public void show() {
        mStartTimeTick = new Date().getTime();
        super.show();
        myTimeoutTask = new MyTimeoutTask();
        myTimeoutTask.execute();
    }

    public class MyTimeoutTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // The flag is re-read on every pass, so clearing it in dismiss() ends polling within
            // about one sleep. For example, timeOut 5000 gives roughly ten 500 ms sleeps before
            // the message is posted.
            while (mIsTimeOutStyle) {
                if ((new Date().getTime() - mStartTimeTick) < mTimeOut) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        FileLogger.ignoreException(e);
                    }
                } else {
                    // Posts through the handler so that dismissing the dialog and showing the
                    // toast happen on the thread that created the dialog, not on this background
                    // thread.
                    mHandler.obtainMessage(TIMEOUT_TAG, this).sendToTarget();
                    break;
                }
            }
            return null;
        }
    }
}
