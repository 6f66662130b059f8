/*
 * Follows a network differential link through connecting, connected, disconnected and error
 * states, and receives its raw bytes.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.HpcNetConnectState;

/**
 * 手机网络差分回调
 * <p>
 */
public interface IHpcNetDiffListener {

    void onConnecting(HpcNetConnectState hpcNonebleState);

    void onConnected();

    void onDisConnected();

    void onError();

    void onReceive(byte[] data);
}
