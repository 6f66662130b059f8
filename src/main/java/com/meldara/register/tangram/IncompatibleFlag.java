/*
 * Wraps a native flag object built from an int. Apart from creating and releasing that object, it
 * exposes no operations.
 */
package com.meldara.register.tangram;

public class IncompatibleFlag {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IncompatibleFlag(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IncompatibleFlag obj) {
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
        seed_tangram_swigJNI.delete_IncompatibleFlag(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The wrapper owns the new native object and frees it on delete or finalize.
   */
  public IncompatibleFlag(int val) {
    this(seed_tangram_swigJNI.new_IncompatibleFlag(val), true);
  }

}
