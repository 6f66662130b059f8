/*
 * Only manages the lifetime of a native byte reference: it stores the pointer, exposes it through
 * getCPtr and frees it in delete() when swigCMemOwn is set.
 */
package com.meldara.register.tangram;

public class DanByteRef {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DanByteRef(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DanByteRef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DanByteRef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

}
