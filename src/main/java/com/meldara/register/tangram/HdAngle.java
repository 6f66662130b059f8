/*
 * Wraps a native helper whose single operation classifies an angle into a QuadrantAngel constant.
 */
package com.meldara.register.tangram;

public class HdAngle {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public HdAngle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(HdAngle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_HdAngle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HdAngle() {
    this(seed_tangram_swigJNI.new_HdAngle(), true);
  }
  
  public QuadrantAngel angleQuadrant(double angle, SWIGTYPE_p_double dA) {
    // dA crosses only as a raw pointer, without its wrapper object, and a null dA becomes 0. The
    // native int result is mapped through QuadrantAngel.swigToEnum.
    return QuadrantAngel.swigToEnum(seed_tangram_swigJNI.HdAngle_angleQuadrant(swigCPtr, this, angle, SWIGTYPE_p_double.getCPtr(dA)));
  }
  
}
