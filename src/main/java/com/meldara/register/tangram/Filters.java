/*
 * Wraps a native flag set built from one Dir.Filter value or from a DFlag. The set can be tested
 * flag by flag or read as a plain int, and it is released through delete() or finalize().
 */
package com.meldara.register.tangram;

public class Filters {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Filters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Filters obj) {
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
        seed_tangram_swigJNI.delete_Filters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Filters(Dir.Filter filter) {
    // Only the enum's integer code crosses into native code, so a null filter throws
    // NullPointerException here.
    this(seed_tangram_swigJNI.new_Filters__SWIG_0(filter.swigValue()), true);
  }
  
  public Filters(DFlag flag) {
    this(seed_tangram_swigJNI.new_Filters__SWIG_1(DFlag.getCPtr(flag), flag), true);
  }
  
  public boolean testFlag(Dir.Filter flag) {
    // The flag is sent as its swigValue, so a null flag also throws before any native call.
    return seed_tangram_swigJNI.Filters_testFlag(swigCPtr, this, flag.swigValue());
  }
  
  public int toInt() {
    return seed_tangram_swigJNI.Filters_toInt(swigCPtr, this);
  }
  
}
