/*
 * Holds a native set of IODevice.OpenModeFlag values, created from one flag or from a DFlag. It is
 * queried with testFlag or read as a raw int through toInt. The handle and ownership rules match
 * the other flag wrappers.
 */
package com.meldara.register.tangram;

public class OpenModeFlags {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public OpenModeFlags(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpenModeFlags obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A second call finds swigCPtr at 0 and does nothing, so a finalize after an explicit delete
   * frees nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_OpenModeFlags(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean testFlag(IODevice.OpenModeFlag option) {
    return seed_tangram_swigJNI.OpenModeFlags_testFlag(swigCPtr, this, option.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.OpenModeFlags_toInt(swigCPtr, this);
  }

  public OpenModeFlags(IODevice.OpenModeFlag flag) {
    this(seed_tangram_swigJNI.new_OpenModeFlags__SWIG_0(flag.swigValue()), true);
  }

  public OpenModeFlags(DFlag other) {
    this(seed_tangram_swigJNI.new_OpenModeFlags__SWIG_1(DFlag.getCPtr(other), other), true);
  }

}
