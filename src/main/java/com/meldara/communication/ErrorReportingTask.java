/*
 * Task listener base whose background and UI steps do nothing and whose onException writes the
 * exception to the error report log; subclasses call super to keep that logging.
 */
package com.meldara.communication;

import com.meldara.core.utils.BaseTaskListener;

import unnamed.CommFileLogger;

public class ErrorReportingTask implements BaseTaskListener {

    public ErrorReportingTask() {
    }

    @Override
    public Object onBGThread(Object... args) throws InterruptedException {
        return null;
    }

    @Override
    public void onUIThread(Object obj, Object... args) {
    }

    @Override
    public void onException(Exception e, Object... args) {
        CommFileLogger.writeErrorReport(e, "SimpleTask -> onException");
    }

}
