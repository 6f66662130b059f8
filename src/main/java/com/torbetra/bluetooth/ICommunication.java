/*
 * Base for a byte link to a device. Subclasses supply the streams, open, close, reconnect and
 * device settings, and keep mIsOpen current, while this class does the locked reads and writes.
 * Reads and writes use separate locks, so one read and one write can run at once but two reads or
 * two writes cannot.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public abstract class ICommunication {

	protected boolean mIsOpen = false;
	protected Object mReadLock = new Object();
	protected Object mWriteLock = new Object();

	public abstract void close();

	public abstract String getDeviceSetting();

	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream();

	public boolean isOpen() {
		return this.mIsOpen;
	}

	public abstract boolean open();

	public abstract boolean reconnect();

	public int read(byte[] data) {
		return read(data, 0, data.length);
	}

	/**
	 * Returns -2 when there is no input stream or the read throws; otherwise it returns what
	 * InputStream.read gives, the byte count or -1 at end of stream. The read lock is held for the
	 * whole read, which may block.
	 */
	public int read(byte[] data, int offset, int length) {
		int result = -2;
		synchronized (mReadLock) {
			InputStream in = getInputStream();

			if (in == null) {
				return result;
			}
			try {

				result = in.read(data, offset, length);
			} catch (Exception e) {
				L.ii("ICommunication read error:e" + e);
				L.i("ICommunication read error:e" + e);
				return result;
			}
			return result;
		}

	}

	public abstract boolean setDeviceSetting(String setting);

	/**
	 * Encodes as US-ASCII, a charset every Java platform supports, and goes through the offset
	 * overload, so it returns false while the link is closed.
	 */
	public final boolean write(String date) {
		boolean result = false;
		try {
			byte[] buffer = date.getBytes("US-ASCII");
			result = write(buffer, 0, buffer.length);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the offset overload, this does not check isOpen and needs only a non-null output
	 * stream. Returns true once both the write and the flush succeed.
	 */
	public final boolean write(byte[] data) {
		synchronized (this.mWriteLock) {
			boolean result = false;
			OutputStream out = getOutputStream();
			if (out == null) {
				return result;
			}
			try {
				out.write(data);
				out.flush();
				result = true;
				return result;
			} catch (Exception e) {
				L.e("ICommunication write error:" + e);
				L.ii("ICommunication write error");
				return result;
			}
		}

	}

	/**
	 * Returns false when the link is closed, when there is no stream or when writing throws; it
	 * returns true only after write and flush both complete.
	 */
	public final boolean write(byte[] data, int offset, int count) {
		synchronized(mWriteLock)
		{
			boolean result = false;
			if(this.isOpen())
			{
				OutputStream out = getOutputStream();
				if(out==null)
				{
					return result;
				}else
				{
					try
					{
						out.write(data,offset,count);
						out.flush();
						result = true;
						 return result;
					}catch(Exception e)
					{
						 L.e("ICommunication write error:"+e);
				         L.ii("ICommunication write error");
				         return result;
					}
				}
			}
			else
			{
				return result;
			}
		}
			
		
	}
}
