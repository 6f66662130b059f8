/*
 * Wraps one mutable value with a validity flag, a timeout and a set of listeners. A producer sets
 * data and calls getNew(true): this marks the value valid, restarts a one-shot Timer and pushes a
 * clone to every listener. If no valid update arrives within the timeout, the timer thread resets
 * the value and posts a message, and the main-looper Handler then calls getNew(false) to send an
 * invalid notification on the main thread. stop and release use the same Handler path, and stop
 * also drops all listeners afterwards.
 */
package com.meldara.comm.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Real time data.<br>
 *
 * @param <T>
 */
public class RealTimeData<T>
{
    public static interface OnGetNewListener<T>
    {
        /**
         * Called when new data arrives.
         *
         * @param isValid whether the data is valid
         * @param data    cloned data
         */
        public void onGetNew(boolean isValid, T data);
    }

    public class TimeOut extends TimerTask
    {
        /**
         * Captures the timer in place when the task is built. getNew builds each TimeOut right
         * after assigning a new mTimer, so a late task cancels only its own timer and clears
         * mTimer only if no newer timer has replaced it.
         */
        private final Timer mOwner = mTimer;

        private TimeOut()
        {
        }

        @Override
        public void run()
        {
            // Runs on the Timer thread. data is reset here directly, but listeners hear of it only
            // when the main looper handles the message.
            reset();

            mH.obtainMessage(TIMEOUTMSG).sendToTarget();

            if (null != mTimer)
            {
                // The lock is on TimeOut.class, which every RealTimeData instance shares; getNew
                // takes the same lock when it swaps timers.
                synchronized (TimeOut.class)
                {
                    mOwner.cancel();
                    if (mOwner == mTimer)
                    {
                        mTimer = null;
                    }
                }
            }
        }
    }

    public static final int TIMEOUTMSG = 16777215;
    /**
     * STOP_TAG travels in arg1 with what set to TIMEOUTMSG, so a stop triggers the same invalid
     * notification before the listeners are cleared.
     */
    public static final int STOP_TAG =   16777214;

    /**
     * GpsData reads and replaces this field directly. reset may swap in a new object, so holders
     * of an old reference keep stale data.
     */
    public T                               data;
    private boolean                        mIsValid;
    private Timer                          mTimer;
    /**
     * In milliseconds; zero or a negative value disables the timeout. 3000 applies until
     * setTimeOut is called.
     */
    private long                           mTimeDelay= 3000;
    private long                           mLastUpdateTime= 0;
    private List<OnGetNewListener<T>>           mGetNewListeners = new ArrayList<OnGetNewListener<T>>();
    /**
     * A scratch list that each getNew reuses to collect the listeners that threw.
     */
    private List<OnGetNewListener<T>>           mErrorListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so timeout, release and stop notifications reach listeners on the
     * main thread, whatever thread triggered them.
     */
    private final Handler                  mH= new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // timeout: notify listeners with invalid data; stop: also drop all listeners
            if (msg.what == TIMEOUTMSG)
            {
                getNew(false);
            }
            if (msg.arg1 == STOP_TAG)
            {
                clearGetNewListener();
            }
        }
    };

    /**
     * @param data initial data
     */
    public RealTimeData(T data)
    {
        this.data = data;
        try {
            // This first reset means that a GpsGGA, GpsGST, Date or other listed type passed in is
            // replaced with a fresh default, and that a list or map is emptied.
            reset();
        }
        catch (NullPointerException p)
        {
        }
    }


    /**
     * Add get-new listener.
     *
     * @param l listener
     */
    public void addGetNewListener(OnGetNewListener<T> l)
    {
        synchronized (mGetNewListeners)
        {
            // Null and duplicate listeners are ignored, so each listener is called at most once
            // per update.
            if((null != l) && !mGetNewListeners.contains(l))
            {
                mGetNewListeners.add(l);
            }
        }
    }

    /**
     * Clear get-new listener.
     */
    public void clearGetNewListener()
    {
        if(null != mGetNewListeners)
        {
            synchronized (mGetNewListeners) { mGetNewListeners.clear(); }
        }
    }

    /**
     * Get cloned data.
     *
     * @return T
     */
    public T getCloneData()
    {
        // Calls a public clone through reflection on Cloneable values. GpsGGA, GpsGST, GpsZDA,
        // Date, ArrayList and HashMap therefore yield copies, the collection copies being shallow.
        // Other types, such as GpsGSA, come back as the live object. If clone fails, the stack
        // trace is printed and the original is returned.
        T cloneData = data;
        if (cloneData instanceof Cloneable)
        {
            try
            {
                cloneData = (T) cloneData.getClass().getMethod("clone").invoke(cloneData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return cloneData;
    }

    /**
     * Test if data is valid.
     *
     * @return boolean
     */
    public boolean isValid()
    {
        return mIsValid;
    }

    /**
     * Remove get-new listener.
     *
     * @param l listener
     */
    public void removeGetNewListener(OnGetNewListener<T> l)
    {
        synchronized (mGetNewListeners)
        {
            if((null != l) && mGetNewListeners.contains(l))
            {
                mGetNewListeners.remove(l);
            }
        }
    }

    /**
     * Get new.
     *
     * @param isValid true - valid.
     */
    public void getNew(boolean isValid)
    {
        // An invalid update discards the value before listeners see it, so they receive the reset
        // default or an emptied collection.
        if(!isValid)
        {
            reset();
        }

        if (isValid)
        {
            if(mTimeDelay > 0)
            {
                // A timer still pending from a recent update is cancelled, so that only one
                // timeout stays armed. For example, with a 4995 ms delay, updates every second
                // keep cancelling and re-arming, and the value expires about 4995 ms after the
                // last one.
                if ((null != mTimer) && ((System.currentTimeMillis() - mLastUpdateTime) < mTimeDelay))
                {
                    synchronized (TimeOut.class)
                    {
                        if (null != mTimer)
                        {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                }

                // Each valid update restarts the full delay from this moment.
                mLastUpdateTime = System.currentTimeMillis();

                synchronized (TimeOut.class)
                {
                    mTimer = new Timer();
                    try
                    {
                        // A new Timer is scheduled on every valid update. An exception here is
                        // swallowed, which leaves the value with no expiry until the next valid
                        // update.
                        mTimer.schedule(new TimeOut(), mTimeDelay);
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }

        T cloneData = getCloneData();

        // The flag is set before listeners run, so isValid() called from inside a callback reports
        // this update.
        mIsValid = isValid;

        if(null != mGetNewListeners)
        {
            synchronized (mGetNewListeners) {
            if(mGetNewListeners.size() > 0)
            {
                // listeners that throw are removed after notification
                mErrorListeners.clear();

                int count = mGetNewListeners.size();
                // Listeners are copied first, so a callback that adds or removes listeners
                // (possible on this thread, since the lock is reentrant) neither breaks the loop
                // nor changes who is called in this round.
                List<OnGetNewListener<T>> listeners = new ArrayList<OnGetNewListener<T>>();
                for (OnGetNewListener<T> onGetNewListener : mGetNewListeners)
                {
                    listeners.add(onGetNewListener);
                }
                for (int i = 0; i < count; i++)
                {
                    OnGetNewListener<T> listener = null;
                    try
                    {
                        listener = listeners.get(i);
                        listener.onGetNew(mIsValid, cloneData);
                    }
                    catch (Exception ex)
                    {
                        // The exception is swallowed so later listeners still run, and the failing
                        // listener misses every later update.
                        mErrorListeners.add(listener);
                    }
                }
                listeners.clear();

                int errorCount = mErrorListeners.size();
                for (int i = 0; i < errorCount; i++) {
                    if (null != mErrorListeners.get(i)) {
                        mGetNewListeners.remove(mErrorListeners.get(i));
                    }
                }
            }
            }
        }
    }

    /**
     * Release.
     */
    public void release()
    {
        // Posts a timeout message instead of cancelling the timer. Listeners get an asynchronous
        // invalid notification, and an armed timer may still fire later.
        mH.obtainMessage(TIMEOUTMSG).sendToTarget();
    }

    /**
     * Reset.
     */
    public void reset()
    {
        // Null data cannot be rebuilt, so it stays null.
        if(null == data)
        {
            return ;
        }

        // Types are matched by full class name. HashMap and List are emptied in place, so the
        // reference stays the same. Double and Integer drop to zero. The listed GPS types get a
        // new default instance. Any other type, such as GpsGSA or the u-blox types, is left
        // unchanged.
        String simpleName = data.getClass().getName();

        if (simpleName.equals(GpsGGA.class.getName())) {
            data = (T) (new GpsGGA());
        } else if (data instanceof HashMap) {
            ((HashMap) data).clear();
        } else if (data instanceof List) {
            ((List) data).clear();
        } else if (simpleName.equals(java.lang.Double.class.getName())) {
            data = (T) (java.lang.Double) 0.0;
        } else if (simpleName.equals(java.lang.Integer.class.getName())) {
            data = (T) (java.lang.Integer) 0;
        } else if (simpleName.equals(Date.class.getName())) {

            // A Date goes back to the same fixed default date that GpsData uses for its initial
            // time.
            data = (T) (new Date(86, 0, 1));
        } else if (simpleName.equals(GpsGST.class.getName())) {
            data = (T) (new GpsGST());
        } else if (simpleName.equals(GpsZDA.class.getName())) {
            data = (T) (new GpsZDA());
        } else if (simpleName.equals(GpsGGA.class.getName())) {
            data = (T) (new GpsGGA());
        } else if (simpleName.equals(GpsGGK.class.getName())) {
            data = (T) (new GpsGGK());
        } else if (simpleName.equals(GPSPosition.class.getName())) {
            data = (T) (new GPSPosition());
        } else if (simpleName.equals(GPSPPP.class.getName())) {
            data = (T) (new GPSPPP());
        } else if (simpleName.equals(Bestposb.class.getName())) {
            data = (T) (new Bestposb());
        }
    }

    /**
     * Set time out.
     *
     * @param timeOut timeout in milliseconds
     */
    public void setTimeOut(int timeOut)
    {
        // Only stores the value. A timer that is already armed keeps its old delay until the next
        // valid getNew schedules a new one.
        if(mTimeDelay != timeOut)
        {
            mTimeDelay = timeOut;
        }
    }

    /**
     * Stop.
     */
    public void stop()
    {
        // The reset happens at once on the caller's thread. The message then makes the Handler
        // send one invalid notification and clear all listeners, in that order.
        reset();

        mH.obtainMessage(TIMEOUTMSG, STOP_TAG, 0).sendToTarget();
    }
}
