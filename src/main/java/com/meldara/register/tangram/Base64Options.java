/*
 * Wraps a native option set through a long pointer. It is built from one ByteArray.Base64Option or
 * a DFlag and queried with testFlag and toInt. Both value constructors create a native object and
 * mark this wrapper as its owner. delete() frees that object once and zeroes the pointer, so a
 * later finalize call does nothing more.
 */
package com.meldara.register.tangram;

public class Base64Options {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Base64Options(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static, so that a null wrapper is sent to native code as pointer 0.
   */
  public static long getCPtr(Base64Options obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Base64Options(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public boolean testFlag(ByteArray.Base64Option f) {
    return seed_tangram_swigJNI.Base64Options_testFlag(swigCPtr, this, f.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.Base64Options_toInt(swigCPtr, this);
  }

  public Base64Options(ByteArray.Base64Option f) {
    this(seed_tangram_swigJNI.new_Base64Options__SWIG_0(f.swigValue()), true);
  }

  public Base64Options(DFlag arg0) {
    this(seed_tangram_swigJNI.new_Base64Options__SWIG_1(DFlag.getCPtr(arg0), arg0), true);
  }

}
