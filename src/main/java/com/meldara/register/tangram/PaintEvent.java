/*
 * Wraps a native paint event for an integer rectangle given as left, top, right and bottom. rect
 * hands four int arrays to the native side.
 */
package com.meldara.register.tangram;

public class PaintEvent extends Event {
    private transient long swigCPtr;

    public PaintEvent(long cPtr, boolean cMemoryOwn) {
        super(seed_tangram_swigJNI.PaintEvent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(PaintEvent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                seed_tangram_swigJNI.delete_PaintEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public void finalize() {
        delete();
    }

    /**
     * The arrays go to the native call unchanged, with no null or length check on the Java side.
     */
    public void rect(int[] left, int[] top, int[] right, int[] bottom) {
        seed_tangram_swigJNI.PaintEvent_rect(swigCPtr, this, left, top, right, bottom);
    }

    /**
     * The four edges are passed in this order, and the new native event is owned by this wrapper.
     */
    public PaintEvent(int left, int top, int right, int bottom) {
        this(seed_tangram_swigJNI.new_PaintEvent(left, top, right, bottom), true);
    }

}
