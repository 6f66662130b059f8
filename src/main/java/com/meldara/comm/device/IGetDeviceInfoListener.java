/*
 * Callback that reports progress as a current value against a total.
 */
package com.meldara.comm.device;

public interface IGetDeviceInfoListener {
    void onProgressChange(int progress, int total);
}
