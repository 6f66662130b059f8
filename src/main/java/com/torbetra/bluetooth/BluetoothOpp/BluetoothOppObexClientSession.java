/*
 * A worker thread created by start owns the link. It opens the transport streams, sends one OBEX
 * CONNECT and lowers the packet size to the peer's limit. It then blocks on the share queue and
 * sends each file it takes as a PUT. addShare may be called before or after start, because the
 * queue holds files until they are taken. stop clears the flag, interrupts the thread and closes
 * the transport, so a blocked take or read ends.
 */
package com.torbetra.bluetooth.BluetoothOpp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Pushes files to the receiver with OBEX (Object Push): CONNECT once, then one PUT per queued
 * file. The handler gets 6 for progress (arg1 bytes sent, arg2 percent), 0 when a file is done,
 * 2 on a send error and 3 when interrupted.
 */
public class BluetoothOppObexClientSession {
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_SEND_ERROR = 2;
	private static final int MSG_INTERRUPTED = 3;
	private static final int MSG_PROGRESS = 6;
	/**
	 * OBEX response codes with the final bit set.
	 */
	private static final int OBEX_CONTINUE = 0x90;
	private static final int OBEX_SUCCESS = 0xA0;

	private final Context mContext;
	private final BluetoothOppRfcommTransport mTransport;
	private final LinkedBlockingQueue<BluetoothOppShareInfo> mShares = new LinkedBlockingQueue<BluetoothOppShareInfo>();
	private volatile boolean mRunning;
	private Thread mThread;
	private Handler mHandler;
	/**
	 * 8192 is our largest packet; it is only ever lowered, to the peer's value from the CONNECT
	 * reply.
	 */
	private int mMaxPacket = 0x2000;

	public BluetoothOppObexClientSession(Context context, BluetoothOppRfcommTransport transport) {
		mContext = context;
		mTransport = transport;
	}

	public void start(Handler handler) {
		mHandler = handler;
		mRunning = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = mTransport.openInputStream();
					OutputStream out = mTransport.openOutputStream();
					// Opcode, a 2-byte length of 7, version 1.0, flags 0, then the 2-byte maximum
					// packet size.
					byte[] connect = {(byte) 0x80, 0, 7, 0x10, 0, (byte) (mMaxPacket >> 8), (byte) mMaxPacket};
					out.write(connect);
					out.flush();
					byte[] reply = readPacket(in);
					if ((reply[0] & 0xff) != OBEX_SUCCESS) {
						mHandler.sendEmptyMessage(MSG_SEND_ERROR);
						return;
					}
					if (reply.length >= 7) {
						// The reply's maximum packet size sits in bytes 5 and 6; a peer offering
						// 1024 keeps every PUT at or below 1024 bytes.
						mMaxPacket = Math.min(mMaxPacket, ((reply[5] & 0xff) << 8) | (reply[6] & 0xff));
					}
					while (mRunning) {
						BluetoothOppShareInfo info = mShares.take();
						mHandler.sendEmptyMessage(put(info, in, out) ? MSG_SUCCESS : MSG_SEND_ERROR);
					}
				} catch (InterruptedException e) {
					mHandler.sendEmptyMessage(MSG_INTERRUPTED);
				} catch (IOException e) {
					// After stop closes the transport the read throws; the flag keeps that from
					// being reported as a send error.
					if (mRunning) {
						mHandler.sendEmptyMessage(MSG_SEND_ERROR);
					}
				}
			}
		});
		mThread.start();
	}

	public void addShare(BluetoothOppShareInfo info) {
		mShares.offer(info);
	}

	public void stop() {
		mRunning = false;
		if (mThread != null) {
			mThread.interrupt();
		}
		try {
			mTransport.close();
		} catch (IOException ignored) {
		}
	}

	private boolean put(BluetoothOppShareInfo info, InputStream in, OutputStream out) throws IOException {
		Uri uri = Uri.parse(info.mUri);
		byte[] file;
		InputStream source;
		try {
			source = mContext.getContentResolver().openInputStream(uri);
		} catch (IOException e) {
			return false;
		}
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			// The whole file is buffered so its length can be sent ahead of the body.
			while ((n = source.read(chunk)) > 0) {
				buffer.write(chunk, 0, n);
			}
			file = buffer.toByteArray();
		} catch (IOException e) {
			return false;
		} finally {
			source.close();
		}
		String name = info.mDestination != null ? info.mDestination : uri.getLastPathSegment();
		ByteArrayOutputStream headers = new ByteArrayOutputStream();
		// The Name header is null-terminated UTF-16BE; "a.txt" gives 12 bytes, so its length field
		// is 15.
		byte[] nameBytes = (name + "\0").getBytes(StandardCharsets.UTF_16BE);
		headers.write(0x01);
		writeShort(headers, nameBytes.length + 3);
		headers.write(nameBytes);
		headers.write(0xC3);
		headers.write(new byte[]{(byte) (file.length >> 24), (byte) (file.length >> 16), (byte) (file.length >> 8), (byte) file.length});
		int sent = 0;
		boolean first = true;
		do {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (first) {
				body.write(headers.toByteArray());
				first = false;
			}
			// The packet header, any headers already placed and the body header's 3 bytes come
			// off. With 1024 and a first packet holding 20 header bytes, 998 file bytes fit; later
			// packets hold 1018.
			int room = mMaxPacket - 3 - body.size() - 3;
			int length = Math.min(room, file.length - sent);
			// An empty file gives length 0 and goes out as one final PUT with an empty
			// End-of-Body.
			boolean last = sent + length >= file.length;
			body.write(last ? 0x49 : 0x48);
			writeShort(body, length + 3);
			body.write(file, sent, length);
			sent += length;
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			packet.write(last ? 0x82 : 0x02);
			writeShort(packet, body.size() + 3);
			packet.write(body.toByteArray());
			out.write(packet.toByteArray());
			out.flush();
			int code = readPacket(in)[0] & 0xff;
			if (last) {
				return code == OBEX_SUCCESS;
			}
			if (code != OBEX_CONTINUE) {
				return false;
			}
			// Long math keeps sent * 100 from overflowing for large files.
			mHandler.obtainMessage(MSG_PROGRESS, sent, (int) (sent * 100L / Math.max(1, file.length))).sendToTarget();
		} while (mRunning);
		return false;
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	private static byte[] readPacket(InputStream in) throws IOException {
		byte[] head = readFully(in, 3);
		int length = ((head[1] & 0xff) << 8) | (head[2] & 0xff);
		// The length field counts the 3 header bytes; a smaller value yields just the header.
		byte[] packet = new byte[Math.max(3, length)];
		System.arraycopy(head, 0, packet, 0, 3);
		if (length > 3) {
			System.arraycopy(readFully(in, length - 3), 0, packet, 3, length - 3);
		}
		return packet;
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] data = new byte[n];
		int read = 0;
		while (read < n) {
			// A read may return fewer bytes than asked for, so it loops.
			int r = in.read(data, read, n - read);
			if (r < 0) {
				throw new IOException("OBEX link closed");
			}
			read += r;
		}
		return data;
	}
}
