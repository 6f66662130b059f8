package com.melvelia.sdk.core;

import java.util.List;

/**
 * The SDK's main callback: status, sign-in result with the account's capabilities, start result,
 * correction data and capability status.
 */
public interface IRtcmSDKCallback {
    void onStatus(int status);

    void onAuth(int code, List<CapInfo> caps);

    void onStart(int code, int accStatus);

    void onData(int mountStatus, byte[] buffer);

    void onCapStatus(int mountStatus, int status);
}
