/*
 * Minimal wrapper that only creates, holds and releases a native comparison object and exposes no
 * operations of its own. A wrapper built with ownership false never frees its address in delete().
 */
package com.meldara.register.tangram;

public class CaseStringCompare {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public CaseStringCompare(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(CaseStringCompare obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_CaseStringCompare(swigCPtr);
		}
		swigCPtr = 0;
	}

	public void finalize() {
		delete();
	}

	public CaseStringCompare() {
		this(seed_tangram_swigJNI.new_CaseStringCompare(), true);
	}

}
