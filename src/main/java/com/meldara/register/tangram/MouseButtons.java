/*
 * Wraps a native set of mouse-button flags by address. It is built from one Event.MouseButton or
 * from a DFlag, then queried with testFlag or read as an int with toInt. delete follows the same
 * flag-first pattern as the other wrappers, so a deleted instance passes address 0.
 */
package com.meldara.register.tangram;

public class MouseButtons {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MouseButtons(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MouseButtons obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_MouseButtons(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The enum's swigValue is read first, so a null f throws NullPointerException before any native
   * call.
   */
  public boolean testFlag(Event.MouseButton f) {
    return seed_tangram_swigJNI.MouseButtons_testFlag(swigCPtr, this, f.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.MouseButtons_toInt(swigCPtr, this);
  }

  public MouseButtons(Event.MouseButton f) {
    this(seed_tangram_swigJNI.new_MouseButtons__SWIG_0(f.swigValue()), true);
  }

  /**
   * Unlike the enum constructor, a null DFlag does not throw here, because getCPtr turns it into
   * address 0.
   */
  public MouseButtons(DFlag other) {
    this(seed_tangram_swigJNI.new_MouseButtons__SWIG_1(DFlag.getCPtr(other), other), true);
  }

}
