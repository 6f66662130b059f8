/*
 * Holds a native set of FileDevice.Permission values, built from one permission or from a DFlag.
 * It is tested one flag at a time or read as raw bits through toInt.
 */
package com.meldara.register.tangram;

public class Permissions {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Permissions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Permissions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_Permissions(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * The permission is sent as its swigValue int; the test itself happens natively.
   */
  public boolean testFlag(FileDevice.Permission option) {
    return seed_tangram_swigJNI.Permissions_testFlag(swigCPtr, this, option.swigValue());
  }

  public int toInt() {
    return seed_tangram_swigJNI.Permissions_toInt(swigCPtr, this);
  }

  /**
   * Both constructors create a native object that this wrapper owns and that delete frees.
   */
  public Permissions(FileDevice.Permission flag) {
    this(seed_tangram_swigJNI.new_Permissions__SWIG_0(flag.swigValue()), true);
  }

  public Permissions(DFlag other) {
    this(seed_tangram_swigJNI.new_Permissions__SWIG_1(DFlag.getCPtr(other), other), true);
  }

}
