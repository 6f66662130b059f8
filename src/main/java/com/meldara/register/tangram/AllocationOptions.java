/*
 * Wraps a native flag set through a long pointer and delegates every query and constructor to
 * seed_tangram_swigJNI. The swigCMemOwn flag decides whether delete() frees the native object.
 * Because delete() clears that flag and zeroes swigCPtr, the native delete call runs at most once,
 * and finalize only repeats it as a fallback.
 */
package com.meldara.register.tangram;

public class AllocationOptions {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AllocationOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static, so that a null wrapper becomes pointer 0 before it is handed to native code.
   */
  public static long getCPtr(AllocationOptions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_AllocationOptions(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public boolean testFlag(ArrayData.AllocationOption f) {
    return seed_tangram_swigJNI.AllocationOptions_testFlag(swigCPtr, this, f.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.AllocationOptions_toInt(swigCPtr, this);
  }

  public AllocationOptions(ArrayData.AllocationOption f) {
    this(seed_tangram_swigJNI.new_AllocationOptions__SWIG_0(f.swigValue()), true);
  }

  public AllocationOptions(DFlag arg0) {
    this(seed_tangram_swigJNI.new_AllocationOptions__SWIG_1(DFlag.getCPtr(arg0), arg0), true);
  }

}
