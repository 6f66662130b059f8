/*
 * Holds the address of a native registration-callback object and forwards newInstance to it,
 * turning the returned address into an IObject wrapper. Release follows the same flag-and-delete
 * pattern as the other wrappers: delete() frees only a non-zero, owned address and then clears it.
 */
package com.meldara.register.tangram;

import java.math.BigInteger;

/**
 * 注册回调类
 */

public class CallbackRegisterCls {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public CallbackRegisterCls(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(CallbackRegisterCls obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_CallbackRegisterCls(swigCPtr);
		}
		swigCPtr = 0;
	}

	public void finalize() {
		delete();
	}

	public IObject newInstance(BigInteger appID, com.meldara.register.tangram.HString machinCode) {
		long cPtr = seed_tangram_swigJNI.CallbackRegisterCls_newInstance(swigCPtr, this, appID, com.meldara.register.tangram.HString.getCPtr(machinCode), machinCode);
		// A zero result becomes null; a non-zero one is wrapped with ownership false, so this
		// wrapper does not claim the native object.
		return (cPtr == 0) ? null : new IObject(cPtr, false);
	}

	public CallbackRegisterCls() {
		this(seed_tangram_swigJNI.new_CallbackRegisterCls(), true);
	}

}
