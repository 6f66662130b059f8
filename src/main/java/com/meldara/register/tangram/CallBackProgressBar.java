/*
 * Wraps a native progress-bar object held by its address. Every method forwards that address, plus
 * this wrapper, to a native call, so the range, current value and label live on the native side
 * and not in Java fields. The wrapper owns the native object only when built with the ownership
 * flag set. delete() frees an owned object once and then zeroes the address, and finalize() calls
 * delete() as a fallback. Calls made after delete() pass address 0 to native code.
 */
package com.meldara.register.tangram;

//返回进度条的接口，回调实现进度设置和关闭功能

public class CallBackProgressBar {
	/**
	 * When true, delete() must free the native object; it is cleared before the free so a second
	 * delete() skips it.
	 */
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public CallBackProgressBar(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Yields 0 for a null wrapper, so callers can pass an absent argument as address 0.
	 */
	public static long getCPtr(CallBackProgressBar obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void closeProgress() {
		seed_tangram_swigJNI.CallBackProgressBar_closeProgress(swigCPtr, this);
	}

	public void createProgress(com.meldara.register.tangram.HString title, int minimum, int maximum) {
		seed_tangram_swigJNI.CallBackProgressBar_createProgress(swigCPtr, this, com.meldara.register.tangram.HString.getCPtr(title), title, minimum, maximum);
	}

	/**
	 * Synchronized so the ownership check and the free cannot both run twice for one object, for
	 * example from a caller thread and the finalizer thread.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_CallBackProgressBar(swigCPtr);
		}
		swigCPtr = 0;
	}

	public void finalize() {
		delete();
	}

	public int getCurrentValue() {
		return seed_tangram_swigJNI.CallBackProgressBar_getCurrentValue(swigCPtr, this);
	}

	public int getMaximumValue() {
		return seed_tangram_swigJNI.CallBackProgressBar_getMaximumValue(swigCPtr, this);
	}

	public int getMinimumValue() {
		return seed_tangram_swigJNI.CallBackProgressBar_getMinimumValue(swigCPtr, this);
	}

	public com.meldara.register.tangram.HString labelText() {
		// The new string wrapper is given ownership (true) of the native result it receives.
		return new com.meldara.register.tangram.HString(seed_tangram_swigJNI.CallBackProgressBar_labelText(swigCPtr, this), true);
	}

	public void setCurrentValue(int value) {
		seed_tangram_swigJNI.CallBackProgressBar_setCurrentValue(swigCPtr, this, value);
	}

	public void setLabelText(com.meldara.register.tangram.HString labelText) {
		seed_tangram_swigJNI.CallBackProgressBar_setLabelText(swigCPtr, this, com.meldara.register.tangram.HString.getCPtr(labelText), labelText);
	}

	public void setMaximumValue(int maximum) {
		seed_tangram_swigJNI.CallBackProgressBar_setMaximumValue(swigCPtr, this, maximum);
	}

	public void setMinimumValue(int minimum) {
		seed_tangram_swigJNI.CallBackProgressBar_setMinimumValue(swigCPtr, this, minimum);
	}

	public void setRange(int minimum, int maximum) {
		seed_tangram_swigJNI.CallBackProgressBar_setRange(swigCPtr, this, minimum, maximum);
	}

	public CallBackProgressBar() {
		// Creates a fresh native object and takes ownership of it.
		this(seed_tangram_swigJNI.new_CallBackProgressBar(), true);
	}

}
