/*
 * Reports whether an action succeeded; a failure carries an int reason code.
 */
package com.meldara.wifidirectlib.callback;

public interface WifiDirectActionResultCallback {
    void onSuccess();

    void onFailure(int reason);
}
