/*
 * Wraps a native object that exposes class metadata and retain, release and reset calls, all
 * forwarded through its handle. classType and getClassType return an unowned ClassInfo wrapper or
 * null. The no-argument constructor creates an owned native instance, which delete or finalize
 * frees once.
 */
package com.meldara.register.tangram;

public class NullClassType {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public NullClassType(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static lookup that needs no instance; a zero handle from native code becomes null rather than
   * a wrapper around 0.
   */
  public static ClassInfo classType() {
    long cPtr = seed_tangram_swigJNI.NullClassType_classType();
    return (cPtr == 0) ? null : new ClassInfo(cPtr, false);
  }

  public static long getCPtr(NullClassType obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public int classFlag() {
    return seed_tangram_swigJNI.NullClassType_classFlag(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_NullClassType(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public ClassInfo getClassType() {
    long cPtr = seed_tangram_swigJNI.NullClassType_getClassType(swigCPtr, this);
    return (cPtr == 0) ? null : new ClassInfo(cPtr, false);
  }

  /**
   * The int result is passed back unchanged; the Java wrapper keeps no state of its own about it.
   */
  public int releaseObject() {
    return seed_tangram_swigJNI.NullClassType_releaseObject(swigCPtr, this);
  }

  public void reset() {
    seed_tangram_swigJNI.NullClassType_reset(swigCPtr, this);
  }

  public int retainObject() {
    return seed_tangram_swigJNI.NullClassType_retainObject(swigCPtr, this);
  }

  public NullClassType() {
    this(seed_tangram_swigJNI.new_NullClassType(), true);
  }

}
