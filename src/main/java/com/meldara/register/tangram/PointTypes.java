/*
 * Wraps a native set of PointType flags, built from one PointType or from a DFlag. testFlag
 * answers membership and toInt returns the combined integer.
 */
package com.meldara.register.tangram;

public class PointTypes {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public PointTypes(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PointTypes obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  @Override
  public void finalize()
  {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_PointTypes(swigCPtr);
      }
      
      swigCPtr = 0L;
    }
  }
  





  public boolean testFlag(PointType f)
  {
    // Passes the enum's native value, so a null f throws NullPointerException before any native
    // call.
    return seed_tangram_swigJNI.PointTypes_testFlag(swigCPtr, this, f.swigValue());
  }
  
  public int toInt() {
    return seed_tangram_swigJNI.PointTypes_toInt(swigCPtr, this);
  }
  
  /**
   * Seeds the set with a single flag through its native value.
   */
  public PointTypes(PointType f) {
    this(seed_tangram_swigJNI.new_PointTypes__SWIG_0(f.swigValue()), true);
  }
  
  public PointTypes(DFlag other) {
    this(seed_tangram_swigJNI.new_PointTypes__SWIG_1(DFlag.getCPtr(other), other), true);
  }
}
