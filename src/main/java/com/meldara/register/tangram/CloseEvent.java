/*
 * Native close-event wrapper. It keeps its own address, while the Event base receives an upcast
 * address for the base part of the same object.
 */
package com.meldara.register.tangram;

public class CloseEvent extends Event {
	private transient long swigCPtr;

	public CloseEvent(long cPtr, boolean cMemoryOwn) {
		super(seed_tangram_swigJNI.CloseEvent_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(CloseEvent obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_CloseEvent(swigCPtr);
		}
		swigCPtr = 0;
		// This always clears the subclass address and then hands over to Event.delete() for the
		// base state.
		super.delete();
	}

	public void finalize() {
		delete();
	}

	public CloseEvent() {
		this(seed_tangram_swigJNI.new_CloseEvent(), true);
	}

}
