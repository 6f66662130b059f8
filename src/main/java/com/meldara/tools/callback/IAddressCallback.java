/*
 * Callback that hands one address string back to the caller.
 */
package com.meldara.tools.callback;

public interface IAddressCallback {
    void onResult(String address);
}
