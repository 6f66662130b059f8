/*
 * Wraps a native wheel-event object behind a Java handle, reaching it through the static JNI
 * methods in seed_tangram_swigJNI. Every accessor passes the stored native address together with
 * this, and converts the result: ints are returned as they are, enum codes go through swigToEnum,
 * and point results are wrapped in new Java objects. Each public constructor creates the native
 * object and marks the wrapper as its owner. delete, which finalize also calls, frees the native
 * object only while this wrapper owns it, then passes control on to the superclass.
 */
package com.meldara.register.tangram;

public class WheelEvent extends InputEvent {
  /**
   * Native address of the wrapped object, reset to 0 by delete; transient keeps it out of Java
   * serialization.
   */
  private transient long swigCPtr;

  public WheelEvent(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the address returned by the upcast call, while this class keeps the
    // original cPtr for its own JNI calls.
    super(seed_tangram_swigJNI.WheelEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(WheelEvent obj) {
    // A null wrapper maps to address 0, so callers can pass null straight into the native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public Point2D angleDelta() {
    // Point2D results are wrapped with ownership flag true.
    return new Point2D(seed_tangram_swigJNI.WheelEvent_angleDelta(swigCPtr, this), true);
  }

  public MouseButtons buttons() {
    return new MouseButtons(seed_tangram_swigJNI.WheelEvent_buttons(swigCPtr, this), true);
  }

  /**
   * Synchronized so that delete and finalize cannot both free the native object. Clearing the
   * inherited ownership flag before the native free, and then zeroing the pointer, turns any
   * repeated call into a no-op here. super.delete runs on every call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_WheelEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int delta() {
    return seed_tangram_swigJNI.WheelEvent_delta(swigCPtr, this);
  }

  /**
   * Lets garbage collection release the native memory through delete when the wrapper is owned.
   */
  public void finalize() {
    delete();
  }

  public Point2D globalPos() {
    return new Point2D(seed_tangram_swigJNI.WheelEvent_globalPos(swigCPtr, this), true);
  }

  public Point2DF globalPosF() {
    // Unlike the Point2D accessors, Point2DF results are wrapped with ownership flag false.
    return new Point2DF(seed_tangram_swigJNI.WheelEvent_globalPosF(swigCPtr, this), false);
  }

  public int globalX() {
    return seed_tangram_swigJNI.WheelEvent_globalX(swigCPtr, this);
  }

  public int globalY() {
    return seed_tangram_swigJNI.WheelEvent_globalY(swigCPtr, this);
  }

  public Event.Orientation orientation() {
    // The native int code is mapped to Event.Orientation by swigToEnum.
    return Event.Orientation.swigToEnum(seed_tangram_swigJNI.WheelEvent_orientation(swigCPtr, this));
  }

  public Event.ScrollPhase phase() {
    return Event.ScrollPhase.swigToEnum(seed_tangram_swigJNI.WheelEvent_phase(swigCPtr, this));
  }

  public Point2D pixelDelta() {
    return new Point2D(seed_tangram_swigJNI.WheelEvent_pixelDelta(swigCPtr, this), true);
  }

  public Point2D pos() {
    return new Point2D(seed_tangram_swigJNI.WheelEvent_pos(swigCPtr, this), true);
  }

  public Point2DF posF() {
    return new Point2DF(seed_tangram_swigJNI.WheelEvent_posF(swigCPtr, this), false);
  }

  public int x() {
    return seed_tangram_swigJNI.WheelEvent_x(swigCPtr, this);
  }

  public int y() {
    return seed_tangram_swigJNI.WheelEvent_y(swigCPtr, this);
  }

  public WheelEvent(Point2DF pos, int delta, MouseButtons buttons, KeyboardModifiers modifiers, Event.Orientation o) {
    // Each wrapper argument is passed both as its raw address and as the Java object. The enum is
    // passed as swigValue, so a null orientation throws NullPointerException before any native
    // call.
    this(seed_tangram_swigJNI.new_WheelEvent__SWIG_0(Point2DF.getCPtr(pos), pos, delta, MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers, o.swigValue()), true);
  }

  public WheelEvent(Point2DF pos, int delta, MouseButtons buttons, KeyboardModifiers modifiers) {
    this(seed_tangram_swigJNI.new_WheelEvent__SWIG_1(Point2DF.getCPtr(pos), pos, delta, MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers), true);
  }

  public WheelEvent(Point2DF pos, Point2DF globalPos, int delta, MouseButtons buttons, KeyboardModifiers modifiers, Event.Orientation o) {
    this(seed_tangram_swigJNI.new_WheelEvent__SWIG_2(Point2DF.getCPtr(pos), pos, Point2DF.getCPtr(globalPos), globalPos, delta, MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers, o.swigValue()), true);
  }

  public WheelEvent(Point2DF pos, Point2DF globalPos, int delta, MouseButtons buttons, KeyboardModifiers modifiers) {
    this(seed_tangram_swigJNI.new_WheelEvent__SWIG_3(Point2DF.getCPtr(pos), pos, Point2DF.getCPtr(globalPos), globalPos, delta, MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers), true);
  }

  public WheelEvent(Point2DF pos, Point2DF globalPos, Point2D pixelDelta, Point2D angleDelta, int delta, Event.Orientation orient, MouseButtons buttons, KeyboardModifiers modifiers) {
    // In this overload delta comes before orient, and buttons and modifiers come last, unlike the
    // shorter overloads.
    this(seed_tangram_swigJNI.new_WheelEvent__SWIG_4(Point2DF.getCPtr(pos), pos, Point2DF.getCPtr(globalPos), globalPos, Point2D.getCPtr(pixelDelta), pixelDelta, Point2D.getCPtr(angleDelta), angleDelta, delta, orient.swigValue(), MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers), true);
  }

  public WheelEvent(Point2DF pos, Point2DF globalPos, Point2D pixelDelta, Point2D angleDelta, int delta, Event.Orientation orient, MouseButtons buttons, KeyboardModifiers modifiers, Event.ScrollPhase phase) {
    // Same as the previous overload, with a scroll phase added as the last argument.
    this(seed_tangram_swigJNI.new_WheelEvent__SWIG_5(Point2DF.getCPtr(pos), pos, Point2DF.getCPtr(globalPos), globalPos, Point2D.getCPtr(pixelDelta), pixelDelta, Point2D.getCPtr(angleDelta), angleDelta, delta, orient.swigValue(), MouseButtons.getCPtr(buttons), buttons, KeyboardModifiers.getCPtr(modifiers), modifiers, phase.swigValue()), true);
  }

}
