/*
 * Sets the owning ReconnectTask's dataReceived flag on any non-null data, which that task polls
 * after logging in again; null data is ignored.
 */
package com.meldara.communication;

import com.meldara.communication.listener.IDataListener;

public class DataReceivedListener implements IDataListener {

    private final ReconnectTask task;

    public DataReceivedListener(ReconnectTask task) {
        this.task = task;
    }

    @Override
    public void onReceived(byte[] data) {
        if (null != data) {
            task.dataReceived = true;
        }
    }

}
