/*
 * Wraps a native move event that holds an old and a new integer position. It is layered on Event
 * the same way as the other event wrappers: its own handle is kept here, the upcast handle and
 * ownership go to the parent, and release runs from this level upward.
 */
package com.meldara.register.tangram;

public class MoveEvent extends Event {
    private transient long swigCPtr;

    public MoveEvent(long cPtr, boolean cMemoryOwn) {
        super(seed_tangram_swigJNI.MoveEvent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(MoveEvent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                seed_tangram_swigJNI.delete_MoveEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public void finalize() {
        delete();
    }

    /**
     * Both position getters return unowned Point2D wrappers, so deleting the results leaves the
     * native points in place.
     */
    public Point2D oldPos() { return new Point2D(seed_tangram_swigJNI.MoveEvent_oldPos(swigCPtr, this), false); }

    public Point2D pos() { return new Point2D(seed_tangram_swigJNI.MoveEvent_pos(swigCPtr, this), false); }

    public MoveEvent(Point2D oldPos, Point2D pos) {
        this(seed_tangram_swigJNI.new_MoveEvent(Point2D.getCPtr(oldPos), oldPos, Point2D.getCPtr(pos), pos), true);
    }

}
