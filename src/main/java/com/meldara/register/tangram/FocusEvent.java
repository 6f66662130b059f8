/*
 * Wraps a native focus event that is also an Event. The base class gets the pointer converted by
 * the native upcast, and this class keeps its own. delete() frees the focus-event object and then
 * runs the base delete().
 */
package com.meldara.register.tangram;

public class FocusEvent extends Event {
  private transient long swigCPtr;
  
  public FocusEvent(long cPtr, boolean cMemoryOwn) {
    // Event receives the upcast pointer, while cPtr stays here for the focus-specific native
    // calls.
    super(seed_tangram_swigJNI.FocusEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(FocusEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // swigCMemOwn is the inherited flag, and it is already cleared here when super.delete()
        // runs.
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_FocusEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public boolean gotFocus() {
    return seed_tangram_swigJNI.FocusEvent_gotFocus(swigCPtr, this);
  }
  
  public boolean lostFocus() {
    return seed_tangram_swigJNI.FocusEvent_lostFocus(swigCPtr, this);
  }
  
  public Event.FocusReason reason() {
    // The native result is an int, which Event.FocusReason.swigToEnum maps to a constant.
    return Event.FocusReason.swigToEnum(seed_tangram_swigJNI.FocusEvent_reason(swigCPtr, this));
  }
  
  public FocusEvent(Event.Type type, Event.FocusReason reason) {
    this(seed_tangram_swigJNI.new_FocusEvent__SWIG_0(type.swigValue(), reason.swigValue()), true);
  }
  
  public FocusEvent(Event.Type type) {
    // Uses the native constructor overload that takes no reason argument.
    this(seed_tangram_swigJNI.new_FocusEvent__SWIG_1(type.swigValue()), true);
  }
  
}
