/*
 * Holds a native flag value built from an int, long or short and freed through the shared
 * delete()/finalize() ownership pattern.
 */
package com.meldara.register.tangram;

public class DFlag {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DFlag(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DFlag obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_DFlag(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Java overload resolution picks the native constructor by static type: new DFlag(5) reaches
   * SWIG_0, new DFlag(5L) reaches SWIG_1 and new DFlag((short) 5) reaches SWIG_2.
   */
  public DFlag(int i) {
    this(seed_tangram_swigJNI.new_DFlag__SWIG_0(i), true);
  }

  public DFlag(long i) {
    this(seed_tangram_swigJNI.new_DFlag__SWIG_1(i), true);
  }

  public DFlag(short i) {
    this(seed_tangram_swigJNI.new_DFlag__SWIG_2(i), true);
  }

}
