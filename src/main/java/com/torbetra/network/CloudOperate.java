package com.torbetra.network;

import java.nio.charset.StandardCharsets;

/**
 * Requests to the cloud server, packed and sent by TorbetraService's cloud handle. Each returns
 * what packetProtocol returns: 0 when the request went out. The answers come back through
 * CloudClient.dispatchCommand (a login's as api 515).
 */
public class CloudOperate {
	static final int API_HEARTBEAT = 1;
	static final int API_EXIT = 2;
	static final int API_LOGIN = 3;

	private static CloudOperate mCloudOperate;

	public static synchronized CloudOperate getCloudOperate() {
		if (mCloudOperate == null) {
			mCloudOperate = new CloudOperate();
		}
		return mCloudOperate;
	}

	public int login(String userName, String password) {
		byte[] body = ((userName == null ? "" : userName) + "\0" + (password == null ? "" : password) + "\0")
				.getBytes(StandardCharsets.UTF_8);
		return send(API_LOGIN, body);
	}

	public int heartbeat() {
		return send(API_HEARTBEAT, new byte[0]);
	}

	public int exit() {
		return send(API_EXIT, new byte[0]);
	}

	private int send(int api, byte[] body) {
		TorbetraService service = TorbetraService.getTorbetraService();
		return TorbetraService.packetProtocol(service.mDelegateYun, 0, service.mConnid, api, body, body.length);
	}
}
