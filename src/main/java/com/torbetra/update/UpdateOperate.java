/*
 * Shared command builder for sending firmware to the connected device. Each method stores its
 * parameters in the instance fields, asks TorbetraCommand.setUpdataFm to encode them with a type
 * code (1 start, 2 data, 3 end, 4 end check, 5 update by md5), and writes the bytes through
 * ConnectPerformer. Every call overwrites the same fields, so they hold only the last command's
 * values. Each send returns false when no command builder exists or the link is not open.
 */
package com.torbetra.update;

import android.content.Context;

import com.torbetra.bluetooth.ConnectPerformer;
import com.torbetra.bluetooth.TorbetraCommand;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.command.UpdateCmdCallback;
import com.torbetra.network.TorbetraService;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.U;

public class UpdateOperate{
	private Context mContext;;
	
	private TorbetraCommand mCommand = null;
	private TorbetraService mTorbetraService = null;
	private ConnectPerformer mConnectPerformer;

	private int updataType;
	private String fmFilename;
	private String fileSize;
	private int fileSizeLen;
	private int filenameLen;
	private byte[] filedata;
	private int filedataLen;
	private int nextIndex;
	private OnGpsConnectedListener mGpsConnectedListener;

	/**
	 * Created by the first getUpdateOperate call with that call's context.
	 */
	private static UpdateOperate mUpdateOperate;
	
	public int getUpdataType() {
		return updataType;
	}

	public void setUpdataType(int updataType) {
		this.updataType = updataType;
	}
	
	private UpdateOperate(Context context) {
		this.mContext = context;

		if (mConnectPerformer == null) {
			mConnectPerformer = ConnectPerformer.getConnectPerformer();
		}
		// Gives the shared connection and the logger this context.
		mConnectPerformer.setContext(mContext);

		if (mCommand == null) {
			mCommand = TorbetraCommand.getTorbetraCommand();
		}

		if (mTorbetraService == null) {
			mTorbetraService = TorbetraService.getTorbetraService();
		}

		Logger.setContext(mContext);
	}
	
	public static UpdateOperate getUpdateOperate(Context context) {
		if (mUpdateOperate == null) {
			mUpdateOperate = new UpdateOperate(context);
		}

		return mUpdateOperate;
	}
	
	public void setUpdateCmdCallback(final UpdateCmdCallback cb) {
		if (mTorbetraService != null) {
			mTorbetraService.setUpdateCmdCallback(cb);
		}
	}
	
	/** construct command that will send firmware to device */
	public boolean sendFM(byte[] data ,int index) {
		boolean resoult = false;
		setUpdataType(2);
		fmFilename = "";
		filenameLen = 0;
		fileSize = "0";
		fileSizeLen = 0;
		nextIndex = index;
		filedata = data;
		filedataLen = filedata.length;
		if (mCommand != null) {
			resoult = sendCommand(mCommand.setUpdataFm(updataType, fmFilename, filenameLen, fileSize, fileSizeLen,nextIndex, filedata, filedataLen));
		}
		return resoult;
	}
	
	public boolean endUpdateFM() {
		boolean resoult = false;
		setUpdataType(3);
		fmFilename = "";
		filenameLen = 0;
		fileSize = "0";
		fileSizeLen = 0;
		nextIndex = 0;
		// A one-byte array is passed with a declared length of 0, so the command carries no
		// payload.
		filedata = new byte[1];
		filedataLen = 0;
		if (mCommand != null) {
			resoult = sendCommand(mCommand.setUpdataFm(updataType, fmFilename, filenameLen, fileSize, fileSizeLen,nextIndex, filedata, filedataLen));
		}
		return resoult;
	}
	
	public boolean checkEndUpdateFM() {
		boolean resoult = false;
		setUpdataType(4);
		fmFilename = "";
		filenameLen = 0;
		fileSize = "0";
		fileSizeLen = 0;
		nextIndex = 0;
		filedata = new byte[1];
		filedataLen = 0;
		if (mCommand != null) {
			resoult = sendCommand(mCommand.setUpdataFm(updataType, fmFilename, filenameLen, fileSize, fileSizeLen,nextIndex, filedata, filedataLen));
		}
		return resoult;
	}
	
	/** construct command that will be sent to device want update firmware */
	public boolean startUpdateFM(String name, long size, Integer index) {
		boolean resoult = false;
		setUpdataType(1);
		fmFilename = name;
		filenameLen = fmFilename.getBytes().length;
		fileSize = U.toString(size);
		fileSizeLen = fileSize.getBytes().length;
		filedata = new byte[1];
		filedataLen = 0;
		if (mCommand != null) {
			resoult = sendCommand(mCommand.setUpdataFm(updataType, fmFilename, filenameLen, fileSize, fileSizeLen,0, filedata, filedataLen));
		}
		return resoult;
	}
	
	/** construct command that will be reboot device */
	public boolean setToReboot(){
		boolean resoult = false;
		if (mCommand != null) {
			byte[] temp = mCommand.setToReboot();
			L.i("-TorbetraCommand-setToReboot-tempLen:"+temp.length+"==temp:"+new String(temp));
			L.i("-TorbetraCommand-setToReboot==temp:"+U.Bytes2HexString(temp));
			if (sendCommand(temp)) {
				resoult = true;
				L.i("-UpdateOperate-setToReboot-result:"+true);
			}
		}
		return resoult;
	}
	
	/** construct command that will be reboot device */
	public boolean setToReboot(int upDataType, int reservedType) {
		if (mCommand != null) {
			return sendCommand(mCommand.setToReboot());
		}else {
			return false;
		}
	}
	
	/** construct command that will be boot from md5*/
	public boolean setToUpdate(String md5, UpdatePackageSource pkgSource) {
		byte[] command = new byte[32];
		byte[] md5Bytes = U.padRight(md5, 30, '\0').getBytes();
		System.arraycopy(md5Bytes, 0, command, 0, 30);
		command[30] = (byte)pkgSource.getValue();
		setUpdataType(5);
		fmFilename = "";
		filenameLen = 0;
		fileSize = "0";
		fileSizeLen = 0;
		nextIndex = 0;
		filedata = command;
		filedataLen = filedata.length;
		if (mCommand != null) {
			return sendCommand(mCommand.setUpdataFm(updataType, fmFilename, filenameLen, fileSize, fileSizeLen,nextIndex, filedata, filedataLen));
		}
		return false;
	}
	
	/**
	 * Checks that the link is open before writing and returns the write's own result.
	 */
	public boolean sendCommand(byte[] cmd) {
		if (!mConnectPerformer.isOpened()) {
			return false;
		}
		return mConnectPerformer.getReceive().write(cmd);
	}
	
}
