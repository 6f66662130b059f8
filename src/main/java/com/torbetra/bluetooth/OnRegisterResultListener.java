package com.torbetra.bluetooth;

/**
 * Registration result listener kept by ConnectPerformer.
 */
public interface OnRegisterResultListener {
}
