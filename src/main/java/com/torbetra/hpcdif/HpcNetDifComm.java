/*
 * Opens a TCP socket or a connected UDP socket to one host and port, then logs in. For TCP that is
 * an NTRIP GET for mCorsNode answered by a 200 status; for UDP it is a login datagram answered by
 * any datagram. After that, read and write move raw bytes, and the 10-second timeout turns an idle
 * read into 0. Progress goes through setStatus to the connecting listeners, and close nulls every
 * handle until open runs again.
 */
package com.torbetra.hpcdif;

import android.content.Context;
import android.util.Base64;

import com.torbetra.bluetooth.NetWorkComm;
import com.torbetra.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The socket to a correction server: an NTRIP caster over TCP (a mountpoint with "user:password"),
 * or the differential server over UDP, where the login is the "sn:baseID" (or work group and
 * "sn:cityNumber") text and corrections come back as datagrams.
 */
public class HpcNetDifComm {

	/**
	 * Steps of a server connection, in order.
	 */
	public enum ConnectServerState {
		/**
		 * Only SERVER_CONN, after open, and LOG_IN, after logIn, are set in this class; other
		 * steps arrive through setStatus.
		 */
		NONE, NETWROK_ENABLED, PRE_SERVER_CONN, SERVER_CONN, LOG_IN, DONE
	}

	public interface OnServerConnectingListener {
		void onConnecting(ConnectServerState state);
	}

	public interface OnServerConnectionChangedListener {
		void onChange(int updateType, String serverIP, String userName, int updatedPort, int isTCP);
	}

	/**
	 * Milliseconds, used for the TCP connect and for reads on either socket.
	 */
	private static final int TIMEOUT = 10000;

	private final String mHost;
	private final int mPort;
	private final NetWorkComm.ProtocolType mType;
	private Socket mSocket;
	private InputStream mIn;
	private OutputStream mOut;
	private DatagramSocket mUdp;
	private volatile ConnectServerState mState = ConnectServerState.NONE;
	private final List<OnServerConnectingListener> mConnectingListeners = new ArrayList<OnServerConnectingListener>();
	private OnServerConnectionChangedListener mChangedListener;
	private String mUserAndPassword = "";
	private String mCorsNode = "";
	private String mIDAndBaseID = "";
	private String mIDAndCityNumber = "";
	private String mWorkGroup = "";
	private int mGroupType = 1;
	private String mServerExceptionMsg = "";

	/**
	 * @param hostAndPort "host:port", or a host alone with port given as the number
	 */
	public HpcNetDifComm(Context context, String hostAndPort, int port, NetWorkComm.ProtocolType type, boolean unused) {
		String host = hostAndPort;
		int p = port;
		int colon = hostAndPort == null ? -1 : hostAndPort.lastIndexOf(':');
		if (colon > 0) {
			host = hostAndPort.substring(0, colon);
			try {
				p = Integer.parseInt(hostAndPort.substring(colon + 1).trim());
			} catch (NumberFormatException ignored) {
			}
		}
		mHost = host;
		mPort = p;
		mType = type;
	}

	public void addOnConnectingListener(OnServerConnectingListener l) {
		if (l != null && !mConnectingListeners.contains(l)) {
			mConnectingListeners.add(l);
		}
	}

	public void removeOnConnectingListener(OnServerConnectingListener l) {
		mConnectingListeners.remove(l);
	}

	public void setOnServerChangedListener(OnServerConnectionChangedListener l) {
		mChangedListener = l;
	}

	public ConnectServerState getState() {
		return mState;
	}

	public void setStatus(ConnectServerState state) {
		mState = state;
		// A copy is iterated so a listener can remove itself during onConnecting.
		for (OnServerConnectingListener l : new ArrayList<OnServerConnectingListener>(mConnectingListeners)) {
			l.onConnecting(state);
		}
	}

	public String getServerExceptionMsg() {
		return mServerExceptionMsg;
	}

	public synchronized boolean open() {
		if (isOpen()) {
			return true;
		}
		try {
			if (mType == NetWorkComm.ProtocolType.UDP) {
				// Connecting a datagram socket fixes the peer, so write can send packets with no
				// address.
				mUdp = new DatagramSocket();
				mUdp.setSoTimeout(TIMEOUT);
				mUdp.connect(new InetSocketAddress(mHost, mPort));
			} else {
				mSocket = new Socket();
				mSocket.connect(new InetSocketAddress(mHost, mPort), TIMEOUT);
				mSocket.setSoTimeout(TIMEOUT);
				mSocket.setTcpNoDelay(true);
				mIn = mSocket.getInputStream();
				mOut = mSocket.getOutputStream();
			}
			setStatus(ConnectServerState.SERVER_CONN);
			return true;
		} catch (IOException e) {
			mServerExceptionMsg = e.toString();
			L.e("HpcNetDifComm open error: " + e);
			// Clears half-opened handles so isOpen reports false and a later open starts over.
			close();
			return false;
		}
	}

	public boolean isOpen() {
		if (mType == NetWorkComm.ProtocolType.UDP) {
			// UDP has no handshake, so open only means the socket was created and not closed.
			return mUdp != null && !mUdp.isClosed();
		}
		return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
	}

	public synchronized void close() {
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException ignored) {
		}
		if (mUdp != null) {
			mUdp.close();
		}
		mSocket = null;
		mIn = null;
		mOut = null;
		mUdp = null;
	}

	public void cutConnect() {
		close();
	}

	public boolean reconnect() {
		close();
		// Login runs only if open succeeds; either one failing returns false.
		return open() && logIn();
	}

	/**
	 * NTRIP: asks for the mountpoint with Basic auth and passes on "200". UDP: sends the login
	 * text and passes once the server answers.
	 */
	public boolean logIn() {
		try {
			if (mType == NetWorkComm.ProtocolType.UDP) {
				// Group type 1 sends mIDAndBaseID alone; any other value sends mWorkGroup, a comma
				// and mIDAndCityNumber, such as "G1,123:45".
				String login = mGroupType == 1 ? mIDAndBaseID : mWorkGroup + "," + mIDAndCityNumber;
				write(login.getBytes(StandardCharsets.US_ASCII));
				byte[] buffer = new byte[1024];
				// 0 here means no answer came within the timeout, so the login fails.
				if (read(buffer) <= 0) {
					return false;
				}
			} else {
				// NO_WRAP keeps the encoded credentials on the single Authorization line.
				String auth = Base64.encodeToString(mUserAndPassword.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
				String request = "GET /" + mCorsNode + " HTTP/1.0\r\n"
						+ "User-Agent: NTRIP GNSSInternetRadio/1.4.10\r\n"
						+ "Accept: */*\r\n"
						+ "Authorization: Basic " + auth + "\r\n\r\n";
				write(request.getBytes(StandardCharsets.US_ASCII));
				String line = readLine();
				// A SOURCETABLE reply is refused even though its status line carries 200; the
				// failing line is kept as the exception message.
				if (line == null || line.startsWith("SOURCETABLE") || !line.contains("200")) {
					mServerExceptionMsg = line == null ? "" : line;
					return false;
				}
				// the rest of the header, up to the blank line, if the caster sent one
				if (!line.startsWith("ICY")) {
					String header;
					// Reading stops at the first empty line, so the next read starts at the
					// correction stream.
					while ((header = readLine()) != null && header.length() > 0) {
					}
				}
			}
			setStatus(ConnectServerState.LOG_IN);
			return true;
		} catch (IOException e) {
			mServerExceptionMsg = e.toString();
			return false;
		}
	}

	private String readLine() throws IOException {
		// Reads one byte at a time, dropping CR and ending at LF, so no bytes after the header are
		// buffered away from read.
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = mIn.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		// Returns null only when the stream ended before any character; a final line without LF is
		// still returned.
		return c == -1 && sb.length() == 0 ? null : sb.toString();
	}

	/**
	 * Returns the byte count, 0 when nothing came within the timeout, -1 when the link is gone.
	 */
	public int read(byte[] buffer) throws IOException {
		if (mType == NetWorkComm.ProtocolType.UDP) {
			if (mUdp == null) {
				return -1;
			}
			// One datagram per call; the returned length is what arrived, cut to the buffer size
			// if the datagram was longer.
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				mUdp.receive(packet);
			} catch (java.net.SocketTimeoutException e) {
				return 0;
			}
			return packet.getLength();
		}
		// A local copy, so a close on another thread cannot null it between the check and the
		// read; read is unsynchronized, so a write need not wait out the read timeout.
		InputStream in = mIn;
		if (in == null) {
			return -1;
		}
		try {
			return in.read(buffer);
		} catch (java.net.SocketTimeoutException e) {
			return 0;
		}
	}

	/**
	 * Synchronized so GGA, login and heartbeat writes do not interleave; each UDP call sends one
	 * datagram.
	 */
	public synchronized boolean write(byte[] data) throws IOException {
		if (mType == NetWorkComm.ProtocolType.UDP) {
			if (mUdp == null) {
				return false;
			}
			mUdp.send(new DatagramPacket(data, data.length));
			return true;
		}
		if (mOut == null) {
			return false;
		}
		mOut.write(data);
		mOut.flush();
		return true;
	}

	/**
	 * 1 when the heartbeat went out, 0 when the link is gone.
	 */
	public int sendHeartBeat() {
		try {
			return isOpen() && write(new byte[]{'\r', '\n'}) ? 1 : 0;
		} catch (IOException e) {
			return 0;
		}
	}

	public void setUserAndPassword(String userAndPassword) {
		// Null becomes an empty string, so logIn builds its request from empty text rather than
		// null.
		mUserAndPassword = userAndPassword == null ? "" : userAndPassword;
	}

	public void setCorsNode(String node) {
		mCorsNode = node == null ? "" : node;
	}

	public void setIDAndBaseID(String idAndBaseId) {
		mIDAndBaseID = idAndBaseId;
	}

	public void setIDAndCityNumber(String idAndCityNumber) {
		mIDAndCityNumber = idAndCityNumber;
	}

	public void setWorkGroup(String workGroup) {
		mWorkGroup = workGroup;
	}

	public void setGroupType(int groupType) {
		mGroupType = groupType;
	}
}
