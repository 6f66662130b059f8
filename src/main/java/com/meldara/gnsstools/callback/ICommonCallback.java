/*
 * Reports an operation's result: onSuccess, or onFailed with an error message.
 */
package com.meldara.gnsstools.callback;

public interface ICommonCallback {
    void onFailed(String errMsg);

    void onSuccess();
}
