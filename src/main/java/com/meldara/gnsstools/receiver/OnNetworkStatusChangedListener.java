/*
 * Callback contract for NetworkChangedReceiver. onConnected carries the newly read type, and
 * onDisconnected means the type read as Unknown.
 */
package com.meldara.gnsstools.receiver;

import com.meldara.tools.utils.NetHelper;

public interface OnNetworkStatusChangedListener {

    /**
     * 网络连接成功
     *
     * @param type 网络类型
     */
    void onConnected(NetHelper.NetType type);

    /**
     * 当前无网络或网络已断开
     */
    void onDisconnected();
}
