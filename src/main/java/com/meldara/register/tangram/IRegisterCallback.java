/*
 * Wraps a native registration callback so a Java subclass can override isRegisterDll and be called
 * from native code. Construction creates the native object and links it to this Java instance. The
 * ownership methods tell the native side whether Java or native code frees it.
 */
package com.meldara.register.tangram;

public class IRegisterCallback {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IRegisterCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IRegisterCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the pointer either way, so repeated calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_IRegisterCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isRegisterDll(HString dll) {
    // Subclasses go to the explicit variant so the native base version runs rather than
    // re-entering the Java override.
    return (getClass() == IRegisterCallback.class) ? seed_tangram_swigJNI.IRegisterCallback_isRegisterDll(swigCPtr, this, HString.getCPtr(dll), dll) : seed_tangram_swigJNI.IRegisterCallback_isRegisterDllSwigExplicitIRegisterCallback(swigCPtr, this, HString.getCPtr(dll), dll);
  }

  /**
   * Drops ownership first, so delete only zeroes the pointer and leaves the native object for
   * native code to free.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    seed_tangram_swigJNI.IRegisterCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // Records ownership on the Java side and reports it to the native side, so a later delete
    // frees the native object.
    swigCMemOwn = true;
    seed_tangram_swigJNI.IRegisterCallback_change_ownership(this, swigCPtr, true);
  }

  public IRegisterCallback() {
    this(seed_tangram_swigJNI.new_IRegisterCallback(), true);
    seed_tangram_swigJNI.IRegisterCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
