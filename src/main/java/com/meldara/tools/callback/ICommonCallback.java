/*
 * Callback reporting either success or a failure carrying an error message.
 */
package com.meldara.tools.callback;

public interface ICommonCallback {
    void onSuccess();

    void onFailed(String error);
}
