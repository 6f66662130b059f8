/*
 * Callbacks for link loss, reconnection, connect failures with a code, and connect progress.
 */
package com.meldara.comm.sdk.listener;

public interface OnConnectListener {

	// 发生断开
	void onDisconnected();

	// 重新连接
	void onReconnecting();

	// 重新连接成功
	void onReconnected();

	void onConnectFailed(int code);

	void onConnectProgressChange(int currentSize);
}
