/*
 * Wraps a native mouse event behind a long handle. It reads the button state and positions by
 * passing that handle and this object to static seed_tangram_swigJNI calls. The constructor hands
 * the upcast handle and the ownership flag to InputEvent, while swigCPtr keeps the handle for this
 * type. delete releases this level first and then the parent. Results come back either as owned
 * copies (pos, globalPos, buttons) or as unowned Point2DF wrappers (localPos, windowPos,
 * screenPos).
 */
package com.meldara.register.tangram;

public class MouseEvent extends InputEvent {
    /**
     * Native handle for this event, set to zero by delete; every accessor passes it to the native
     * call as it is.
     */
    private transient long swigCPtr;
    
    public MouseEvent(long cPtr, boolean cMemoryOwn) {
        // The parent receives the handle converted by MouseEvent_SWIGUpcast, so the two levels may
        // hold different addresses for the same object. Ownership is kept only once, in the
        // inherited swigCMemOwn.
        super(seed_tangram_swigJNI.MouseEvent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }
    
    public static long getCPtr(MouseEvent obj) {
        // A null wrapper maps to handle 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    public Event.MouseButton button() {
        // swigToEnum maps the native int back to an Event.MouseButton constant.
        return Event.MouseButton.swigToEnum(seed_tangram_swigJNI.MouseEvent_button(swigCPtr, this));
    }
    
    public MouseButtons buttons() { return new MouseButtons(seed_tangram_swigJNI.MouseEvent_buttons(swigCPtr, this), true); }
    
    /**
     * swigCMemOwn is cleared before the native delete, so the shared flag is already false when
     * super.delete() runs. Setting swigCPtr to 0 makes any later call skip the native delete.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                seed_tangram_swigJNI.delete_MouseEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }
    
    /**
     * Lets garbage collection release an owned event that was never deleted explicitly.
     */
    public void finalize() {
        delete();
    }
    
    public Point2D globalPos() { return new Point2D(seed_tangram_swigJNI.MouseEvent_globalPos(swigCPtr, this), true); }
    
    public int globalX() {
        return seed_tangram_swigJNI.MouseEvent_globalX(swigCPtr, this);
    }
    
    public int globalY() {
        return seed_tangram_swigJNI.MouseEvent_globalY(swigCPtr, this);
    }
    
    /**
     * Wrapped with ownership false, so deleting this Point2DF never frees its native memory. pos
     * and globalPos, by contrast, return owned copies.
     */
    public Point2DF localPos() { return new Point2DF(seed_tangram_swigJNI.MouseEvent_localPos(swigCPtr, this), false); }
    
    public Point2D pos() { return new Point2D(seed_tangram_swigJNI.MouseEvent_pos(swigCPtr, this), true); }
    
    public Point2DF screenPos() { return new Point2DF(seed_tangram_swigJNI.MouseEvent_screenPos(swigCPtr, this), false); }
    
    public Point2DF windowPos() { return new Point2DF(seed_tangram_swigJNI.MouseEvent_windowPos(swigCPtr, this), false); }
    
    public int x() {
        return seed_tangram_swigJNI.MouseEvent_x(swigCPtr, this);
    }
    
    public int y() {
        return seed_tangram_swigJNI.MouseEvent_y(swigCPtr, this);
    }
    
    /**
     * Each of the three constructors passes enum values as ints and each object argument as its
     * handle plus the object. The new native event is owned by this wrapper, so delete frees it.
     */
    public MouseEvent(Event.Type type, Point2DF localPos, Event.MouseButton button, MouseButtons buttons, KeyboardModifiers modifiers) {
        this(seed_tangram_swigJNI.new_MouseEvent__SWIG_0(type.swigValue(), Point2DF.getCPtr(localPos), localPos, button.swigValue(), MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers),
                                                         modifiers),
             true);
    }
    
    public MouseEvent(Event.Type type, Point2DF localPos, Point2DF windowPos, Event.MouseButton button, MouseButtons buttons, KeyboardModifiers modifiers) {
        this(seed_tangram_swigJNI.new_MouseEvent__SWIG_1(type.swigValue(), Point2DF.getCPtr(localPos), localPos, Point2DF.getCPtr(windowPos), windowPos, button.swigValue(), MouseButtons.getCPtr(buttons),
                                                         buttons, KeyboardModifiers.getCPtr(modifiers), modifiers),
             true);
    }
    
    public MouseEvent(Event.Type type, Point2DF localPos, Point2DF windowPos, Point2DF screenPos, Event.MouseButton button, MouseButtons buttons, KeyboardModifiers modifiers) {
        this(seed_tangram_swigJNI.new_MouseEvent__SWIG_2(type.swigValue(), Point2DF.getCPtr(localPos), localPos, Point2DF.getCPtr(windowPos), windowPos, Point2DF.getCPtr(screenPos), screenPos, button.swigValue(),
                                                         MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers),
             true);
    }
    
}
