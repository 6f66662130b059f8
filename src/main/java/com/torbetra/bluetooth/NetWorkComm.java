/*
 * Wraps a TCP client socket as an ICommunication whose setting string has the form "host::port".
 * open() resolves the host, connects with a 10-second timeout, turns off Nagle batching and caches
 * both socket streams. close() drops the streams and the socket and clears the open flag.
 * reconnect() is just another open(). When a connect fails, the exception text is kept for
 * getServerExceptionMsg and false is returned.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;
import com.torbetra.util.U;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

/**
 * 
 *      集成网络接口
 */

public class NetWorkComm extends ICommunication {

	/**
	 * Transport of a correction-server link.
	 */
	public enum ProtocolType {
		TCP, UDP
	}

	protected String mHost;
	protected int mPort;
	protected Socket mTcpSocket;
	public static final int IRTK2_TCP_PORT = 4545;
	public static final int CONNECT_TIMEOUT = 10000;
	private String mServerExceptionMsg = "";
	private InputStream mInputStream;
	private OutputStream mOutputStream;

	public NetWorkComm(String host, int port) {
		super();
		mPort = port;
		mHost = host;
	}

	@Override
	public void close() {
		try {
			// The socket is closed only while it is marked open, but the fields below are reset in
			// every case so that a later open() builds a new socket.
			if (mTcpSocket != null && mIsOpen)
				mTcpSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mInputStream = null;
		mOutputStream = null;
		mTcpSocket = null;
		mIsOpen = false;
	}

	@Override
	public String getDeviceSetting() {
		return new StringBuffer().append(mHost).append("::").append(mPort)
				.toString();
	}

	@Override
	public InputStream getInputStream() {

		return mInputStream;

	}

	@Override
	public OutputStream getOutputStream() {

		return mOutputStream;
	}

	public String getServerExceptionMsg() {
		return mServerExceptionMsg;
	}

	@Override
	public boolean open() {
		// When already open, no new socket is made and the call returns true.
		if (!mIsOpen) {
			try {

				InetAddress serverAddr = InetAddress.getByName(mHost);

				SocketAddress sockaddr = new InetSocketAddress(serverAddr,
						mPort);
				mTcpSocket = new Socket();

				mTcpSocket.connect(sockaddr, CONNECT_TIMEOUT); // 10 second
				mTcpSocket.setTcpNoDelay(true);
				mInputStream = mTcpSocket.getInputStream();
				mOutputStream = mTcpSocket.getOutputStream();
				// The open flag takes the socket's connected state, so a failed connect leaves it
				// false through the catch blocks.
				mIsOpen = mTcpSocket.isConnected();

			} catch (UnknownHostException e) {

				e.printStackTrace();

				L.e("TCP Connect error...UnknownHostException:"
						+ e.toString());

				mServerExceptionMsg = e.toString();

				return false;
			} catch (IOException e) {

				L.e("TCP Connect error...IOException:" + e.toString());

				mServerExceptionMsg = e.toString();

				return false;

			}
		}

		return mIsOpen;
	}

	/**
	 * 重新连接通讯
	 */
	@Override
	public boolean reconnect() {
		return open();
	}

	@Override
	public boolean setDeviceSetting(String deviceSetting) {

		boolean flag = false;

		try {

			if (deviceSetting != null) {
				// For example, "myhost::4545" splits into "myhost" and "4545". A string with a
				// second "::" gives three parts and is rejected.
				String[] mStrArray = deviceSetting.split("::");
				if (mStrArray != null && mStrArray.length == 2) {
					mHost = mStrArray[0];
					mPort = U.toInt(mStrArray[1]);
					flag = true;
				}
			}
		} catch (Exception e) {
		}
		// Any exception, such as one from U.toInt, is swallowed and gives false.
		return flag;
	}

}
