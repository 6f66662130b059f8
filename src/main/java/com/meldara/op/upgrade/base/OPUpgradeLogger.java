/*
 * Implements the upgrade logger interface by handing each call, with itself as first argument, to
 * the static printLog of OPUpgradeLogWriter.
 */
package com.meldara.op.upgrade.base;

import com.meldara.op.upgrade.base.listener.IOPUpgradeLogger;

import unnamed.OPUpgradeLogWriter;

public class OPUpgradeLogger implements IOPUpgradeLogger {
    @Override
    public void printLog(String logTag, String logContent, int logLevel) {
        OPUpgradeLogWriter.printLog(this, logTag, logContent, logLevel);
    }

    @Override
    public void printLog(String logTag, String logContent, Throwable exception, int logLevel) {
        // Passes the exception on unchanged; the interface marks it nullable.
        OPUpgradeLogWriter.printLog(this, logTag, logContent, exception, logLevel);
    }
}
