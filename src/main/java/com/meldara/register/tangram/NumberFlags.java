/*
 * Holds a native set of TextStream.NumberFlag values. It is built from one flag or from a DFlag,
 * tests single flags, and gives the raw bits through toInt.
 */
package com.meldara.register.tangram;

public class NumberFlags {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public NumberFlags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NumberFlags obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_NumberFlags(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * The enum is sent as its swigValue int, so the answer depends only on the native flag set.
   */
  public boolean testFlag(TextStream.NumberFlag option) {
    return seed_tangram_swigJNI.NumberFlags_testFlag(swigCPtr, this, option.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.NumberFlags_toInt(swigCPtr, this);
  }

  /**
   * Both constructors produce a native object owned by this wrapper.
   */
  public NumberFlags(TextStream.NumberFlag flag) {
    this(seed_tangram_swigJNI.new_NumberFlags__SWIG_0(flag.swigValue()), true);
  }

  public NumberFlags(DFlag other) {
    this(seed_tangram_swigJNI.new_NumberFlags__SWIG_1(DFlag.getCPtr(other), other), true);
  }

}
