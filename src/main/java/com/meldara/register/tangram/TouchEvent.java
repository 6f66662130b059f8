/*
 * Wraps a native touch event as a subclass of Event. It keeps its own address for its calls, while
 * the base class gets the address converted by TouchEvent_SWIGUpcast. Its calls add points, return
 * the collected points as an owned opaque list wrapper, and get or set the duration.
 */
package com.meldara.register.tangram;

public class TouchEvent extends Event {
  private transient long swigCPtr;
  
  public TouchEvent(long cPtr, boolean cMemoryOwn) {
    super(seed_tangram_swigJNI.TouchEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TouchEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  @Override
  public synchronized void delete() {
    // Frees through the touch-event destructor, clearing the inherited ownership flag first, and
    // then always calls Event.delete() for the base side.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_TouchEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public TouchEvent(Event.Type type) {
    this(seed_tangram_swigJNI.new_TouchEvent(type.swigValue()), true);
  }
  
  public void addPoint(double x, double y) {
    seed_tangram_swigJNI.TouchEvent_addPoint(swigCPtr, this, x, y);
  }
  
  public int duringTime() {
    return seed_tangram_swigJNI.TouchEvent_duringTime(swigCPtr, this);
  }
  
  public SWIGTYPE_p_dan__ListT_dan__Point2DF_t getPoints() {
    return new SWIGTYPE_p_dan__ListT_dan__Point2DF_t(seed_tangram_swigJNI.TouchEvent_getPoints(swigCPtr, this), true);
  }
  
  public void setDuringTime(int duringTime) {
    seed_tangram_swigJNI.TouchEvent_setDuringTime(swigCPtr, this, duringTime);
  }
  
}
