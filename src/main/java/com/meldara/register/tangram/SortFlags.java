/*
 * Wraps a native set of sort flags built from a single Dir.SortFlag or from a DFlag value.
 * testFlag and toInt query it through JNI by the stored address, and delete, also run by finalize,
 * frees it once when owned.
 */
package com.meldara.register.tangram;

public class SortFlags {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SortFlags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SortFlags obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_SortFlags(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean testFlag(Dir.SortFlag flag) {
    // The enum is sent as its swigValue int, so the flag must be non-null.
    return seed_tangram_swigJNI.SortFlags_testFlag(swigCPtr, this, flag.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.SortFlags_toInt(swigCPtr, this);
  }

  public SortFlags(Dir.SortFlag flag) {
    this(seed_tangram_swigJNI.new_SortFlags__SWIG_0(flag.swigValue()), true);
  }

  public SortFlags(DFlag value) {
    // A null DFlag is passed as address 0.
    this(seed_tangram_swigJNI.new_SortFlags__SWIG_1(DFlag.getCPtr(value), value), true);
  }

}
