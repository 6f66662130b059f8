/*
 * Wraps a native licence object behind a Java class. The static block loads the native library
 * before any native method runs. The constructor stores a native handle, and each public method
 * passes that handle to a static native function. finalize releases the handle only when no holder
 * object is attached. getRegisterInfo checks its output arrays, lets native code fill a 256-byte
 * buffer and a packed yyyyMMdd integer, then turns them into a string and a Calendar date.
 */
package EMap.IO_Licence;

import EMap.loader.NativeLoader;

import android.content.Context;

import java.util.Calendar;

public class IELicence {
	static {
		NativeLoader.load();
	}

	private static native long Construct();

	/**
	 * Address of the native object; every native call receives it, and zero marks it as released.
	 */
	protected long nativeHandle;

	protected Object holder;

	public IELicence() {
		super();
		nativeHandle = Construct();
	}

	@Override
	protected void finalize() {
		// When holder is set, Destruct is skipped; zeroing both fields afterwards keeps a second
		// finalize call from releasing the handle again.
		if (holder == null && nativeHandle != 0)
			Destruct(nativeHandle);
		nativeHandle = 0;
		holder = null;
	}

	private static native void Destruct(long nativeHandle);

	/**
	 * 关闭授权文件句柄 <br>
	 */
	private static native int _CloseFile(long nativeHandle);

	public int closeFile() {
		return _CloseFile(this.nativeHandle);
	}

	/**
	 * 设置自动检查 <br>
	 *
	 * @param bFlag
	 *            [in] 设置标识 <br>
	 */
	private static native int _SetAutoCheckEnable(long nativeHandle,
			int bFlag);

	public int setAutoCheckEnable(int bFlag) {
		return _SetAutoCheckEnable(this.nativeHandle,bFlag);
	}

	private static native int _RegisterForRuntime2(long nativeHandle,
			String strAppNameAlert, String strAccount, Context context);

	public int registerForRuntime(String strAppNameAlert, String strAccount,
								  Context context) {
		return _RegisterForRuntime2(this.nativeHandle,strAppNameAlert, strAccount, context);
	}

	/**
	 * 获取授权文件中的注册信息 <br>
	 *
	 * @param strRet
	 *            [out] 输出参数，strRet[0] 为返回的字符串。 <br>
	 * @param calendar
	 *            [out] 日期变量，输出参数，返回注册日期（由 yyyyMMdd 整数解析）。 <br>
	 * @return 返回类型为:int 返回值定义如下: <br>
	 *         0 参数错误。 <br>
	 *         1 成功。 <br>
	 *         -1 获取失败。 <br>
	 */
	private static native int _GetRegisterInfo1(long nativeHandle, String strKey,
			int[] nHeight, byte[] strRet, int[] calendar);

	public int getRegisterInfo(String strKey, int[] nHeight,
			String[] strRet, Calendar calendar) {
		// Any missing or empty output argument returns 0 before native code is called, so
		// strRet[0] and calendar are written only on success.
		if (nHeight == null || nHeight.length <= 0) {
			return 0;
		}
		if (strRet == null || strRet.length <= 0) {
			return 0;
		}
		if (calendar == null) {
			return 0;
		}

		// The native side writes into this fixed 256-byte array, and the whole array is decoded
		// with the platform default charset.
		byte[] buffer = new byte[256];
		int[] nTimeNow = new int[1];

		// Any positive native result counts as success and returns 1; zero or negative gives -1.
		if (_GetRegisterInfo1(this.nativeHandle,strKey, nHeight, buffer, nTimeNow) > 0) {
			strRet[0] = new String(buffer);

			// For a packed value Y*10000 + M*100 + D, integer division gives Y, the remainder
			// divided by 100 gives M, and what is left gives D.
			int nYear = (nTimeNow[0] / 10000);
			int nMonth = (nTimeNow[0] - nYear * 10000) / 100;
			int nDay = (nTimeNow[0] - nYear * 10000 - nMonth * 100);
			// Clearing first removes any earlier time-of-day fields, so the calendar holds only
			// the decoded date.
			calendar.clear();
			// Calendar months are zero-based, so month M is stored as M - 1.
			calendar.set(nYear, nMonth - 1, nDay);
			return 1;
		}
		return -1;
	}
}
