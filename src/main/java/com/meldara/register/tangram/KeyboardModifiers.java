/*
 * Holds a native keyboard-modifier set by address, plus an ownership flag that decides whether
 * delete calls the native delete. Values are built from a single Event.KeyboardModifier or from a
 * DFlag. They are then queried with testFlag for one flag or with toInt for the whole set.
 */
package com.meldara.register.tangram;

public class KeyboardModifiers {
  /**
   * When this flag is false, delete only forgets the address and leaves the native object alone.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public KeyboardModifiers(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(KeyboardModifiers obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag before the native call means a second delete or a later finalize does
      // not delete twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_KeyboardModifiers(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean testFlag(Event.KeyboardModifier flag) {
    // The enum constant is passed as its integer through swigValue.
    return seed_tangram_swigJNI.KeyboardModifiers_testFlag(swigCPtr, this, flag.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.KeyboardModifiers_toInt(swigCPtr, this);
  }

  public KeyboardModifiers(Event.KeyboardModifier flag) {
    this(seed_tangram_swigJNI.new_KeyboardModifiers__SWIG_0(flag.swigValue()), true);
  }

  public KeyboardModifiers(DFlag flag) {
    this(seed_tangram_swigJNI.new_KeyboardModifiers__SWIG_1(DFlag.getCPtr(flag), flag), true);
  }

}
