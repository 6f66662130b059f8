/*
 * Wraps a native object that holds a boolean flag and a double value, each read and written
 * through JNI calls keyed by the stored address. The no-argument and two-argument constructors
 * allocate the native object and own it; delete, which finalize also runs, frees it at most once.
 */
package com.meldara.register.tangram;

public class ShearAngle {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing address; pass true only if this wrapper should free it.
   */
  public ShearAngle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ShearAngle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the native delete and the address is zeroed after it,
    // so a second delete or a later finalize does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_ShearAngle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void set_flag(boolean value) {
    seed_tangram_swigJNI.ShearAngle__flag_set(swigCPtr, this, value);
  }

  public boolean get_flag() {
    return seed_tangram_swigJNI.ShearAngle__flag_get(swigCPtr, this);
  }

  public void set_value(double value) {
    seed_tangram_swigJNI.ShearAngle__value_set(swigCPtr, this, value);
  }

  public double get_value() {
    return seed_tangram_swigJNI.ShearAngle__value_get(swigCPtr, this);
  }

  public ShearAngle() {
    this(seed_tangram_swigJNI.new_ShearAngle__SWIG_0(), true);
  }

  public ShearAngle(boolean _flag, double _value) {
    this(seed_tangram_swigJNI.new_ShearAngle__SWIG_1(_flag, _value), true);
  }

}
